package com.beltelin.panchayatseva.survey.sambala.model.dao.castes;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

/**
 * BC group C has a single real option between the CHOOSE placeholder and OTHERS. Labels are fixed
 * when the class is initialized.
 */
public enum BCGroupCCasteNames {

    /* Enum constant, returning string value based on resource ids
     * this return result based on current locale, resources are
     * changing based on locale or configuration */
    CHOOSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.choose_value)),
    CHRISTIANS(PanchayatSevaApplication.getApp().getResources().getString(R.string.christians)),
    OTHERS(PanchayatSevaApplication.getApp().getResources().getString(R.string.other));
    private String name;
    private int resourceId;

    BCGroupCCasteNames(String stringVal) {
        name = stringVal;
    }

    public static String getEnumByString(String code) {
        for (BCGroupCCasteNames e : BCGroupCCasteNames.values()) {
            if (e.name.equals(code))
                return e.name();
        }
        return null;
    }

    /**
     * Every constant resolves here. null and any other identifier return null.
     * The concatenation goes through toString(), so the result is the label.
     */
    public static String getStringByEnum(String enumName) {
        for (BCGroupCCasteNames e : BCGroupCCasteNames.values()) {
            if (e.name().equals(enumName))
                return e + "";
        }
        return null;
    }

    public static String[] getValues() {
        String[] values = new String[BCGroupCCasteNames.values().length];
        int i = 0;
        for (BCGroupCCasteNames c : BCGroupCCasteNames.values()) {
            values[i] = c.toString();
            i++;
        }
        return values;
    }

    public String toString() {
        return name;
    }

}
