package com.beltelin.panchayatseva.survey.sambala.model.dao.auction;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Type of an auctioned panchayat property. Records store the constant name; forms show the label,
 * starting at CHOOSE.
 */
public enum AuctionCategoryType {

    CHOOSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.choose)),
    WEEKLY_MARKET(PanchayatSevaApplication.getApp().getResources().getString(R.string.weekly_market)),
    FISH_TANK(PanchayatSevaApplication.getApp().getResources().getString(R.string.fish_tank)),
    FRUIT_BEARING_TREES(PanchayatSevaApplication.getApp().getResources().getString(R.string.fruit_bearing_trees)),
    SHOPS(PanchayatSevaApplication.getApp().getResources().getString(R.string.shops)),
    OTHERS(PanchayatSevaApplication.getApp().getResources().getString(R.string.others));

    private final String name;

    AuctionCategoryType(String stringVal) {
        name = stringVal;
    }

    /**
     * Returns the constant name for a label, or null when no constant has that label.
     */
    public static String getEnumByString(String code) {
        for (AuctionCategoryType e : AuctionCategoryType.values()) {
            if (e.name.equals(code)) return e.name();
        }
        return null;
    }

    /**
     * The labels in declaration order, for a spinner.
     */
    public static String[] getValues() {
        String[] list = new String[AuctionCategoryType.values().length];
        int i = 0;
        for (AuctionCategoryType type : AuctionCategoryType.values()) {
            list[i++] = type.toString();
        }
        return list;
    }

    /**
     * Returns the label for a constant name, or null when the name is unknown.
     */
    public static String getStringByEnum(String name) {
        Map<String, String> listOfEngNames = new HashMap<>();
        for (AuctionCategoryType type : AuctionCategoryType.values()) {
            listOfEngNames.put(type.name(), type.name);
        }
        return listOfEngNames.get(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
