/*
 * Pairs ration-card identifiers with localized labels read from Android string resources when the
 * enum class first loads, so the application's resources must be reachable before first use.
 * getValues lists the labels in declaration order, starting with CHOOSE. getEnumByString turns a
 * selected label back into its identifier, and getStringByEnum turns a stored identifier into its
 * label.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.citizen;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

import java.util.HashMap;
import java.util.Map;

public enum RationCardType {
    CHOOSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.choose_value)),
    AAY(PanchayatSevaApplication.getApp().getResources().getString(R.string.aay)),
    BPL(PanchayatSevaApplication.getApp().getResources().getString(R.string.bpl)),
    APL(PanchayatSevaApplication.getApp().getResources().getString(R.string.apl)),
    PHH(PanchayatSevaApplication.getApp().getResources().getString(R.string.phh)),
    AY(PanchayatSevaApplication.getApp().getResources().getString(R.string.ay)),

    NONE(PanchayatSevaApplication.getApp().getResources().getString(R.string.none));

    private final String name;

    RationCardType(String stringVal) {
        name = stringVal;
    }

    /**
     * Matching is exact and case-sensitive; an unmatched or null code returns null.
     */
    public static String getEnumByString(String code) {
        for (RationCardType e : RationCardType.values()) {
            if (e.name.equals(code)) return e.name();
        }
        return null;
    }

    public static String[] getValues() {
        String[] strings = new String[RationCardType.values().length];
        int i = 0;
        for (RationCardType actors : RationCardType.values()) {
            strings[i++] = actors.toString();
        }
        return strings;
    }

    /**
     * The map is rebuilt on every call, and an unknown or null identifier returns null.
     */
    public static String getStringByEnum(String value) {
        Map<String, String> maritalStatusMap = new HashMap<>();
        for (RationCardType actors : RationCardType.values()) {
            maritalStatusMap.put(actors.name(), actors.name);
        }
        return maritalStatusMap.get(value);
    }

    public String toString() {
        return name;
    }

}
