/*
 * Lists the three genders with labels from the app's radio-button strings and converts between
 * constant names and those labels; labels are read once when the enum class initializes.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.citizen;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

import java.util.HashMap;
import java.util.Map;

public enum GenderType {
    MALE(PanchayatSevaApplication.getApp().getResources().getString(R.string.radioMale)),
    FEMALE(PanchayatSevaApplication.getApp().getResources().getString(R.string.radioFemale)),
    OTHER(PanchayatSevaApplication.getApp().getResources().getString(R.string.radioOthers));
    private final String name;

    @Override
    public String toString() {
        return name;
    }

    GenderType(String stringVal) {
        name = stringVal;
    }

    /**
     * Exact label match; e.g. the label of FEMALE gives "FEMALE", anything else gives null.
     */
    public static String getEnumByString(String code) {
        for (GenderType genderTypeEnum : GenderType.values()) {
            if (genderTypeEnum.name.equals(code)) {
                return genderTypeEnum.name();
            }
        }
        return null;
    }

    /**
     * Three labels in the order MALE, FEMALE, OTHER, with no placeholder entry.
     */
    public static String[] getValues() {
        String[] str = new String[GenderType.values().length];
        int i = 0;
        for (GenderType genderTypeEnum : GenderType.values()) {
            str[i] = genderTypeEnum.toString();
            i++;
        }
        return str;
    }

    /**
     * Name-to-label lookup through a map built per call; null for unknown or null names.
     */
    public static String getStringByEnum(String enumName) {
        Map<String, String> map = new HashMap<>();
        for (GenderType components : GenderType.values()) {
            map.put(components.name(), components.name);
        }
        return map.get(enumName);
    }

}
