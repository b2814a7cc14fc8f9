/*
 * Defines the scheduled-tribe choices offered in the survey. Each constant's display label is
 * fetched from the app's string resources once, when the enum class is first initialised. toString
 * and getValues expose those labels, while getEnumByString and getStringByEnum convert between a
 * label and the constant identifier that can be stored. Declaration order matters: CHOOSE is first
 * and OTHERS is last, and getValues keeps that order, so array positions line up with ordinals.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.castes;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

import java.util.HashMap;
import java.util.Map;

public enum STCasteNames {
    /**
     * CHOOSE is ordinal 0, so its label sits at index 0 of getValues and heads any list built from
     * it. Every label here depends on PanchayatSevaApplication.getApp() being available when the
     * class initialises. Labels keep the locale active at that moment, even if the locale changes
     * later.
     */
    CHOOSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.choose_value)),
    ANDH(PanchayatSevaApplication.getApp().getResources().getString(R.string.andh)),
    BAGATA(PanchayatSevaApplication.getApp().getResources().getString(R.string.bagata)),
    BANJARA(PanchayatSevaApplication.getApp().getResources().getString(R.string.banjara)),
    BARTIKA(PanchayatSevaApplication.getApp().getResources().getString(R.string.bartika)),
    BENTHO_ORIYA(PanchayatSevaApplication.getApp().getResources().getString(R.string.bentho_oriya)),
    BHIL(PanchayatSevaApplication.getApp().getResources().getString(R.string.bhil)),
    BHINE_KOYA(PanchayatSevaApplication.getApp().getResources().getString(R.string.bhine_koya)),
    BODO_GADABA(PanchayatSevaApplication.getApp().getResources().getString(R.string.bodo_gadaba)),

    CHELLA_YENADI(PanchayatSevaApplication.getApp().getResources().getString(R.string.chella_yenadi)),
    CHENCHU(PanchayatSevaApplication.getApp().getResources().getString(R.string.chenchu)),
    CHENCHUVARU(PanchayatSevaApplication.getApp().getResources().getString(R.string.chenchuvaru)),

    DABBA_YERUKULA(PanchayatSevaApplication.getApp().getResources().getString(R.string.dabba_yerukula)),
    DESAYA_KONDHS(PanchayatSevaApplication.getApp().getResources().getString(R.string.desaya_kondhs)),
    DHULIYA(PanchayatSevaApplication.getApp().getResources().getString(R.string.dhuliya)),
    DOLI_KOYA(PanchayatSevaApplication.getApp().getResources().getString(R.string.doli_koya)),
    DONGRIA_KONDHS(PanchayatSevaApplication.getApp().getResources().getString(R.string.dongria_kondhs)),
    DULIA(PanchayatSevaApplication.getApp().getResources().getString(R.string.dulia)),

    GADABAS(PanchayatSevaApplication.getApp().getResources().getString(R.string.gadabas)),
    GONDA(PanchayatSevaApplication.getApp().getResources().getString(R.string.gonda)),
    /**
     * Identifiers ending in _ST are what getEnumByString returns and getStringByEnum expects. The
     * resource key (goudu) has no suffix, so identifier and key differ.
     */
    GOUDU_ST(PanchayatSevaApplication.getApp().getResources().getString(R.string.goudu)),
    GUTOB_GADABA(PanchayatSevaApplication.getApp().getResources().getString(R.string.gutob_gadaba)),
    GUTTA_KOYA(PanchayatSevaApplication.getApp().getResources().getString(R.string.gutta_koya)),

    HILL_REDDIS(PanchayatSevaApplication.getApp().getResources().getString(R.string.hill_reddis)),
    HOLVA(PanchayatSevaApplication.getApp().getResources().getString(R.string.holva)),

    JATAPUS(PanchayatSevaApplication.getApp().getResources().getString(R.string.jatapus)),

    KAMMARA(PanchayatSevaApplication.getApp().getResources().getString(R.string.kammara)),
    KAMMARA_KOYA(PanchayatSevaApplication.getApp().getResources().getString(R.string.kammara_koya)),
    KAPPALA_YENADI(PanchayatSevaApplication.getApp().getResources().getString(R.string.kappala_yenadi)),
    KAPU_GADABA(PanchayatSevaApplication.getApp().getResources().getString(R.string.kapu_gadaba)),
    KATHERA_GADABA(PanchayatSevaApplication.getApp().getResources().getString(R.string.kathera_gadaba)),
    KATTU_NAYAKAN(PanchayatSevaApplication.getApp().getResources().getString(R.string.kattu_nayakan)),
    KODHU(PanchayatSevaApplication.getApp().getResources().getString(R.string.kodhu)),
    KODI(PanchayatSevaApplication.getApp().getResources().getString(R.string.kodi)),
    KOLAM(PanchayatSevaApplication.getApp().getResources().getString(R.string.kolam)),
    KOLAWAR(PanchayatSevaApplication.getApp().getResources().getString(R.string.kolawar)),
    KOLLAYI_GADABA(PanchayatSevaApplication.getApp().getResources().getString(R.string.kollayi_gadaba)),
    KONDA_DHORA(PanchayatSevaApplication.getApp().getResources().getString(R.string.konda_dhora)),
    KONDA_KAPUS(PanchayatSevaApplication.getApp().getResources().getString(R.string.konda_kapus)),
    KONDA_REDDIS(PanchayatSevaApplication.getApp().getResources().getString(R.string.konda_reddis)),
    KONDHS(PanchayatSevaApplication.getApp().getResources().getString(R.string.kondhs)),
    KORACHA(PanchayatSevaApplication.getApp().getResources().getString(R.string.koracha)),
    KOTIA(PanchayatSevaApplication.getApp().getResources().getString(R.string.kotia)),
    KOTTU_KOYA(PanchayatSevaApplication.getApp().getResources().getString(R.string.kottu_koya)),
    KOYA(PanchayatSevaApplication.getApp().getResources().getString(R.string.koya)),
    KUBIS(PanchayatSevaApplication.getApp().getResources().getString(R.string.kubis)),
    KULIA(PanchayatSevaApplication.getApp().getResources().getString(R.string.kulia)),
    KUNCHAPURI_YERUKULA(PanchayatSevaApplication.getApp().getResources().getString(R.string.kunchapuri_yerukula)),
    KURVIKARAN(PanchayatSevaApplication.getApp().getResources().getString(R.string.kurvikaran)),
    KUTTIYA_KONDHS(PanchayatSevaApplication.getApp().getResources().getString(R.string.kuttiya_kondhs)),
    KUVINGA(PanchayatSevaApplication.getApp().getResources().getString(R.string.kuvinga)),

    LAMBADIS(PanchayatSevaApplication.getApp().getResources().getString(R.string.lambadis)),
    LINGA_DHARI_KOYA(PanchayatSevaApplication.getApp().getResources().getString(R.string.linga_dhari_koya)),

    MALIS_ST(PanchayatSevaApplication.getApp().getResources().getString(R.string.malis)),
    MANCHI_YENADI(PanchayatSevaApplication.getApp().getResources().getString(R.string.manchi_yenadi)),
    MANNA_DORA(PanchayatSevaApplication.getApp().getResources().getString(R.string.manna_dora)),
    MUKHADORA(PanchayatSevaApplication.getApp().getResources().getString(R.string.mukhadora)),
    MUSURA_KOYA(PanchayatSevaApplication.getApp().getResources().getString(R.string.musura_koya)),

    NAKKALA(PanchayatSevaApplication.getApp().getResources().getString(R.string.nakkala)),
    NAYAKS_ST(PanchayatSevaApplication.getApp().getResources().getString(R.string.nayaks)),
    NOOKA_DHORA(PanchayatSevaApplication.getApp().getResources().getString(R.string.nooka_dhora)),

    ODDI_KOYA(PanchayatSevaApplication.getApp().getResources().getString(R.string.oddi_koya)),

    PAIKO(PanchayatSevaApplication.getApp().getResources().getString(R.string.paiko)),
    PARANGI_GADABA(PanchayatSevaApplication.getApp().getResources().getString(R.string.parangi_gadaba)),
    PARANGI_PERJA(PanchayatSevaApplication.getApp().getResources().getString(R.string.parangi_perja)),
    PARDHAN(PanchayatSevaApplication.getApp().getResources().getString(R.string.pardhan)),
    PATTIDI_KOYA(PanchayatSevaApplication.getApp().getResources().getString(R.string.pattidi_koya)),
    PORJA(PanchayatSevaApplication.getApp().getResources().getString(R.string.porja)),
    PUTIYA_ST(PanchayatSevaApplication.getApp().getResources().getString(R.string.putiya)),

    RAJAH(PanchayatSevaApplication.getApp().getResources().getString(R.string.rajah)),
    RAJKOYA(PanchayatSevaApplication.getApp().getResources().getString(R.string.rajkoya)),
    RASHAKOYA(PanchayatSevaApplication.getApp().getResources().getString(R.string.rashakoya)),
    RASTR_KOYA(PanchayatSevaApplication.getApp().getResources().getString(R.string.rastr_koya)),
    /**
     * The resource key is spelled redii_dhoras while the identifier is REDDI_DHORAS. The lookups
     * work only on identifiers and labels, never on resource keys, so changing either one can
     * break previously stored values.
     */
    REDDI_DHORAS(PanchayatSevaApplication.getApp().getResources().getString(R.string.redii_dhoras)),
    REDDI_YENADI(PanchayatSevaApplication.getApp().getResources().getString(R.string.reddi_yenadi)),
    RONA_RENA(PanchayatSevaApplication.getApp().getResources().getString(R.string.rona_rena)),

    SADHU_ANDH(PanchayatSevaApplication.getApp().getResources().getString(R.string.sadhu_andh)),
    SANRONA(PanchayatSevaApplication.getApp().getResources().getString(R.string.sanrona)),
    SAVARAS(PanchayatSevaApplication.getApp().getResources().getString(R.string.savaras)),
    SIDHO_PAIKO(PanchayatSevaApplication.getApp().getResources().getString(R.string.sidho_paiko)),
    SUGALIS(PanchayatSevaApplication.getApp().getResources().getString(R.string.sugalis)),

    /**
     * THOTI_ST reads R.string.thoti, while the SC enum's THOTI reads thoti_sc, so the two lists
     * can show different labels for this entry.
     */
    THOTI_ST(PanchayatSevaApplication.getApp().getResources().getString(R.string.thoti)),
    TIKIRIA_KONDHS(PanchayatSevaApplication.getApp().getResources().getString(R.string.tikiria_kondhs)),

    UPPU_YERUKALA(PanchayatSevaApplication.getApp().getResources().getString(R.string.uppu_yerukala)),

    VALMIKI_ST(PanchayatSevaApplication.getApp().getResources().getString(R.string.valmiki)),

    YENADIS(PanchayatSevaApplication.getApp().getResources().getString(R.string.yenadis)),
    YENITY_KONDHS(PanchayatSevaApplication.getApp().getResources().getString(R.string.yenity_kondhs)),
    YERUKULAS(PanchayatSevaApplication.getApp().getResources().getString(R.string.yerukulas)),
    /**
     * OTHERS shares R.string.other with the SC enum's OTHERS, and CHOOSE shares choose_value, so
     * these two labels are the same in both enums.
     */
    OTHERS(PanchayatSevaApplication.getApp().getResources().getString(R.string.other));


    /**
     * The localized label. It differs from Enum.name(), which yields the identifier: e.name is the
     * text and e.name() is, for example, "KOYA".
     */
    private String name;
    private int resourceId;

    /**
     * Stores the label computed in the constant's declaration and nothing else.
     */
    STCasteNames(String stringVal) {
        this.name = stringVal;
    }

    /**
     * Reverse lookup from displayed text to identifier. For example, the resolved label of CHENCHU
     * returns "CHENCHU". It scans every constant in declaration order with an exact,
     * case-sensitive comparison.
     */
    public static String getEnumByString(String code) {

        for (STCasteNames e : values()) {
            // equals is called on the stored label, so a null code finds nothing and the method
            // returns null. Duplicate labels resolve to the earlier constant.
            if (e.name.equals(code)) return e.name();
        }
        // Returned for any label that matches no constant, including one recorded while a
        // different locale was active.
        return null;
    }

    /**
     * Looks up the label for an identifier such as "YENADIS". It returns null instead of throwing
     * for an unknown identifier, unlike valueOf.
     */
    public static String getStringByEnum(String enumName) {

        // A new map is filled on each call, so every lookup walks all the constants again.
        Map<String, String> e = new HashMap<String, String>();

        for (STCasteNames enums : values()) {
            e.put(enums.name(), enums.name);
        }
        // A null enumName is a valid HashMap key here and yields null.
        return e.get(enumName);
    }

    /**
     * Builds a fresh array of labels sized to the number of constants, in declaration order. Index
     * i corresponds to values()[i], so a selected position converts back to a constant by ordinal.
     */
    public static String[] getValues() {
        String[] values = new String[STCasteNames.values().length];
        int i = 0;
        for (STCasteNames val : STCasteNames.values()) {
            // Because of the toString override, each slot receives the label, not the identifier.
            values[i++] = val.toString();
        }
        return values;
    }

    /**
     * Returns the label, so anything that renders the constant through toString shows the
     * localized text. Persist name(), not this value, when the stored form must not depend on
     * locale.
     */
    @Override
    public String toString() {
        return this.name;
    }
}
