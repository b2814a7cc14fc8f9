/*
 * Converts marital-status choices between constant identifiers, which callers pass in and the code
 * compares against, and localized display labels from Android string resources, which every
 * getValues overload returns. Labels are read once, when the enum class first loads, so the
 * application's resources must be reachable before any member is used. The household overload
 * narrows the options by age, head-of-household role, and the head's gender and status. The other
 * overloads filter by age and gender only, or return every label.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.citizen;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum MartialStatusType {

    CHOOSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.choose_value)),
    DIVORCED(PanchayatSevaApplication.getApp().getResources().getString(R.string.divorced)),
    LIVING_RELATION(PanchayatSevaApplication.getApp().getResources().getString(R.string.living_relation)),
    MARRIED(PanchayatSevaApplication.getApp().getResources().getString(R.string.married)),
    SINGLE(PanchayatSevaApplication.getApp().getResources().getString(R.string.single)),
    WIDOWED(PanchayatSevaApplication.getApp().getResources().getString(R.string.widowed)),
    WIDOWER(PanchayatSevaApplication.getApp().getResources().getString(R.string.widower));

    /**
     * Holds the localized label that toString returns, so String.valueOf on a constant yields the
     * label while name() still yields the identifier, such as MARRIED.
     */
    private final String name;

    MartialStatusType(String stringVal) {
        name = stringVal;
    }

    /**
     * Turns a displayed label back into its identifier by exact, case-sensitive matching; an
     * unmatched or null code gives null.
     */
    public static String getEnumByString(String code) {
        for (MartialStatusType e : MartialStatusType.values()) {
            if (e.name.equals(code)) return e.name();
        }
        return null;
    }

    /**
     * The gender and status arguments are identifiers, but the result holds labels in declaration
     * order, starting with CHOOSE.
     */
    public static String[] getValues(int age, boolean isHead,String headGender,String headMaritalStatus,String personGender) {
        List<String> list = new ArrayList<>();

        if (isHead) {
            populateHeadValues(list, age, headGender);
        } else {
            populateNonHeadValues(list, age, headGender, headMaritalStatus, personGender);
        }

        return list.toArray(new String[0]);
    }

    /**
     * Age is tested first, so for a head aged 13 or under headGender is never read. Example: a
     * MALE head aged 30 gets every label except WIDOWED, while an OTHER head of any age gets only
     * CHOOSE and SINGLE.
     */
    private static void populateHeadValues(List<String> list, int age, String headGender) {
        if (age > 13 && !headGender.equals(GenderType.OTHER.name())) {
            for (MartialStatusType martialStatusType : MartialStatusType.values()) {
                list.add(String.valueOf(martialStatusType));
            }
            removeIncompatibleMaritalStatus(list, headGender);
        } else {
            list.add(String.valueOf(CHOOSE));
            list.add(String.valueOf(SINGLE));
        }
    }

    /**
     * The branches are exclusive, so at most one option is added after CHOOSE and SINGLE. Example:
     * at age 20, with a MALE head who is MARRIED and a FEMALE person, the result is CHOOSE,
     * SINGLE, MARRIED. At age 10 the same pair fails every branch and keeps only CHOOSE and
     * SINGLE. headMaritalStatus must be non-null, because one of the checks always calls equals on
     * it.
     */
    private static void populateNonHeadValues(List<String> list, int age, String headGender, String headMaritalStatus, String personGender) {
        list.add(String.valueOf(CHOOSE));
        list.add(String.valueOf(SINGLE));

        if (isEligibleForMarried(headGender, headMaritalStatus, personGender, age)) {
            list.add(String.valueOf(MARRIED));
        } else if (isEligibleForLivingRelation(headGender, headMaritalStatus, personGender)) {
            list.add(String.valueOf(LIVING_RELATION));
        } else if (isEligibleForMixedMarried(headGender, headMaritalStatus, personGender)) {
            list.add(String.valueOf(MARRIED));
        } else if(headMaritalStatus.equals(SINGLE.name()) && !personGender.equals(GenderType.OTHER.name()) && !headGender.equals(GenderType.OTHER.name())) {
            list.add(String.valueOf(MARRIED));
        }
    }

    /**
     * list.remove(Object) drops the first entry equal to the label; any other gender leaves the
     * list unchanged.
     */
    private static void removeIncompatibleMaritalStatus(List<String> list, String headGender) {
        if (headGender.equals(GenderType.MALE.name())) {
            list.remove(String.valueOf(WIDOWED));
        } else if (headGender.equals(GenderType.FEMALE.name())) {
            list.remove(String.valueOf(WIDOWER));
        }
    }

    private static boolean isEligibleForMarried(String headGender, String headMaritalStatus, String personGender, int age) {
        // Only this branch enforces a minimum age of 14; the later MARRIED branches do not.
        if(age >= 14) {
            return headMaritalStatus.equals(MARRIED.name()) && (
                    (headGender.equals(GenderType.MALE.name()) && personGender.equals(GenderType.FEMALE.name())) ||
                            (headGender.equals(GenderType.FEMALE.name()) && personGender.equals(GenderType.MALE.name()))
            );
        }
        return false;
    }

    private static boolean isEligibleForLivingRelation(String headGender, String headMaritalStatus, String personGender) {
        return headMaritalStatus.equals(LIVING_RELATION.name()) && (
                (headGender.equals(GenderType.MALE.name()) && personGender.equals(GenderType.FEMALE.name())) ||
                        (headGender.equals(GenderType.FEMALE.name()) && personGender.equals(GenderType.MALE.name())) ||
                        (headGender.equals(GenderType.OTHER.name()) && personGender.equals(GenderType.OTHER.name()))
        );
    }

    /**
     * Covers the pairs involving an OTHER person, which isEligibleForMarried rejects.
     */
    private static boolean isEligibleForMixedMarried(String headGender, String headMaritalStatus, String personGender) {
        return headMaritalStatus.equals(MARRIED.name()) && (
                (headGender.equals(GenderType.MALE.name()) && personGender.equals(GenderType.OTHER.name())) ||
                        (headGender.equals(GenderType.FEMALE.name()) && personGender.equals(GenderType.OTHER.name())) ||
                        (headGender.equals(GenderType.OTHER.name()) && personGender.equals(GenderType.OTHER.name()))
        );
    }

    /**
     * Gender is matched against GenderType's toString form, not name(). A gender matching neither
     * MALE nor FEMALE keeps both widow labels, and age 13 still gets only CHOOSE and SINGLE.
     */
    public static String[] getValues(int age,String gender) {
        List<String> list = new ArrayList<>();
        if (age <= 13) {
            list.add(String.valueOf(CHOOSE));
            list.add(String.valueOf(SINGLE));
        } else {
            for (MartialStatusType martialStatusType : MartialStatusType.values()) {
                list.add(String.valueOf(martialStatusType));
            }
            if (gender.equals(String.valueOf(GenderType.MALE))) {
                list.remove(String.valueOf(WIDOWED));
            } else if (gender.equals(String.valueOf(GenderType.FEMALE))) {
                list.remove(String.valueOf(WIDOWER));
            }
        }
        String[] stringArr = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            stringArr[i] = list.get(i);
        }
        return stringArr;
    }

    public static String[] getValues() {
        String[] strings = new String[MartialStatusType.values().length];
        int i = 0;
        for (MartialStatusType actors : MartialStatusType.values()) {
            strings[i++] = actors.toString();
        }
        return strings;
    }

    public static String[] getValues(String gender) {
        // Enum.valueOf throws IllegalArgumentException for a string that is not an exact
        // identifier and NullPointerException for null. The toString form is then compared just as
        // in the age-based overload.
        String genderValue = String.valueOf(GenderType.valueOf(gender));
        List<String> list = new ArrayList<String>();

        for (MartialStatusType v : MartialStatusType.values()) {
            list.add(String.valueOf(v));
        }

        if(genderValue.equals(String.valueOf(GenderType.MALE))) {
            list.remove(String.valueOf(WIDOWED));
        } else if(genderValue.equals(String.valueOf(GenderType.FEMALE))) {
            list.remove(String.valueOf(WIDOWER));
        }
        String[] strings = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            strings[i] = list.get(i);
        }
        return strings;
    }

    /**
     * Maps an identifier to its label, rebuilding the map on every call; an unknown or null
     * identifier returns null.
     */
    public static String getStringByEnum(String value) {
        Map<String, String> maritalStatusMap = new HashMap<>();
        for (MartialStatusType actors : MartialStatusType.values()) {
            maritalStatusMap.put(actors.name(), actors.name);
        }
        return maritalStatusMap.get(value);
    }

    public String toString() {
        return name;
    }
}
