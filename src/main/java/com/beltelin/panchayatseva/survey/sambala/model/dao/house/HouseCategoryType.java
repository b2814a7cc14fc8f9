package com.beltelin.panchayatseva.survey.sambala.model.dao.house;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Category of a house property. COMMERCIAL takes a CommercialType sub-category, EXEMPTION an ExemptionType
 * and CONCESSION a ConcessionCategory; RESIDENTIAL has none. Labels are read from resources when the
 * class first loads.
 */
public enum HouseCategoryType {

    CHOOSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.choose_value)),
    RESIDENTIAL(PanchayatSevaApplication.getApp().getResources().getString(R.string.residential)),
    COMMERCIAL(PanchayatSevaApplication.getApp().getResources().getString(R.string.commercial)),
    EXEMPTION(PanchayatSevaApplication.getApp().getResources().getString(R.string.exemption)),
    CONCESSION(PanchayatSevaApplication.getApp().getResources().getString(R.string.concession));

    private final String name;

    HouseCategoryType(String stringVal) {
        this.name = stringVal;
    }

    /**
     * Label to constant name, e.g. the label of RESIDENTIAL gives "RESIDENTIAL". Unknown or null input
     * gives null.
     */
    public static String getEnumByString(String code) {
        for (HouseCategoryType e : HouseCategoryType.values()) {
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
        for (HouseCategoryType e : HouseCategoryType.values()) {
            labels.put(e.name(), e.name);
        }
        return labels.get(code);
    }

    /**
     * Labels in declaration order, CHOOSE first.
     */
    public static String[] getValues() {
        String[] values = new String[HouseCategoryType.values().length];
        int index = 0;
        for (HouseCategoryType e : HouseCategoryType.values()) {
            values[index++] = e.toString();
        }
        return values;
    }

    @Override
    public String toString() {
        return name;
    }
}
