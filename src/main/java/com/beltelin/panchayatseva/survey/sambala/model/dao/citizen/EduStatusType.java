/*
 * Lists a citizen's education status with labels read from string resources, converts between
 * constant names and labels, and decides from a stored status name whether a qualification should
 * be asked. Labels are read once at enum class initialization, so the application object must be
 * available before first use.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.citizen;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum EduStatusType {
    CHOOSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.choose_value)),
    STUDYING(PanchayatSevaApplication.getApp().getResources().getString(R.string.studying)),
    COMPLETED(PanchayatSevaApplication.getApp().getResources().getString(R.string.completed)),
    DISCONTINUED(PanchayatSevaApplication.getApp().getResources().getString(R.string.discontinued)),
    ILLITERATE(PanchayatSevaApplication.getApp().getResources().getString(R.string.illiterate));

    private String name;

    @Override
    public String toString() {
        return name;
    }

    EduStatusType(String stringVal) {
        name = stringVal;
    }

    /**
     * Exact, case-sensitive label lookup; returns null when no label matches, including for null.
     */
    public static String getEnumByString(String code) {
        for (EduStatusType eduStatusType : EduStatusType.values()) {
            if (eduStatusType.name.equals(code)) {
                return eduStatusType.name();
            }
        }
        return null;
    }

    /**
     * For age 5 or less the loop stops at COMPLETED, giving only CHOOSE and STUDYING; any older
     * age gives all five labels, from CHOOSE to ILLITERATE.
     */
    public static String[] getValues(int age) {
        List<String> list = new ArrayList<>();
        for (EduStatusType eduStatusType : EduStatusType.values()) {
            if (age <= 5) {
                if (eduStatusType.toString().equalsIgnoreCase(PanchayatSevaApplication.getApp().getResources().getString(R.string.completed))) {
                    break;
                }
                list.add(eduStatusType.toString());
            } else {
                list.add(eduStatusType.toString());
            }
        }
        String[] str = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            str[i] = list.get(i);
        }
        return str;
    }

    /**
     * Builds the name-to-label map on each call; unknown or null names give null.
     */
    public static String getStringByEnum(String enumName) {
        Map<String, String> map = new HashMap<>();
        for (EduStatusType eduStatusType : EduStatusType.values()) {
            map.put(eduStatusType.name(), eduStatusType.name);
        }
        return map.get(enumName);
    }

    /**
     * Expects a constant name, not a label: true only for STUDYING, COMPLETED and DISCONTINUED, so
     * CHOOSE, ILLITERATE, null or a label string all give false.
     */
    public static boolean isShowingQualification(String educationStatusEnum) {
        return STUDYING.name().equals(educationStatusEnum) ||
                COMPLETED.name().equals(educationStatusEnum) ||
                DISCONTINUED.name().equals(educationStatusEnum);
    }
}
