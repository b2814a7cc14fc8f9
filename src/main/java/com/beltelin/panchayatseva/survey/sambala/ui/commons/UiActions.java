/*
 * Helpers for the owner-entry screens: one sets the gender radio button from a saved value, and
 * the others keep the street-name list in step with a single comma-joined string in
 * PreferenceHelper. updateStreetName writes that string, while sortStreetNames and
 * getStreetNameList read it back and split it on commas, so a street name containing a comma comes
 * back as two entries.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.commons;

import android.widget.RadioGroup;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.GenderType;
import com.beltelin.panchayatseva.survey.sambala.ui.login.ContextPreferences;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class UiActions {

    /**
     * Checks the button whose GenderType name equals savedGender exactly; any other value,
     * including null, leaves the group's current selection unchanged.
     */
    public static void updateRadioButton(RadioGroup radioGender, int selectedGender, String savedGender) {
        if (GenderType.FEMALE.name().equals(savedGender)) {
            radioGender.check(R.id.radioFemale);
        } else if (GenderType.MALE.name().equals(savedGender)) {
            radioGender.check(R.id.radioMale);
        } else if (GenderType.OTHER.name().equals(savedGender)) {
            radioGender.check(R.id.radioOthers);
        }
    }

    /**
     * Adds the saved street name to the list when it is not already there, placing it just before
     * the Constants.OTHERS entry so that entry stays last. It then writes the whole list as a
     * comma-joined string to both stores. For example, [A, B, others] with saved name C becomes
     * [A, B, C, others] and is stored as "A,B,C,others".
     */
    public static void updateStreetName(ArrayList<String> streetNameList) {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
        ContextPreferences contextPreferences = ContextPreferences.getInstance();
        String streetName = preferenceHelper.getString(PreferenceHelper.Key.STREET_NAME_KEY);
        if (streetName != null && !streetName.isEmpty()) {
            streetName = streetName.trim();
            int othersIndex = streetNameList.indexOf(Constants.OTHERS);
            // contains is case-sensitive and runs after trimming, so "Main" and "main" can both
            // end up in the list.
            if (!streetNameList.contains(streetName)) {
                if (othersIndex >= 0) {
                    streetNameList.add(othersIndex, streetName);
                } else {
                    streetNameList.add(streetName);
                }
                StringBuilder result = new StringBuilder();
                for (String word : streetNameList) {
                    if (result.length() > 0) {
                        result.append(",");
                    }
                    result.append(word);
                }
                preferenceHelper.put(PreferenceHelper.Key.STREET_NAMES_STRING, result.toString());
                contextPreferences.put(ContextPreferences.Key.STREET_NAMES_LIST, result.toString());
            }
        }
    }

    /**
     * Appends the stored names, trimmed and title-cased, to whatever the list already holds
     * without removing duplicates, then sorts the list in place.
     */
    public static void sortStreetNames(ArrayList<String> streetNameList) {
        String streetName = PreferenceHelper.getInstance().getString(PreferenceHelper.Key.STREET_NAMES_STRING);
        if (streetName != null && !streetName.isEmpty()) {
            String[] stringArr = streetName.split(",");
            for (String value : stringArr) {
                streetNameList.add(PanchayatSevaUtilities.toTitleCase(value.trim()));
            }
        }
        // Alphabetical order, with the "others" entry kept last
        Collections.sort(streetNameList, new Comparator<String>() {
            @Override
            public int compare(String firstName, String secondName) {
                // The check on firstName comes first, so an others entry sorts after any other
                // name.
                if (firstName.equalsIgnoreCase(PanchayatSevaApplication.getAppContext().getResources().getString(R.string.others))) {
                    return 1;
                }
                if (secondName.equalsIgnoreCase(PanchayatSevaApplication.getAppContext().getString(R.string.others))) {
                    return -1;
                }
                return firstName.compareToIgnoreCase(secondName);
            }
        });
    }

    public static ArrayList<String> getStreetNameList() {
        String streetNamesString = PreferenceHelper.getInstance().getString(PreferenceHelper.Key.STREET_NAMES_STRING);
        // An empty stored string splits into a one-element array holding an empty string; the
        // ArrayList copy lets callers add to or remove from the result.
        String[] stringArray = streetNamesString.split(",");
        ArrayList<String> streetNameList = new ArrayList<>(Arrays.asList(stringArray));
        streetNameList.replaceAll(String::trim);
        return streetNameList;
    }

    /**
     * Compares trimmed names while ignoring case, so " main " matches "Main"; a null list gives
     * false.
     */
    public static boolean duplicateStreetName(ArrayList<String> streetNameList, String streetName) {
        boolean isDuplicate = false;
        if (streetNameList != null) {
            for (String nameString : streetNameList) {
                if (nameString.trim().equalsIgnoreCase(streetName.trim())) {
                    isDuplicate = true;
                }
            }
        }
        return isDuplicate;
    }

}
