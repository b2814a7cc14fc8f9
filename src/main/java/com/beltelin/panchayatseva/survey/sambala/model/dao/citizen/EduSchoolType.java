/*
 * Lists the school kinds a citizen attends with fixed English labels, and converts between
 * constant names and those labels in both directions.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.citizen;

public enum EduSchoolType {
    GOVT("GOVT"),
    PRIVATE("Private"),
    FOREIGN_SCHOOL("Foreign School"),
    GOVT_HOSTEL("GOVT Hostel"),
    PRIVATE_HOSTEL("Private Hostel");

    private String name;

    @Override
    public String toString() {
        return name;
    }

    EduSchoolType(String stringVal) {
        name = stringVal;
    }

    /**
     * Exact, case-sensitive label match in declaration order; for example "Private Hostel" gives
     * "PRIVATE_HOSTEL", while "private" or null gives null.
     */
    public static String getEnumByString(String code) {
        for (EduSchoolType eduSchoolType : EduSchoolType.values()) {
            if (eduSchoolType.name.equals(code)) {
                return eduSchoolType.name();
            }
        }
        return null;
    }

    /**
     * Labels in declaration order, five entries, with no placeholder entry first.
     */
    public static String[] getValues() {
        String[] str = new String[EduSchoolType.values().length];
        int i = 0;
        for (EduSchoolType ownedLandOptionType : EduSchoolType.values()) {
            str[i] = ownedLandOptionType.toString();
            i++;
        }
        return str;
    }


    /**
     * String.valueOf calls toString, so each branch returns the label, e.g. "FOREIGN_SCHOOL" gives
     * "Foreign School"; unknown names and null give null.
     */
    public static String getStringByEnum(String enumName) {
        if ("GOVT".equals(enumName)) {
            return String.valueOf(GOVT);
        }
        else if ("PRIVATE".equals(enumName)) {
            return String.valueOf(PRIVATE);
        }
        else if ("FOREIGN_SCHOOL".equals(enumName)) {
            return String.valueOf(FOREIGN_SCHOOL);
        }
        else if ("GOVT_HOSTEL".equals(enumName)) {
            return String.valueOf(GOVT_HOSTEL);
        }
        else if ("PRIVATE_HOSTEL".equals(enumName)) {
            return String.valueOf(PRIVATE_HOSTEL);
        } else {
            return null;
        }
    }

}
