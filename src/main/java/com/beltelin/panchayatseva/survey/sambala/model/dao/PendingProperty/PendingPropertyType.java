package com.beltelin.panchayatseva.survey.sambala.model.dao.PendingProperty;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Kind of property a door-locked (pending) record stands for. Records store the constant name;
 * forms show the label. CHOOSE is the spinner's starting value and carries the same label the
 * forms compare with.
 */
public enum PendingPropertyType {

    CHOOSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.choose)),
    HOUSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.house)),
    VACANT_LAND(PanchayatSevaApplication.getApp().getResources().getString(R.string.vacant_land)),
    TRADE_LICENSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.trade_license)),
    ADVERTISEMENT(PanchayatSevaApplication.getApp().getResources().getString(R.string.advertisement)),
    KOLAGARAM(PanchayatSevaApplication.getApp().getResources().getString(R.string.kolagaram)),
    AUCTION(PanchayatSevaApplication.getApp().getResources().getString(R.string.auction));

    private final String name;

    PendingPropertyType(String stringVal) {
        name = stringVal;
    }

    /**
     * Returns the constant name for a label, or null when no constant has that label.
     */
    public static String getEnumByString(String code) {
        for (PendingPropertyType e : PendingPropertyType.values()) {
            if (e.name.equals(code)) return e.name();
        }
        return null;
    }

    /**
     * The labels in declaration order, for a spinner.
     */
    public static String[] getValues() {
        String[] list = new String[PendingPropertyType.values().length];
        int i = 0;
        for (PendingPropertyType type : PendingPropertyType.values()) {
            list[i++] = type.toString();
        }
        return list;
    }

    /**
     * Returns the label for a constant name, or null when the name is unknown.
     */
    public static String getStringByEnum(String name) {
        Map<String, String> listOfEngNames = new HashMap<>();
        for (PendingPropertyType type : PendingPropertyType.values()) {
            listOfEngNames.put(type.name(), type.name);
        }
        return listOfEngNames.get(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
