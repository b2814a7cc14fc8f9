/*
 * Lists disability categories for a picker, opening with a choose prompt and a none entry. Each
 * label is read from string resources once, at class initialization, so a later locale change does
 * not relabel the constants. The lookups convert labels to constant names and back.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.citizen;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

import java.util.HashMap;
import java.util.Map;

public enum DisabledStatusType {
    CHOOSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.choose_value)),
    NONE(PanchayatSevaApplication.getApp().getResources().getString(R.string.none)),
    BLIND(PanchayatSevaApplication.getApp().getResources().getString(R.string.blind)),
    DEAF(PanchayatSevaApplication.getApp().getResources().getString(R.string.deaf)),
    DUMB(PanchayatSevaApplication.getApp().getResources().getString(R.string.dumb)),
    HANDS(PanchayatSevaApplication.getApp().getResources().getString(R.string.hands)),
    LEGS(PanchayatSevaApplication.getApp().getResources().getString(R.string.legs)),
    MENTALLY_AND_PHYSICALLY_DISABLED(PanchayatSevaApplication.getApp().getResources().getString(R.string.mentally_physically_disabled)),
    OTHERS(PanchayatSevaApplication.getApp().getResources().getString(R.string.other));

    private final String name;

    DisabledStatusType(String stringVal) {
        name = stringVal;
    }

    /**
     * Matches labels exactly, including case; a label from a different language, or a null code,
     * returns null.
     */
    public static String getEnumByString(String code) {
        for (DisabledStatusType e : DisabledStatusType.values()) {
            if (e.name.equals(code)) return e.name();
        }
        return null;
    }

    /**
     * Index i in the returned array is the constant with ordinal i, so a picker position can be
     * turned back into a constant with values()[position].
     */
    public static String[] getValues() {
        String[] list = new String[DisabledStatusType.values().length];
        int i = 0;
        for (DisabledStatusType type : DisabledStatusType.values()) {
            list[i++] = type.toString();
        }
        return list;
    }

    /**
     * Builds a new map on every call. "MENTALLY_AND_PHYSICALLY_DISABLED" returns its resource
     * label, and unknown names return null.
     */
    public static String getStringByEnum(String name) {
        Map<String, String> listOfEngNames = new HashMap<>();
        for (DisabledStatusType type : DisabledStatusType.values()) {
            listOfEngNames.put(type.name(), type.name);
        }
        return listOfEngNames.get(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
