/*
 * Pairs three language identifiers with fixed English labels returned by toString: getEnumByString
 * converts a label to its identifier, and getStringByEnum converts an identifier to its label.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.citizen;

public enum MotherTounge {
    TELUGU("Telugu"),
    ENGLISH("English"),
    HINDI("Hindi");
    private String name;

    MotherTounge(String stringVal) {
        name = stringVal;
    }

    /**
     * Compares against labels, so passing the identifier "TELUGU" returns null.
     */
    public static String getEnumByString(String code) {
        for (MotherTounge e : MotherTounge.values()) {
            if (e.name.equals(code)) return e.name();
        }
        return null;
    }

    public static String[] getValues() {
        String[] strings = new String[MotherTounge.values().length];
        int i = 0;
        for (MotherTounge relation : MotherTounge.values()) {
            strings[i++] = relation.toString();
        }
        return strings;
    }

    /**
     * Matching is case-sensitive, so "telugu" or null returns null.
     */
    public static String getStringByEnum(String value) {
        if ("TELUGU".equals(value)) {
            return String.valueOf(MotherTounge.TELUGU);
        } else if ("ENGLISH".equals(value)) {
            return String.valueOf(MotherTounge.ENGLISH);
        } else if ("HINDI".equals(value)) {
            return String.valueOf(MotherTounge.HINDI);
        }
        return null;
    }

    public String toString() {
        return name;
    }

}
