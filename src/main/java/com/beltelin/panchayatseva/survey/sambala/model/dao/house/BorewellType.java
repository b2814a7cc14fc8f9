/*
 * Maps four borewell kinds to fixed display labels. getValues lists the labels in declaration
 * order for display, and getEnumByString turns a chosen label back into the constant's name.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.house;

public enum BorewellType {

    NONE("None"),
    WELL("Well"),
    HAND_WELL("Hand Well"),
    MOTOR_WELL("Motor Well");

    private String name;

    private BorewellType(String stringVal) {
        this.name = stringVal;
    }

    /**
     * Matching is exact and case-sensitive: "Hand Well" gives "HAND_WELL", while "hand well" or
     * null gives null.
     */
    public static String getEnumByString(String code) {
        for (BorewellType e : BorewellType.values()) {
            if (e.name.equals(code))
                return e.name();
        }
        return null;
    }

    public static String[] getValues() {
        String[] values = new String[BorewellType.values().length];
        int index = 0;
        for (BorewellType bt : BorewellType.values()) {
            values[index++] = bt.toString();
        }
        return values;
    }

    @Override
    public String toString() {
        return name;
    }
}
