/*
 * Lists commercial property kinds whose labels are read from the application's string resources
 * once, when the enum class initializes, so PanchayatSevaApplication.getApp() must already return
 * the application by then. getValues feeds selection lists with CHOOSE first, getEnumByString maps
 * a chosen label to a constant name, and getStringByEnum maps a stored name back to its label.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.house;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

import java.util.HashMap;
import java.util.Map;

public enum CommercialType {

    CHOOSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.choose_value)),
    CINEMA_THEATRES(PanchayatSevaApplication.getApp().getResources().getString(R.string.cinema_theatres)),
    EDUCATIONAL_INSTITUTIONS(PanchayatSevaApplication.getApp().getResources().getString(R.string.educational_institutions)),
    GODOWNS(PanchayatSevaApplication.getApp().getResources().getString(R.string.godowns)),
    HOSPITAL_AND_NURSING_HOME(PanchayatSevaApplication.getApp().getResources().getString(R.string.hospital_and_nursing_home)),
    HOTELS_LODGING_AND_RESTAURANTS(PanchayatSevaApplication.getApp().getResources().getString(R.string.hotels_lodging_and_restaurants)),
    INDUSTRIES(PanchayatSevaApplication.getApp().getResources().getString(R.string.industries)),
    OFFICES_AND_BANKS(PanchayatSevaApplication.getApp().getResources().getString(R.string.offices_and_banks)),
    SHOPS(PanchayatSevaApplication.getApp().getResources().getString(R.string.shops)),
    SHOPPING_MALLS(PanchayatSevaApplication.getApp().getResources().getString(R.string.shopping_malls)),
	OTHERS(PanchayatSevaApplication.getApp().getResources().getString(R.string.others));

    /**
     * Resource label captured at class initialization and never reassigned afterwards.
     */
    private String name;

    private CommercialType(String stringVal) {
        this.name = stringVal;
    }

    /**
     * Linear scan in declaration order; if two resource labels were equal, the earlier constant's
     * name is returned. An unmatched or null label gives null.
     */
    public static String getEnumByString(String code) {
        for (CommercialType e : CommercialType.values()) {
            if (e.name.equals(code))
                return e.name();
        }
        return null;
    }

    /**
     * Eleven labels in declaration order, so index 0 is the CHOOSE label.
     */
    public static String[] getValues() {
        String[] values = new String[CommercialType.values().length];
        int index = 0;
        for (CommercialType bt : CommercialType.values()) {
            values[index++] = bt.toString();
        }
        return values;

    }

	/**
	 * Rebuilds a name-to-label map on every call, then looks up code; e.g. "SHOPS" yields the
	 * shops label, while an unknown name or null yields null.
	 */
	public static String getStringByEnum(String code) {
		Map<String, String> commercialType = new HashMap<String, String>();
		for (CommercialType enumVal : CommercialType.values()) {
			commercialType.put(enumVal.name(), enumVal.name);
		}

		return commercialType.get(code);
	}

    @Override
    public String toString() {
        return name;
    }
}
