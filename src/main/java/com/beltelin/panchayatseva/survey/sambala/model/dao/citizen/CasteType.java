/*
 * Lists caste categories, starting with a choose prompt and a none entry, and binds each to a
 * resource label that is fixed once when the class initializes. getValues feeds a picker in
 * declaration order, and the two lookups translate between the shown label and the constant name.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.citizen;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

import java.util.HashMap;
import java.util.Map;

public enum CasteType {

    CHOOSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.choose_value)),
    NONE(PanchayatSevaApplication.getAppContext().getResources().getString(R.string.none)),
    BC(PanchayatSevaApplication.getApp().getResources().getString(R.string.bc)),
    MINORITY(PanchayatSevaApplication.getApp().getResources().getString(R.string.minority)),
    OC(PanchayatSevaApplication.getApp().getResources().getString(R.string.oc)),
    SC(PanchayatSevaApplication.getApp().getResources().getString(R.string.sc)),
    ST(PanchayatSevaApplication.getApp().getResources().getString(R.string.st)),
    OTHERS(PanchayatSevaApplication.getApp().getResources().getString(R.string.others));

    private final String name;

    CasteType(String stringVal) {
        name = stringVal;
    }

    /**
     * Scans every constant and compares labels exactly, including case. For example, the BC label
     * gives "BC", while null or text from another locale gives null.
     */
    public static String getEnumByString(String code) {
        for (CasteType e : CasteType.values()) {
            if (e.name.equals(code)) return e.name();
        }
        return null;
    }

    public static String[] getValues() {
        String[] list = new String[CasteType.values().length];
        int i = 0;
        for (CasteType type : CasteType.values()) {
            list[i++] = type.toString();
        }
        return list;
    }

    /**
     * Builds a new map from constant name to label on every call, then looks the name up; an
     * unknown or null name returns null.
     */
    public static String getStringByEnum(String name) {
        Map<String, String> listOfEngNames = new HashMap<>();
        for (CasteType type : CasteType.values()) {
            listOfEngNames.put(type.name(), type.name);
        }
        return listOfEngNames.get(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
