/*
 * Keeps a fixed list of caste choices, each constant carrying display text read from the app's
 * string resources, and converts between a constant's identifier and that text. Every text is
 * fetched through the application singleton while the enum class initializes, so the application
 * and its resources must be reachable before any constant is first touched, and the text stays
 * fixed afterwards. getValues lists the texts in declaration order, getEnumByString turns a chosen
 * text back into an identifier, and getStringByEnum turns a stored identifier into text again.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.castes;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Declaration order matters: getValues follows it, so CHOOSE sits at index 0 and OTHERS at the
 * last index, and inserting a constant shifts the index of every constant after it.
 */
public enum BCGroupDCasteNames {
    /**
     * CHOOSE is an ordinary constant, so getEnumByString on its text returns "CHOOSE" rather than
     * null.
     */
    CHOOSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.choose_value)),
    ADISAIVA(PanchayatSevaApplication.getApp().getResources().getString(R.string.adisaiva_bc_d)),
    AGARU(PanchayatSevaApplication.getApp().getResources().getString(R.string.agaru)),
    AGHAMUDIAN(PanchayatSevaApplication.getApp().getResources().getString(R.string.aghamudian)),
    AGHAMUDIAR(PanchayatSevaApplication.getApp().getResources().getString(R.string.aghamudiar)),
    ARAVA(PanchayatSevaApplication.getApp().getResources().getString(R.string.arava)),
    ARE(PanchayatSevaApplication.getApp().getResources().getString(R.string.are)),
    AREKATIKA(PanchayatSevaApplication.getApp().getResources().getString(R.string.arekatika)),
    AREVALLU_ARAOLLU(PanchayatSevaApplication.getApp().getResources().getString(R.string.arevallu_araollu)),
    ARE_SURYAVAMSHI(PanchayatSevaApplication.getApp().getResources().getString(R.string.are_suryavamshi)),
    ATAGARA(PanchayatSevaApplication.getApp().getResources().getString(R.string.atagara)),
    ATIRASA(PanchayatSevaApplication.getApp().getResources().getString(R.string.atirasa)),
    AYYARAKA(PanchayatSevaApplication.getApp().getResources().getString(R.string.ayyaraka)),
    BERIVYSYA(PanchayatSevaApplication.getApp().getResources().getString(R.string.berivysya)),
    BERI_CHETTI(PanchayatSevaApplication.getApp().getResources().getString(R.string.beri_chetti)),
    BHATRAJU(PanchayatSevaApplication.getApp().getResources().getString(R.string.bhatraju)),
    CHIPPOLU(PanchayatSevaApplication.getApp().getResources().getString(R.string.chippolu)),
    GANIKA(PanchayatSevaApplication.getApp().getResources().getString(R.string.ganika)),
    GAVARA(PanchayatSevaApplication.getApp().getResources().getString(R.string.gavara)),
    GODABA(PanchayatSevaApplication.getApp().getResources().getString(R.string.godaba)),
    HATKAR(PanchayatSevaApplication.getApp().getResources().getString(R.string.hatkar)),
    JAKKALA(PanchayatSevaApplication.getApp().getResources().getString(R.string.jakkala)),
    JINGAR(PanchayatSevaApplication.getApp().getResources().getString(R.string.jingar)),
    KACHI(PanchayatSevaApplication.getApp().getResources().getString(R.string.kachi)),
    KALAVANTHULA(PanchayatSevaApplication.getApp().getResources().getString(R.string.kalavanthula)),
    KALINGA_KOMATI(PanchayatSevaApplication.getApp().getResources().getString(R.string.kalinga_komati)),
    KALINGA_VYSYA(PanchayatSevaApplication.getApp().getResources().getString(R.string.kalinga_vysya)),
    KANDRA(PanchayatSevaApplication.getApp().getResources().getString(R.string.kandra)),
    KATIKA(PanchayatSevaApplication.getApp().getResources().getString(R.string.katika)),
    KOPPALA_VELAMA(PanchayatSevaApplication.getApp().getResources().getString(R.string.koppala_velama)),
    KOPPULA_VELAMA(PanchayatSevaApplication.getApp().getResources().getString(R.string.koppula_velama)),
    KOSHTI(PanchayatSevaApplication.getApp().getResources().getString(R.string.koshti)),
    KRISHNA_BALIJA(PanchayatSevaApplication.getApp().getResources().getString(R.string.krishna_balija)),
    KURMI(PanchayatSevaApplication.getApp().getResources().getString(R.string.kurmi)),
    LAKKAMARIKAPU(PanchayatSevaApplication.getApp().getResources().getString(R.string.lakkamarikapu)),
    MALI(PanchayatSevaApplication.getApp().getResources().getString(R.string.mali)),
    MATHURA(PanchayatSevaApplication.getApp().getResources().getString(R.string.mathura)),
    MUDIRAJ(PanchayatSevaApplication.getApp().getResources().getString(R.string.mudiraj)),
    MUNNURU_KAPU(PanchayatSevaApplication.getApp().getResources().getString(R.string.munnuru_kapu)),
    MUTRASI(PanchayatSevaApplication.getApp().getResources().getString(R.string.mutrasi)),
    NAGARALU(PanchayatSevaApplication.getApp().getResources().getString(R.string.nagaralu)),
    NAGAVAMSAM(PanchayatSevaApplication.getApp().getResources().getString(R.string.nagavamsam)),
    PASSI(PanchayatSevaApplication.getApp().getResources().getString(R.string.passi)),
    POLINATIVELAMA(PanchayatSevaApplication.getApp().getResources().getString(R.string.polinativelama)),
    RANGAREZBHAVASARA_KSHATRIYA(PanchayatSevaApplication.getApp().getResources().getString(R.string.rangarezbhavasara_kshatriya)),
    RANGARIJU(PanchayatSevaApplication.getApp().getResources().getString(R.string.rangariju)),
    SADARA(PanchayatSevaApplication.getApp().getResources().getString(R.string.sadara)),
    SADARU(PanchayatSevaApplication.getApp().getResources().getString(R.string.sadaru)),
    SADHU_CHETTY(PanchayatSevaApplication.getApp().getResources().getString(R.string.sadhu_chetty)),
    SAGARA(PanchayatSevaApplication.getApp().getResources().getString(R.string.sagara)),
    SATANI(PanchayatSevaApplication.getApp().getResources().getString(R.string.satani)),
    SISTAKARNAM(PanchayatSevaApplication.getApp().getResources().getString(R.string.sistakarnam)),
    SONDI(PanchayatSevaApplication.getApp().getResources().getString(R.string.sondi)),
    SUNDI(PanchayatSevaApplication.getApp().getResources().getString(R.string.sundi)),
    SURYABALIJA(PanchayatSevaApplication.getApp().getResources().getString(R.string.suryabalija)),
    TAMBALI(PanchayatSevaApplication.getApp().getResources().getString(R.string.tambali)),
    TAMMALI(PanchayatSevaApplication.getApp().getResources().getString(R.string.tammali)),
    TENNGOLLU(PanchayatSevaApplication.getApp().getResources().getString(R.string.tenngollu)),
    TURUPUKAPUS_OR_GAJULAKAPUS_BC_D(PanchayatSevaApplication.getApp().getResources().getString(R.string.turupukapus_gajulakapus)),
    UPPARA(PanchayatSevaApplication.getApp().getResources().getString(R.string.uppara)),
    VANJARA(PanchayatSevaApplication.getApp().getResources().getString(R.string.vanjara)),
    VARALA(PanchayatSevaApplication.getApp().getResources().getString(R.string.varala)),
    VEERA_SHAIVA_LINGAYAT(PanchayatSevaApplication.getApp().getResources().getString(R.string.veera_shaiva_lingayat)),
    YADAVA(PanchayatSevaApplication.getApp().getResources().getString(R.string.yadava)),
    OTHERS(PanchayatSevaApplication.getApp().getResources().getString(R.string.other));


    private int resourceId;
    /**
     * Display text, not Enum.name(): e.name is the resource label while e.name() is the identifier
     * such as "AGARU", and the lookups below rely on that difference.
     */
    private String name;

    /**
     * Runs once per constant during class initialization with the already resolved resource
     * string; nothing later updates it.
     */
    BCGroupDCasteNames(String stringVal) {
        name = stringVal;
    }

    /**
     * Reverse lookup from display text to identifier by a linear scan in declaration order, so if
     * two constants resolved to the same text the first one wins.
     */
    public static String getEnumByString(String code) {
        for (BCGroupDCasteNames e : BCGroupDCasteNames.values()) {
            // Example: passing the text stored for MUDIRAJ returns the string "MUDIRAJ", the
            // identifier rather than the label.
            if (e.name.equals(code)) return e.name();
        }
        // Reached for any unmatched text, including null, since equals on a non-null label is
        // false for null.
        return null;
    }

    /**
     * Forward lookup from identifier to display text; a new HashMap of every constant is built on
     * each call, and identifiers are unique, so no entry overwrites another.
     */
    public static String getStringByEnum(String enumName) {
        Map<String, String> map = new HashMap<>();
        for (BCGroupDCasteNames type : values())
            map.put(type.name(), type.name);
        // Matching is case-sensitive and never throws, unlike valueOf: "AGARU" yields its text,
        // while "agaru", an unknown name or null yield null.
        return map.get(enumName);
    }

    public static String[] getValues() {

        String[] result = new String[BCGroupDCasteNames.values().length];
        int i = 0;
        for (BCGroupDCasteNames r : BCGroupDCasteNames.values()) {
            // toString is overridden to return the display text, so the array holds labels, not
            // identifiers; slot 0 holds the CHOOSE text.
            result[i] = r.toString();
            i++;
        }
        return result;
    }

    /**
     * String concatenation and any code that prints a constant therefore show the resource text;
     * code needing the stable identifier must call name() instead.
     */
    @Override
    public String toString() {
        return name;
    }
}
