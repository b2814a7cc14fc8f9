/*
 * Defines five drainage kinds, a CHOOSE placeholder then kaccha, pakka, underground and other,
 * with labels pulled from string resources at class initialization, so
 * PanchayatSevaApplication.getApp() must return the application first. The labels feed selection
 * lists and convert to and from constant names.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.house;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

import java.util.HashMap;
import java.util.Map;

public enum DrainageType {

    CHOOSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.choose_value)),
    KACCHA(PanchayatSevaApplication.getApp().getResources().getString(R.string.kaccha)),
    PAKKA(PanchayatSevaApplication.getApp().getResources().getString(R.string.pakka)),
    UNDER_GROUND(PanchayatSevaApplication.getApp().getResources().getString(R.string.under_ground)),
    OTHERS(PanchayatSevaApplication.getApp().getResources().getString(R.string.other));

    /**
     * Final label set once in the constructor and returned by toString.
     */
    private final String name;

    private DrainageType(String stringVal) {
        this.name = stringVal;
    }

    /**
     * First exact, case-sensitive label match in declaration order wins; no match or a null code
     * gives null.
     */
    public static String getEnumByString(String code) {
        for (DrainageType e : DrainageType.values()) {
            if (e.name.equals(code))
                return e.name();
        }
        return null;
    }

	/**
	 * "OTHERS" maps to the label from R.string.other; names are matched exactly, so "others"
	 * returns null.
	 */
	public static String getStringByEnum(String code) {
		Map<String, String> drainageType = new HashMap<String, String>();
		for (DrainageType enumVal : DrainageType.values()) {
			drainageType.put(enumVal.name(), enumVal.name);
		}

		return drainageType.get(code);
	}

    /**
     * Five labels in declaration order, CHOOSE at index 0.
     */
    public static String[] getValues() {
        String[] values = new String[DrainageType.values().length];
        int index = 0;
        for (DrainageType bt : DrainageType.values()) {
            values[index++] = bt.toString();
        }
        return values;
    }

    @Override
    public String toString() {
        return name;
    }
}
