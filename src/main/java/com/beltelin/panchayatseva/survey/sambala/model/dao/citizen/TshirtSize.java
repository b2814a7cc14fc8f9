package com.beltelin.panchayatseva.survey.sambala.model.dao.citizen;

/**
 * T-shirt size of a survey user. Each label is the constant's own name, so a stored size maps back
 * to the same text.
 */
public enum TshirtSize {

    S("S"),
    M("M"),
    L("L"),
    XL("XL"),
    XXL("XXL");

    private final String name;

    TshirtSize(String stringVal) {
        this.name = stringVal;
    }

    /**
     * Label to constant name, e.g. the label of M gives "M". Unknown or null input
     * gives null.
     */
    public static String getEnumByString(String code) {
        for (TshirtSize e : TshirtSize.values()) {
            if (e.name.equals(code))
                return e.name();
        }
        return null;
    }

    @Override
    public String toString() {
        return name;
    }
}
