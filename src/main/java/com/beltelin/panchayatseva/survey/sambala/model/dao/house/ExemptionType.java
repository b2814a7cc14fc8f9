/*
 * Enumerates 18 exemption categories whose labels come from string resources at class
 * initialization, which needs PanchayatSevaApplication.getApp() to return the application before
 * first use. getValues and getValuesForHouse build label arrays for selection lists, the second
 * leaving out the open-lands entry. getEnumByString maps a chosen label to a constant name, and
 * getStringByEnum maps a stored name back to its label. All results are plain strings, and unknown
 * input yields null.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.house;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum ExemptionType {

    CHOOSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.choose_value)),
    ANCIENT_MONUMENTS(PanchayatSevaApplication.getApp().getResources().getString(R.string.ancient_monuments)),
    ARV_OR_CAP_EXEMPTION(PanchayatSevaApplication.getApp().getResources().getString(R.string.arv_or_cap_exemption)),
    CENTRAL_OR_STATE_PROPERTY(PanchayatSevaApplication.getApp().getResources().getString(R.string.central_or_state_property)),
    CHARITABLE_HOSPITALS(PanchayatSevaApplication.getApp().getResources().getString(R.string.charitable_hospitals)),
    CHOULTARIES(PanchayatSevaApplication.getApp().getResources().getString(R.string.choultaries)),
    CHURCH(PanchayatSevaApplication.getApp().getResources().getString(R.string.church)),
    COLLAPSED_HOUSES(PanchayatSevaApplication.getApp().getResources().getString(R.string.collapsed_houses)),
    EDUCATIONAL_INSTITUTIONS(PanchayatSevaApplication.getApp().getResources().getString(R.string.educational_institutions)),
    ELECTRICITY_TRANSCO(PanchayatSevaApplication.getApp().getResources().getString(R.string.electricity_transco)),
    GP_PROPERTY(PanchayatSevaApplication.getApp().getResources().getString(R.string.gram_panchayat_property)),
    MAZEED(PanchayatSevaApplication.getApp().getResources().getString(R.string.mazeed)),
    OPEN_LANDS(PanchayatSevaApplication.getApp().getResources().getString(R.string.open_lands)),
    PUBLIC_WORSHIP(PanchayatSevaApplication.getApp().getResources().getString(R.string.public_worship)),
    RTC(PanchayatSevaApplication.getApp().getResources().getString(R.string.rtc)),
    TEMPLES(PanchayatSevaApplication.getApp().getResources().getString(R.string.temples)),
    WAQF_BOARD_PROPERTY(PanchayatSevaApplication.getApp().getResources().getString(R.string.waqf_board_property)),
	OTHERS(PanchayatSevaApplication.getApp().getResources().getString(R.string.others));

    /**
     * Label fixed in the constructor and returned by toString.
     */
    private final String name;

    private ExemptionType(String stringVal) {
        this.name = stringVal;
    }

    /**
     * First match in declaration order wins; the comparison is exact and case-sensitive, and no
     * match or a null code gives null.
     */
    public static String getEnumByString(String code) {
        for (ExemptionType e : ExemptionType.values()) {
            if (e.name.equals(code))
                return e.name();
        }
        return null;
    }

    /**
     * All 18 labels, with the CHOOSE label at index 0.
     */
    public static String[] getValues() {
        String[] values = new String[ExemptionType.values().length];
        int index = 0;
        for (ExemptionType bt : ExemptionType.values()) {
            values[index++] = bt.toString();
        }
        return values;
    }

    /**
     * Filters by constant, not by label, so only OPEN_LANDS is dropped even if another constant's
     * label reads the same; the 18 constants give 17 labels in their declared order.
     */
    public static String[] getValuesForHouse() {
        List<String> values = new ArrayList<>();

        for (ExemptionType bt : ExemptionType.values()) {
            if(!bt.equals(ExemptionType.OPEN_LANDS)) {
                values.add(bt.toString());
            }
        }
        // Copies the list into an array of exactly its size, keeping order.
        String[] finalValues = new String[values.size()];
        for(int i = 0; i < values.size(); i++) {
            finalValues[i] = values.get(i);
        }
        return finalValues;
    }

	/**
	 * Builds a name-to-label map on each call; "GP_PROPERTY" yields the
	 * R.string.gram_panchayat_property label, and an unknown name or null yields null.
	 */
	public static String getStringByEnum(String code) {
		Map<String, String> exemptionTypeMap = new HashMap<String, String>();
		for (ExemptionType enumVal : ExemptionType.values()) {
			exemptionTypeMap.put(enumVal.name(), enumVal.name);
		}

		return exemptionTypeMap.get(code);
	}

    @Override
    public String toString() {
        return name;
    }
}
