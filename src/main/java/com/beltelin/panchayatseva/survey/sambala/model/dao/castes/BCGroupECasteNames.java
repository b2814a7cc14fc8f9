/*
 * Holds a second fixed list of caste choices, pairing each constant with display text read from
 * the app's string resources, and offers the same three conversions between identifiers and texts.
 * All texts are resolved through the application singleton when the enum class initializes, so the
 * first use of any constant needs the application and its resources in place, and later resource
 * changes do not reach the stored texts. getValues supplies the labels in declaration order,
 * getEnumByString maps a label back to its identifier, and getStringByEnum maps a stored
 * identifier to its label.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.castes;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The position of each constant fixes its index in getValues, with CHOOSE first and OTHERS last;
 * reordering or inserting constants moves the index of everything after the change.
 */
public enum BCGroupECasteNames {
    /**
     * CHOOSE takes part in every lookup like any other constant, so its text converts to "CHOOSE"
     * rather than to null.
     */
    CHOOSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.choose_value)),
    /**
     * The lookups return the constant identifier, here ACHUKATLAVANDLU, never the resource key
     * name, which differs from it.
     */
    ACHUKATLAVANDLU(PanchayatSevaApplication.getApp().getResources().getString(R.string.achukatlavandlu_ganta_sayabulu)),
    ACHUKATTLAVANDLU(PanchayatSevaApplication.getApp().getResources().getString(R.string.achukattlavandlu)),
    ACHUKOTTU_VARU(PanchayatSevaApplication.getApp().getResources().getString(R.string.achukottu_varu)),
    ACHUPANIVALLU(PanchayatSevaApplication.getApp().getResources().getString(R.string.achupanivallu)),
    ATTAROLLU(PanchayatSevaApplication.getApp().getResources().getString(R.string.attarollu)),
    ATTAR_SAIBULU(PanchayatSevaApplication.getApp().getResources().getString(R.string.attar_saibulu)),
    BONTHALA(PanchayatSevaApplication.getApp().getResources().getString(R.string.bonthala)),
    BOREWALE(PanchayatSevaApplication.getApp().getResources().getString(R.string.borewale)),
    BUDBUDKI(PanchayatSevaApplication.getApp().getResources().getString(R.string.budbudki)),
    CHAKKAETAKARE(PanchayatSevaApplication.getApp().getResources().getString(R.string.chakkaetakare)),
    CHAKKITA_KANEVALE(PanchayatSevaApplication.getApp().getResources().getString(R.string.chakkita_kanevale)),
    DARVESH(PanchayatSevaApplication.getApp().getResources().getString(R.string.darvesh)),
    DEERA_PHAKIRLU(PanchayatSevaApplication.getApp().getResources().getString(R.string.deera_phakirlu)),
    DHOBI_MUSALMAN(PanchayatSevaApplication.getApp().getResources().getString(R.string.dhobi_musalman)),
    DHOBI_MUSLIM(PanchayatSevaApplication.getApp().getResources().getString(R.string.dhobi_muslim)),
    ELUGU_BANTUVALLU(PanchayatSevaApplication.getApp().getResources().getString(R.string.elugu_bantuvallu)),
    FAKEER(PanchayatSevaApplication.getApp().getResources().getString(R.string.fakeer)),
    FAQIR(PanchayatSevaApplication.getApp().getResources().getString(R.string.faqir)),
    FHAKIR(PanchayatSevaApplication.getApp().getResources().getString(R.string.fhakir)),
    GADDI_ELUGUVALLU(PanchayatSevaApplication.getApp().getResources().getString(R.string.gaddi_eluguvallu)),
    GARADIGA(PanchayatSevaApplication.getApp().getResources().getString(R.string.garadiga)),
    GARADI_MUSLIM(PanchayatSevaApplication.getApp().getResources().getString(R.string.garadi_muslim)),
    GARADI_SAIBULU(PanchayatSevaApplication.getApp().getResources().getString(R.string.garadi_saibulu)),
    GARADOLLU(PanchayatSevaApplication.getApp().getResources().getString(R.string.garadollu)),
    GHANTA_FHAKIRLU(PanchayatSevaApplication.getApp().getResources().getString(R.string.ghanta_fhakirlu)),
    GHANTI_FHAKIR(PanchayatSevaApplication.getApp().getResources().getString(R.string.ghanti_fhakir)),
    GOSANGI_MUSLIM(PanchayatSevaApplication.getApp().getResources().getString(R.string.gosangi_muslim)),
    HABSHI(PanchayatSevaApplication.getApp().getResources().getString(R.string.habshi)),
    HAJAM(PanchayatSevaApplication.getApp().getResources().getString(R.string.hajam)),
    JASI(PanchayatSevaApplication.getApp().getResources().getString(R.string.jasi)),
    KAKKUKOTTEZINKA_SAIBULU(PanchayatSevaApplication.getApp().getResources().getString(R.string.kakkulottezinka_saibulu)),
    KANIKATTU_VALLU(PanchayatSevaApplication.getApp().getResources().getString(R.string.kanikattu_vallu)),
    KHASAB(PanchayatSevaApplication.getApp().getResources().getString(R.string.khasab)),
    KHATIK_MUSLIM(PanchayatSevaApplication.getApp().getResources().getString(R.string.khatik_muslim)),
    KHURESHI(PanchayatSevaApplication.getApp().getResources().getString(R.string.khureshi)),
    KURESHI(PanchayatSevaApplication.getApp().getResources().getString(R.string.kureshi)),
    LABBA(PanchayatSevaApplication.getApp().getResources().getString(R.string.labba)),
    LABBAI(PanchayatSevaApplication.getApp().getResources().getString(R.string.labbai)),
    LABBI(PanchayatSevaApplication.getApp().getResources().getString(R.string.labbi)),
    LABBON(PanchayatSevaApplication.getApp().getResources().getString(R.string.labbon)),
    MARATIKHASAB(PanchayatSevaApplication.getApp().getResources().getString(R.string.maratikhasab)),
    MUSALMAN_KEELU_GURRALAVALLU(PanchayatSevaApplication.getApp().getResources().getString(R.string.musalman_keelu_gurralavallu)),
    MUSLIMKATIKA(PanchayatSevaApplication.getApp().getResources().getString(R.string.muslimkatika)),
    MUSLIM_DHOBI(PanchayatSevaApplication.getApp().getResources().getString(R.string.muslim_dhobi)),
    MUSLIM_RAJAKAS(PanchayatSevaApplication.getApp().getResources().getString(R.string.muslim_rajakas)),
    NAI(PanchayatSevaApplication.getApp().getResources().getString(R.string.nai)),
    NAI_MUSILIM_NAVID(PanchayatSevaApplication.getApp().getResources().getString(R.string.nai_musilim_navid)),
    PAKEERLA(PanchayatSevaApplication.getApp().getResources().getString(R.string.pakeerla)),
    PAKEER_SAYEBULU(PanchayatSevaApplication.getApp().getResources().getString(R.string.pakeer_sayebulu)),
    PAMULAVALLU(PanchayatSevaApplication.getApp().getResources().getString(R.string.pamulavallu)),
    PATTAR_PHODULU(PanchayatSevaApplication.getApp().getResources().getString(R.string.pattar_phodulu)),
    QURESHI(PanchayatSevaApplication.getApp().getResources().getString(R.string.qureshi)),
    ROLLUKU_KAKKU_KOTTEVARU(PanchayatSevaApplication.getApp().getResources().getString(R.string.rolluku_kakku_kattevaru)),
    SHAIK(PanchayatSevaApplication.getApp().getResources().getString(R.string.shaik)),
    SHEIKH(PanchayatSevaApplication.getApp().getResources().getString(R.string.sheikh)),
    SIDDI(PanchayatSevaApplication.getApp().getResources().getString(R.string.siddi)),
    SINGALI(PanchayatSevaApplication.getApp().getResources().getString(R.string.singali)),
    SINGAMVALLU(PanchayatSevaApplication.getApp().getResources().getString(R.string.singamvallu)),
    TERUGADU_GONTALAVARU(PanchayatSevaApplication.getApp().getResources().getString(R.string.terugadu_gontalavaru)),
    THIRUGATI_GANTLA(PanchayatSevaApplication.getApp().getResources().getString(R.string.thirugati_gantla)),
    THURAKA_KASHA(PanchayatSevaApplication.getApp().getResources().getString(R.string.thuraka_kasha)),
    TSAKALAS_OR_CHAKALAS(PanchayatSevaApplication.getApp().getResources().getString(R.string.tsakalas_or_chakalas)),
    TULUKKA_VANNAN(PanchayatSevaApplication.getApp().getResources().getString(R.string.tulukka_vannam)),
    TURAKA_BUDBUDKI(PanchayatSevaApplication.getApp().getResources().getString(R.string.turaka_budbudki)),
    TURAKA_CHAKALA(PanchayatSevaApplication.getApp().getResources().getString(R.string.turaka_chakala)),
    TURAKA_CHAKALI(PanchayatSevaApplication.getApp().getResources().getString(R.string.turaka_chakali)),
    TURAKA_KASHA(PanchayatSevaApplication.getApp().getResources().getString(R.string.turaka_kasha)),
    TURAKA_SAKALA(PanchayatSevaApplication.getApp().getResources().getString(R.string.turaka_sakala)),
    YABA(PanchayatSevaApplication.getApp().getResources().getString(R.string.yaba)),
    /**
     * OTHERS reads the same R.string.other key as the OTHERS constant in BCGroupDCasteNames, so
     * both lists show identical text for it.
     */
    OTHERS(PanchayatSevaApplication.getApp().getResources().getString(R.string.other));


    private int resourceId;
    /**
     * Resource label of the constant, separate from Enum.name(), which returns the identifier; the
     * conversions below depend on keeping the two apart.
     */
    private String name;

    /**
     * Invoked once for each constant during class initialization, storing the string already
     * resolved by the argument expression.
     */
    BCGroupECasteNames(String stringVal) {
        name = stringVal;
    }

    /**
     * Scans the constants in declaration order and returns the identifier of the first one whose
     * label equals the argument; duplicate labels therefore resolve to the earliest constant.
     */
    public static String getEnumByString(String code) {
        for (BCGroupECasteNames e : BCGroupECasteNames.values()) {
            // Example: the label stored for SHAIK returns "SHAIK", while a label belonging to no
            // constant falls through the loop.
            if (e.name.equals(code)) return e.name();
        }
        // Returned for unmatched labels and for null, because equals on a non-null label returns
        // false for null.
        return null;
    }

    /**
     * Builds a fresh HashMap from every identifier to its label on each call, so the cost grows
     * with the number of constants; identifiers are unique, so no key is overwritten.
     */
    public static String getStringByEnum(String enumName) {
        Map<String, String> map = new HashMap<>();
        for (BCGroupECasteNames type : values())
            map.put(type.name(), type.name);
        // For any label t from getValues, getStringByEnum(getEnumByString(t)) returns t again,
        // even with duplicate labels, because the first match carries the same text; a lower-case,
        // unknown or null identifier yields null instead of an exception.
        return map.get(enumName);
    }

    /**
     * Builds a new array on every call, so a caller may change the result without affecting the
     * enum or later calls.
     */
    public static String[] getValues() {

        // values() returns a fresh copy with one slot per constant, so the array length equals the
        // number of constants the loop visits.
        String[] result = new String[BCGroupECasteNames.values().length];
        int i = 0;
        for (BCGroupECasteNames r : BCGroupECasteNames.values()) {
            // toString returns the label, so each slot holds display text; slot 0 is the CHOOSE
            // text and the last slot the OTHERS text.
            result[i] = r.toString();
            i++;
        }
        return result;
    }

    /**
     * Returning the label here means printing or concatenating a constant shows the resource text;
     * code that needs the stable identifier must call name().
     */
    @Override
    public String toString() {
        return name;
    }
}
