/*
 * Lists long-term illness answers with labels read from string resources and converts between
 * constant names and those labels. Combinations such as BP with cardiac and diabetes are separate
 * constants, so a person's combined condition is stored as one name rather than a set. Labels are
 * read once when the enum class initializes, which needs the application object to be reachable
 * then.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.citizen;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

import java.util.HashMap;
import java.util.Map;

public enum LongDiseaseType {
    /**
     * CHOOSE comes first and NONE second, so a list from getValues opens with the placeholder
     * followed by the no-illness answer.
     */
    CHOOSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.choose_value)),
    NONE(PanchayatSevaApplication.getApp().getResources().getString(R.string.none)),
    BONE_MARROW(PanchayatSevaApplication.getApp().getResources().getString(R.string.bone_marrow)),
    BP_CARDIAC_DIABETES(PanchayatSevaApplication.getApp().getResources().getString(R.string.bp_cardiac_and_diabetes)),
    BP_CARDIAC(PanchayatSevaApplication.getApp().getResources().getString(R.string.bp_and_cardiac)),
    BP_DIABETES(PanchayatSevaApplication.getApp().getResources().getString(R.string.bp_and_diabetes)),
    BP(PanchayatSevaApplication.getApp().getResources().getString(R.string.bp)),
    CANCER(PanchayatSevaApplication.getApp().getResources().getString(R.string.cancer)),
    CARDIAC_DIABETES(PanchayatSevaApplication.getApp().getResources().getString(R.string.cardiac_and_diabetes)),
    CARDIAC(PanchayatSevaApplication.getApp().getResources().getString(R.string.cardiac)),
    DIABETES(PanchayatSevaApplication.getApp().getResources().getString(R.string.diabetes)),
    LEPROSY(PanchayatSevaApplication.getApp().getResources().getString(R.string.leprosy)),
    PARALYSIS(PanchayatSevaApplication.getApp().getResources().getString(R.string.paralysis)),
    TB(PanchayatSevaApplication.getApp().getResources().getString(R.string.tb)),
    OTHERS(PanchayatSevaApplication.getApp().getResources().getString(R.string.other));

    private final String name;

    @Override
    public String toString() {
        return name;
    }

    LongDiseaseType(String stringVal) {
        name = stringVal;
    }

    /**
     * Exact, case-sensitive label match in declaration order; null when nothing matches or the
     * code is null.
     */
    public static String getEnumByString(String code) {
        for (LongDiseaseType longDiseaseType : LongDiseaseType.values()) {
            if (longDiseaseType.name.equals(code)) {
                return longDiseaseType.name();
            }
        }
        return null;
    }

    /**
     * All 15 labels, CHOOSE included, in declaration order; there is no age or other filter.
     */
    public static String[] getValues() {
        String[] str = new String[LongDiseaseType.values().length];
        int i = 0;
        for (LongDiseaseType health : LongDiseaseType.values()) {
            str[i] = health.toString();
            i++;
        }
        return str;
    }

    /**
     * Map from constant name to label rebuilt per call; null or unknown names give null.
     */
    public static String getStringByEnum(String enumName) {
        Map<String, String> map = new HashMap<>();
        for (LongDiseaseType components : LongDiseaseType.values()) {
            map.put(components.name(), components.name);
        }
        return map.get(enumName);
    }

}
