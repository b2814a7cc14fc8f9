/*
 * Lists the last-treatment categories with fixed English labels and converts between constant
 * names and labels.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.citizen;

public enum HealthcardLastTreatmentType {
    HEART("Heart"),
    LUNG("Lung"),
    OTHERS("Other"),
    NONE("None");
    private final String name;

    @Override
    public String toString() {
        return name;
    }

    HealthcardLastTreatmentType(String stringVal) {
        name = stringVal;
    }

    /**
     * Case-sensitive label lookup: "Other" gives "OTHERS", while "other" or null gives null.
     */
    public static String getEnumByString(String code) {
        for (HealthcardLastTreatmentType healthcardLastTreatmentTypeEnum : HealthcardLastTreatmentType.values()) {
            if (healthcardLastTreatmentTypeEnum.name.equals(code)) {
                return healthcardLastTreatmentTypeEnum.name();
            }
        }
        return null;
    }

    /**
     * Four labels in declaration order: Heart, Lung, Other, None.
     */
    public static String[] getValues() {
        String[] str = new String[HealthcardLastTreatmentType.values().length];
        int i = 0;
        for (HealthcardLastTreatmentType healthcardLastTreatmentTypeEnum : HealthcardLastTreatmentType.values()) {
            str[i] = healthcardLastTreatmentTypeEnum.toString();
            i++;
        }
        return str;
    }

    /**
     * Accepts both "OTHER" and "OTHERS" for the OTHERS constant, so either spelling of a stored
     * name yields "Other"; String.valueOf returns the label through toString, and anything
     * unmatched returns null.
     */
    public static String getStringByEnum(String enumName) {
        if ("HEART".equals(enumName)) {
            return String.valueOf(HEART);
        }
        else if ("LUNG".equals(enumName)) {
            return String.valueOf(LUNG);
        }
        else if ("OTHER".equals(enumName) || "OTHERS".equals(enumName)) {
            return String.valueOf(OTHERS);
        }
        else if ("NONE".equals(enumName)) {
            return String.valueOf(NONE);
        }
        else {
            return null;
        }
    }
}
