package com.beltelin.panchayatseva.survey.sambala.model.dao.vacantLand;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Ownership category of vacant land. CONCESSION and EXEMPTION take a sub-category
 * (ConcessionCategory, ExemptionType). Records store the constant name; forms show the label,
 * starting at CHOOSE.
 */
public enum VacantLandCategory {

    CHOOSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.choose)),
    PRIVATE(PanchayatSevaApplication.getApp().getResources().getString(R.string.private_land)),
    PANCHAYAT(PanchayatSevaApplication.getApp().getResources().getString(R.string.panchayat)),
    CONCESSION(PanchayatSevaApplication.getApp().getResources().getString(R.string.concession)),
    EXEMPTION(PanchayatSevaApplication.getApp().getResources().getString(R.string.exemption));

    private final String name;

    VacantLandCategory(String stringVal) {
        name = stringVal;
    }

    /**
     * Returns the constant name for a label, or null when no constant has that label.
     */
    public static String getEnumByString(String code) {
        for (VacantLandCategory e : VacantLandCategory.values()) {
            if (e.name.equals(code)) return e.name();
        }
        return null;
    }

    /**
     * The labels in declaration order, for a spinner.
     */
    public static String[] getValues() {
        String[] list = new String[VacantLandCategory.values().length];
        int i = 0;
        for (VacantLandCategory type : VacantLandCategory.values()) {
            list[i++] = type.toString();
        }
        return list;
    }

    /**
     * Returns the label for a constant name, or null when the name is unknown.
     */
    public static String getStringByEnum(String name) {
        Map<String, String> listOfEngNames = new HashMap<>();
        for (VacantLandCategory type : VacantLandCategory.values()) {
            listOfEngNames.put(type.name(), type.name);
        }
        return listOfEngNames.get(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
