/*
 * Runs six device checks when the screen opens (OS version, Wi-Fi connection, mobile data, GPS
 * sensor, back-camera resolution and free internal storage) and shows each as a success or failure
 * row with a timestamp. Each render method sets one boolean flag, and initComponent reads all six
 * only after every render has run, then stores and displays an overall supported or not-supported
 * verdict. The continue button and back navigation share the same routing. When all flags are
 * true, IS_DEVICE_COMPATIBLE is stored as true and LoginActivity opens; otherwise it is stored as
 * false and a warning dialog is shown whose action calls finishAffinity.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.checkdevice;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityCheckDeviceResultBinding;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.DeviceInfo;
import com.beltelin.panchayatseva.survey.sambala.ui.login.ui.login.LoginActivity;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import com.beltelin.panchayatseva.survey.sambala.utils.Tools;

public class CheckDeviceResultActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = "Check Device Result Activity";
    ActivityCheckDeviceResultBinding binding;
    /**
     * Row labels written straight into the views as fixed English text, unlike the summary
     * preference value, which comes from string resources.
     */
    static final String NOT_AVAILABLE = "Not Available";
    static final String AVAILABLE = "Available";
    static final String FAILED = "Fail";
    static final String SUCCESS = "Success";
    static final int ONE_KILO_BYTE = 1024;
    static final float ONE_KILO_BYE_FLOAT = 1024.0f;
    /**
     * One flag per check. All start false, so a check whose render method throws before assigning
     * its flag counts as failed in every compatibility decision.
     */
    boolean osVersionFlag;
    boolean wifiFlag;
    boolean mobiledataFlag;
    boolean gpsFlag;
    boolean cameraFlag;
    boolean storageFlag;
    static final String SUPPORTED = "Supported";
    static final String NOT_SUPPORTED = "Not Supported";
    /**
     * Compared against gigabytes obtained by dividing whole megabytes by 1024, so the threshold
     * means 3072 MB or more.
     */
    private static final long MINIMUM_STORAGE_SPACE_GB = 3; // Minimum required storage space in GB
    private LocationManager locationManager;

    DeviceInfo deviceInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCheckDeviceResultBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        actionBar.setTitle(R.string.device_status_title);
        try {
            deviceInfo = Tools.getDeviceInfo(this);
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Tools.getCameraResolution();
            initComponent();
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    @Override
    public void onHomeBackPress() {
        // Same gate as the continue button. The stored verdict and the navigation depend on the
        // flags as set by the single initComponent run in onCreate, not on a fresh check.
        if(osVersionFlag && wifiFlag && mobiledataFlag && gpsFlag && cameraFlag && storageFlag) {
            PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_DEVICE_COMPATIBLE,true);
            startActivity(new Intent(CheckDeviceResultActivity.this, LoginActivity.class));
        } else {
            try {
                PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_DEVICE_COMPATIBLE,false);
                AlertDialogUtils.showAlertRetryOkDialog(this, getString(R.string.device_not_supported_title)
                        , getString(R.string.device_not_supported_msg), getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg), getResources().getDrawable(R.drawable.btn_rounded_red), R.drawable.warning_icon, () -> {
                            // Confirming the warning finishes this activity and those below it in
                            // the task with the same affinity, so the flow ends rather than
                            // returning to the start screen.
                            finishAffinity();
                        });
            } catch (ActivityException e) {
                Log.i(TAG, e.getMessage());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs the compatibility routing first, and the key event then still reaches the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeBackPress();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        try {
            // Opens login with CLEAR_TOP and finishes this screen without consulting the flags or
            // writing IS_DEVICE_COMPATIBLE.
            if (item.getItemId() == R.id.login) {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
        return super.onOptionsItemSelected(item);
    }

    private void initComponent() throws ActivityException {
        try {
            binding.continueBtn.setOnClickListener(this);
            // Every render call must run before the summary below, since the summary reads the
            // flags they set; each time label is taken right after its own check.
            renderOsVersion(binding.versionCheckImage, binding.osVersionSuccessCheck);
            binding.osVersionTime.setText(PanchayatSevaUtilities.getDisplayedCurrentDateTime());
            binding.osVersion.setText(deviceInfo.os_version);

            renderWifiCheck(binding.wifiConnectivity, binding.wifiConnectivityIcon, binding.wifiConnectivitySuccessCheck);
            binding.wifiConnectivityCheckTime.setText(PanchayatSevaUtilities.getDisplayedCurrentDateTime());

            renderMobileDataCheck(binding.dataConnectivity, binding.dataConnectivityIcon, binding.dataConnectivitySuccessCheck);
            binding.dataConnectivityCheckTime.setText(PanchayatSevaUtilities.getDisplayedCurrentDateTime());

            renderGpsAvailable(binding.gpsAvailability, binding.gpsAvailableIcon, binding.gpsAvailabilitySuccessCheck);
            binding.gpsCheckTime.setText(PanchayatSevaUtilities.getDisplayedCurrentDateTime());

            renderCameraAvailable(binding.cameraAvailability, binding.cameraAvailableIcon, binding.cameraAvailabilitySuccessCheck);
            binding.cameraCheckTime.setText(PanchayatSevaUtilities.getDisplayedCurrentDateTime());

            renderDeviceSpaceAvailable(binding.deviceSpace, binding.spaceAvailableIcon, binding.deviceSpaceSuccessCheck);
            binding.deviceSpaceCheckTime.setText(PanchayatSevaUtilities.getDisplayedCurrentDateTime());

            // All six must pass. A single failure, such as 2.5 GB of free storage, marks the
            // device not supported.
            if (osVersionFlag && wifiFlag && mobiledataFlag && gpsFlag && cameraFlag && storageFlag) {
                // The stored value is the localized resource string, while the card shows the
                // fixed SUPPORTED or NOT_SUPPORTED constant, so the two can differ in language.
                PreferenceHelper.getInstance().put(PreferenceHelper.Key.SUPPORT_DEVICE_SUPPORT,getResources().getString(R.string.supported));
                binding.deviceCompatabilityCheck.setText(SUPPORTED);
                binding.deviceCompatabilityResult.setCardBackgroundColor(ContextCompat.getColor(this, R.color.success_color));
            } else {
                PreferenceHelper.getInstance().put(PreferenceHelper.Key.SUPPORT_DEVICE_SUPPORT,getResources().getString(R.string.not_supported));
                binding.deviceCompatabilityCheck.setText(NOT_SUPPORTED);
                binding.deviceCompatabilityResult.setCardBackgroundColor(ContextCompat.getColor(this, R.color.warning_color));
            }
            binding.checkDeviceCompatabilityTime.setText(PanchayatSevaUtilities.getDisplayedCurrentDateTime());

        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    private void renderWifiCheck(TextView wifiConnectivity, ImageView wifiConnIcon, TextView wifiConnSuccessCheck) throws ActivityException {
        try {
            // The result is read once, when initComponent runs. Turning Wi-Fi on afterwards does
            // not update the row or wifiFlag unless the activity is created again.
            if (Tools.checkWifiOnAndConnected(getApplicationContext())) {
                wifiConnIcon.setImageResource(R.drawable.ic_done);
                wifiConnIcon.setColorFilter(getResources().getColor(com.beltelin.aadhaar_ocr.R.color.green_800));
                wifiConnectivity.setText(AVAILABLE);
                wifiConnSuccessCheck.setText(SUCCESS);
                binding.wifiConnectivityCircle.setColorFilter(getResources().getColor(com.beltelin.aadhaar_ocr.R.color.green_200));
                wifiFlag = true;
            } else {
                wifiConnIcon.setImageResource(R.drawable.ic_close);
                wifiConnIcon.setColorFilter(getResources().getColor(com.beltelin.aadhaar_ocr.R.color.red_800));
                wifiConnectivity.setText(NOT_AVAILABLE);
                wifiConnSuccessCheck.setText(FAILED);
                binding.wifiConnectivityCircle.setColorFilter(getResources().getColor(com.beltelin.aadhaar_ocr.R.color.red_200));
                wifiFlag = false;
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    private void renderMobileDataCheck(TextView dataConnectivity, ImageView dataConnIcon, TextView dataConnSuccessCheck) throws ActivityException {
        try {
            // Check if mobile data is available
            if (Tools.checkMobileDataAvailable(getApplicationContext())) {
                dataConnIcon.setImageResource(R.drawable.ic_done);
                dataConnIcon.setColorFilter(getResources().getColor(com.beltelin.aadhaar_ocr.R.color.green_800));
                dataConnectivity.setText(AVAILABLE);
                dataConnSuccessCheck.setText(SUCCESS);
                binding.dataConnectivityCircle.setColorFilter(getResources().getColor(com.beltelin.aadhaar_ocr.R.color.green_200));
                mobiledataFlag = true;
            } else {
                dataConnIcon.setImageResource(R.drawable.ic_close);
                dataConnIcon.setColorFilter(getResources().getColor(com.beltelin.aadhaar_ocr.R.color.red_800));
                dataConnectivity.setText(NOT_AVAILABLE);
                dataConnSuccessCheck.setText(FAILED);
                binding.dataConnectivityCircle.setColorFilter(getResources().getColor(com.beltelin.aadhaar_ocr.R.color.red_200));
                mobiledataFlag = false;
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    private void renderOsVersion(ImageView osVersionImageCheck, TextView osVersionSuccessCheck) throws ActivityException {
        try {
            // The OS version is always reported as supported
            osVersionImageCheck.setImageResource(R.drawable.ic_done);
            osVersionImageCheck.setColorFilter(getResources().getColor(com.beltelin.aadhaar_ocr.R.color.green_800));
            osVersionSuccessCheck.setText(SUCCESS);
            binding.versionCheckCircle.setColorFilter(getResources().getColor(com.beltelin.aadhaar_ocr.R.color.green_200));
            // With no condition above, osVersionFlag ends true unless one of the view or colour
            // calls throws first.
            osVersionFlag = true;
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    private void renderGpsAvailable(TextView gpsAvailable, ImageView gpsAvailableImage, TextView gpsAvailableSuccessCheck) throws ActivityException {
        try {
            // Check if GPS sensor is available
            if (Tools.hasGpsSensor()) {
                gpsAvailable.setText(AVAILABLE);
                gpsAvailableImage.setImageResource(R.drawable.ic_done);
                gpsAvailableImage.setColorFilter(getResources().getColor(com.beltelin.aadhaar_ocr.R.color.green_800));
                gpsAvailableSuccessCheck.setText(SUCCESS);
                binding.gpsAvailableCircle.setColorFilter(getResources().getColor(com.beltelin.aadhaar_ocr.R.color.green_200));
                gpsFlag = true;
            } else {
                gpsAvailable.setText(NOT_AVAILABLE);
                gpsAvailableImage.setImageResource(R.drawable.ic_close);
                gpsAvailableImage.setColorFilter(getResources().getColor(com.beltelin.aadhaar_ocr.R.color.red_800));
                gpsAvailableSuccessCheck.setText(FAILED);
                binding.gpsAvailableCircle.setColorFilter(getResources().getColor(com.beltelin.aadhaar_ocr.R.color.red_200));
                gpsFlag = false;
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    private void renderCameraAvailable(TextView cameraAvailable, ImageView cameraAvailableImage, TextView cameraAvailableSuccessCheck) throws ActivityException {
        try {
            if (Tools.hasCameraSupport()) {
                // Check if camera resolution is 5MP or higher
                float cameraResolution = Tools.getBackCameraResolutionInMp();
                // The measured value is written before the threshold test and kept only on
                // success: for a 4.8 MP camera the text becomes "4.8 MP" and is then replaced by
                // "Unavailable". Without a locale argument, String.format uses the device default,
                // so the decimal separator follows device settings.
                cameraAvailable.setText(String.format("%.1f MP", cameraResolution));
                // Exactly 5.0 MP passes.
                if (cameraResolution >= 5.0) {
                    cameraAvailableImage.setImageResource(R.drawable.ic_done);
                    cameraAvailableImage.setColorFilter(getResources().getColor(com.beltelin.aadhaar_ocr.R.color.green_800));
                    cameraAvailableSuccessCheck.setText(SUCCESS);
                    binding.cameraAvailableCircle.setColorFilter(getResources().getColor(com.beltelin.aadhaar_ocr.R.color.green_200));
                    cameraFlag = true;
                } else {
                    showCameraUnavailable(cameraAvailable, cameraAvailableImage, cameraAvailableSuccessCheck);
                }
            } else {
                showCameraUnavailable(cameraAvailable, cameraAvailableImage, cameraAvailableSuccessCheck);
            }
        } catch (ActivityException e) {
            showCameraUnavailable(cameraAvailable, cameraAvailableImage, cameraAvailableSuccessCheck);
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Shared failure display for a missing camera, a resolution under 5 MP and an
     * ActivityException; it always clears cameraFlag.
     */
    private void showCameraUnavailable(TextView cameraAvailable, ImageView cameraAvailableImage, TextView cameraAvailableSuccessCheck) {
        cameraAvailable.setText("Unavailable");
        cameraAvailableImage.setImageResource(R.drawable.ic_close);
        cameraAvailableImage.setColorFilter(getResources().getColor(com.beltelin.aadhaar_ocr.R.color.red_800));
        cameraAvailableSuccessCheck.setText(FAILED);
        binding.cameraAvailableCircle.setColorFilter(getResources().getColor(com.beltelin.aadhaar_ocr.R.color.red_200));
        cameraFlag = false;
    }

    private void renderDeviceSpaceAvailable(TextView deviceSpace, ImageView deviceSpaceImage, TextView deviceSpaceSuccessCheck) throws ActivityException {
        try {
            // Check if device space is available
            double deviceAvailableStorage = getAvailableStorageSpaceMB()/1024F;
            if(deviceAvailableStorage >= MINIMUM_STORAGE_SPACE_GB) {
                deviceSpace.setText(String.format("%.2f GB", deviceAvailableStorage));
                deviceSpaceImage.setImageResource(R.drawable.ic_done);
                deviceSpaceImage.setColorFilter(getResources().getColor(com.beltelin.aadhaar_ocr.R.color.green_800));
                deviceSpaceImage.setColorFilter(getResources().getColor(com.beltelin.aadhaar_ocr.R.color.green_800));
                deviceSpaceSuccessCheck.setText(SUCCESS);
                binding.spaceAvailableCircle.setColorFilter(getResources().getColor(com.beltelin.aadhaar_ocr.R.color.green_200));
                storageFlag = true;
            } else {
                deviceSpace.setText(String.format("%.2f GB", deviceAvailableStorage));
                deviceSpaceImage.setImageResource(R.drawable.ic_close);
                deviceSpaceImage.setColorFilter(getResources().getColor(com.beltelin.aadhaar_ocr.R.color.red_800));
                deviceSpaceSuccessCheck.setText(FAILED);
                binding.spaceAvailableCircle.setColorFilter(getResources().getColor(com.beltelin.aadhaar_ocr.R.color.red_200));
                storageFlag = false;
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    private long getAvailableStorageSpaceMB() {
        // Measures the internal data partition. The available-block count covers only space usable
        // by applications, which can be lower than the total free blocks.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        // The multiplication is done in long before dividing. The division truncates, so 1,048,575
        // free bytes becomes 0 MB.
        return availableBlocks * blockSize / (1024 * 1024); // Convert to megabytes
    }
    @Override
    public void onClick(View view) {
        // Only the continue button is handled, with the same routing as onHomeBackPress. On
        // success this activity is not finished, so it stays beneath LoginActivity.
        if (view.getId() == R.id.continue_btn) {
            if (osVersionFlag && wifiFlag && mobiledataFlag && gpsFlag && cameraFlag && storageFlag) {
                PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_DEVICE_COMPATIBLE,true);
                startActivity(new Intent(CheckDeviceResultActivity.this, LoginActivity.class));
            } else {
                try {
                    PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_DEVICE_COMPATIBLE,false);
                    AlertDialogUtils.showAlertRetryOkDialog(this, getString(R.string.device_not_supported_title)
                            , getString(R.string.device_not_supported_msg), getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg), getResources().getDrawable(R.drawable.btn_rounded_red), R.drawable.warning_icon, () -> {
                                finishAffinity();
                            });
                } catch (ActivityException e) {
                   Log.i(TAG, e.getMessage());
                }
            }
        }
    }
}
