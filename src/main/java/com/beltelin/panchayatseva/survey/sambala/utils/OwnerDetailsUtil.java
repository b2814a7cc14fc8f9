package com.beltelin.panchayatseva.survey.sambala.utils;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.AadhaarInputType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.GenderType;
import com.beltelin.panchayatseva.survey.sambala.ui.commons.OwnerDetailsDataPreparation;
import com.beltelin.panchayatseva.survey.sambala.ui.dashboard.DashboardPreference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Reads the owner forms of a property form into PreferenceHelper's owner lists (through
 * OwnerDetailsDataPreparation), one entry per owner in form order.
 */
public class OwnerDetailsUtil {

    /**
     * The owner of a panchayat or exemption property: the panchayat itself, under its geo code.
     */
    private static final String EXEMPTION_OWNER_MOBILE_NUMBER = "9000000000";
    private static final String EXEMPTION_OWNER_DOB = "01-04-1947";

    /**
     * The owners layout holds the fixed owner form first, then ownersCount added owner forms.
     * layoutMap gives each owner's Aadhaar input label, keyed by the added form or, for the fixed
     * form, by its scan button; an owner with no entry counts as typed. The alive and
     * Aadhaar-available answers are read only when asked for (vacant land).
     */
    public static void captureOwnerDetails(LinearLayout ownersLayout, int ownersCount, Map<View, String> layoutMap,
                                           boolean captureOwnerAlive, boolean captureAadhaarAvailable) throws ActivityException {
        try {
            List<String> inputTypes = new ArrayList<>();
            List<String> aadhaarNumbers = new ArrayList<>();
            List<String> names = new ArrayList<>();
            List<String> surnames = new ArrayList<>();
            List<String> fatherNames = new ArrayList<>();
            List<String> mobileNumbers = new ArrayList<>();
            List<String> dobs = new ArrayList<>();
            List<String> ages = new ArrayList<>();
            List<String> genders = new ArrayList<>();
            List<Boolean> deadOwners = new ArrayList<>();
            List<Boolean> aadhaarAvailable = new ArrayList<>();
            for (int i = 0; i <= ownersCount; i++) {
                View ownerForm = ownersLayout.getChildAt(i);
                String inputType = layoutMap.get(ownerForm);
                if (inputType == null) {
                    inputType = layoutMap.get(ownerForm.findViewById(R.id.ll_scan_qr_wrapper));
                }
                inputTypes.add(inputType != null ? inputType : AadhaarInputType.MANUAL.toString());
                aadhaarNumbers.add(text(ownerForm, R.id.aAdharEdittxt));
                names.add(text(ownerForm, R.id.nameEdittxt));
                surnames.add(text(ownerForm, R.id.surnameEdittxt));
                fatherNames.add(text(ownerForm, R.id.fatherNameEdittxt));
                mobileNumbers.add(text(ownerForm, R.id.numberEdittxt));
                String dob = text(ownerForm, R.id.dobEdittxt);
                dobs.add(dob);
                ages.add(age(dob));
                genders.add(gender(((RadioGroup) ownerForm.findViewById(R.id.radioGender)).getCheckedRadioButtonId()));
                if (captureOwnerAlive) {
                    deadOwners.add(((RadioGroup) ownerForm.findViewById(R.id.radioIsAlive)).getCheckedRadioButtonId() == R.id.radioAliveNo);
                }
                if (captureAadhaarAvailable) {
                    aadhaarAvailable.add(((RadioGroup) ownerForm.findViewById(R.id.radioIsAadhaarAvailable)).getCheckedRadioButtonId() != R.id.radioAvailableNo);
                }
            }
            OwnerDetailsDataPreparation.prepareDataAndSaveInPref(inputTypes, aadhaarNumbers, names, surnames, fatherNames,
                    mobileNumbers, dobs, ages, genders);
            OwnerDetailsDataPreparation.prepareDataAndSaveInPrefForDeadOwner(deadOwners, aadhaarAvailable);
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    /**
     * A panchayat or exemption vacant land has one owner, the panchayat, as the form saves it.
     */
    public static void captureExemptionOwnerDetails() throws ActivityException {
        try {
            DashboardPreference dashboardPrefs = DashboardPreference.getInstance();
            String panchayatName = dashboardPrefs.getString(DashboardPreference.Key.PANCHAYAT_NAME_);
            OwnerDetailsDataPreparation.prepareDataAndSaveInPref(
                    single(AadhaarInputType.MANUAL.toString()),
                    single(dashboardPrefs.getString(DashboardPreference.Key.PANCHAYAT_GEO_CODE)),
                    single(panchayatName), single(panchayatName), single(panchayatName),
                    single(EXEMPTION_OWNER_MOBILE_NUMBER), single(EXEMPTION_OWNER_DOB),
                    single(age(EXEMPTION_OWNER_DOB)), single(GenderType.MALE.name()));
            OwnerDetailsDataPreparation.prepareDataAndSaveInPrefForDeadOwner(single(false), single(true));
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    private static String text(View ownerForm, int id) {
        EditText field = ownerForm.findViewById(id);
        return field.getText().toString().trim();
    }

    /** Whole years from a dd-MM-yyyy date of birth to today; "" for an empty or invalid date. */
    private static String age(String dob) throws ActivityException {
        if (!DateUtils.isValidAadhaarDateFormat(dob)) {
            return "";
        }
        return String.valueOf(DatePickerUtil.getAge(dob));
    }

    private static String gender(int checkedId) {
        if (checkedId == R.id.radioMale) {
            return GenderType.MALE.name();
        } else if (checkedId == R.id.radioFemale) {
            return GenderType.FEMALE.name();
        } else if (checkedId == R.id.radioOthers) {
            return GenderType.OTHER.name();
        }
        return "";
    }

    private static <T> List<T> single(T value) {
        return new ArrayList<>(Collections.singletonList(value));
    }
}
