/*
 * Lists religion choices, with CHOOSE first, whose labels are read from the app's string resources
 * when the enum class is first initialized. getValues gives all labels in declaration order, and
 * getEnumByString and getStringByEnum convert a label to its constant name and back.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.citizen;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

import java.util.HashMap;
import java.util.Map;

public enum ReligionType {

    CHOOSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.choose_value)),
    ATHEIST(PanchayatSevaApplication.getApp().getResources().getString(R.string.atheist)),
    BUDDHIST(PanchayatSevaApplication.getApp().getResources().getString(R.string.buddhist)),
    CHRISTIAN(PanchayatSevaApplication.getApp().getResources().getString(R.string.christian)),
    CONFIDENTIAL(PanchayatSevaApplication.getApp().getResources().getString(R.string.confidential)),
    HINDU(PanchayatSevaApplication.getApp().getResources().getString(R.string.hindu)),
    ISLAM(PanchayatSevaApplication.getApp().getResources().getString(R.string.islam)),
    JAIN(PanchayatSevaApplication.getApp().getResources().getString(R.string.jain)),
    NOT_KNOWN(PanchayatSevaApplication.getApp().getResources().getString(R.string.not_known)),
    PARSI(PanchayatSevaApplication.getApp().getResources().getString(R.string.parsi)),
    SIKH(PanchayatSevaApplication.getApp().getResources().getString(R.string.sikh)),
    TRIBAL(PanchayatSevaApplication.getApp().getResources().getString(R.string.tribal)),
    OTHERS(PanchayatSevaApplication.getApp().getResources().getString(R.string.others));

    /**
     * The label; it shadows Enum.name(), so e.name is display text and e.name() is the constant
     * name. It is not reassigned after construction.
     */
    private String name;

    private ReligionType(String stringVal) {
        this.name = stringVal;
    }

    /**
     * Label to constant name, taking the first match in declaration order; returns null if nothing
     * matches.
     */
    public static String getEnumByString(String code) {
        for (ReligionType e : ReligionType.values()) {
            if (e.name.equals(code)) {
                return e.name();
            }
        }
        return null;
    }

    /**
     * Every label, CHOOSE included, in declaration order.
     */
    public static String[] getValues() {
        String[] results = new String[ReligionType.values().length];
        int i = 0;
        for (ReligionType value : ReligionType.values()) {
            results[i++] = value.toString();
        }
        return results;
    }

    /**
     * Constant name to label via a map rebuilt on each call; an unknown or null key returns null.
     */
    public static String getStringByEnum(String key) {
        Map<String, String> valueMap = new HashMap<>();
        for (ReligionType e : ReligionType.values()) {
            valueMap.put(e.name(), e.name);
        }
        return valueMap.get(key);
    }

    @Override
    public String toString() {
        return name;
    }
}
