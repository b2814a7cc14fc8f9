package com.beltelin.panchayatseva.survey.sambala.model.dao.vacantLand;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Tax concession a property (vacant land or house) falls under. Records store the constant name;
 * forms show the label, starting at CHOOSE.
 */
public enum ConcessionCategory {

    CHOOSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.choose)),
    EX_SERVICEMEN(PanchayatSevaApplication.getApp().getResources().getString(R.string.ex_servicemen)),
    FREEDOM_FIGHTERS(PanchayatSevaApplication.getApp().getResources().getString(R.string.freedom_fighters)),
    PERSONS_WITH_DISABILITIES(PanchayatSevaApplication.getApp().getResources().getString(R.string.persons_with_disabilities)),
    OTHERS(PanchayatSevaApplication.getApp().getResources().getString(R.string.others));

    private final String name;

    ConcessionCategory(String stringVal) {
        name = stringVal;
    }

    /**
     * Returns the constant name for a label, or null when no constant has that label.
     */
    public static String getEnumByString(String code) {
        for (ConcessionCategory e : ConcessionCategory.values()) {
            if (e.name.equals(code)) return e.name();
        }
        return null;
    }

    /**
     * The labels in declaration order, for a spinner.
     */
    public static String[] getValues() {
        String[] list = new String[ConcessionCategory.values().length];
        int i = 0;
        for (ConcessionCategory type : ConcessionCategory.values()) {
            list[i++] = type.toString();
        }
        return list;
    }

    /**
     * Returns the label for a constant name, or null when the name is unknown.
     */
    public static String getStringByEnum(String name) {
        Map<String, String> listOfEngNames = new HashMap<>();
        for (ConcessionCategory type : ConcessionCategory.values()) {
            listOfEngNames.put(type.name(), type.name);
        }
        return listOfEngNames.get(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
