/*
 * Lists the ways an Aadhaar number can be entered. Each constant carries a label that is read from
 * the app's string resources once, when the enum class first loads. The static methods convert
 * between those labels and the constant names, for list display and for storage.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.citizen;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

import java.util.HashMap;
import java.util.Map;

public enum AadhaarInputType {
    MANUAL(PanchayatSevaApplication.getApp().getResources().getString(R.string.manual)),
    OCR(PanchayatSevaApplication.getApp().getResources().getString(R.string.ocr)),
    QRCODE(PanchayatSevaApplication.getApp().getResources().getString(com.beltelin.aadhaar_ocr.R.string.qr_code));

    private String name;

    AadhaarInputType(String stringVal) {
        name = stringVal;
    }

    /**
     * Maps a shown label back to its constant name by exact match. A null or unknown label returns
     * null, and if two labels were equal the first declared constant would win.
     */
    public static String getEnumByString(String code) {
        for (AadhaarInputType e : AadhaarInputType.values()) {
            if (e.name.equals(code)) return e.name();
        }
        return null;
    }

    public static String[] getValues() {
        String[] list = new String[AadhaarInputType.values().length];
        int i = 0;
        for (AadhaarInputType type : AadhaarInputType.values()) {
            list[i++] = type.toString();
        }
        return list;
    }

    public static String getStringByEnum(String name) {
        Map<String, String> listOfEngNames = new HashMap<>();
        for (AadhaarInputType type : AadhaarInputType.values()) {
            listOfEngNames.put(type.name(), type.name);
        }
        return listOfEngNames.get(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
