package com.beltelin.panchayatseva.survey.sambala.model.dao.tradeLicence;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Category of a licensed trade. Records store the constant name; forms show the label, starting at
 * CHOOSE.
 */
public enum TradeCategoryType {

    CHOOSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.choose)),
    GENERAL_STORES(PanchayatSevaApplication.getApp().getResources().getString(R.string.general_stores)),
    HOTELS_LODGING_AND_RESTAURANTS(PanchayatSevaApplication.getApp().getResources().getString(R.string.hotels_lodging_and_restaurants)),
    RICE_MILLS(PanchayatSevaApplication.getApp().getResources().getString(R.string.rice_mills)),
    WORKSHOPS(PanchayatSevaApplication.getApp().getResources().getString(R.string.workshops)),
    OTHERS(PanchayatSevaApplication.getApp().getResources().getString(R.string.others));

    private final String name;

    TradeCategoryType(String stringVal) {
        name = stringVal;
    }

    /**
     * Returns the constant name for a label, or null when no constant has that label.
     */
    public static String getEnumByString(String code) {
        for (TradeCategoryType e : TradeCategoryType.values()) {
            if (e.name.equals(code)) return e.name();
        }
        return null;
    }

    /**
     * The labels in declaration order, for a spinner.
     */
    public static String[] getValues() {
        String[] list = new String[TradeCategoryType.values().length];
        int i = 0;
        for (TradeCategoryType type : TradeCategoryType.values()) {
            list[i++] = type.toString();
        }
        return list;
    }

    /**
     * Returns the label for a constant name, or null when the name is unknown.
     */
    public static String getStringByEnum(String name) {
        Map<String, String> listOfEngNames = new HashMap<>();
        for (TradeCategoryType type : TradeCategoryType.values()) {
            listOfEngNames.put(type.name(), type.name);
        }
        return listOfEngNames.get(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
