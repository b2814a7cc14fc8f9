package com.beltelin.panchayatseva.survey.sambala.model.dao.family;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Main crop a family grows. Labels are read from resources when the class first loads.
 */
public enum PrimaryCorpType {

    CHOOSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.choose_value)),
    RICE(PanchayatSevaApplication.getApp().getResources().getString(R.string.rice)),
    COTTON(PanchayatSevaApplication.getApp().getResources().getString(R.string.cotton)),
    MAIZE(PanchayatSevaApplication.getApp().getResources().getString(R.string.maize)),
    OTHERS(PanchayatSevaApplication.getApp().getResources().getString(R.string.others)),
    NONE(PanchayatSevaApplication.getApp().getResources().getString(R.string.none));

    private final String name;

    PrimaryCorpType(String stringVal) {
        this.name = stringVal;
    }

    /**
     * Label to constant name, e.g. the label of RICE gives "RICE". Unknown or null input
     * gives null.
     */
    public static String getEnumByString(String code) {
        for (PrimaryCorpType e : PrimaryCorpType.values()) {
            if (e.name.equals(code))
                return e.name();
        }
        return null;
    }

    /**
     * Constant name to label; unknown or null names give null.
     */
    public static String getStringByEnum(String code) {
        Map<String, String> labels = new HashMap<String, String>();
        for (PrimaryCorpType e : PrimaryCorpType.values()) {
            labels.put(e.name(), e.name);
        }
        return labels.get(code);
    }

    /**
     * Labels in declaration order, CHOOSE first.
     */
    public static String[] getValues() {
        String[] values = new String[PrimaryCorpType.values().length];
        int index = 0;
        for (PrimaryCorpType e : PrimaryCorpType.values()) {
            values[index++] = e.toString();
        }
        return values;
    }

    @Override
    public String toString() {
        return name;
    }
}
