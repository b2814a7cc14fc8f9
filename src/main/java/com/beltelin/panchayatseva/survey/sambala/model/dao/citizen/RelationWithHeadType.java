/*
 * Supplies the choices for a household member's relation to the head of the household. Each
 * constant carries a label read from the app's string resources when the enum class is first
 * initialized. A static table maps each head-gender, head-status, person-gender, person-status
 * combination to the relations allowed for it. The four-argument getValues turns one combination
 * into labels with CHOOSE first, and the no-argument getValues lists every label. getEnumByString
 * and getStringByEnum convert between a label and a constant name, so a picked label can be kept
 * as its constant name and shown again later.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.citizen;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Constants keep their declaration order in values(). That order fixes the order of the
 * no-argument getValues result and the search order of getEnumByString.
 */
public enum RelationWithHeadType {

    /**
     * Each label is fetched once, during class initialization, through
     * PanchayatSevaApplication.getApp(). The application object must therefore be available before
     * this enum is first touched, and a resource change made afterwards is not reflected in these
     * labels.
     */
    CHOOSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.choose_value)),
    BROTHER(PanchayatSevaApplication.getApp().getResources().getString(R.string.brother)),
    DAUGHTER(PanchayatSevaApplication.getApp().getResources().getString(R.string.daughter)),
    HUSBAND(PanchayatSevaApplication.getApp().getResources().getString(R.string.husband)),
    SISTER(PanchayatSevaApplication.getApp().getResources().getString(R.string.sister)),
    SON(PanchayatSevaApplication.getApp().getResources().getString(R.string.son)),
    WIFE(PanchayatSevaApplication.getApp().getResources().getString(R.string.wife)),
    OTHERS(PanchayatSevaApplication.getApp().getResources().getString(R.string.other));

    // Key: head gender + head marital status + person gender + person marital status
    private final static Map<String, List<RelationWithHeadType>> RELATION_MAP = new HashMap<>();
    /**
     * Holds the localized label and shadows Enum.name(). Inside this enum, e.name is the label and
     * e.name() is the constant name such as WIFE. toString returns this field, which is why
     * String.valueOf on a constant yields the label.
     */
    private final String name;

    /**
     * Stores the resource string from the constant declaration as that constant's label.
     */
    private RelationWithHeadType(String stringVal) {
        this.name = stringVal;
    }

    static {
        // Keys join four name() strings with no separator, so MALE, SINGLE, MALE, SINGLE gives
        // MALESINGLEMALESINGLE, and getValues rebuilds keys from its arguments the same way. Each
        // list is wrapped in a new ArrayList because getValues later inserts CHOOSE into it. A
        // list from Arrays.asList is fixed-size and Collections.singletonList is immutable, so
        // adding to either would throw UnsupportedOperationException. The order written here is
        // the order the labels come back in, after CHOOSE. Putting the same key twice replaces the
        // earlier list.
        RELATION_MAP.put(
                GenderType.MALE.name() + MartialStatusType.SINGLE.name() + GenderType.MALE.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, BROTHER})));

        RELATION_MAP.put(
                GenderType.MALE.name() + MartialStatusType.SINGLE.name() + GenderType.FEMALE.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, SISTER})));

        // For a SINGLE person of gender OTHER, every entry in this table lists SON, DAUGHTER,
        // BROTHER and SISTER together with OTHERS, whatever the head's gender or status; only the
        // order of those labels differs.
        RELATION_MAP.put(
                GenderType.MALE.name() + MartialStatusType.SINGLE.name() + GenderType.OTHER.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, SON, DAUGHTER, BROTHER, SISTER})));

        RELATION_MAP.put(
                GenderType.MALE.name() + MartialStatusType.MARRIED.name() + GenderType.MALE.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, SON})));

        RELATION_MAP.put(
                GenderType.MALE.name() + MartialStatusType.MARRIED.name() + GenderType.FEMALE.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, DAUGHTER})));

        // WIFE is offered only here and for a married OTHER-gender person under a married MALE
        // head.
        RELATION_MAP.put(
                GenderType.MALE.name() + MartialStatusType.MARRIED.name() + GenderType.FEMALE.name() + MartialStatusType.MARRIED.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, WIFE})));

        RELATION_MAP.put(
                GenderType.MALE.name() + MartialStatusType.MARRIED.name() + GenderType.OTHER.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, SON, DAUGHTER, BROTHER, SISTER})));

        RELATION_MAP.put(
                GenderType.MALE.name() + MartialStatusType.DIVORCED.name() + GenderType.MALE.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, SON})));

        RELATION_MAP.put(
                GenderType.MALE.name() + MartialStatusType.DIVORCED.name() + GenderType.FEMALE.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, DAUGHTER})));

        RELATION_MAP.put(
                GenderType.MALE.name() + MartialStatusType.DIVORCED.name() + GenderType.OTHER.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, SISTER, DAUGHTER, SON, BROTHER})));

        RELATION_MAP.put(
                GenderType.MALE.name() + MartialStatusType.WIDOWER.name() + GenderType.MALE.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, SON})));

        RELATION_MAP.put(
                GenderType.MALE.name() + MartialStatusType.WIDOWER.name() + GenderType.FEMALE.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, DAUGHTER})));

        RELATION_MAP.put(
                GenderType.MALE.name() + MartialStatusType.WIDOWER.name() + GenderType.OTHER.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, SON, DAUGHTER, BROTHER, SISTER})));

        // Heads of gender OTHER are keyed with WIDOWER here and with WIDOWED further down, while
        // MALE heads use only WIDOWER and FEMALE heads only WIDOWED. A combination is found only
        // if the caller passes the exact status name used in its key. For both widowed OTHER-head
        // groups the specific relations come first and OTHERS last.
        RELATION_MAP.put(
                GenderType.OTHER.name() + MartialStatusType.WIDOWER.name() + GenderType.FEMALE.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{DAUGHTER, SISTER, OTHERS})));

        RELATION_MAP.put(
                GenderType.OTHER.name() + MartialStatusType.WIDOWER.name() + GenderType.MALE.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{SON, BROTHER, OTHERS})));

        RELATION_MAP.put(
                GenderType.OTHER.name() + MartialStatusType.WIDOWER.name() + GenderType.OTHER.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{DAUGHTER, SISTER, SON, BROTHER, OTHERS})));

        RELATION_MAP.put(
                GenderType.MALE.name() + MartialStatusType.LIVING_RELATION.name() + GenderType.MALE.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, SON})));

        RELATION_MAP.put(
                GenderType.MALE.name() + MartialStatusType.LIVING_RELATION.name() + GenderType.FEMALE.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, DAUGHTER})));

        // When both head and person are in LIVING_RELATION, OTHERS is the only relation offered
        // besides CHOOSE.
        RELATION_MAP.put(
                GenderType.MALE.name() + MartialStatusType.LIVING_RELATION.name() + GenderType.FEMALE.name() + MartialStatusType.LIVING_RELATION.name(),
                new ArrayList<>(Collections.singletonList(OTHERS)));

        RELATION_MAP.put(
                GenderType.MALE.name() + MartialStatusType.LIVING_RELATION.name() + GenderType.OTHER.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, SON, DAUGHTER, BROTHER, SISTER})));

        RELATION_MAP.put(
                GenderType.FEMALE.name() + MartialStatusType.SINGLE.name() + GenderType.MALE.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, BROTHER})));

        RELATION_MAP.put(
                GenderType.FEMALE.name() + MartialStatusType.SINGLE.name() + GenderType.FEMALE.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, SISTER})));

        RELATION_MAP.put(
                GenderType.FEMALE.name() + MartialStatusType.SINGLE.name() + GenderType.OTHER.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, SON, DAUGHTER, BROTHER, SISTER})));

        RELATION_MAP.put(
                GenderType.FEMALE.name() + MartialStatusType.MARRIED.name() + GenderType.MALE.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, SON})));

        // HUSBAND is offered only here and for a married OTHER-gender person under a married
        // FEMALE head.
        RELATION_MAP.put(
                GenderType.FEMALE.name() + MartialStatusType.MARRIED.name() + GenderType.MALE.name() + MartialStatusType.MARRIED.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, HUSBAND})));

        RELATION_MAP.put(
                GenderType.FEMALE.name() + MartialStatusType.MARRIED.name() + GenderType.FEMALE.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, DAUGHTER})));

        RELATION_MAP.put(
                GenderType.FEMALE.name() + MartialStatusType.MARRIED.name() + GenderType.OTHER.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, SON, DAUGHTER, BROTHER, SISTER})));

        RELATION_MAP.put(
                GenderType.OTHER.name() + MartialStatusType.MARRIED.name() + GenderType.FEMALE.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, SISTER, DAUGHTER})));

        RELATION_MAP.put(
                GenderType.OTHER.name() + MartialStatusType.MARRIED.name() + GenderType.MALE.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, BROTHER, SON})));

        RELATION_MAP.put(
                GenderType.OTHER.name() + MartialStatusType.MARRIED.name() + GenderType.OTHER.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, SISTER, DAUGHTER, SON, BROTHER})));

        RELATION_MAP.put(
                GenderType.FEMALE.name() + MartialStatusType.DIVORCED.name() + GenderType.MALE.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, SON})));

        RELATION_MAP.put(
                GenderType.FEMALE.name() + MartialStatusType.DIVORCED.name() + GenderType.FEMALE.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, DAUGHTER})));

        RELATION_MAP.put(
                GenderType.FEMALE.name() + MartialStatusType.DIVORCED.name() + GenderType.OTHER.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, SISTER, DAUGHTER, SON, BROTHER})));

        RELATION_MAP.put(
                GenderType.FEMALE.name() + MartialStatusType.WIDOWED.name() + GenderType.MALE.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, SON})));

        RELATION_MAP.put(
                GenderType.FEMALE.name() + MartialStatusType.WIDOWED.name() + GenderType.FEMALE.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, DAUGHTER})));

        RELATION_MAP.put(
                GenderType.FEMALE.name() + MartialStatusType.WIDOWED.name() + GenderType.OTHER.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, SISTER, DAUGHTER, SON, BROTHER})));

        RELATION_MAP.put(
                GenderType.OTHER.name() + MartialStatusType.WIDOWED.name() + GenderType.MALE.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{SON, BROTHER, OTHERS})));

        RELATION_MAP.put(
                GenderType.OTHER.name() + MartialStatusType.WIDOWED.name() + GenderType.FEMALE.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{DAUGHTER, SISTER, OTHERS})));

        RELATION_MAP.put(
                GenderType.OTHER.name() + MartialStatusType.WIDOWED.name() + GenderType.OTHER.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{SON, BROTHER, SISTER, DAUGHTER, OTHERS})));

        RELATION_MAP.put(
                GenderType.FEMALE.name() + MartialStatusType.LIVING_RELATION.name() + GenderType.MALE.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, SON})));

        RELATION_MAP.put(
                GenderType.FEMALE.name() + MartialStatusType.LIVING_RELATION.name() + GenderType.MALE.name() + MartialStatusType.LIVING_RELATION.name(),
                new ArrayList<>(Collections.singletonList(OTHERS)));

        RELATION_MAP.put(
                GenderType.FEMALE.name() + MartialStatusType.LIVING_RELATION.name() + GenderType.FEMALE.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, DAUGHTER})));

        RELATION_MAP.put(
                GenderType.FEMALE.name() + MartialStatusType.LIVING_RELATION.name() + GenderType.OTHER.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, SON, DAUGHTER, BROTHER, SISTER})));

        RELATION_MAP.put(
                GenderType.OTHER.name() + MartialStatusType.LIVING_RELATION.name() + GenderType.MALE.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, BROTHER, SON})));

        RELATION_MAP.put(
                GenderType.OTHER.name() + MartialStatusType.LIVING_RELATION.name() + GenderType.FEMALE.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, DAUGHTER, SISTER})));

        RELATION_MAP.put(
                GenderType.OTHER.name() + MartialStatusType.LIVING_RELATION.name() + GenderType.OTHER.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, BROTHER, SON, SISTER, DAUGHTER})));

        // An OTHER-gender person in LIVING_RELATION under an OTHER-gender head in LIVING_RELATION
        // gets only OTHERS.
        RELATION_MAP.put(
                GenderType.OTHER.name() + MartialStatusType.LIVING_RELATION.name() + GenderType.OTHER.name() + MartialStatusType.LIVING_RELATION.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS})));

        // A married OTHER-gender person may be WIFE under a married MALE head and HUSBAND under a
        // married FEMALE head. In these two entries the spouse comes before OTHERS.
        RELATION_MAP.put(
                GenderType.MALE.name() + MartialStatusType.MARRIED.name() + GenderType.OTHER.name() + MartialStatusType.MARRIED.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{WIFE, OTHERS})));

        RELATION_MAP.put(
                GenderType.FEMALE.name() + MartialStatusType.MARRIED.name() + GenderType.OTHER.name() + MartialStatusType.MARRIED.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{HUSBAND, OTHERS})));

        RELATION_MAP.put(
                GenderType.OTHER.name() + MartialStatusType.SINGLE.name() + GenderType.MALE.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, SON, BROTHER})));

        RELATION_MAP.put(
                GenderType.OTHER.name() + MartialStatusType.SINGLE.name() + GenderType.FEMALE.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, SISTER, DAUGHTER})));

        RELATION_MAP.put(
                GenderType.OTHER.name() + MartialStatusType.SINGLE.name() + GenderType.OTHER.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, SISTER, DAUGHTER, SON, BROTHER})));

        RELATION_MAP.put(
                GenderType.OTHER.name() + MartialStatusType.DIVORCED.name() + GenderType.FEMALE.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, DAUGHTER})));

        RELATION_MAP.put(
                GenderType.OTHER.name() + MartialStatusType.DIVORCED.name() + GenderType.MALE.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, SON})));

        RELATION_MAP.put(
                GenderType.OTHER.name() + MartialStatusType.DIVORCED.name() + GenderType.OTHER.name() + MartialStatusType.SINGLE.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS, DAUGHTER, SON, SISTER, BROTHER})));

        // A married person under a SINGLE head is offered only OTHERS. Combinations absent from
        // this table, such as any person who is DIVORCED, produce an empty array from getValues.
        RELATION_MAP.put(
                GenderType.MALE.name() + MartialStatusType.SINGLE.name() + GenderType.MALE.name() + MartialStatusType.MARRIED.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS})));

        RELATION_MAP.put(
                GenderType.MALE.name() + MartialStatusType.SINGLE.name() + GenderType.FEMALE.name() + MartialStatusType.MARRIED.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS})));

        RELATION_MAP.put(
                GenderType.MALE.name() + MartialStatusType.SINGLE.name() + GenderType.OTHER.name() + MartialStatusType.MARRIED.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS})));

        RELATION_MAP.put(
                GenderType.FEMALE.name() + MartialStatusType.SINGLE.name() + GenderType.MALE.name() + MartialStatusType.MARRIED.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS})));

        RELATION_MAP.put(
                GenderType.FEMALE.name() + MartialStatusType.SINGLE.name() + GenderType.FEMALE.name() + MartialStatusType.MARRIED.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS})));

        RELATION_MAP.put(
                GenderType.FEMALE.name() + MartialStatusType.SINGLE.name() + GenderType.OTHER.name() + MartialStatusType.MARRIED.name(),
                new ArrayList<>(Arrays.asList(new RelationWithHeadType[]{OTHERS})));

    }

    /**
     * Reverse lookup from a label to its constant name, so the label of WIFE gives "WIFE".
     * Constants are checked in declaration order, so if two labels were equal the earlier constant
     * would win. An unmatched or null code gives null, because equals on a label is false for
     * null.
     */
    public static String getEnumByString(String code) {
        for (RelationWithHeadType e : RelationWithHeadType.values()) {
            if (e.name.equals(code)) {
                return e.name();
            }
        }
        return null;
    }

    /**
     * Returns the labels allowed for one household combination. The arguments must be the exact
     * constant names used in the table's keys, not labels. Any other spelling, a null, or an
     * unlisted combination yields an empty array rather than null.
     */
    public static String[] getValues(String headGender, String headMartialStatus, String personGender, String personMartialStatus) {
        String[] values;

        // No separator is added, so the pieces must match the table's pieces exactly, including
        // case. For example, MALE + MARRIED + FEMALE + SINGLE becomes MALEMARRIEDFEMALESINGLE,
        // which finds [OTHERS, DAUGHTER].
        String key = headGender + headMartialStatus + personGender + personMartialStatus;
        List<RelationWithHeadType> relationList = RELATION_MAP.get(key);

        // An unknown key returns an empty array, never null, so callers can loop over the result
        // without a null check.
        if (null == relationList) {
            return new String[0];
        }

        // This inserts into the list held in RELATION_MAP itself. The first call for a key adds
        // CHOOSE permanently and later calls skip the insert, keeping exactly one CHOOSE at the
        // front. For example, MALE, MARRIED, FEMALE, MARRIED holds [OTHERS, WIFE], becomes
        // [CHOOSE, OTHERS, WIFE], and returns those three labels.
        if (!relationList.contains(CHOOSE)) {
            relationList.add(0, CHOOSE);
        }

        // The array is sized after the insert, so it includes the slot for CHOOSE.
        values = new String[relationList.size()];

        // String.valueOf calls toString, so each element becomes its localized label rather than
        // its constant name; getEnumByString maps a chosen label back.
        for (int i = 0; i < relationList.size(); i++) {
            values[i] = String.valueOf(relationList.get(i));
        }

        return values;
    }

    /**
     * Lists every constant's label in declaration order, CHOOSE first, without filtering by any
     * household combination.
     */
    public static String[] getValues() {
        String[] results = new String[RelationWithHeadType.values().length];
        int i = 0;
        for (RelationWithHeadType value : RelationWithHeadType.values()) {
            results[i++] = value.toString();
        }
        return results;
    }

    /**
     * Maps a constant name such as "SON" to its label. The map is rebuilt on every call and then
     * discarded; an unknown or null key returns null.
     */
    public static String getStringByEnum(String key) {
        Map<String, String> valueMap = new HashMap<>();
        for (RelationWithHeadType e : RelationWithHeadType.values()) {
            valueMap.put(e.name(), e.name);
        }
        return valueMap.get(key);
    }

    /**
     * Returning the label here is what String.valueOf in getValues relies on to produce display
     * text.
     */
    @Override
    public String toString() {
        return name;
    }
}
