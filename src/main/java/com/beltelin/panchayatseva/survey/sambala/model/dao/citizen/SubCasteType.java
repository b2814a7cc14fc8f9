package com.beltelin.panchayatseva.survey.sambala.model.dao.citizen;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Group of a BC (backward class) citizen; each group has its own caste-name list (BCGroupACasteNames
 * and so on). Labels are read from resources when the class first loads.
 */
public enum SubCasteType {

    CHOOSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.choose_value)),
    BC_A(PanchayatSevaApplication.getApp().getResources().getString(R.string.bc_a)),
    BC_B(PanchayatSevaApplication.getApp().getResources().getString(R.string.bc_b)),
    BC_C(PanchayatSevaApplication.getApp().getResources().getString(R.string.bc_c)),
    BC_D(PanchayatSevaApplication.getApp().getResources().getString(R.string.bc_d)),
    BC_E(PanchayatSevaApplication.getApp().getResources().getString(R.string.bc_e));

    private final String name;

    SubCasteType(String stringVal) {
        this.name = stringVal;
    }

    /**
     * Label to constant name, e.g. the label of BC_A gives "BC_A". Unknown or null input
     * gives null.
     */
    public static String getEnumByString(String code) {
        for (SubCasteType e : SubCasteType.values()) {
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
        for (SubCasteType e : SubCasteType.values()) {
            labels.put(e.name(), e.name);
        }
        return labels.get(code);
    }

    /**
     * Labels in declaration order, CHOOSE first.
     */
    public static String[] getValues() {
        String[] values = new String[SubCasteType.values().length];
        int index = 0;
        for (SubCasteType e : SubCasteType.values()) {
            values[index++] = e.toString();
        }
        return values;
    }

    @Override
    public String toString() {
        return name;
    }
}
