package com.beltelin.panchayatseva.survey.sambala.utils;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.google.android.material.textfield.TextInputEditText;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * Reads an Aadhaar card's big (secure) QR code into an owner's fields. The code holds a decimal
 * number whose bytes are GZIP data: text fields separated by byte 255, then the photo and the
 * signature. The fields are an optional version ("V2", ...), the email/mobile indicator, the
 * reference id, name, date of birth, gender, care of, and the address. The full Aadhaar number is
 * not among them.
 */
public class BigQRCodeScanner {

    private static final int SEPARATOR = 255;
    private static final int NAME_FIELD = 2;
    private static final int DOB_FIELD = 3;
    private static final int GENDER_FIELD = 4;
    private static final int CARE_OF_FIELD = 5;

    /**
     * The name is split as on the small QR code (first word surname, the rest name); the date of
     * birth is filled only when it is a dd-MM-yyyy date. Data that is not a big QR code ends in
     * ActivityException with nothing filled.
     */
    public static void processBigQRCodeData(String scannedData, Activity activity, TextInputEditText nameField,
                                            TextInputEditText surnameField, TextInputEditText fatherNameField,
                                            RadioGroup genderRadioGroup, LinearLayout genderWidget,
                                            TextInputEditText dobField) throws ActivityException {
        try {
            List<String> fields = textFields(gunzip(new BigInteger(scannedData.trim()).toByteArray()));
            int first = fields.get(0).startsWith("V") ? 1 : 0;
            DataAttributes.fillOwnerFields(activity, fields.get(first + NAME_FIELD).trim(),
                    fields.get(first + CARE_OF_FIELD).trim(), fields.get(first + DOB_FIELD).trim(),
                    fields.get(first + GENDER_FIELD).trim(), nameField, surnameField, fatherNameField,
                    genderRadioGroup, genderWidget, dobField);
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    private static byte[] gunzip(byte[] compressed) throws Exception {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(compressed))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }

    /**
     * The text fields up to the care of field (ISO-8859-1, as the card encodes them).
     */
    private static List<String> textFields(byte[] data) {
        List<String> fields = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < data.length && fields.size() <= CARE_OF_FIELD + 1; i++) {
            if ((data[i] & 0xFF) == SEPARATOR) {
                fields.add(new String(data, start, i - start, StandardCharsets.ISO_8859_1));
                start = i + 1;
            }
        }
        return fields;
    }
}
