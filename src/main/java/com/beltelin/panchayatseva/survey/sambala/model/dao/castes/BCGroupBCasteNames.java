/*
 * Lists the BC Group B caste options as constants whose display labels are read from the app's
 * string resources once, when the enum class is first initialised, and converts between
 * identifiers and those labels. getValues yields the labels in declaration order, with CHOOSE
 * first and OTHERS last. getEnumByString maps a label back to an identifier such as "GOUD", and
 * getStringByEnum maps an identifier to its label. The label lives in a private field separate
 * from Enum.name(), so name() keeps returning the locale-independent identifier.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.castes;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Constant arguments run during class initialisation, so the application returned by getApp() must
 * be available before this enum is first used. The labels keep the text of the configuration
 * active at that moment and are not re-read after a later locale change.
 */
public enum BCGroupBCasteNames {

    /* Enum constant, returning string value based on resource ids
     * this return result based on current locale, resources are
     * changing based on locale or configuration */
    CHOOSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.choose_value)),
    ACHUKATLAVANDLU(PanchayatSevaApplication.getApp().getResources().getString(R.string.achukatlavandlu)),
    ARAKALIES(PanchayatSevaApplication.getApp().getResources().getString(R.string.arakalies)),
    AREMARATHI(PanchayatSevaApplication.getApp().getResources().getString(R.string.aremarathi)),
    ARYAKSHATRIYA(PanchayatSevaApplication.getApp().getResources().getString(R.string.aryakshatriya)),
    BHADUHUNJA(PanchayatSevaApplication.getApp().getResources().getString(R.string.bhaduhunja)),
    BHUNJWA(PanchayatSevaApplication.getApp().getResources().getString(R.string.bhunjwa)),
    BONDILI(PanchayatSevaApplication.getApp().getResources().getString(R.string.bondili)),
    BUDUBUNJALA(PanchayatSevaApplication.getApp().getResources().getString(R.string.budubunjala)),
    CHITRAKARA(PanchayatSevaApplication.getApp().getResources().getString(R.string.chitrakara)),
    CHITTARI(PanchayatSevaApplication.getApp().getResources().getString(R.string.chittari)),
    DEVANGA(PanchayatSevaApplication.getApp().getResources().getString(R.string.devanga)),
    DEVATILAKULA(PanchayatSevaApplication.getApp().getResources().getString(R.string.devatilakula)),
    DUDEKULA(PanchayatSevaApplication.getApp().getResources().getString(R.string.dudekula)),
    GANDLA(PanchayatSevaApplication.getApp().getResources().getString(R.string.gandla)),
    GANIYAR(PanchayatSevaApplication.getApp().getResources().getString(R.string.ganiyar)),
    GOUD(PanchayatSevaApplication.getApp().getResources().getString(R.string.goud)),
    GUDIA(PanchayatSevaApplication.getApp().getResources().getString(R.string.gudia)),
    GUDIYA(PanchayatSevaApplication.getApp().getResources().getString(R.string.gudiya)),
    JANDRA(PanchayatSevaApplication.getApp().getResources().getString(R.string.jandra)),
    KAIKOLAN_OR_KAIKALA(PanchayatSevaApplication.getApp().getResources().getString(R.string.kaikolan_kaikala)),
    KARIKALABHAKTHULU(PanchayatSevaApplication.getApp().getResources().getString(R.string.karikalabhakthulu)),
    KARNABHAKTHULU(PanchayatSevaApplication.getApp().getResources().getString(R.string.karnabhakthulu)),
    KULALA(PanchayatSevaApplication.getApp().getResources().getString(R.string.kulala)),
    KUMMARA(PanchayatSevaApplication.getApp().getResources().getString(R.string.kummara)),
    KUNCHITIGA(PanchayatSevaApplication.getApp().getResources().getString(R.string.kunchitiga)),
    KUNCHITIVAKKLIGA(PanchayatSevaApplication.getApp().getResources().getString(R.string.kunchitivakkliga)),
    KURUBA_OR_KURUMA(PanchayatSevaApplication.getApp().getResources().getString(R.string.kuruba_kuruma)),
    LADDAF(PanchayatSevaApplication.getApp().getResources().getString(R.string.laddaf)),
    LODH(PanchayatSevaApplication.getApp().getResources().getString(R.string.lodh)),
    LODHA(PanchayatSevaApplication.getApp().getResources().getString(R.string.lodha)),
    LODHI(PanchayatSevaApplication.getApp().getResources().getString(R.string.lodhi)),
    MARATHA(PanchayatSevaApplication.getApp().getResources().getString(R.string.maratha)),
    NAGAVADDILU(PanchayatSevaApplication.getApp().getResources().getString(R.string.nagavaddilu)),
    NAKHAS(PanchayatSevaApplication.getApp().getResources().getString(R.string.nakhas)),
    NEELAKANTHI(PanchayatSevaApplication.getApp().getResources().getString(R.string.neelakanthi)),
    NEELI(PanchayatSevaApplication.getApp().getResources().getString(R.string.neeli)),
    NESSI_OR_KURNI(PanchayatSevaApplication.getApp().getResources().getString(R.string.nessi_Kurni)),
    NOORBASH(PanchayatSevaApplication.getApp().getResources().getString(R.string.noorbash)),
    PADMASALI(PanchayatSevaApplication.getApp().getResources().getString(R.string.padmasali)),
    PATKAR(PanchayatSevaApplication.getApp().getResources().getString(R.string.patkar)),
    PERIKA(PanchayatSevaApplication.getApp().getResources().getString(R.string.perika)),
    PINJARI(PanchayatSevaApplication.getApp().getResources().getString(R.string.pinjari)),
    SALIVAHANA(PanchayatSevaApplication.getApp().getResources().getString(R.string.salivahana)),
    SENGNATEN(PanchayatSevaApplication.getApp().getResources().getString(R.string.sengnaten)),
    SENGUNTLA(PanchayatSevaApplication.getApp().getResources().getString(R.string.senguntla)),
    SETTIBALIJA_BC_B(PanchayatSevaApplication.getApp().getResources().getString(R.string.settibalija)),
    SRISAYANA(PanchayatSevaApplication.getApp().getResources().getString(R.string.srisayana)),
    SURABI_NATAKALAVALLU(PanchayatSevaApplication.getApp().getResources().getString(R.string.surabi_natakalavallu)),
    SWAKULASALI(PanchayatSevaApplication.getApp().getResources().getString(R.string.swakulasali)),
    TELIKULA(PanchayatSevaApplication.getApp().getResources().getString(R.string.telikula)),
    THOGATA(PanchayatSevaApplication.getApp().getResources().getString(R.string.thogata)),
    THOGATI_THOGATA_VEERAKSHATRIYA(PanchayatSevaApplication.getApp().getResources().getString(R.string.thogati)),
    VAKKALIGARA(PanchayatSevaApplication.getApp().getResources().getString(R.string.vakkaligara)),
    VISWABRAHMIN(PanchayatSevaApplication.getApp().getResources().getString(R.string.viswabrahmin)),
    VISWAKARMA(PanchayatSevaApplication.getApp().getResources().getString(R.string.viswakarma)),
    /**
     * OTHERS is declared last, so its label is the final entry of getValues().
     */
    OTHERS(PanchayatSevaApplication.getApp().getResources().getString(R.string.other));
    private String name;
    private int resourceId;

    /**
     * Runs once per constant and is the only place the label is assigned.
     */
    BCGroupBCasteNames(String stringVal) {
        name = stringVal;
    }

    /**
     * Scans constants in declaration order and returns the identifier of the first one whose label
     * exactly equals code. The text loaded for R.string.goud gives "GOUD". A null or unmatched
     * label gives null, and if two labels were identical only the earlier constant could be
     * returned.
     */
    public static String getEnumByString(String code) {
        for (BCGroupBCasteNames e : BCGroupBCasteNames.values()) {
            if (e.name.equals(code))
                return e.name();
        }
        return null;
    }

    /**
     * Rebuilds a HashMap from identifier to label on every call and looks up enumName once. A null
     * or unknown identifier returns null, because HashMap.get tolerates a null key.
     */
    public static String getStringByEnum(String enumName) {
        BCGroupBCasteNames[] locales = BCGroupBCasteNames.values();
        Map<String, String> lsOptions = new HashMap<>();
        for (BCGroupBCasteNames locale : locales) {
            lsOptions.put(locale.name(), locale.name);
        }
        return lsOptions.get(enumName);
    }


    /**
     * Produces a new array of 57 labels in declaration order. Index i corresponds to the ordinal
     * of values()[i], and index 0 is the CHOOSE label.
     */
    public static String[] getValues() {
        String[] values = new String[BCGroupBCasteNames.values().length];
        int i = 0;
        for (BCGroupBCasteNames c : BCGroupBCasteNames.values()) {
            // toString() returns the label, so the array holds labels rather than identifiers.
            values[i] = c.toString();
            i++;
        }
        return values;
    }



    /**
     * Makes concatenation, and any display that goes through toString, show the localised label
     * rather than the constant identifier, which only name() gives.
     */
    public String toString() {
        return name;
    }
}
