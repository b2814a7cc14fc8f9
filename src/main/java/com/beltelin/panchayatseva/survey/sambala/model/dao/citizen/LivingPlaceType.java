/*
 * Yes/No answer with fixed English labels, converting between constant names and labels.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.citizen;

public enum LivingPlaceType {
    YES("Yes"),
    NO("No");

    private String name;

    @Override
    public String toString() {
        return name;
    }

    LivingPlaceType(String stringVal) {
        name = stringVal;
    }

    /**
     * Exact label match: "Yes" gives "YES"; "yes" or null gives null.
     */
    public static String getEnumByString(String code) {
        for (LivingPlaceType livingPlaceTypeEnum : LivingPlaceType.values()) {
            if (livingPlaceTypeEnum.name.equals(code)) {
                return livingPlaceTypeEnum.name();
            }
        }
        return null;
    }

    /**
     * Two labels, Yes then No.
     */
    public static String[] getValues() {
        String[] str = new String[LivingPlaceType.values().length];
        int i = 0;
        for (LivingPlaceType ownedLandOptionType : LivingPlaceType.values()) {
            str[i] = ownedLandOptionType.toString();
            i++;
        }
        return str;
    }


    /**
     * Maps "YES" or "NO" to its label via toString; any other input, including lowercase or null,
     * gives null.
     */
    public static String getStringByEnum(String enumName) {
        if ("YES".equals(enumName)) {
            return String.valueOf(YES);
        }
        else if ("NO".equals(enumName)) {
            return String.valueOf(NO);
        }
        else {
            return null;
        }
    }

}
