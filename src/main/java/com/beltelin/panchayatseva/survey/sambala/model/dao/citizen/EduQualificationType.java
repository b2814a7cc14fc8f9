/*
 * Holds the education levels offered for a citizen, each with a label read from string resources,
 * and converts between stored constant names and labels. Forms list labels from getValues or
 * getStaffEduQualificationValues, map a picked label to its constant name with getEnumByString,
 * and turn a stored name back into a label with getStringByEnum. Both list builders walk values()
 * in declaration order, so moving a constant changes their output.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.citizen;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum EduQualificationType {
    /**
     * Labels are read once, when the enum class first initializes, so the application object must
     * be reachable at that moment.
     */
    CHOOSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.choose_value)),
    NURSERY(PanchayatSevaApplication.getApp().getResources().getString(R.string.nursery)),
    PRIMARY(PanchayatSevaApplication.getApp().getResources().getString(R.string.primary)),
    SECONDARY(PanchayatSevaApplication.getApp().getResources().getString(R.string.secondary)),
    SSC(PanchayatSevaApplication.getApp().getResources().getString(R.string.ssc)),
    ITI(PanchayatSevaApplication.getApp().getResources().getString(R.string.iti)),
    INTERMEDIATE(PanchayatSevaApplication.getApp().getResources().getString(R.string.intermediate)),
    DIPLOMA(PanchayatSevaApplication.getApp().getResources().getString(R.string.diploma)),
    GRADUATE(PanchayatSevaApplication.getApp().getResources().getString(R.string.graduate)),
    POST_GRADUATE(PanchayatSevaApplication.getApp().getResources().getString(R.string.post_graduate)),
    DOCTORATE(PanchayatSevaApplication.getApp().getResources().getString(R.string.doctorate)),
    OTHERS(PanchayatSevaApplication.getApp().getResources().getString(R.string.other));

    /**
     * toString returns this label while name() still gives the constant name; the lookup methods
     * rely on that split.
     */
    private final String name;

    @Override
    public String toString() {
        return name;
    }

    EduQualificationType(String stringVal) {
        name = stringVal;
    }

    /**
     * Exact, case-sensitive label match in declaration order; null for an unknown label or for
     * null.
     */
    public static String getEnumByString(String code) {
        for (EduQualificationType eduQualificationType : EduQualificationType.values()) {
            if (eduQualificationType.name.equals(code)) {
                return eduQualificationType.name();
            }
        }
        return null;
    }

    /**
     * Drops the entries whose labels equal, ignoring case, the nursery, primary and secondary
     * strings, keeping CHOOSE first; with distinct labels that leaves 9 entries: CHOOSE, then SSC
     * through OTHERS.
     */
    public static String[] getStaffEduQualificationValues() {
        List<String> list = new ArrayList<>();
        for (EduQualificationType eduQualificationType : EduQualificationType.values()) {
            if (eduQualificationType.toString().equalsIgnoreCase(PanchayatSevaApplication.getApp().getResources().getString(R.string.nursery))
                    || eduQualificationType.toString().equalsIgnoreCase(PanchayatSevaApplication.getApp().getResources().getString(R.string.primary))
                    || eduQualificationType.toString().equalsIgnoreCase(PanchayatSevaApplication.getApp().getResources().getString(R.string.secondary))) {
                continue;
            }
            list.add(eduQualificationType.toString());
        }
        String[] str = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            str[i] = list.get(i);
        }
        return str;
    }

    /**
     * Returns labels from CHOOSE up to, but not including, a cut-off picked by age: SSC for 5 or
     * less (negative ages too), ITI up to 15, GRADUATE up to 18, POST_GRADUATE up to 21, DOCTORATE
     * up to 23; older ages get all 12. Since the loop breaks at the cut-off, OTHERS appears only
     * above 23. Example: age 17 takes the third branch and yields CHOOSE through DIPLOMA, 8
     * labels.
     */
    public static String[] getValues(int age) {
        List<String> list = new ArrayList<>();
        for (EduQualificationType eduQualificationType : EduQualificationType.values()) {
            if (age <= 5) {
                if (eduQualificationType.toString().equalsIgnoreCase(PanchayatSevaApplication.getApp().getResources().getString(R.string.ssc))) {
                    break;
                }
                list.add(eduQualificationType.toString());
            } else if (age <= 15) {
                if (eduQualificationType.toString().equalsIgnoreCase(PanchayatSevaApplication.getApp().getResources().getString(R.string.iti))) {
                    break;
                }
                list.add(eduQualificationType.toString());
            } else if (age <= 18) {
                if (eduQualificationType.toString().equalsIgnoreCase(PanchayatSevaApplication.getApp().getResources().getString(R.string.graduate))) {
                    break;
                }
                list.add(eduQualificationType.toString());
            } else if (age <= 21) {
                if (eduQualificationType.toString().equalsIgnoreCase(PanchayatSevaApplication.getApp().getResources().getString(R.string.post_graduate))) {
                    break;
                }
                list.add(eduQualificationType.toString());
            } else if (age <= 23) {
                if (eduQualificationType.toString().equalsIgnoreCase(PanchayatSevaApplication.getApp().getResources().getString(R.string.doctorate))) {
                    break;
                }
                list.add(eduQualificationType.toString());
            } else {
                list.add(eduQualificationType.toString());
            }
        }
        String[] str = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            str[i] = list.get(i);
        }
        return str;
    }

    /**
     * Builds a name-to-label map on each call; null or an unknown name gives null.
     */
    public static String getStringByEnum(String enumName) {
        Map<String, String> map = new HashMap<>();
        for (EduQualificationType eduQualificationType : EduQualificationType.values()) {
            map.put(eduQualificationType.name(), eduQualificationType.name);
        }
        return map.get(enumName);
    }

}
