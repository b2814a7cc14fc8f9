package com.beltelin.panchayatseva.survey.sambala.model.dao.family;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

/**
 * Water source of a family's farm land. Labels are read from resources when the class first loads.
 */
public enum FarmWaterType {

    CHOOSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.choose_value)),
    CANAL(PanchayatSevaApplication.getApp().getResources().getString(R.string.canal)),
    BORE_WELL(PanchayatSevaApplication.getApp().getResources().getString(R.string.bore_well)),
    RAIN_FED(PanchayatSevaApplication.getApp().getResources().getString(R.string.rain_fed)),
    NONE(PanchayatSevaApplication.getApp().getResources().getString(R.string.none));

    private final String name;

    FarmWaterType(String stringVal) {
        this.name = stringVal;
    }

    /**
     * Label to constant name, e.g. the label of CANAL gives "CANAL". Unknown or null input
     * gives null.
     */
    public static String getEnumByString(String code) {
        for (FarmWaterType e : FarmWaterType.values()) {
            if (e.name.equals(code))
                return e.name();
        }
        return null;
    }

    /**
     * Constant name to label; unknown or null names give null.
     */
    public static String getStringByEnum(String code) {
        for (FarmWaterType e : FarmWaterType.values()) {
            if (e.name().equals(code))
                return e.name;
        }
        return null;
    }

    /**
     * Labels in declaration order, CHOOSE first.
     */
    public static String[] getValues() {
        String[] values = new String[FarmWaterType.values().length];
        int index = 0;
        for (FarmWaterType e : FarmWaterType.values()) {
            values[index++] = e.toString();
        }
        return values;
    }

    @Override
    public String toString() {
        return name;
    }
}
