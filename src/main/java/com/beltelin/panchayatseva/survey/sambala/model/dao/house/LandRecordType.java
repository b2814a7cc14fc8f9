package com.beltelin.panchayatseva.survey.sambala.model.dao.house;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Document that records the ownership of a site. Labels are read from resources when the class
 * first loads.
 */
public enum LandRecordType {

    CHOOSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.choose_value)),
    PATTA(PanchayatSevaApplication.getApp().getResources().getString(R.string.patta)),
    SALE_DEED(PanchayatSevaApplication.getApp().getResources().getString(R.string.sale_deed)),
    GIFT_DEED(PanchayatSevaApplication.getApp().getResources().getString(R.string.gift_deed)),
    OTHERS(PanchayatSevaApplication.getApp().getResources().getString(R.string.others));

    private final String name;

    LandRecordType(String stringVal) {
        this.name = stringVal;
    }

    /**
     * Label to constant name, e.g. the label of PATTA gives "PATTA". Unknown or null input
     * gives null.
     */
    public static String getEnumByString(String code) {
        for (LandRecordType e : LandRecordType.values()) {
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
        for (LandRecordType e : LandRecordType.values()) {
            labels.put(e.name(), e.name);
        }
        return labels.get(code);
    }

    /**
     * Labels in declaration order, CHOOSE first.
     */
    public static String[] getValues() {
        String[] values = new String[LandRecordType.values().length];
        int index = 0;
        for (LandRecordType e : LandRecordType.values()) {
            values[index++] = e.toString();
        }
        return values;
    }

    @Override
    public String toString() {
        return name;
    }
}
