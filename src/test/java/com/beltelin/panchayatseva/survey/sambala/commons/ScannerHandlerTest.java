/*
 * Drives ScannerHandler through the owner form's Aadhaar capture on a bare Robolectric Activity
 * that shows owner_details_layout. For QR capture, the OCR library's picker dialog is shown and an
 * item is clicked. The test then checks that zxing's CaptureActivity was started and feeds its
 * result back through handleActivityResult. OCR capture skips the scanner and hands a field map
 * straight to processAadhaarDetails. Each test gets one handler, built in setUp over the owner
 * binding's widgets, and one layoutMap that records which capture mode each wrapper view used.
 * Assertions read the widgets after the main looper is idled.
 */
package com.beltelin.panchayatseva.survey.sambala.commons;

import static com.beltelin.panchayatseva.survey.sambala.StubBackend.onDiskIO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.beltelin.aadhaar_ocr.AadhaarOcrLibraryApplication;
import com.beltelin.aadhaar_ocr.ocrpreferences.AadhaarOcrPreferences;
import com.beltelin.aadhaar_ocr.ui.DetectAadhaarActivity;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityCaptureImageBinding;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.OwnerDetailsLayoutBinding;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.model.dao.ocrWord.OcrWord;
import com.beltelin.panchayatseva.survey.sambala.ui.login.UserSessionPreferences;
import com.beltelin.panchayatseva.survey.sambala.ui.ocrWords.OcrWordSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.utils.OcrWordsUtils;
import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;
import com.journeyapps.barcodescanner.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * The owner form's Aadhaar capture as a form joins it: the OCR library's picker, zxing's scanner
 * and ScannerHandler. No form Activity is in the build yet, so the host is Robolectric's plain
 * Activity showing owner_details_layout (the fixed owner form the forms include).
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerHandlerTest {

    /**
     * Small QR payload as XML attributes. The assertions expect the first word of the name
     * attribute to go to the surname field and the rest to the given name field. The co prefix is
     * dropped for the father field, and gender M checks the male radio button.
     */
    private static final String SMALL_QR = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><PrintLetterBarcodeData"
            + " uid=\"123456789012\" name=\"Kumar Ravi\" gender=\"M\" yob=\"1990\" co=\"S/O: Ramesh\" dob=\"15-08-1990\"/>";

    private Activity activity;
    private OwnerDetailsLayoutBinding owner;
    private ScannerHandler scanHandler;
    /**
     * The handler fills this with the capture mode used per wrapper view. It is shared by all
     * scans within one test, because JUnit builds a fresh test instance for each test.
     */
    private final Map<View, String> layoutMap = new LinkedHashMap<>();

    @Before
    public void setUp() {
        // AppDatabase opens a file whose name ends with this user id, as AppDatabaseTest checks,
        // so the id is set before anything here reaches the database.
        UserSessionPreferences.getInstance().put(UserSessionPreferences.Key.USERID, "surveyor1");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app theme is applied before the binding is inflated so the owner widgets inflate
        // under it rather than under the plain Activity's default theme.
        activity.setTheme(R.style.AppTheme);
        owner = OwnerDetailsLayoutBinding.inflate(activity.getLayoutInflater());
        activity.setContentView(owner.getRoot());
        // Initialises the OCR library with this activity before its picker dialog and
        // AadhaarOcrPreferences are used by the tests.
        AadhaarOcrLibraryApplication.init(activity);
        // Every field the tests assert on is one of the owner binding's views passed here, so the
        // handler writes straight into the widgets that are read back.
        scanHandler = new ScannerHandler(activity, null, false, null, owner.aAdharEdittxt, owner.nameEdittxt,
                owner.surnameEdittxt, owner.fatherNameEdittxt, owner.radioGender, owner.genderWidget, owner.dobEdittxt,
                OcrWordSharedPreference.getInstance(), null, false, activity,
                ActivityCaptureImageBinding.inflate(activity.getLayoutInflater()), owner);
    }

    /** The user taps the owner's scan button, picks a QR option and zxing returns the payload. */
    private void scanQr(int pickerOption, String payload) {
        scanQr(pickerOption, payload, false);
    }

    /** With isDynamic, the owner block is scanned as an added owner, found under its own view. */
    private void scanQr(int pickerOption, String payload, boolean isDynamic) {
        // Shows the same picker a form shows. Both item indexes the tests click, 0 and 1, must end
        // in a started CaptureActivity, as the assertion below checks.
        DetectAadhaarActivity.showImagePickerOptions(activity, new DetectAadhaarActivity.PickerOptionListener() {
            @Override
            public void onTakeCameraSelected() {
                activity.startActivityForResult(scanHandler.getCameraIntent(), 100);
            }

            @Override
            public void onChooseAadhaarQrCodeScanner() {
                scanHandler.launchAadharScanner();
            }
        });
        // The latest dialog is the picker just shown; clicking by index picks the QR variant.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(pickerOption);
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // Returns the scan as the form's onActivityResult would, with zxing's request code and its
        // RESULT extra. For an added owner, the owner root is passed as the view to search in;
        // otherwise null is passed.
        scanHandler.handleActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, payload), isDynamic, isDynamic ? owner.getRoot() : null,
                owner.scanQrCode.llScanQrWrapper, layoutMap);
        // Runs anything the handler posted to the main looper so the fields are filled before they
        // are asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aadhaarQrCodesFillTheOwner() throws Exception {
        // Option 0 with the XML payload fills every field and marks the wrapper as QR_CODE in
        // layoutMap.
        scanQr(0, SMALL_QR);
        assertEquals("123456789012", owner.aAdharEdittxt.getText().toString());
        assertEquals("Ravi", owner.nameEdittxt.getText().toString());
        assertEquals("Kumar", owner.surnameEdittxt.getText().toString());
        assertEquals("Ramesh", owner.fatherNameEdittxt.getText().toString());
        assertEquals("15-08-1990", owner.dobEdittxt.getText().toString());
        assertEquals(R.id.radioMale, owner.radioGender.getCheckedRadioButtonId());
        assertEquals(Constants.QR_CODE, layoutMap.get(owner.scanQrCode.llScanQrWrapper));

        // Option 1 rescans the same form with the big QR. The Aadhaar field ends empty even though
        // the payload carries a 12-digit number, and the W/O prefix is dropped just as S/O was.
        scanQr(1, bigQr());
        assertEquals("", owner.aAdharEdittxt.getText().toString());
        assertEquals("Sita", owner.nameEdittxt.getText().toString());
        assertEquals("Kumar", owner.surnameEdittxt.getText().toString());
        assertEquals("Ravi Kumar", owner.fatherNameEdittxt.getText().toString());
        assertEquals("01-01-1985", owner.dobEdittxt.getText().toString());
        assertEquals(R.id.radioFemale, owner.radioGender.getCheckedRadioButtonId());
    }

    @Test
    public void anAddedOwnersBigQrStaysWhenTheCardFrontIsReadNext() throws Exception {
        // An added owner scans the big QR first, which leaves the Aadhaar field empty as in the
        // test above.
        scanQr(1, bigQr(), true);
        // Marks the next OCR result as the card front read after a big QR scan.
        AadhaarOcrPreferences.getInstance().put(AadhaarOcrPreferences.Key.AADHAAR_OCR_SCAN_SIDE, "Aadhaar Big QR Ocr Front Side");
        HashMap<String, String> front = new HashMap<>();
        front.put("AADHAR", "9012 2025 0101");
        // The front side supplies only the spaced number. It must be compacted to 12 digits while
        // the name and date of birth set by the big QR stay in place.
        scanHandler.processAadhaarDetails(front, true, new ArrayList<>(), layoutMap,
                owner.scanQrCode.llScanQrWrapper, false, owner.getRoot());
        assertEquals("901220250101", owner.aAdharEdittxt.getText().toString());
        assertEquals("Sita", owner.nameEdittxt.getText().toString());
        assertEquals("01-01-1985", owner.dobEdittxt.getText().toString());
    }

    /** The big (secure) QR code: GZIP text fields separated by byte 255, written as a number. */
    private static String bigQr() throws Exception {
        // Each field is written as ISO-8859-1 bytes followed by byte 255, including after the last
        // field.
        ByteArrayOutputStream fields = new ByteArrayOutputStream();
        for (String field : new String[]{"V2", "3", "901220250101", "Kumar Sita", "01-01-1985", "F", "W/O: Ravi Kumar", "Nizamabad"}) {
            fields.write(field.getBytes(StandardCharsets.ISO_8859_1));
            fields.write(255);
        }
        ByteArrayOutputStream gzip = new ByteArrayOutputStream();
        // Closing the GZIP stream through try-with-resources writes its trailer before the
        // compressed bytes are read below.
        try (GZIPOutputStream out = new GZIPOutputStream(gzip)) {
            out.write(fields.toByteArray());
        }
        // Signum 1 reads the compressed bytes as a positive number. Its decimal string is the
        // payload that zxing hands back.
        return new BigInteger(1, gzip.toByteArray()).toString();
    }

    @Test
    public void malformedQrPayloadLeavesTheOwnerEmptyAndWarns() {
        // Text typed before the scan must be cleared by the failed parse, not left in place.
        owner.nameEdittxt.setText("Typed");
        scanQr(0, "not an Aadhaar card");
        assertEquals("", owner.nameEdittxt.getText().toString());
        assertEquals("", owner.aAdharEdittxt.getText().toString());
        // A failed parse gives both a toast and a dialog, each asking for the small QR.
        assertEquals(activity.getString(R.string.please_scan_small_qr), ShadowToast.getTextOfLatestToast());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        assertEquals(activity.getString(R.string.scan_alert_for_small_qr), message.getText().toString());
    }

    @Test
    public void correctedOcrNameIsStoredAndCorrectsTheNextScan() throws Exception {
        AadhaarOcrPreferences.getInstance().put(AadhaarOcrPreferences.Key.AADHAAR_SCAN_TYPE_KEY, activity.getString(R.string.ocr));
        AadhaarOcrPreferences.getInstance().put(AadhaarOcrPreferences.Key.AADHAAR_OCR_SCAN_SIDE, "Aadhaar Ocr Front Side");
        HashMap<String, String> card = new HashMap<>();
        card.put("NAME", "Kumar Rvai");
        card.put("AADHAR", "1234 5678 9012");

        // The form's showAadhaarInfo with what the OCR read; the user corrects the name and submits.
        scanHandler.processAadhaarDetails(new HashMap<>(card), false, OcrWordsUtils.getOCrWords(), null,
                owner.scanQrCode.llScanQrWrapper, false, null);
        // With no stored correction yet, the misread second word reaches the name field unchanged,
        // and the spaced number is compacted to 12 digits.
        assertEquals("Rvai", owner.nameEdittxt.getText().toString());
        assertEquals("123456789012", owner.aAdharEdittxt.getText().toString());
        owner.nameEdittxt.setText("Ravi");
        // Comparing the edited name with what the OCR read stores one wrong/correct word pair, not
        // yet uploaded, as the asserts below check.
        OcrWordsUtils.ocrWordsMatching(owner.nameEdittxt.getText().toString(), owner.surnameEdittxt.getText().toString(), "");
        List<OcrWord> stored = onDiskIO(() -> AppDatabase.getInstance().ocrWordDao().loadSyncableOCRWords());
        assertEquals(1, stored.size());
        assertEquals("Rvai", stored.get(0).getWrongWord());
        assertEquals("Ravi", stored.get(0).getCorrectWord());
        assertFalse(stored.get(0).getUploaded());

        // Reloads the word list so the second pass sees the pair just stored.
        List<OcrWord> ocrWords = OcrWordsUtils.getOCrWords();
        onDiskIO(() -> null);
        scanHandler.processAadhaarDetails(new HashMap<>(card), false, ocrWords, null,
                owner.scanQrCode.llScanQrWrapper, false, null);
        // The same OCR input now comes out corrected, and the surname still comes from the first
        // word.
        assertEquals("Ravi", owner.nameEdittxt.getText().toString());
        assertEquals("Kumar", owner.surnameEdittxt.getText().toString());
    }
}
