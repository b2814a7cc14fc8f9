package com.beltelin.panchayatseva.survey.sambala.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Xml;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.print.PrintHelper;

import com.google.android.material.textfield.TextInputEditText;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.StringReader;

/**
 * Reads the attributes of an Aadhaar card's small QR code into an owner's fields, and prints a
 * citizen's details.
 */
public class DataAttributes {

    /**
     * Attributes of the small QR code's element (PrintLetterBarcodeData).
     */
    private static final String AADHAAR_UID_ATTR = "uid";
    private static final String AADHAAR_NAME_ATTR = "name";
    private static final String AADHAAR_GENDER_ATTR = "gender";
    private static final String AADHAAR_CARE_OF_ATTR = "co";
    private static final String AADHAAR_DOB_ATTR = "dob";
    /**
     * The relation written before the father's or spouse's name in "co", e.g. "S/O: ".
     */
    private static final String CARE_OF_PREFIX = "^[SDWC]/[Oo]:?\\s*";

    /**
     * Fills the owner's fields from the QR code's XML. The name is split as the OCR path splits it
     * (first word surname, the rest name); the date of birth is filled only when it is a dd-MM-yyyy
     * date. Text that is not the QR code's XML ends in XmlPullParserException or ActivityException.
     */
    public static void processScannedData(String scannedData, Activity activity, TextInputEditText aadhaarNumberField,
                                          TextInputEditText nameField, TextInputEditText surnameField,
                                          TextInputEditText fatherNameField, RadioGroup genderRadioGroup,
                                          LinearLayout genderWidget, TextInputEditText dobField)
            throws ActivityException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(scannedData));
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.START_TAG) {
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    throw new XmlPullParserException("No element in the scanned data");
                }
                eventType = parser.next();
            }
            String uid = parser.getAttributeValue(null, AADHAAR_UID_ATTR);
            String name = parser.getAttributeValue(null, AADHAAR_NAME_ATTR);
            String gender = parser.getAttributeValue(null, AADHAAR_GENDER_ATTR);
            String careOf = parser.getAttributeValue(null, AADHAAR_CARE_OF_ATTR);
            String dob = parser.getAttributeValue(null, AADHAAR_DOB_ATTR);
            if (uid == null || name == null) {
                throw new XmlPullParserException("Not an Aadhaar QR code");
            }

            aadhaarNumberField.setText(uid.replaceAll("\\s", ""));
            fillOwnerFields(activity, name, careOf, dob, gender, nameField, surnameField, fatherNameField,
                    genderRadioGroup, genderWidget, dobField);
        } catch (XmlPullParserException e) {
            throw e;
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    /**
     * The owner fields both Aadhaar QR codes fill (BigQRCodeScanner too): the name split into
     * surname (first word) and name, care of without its relation prefix, the date of birth when it
     * is a dd-MM-yyyy date, and the gender by its first letter. A null care of, date of birth or
     * gender leaves its field as it is.
     */
    static void fillOwnerFields(Activity activity, String name, String careOf, String dob, String gender,
                                TextInputEditText nameField, TextInputEditText surnameField,
                                TextInputEditText fatherNameField, RadioGroup genderRadioGroup,
                                LinearLayout genderWidget, TextInputEditText dobField) throws ActivityException {
        String trimmedName = name.trim();
        if (trimmedName.contains(" ")) {
            surnameField.setText(PanchayatSevaUtilities.getFirstString(trimmedName));
            nameField.setText(PanchayatSevaUtilities.splitString(trimmedName));
        } else {
            nameField.setText(trimmedName);
        }
        if (careOf != null) {
            fatherNameField.setText(careOf.trim().replaceFirst(CARE_OF_PREFIX, ""));
        }
        if (dob != null && DateUtils.isValidAadhaarDateFormat(dob)) {
            dobField.setText(dob);
        }
        if (gender != null && !gender.isEmpty()) {
            if (gender.startsWith("M")) {
                genderRadioGroup.check(R.id.radioMale);
            } else if (gender.startsWith("F")) {
                genderRadioGroup.check(R.id.radioFemale);
            } else {
                genderRadioGroup.check(R.id.radioOthers);
            }
            genderWidget.setBackground(ContextCompat.getDrawable(activity, R.drawable.green_line_bg));
        }
    }

    /**
     * Prints the citizen details screen as it is shown, through the system print dialog.
     */
    public static void citizenPrintData(Activity activity) throws ActivityException {
        try {
            View content = activity.findViewById(android.R.id.content);
            Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
            content.draw(new Canvas(bitmap));
            PrintHelper printHelper = new PrintHelper(activity);
            printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
            printHelper.printBitmap(String.valueOf(activity.getTitle()), bitmap);
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }
}
