/*
 * Lists reasons for leaving education, with English labels fixed in code. The static methods
 * convert between labels and constant names in the same way as the other choice enums in this
 * package.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.citizen;

public enum EduDiscontinueReasonType {
    FINANCIAL_PROBELM("Financial Problem"),
    SCHOOL_NOT_AVAIALABLE("School Not Available"),
    HEALTH_PROBLEM("Health Problem"),
    MARRIAGE("Marriage"),
    NONE("None");

    private String name;

    EduDiscontinueReasonType(String stringVal) {
        name = stringVal;
    }

    /**
     * Constant names keep their own spelling, so "School Not Available" maps back to
     * "SCHOOL_NOT_AVAIALABLE", and stored values must use that spelling.
     */
    public static String getEnumByString(String code) {
        for (EduDiscontinueReasonType e : EduDiscontinueReasonType.values()) {
            if (e.name.equals(code)) return e.name();
        }
        return null;
    }

    public static String[] getValues() {
        String[] list = new String[EduDiscontinueReasonType.values().length];
        int i = 0;
        for (EduDiscontinueReasonType type : EduDiscontinueReasonType.values()) {
            list[i++] = type.toString();
        }
        return list;
    }

    /**
     * Matches only the exact constant names; for example, "FINANCIAL_PROBELM" gives "Financial
     * Problem". Any other input, including null, returns null.
     */
    public static String getStringByEnum(String name) {
        if("FINANCIAL_PROBELM".equals(name)) {
            return String.valueOf(FINANCIAL_PROBELM);
        }
        if("SCHOOL_NOT_AVAIALABLE".equals(name)) {
            return String.valueOf(SCHOOL_NOT_AVAIALABLE);
        }
        if("HEALTH_PROBLEM".equals(name)) {
            return String.valueOf(HEALTH_PROBLEM);
        }
        if("MARRIAGE".equals(name)) {
            return String.valueOf(MARRIAGE);
        }
        if("NONE".equals(name)) {
            return String.valueOf(NONE);
        }
        return null;
    }

    @Override
    public String toString() {
        return name;
    }
}
