/*
 * Holds three construction states, a CHOOSE placeholder plus completed and not completed, with
 * labels read from string resources when the class initializes, which needs
 * PanchayatSevaApplication.getApp() to return the application first. Lookups convert between
 * labels and constant names in both directions.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.house;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

import java.util.HashMap;
import java.util.Map;

public enum ConstructionStatusType {

    CHOOSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.choose_value)),
    COMPLETED(PanchayatSevaApplication.getApp().getResources().getString(R.string.completed)),
    NOT_COMPLETED(PanchayatSevaApplication.getApp().getResources().getString(R.string.not_completed));

    private String name;

    private ConstructionStatusType(String stringVal) {
        this.name = stringVal;
    }

    /**
     * Returns the constant name for an exactly equal label, or null when none matches or code is
     * null.
     */
    public static String getEnumByString(String code) {
        for (ConstructionStatusType e : ConstructionStatusType.values()) {
            if (e.name.equals(code))
                return e.name();
        }
        return null;
    }

	/**
	 * Builds a fresh map from constant name to label per call; "COMPLETED" yields the completed
	 * label and any other string yields null.
	 */
	public static String getStringByEnum(String code) {
		Map<String, String> commercialType = new HashMap<String, String>();
		for (ConstructionStatusType enumVal : ConstructionStatusType.values()) {
			commercialType.put(enumVal.name(), enumVal.name);
		}

		return commercialType.get(code);
	}

    /**
     * Three labels, CHOOSE first.
     */
    public static String[] getValues() {
        String[] values = new String[ConstructionStatusType.values().length];
        int index = 0;
        for (ConstructionStatusType bt : ConstructionStatusType.values()) {
            values[index++] = bt.toString();
        }
        return values;
    }

    @Override
    public String toString() {
        return name;
    }
}
