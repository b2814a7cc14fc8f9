package com.beltelin.panchayatseva.survey.sambala.model.dao.house;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Roof of one floor of a building. Only an RCC floor can carry another floor. Labels are read from
 * resources when the class first loads.
 */
public enum RoofType {

    CHOOSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.choose_value)),
    RCC(PanchayatSevaApplication.getApp().getResources().getString(R.string.rcc)),
    TILED(PanchayatSevaApplication.getApp().getResources().getString(R.string.tiled)),
    SHEETS(PanchayatSevaApplication.getApp().getResources().getString(R.string.sheets)),
    THATCHED(PanchayatSevaApplication.getApp().getResources().getString(R.string.thatched));

    private final String name;

    RoofType(String stringVal) {
        this.name = stringVal;
    }

    /**
     * Label to constant name, e.g. the label of RCC gives "RCC". Unknown or null input
     * gives null.
     */
    public static String getEnumByString(String code) {
        for (RoofType e : RoofType.values()) {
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
        for (RoofType e : RoofType.values()) {
            labels.put(e.name(), e.name);
        }
        return labels.get(code);
    }

    /**
     * Labels in declaration order, CHOOSE first. An apartment (isApartment true) is offered only
     * CHOOSE and RCC; a house, or null, is offered every type.
     */
    public static String[] getValues(Boolean isApartment) {
        RoofType[] types = Boolean.TRUE.equals(isApartment) ? new RoofType[]{CHOOSE, RCC} : RoofType.values();
        String[] values = new String[types.length];
        int index = 0;
        for (RoofType e : types) {
            values[index++] = e.toString();
        }
        return values;
    }

    @Override
    public String toString() {
        return name;
    }
}
