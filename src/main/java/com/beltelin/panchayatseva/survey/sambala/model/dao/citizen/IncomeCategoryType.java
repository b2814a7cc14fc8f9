/*
 * Lists income brackets whose labels are identical to their constant names, with lookups and a
 * list builder matching the other citizen enums.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.citizen;

public enum IncomeCategoryType {
    BELOW_1L("BELOW_1L"),
    L1_TO_L2("L1_TO_L2"),
    L2_TO_L5("L2_TO_L5"),
    L6_TO_L10("L6_TO_L10"),
    L10_TO_L20("L10_TO_L20"),
    L20_TO_L50("L20_TO_L50"),
    L50_TO_C1("L50_TO_C1"),
    ABOVE_1C("ABOVE_1C");

    /**
     * Each label equals its constant name, so name() and toString() give the same string for every
     * constant.
     */
    private String name;

    @Override
    public String toString() {
        return name;
    }

    IncomeCategoryType(String stringVal) {
        name = stringVal;
    }

    /**
     * Because labels equal names, this returns its input for any of the eight codes, matched
     * case-sensitively, and null otherwise.
     */
    public static String getEnumByString(String code) {
        for (IncomeCategoryType landTypeEnum : IncomeCategoryType.values()) {
            if (landTypeEnum.name.equals(code)) {
                return landTypeEnum.name();
            }
        }
        return null;
    }

    /**
     * The eight codes in declaration order, from BELOW_1L to ABOVE_1C.
     */
    public static String[] getValues() {
        String[] str = new String[IncomeCategoryType.values().length];
        int i = 0;
        for (IncomeCategoryType incomeCategoryType : IncomeCategoryType.values()) {
            str[i] = incomeCategoryType.toString();
            i++;
        }
        return str;
    }

    /**
     * Each branch returns the constant's label through String.valueOf, which here is the same
     * code, so known codes come back unchanged and any other input, or null, gives null.
     */
    public static String getStringByEnum(String enumName) {
        if ("BELOW_1L".equals(enumName)) {
            return String.valueOf(BELOW_1L);
        }
        else if ("L1_TO_L2".equals(enumName)) {
            return String.valueOf(L1_TO_L2);
        }
        else if ("L2_TO_L5".equals(enumName)) {
            return String.valueOf(L2_TO_L5);
        }
        else if ("L6_TO_L10".equals(enumName)) {
            return String.valueOf(L6_TO_L10);
        }
        else if ("L10_TO_L20".equals(enumName)) {
            return String.valueOf(L10_TO_L20);
        }
        else if ("L20_TO_L50".equals(enumName)) {
            return String.valueOf(L20_TO_L50);
        }
        else if ("L50_TO_C1".equals(enumName)) {
            return String.valueOf(L50_TO_C1);
        }
        else if ("ABOVE_1C".equals(enumName)) {
            return String.valueOf(ABOVE_1C);
        }
        else {
            return null;
        }
    }
}
