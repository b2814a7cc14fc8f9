package com.beltelin.panchayatseva.survey.sambala.model.dao.kolagaram;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Type of goods a kolagaram is levied on. Records store the constant name; forms show the label,
 * starting at CHOOSE.
 */
public enum GoodsType {

    CHOOSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.choose)),
    PADDY(PanchayatSevaApplication.getApp().getResources().getString(R.string.paddy)),
    COTTON(PanchayatSevaApplication.getApp().getResources().getString(R.string.cotton)),
    CHILLIES(PanchayatSevaApplication.getApp().getResources().getString(R.string.chillies)),
    GROUNDNUT(PanchayatSevaApplication.getApp().getResources().getString(R.string.groundnut)),
    OTHERS(PanchayatSevaApplication.getApp().getResources().getString(R.string.others));

    private final String name;

    GoodsType(String stringVal) {
        name = stringVal;
    }

    /**
     * Returns the constant name for a label, or null when no constant has that label.
     */
    public static String getEnumByString(String code) {
        for (GoodsType e : GoodsType.values()) {
            if (e.name.equals(code)) return e.name();
        }
        return null;
    }

    /**
     * The labels in declaration order, for a spinner.
     */
    public static String[] getValues() {
        String[] list = new String[GoodsType.values().length];
        int i = 0;
        for (GoodsType type : GoodsType.values()) {
            list[i++] = type.toString();
        }
        return list;
    }

    /**
     * Returns the label for a constant name, or null when the name is unknown.
     */
    public static String getStringByEnum(String name) {
        Map<String, String> listOfEngNames = new HashMap<>();
        for (GoodsType type : GoodsType.values()) {
            listOfEngNames.put(type.name(), type.name);
        }
        return listOfEngNames.get(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
