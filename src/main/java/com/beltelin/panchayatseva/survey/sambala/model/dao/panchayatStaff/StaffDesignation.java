package com.beltelin.panchayatseva.survey.sambala.model.dao.panchayatStaff;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Designation of a panchayat staff member. Records store the constant name; forms show the label,
 * starting at CHOOSE.
 */
public enum StaffDesignation {

    CHOOSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.choose)),
    PANCHAYAT_PRESIDENT(PanchayatSevaApplication.getApp().getResources().getString(R.string.panchayat_president)),
    PANCHAYAT_SECRETARY(PanchayatSevaApplication.getApp().getResources().getString(R.string.panchayat_secretary)),
    PANCHAYAT_WARD_MEMBER(PanchayatSevaApplication.getApp().getResources().getString(R.string.panchayat_ward_member));

    private final String name;

    StaffDesignation(String stringVal) {
        name = stringVal;
    }

    /**
     * Returns the constant name for a label, or null when no constant has that label.
     */
    public static String getEnumByString(String code) {
        for (StaffDesignation e : StaffDesignation.values()) {
            if (e.name.equals(code)) return e.name();
        }
        return null;
    }

    /**
     * The labels in declaration order, for a spinner.
     */
    public static String[] getValues() {
        String[] list = new String[StaffDesignation.values().length];
        int i = 0;
        for (StaffDesignation type : StaffDesignation.values()) {
            list[i++] = type.toString();
        }
        return list;
    }

    /**
     * Returns the label for a constant name, or null when the name is unknown.
     */
    public static String getStringByEnum(String name) {
        Map<String, String> listOfEngNames = new HashMap<>();
        for (StaffDesignation type : StaffDesignation.values()) {
            listOfEngNames.put(type.name(), type.name);
        }
        return listOfEngNames.get(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
