/*
 * Lists the occupations offered for a citizen, each labelled from string resources, and converts
 * between stored constant names and display labels. getValues feeds a picker with every label in
 * declaration order, getEnumByString turns the picked label into the constant name to store, and
 * getStringByEnum turns a stored name back into its label. The labels are fixed when the enum
 * class is first initialized, which requires the application object to be reachable at that
 * moment.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.citizen;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

import java.util.HashMap;
import java.util.Map;

public enum EmpOccupationType {
    /**
     * CHOOSE is declared first so that it leads the list from getValues; its label comes from the
     * same choose string used by the education and illness enums here.
     */
    CHOOSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.choose_value)),
    BUSINESS(PanchayatSevaApplication.getApp().getResources().getString(R.string.business)),
    CONSTRUCTION_WORKER(PanchayatSevaApplication.getApp().getResources().getString(R.string.construction_worker)),
    CULTURAL_ARTIST(PanchayatSevaApplication.getApp().getResources().getString(R.string.cultural_artist)),
    DAILY_LABOUR(PanchayatSevaApplication.getApp().getResources().getString(R.string.daily_labour)),
    EMPLOYEE_CONTRACT(PanchayatSevaApplication.getApp().getResources().getString(R.string.contract_employee)),
    EMPLOYEE_GOVT(PanchayatSevaApplication.getApp().getResources().getString(R.string.govt_employee)),
    EMPLOYEE_PART_TIME(PanchayatSevaApplication.getApp().getResources().getString(R.string.part_time_employee)),
    EMPLOYEE_PVT(PanchayatSevaApplication.getApp().getResources().getString(R.string.private_employee)),
    FACTORY_WORKER(PanchayatSevaApplication.getApp().getResources().getString(R.string.factory_worker)),
    FARMER_ANIMAL_HUSBANDRY(PanchayatSevaApplication.getApp().getResources().getString(R.string.animal_husbandry)),
    FARMER_LABOUR(PanchayatSevaApplication.getApp().getResources().getString(R.string.farmer_labour)),
    FARMER(PanchayatSevaApplication.getApp().getResources().getString(R.string.farmer)),
    JOURNALIST(PanchayatSevaApplication.getApp().getResources().getString(R.string.journalist)),
    LEASE_FARMER(PanchayatSevaApplication.getApp().getResources().getString(R.string.lease_farmer)),
    UNEMPLOYED(PanchayatSevaApplication.getApp().getResources().getString(R.string.unemployed)),
    RETIRED_GOVT_EMPLOYEE(PanchayatSevaApplication.getApp().getResources().getString(R.string.retired_govt_employee)),
    SCAVENGER(PanchayatSevaApplication.getApp().getResources().getString(R.string.scavenger)),
    SMALL_FARMER(PanchayatSevaApplication.getApp().getResources().getString(R.string.small_farmer)),
    WEAVERS(PanchayatSevaApplication.getApp().getResources().getString(R.string.weavers)),
    OTHERS(PanchayatSevaApplication.getApp().getResources().getString(R.string.others));

    private final String name;

    @Override
    public String toString() {
        return name;
    }

    EmpOccupationType(String stringVal) {
        name = stringVal;
    }

    /**
     * Matches labels exactly and case-sensitively, returning the first constant in declaration
     * order whose label equals the code; null when none does, including for null input.
     */
    public static String getEnumByString(String code) {
        for (EmpOccupationType empOccupationTypeEnum : EmpOccupationType.values()) {
            if (empOccupationTypeEnum.name.equals(code)) {
                return empOccupationTypeEnum.name();
            }
        }
        return null;
    }

    /**
     * Returns all 21 labels, CHOOSE included, in declaration order; the array is sized from
     * values(), so adding a constant needs no change here.
     */
    public static String[] getValues() {
        String[] str = new String[EmpOccupationType.values().length];
        int i = 0;
        for (EmpOccupationType landTypeEnum : EmpOccupationType.values()) {
            str[i] = landTypeEnum.toString();
            i++;
        }
        return str;
    }

    /**
     * Creates a fresh name-to-label map per call; an unknown name, a label passed by mistake, or
     * null all yield null.
     */
    public static String getStringByEnum(String enumName) {
        Map<String, String> map = new HashMap<>();
        for (EmpOccupationType components : EmpOccupationType.values()) {
            map.put(components.name(), components.name);
        }
        return map.get(enumName);
    }

}
