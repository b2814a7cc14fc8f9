package com.beltelin.panchayatseva.survey.sambala.model.dao.family;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

/**
 * Government housing scheme a family's house came from, if any. Labels are read from resources when
 * the class first loads.
 */
public enum HouseFromGovtSchemeType {

    CHOOSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.choose_value)),
    PMAY(PanchayatSevaApplication.getApp().getResources().getString(R.string.pmay)),
    STATE_SCHEME(PanchayatSevaApplication.getApp().getResources().getString(R.string.state_housing_scheme)),
    NONE(PanchayatSevaApplication.getApp().getResources().getString(R.string.none));

    private final String name;

    HouseFromGovtSchemeType(String stringVal) {
        this.name = stringVal;
    }

    /**
     * Label to constant name, e.g. the label of PMAY gives "PMAY". Unknown or null input
     * gives null.
     */
    public static String getEnumByString(String code) {
        for (HouseFromGovtSchemeType e : HouseFromGovtSchemeType.values()) {
            if (e.name.equals(code))
                return e.name();
        }
        return null;
    }

    /**
     * Constant name to label; unknown or null names give null.
     */
    public static String getStringByEnum(String code) {
        for (HouseFromGovtSchemeType e : HouseFromGovtSchemeType.values()) {
            if (e.name().equals(code))
                return e.name;
        }
        return null;
    }

    /**
     * Labels in declaration order, CHOOSE first.
     */
    public static String[] getValues() {
        String[] values = new String[HouseFromGovtSchemeType.values().length];
        int index = 0;
        for (HouseFromGovtSchemeType e : HouseFromGovtSchemeType.values()) {
            values[index++] = e.toString();
        }
        return values;
    }

    @Override
    public String toString() {
        return name;
    }
}
