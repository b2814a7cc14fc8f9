package com.beltelin.panchayatseva.survey.sambala.model.dao.house;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

/**
 * Whether a property is a house or an apartment. The forms store the choice as a boolean (true for
 * an apartment) by comparing the label with R.string.apartment. Labels are read from resources when
 * the class first loads.
 */
public enum HouseOrApartment {

    CHOOSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.choose_value)),
    HOUSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.title_house)),
    APARTMENT(PanchayatSevaApplication.getApp().getResources().getString(R.string.apartment));

    private final String name;

    HouseOrApartment(String stringVal) {
        this.name = stringVal;
    }

    /**
     * Labels in declaration order, CHOOSE first.
     */
    public static String[] getValues() {
        String[] values = new String[HouseOrApartment.values().length];
        int index = 0;
        for (HouseOrApartment e : HouseOrApartment.values()) {
            values[index++] = e.toString();
        }
        return values;
    }

    @Override
    public String toString() {
        return name;
    }
}
