/*
 * Fills a form's Aadhaar fields (number, name, surname, father's name, date of birth, gender) from
 * scanned QR codes and OCR results, and stores a captured property photo. Activity results enter
 * through handleActivityResult: request code 999 stores a camera thumbnail, code 100 sends a
 * picked image to the OCR presenter, and a barcode result goes to the big or small QR parser
 * chosen by the scan type in AadhaarOcrPreferences. OCR text arrives separately through
 * processAadhaarDetails as a key/value map. A static form writes to the views given to the
 * constructor, while a dynamic form looks them up by id inside the active owner view.
 * recentAadhaarScanMethod and previousOcrScanType remember the last scan step, so the second step
 * of a two-step scan keeps the first step's values instead of clearing them.
 */
package com.beltelin.panchayatseva.survey.sambala.commons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.beltelin.aadhaar_ocr.ocrpreferences.AadhaarOcrPreferences;
import com.beltelin.aadhaar_ocr.ui.DetectAadhaarActivity;
import com.beltelin.aadhaar_ocr.ui.DetectAadhaarContract;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityCaptureImageBinding;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityFormCitizenBinding;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityHouseOwnersBinding;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityPanchayatStaffFormBinding;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.OwnerDetailsLayoutBinding;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.VacantLandOwnerDetailsLayoutBinding;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.AadhaarInputType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.ocrWord.OcrWord;
import com.beltelin.panchayatseva.survey.sambala.ui.ocrWords.OcrWordSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.BigQRCodeScanner;
import com.beltelin.panchayatseva.survey.sambala.utils.DataAttributes;
import com.beltelin.panchayatseva.survey.sambala.utils.DateUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.ImageUtility;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParserException;

public class ScannerHandler {

    /**
     * Tag for the Log.i calls in the catch blocks of populateChildAadhaarFields and setNameFields.
     */
    private static final String TAG = "QR IMAGE Scanner Handler";
    private final boolean isDynamic;
    private final Context context;
    private final View activeOwnerView;
    private final DetectAadhaarContract.Presenter presenter;
    /**
     * The static form's views. populateAadhaarFields, the set* helpers and the static branch of
     * resetUiFieldsScannedData write to these; dynamic forms use views found in activeOwnerView
     * instead.
     */
    private final TextInputEditText aadharNum;
    private final TextInputEditText nameInputFiled;
    private final TextInputEditText surnameInputField;
    private final TextInputEditText fatherNameInputField;
    private final Boolean isDbOcrSurNameCalled = false;
    private final RadioGroup genderRadioGroup;
    private final LinearLayout genderWidget;
    private final TextInputEditText dobInputField;
    /**
     * Holds the imageView that shows the thumbnail after a request code 999 result.
     */
    private final ActivityCaptureImageBinding captureImageBinding;
    /**
     * Side that opened the current OCR front/back pair, read by resetUiFieldsScannedDataForOcr. It
     * starts null, so the first OCR side scanned always clears the form.
     */
    String previousOcrScanType = null;
    OcrWordSharedPreference ocrWordSharedPreference;
    /**
     * Replaced by the bytes of each new photo in handleImageCapture; the same bytes are saved in
     * preferences as Base64.
     */
    private byte[] capturedImage;
    private boolean photoTaken;
    private final Activity activity;
    /**
     * Last Aadhaar scan step, null until the first scan. processBigQrCode, processSmallQrCode and
     * updateScanMethod set it. It is read before clearing so that the big-QR step and the big-QR
     * OCR front-side step can follow each other in either order without wiping each other's
     * values.
     */
    private String recentAadhaarScanMethod;
    /**
     * At most one of these bindings is non-null, picked by the runtime type of the constructor's
     * binding argument; all stay null if that argument matches none of them.
     */
    private OwnerDetailsLayoutBinding ownerDetailsLayoutBinding =null;
    private VacantLandOwnerDetailsLayoutBinding vacantLandOwnerDetailsLayoutBinding=null;
    private ActivityHouseOwnersBinding activityHouseOwnersBinding=null;
    private ActivityFormCitizenBinding activityFormCitizenBinding =null;

