/*
 * Defines the scheduled-caste choices offered in the survey. Each constant carries a display label
 * read from the app's string resources when the enum class is first initialised. The label is what
 * toString and getValues return. getEnumByString and getStringByEnum translate between a stored
 * constant name and its label. CHOOSE is declared first and OTHERS last, so a list built from
 * getValues starts with the prompt and ends with the catch-all.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.castes;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

import java.util.HashMap;
import java.util.Map;

public enum SCCasteNames {
    /**
     * Each label is resolved once, during class initialisation, through
     * PanchayatSevaApplication.getApp(), so the app object must be ready before this enum is first
     * touched. Labels keep the locale that was active at that moment. CHOOSE holds ordinal 0, so
     * its label is element 0 of getValues.
     */
    CHOOSE(PanchayatSevaApplication.getApp().getResources().getString(R.string.choose_value)),
    ADI_ANDHRA(PanchayatSevaApplication.getApp().getResources().getString(R.string.adi_andhra)),
    ADI_DRAVIDA(PanchayatSevaApplication.getApp().getResources().getString(R.string.adi_dravida)),
    ANAMUK(PanchayatSevaApplication.getApp().getResources().getString(R.string.anamuk)),
    ARAYMALA(PanchayatSevaApplication.getApp().getResources().getString(R.string.araymala)),
    ARUNDHATIYA(PanchayatSevaApplication.getApp().getResources().getString(R.string.arundhatiya)),
    ARWA_MALA(PanchayatSevaApplication.getApp().getResources().getString(R.string.araw_mala)),
    BARIKI(PanchayatSevaApplication.getApp().getResources().getString(R.string.bariki)),
    BAVURI(PanchayatSevaApplication.getApp().getResources().getString(R.string.bavuri)),
    BAYAGARA(PanchayatSevaApplication.getApp().getResources().getString(R.string.bayagara)),
    BAYAGARI(PanchayatSevaApplication.getApp().getResources().getString(R.string.bayagari)),
    BEDA_SC(PanchayatSevaApplication.getApp().getResources().getString(R.string.beda)),
    BINDLA(PanchayatSevaApplication.getApp().getResources().getString(R.string.bindla)),
    CHACHATI(PanchayatSevaApplication.getApp().getResources().getString(R.string.chachati)),
    CHALAVADI(PanchayatSevaApplication.getApp().getResources().getString(R.string.chalavadi)),
    CHAMAR(PanchayatSevaApplication.getApp().getResources().getString(R.string.chamar)),
    CHAMBHAR(PanchayatSevaApplication.getApp().getResources().getString(R.string.chambhar)),
    CHAMCHANDI(PanchayatSevaApplication.getApp().getResources().getString(R.string.chamchandi)),
    CHANDALA(PanchayatSevaApplication.getApp().getResources().getString(R.string.chandala)),
    CHINDOLLU(PanchayatSevaApplication.getApp().getResources().getString(R.string.chindollu)),
    DAKKAL(PanchayatSevaApplication.getApp().getResources().getString(R.string.dakkal)),
    DAMDASI(PanchayatSevaApplication.getApp().getResources().getString(R.string.damdasi)),
    DHOR(PanchayatSevaApplication.getApp().getResources().getString(R.string.dhor)),
    DOKKALWAR(PanchayatSevaApplication.getApp().getResources().getString(R.string.dokkalwar)),
    DOM(PanchayatSevaApplication.getApp().getResources().getString(R.string.dom)),
    DOMBARA(PanchayatSevaApplication.getApp().getResources().getString(R.string.dombara)),

    ELLAMMALAWAR(PanchayatSevaApplication.getApp().getResources().getString(R.string.ellammalawar)),
    ELLAMMALA_WANDLU(PanchayatSevaApplication.getApp().getResources().getString(R.string.ellammala_wandlu)),

    GHASI(PanchayatSevaApplication.getApp().getResources().getString(R.string.ghasi)),
    GODAGALI(PanchayatSevaApplication.getApp().getResources().getString(R.string.godagali)),
    GODAGULA_SC(PanchayatSevaApplication.getApp().getResources().getString(R.string.godagula)),
    GODARI(PanchayatSevaApplication.getApp().getResources().getString(R.string.godari)),
    GOSANGI(PanchayatSevaApplication.getApp().getResources().getString(R.string.gosangi)),

    HADDI(PanchayatSevaApplication.getApp().getResources().getString(R.string.haddi)),
    HOLEYA(PanchayatSevaApplication.getApp().getResources().getString(R.string.holeya)),
    HOLEYA_DASARI(PanchayatSevaApplication.getApp().getResources().getString(R.string.holeya_dasari)),

    JAGGALI(PanchayatSevaApplication.getApp().getResources().getString(R.string.jaggali)),
    JAMBUVULU(PanchayatSevaApplication.getApp().getResources().getString(R.string.jambuvulu)),
    KOLUPUL_VANDLU(PanchayatSevaApplication.getApp().getResources().getString(R.string.kolupul_vandlu)),

    MADARI_KURUVA(PanchayatSevaApplication.getApp().getResources().getString(R.string.madari_kuruva)),
    MADASI_KURUVA(PanchayatSevaApplication.getApp().getResources().getString(R.string.madasi_kuruva)),
    MADIGA(PanchayatSevaApplication.getApp().getResources().getString(R.string.madiga)),
    MADIGA_DASU(PanchayatSevaApplication.getApp().getResources().getString(R.string.madiga_dasu)),
    MAHAR(PanchayatSevaApplication.getApp().getResources().getString(R.string.mahar)),
    MALA(PanchayatSevaApplication.getApp().getResources().getString(R.string.mala)),
    MALA_AYAWARU(PanchayatSevaApplication.getApp().getResources().getString(R.string.mala_ayawaru)),
    MALA_DASARI(PanchayatSevaApplication.getApp().getResources().getString(R.string.mala_dasari)),
    MALA_DASU(PanchayatSevaApplication.getApp().getResources().getString(R.string.mala_dasu)),
    MALA_HANNAI(PanchayatSevaApplication.getApp().getResources().getString(R.string.mala_hannai)),
    MALA_JANGAM(PanchayatSevaApplication.getApp().getResources().getString(R.string.mala_jangam)),
    MALA_MASTI(PanchayatSevaApplication.getApp().getResources().getString(R.string.mala_masti)),
    MALA_SALE(PanchayatSevaApplication.getApp().getResources().getString(R.string.mala_sale)),
    MALA_SANYASI(PanchayatSevaApplication.getApp().getResources().getString(R.string.mala_sanyasi)),
    MANG(PanchayatSevaApplication.getApp().getResources().getString(R.string.mang)),
    MANG_GARODI(PanchayatSevaApplication.getApp().getResources().getString(R.string.mang_garodi)),
    MANNE(PanchayatSevaApplication.getApp().getResources().getString(R.string.manne)),
    MASHTEEN(PanchayatSevaApplication.getApp().getResources().getString(R.string.mashteen)),
    MASHTI(PanchayatSevaApplication.getApp().getResources().getString(R.string.mashti)),
    MATANGI(PanchayatSevaApplication.getApp().getResources().getString(R.string.matangi)),
    MEHTAR(PanchayatSevaApplication.getApp().getResources().getString(R.string.mehtar)),
    MITHA_AYYALVARU(PanchayatSevaApplication.getApp().getResources().getString(R.string.mitha_ayyalvaru)),
    MOCHI(PanchayatSevaApplication.getApp().getResources().getString(R.string.mochi)),
    MOTI(PanchayatSevaApplication.getApp().getResources().getString(R.string.moti)),
    MUCHI(PanchayatSevaApplication.getApp().getResources().getString(R.string.muchi)),
    MUNDALA(PanchayatSevaApplication.getApp().getResources().getString(R.string.mundala)),

    NETHANI(PanchayatSevaApplication.getApp().getResources().getString(R.string.nethani)),

    PAIDI(PanchayatSevaApplication.getApp().getResources().getString(R.string.paidi)),
    PAKY(PanchayatSevaApplication.getApp().getResources().getString(R.string.paky)),
    PAMBADA(PanchayatSevaApplication.getApp().getResources().getString(R.string.pambada)),
    PAMBALA(PanchayatSevaApplication.getApp().getResources().getString(R.string.pambala)),
    PAMBANDA(PanchayatSevaApplication.getApp().getResources().getString(R.string.pambanda)),
    PAMIDI(PanchayatSevaApplication.getApp().getResources().getString(R.string.pamidi)),
    PANCHAMA(PanchayatSevaApplication.getApp().getResources().getString(R.string.panchama)),
    PANO(PanchayatSevaApplication.getApp().getResources().getString(R.string.pano)),
    PARIAH(PanchayatSevaApplication.getApp().getResources().getString(R.string.pariah)),

    RELLI(PanchayatSevaApplication.getApp().getResources().getString(R.string.relli)),

    SAMAGARA(PanchayatSevaApplication.getApp().getResources().getString(R.string.samagara)),
    SAMBAN(PanchayatSevaApplication.getApp().getResources().getString(R.string.samban)),
    SAPRU(PanchayatSevaApplication.getApp().getResources().getString(R.string.sapru)),
    SINDHOLLU(PanchayatSevaApplication.getApp().getResources().getString(R.string.sindhollu)),

    /**
     * The resource key here is thoti_sc, while the ST enum's THOTI_ST uses thoti, so the two lists
     * can show different labels for this entry.
     */
    THOTI(PanchayatSevaApplication.getApp().getResources().getString(R.string.thoti_sc)),

    VALLUVAN(PanchayatSevaApplication.getApp().getResources().getString(R.string.valluvan_sc)),
    YATALA(PanchayatSevaApplication.getApp().getResources().getString(R.string.yatala)),
    /**
     * OTHERS uses the same R.string.other key as the ST enum's OTHERS, so the two labels are
     * identical and a label alone does not tell the lists apart.
     */
    OTHERS(PanchayatSevaApplication.getApp().getResources().getString(R.string.other));


    /**
     * Holds the localized display label. It is distinct from Enum.name(), which returns the
     * constant identifier: e.name is the label and e.name() is the identifier.
     */
    private String name;
    private int resourceId;

    /**
     * Only stores the label passed in by each constant declaration.
     */
    SCCasteNames(String stringVal) {
        this.name = stringVal;
    }

    /**
     * Maps a display label back to its constant identifier, for example the label of MADIGA gives
     * "MADIGA". The match is exact and case-sensitive against the label resolved at class
     * initialisation.
     */
    public static String getEnumByString(String code) {

        for (SCCasteNames e : values()) {
            // The comparison calls equals on the stored label, so a null code never matches and
            // the method returns null. If two constants resolve to the same label, the one
            // declared first wins.
            if (e.name.equals(code)) return e.name();
        }
        // An unknown label, such as one saved under a different locale, ends here.
        return null;
    }

    /**
     * Returns the display label for a constant identifier such as "MALA", or null when no constant
     * has that identifier. Unlike valueOf, it does not throw on an unknown name.
     */
    public static String getStringByEnum(String enumName) {

        // The identifier-to-label map is rebuilt on every call, so each lookup costs a full pass
        // over the constants plus the map inserts.
        Map<String, String> e = new HashMap<String, String>();

        for (SCCasteNames enums : values()) {
            e.put(enums.name(), enums.name);
        }
        // HashMap accepts a null key, so a null enumName simply returns null.
        return e.get(enumName);
    }

    /**
     * Returns the labels in declaration order, so index i holds the label of the constant with
     * ordinal i. A position chosen in a list built from this array maps back through values()[i].
     */
    public static String[] getValues() {
        String[] values = new String[SCCasteNames.values().length];
        int i = 0;
        for (SCCasteNames val : SCCasteNames.values()) {
            // toString is overridden to return the label, so this copies the labels and not the
            // identifiers.
            values[i++] = val.toString();
        }
        return values;
    }

    /**
     * Returns the label rather than the identifier, so string concatenation and adapters that call
     * toString show the localized text. Code that needs the stable identifier must call name().
     */
    @Override
    public String toString() {
        return this.name;
    }
}
