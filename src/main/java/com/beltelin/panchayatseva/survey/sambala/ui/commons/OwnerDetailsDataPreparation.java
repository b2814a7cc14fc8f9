/*
 * Turns owner details held in PreferenceHelper's static lists into a JSON array of Citizen
 * objects, and checks a typed Aadhaar number against earlier owners. The two save methods publish
 * the caller's lists into PreferenceHelper's maps and list fields. prepareListWithOwnerData then
 * reads those fields at a shared index, so the save methods must run first and every list needs an
 * entry at each index the build reaches. All of this state is static and shared, so whichever call
 * last set a field decides what the build sees.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.commons;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.AadhaarInputType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.Citizen;
import com.beltelin.panchayatseva.survey.sambala.utils.DateUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import com.beltelin.panchayatseva.survey.sambala.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class OwnerDetailsDataPreparation {

    /**
     * Builds one Citizen per index from 0 to ownerCount inclusive, each with a fresh UUID, and
     * returns the list as JSON. With ownerCount 1 the loop runs for indices 0 and 1 and yields two
     * owners; a negative ownerCount runs no pass and returns null.
     */
    public static String prepareListWithOwnerData(int ownerCount,Boolean isOwnerAlive,Boolean isAadhaarAvailable) {
        String jsonOwnerList=null;
        try {
            List list=new ArrayList<>();
            for(int count=0;count<=ownerCount;count++) {
                String ownerUuid = Tools.generateUuid();
                try {
                    // Only a living owner with an Aadhaar number gets the constructor that also
                    // takes the dead and Aadhaar-available flags, which come from the lists set by
                    // prepareDataAndSaveInPrefForDeadOwner. A null flag fails on unboxing here and
                    // is caught below like any other per-owner error.
                    if(isOwnerAlive && isAadhaarAvailable){
                        list.add(
                                new Citizen(
                                        ownerUuid,
                                        AadhaarInputType.getEnumByString(PreferenceHelper.ADHAAR_INPUT_LIST.get(count)),
                                        PreferenceHelper.ADHAAR_NUMBER_LIST.get(count),
                                        PreferenceHelper.NAMES_LIST.get(count),
                                        PreferenceHelper.SURNAMES_LIST.get(count),
                                        PreferenceHelper.FATHER_NAME_LIST.get(count),
                                        PreferenceHelper.MOBILE_NUMBER_LIST.get(count),
                                        PreferenceHelper.GENDER_LIST.get(count),
                                        DateUtils.dbDateFormat(PreferenceHelper.DOB_LIST.get(count)),
                                        PreferenceHelper.AGE_LIST.get(count),
                                        PreferenceHelper.IS_OWNER_DEAD_LIST.get(count),
                                        PreferenceHelper.IS_OWNER_AADHAAR_AVAILABLE_LIST.get(count)
                                )
                        );
                    }else{
                        // Every other owner gets the shorter constructor, which carries no dead or
                        // Aadhaar-available flag.
                        list.add(
                                new Citizen(
                                        ownerUuid,
                                        AadhaarInputType.getEnumByString(PreferenceHelper.ADHAAR_INPUT_LIST.get(count)),
                                        PreferenceHelper.ADHAAR_NUMBER_LIST.get(count),
                                        PreferenceHelper.NAMES_LIST.get(count),
                                        PreferenceHelper.SURNAMES_LIST.get(count),
                                        PreferenceHelper.FATHER_NAME_LIST.get(count),
                                        PreferenceHelper.MOBILE_NUMBER_LIST.get(count),
                                        PreferenceHelper.GENDER_LIST.get(count),
                                        DateUtils.dbDateFormat(PreferenceHelper.DOB_LIST.get(count)),
                                        PreferenceHelper.AGE_LIST.get(count)
                                )
                        );
                    }
                } catch (Exception e) {
                    // A missing index or bad value drops only this owner and the loop moves on, so
                    // the JSON can hold fewer owners than the loop count.
                    Log.i("ContentValues", e.getMessage());
                }
                // The JSON is rebuilt on every pass, so the returned value is the serialization
                // after the last index and holds every owner added.
                jsonOwnerList = new Gson().toJson(list);
            }
        } catch (Exception e) {
            // Reached only by failures outside the per-owner block; jsonOwnerList then keeps what
            // the last completed pass produced, or null.
            Log.i("ContentValues", e.getMessage());
        }
        return jsonOwnerList;
    }

    /**
     * Publishes the nine per-field lists for prepareListWithOwnerData: each list is put in its map
     * under a fixed key and then copied out of that map into the matching PreferenceHelper list
     * field. The lists are stored as references, so later edits to the caller's lists show up in
     * what the build reads.
     */
    public static void prepareDataAndSaveInPref(List<String>adhaarInputList,List<String>adhaarNumberList,
        List<String>NAMES_LIST,List<String>SURNAMES_LIST,List<String>FATHER_NAME_LIST,
        List<String>MOBILE_NUMBER_LIST,List<String>DOB_LIST,List<String>AGE_LIST,List<String>GENDER_LIST){
                PreferenceHelper.AADHAAR_INPUT_TYPE_MAP.put("AADHAAR_INPUT_TYPE_MAP",adhaarInputList);
                PreferenceHelper.AADHAAR_NUMBER_MAP.put("AADHAAR_NUMBER_MAP",adhaarNumberList);
                PreferenceHelper.NAMES_MAP.put("NAMES_MAP", NAMES_LIST);
                PreferenceHelper.SURNAMES_MAP.put("SURNAMES_MAP", SURNAMES_LIST);
                PreferenceHelper.FATHER_NAME_MAP.put("FATHER_NAME_MAP", FATHER_NAME_LIST);
                PreferenceHelper.MOBILE_NUMBER_MAP.put("MOBILE_NUMBER_MAP", MOBILE_NUMBER_LIST);
                PreferenceHelper.DOB_MAP.put("DOB_MAP", DOB_LIST);
                PreferenceHelper.AGE_MAP.put("AGE_MAP", AGE_LIST);
                PreferenceHelper.GENDER_MAP.put("GENDER_MAP",GENDER_LIST);
                // Each loop assigns on every entry, so the field ends up as the value of the map's
                // last entry in iteration order. While the fixed key is the map's only entry, that
                // value is the list just passed in.
                for (Map.Entry<String, List<String>> entry : PreferenceHelper.AADHAAR_INPUT_TYPE_MAP.entrySet()) {
                    PreferenceHelper.ADHAAR_INPUT_LIST = entry.getValue();
                }
                for (Map.Entry<String, List<String>> entry : PreferenceHelper.AADHAAR_NUMBER_MAP.entrySet()) {
                    PreferenceHelper.ADHAAR_NUMBER_LIST = entry.getValue();
                }
                for (Map.Entry<String, List<String>> entry : PreferenceHelper.NAMES_MAP.entrySet()) {
                    PreferenceHelper.NAMES_LIST = entry.getValue();
                }
                for (Map.Entry<String, List<String>> entry : PreferenceHelper.SURNAMES_MAP.entrySet()) {
                    PreferenceHelper.SURNAMES_LIST = entry.getValue();
                }

                for (Map.Entry<String, List<String>> entry : PreferenceHelper.FATHER_NAME_MAP.entrySet()) {
                    PreferenceHelper.FATHER_NAME_LIST = entry.getValue();
                }

                for (Map.Entry<String, List<String>> entry : PreferenceHelper.MOBILE_NUMBER_MAP.entrySet()) {
                    PreferenceHelper.MOBILE_NUMBER_LIST = entry.getValue();
                }

                for (Map.Entry<String, List<String>> entry : PreferenceHelper.DOB_MAP.entrySet()) {
                    PreferenceHelper.DOB_LIST = entry.getValue();
                }
                for (Map.Entry<String, List<String>> entry : PreferenceHelper.AGE_MAP.entrySet()) {
                    PreferenceHelper.AGE_LIST = entry.getValue();
                }

                for (Map.Entry<String, List<String>> entry : PreferenceHelper.GENDER_MAP.entrySet()) {
                    PreferenceHelper.GENDER_LIST = entry.getValue();
                }
    }

    /**
     * Reports whether the text in adhaarNumberEt is absent from previousOwnerAdhaarList and shows
     * a duplicate error on the layout when it is present. A null field or null text returns false
     * without touching the layout or adding a listener.
     */
    public static boolean validateOwnerAadhaarNumbers(List<String>previousOwnerAdhaarList, TextInputEditText adhaarNumberEt, TextInputLayout adhaarNumberTextInputlayout, Activity activity) {
        boolean isAdhaarNUmberValid = false;
        if (adhaarNumberEt != null && adhaarNumberEt.getText() != null) {
            // indexOf uses exact string equality, so a number with different spacing counts as a
            // different number. For example, a list holding "1111" and typed text "1111" give
            // index 0.
            int val = previousOwnerAdhaarList.indexOf(Objects.requireNonNull(adhaarNumberEt.getText()).toString());
            if ( val!= -1) {
                // For a duplicate, the error is shown, focus moves to the layout and the result
                // stays false.
                adhaarNumberTextInputlayout.setError(activity.getResources().getString(R.string.duplicate_owner));
                adhaarNumberTextInputlayout.requestFocus();
            } else {
                adhaarNumberTextInputlayout.setError(null);
                isAdhaarNUmberValid = true;
            }
            // The watcher clears the error as soon as the user edits the field; another watcher is
            // attached on every call that passes the null check.
            adhaarNumberEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    adhaarNumberTextInputlayout.setError(null);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        return isAdhaarNUmberValid;
    }

    /**
     * Publishes the dead-owner and Aadhaar-available flag lists the same way as
     * prepareDataAndSaveInPref, for the longer Citizen constructor in prepareListWithOwnerData.
     */
    public static void prepareDataAndSaveInPrefForDeadOwner(List<Boolean>isOwnerDead,List<Boolean>isOwnerAadhaarAvailableList){
        PreferenceHelper.IS_OWNER_DEAD_MAP.put("IS_OWNER_DEAD_MAP",isOwnerDead);
        PreferenceHelper.IS_OWNER_AADHAAR_AVAILABLE_MAP.put("IS_OWNER_AADHAAR_AVAILABLE_MAP",isOwnerAadhaarAvailableList);
        for (Map.Entry<String, List<Boolean>> entry : PreferenceHelper.IS_OWNER_DEAD_MAP.entrySet()) {
            PreferenceHelper.IS_OWNER_DEAD_LIST = entry.getValue();
        }
        for (Map.Entry<String, List<Boolean>> entry : PreferenceHelper.IS_OWNER_AADHAAR_AVAILABLE_MAP.entrySet()) {
            PreferenceHelper.IS_OWNER_AADHAAR_AVAILABLE_LIST = entry.getValue();
        }
    }

}
