package com.beltelin.panchayatseva.survey.sambala.model.dao.house;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Unit in which a site area is given. LBW means the site is measured as length by breadth; the
 * other units take a single value. Labels are read from resources when the class first loads.
 */
public enum LandMeasurementType {

    CHOOSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.choose_value)),
    SQUARE_FEET(PanchayatSevaApplication.getApp().getResources().getString(R.string.square_feet)),
    YARDS(PanchayatSevaApplication.getApp().getResources().getString(R.string.yards)),
    CENTS(PanchayatSevaApplication.getApp().getResources().getString(R.string.cents)),
    GUNTHAS(PanchayatSevaApplication.getApp().getResources().getString(R.string.gunthas)),
    LBW(PanchayatSevaApplication.getApp().getResources().getString(R.string.lbw));

    private final String name;

    LandMeasurementType(String stringVal) {
        this.name = stringVal;
    }

    /**
     * Label to constant name, e.g. the label of SQUARE_FEET gives "SQUARE_FEET". Unknown or null input
     * gives null.
     */
    public static String getEnumByString(String code) {
        for (LandMeasurementType e : LandMeasurementType.values()) {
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
        for (LandMeasurementType e : LandMeasurementType.values()) {
            labels.put(e.name(), e.name);
        }
        return labels.get(code);
    }

    /**
     * Labels in declaration order, CHOOSE first.
     */
    public static String[] getValues() {
        String[] values = new String[LandMeasurementType.values().length];
        int index = 0;
        for (LandMeasurementType e : LandMeasurementType.values()) {
            values[index++] = e.toString();
        }
        return values;
    }

    @Override
    public String toString() {
        return name;
    }
}
