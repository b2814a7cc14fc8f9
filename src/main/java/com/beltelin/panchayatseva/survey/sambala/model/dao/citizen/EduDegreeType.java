/*
 * Lists vocational degree choices whose English labels are fixed in code rather than read from
 * resources. The static methods convert between those labels and the constant names, for pickers
 * and stored values.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.citizen;

public enum EduDegreeType {
    CUTTING_SEWING("Cutting Sewing"),
    COMPUTER_OPERATOR("Computer Operator"),
    CARPENTER("Carpenter"),
    ELECTRICIAN("Electrician"),
    FITTER("Fitter"),
    IT("IT"),
    LITHO_OFFSET_MACHINE_MINDER("Litho Offset Machine Minder"),
    MACHINIST("Machinist");

    private String name;

    EduDegreeType(String stringVal) {
        name = stringVal;
    }

    /**
     * Returns the constant name for an exact label match. For example, "Litho Offset Machine
     * Minder" gives "LITHO_OFFSET_MACHINE_MINDER", while null or a different casing gives null.
     */
    public static String getEnumByString(String code) {
        for (EduDegreeType e : EduDegreeType.values()) {
            if (e.name.equals(code)) return e.name();
        }
        return null;
    }

    public static String[] getValues() {
        String[] list = new String[EduDegreeType.values().length];
        int i = 0;
        for (EduDegreeType type : EduDegreeType.values()) {
            list[i++] = type.toString();
        }
        return list;
    }

    /**
     * Each branch returns the label through toString, so "FITTER" gives "Fitter", and null or an
     * unlisted name falls through to null. A new constant needs its own branch here, while the
     * other two methods pick it up through values().
     */
    public static String getStringByEnum(String name) {
        if("CUTTING_SEWING".equals(name)) {
            return String.valueOf(CUTTING_SEWING);
        }
        if("COMPUTER_OPERATOR".equals(name)) {
            return String.valueOf(COMPUTER_OPERATOR);
        }
        if("CARPENTER".equals(name)) {
            return String.valueOf(CARPENTER);
        }
        if("ELECTRICIAN".equals(name)) {
            return String.valueOf(ELECTRICIAN);
        }
        if("FITTER".equals(name)) {
            return String.valueOf(FITTER);
        }
        if("IT".equals(name)) {
            return String.valueOf(IT);
        }
        if("LITHO_OFFSET_MACHINE_MINDER".equals(name)) {
            return String.valueOf(LITHO_OFFSET_MACHINE_MINDER);
        }
        if("MACHINIST".equals(name)) {
            return String.valueOf(MACHINIST);
        }
        return null;
    }

    @Override
    public String toString() {
        return name;
    }
}
