package com.beltelin.panchayatseva.survey.sambala.model.dao.advertisement;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Asset type of an advertisement board. The form stores PUBLIC for every advertisement.
 */
public enum AssetType {

    PUBLIC(PanchayatSevaApplication.getApp().getResources().getString(R.string.Public));

    private final String name;

    AssetType(String stringVal) {
        name = stringVal;
    }

    /**
     * The labels in declaration order, for a spinner.
     */
    public static String[] getValues() {
        String[] list = new String[AssetType.values().length];
        int i = 0;
        for (AssetType type : AssetType.values()) {
            list[i++] = type.toString();
        }
        return list;
    }

    /**
     * Returns the label for a constant name, or null when the name is unknown.
     */
    public static String getStringByEnum(String name) {
        Map<String, String> listOfEngNames = new HashMap<>();
        for (AssetType type : AssetType.values()) {
            listOfEngNames.put(type.name(), type.name);
        }
        return listOfEngNames.get(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
