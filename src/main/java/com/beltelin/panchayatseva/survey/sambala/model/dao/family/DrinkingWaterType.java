package com.beltelin.panchayatseva.survey.sambala.model.dao.family;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Drinking-water source of a family. Labels are read from resources when the class first loads.
 */
public enum DrinkingWaterType {

    CHOOSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.choose_value)),
    PUBLIC_TAPS(PanchayatSevaApplication.getApp().getResources().getString(R.string.public_taps)),
    PRIVATE_TAPS(PanchayatSevaApplication.getApp().getResources().getString(R.string.privateTaps)),
    BORE_WELL(PanchayatSevaApplication.getApp().getResources().getString(R.string.bore_well)),
    OTHERS(PanchayatSevaApplication.getApp().getResources().getString(R.string.others));

    private final String name;

    DrinkingWaterType(String stringVal) {
        this.name = stringVal;
    }

    /**
     * Label to constant name, e.g. the label of PUBLIC_TAPS gives "PUBLIC_TAPS". Unknown or null input
     * gives null.
     */
    public static String getEnumByString(String code) {
        for (DrinkingWaterType e : DrinkingWaterType.values()) {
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
        for (DrinkingWaterType e : DrinkingWaterType.values()) {
            labels.put(e.name(), e.name);
        }
        return labels.get(code);
    }

    /**
     * Labels in declaration order, CHOOSE first.
     */
    public static String[] getValues() {
        String[] values = new String[DrinkingWaterType.values().length];
        int index = 0;
        for (DrinkingWaterType e : DrinkingWaterType.values()) {
            values[index++] = e.toString();
        }
        return values;
    }

    @Override
    public String toString() {
        return name;
    }
}
