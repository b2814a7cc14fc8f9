package com.beltelin.panchayatseva.survey.sambala.model.dao.advertisement;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Category of an advertisement. Records store the constant name; forms show the label, starting at
 * CHOOSE.
 */
public enum CategoryType {

    CHOOSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.choose)),
    HOARDING(PanchayatSevaApplication.getApp().getResources().getString(R.string.hoarding)),
    WALL_PAINTING(PanchayatSevaApplication.getApp().getResources().getString(R.string.wall_painting)),
    BANNER(PanchayatSevaApplication.getApp().getResources().getString(R.string.banner)),
    SIGN_BOARD(PanchayatSevaApplication.getApp().getResources().getString(R.string.sign_board)),
    OTHERS(PanchayatSevaApplication.getApp().getResources().getString(R.string.others));

    private final String name;

    CategoryType(String stringVal) {
        name = stringVal;
    }

    /**
     * Returns the constant name for a label, or null when no constant has that label.
     */
    public static String getEnumByString(String code) {
        for (CategoryType e : CategoryType.values()) {
            if (e.name.equals(code)) return e.name();
        }
        return null;
    }

    /**
     * The labels in declaration order, for a spinner.
     */
    public static String[] getValues() {
        String[] list = new String[CategoryType.values().length];
        int i = 0;
        for (CategoryType type : CategoryType.values()) {
            list[i++] = type.toString();
        }
        return list;
    }

    /**
     * Returns the label for a constant name, or null when the name is unknown.
     */
    public static String getStringByEnum(String name) {
        Map<String, String> listOfEngNames = new HashMap<>();
        for (CategoryType type : CategoryType.values()) {
            listOfEngNames.put(type.name(), type.name);
        }
        return listOfEngNames.get(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