    private ActivityPanchayatStaffFormBinding activityPanchayatStaffFormBinding =null;
    /**
     * Keeps the static form's views and the shared helpers. The binding argument is tested against
     * five binding types in order, and only the first type that matches is stored.
     */
    public ScannerHandler(Context context, View activeOwnerView, boolean isDynamic, DetectAadhaarContract.Presenter presenter, TextInputEditText aAdharEdittxt,
                          TextInputEditText nameEdittxt, TextInputEditText surnameEdittxt, TextInputEditText fatherNameEdittxt, RadioGroup radioGender,
                          LinearLayout genderWidget, TextInputEditText dobEdittxt, OcrWordSharedPreference ocrWordSharedPreference, byte[] capturedImage,
                          boolean photoTaken, Activity activity, ActivityCaptureImageBinding captureImageBinding,Object binding) {
        this.context = context;
        this.activeOwnerView = activeOwnerView;
        this.isDynamic = isDynamic;
        this.presenter = presenter;
        this.aadharNum = aAdharEdittxt;
        this.nameInputFiled = nameEdittxt;
        this.surnameInputField = surnameEdittxt;
        this.fatherNameInputField = fatherNameEdittxt;
        this.genderRadioGroup = radioGender;
        this.genderWidget = genderWidget;
        this.dobInputField = dobEdittxt;
        this.capturedImage=capturedImage;
        this.photoTaken=photoTaken;
        this.ocrWordSharedPreference = ocrWordSharedPreference;
        this.activity = activity;
        this.captureImageBinding = captureImageBinding;
        if(binding instanceof  OwnerDetailsLayoutBinding){
            this.ownerDetailsLayoutBinding =(OwnerDetailsLayoutBinding) binding;
        }else if(binding instanceof VacantLandOwnerDetailsLayoutBinding){
            this.vacantLandOwnerDetailsLayoutBinding= (VacantLandOwnerDetailsLayoutBinding) binding;
        }else if(binding instanceof  ActivityHouseOwnersBinding){
            this.activityHouseOwnersBinding = (ActivityHouseOwnersBinding) binding;
        }else if(binding instanceof  ActivityFormCitizenBinding){
            this.activityFormCitizenBinding = (ActivityFormCitizenBinding) binding;
        }else if(binding instanceof ActivityPanchayatStaffFormBinding){
            this.activityPanchayatStaffFormBinding = (ActivityPanchayatStaffFormBinding) binding;
        }
    }

