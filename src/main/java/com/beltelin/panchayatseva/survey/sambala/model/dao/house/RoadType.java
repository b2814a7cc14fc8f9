package com.beltelin.panchayatseva.survey.sambala.model.dao.house;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Kind of road in front of a house. Labels are read from resources when the class first loads.
 */
public enum RoadType {

    CHOOSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.choose_value)),
    KACCHA(PanchayatSevaApplication.getApp().getResources().getString(R.string.kaccha)),
    PAKKA(PanchayatSevaApplication.getApp().getResources().getString(R.string.pakka));

    private final String name;

    RoadType(String stringVal) {
        this.name = stringVal;
    }

    /**
     * Label to constant name, e.g. the label of KACCHA gives "KACCHA". Unknown or null input
     * gives null.
     */
    public static String getEnumByString(String code) {
        for (RoadType e : RoadType.values()) {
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
        for (RoadType e : RoadType.values()) {
            labels.put(e.name(), e.name);
        }
        return labels.get(code);
    }

    /**
     * Labels in declaration order, CHOOSE first.
     */
    public static String[] getValues() {
        String[] values = new String[RoadType.values().length];
        int index = 0;
        for (RoadType e : RoadType.values()) {
            values[index++] = e.toString();
        }
        return values;
    }

    @Override
    public String toString() {
        return name;
    }
}