    /**
     * Entry point for the activity's result callback. On RESULT_OK, both the image handler and the
     * QR handler run for every request code, and each acts only on the codes it recognises. Any
     * other result code only shows a cancelled toast. Failures wrapped as ActivityException below
     * are shown in an exception dialog and not rethrown.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data, boolean isDynamic, View activeOwnerView,
                                     LinearLayout llScanQRWrapper, Map<View, String> onLayoutClickHashMap) {
        try {
            if (resultCode == Activity.RESULT_OK) {
                handleImageCapture(requestCode, data);
                handleAadhaarScan(requestCode, resultCode, data, isDynamic, activeOwnerView, llScanQRWrapper, onLayoutClickHashMap);
            } else {
                PanchayatSevaUtilities.showToast(context.getString(R.string.scan_cancelled));
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(context, e);
        }
    }

    /**
     * Code 999 carries a camera thumbnail in the "data" extra. Code 100 carries a content Uri
     * under "path", whose bitmap goes to the presenter for text recognition. Other codes do
     * nothing here. Any failure, including a missing extras bundle, is rethrown as
     * ActivityException.
     */
    private void handleImageCapture(int requestCode, Intent data) throws ActivityException {
        try {
            PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
            if (requestCode == 999) {
                Bitmap bitmapData = (Bitmap) Objects.requireNonNull(data.getExtras()).get("data");
                if (bitmapData != null) {
                    // Sets the captured flag, then stores the bytes as Base64 under PROPERTY_IMAGE
                    // and shows the bitmap. A null bitmap only sets the flag to false and leaves
                    // any earlier image and capturedImage in place.
                    preferenceHelper.put(PreferenceHelper.Key.IS_PROPERTY_IMAGE_CAPTURED, true);
                    capturedImage = ImageUtility.getImageBytes(bitmapData);
                    String base64 = Base64.encodeToString(capturedImage, Base64.DEFAULT);
                    preferenceHelper.put(PreferenceHelper.Key.PROPERTY_IMAGE, base64);
                    captureImageBinding.imageView.setImageBitmap(bitmapData);
                } else {
                    preferenceHelper.put(PreferenceHelper.Key.IS_PROPERTY_IMAGE_CAPTURED, false);
                }
            } else if (requestCode == 100) {
                Uri uri = data.getParcelableExtra("path");
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
                if (bitmap != null) {
                    // Recognition runs in the presenter; this method returns without its result.
                    presenter.getImageDataAsText(bitmap);
                }
            }
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    /**
     * parseActivityResult yields a result only for the scanner's own request code, so photo and
     * picker results pass through here untouched. A null or empty scan is ignored. For a static
     * form without a layout-click map, the QR input type is stored in preferences instead of
     * marking a layout.
     */
    private void handleAadhaarScan(int requestCode, int resultCode, Intent data, boolean isDynamic, View activeOwnerView,
                                   LinearLayout llScanQRWrapper, Map<View, String> onLayoutClickHashMap) throws ActivityException {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            String scannedOutput = result.getContents();
            if (scannedOutput != null && !scannedOutput.isEmpty()) {
                String qrCodeType = AadhaarOcrPreferences.getInstance().getString(AadhaarOcrPreferences.Key.AADHAAR_SCAN_TYPE_KEY);
                if (!isDynamic) {
                    handleStaticOwnerForm(scannedOutput, qrCodeType, isDynamic);
                    if (onLayoutClickHashMap != null) {
                        ActivityHelper.onLayoutClick(onLayoutClickHashMap, llScanQRWrapper, Constants.QR_CODE);
                    } else {
                        PreferenceHelper.getInstance().put(PreferenceHelper.Key.AADHAAR_INPUT_TYPE, AadhaarInputType.QRCODE.name());
                    }
                } else {
                    handleDynamicOwnerForm(scannedOutput, qrCodeType, activeOwnerView, isDynamic);
                    // Unlike the static path, this always marks the active owner view and has no
                    // preference fallback for a null map.
                    ActivityHelper.onLayoutClick(onLayoutClickHashMap, activeOwnerView, Constants.QR_CODE);
                }
            }
        }
    }
    /**
     * Uses the constructor's views and passes a null owner view. A scan type that is neither big
     * nor small QR leaves the form unchanged.
     */
    private void handleStaticOwnerForm(String scannedOutput, String qrCodeType, boolean isDynamic) throws ActivityException {
        try {
            if (qrCodeType.equals(Constants.BIG_QR_CODE)) {
                processBigQrCode(scannedOutput, aadharNum, nameInputFiled, surnameInputField, fatherNameInputField, genderRadioGroup, genderWidget, dobInputField, isDynamic, null);
            } else if (qrCodeType.equals(Constants.SMALL_QR_CODE)) {
                processSmallQrCode(scannedOutput, aadharNum, nameInputFiled, surnameInputField, fatherNameInputField, genderRadioGroup, genderWidget, dobInputField, isDynamic, null);
            }
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    /**
     * Looks up each field by id inside activeOwnerView, so the values land in that owner block
     * only. Any exception, including one from a null view, is rethrown as ActivityException.
     */
    private void handleDynamicOwnerForm(String scannedOutput, String qrCodeType, View activeOwnerView, boolean isDynamic) throws ActivityException {
        try {
            TextInputEditText aadharNum = activeOwnerView.findViewById(R.id.aAdharEdittxt);
            TextInputEditText nameInputFiled = activeOwnerView.findViewById(R.id.nameEdittxt);
            TextInputEditText surnameInputField = activeOwnerView.findViewById(R.id.surnameEdittxt);
            TextInputEditText fatherNameInputField = activeOwnerView.findViewById(R.id.fatherNameEdittxt);
            TextInputEditText dobInputField = activeOwnerView.findViewById(R.id.dobEdittxt);
            LinearLayout genderWidget = activeOwnerView.findViewById(R.id.gender_widget);
            RadioGroup genderRadioGroup = activeOwnerView.findViewById(R.id.radioGender);
            if (qrCodeType.equals(Constants.BIG_QR_CODE)) {
                processBigQrCode(scannedOutput, aadharNum, nameInputFiled, surnameInputField, fatherNameInputField, genderRadioGroup, genderWidget, dobInputField, isDynamic, activeOwnerView);
            } else if (qrCodeType.equals(Constants.SMALL_QR_CODE)) {
                processSmallQrCode(scannedOutput, aadharNum, nameInputFiled, surnameInputField, fatherNameInputField, genderRadioGroup, genderWidget, dobInputField, isDynamic, activeOwnerView);
            }
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }


    /**
     * Output starting with "<?xml" is rejected in big-QR mode: a toast and an alert ask for the
     * big QR, and no field is changed. Otherwise the form is cleared unless the last step was the
     * big-QR OCR front side, and then BigQRCodeScanner fills the fields. The aadharNum argument is
     * not passed on to the parser.
     */
    private void processBigQrCode(String scannedOutput, TextInputEditText aadharNum, TextInputEditText nameInputFiled, TextInputEditText surnameInputField,
                                  TextInputEditText fatherNameInputField, RadioGroup genderRadioGroup, LinearLayout genderWidget, TextInputEditText dobInputField,
                                  boolean isDynamic, View activeOwnerView) throws ActivityException {
        Log.e("this is big QR","code scannin");
        if (scannedOutput.startsWith("<?xml")) {
            Log.e("this is","if stmt");
            PanchayatSevaUtilities.showToast(context.getString(R.string.please_scan_big_qr));
            AlertDialogUtils.showAlertOkDialog((Activity) context, context.getString(R.string.scan_alert), context.getString(R.string.scan_alert_for_big_qr), context.getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg), context.getDrawable(R.drawable.btn_rounded_red), R.drawable.warning_icon);
        } else {
            Log.e("this is else","else stmt");
            Log.e("recentAadhaarScanMethod",""+recentAadhaarScanMethod);
            // Example: a big-QR OCR front side sets BIG_QR_METHOD_STEP_2. A big QR scanned next
            // skips this reset, so the OCR values stay, and the step then becomes
            // BIG_QR_METHOD_STEP_1.
            if(recentAadhaarScanMethod == null || !Objects.equals(recentAadhaarScanMethod, Constants.BIG_QR_METHOD_STEP_2))
            {
                Log.e("else if","else if stmt");
                resetUiFieldsScannedData(activeOwnerView, isDynamic);
            }
            // Recorded before parsing, so a later big-QR OCR front side sees step 1 and keeps
            // these values even if parsing went wrong.
            recentAadhaarScanMethod = Constants.BIG_QR_METHOD_STEP_1;
            BigQRCodeScanner.processBigQRCodeData(scannedOutput, (Activity) context, nameInputFiled, surnameInputField, fatherNameInputField, genderRadioGroup, genderWidget, dobInputField);
        }
    }

    /**
     * Always clears the form first, whatever the earlier steps were. A parse failure
     * (ActivityException or XmlPullParserException) does not propagate. It shows a toast and an
     * alert asking for the small QR, and leaves the cleared form with SMALL_QR_METHOD recorded.
     */
    private void processSmallQrCode(String scannedOutput, TextInputEditText aadharNum, TextInputEditText nameInputFiled, TextInputEditText surnameInputField,
                                    TextInputEditText fatherNameInputField, RadioGroup genderRadioGroup, LinearLayout genderWidget, TextInputEditText dobInputField,
                                    boolean isDynamic, View activeOwnerView) throws ActivityException {
        try {
            resetUiFieldsScannedData(activeOwnerView, isDynamic);
            recentAadhaarScanMethod = Constants.SMALL_QR_METHOD;
            DataAttributes.processScannedData(scannedOutput, (Activity) context, aadharNum, nameInputFiled, surnameInputField, fatherNameInputField, genderRadioGroup, genderWidget, dobInputField);
        } catch (ActivityException | XmlPullParserException e) {
            PanchayatSevaUtilities.showToast(context.getString(R.string.please_scan_small_qr));
            AlertDialogUtils.showAlertOkDialog((Activity) context, context.getString(R.string.scan_alert), context.getString(R.string.scan_alert_for_small_qr), context.getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg), context.getDrawable(R.drawable.btn_rounded_red), R.drawable.warning_icon);
        }
    }

    /**
     * Static forms clear the constructor's views directly, and activeOwnerView may then be null
     * because static callers pass null. Dynamic forms look each view up in activeOwnerView and
     * skip any id that is not found. The gender widget's background is not reset.
     */
    private void resetUiFieldsScannedData(View activeOwnerView, boolean isDynamic) {
        if (!isDynamic) {
            this.aadharNum.setText("");
            this.nameInputFiled.setText("");
            this.surnameInputField.setText("");
            this.fatherNameInputField.setText("");
            this.genderRadioGroup.clearCheck();
            this.dobInputField.setText("");
        } else {
            TextInputEditText aadharNum = activeOwnerView.findViewById(R.id.aAdharEdittxt);
            TextInputEditText nameInputFiled = activeOwnerView.findViewById(R.id.nameEdittxt);
            TextInputEditText surnameInputField = activeOwnerView.findViewById(R.id.surnameEdittxt);
            TextInputEditText fatherNameInputField = activeOwnerView.findViewById(R.id.fatherNameEdittxt);
            TextInputEditText dobInputField = activeOwnerView.findViewById(R.id.dobEdittxt);
            RadioGroup genderRadioGroup = activeOwnerView.findViewById(R.id.radioGender);

            if (aadharNum != null) aadharNum.setText("");
            if (nameInputFiled != null) nameInputFiled.setText("");
            if (surnameInputField != null) surnameInputField.setText("");
            if (fatherNameInputField != null) fatherNameInputField.setText("");
            if (genderRadioGroup != null) genderRadioGroup.clearCheck();
            if (dobInputField != null) dobInputField.setText("");
        }
    }

    /**
     * Builds the intent for DetectAadhaarActivity without starting it: a 1:1 locked crop and a
     * 1000 x 1000 bitmap limit. The caller must start it.
     */
    public Intent getCameraIntent() {
        Intent intent = new Intent(context, DetectAadhaarActivity.class);
        intent.putExtra("image_picker_option", 0);
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        intent.putExtra("set_bitmap_max_width_height", true);
        intent.putExtra("max_width", 1000);
        intent.putExtra("max_height", 1000);
        return intent;
    }

    /**
     * Starts the ZXing scanner, limited to QR codes, on camera 0. Its result returns through the
     * activity's result callback, where handleAadhaarScan parses it. The context must be an
     * Activity; otherwise the cast fails and the error is shown in a dialog.
     */
    public void launchAadharScanner() {
        try {
            IntentIntegrator qrCodeSettings = new IntentIntegrator((Activity) context); // Provide the activity context
            qrCodeSettings.setDesiredBarcodeFormats("QR_CODE");
            qrCodeSettings.setPrompt(context.getString(R.string.scan_aadhar_qr_code));
            qrCodeSettings.setOrientationLocked(false); // allow the scanner to follow the device orientation
            qrCodeSettings.setCameraId(0);
            // Asks the scanner to save the barcode image with its result; nothing in this class
            // reads that image.
            qrCodeSettings.setBarcodeImageEnabled(true);
            qrCodeSettings.initiateScan();
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(context, e);
        }
    }

    /**
     * Takes the recognised fields as a map (AADHAR, NAME, a father's name, DATE_OF_YEAR, GENDER)
     * and writes them into the static or dynamic form. The caller's map is empty on return. Any
     * failure is rethrown as ActivityException.
     */
    public void processAadhaarDetails(HashMap<String, String> data, boolean isDynamic, List<OcrWord> ocrWords,
                                      Map<View, String> onLayoutClickHashMap, LinearLayout llScanQrWrapper,
                                      boolean isDbOrcNameCalled, View activeOwnerView) throws ActivityException {
        try {
            if (!isDynamic) {
                // isEditScreen is passed as false, which makes resetUiFieldsScannedDataForOcr use
                // the static reset branch.
                handleStaticScan(data, ocrWords, onLayoutClickHashMap, llScanQrWrapper, isDbOrcNameCalled, false);
            } else {
                // isDynamic, true here, is passed on as isEditScreen, so the reset uses the
                // dynamic branch and searches activeOwnerView.
                handleDynamicScan(llScanQrWrapper, data, ocrWords, onLayoutClickHashMap, isDbOrcNameCalled, activeOwnerView, isDynamic);
            }
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    /**
     * With a layout-click map, the scan mode is marked on llScanQrWrapper. Without one, only a
     * plain OCR front or back side records the OCR input type in preferences. The fields are
     * filled before updateScanMethod runs, and the map is cleared last.
     */
    private void handleStaticScan(HashMap<String, String> data, List<OcrWord> ocrWords, Map<View, String> onLayoutClickHashMap,
                                  LinearLayout llScanQrWrapper, boolean isDbOrcNameCalled, boolean isEditScreen) {
        String qrCodeType = AadhaarOcrPreferences.getInstance().getString(AadhaarOcrPreferences.Key.AADHAAR_SCAN_TYPE_KEY);
        String ocrScanType = AadhaarOcrPreferences.getInstance().getString(AadhaarOcrPreferences.Key.AADHAAR_OCR_SCAN_SIDE);

        if (onLayoutClickHashMap != null) {
            handleLayoutClick(qrCodeType, ocrScanType, onLayoutClickHashMap, llScanQrWrapper);
        } else if (ocrScanType.equals("Aadhaar Ocr Back Side") || ocrScanType.equals("Aadhaar Ocr Front Side")) {
            PreferenceHelper.getInstance().put(PreferenceHelper.Key.AADHAAR_INPUT_TYPE, AadhaarInputType.OCR.name());
        }

        populateAadhaarFields(data, ocrWords, isDbOrcNameCalled, llScanQrWrapper, isEditScreen);
        updateScanMethod(ocrScanType);
        // Empties the caller's map after use, so no value from this result remains in it.
        data.clear();
    }

    /**
     * Finds the field views inside activeOwnerView and always marks the layout, with no preference
     * fallback. A null activeOwnerView throws on the first lookup, and processAadhaarDetails wraps
     * that exception.
     */
    private void handleDynamicScan(LinearLayout llScanQrWrapper, HashMap<String, String> data, List<OcrWord> ocrWords, Map<View, String> onLayoutClickHashMap,
                                   boolean isDbOrcNameCalled, View activeOwnerView, boolean isEditScreen) {
        TextInputEditText aadharNum = activeOwnerView.findViewById(R.id.aAdharEdittxt);
        TextInputEditText nameInputFiled = activeOwnerView.findViewById(R.id.nameEdittxt);
        TextInputEditText surnameInputField = activeOwnerView.findViewById(R.id.surnameEdittxt);
        TextInputEditText fatherNameInputField = activeOwnerView.findViewById(R.id.fatherNameEdittxt);
        TextInputEditText dobInputField = activeOwnerView.findViewById(R.id.dobEdittxt);
        RadioGroup genderRadioGroup = activeOwnerView.findViewById(R.id.radioGender);
        LinearLayout genderRadioLayout = activeOwnerView.findViewById(R.id.gender_widget);

        String qrCodeType = AadhaarOcrPreferences.getInstance().getString(AadhaarOcrPreferences.Key.AADHAAR_SCAN_TYPE_KEY);
        String ocrScanType = AadhaarOcrPreferences.getInstance().getString(AadhaarOcrPreferences.Key.AADHAAR_OCR_SCAN_SIDE);

        handleLayoutClick(qrCodeType, ocrScanType, onLayoutClickHashMap, activeOwnerView);
        populateChildAadhaarFields(data, aadharNum, nameInputFiled, surnameInputField, fatherNameInputField, dobInputField,
                genderRadioGroup, genderRadioLayout, ocrWords, isDbOrcNameCalled, activeOwnerView, isEditScreen);
        // As on the static path, this runs only after the fields are filled, so the reset check
        // sees the method of the previous scan.
        updateScanMethod(ocrScanType);
        data.clear();
    }

    /**
     * QR mode is recognised only by the literal scan type "QRCODE". Otherwise, either plain OCR
     * side marks the view with the OCR input type. "Aadhaar Big QR Ocr Front Side" is not one of
     * the two sides tested here, so on its own it marks nothing.
     */
    private void handleLayoutClick(String qrCodeType, String ocrScanType, Map<View, String> onLayoutClickHashMap, View layoutView) {
        if (qrCodeType.equals("QRCODE")) {
            ActivityHelper.onLayoutClick(onLayoutClickHashMap, layoutView, Constants.QR_CODE);
        } else if (ocrScanType.equals("Aadhaar Ocr Front Side") || ocrScanType.equals("Aadhaar Ocr Back Side")) {
            ActivityHelper.onLayoutClick(onLayoutClickHashMap, layoutView, AadhaarInputType.OCR.name());
        }
    }

    /**
     * Maps the OCR side to the step stored in recentAadhaarScanMethod. Any other value leaves the
     * previous step in place. A null ocrScanType throws a NullPointerException in the string
     * switch.
     */
    private void updateScanMethod(String ocrScanType) {
        switch (ocrScanType) {
            case "Aadhaar Ocr Front Side":
                recentAadhaarScanMethod = Constants.OCR_METHOD_STEP_1;
                break;
            case "Aadhaar Ocr Back Side":
                recentAadhaarScanMethod = Constants.OCR_METHOD_STEP_2;
                break;
            case "Aadhaar Big QR Ocr Front Side":
                // Recording step 2 lets a big QR scanned next keep these OCR values.
                recentAadhaarScanMethod = Constants.BIG_QR_METHOD_STEP_2;
                break;
        }
    }

    /**
     * Clears the form according to the scan step, then writes each map value into the
     * constructor's fields. Each setter skips a missing key, which leaves the field cleared or as
     * it was.
     */
    private void populateAadhaarFields(HashMap<String, String> data, List<OcrWord> ocrWords, boolean isDbOrcNameCalled, LinearLayout llScanQrWrapper, boolean isEditScreen) {
        resetUiFieldsScannedDataForOcr(llScanQrWrapper, isEditScreen);

        String aadhaar = data.get("AADHAR");
        setAadhaarId(aadhaar);

        String nameData = data.get("NAME");
        setNameFields(nameData, ocrWords, isDbOrcNameCalled);

        String fatherName = data.get("FATHER");
        setFatherName(fatherName);

        String yearOfBirth = data.get("DATE_OF_YEAR");
        setDob(yearOfBirth);

        String genderData = data.get("GENDER");
        setGender(genderData);
    }


    /**
     * Decides whether an OCR result may clear the form. Small QR mode always clears. Big QR mode
     * with the big-QR front side clears unless the big QR was the last step
     * (BIG_QR_METHOD_STEP_1). Plain OCR mode clears only when a side opens a new front/back pair.
     */
    private void resetUiFieldsScannedDataForOcr(View activeOwnerView, boolean isDynamic) {
        String qrCodeType = AadhaarOcrPreferences.getInstance().getString(AadhaarOcrPreferences.Key.AADHAAR_SCAN_TYPE_KEY);
        String ocrScanType = AadhaarOcrPreferences.getInstance().getString(AadhaarOcrPreferences.Key.AADHAAR_OCR_SCAN_SIDE);
        if (qrCodeType.equals("Small QR Code")) {
            resetUiFieldsScannedData(activeOwnerView, isDynamic);
        } else if (qrCodeType.equals(Constants.BIG_QR_CODE) && ocrScanType.equals("Aadhaar Big QR Ocr Front Side")) {
            if((recentAadhaarScanMethod == null || !Objects.equals(recentAadhaarScanMethod, Constants.BIG_QR_METHOD_STEP_1)))
            {
                resetUiFieldsScannedData(activeOwnerView, isDynamic);
            }
        }
        if (qrCodeType.equals(AadhaarInputType.OCR.toString())) {
            // Example: a front side first (previous null) clears and records front, and a back
            // side next sees front and keeps the front values. A back side first clears and
            // records back, and a front side next keeps them. previousOcrScanType changes only
            // when a clear happens, so after front then back it still holds front.
            if (ocrScanType.equals("Aadhaar Ocr Front Side") && !Objects.equals(previousOcrScanType, "Aadhaar Ocr Back Side")) {
                previousOcrScanType = "Aadhaar Ocr Front Side";
                resetUiFieldsScannedData(activeOwnerView, isDynamic);
            } else if (ocrScanType.equals("Aadhaar Ocr Back Side") && !Objects.equals(previousOcrScanType, "Aadhaar Ocr Front Side")) {
                resetUiFieldsScannedData(activeOwnerView, isDynamic);
                previousOcrScanType = "Aadhaar Ocr Back Side";
            }
        }
    }

    /**
     * Dynamic-form counterpart of populateAadhaarFields that writes into the views passed in. All
     * writes share one try, so a failure such as a missing view is logged and stops the remaining
     * fields. The father's name is read under the key given by R.string.father_str rather than
     * "FATHER". A NAME with no surname clears the surname field, and an empty NAME is still
     * processed.
     */
    private void populateChildAadhaarFields(HashMap<String, String> data, TextInputEditText aadharNum, TextInputEditText nameInputFiled,
                                            TextInputEditText surnameInputField, TextInputEditText fatherNameInputField, TextInputEditText dobInputField,
                                            RadioGroup genderRadioGroup, LinearLayout genderRadioLayout, List<OcrWord> ocrWords, boolean isDbOrcNameCalled, View activeOwnerView, boolean isEditScreen) {
        // Passes the owner view as the view and isEditScreen as the dynamic flag, so any clearing
        // happens inside activeOwnerView.
        resetUiFieldsScannedDataForOcr(activeOwnerView, isEditScreen);

        try {
            String aadhaar = data.get("AADHAR");
            if (aadhaar != null) {
                String aadhaarDigits = aadhaar.replaceAll("\\s", ""); // This replaces any whitespace characters with an empty string
                aadharNum.setText(aadhaarDigits);
            }

            String nameData = data.get("NAME");
            if (nameData != null) {
                // The name shown comes from splitString and the surname from getFirstString, both
                // applied to the trimmed NAME. Each is also saved to OcrWordSharedPreference.
                String name = PanchayatSevaUtilities.splitString(nameData.trim());
                ocrWordSharedPreference.put(OcrWordSharedPreference.Key.NAME_KEY, name);

                boolean isPopulated = populateCorrectedWord(name, nameInputFiled, ocrWords);
                // When isDbOrcNameCalled is true, the raw OCR name is never written, and only a
                // matching correction can change the field.
                if (isPopulated || isDbOrcNameCalled) {
                    isPopulated = true;
                }

                if (!isPopulated) {
                    nameInputFiled.setText(name);
                }
            }

            if (nameData != null) {
                String surName = PanchayatSevaUtilities.getFirstString(nameData.trim());
                if (surName != null) {
                    ocrWordSharedPreference.put(OcrWordSharedPreference.Key.SUR_NAME_KEY, surName);

                    boolean isSurNamePopulated = populateCorrectedWord(surName, surnameInputField, ocrWords);

                    if (!isSurNamePopulated) {
                        surnameInputField.setText(surName);
                    }
                } else {
                    surnameInputField.setText("");
                }
            }

            String fatherName = data.get(context.getResources().getString(R.string.father_str));
            if (fatherName != null) {
                fatherNameInputField.setText(fatherName);
            }

            String yearOfBirth = data.get("DATE_OF_YEAR");
            if (yearOfBirth != null) {
                if (DateUtils.isValidAadhaarDateFormat(yearOfBirth)) {
                    dobInputField.setText(yearOfBirth);
                }
            }

            String genderData = data.get("GENDER");
            if (genderData != null && !genderData.isEmpty()) {
                // Only the first letter counts: text starting with "M" checks male, "F" checks
                // female, and any other non-empty text checks others. The widget then gets the
                // green line background.
                if (genderData.startsWith("M")) {
                    genderRadioGroup.check(R.id.radioMale);
                } else if (genderData.startsWith("F")) {
                    genderRadioGroup.check(R.id.radioFemale);
                } else {
                    genderRadioGroup.check(R.id.radioOthers);
                }
                genderRadioLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.green_line_bg));
            }
        } catch (Exception e) {
            // Logged at info level and swallowed; fields written before the failure keep their
            // values.
            Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
        }
    }

    /**
     * Strips all whitespace before writing, so "12 34 56" becomes "123456". A missing key leaves
     * the field unchanged.
     */
    private void setAadhaarId(String aadhaar) {
        if (aadhaar != null) {
            String aadhaarDigits = aadhaar.replaceAll("\\s", ""); // This replaces any whitespace characters with an empty string
            aadharNum.setText(aadhaarDigits);
        }
    }

    /**
     * Static-form name handling. A null or empty NAME changes nothing. The surname goes through
     * the same correction lookup as the name but is written even when isDbOrcSurNameCalled is
     * true; only the name respects that flag. Exceptions are logged and swallowed.
     */
    private void setNameFields(String nameData, List<OcrWord> ocrWords, boolean isDbOrcSurNameCalled) {
        try {
            if (nameData != null && !nameData.isEmpty()) {
                String name = PanchayatSevaUtilities.splitString(nameData.trim());
                String surName = PanchayatSevaUtilities.getFirstString(nameData.trim());

                ocrWordSharedPreference.put(OcrWordSharedPreference.Key.NAME_KEY, name);
                ocrWordSharedPreference.put(OcrWordSharedPreference.Key.SUR_NAME_KEY, surName);

                boolean isPopulated = populateCorrectedWord(name, nameInputFiled, ocrWords);
                if (isPopulated || isDbOrcSurNameCalled) {
                    isPopulated = true;
                }

                if (!isPopulated) {
                    nameInputFiled.setText(name);
                }

                boolean isSurNamePopulated = populateCorrectedWord(surName, surnameInputField, ocrWords);

                if (!isSurNamePopulated) {
                    surnameInputField.setText(surName);
                }
            }
        } catch (Exception e) {
            Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
        }
    }

    /**
     * Walks the corrections in order and stops at the first entry whose wrong word equals prop
     * exactly, with case counting. It writes that entry's first comma-separated correct word,
     * trimmed, and returns true. Example: wrong word "Abc" with correct word "Abcd, Abd" writes
     * "Abcd". It returns false for a null or empty list or when nothing matches, and the caller
     * then writes the raw text.
     */
    private boolean populateCorrectedWord(String prop, TextInputEditText inputFiled, List<OcrWord> ocrWords) {
        if (ocrWords != null && !ocrWords.isEmpty()) {
            for (OcrWord item : ocrWords) {
                if (item.getWrongWord().equals(prop)) {
                    String[] parts = item.getCorrectWord().split(",");
                    // String.split drops trailing empty strings, so a correct word made only of
                    // commas gives an empty array. Such an entry is skipped and the search goes
                    // on.
                    if (parts.length > 0) {
                        inputFiled.setText(parts[0].trim());
                        return true;
                    }
                }
                // Logged for every entry that did not lead to a write.
                Log.e("in populate correct word", item.getCorrectWord());
            }
        }
        return false;
    }

    private void setFatherName(String fatherName) {
        if (fatherName != null) {
            fatherNameInputField.setText(fatherName);
        }
    }

    /**
     * A missing date, or one DateUtils rejects, leaves the field as the reset left it.
     */
    private void setDob(String yearOfBirth) {
        if (yearOfBirth != null) {
            if (DateUtils.isValidAadhaarDateFormat(yearOfBirth)) {
                dobInputField.setText(yearOfBirth);
            }
        }
    }

    /**
     * Same first-letter mapping as the dynamic path, applied to the constructor's radio group and
     * gender widget.
     */
    private void setGender(String genderData) {
        if (genderData != null && !genderData.isEmpty()) {
            if (genderData.startsWith("M")) {
                genderRadioGroup.check(R.id.radioMale);
            } else if (genderData.startsWith("F")) {
                genderRadioGroup.check(R.id.radioFemale);
            } else {
                genderRadioGroup.check(R.id.radioOthers);
            }
            genderWidget.setBackground(ContextCompat.getDrawable(context, R.drawable.green_line_bg));
        }
    }

}
