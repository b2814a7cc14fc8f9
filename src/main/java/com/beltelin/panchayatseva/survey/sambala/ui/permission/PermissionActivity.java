/*
 * Walks the user through granting the runtime permissions the app needs on the running Android
 * version, then sends them on once all are held. onCreate builds the list of needed permissions
 * for the SDK level and hides rows that don't apply. If every permission is already granted, it
 * skips the screen entirely. Tapping a row requests that one permission, and the result callback
 * raises or clears a per-permission denial count kept in PermissionSharedPreference before
 * redrawing that row. onResume redraws every row from the live grant state plus the stored count,
 * so changes made in system Settings show up. Continue re-checks all permissions before moving to
 * the device check screen.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.permission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityPermissionBinding;
import com.beltelin.panchayatseva.survey.sambala.MainActivity;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.ui.checkdevice.CheckDeviceActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.checkdevice.CheckDeviceResultActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.login.ui.login.LoginActivity;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for every row container and the Continue button, so onClick
 * dispatches on the view id.
 */
public class PermissionActivity extends AppCompatActivity implements View.OnClickListener {

    ActivityPermissionBinding binding;
    /**
     * Each request code pairs with one permission and is the only key onRequestPermissionsResult
     * uses to decide which counter and row to update. Every request made here carries exactly one
     * permission under its own code.
     */
    private static final int REQUEST_LOCATION_PERMISSION_CODE = 1;
    private static final int REQUEST_STORAGE_PERMISSION_CODE = 2;
    private static final int REQUEST_CAMERA_PERMISSION_CODE = 3;
    private static final int REQUEST_SEND_SMS_PERMISSION_CODE = 4;
    private static final int REQUEST_BLUETOOTH_PERMISSION_CODE = 5;
    private static final int REQUEST_BLUETOOTH_SCAN_PERMISSION_CODE = 6;
    private static final int REQUEST_BLUETOOTH_CONNECT_PERMISSION_CODE = 7;
    private static final int REQUEST_READ_PHONE_STATE_PERMISSION_CODE = 8;
    private static final int REQUEST_BLUETOOTH_ADVERTISE_PERMISSION_CODE = 9;
    private static final int REQUEST_NEARBY_WIFI_DEVICES_PERMISSION_CODE = 10;
    /**
     * These are compile-time constant Strings taken from Manifest, which is what lets them serve
     * as case labels in the string switches below.
     */
    private static final String PERMISSION_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String PERMISSION_BLUETOOTH = Manifest.permission.BLUETOOTH;
    private static final String PERMISSION_BLUETOOTH_SCAN = Manifest.permission.BLUETOOTH_SCAN;
    private static final String PERMISSION_BLUETOOTH_CONNECT = Manifest.permission.BLUETOOTH_CONNECT;
    private static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    private static final String PERMISSION_READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    private static final String PERMISSION_BLUETOOTH_ADVERTISE = Manifest.permission.BLUETOOTH_ADVERTISE;
    private static final String PERMISSION_NEARBY_WIFI_DEVICES = Manifest.permission.NEARBY_WIFI_DEVICES;

    /**
     * These texts are both shown in the status TextViews and compared against them in onClick. The
     * DENIED_PERMANENTLY text therefore doubles as the state flag that turns a tap into a trip to
     * app settings, and both uses must keep reading the same constant.
     */
    public static final String GRANTED = "Permission Granted";
    public static final String DENIED = "Permission Denied";
    public static final String DENIED_PERMANENTLY = "Permission Permanently Denied";
    /**
     * Assigned the map returned by checkPermissionsStatus, which is the permissionStatusMap
     * instance itself, so after onCreate both fields refer to one map.
     */
    HashMap<String, Integer> permissionsStatus = new HashMap<>();
    /**
     * Filled once by prepareRequiredPermissions for the running SDK. Every status check iterates
     * this list, so a permission absent from it is never checked and never blocks moving on.
     */
    private final List<String> listPermissionsNeeded = new ArrayList<>();
    /**
     * Reused across calls of checkPermissionsStatus: entries are overwritten in place rather than
     * rebuilt. Since the list is fixed after onCreate, the key set stays the same.
     */
    private final HashMap<String, Integer> permissionStatusMap = new HashMap<>();
    private ActionBar actionBar;
    /**
     * Holds one denial counter per permission. A missing key reads as 0 at every read site in this
     * class.
     */
    PermissionSharedPreference permissionSharedPreference;
    PreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before prepareRequiredPermissions, which hides rows through it.
        binding = ActivityPermissionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A theme without an action bar yields null here, so hiding it is guarded.
        if (getSupportActionBar() != null) {
            actionBar = getSupportActionBar();
            actionBar.hide();
        }
        // Must run before checkPermissionsStatus below, because it fills listPermissionsNeeded.
        // With an empty list every permission would count as granted and the screen would be
        // skipped.
        prepareRequiredPermissions();
        // Both preference objects are fetched before any listener is attached, since the click and
        // permission-result paths read and write the denial counters through them.
        permissionSharedPreference = PermissionSharedPreference.getInstance();
        preferenceHelper = PreferenceHelper.getInstance();
        binding.rlCamera.setOnClickListener(this);
        binding.rlStorage.setOnClickListener(this);
        binding.rlBluetooth.setOnClickListener(this);
        binding.rlBluetoothScan.setOnClickListener(this);
        binding.rlBluetoothConnect.setOnClickListener(this);
        binding.rlReadPhoneState.setOnClickListener(this);
        binding.rlBluetoothAdvertise.setOnClickListener(this);
        binding.rlNearByWifiDevices.setOnClickListener(this);
        binding.btnContinue.setOnClickListener(this);

        permissionsStatus = checkPermissionsStatus(this);
        List<String> listPermissionsDenied = new ArrayList<>();

        // Unboxing the map value is sound here because checkPermissionsStatus has just put an
        // entry for every permission in the list being iterated.
        for (String permission : listPermissionsNeeded) {
            if (permissionsStatus.get(permission) != PackageManager.PERMISSION_GRANTED) {
                listPermissionsDenied.add(permission);
            }
        }
        // With nothing missing, the screen is skipped: a logged-in user goes to MainActivity, and
        // otherwise the stored device-check flags choose the next screen. With anything missing
        // the method just returns, and the rows are drawn by onResume, which follows onCreate.
        if (listPermissionsDenied.isEmpty()) {
            if (PreferenceHelper.getInstance().getBoolean(PreferenceHelper.Key.IS_LOGIN)) {
                PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_BACK_TO_SURVEY_HOME, false);
                PreferenceHelper.IS_DASH_BOARD_PAGE = false;
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else if (PreferenceHelper.getInstance().getBoolean(PreferenceHelper.Key.IS_DEVICE_COMPATABILITY_CHECKED)) {
                // Once compatibility has been checked, the stored IS_DEVICE_COMPATIBLE flag picks
                // login when true and the check result screen when false.
                startActivity(PreferenceHelper.getInstance().getBoolean(PreferenceHelper.Key.IS_DEVICE_COMPATIBLE) ? new Intent(this, LoginActivity.class) : new Intent(this, CheckDeviceResultActivity.class));
                finish();
            } else {
                // No compatibility check has been recorded yet, so that check runs before login.
                startActivity(new Intent(this, CheckDeviceActivity.class));
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Any exception from a row handler, including the ActivityException declared by
        // requestPermission, is shown in the custom exception dialog instead of propagating.
        try {
            int id = v.getId();
            // Unlike onCreate, Continue does not route by the login or device flags;
            // validatePermissionStatus goes to the device check whenever everything is granted.
            if (id == R.id.btnContinue) {
                validatePermissionStatus();
            } else if (id == R.id.rlStorage) {
                // The row's current status text is the only state consulted here. It reads
                // DENIED_PERMANENTLY once the stored denial count reaches 2, and from then on a
                // tap shows a toast and opens the app's Settings page instead of asking again. Any
                // other text goes through requestPermission.
                if (binding.tvStorageStatus.getText().toString().equals(DENIED_PERMANENTLY)) {
                    PanchayatSevaUtilities.showToast(getResources().getString(R.string.allow_permission_app));
                    appSettings();
                } else {
                    // The request code routes the answer back to the storage case in
                    // onRequestPermissionsResult.
                    requestPermission(PERMISSION_STORAGE, REQUEST_STORAGE_PERMISSION_CODE);
                }
            } else if (id == R.id.rlBluetooth) {
                if (binding.tvBluetoothStatus.getText().toString().equals(DENIED_PERMANENTLY)) {
                    PanchayatSevaUtilities.showToast(getResources().getString(R.string.allow_permission_app));
                    appSettings();
                } else {
                    requestPermission(PERMISSION_BLUETOOTH, REQUEST_BLUETOOTH_PERMISSION_CODE);
                }
            } else if (id == R.id.rlBluetoothScan) {
                if (binding.tvBluetoothScanStatus.getText().toString().equals(DENIED_PERMANENTLY)) {
                    PanchayatSevaUtilities.showToast(getResources().getString(R.string.allow_permission_app));
                    appSettings();
                } else {
                    requestPermission(PERMISSION_BLUETOOTH_SCAN, REQUEST_BLUETOOTH_SCAN_PERMISSION_CODE);
                }
            } else if (id == R.id.rlBluetoothConnect) {
                if (binding.tvBluetoothConnectStatus.getText().toString().equals(DENIED_PERMANENTLY)) {
                    PanchayatSevaUtilities.showToast(getResources().getString(R.string.allow_permission_app));
                    appSettings();
                } else {
                    requestPermission(PERMISSION_BLUETOOTH_CONNECT, REQUEST_BLUETOOTH_CONNECT_PERMISSION_CODE);

                }
            } else if (id == R.id.rlCamera) {
                if (binding.tvCameraStatus.getText().toString().equals(DENIED_PERMANENTLY)) {
                    PanchayatSevaUtilities.showToast(getResources().getString(R.string.allow_permission_app));
                    appSettings();
                } else {
                    requestPermission(PERMISSION_CAMERA, REQUEST_CAMERA_PERMISSION_CODE);
                }
            } else if (id == R.id.rlReadPhoneState) {
                if (binding.tvReadPhoneStateStatus.getText().toString().equals(DENIED_PERMANENTLY)) {
                    PanchayatSevaUtilities.showToast(getResources().getString(R.string.allow_permission_app));
                    appSettings();
                } else {
                    requestPermission(PERMISSION_READ_PHONE_STATE, REQUEST_READ_PHONE_STATE_PERMISSION_CODE);
                }
            } else if (id == R.id.rlBluetoothAdvertise) {
                if (binding.tvBluetoothAdvertiseStatus.getText().toString().equals(DENIED_PERMANENTLY)) {
                    PanchayatSevaUtilities.showToast(getResources().getString(R.string.allow_permission_app));
                    appSettings();
                } else {
                    requestPermission(PERMISSION_BLUETOOTH_ADVERTISE, REQUEST_BLUETOOTH_ADVERTISE_PERMISSION_CODE);
                }
            } else if (id == R.id.rlNearByWifiDevices) {
                if (binding.tvNearByWifiDevicesStatus.getText().toString().equals(DENIED_PERMANENTLY)) {
                    PanchayatSevaUtilities.showToast(getResources().getString(R.string.allow_permission_app));
                    appSettings();
                } else {
                    requestPermission(PERMISSION_NEARBY_WIFI_DEVICES, REQUEST_NEARBY_WIFI_DEVICES_PERMISSION_CODE);
                }
            }
        } catch (Exception exception) {
            // The exception is handed to the shared dialog helper with this activity as its host.
            AlertDialogUtils.exceptionCustomDialog(PermissionActivity.this, exception);
        }
    }

    /**
     * Decides from SDK_INT both which rows stay visible and which permissions go into
     * listPermissionsNeeded. The two decisions have to stay in step when a permission is added,
     * since a listed permission whose row is hidden cannot be requested from this screen.
     */
    private void prepareRequiredPermissions() {
        // The SDK cut-offs differ on purpose. Storage and classic Bluetooth rows show only up to R
        // (API 30), the scan, connect and advertise rows only from S (API 31), and the nearby
        // Wi-Fi row only from TIRAMISU (API 33).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            binding.llStorage.setVisibility(View.GONE);
            binding.llBluetooth.setVisibility(View.GONE);
            binding.cvStorage.setVisibility(View.GONE);
            binding.cvBluetooth.setVisibility(View.GONE);
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) { // Android 11 or below
            binding.llBluetoothScan.setVisibility(View.GONE);
            binding.llBluetoothConnect.setVisibility(View.GONE);
            binding.llBluetoothAdvertise.setVisibility(View.GONE);
            binding.cvBluetoothScan.setVisibility(View.GONE);
            binding.cvBluetoothConnect.setVisibility(View.GONE);
            binding.cvBluetoothAdvertise.setVisibility(View.GONE);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            binding.llNearByWifiDevices.setVisibility(View.GONE);
            binding.cvNearByWifiDevices.setVisibility(View.GONE);
        }
        // Camera and phone state are needed on every SDK level.
        listPermissionsNeeded.add(PERMISSION_CAMERA);
        listPermissionsNeeded.add(PERMISSION_READ_PHONE_STATE);
        // Above API 30, storage is neither listed nor shown.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            listPermissionsNeeded.add(PERMISSION_STORAGE);
        } else {
            binding.llStorage.setVisibility(View.GONE);
            binding.cvStorage.setVisibility(View.GONE);
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            listPermissionsNeeded.add(PERMISSION_BLUETOOTH);
            // BLUETOOTH_ADMIN is checked but has no row, no case in requestPermission and no
            // request code. It can pass the check only if the system already reports it granted.
            listPermissionsNeeded.add(Manifest.permission.BLUETOOTH_ADMIN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            listPermissionsNeeded.add(PERMISSION_BLUETOOTH_SCAN);
            listPermissionsNeeded.add(PERMISSION_BLUETOOTH_CONNECT);
            listPermissionsNeeded.add(PERMISSION_BLUETOOTH_ADVERTISE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listPermissionsNeeded.add(PERMISSION_NEARBY_WIFI_DEVICES);
        }
    }

    /**
     * Asks the system for a single permission under its own request code. If the permission is
     * already held, it shows an already-granted dialog built from that permission's label string
     * plus a shared suffix. Both row redraw methods hide a granted row's clickable container, so
     * the dialog path is reached only while a held permission's row is still showing.
     */
    private void requestPermission(String permission, int requestCode) throws ActivityException {
        if (ContextCompat.checkSelfPermission(PermissionActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(PermissionActivity.this, new String[]{permission}, requestCode);
        } else {
            // A permission with no case here, such as BLUETOOTH_ADMIN, shows nothing.
            switch (permission) {
                case PERMISSION_STORAGE ->
                        AlertDialogUtils.showAlertCustomOkDialog(PermissionActivity.this, getResources().getString(R.string.permission_granted), getString(R.string.permission_storageFiles) + getResources().getString(R.string.permission_already_granted));
                case PERMISSION_CAMERA ->
                        AlertDialogUtils.showAlertCustomOkDialog(PermissionActivity.this, getResources().getString(R.string.permission_granted), getString(R.string.permission_camera) + getResources().getString(R.string.permission_already_granted));
                case PERMISSION_BLUETOOTH ->
                        AlertDialogUtils.showAlertCustomOkDialog(PermissionActivity.this, getResources().getString(R.string.permission_granted), getString(R.string.permission_bluetooth) + getResources().getString(R.string.permission_already_granted));
                case PERMISSION_BLUETOOTH_SCAN ->
                        AlertDialogUtils.showAlertCustomOkDialog(PermissionActivity.this, getResources().getString(R.string.permission_granted), getString(R.string.permission_bluetoothScan) + getResources().getString(R.string.permission_already_granted));
                case PERMISSION_BLUETOOTH_CONNECT ->
                        AlertDialogUtils.showAlertCustomOkDialog(PermissionActivity.this, getResources().getString(R.string.permission_granted), getString(R.string.permission_bluetoothConnect) + getResources().getString(R.string.permission_already_granted));
                case PERMISSION_READ_PHONE_STATE ->
                        AlertDialogUtils.showAlertCustomOkDialog(PermissionActivity.this, getResources().getString(R.string.permission_granted), getString(R.string.permission_phone) + getResources().getString(R.string.permission_already_granted));
                case PERMISSION_BLUETOOTH_ADVERTISE ->
                        AlertDialogUtils.showAlertCustomOkDialog(PermissionActivity.this, getResources().getString(R.string.permission_granted), getString(R.string.permission_bluetoothAdvertise) + getResources().getString(R.string.permission_already_granted));
                case PERMISSION_NEARBY_WIFI_DEVICES ->
                        AlertDialogUtils.showAlertCustomOkDialog(PermissionActivity.this, getResources().getString(R.string.permission_granted), getString(R.string.permission_wifi) + getResources().getString(R.string.permission_already_granted));
            }
        }
    }

    /**
     * Every request made here carries one permission, so only grantResults[0] matters. For camera,
     * a first denial moves the count from 0 to 1 and the row reads Permission Denied. A second
     * denial makes it 2, the row reads Permanently Denied, and later taps open Settings. A grant
     * at any point removes the count.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION_CODE:
                // The length is checked before indexing, so an empty result, as from an
                // interrupted request, takes the denial branch instead of throwing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    resetDeniedCount(PERMISSION_STORAGE);
                } else {
                    incrementDeniedCount(PERMISSION_STORAGE);
                }
                // The counter is written first because updateTextView reads it back from
                // preferences to pick the row state.
                updateTextView(PERMISSION_STORAGE);
                break;
            case REQUEST_CAMERA_PERMISSION_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    resetDeniedCount(PERMISSION_CAMERA);
                } else {
                    incrementDeniedCount(PERMISSION_CAMERA);
                }
                updateTextView(PERMISSION_CAMERA);
                break;
            case REQUEST_BLUETOOTH_PERMISSION_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    resetDeniedCount(PERMISSION_BLUETOOTH);
                } else {
                    incrementDeniedCount(PERMISSION_BLUETOOTH);
                }
                updateTextView(PERMISSION_BLUETOOTH);
                break;
            case REQUEST_BLUETOOTH_SCAN_PERMISSION_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    resetDeniedCount(PERMISSION_BLUETOOTH_SCAN);
                } else {
                    incrementDeniedCount(PERMISSION_BLUETOOTH_SCAN);
                }
                updateTextView(PERMISSION_BLUETOOTH_SCAN);
                break;
            case REQUEST_BLUETOOTH_CONNECT_PERMISSION_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    resetDeniedCount(PERMISSION_BLUETOOTH_CONNECT);
                } else {
                    incrementDeniedCount(PERMISSION_BLUETOOTH_CONNECT);
                }
                updateTextView(PERMISSION_BLUETOOTH_CONNECT);
                break;
            case REQUEST_READ_PHONE_STATE_PERMISSION_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    resetDeniedCount(PERMISSION_READ_PHONE_STATE);
                } else {
                    incrementDeniedCount(PERMISSION_READ_PHONE_STATE);
                }
                updateTextView(PERMISSION_READ_PHONE_STATE);
                break;
            case REQUEST_BLUETOOTH_ADVERTISE_PERMISSION_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    resetDeniedCount(PERMISSION_BLUETOOTH_ADVERTISE);
                } else {
                    incrementDeniedCount(PERMISSION_BLUETOOTH_ADVERTISE);
                }
                updateTextView(PERMISSION_BLUETOOTH_ADVERTISE);
                break;
            case REQUEST_NEARBY_WIFI_DEVICES_PERMISSION_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    resetDeniedCount(PERMISSION_NEARBY_WIFI_DEVICES);
                } else {
                    incrementDeniedCount(PERMISSION_NEARBY_WIFI_DEVICES);
                }
                updateTextView(PERMISSION_NEARBY_WIFI_DEVICES);
                break;
        }
    }

    /**
     * Removing the key rather than storing 0 relies on the 0 default used at every getInt call
     * here, so a granted permission reads as count 0.
     */
    private void resetDeniedCount(String permission) {
        switch (permission) {
            case PERMISSION_STORAGE -> permissionSharedPreference.remove(PermissionSharedPreference.Key.STORAGE_DENIED_COUNT);
            case PERMISSION_BLUETOOTH -> permissionSharedPreference.remove(PermissionSharedPreference.Key.BLUETOOTH_DENIED_COUNT);
            case PERMISSION_BLUETOOTH_SCAN -> permissionSharedPreference.remove(PermissionSharedPreference.Key.BLUETOOTH_SCAN_DENIED_COUNT);
            case PERMISSION_BLUETOOTH_CONNECT -> permissionSharedPreference.remove(PermissionSharedPreference.Key.BLUETOOTH_CONNECT_DENIED_COUNT);
            case PERMISSION_CAMERA -> permissionSharedPreference.remove(PermissionSharedPreference.Key.CAMERA_DENIED_COUNT);
            case PERMISSION_READ_PHONE_STATE -> permissionSharedPreference.remove(PermissionSharedPreference.Key.READ_PHONE_STATE_DENIED_COUNT);
            case PERMISSION_BLUETOOTH_ADVERTISE -> permissionSharedPreference.remove(PermissionSharedPreference.Key.BLUETOOTH_ADVERTISE_DENIED_COUNT);
            case PERMISSION_NEARBY_WIFI_DEVICES -> permissionSharedPreference.remove(PermissionSharedPreference.Key.NEARBY_WIFI_DEVICES_DENIED_COUNT);
            default -> {
            }
        }
    }

    /**
     * Does a read-modify-write on the stored counter, starting from 0 when the key is absent. The
     * count is not capped, and every value of 2 or more renders the same permanently-denied state.
     */
    private void incrementDeniedCount(String permission) {
        int deniedCount;
        switch (permission) {
            case PERMISSION_STORAGE:
                deniedCount = permissionSharedPreference.getInt(PermissionSharedPreference.Key.STORAGE_DENIED_COUNT, 0) + 1;
                permissionSharedPreference.put(PermissionSharedPreference.Key.STORAGE_DENIED_COUNT, deniedCount);
                break;
            case PERMISSION_CAMERA:
                deniedCount = permissionSharedPreference.getInt(PermissionSharedPreference.Key.CAMERA_DENIED_COUNT, 0) + 1;
                permissionSharedPreference.put(PermissionSharedPreference.Key.CAMERA_DENIED_COUNT, deniedCount);
                break;
            case PERMISSION_BLUETOOTH:
                deniedCount = permissionSharedPreference.getInt(PermissionSharedPreference.Key.BLUETOOTH_DENIED_COUNT, 0) + 1;
                permissionSharedPreference.put(PermissionSharedPreference.Key.BLUETOOTH_DENIED_COUNT, deniedCount);
                break;
            case PERMISSION_BLUETOOTH_SCAN:
                deniedCount = permissionSharedPreference.getInt(PermissionSharedPreference.Key.BLUETOOTH_SCAN_DENIED_COUNT, 0) + 1;
                permissionSharedPreference.put(PermissionSharedPreference.Key.BLUETOOTH_SCAN_DENIED_COUNT, deniedCount);
                break;
            case PERMISSION_BLUETOOTH_CONNECT:
                deniedCount = permissionSharedPreference.getInt(PermissionSharedPreference.Key.BLUETOOTH_CONNECT_DENIED_COUNT, 0) + 1;
                permissionSharedPreference.put(PermissionSharedPreference.Key.BLUETOOTH_CONNECT_DENIED_COUNT, deniedCount);
                break;
            case PERMISSION_READ_PHONE_STATE:
                deniedCount = permissionSharedPreference.getInt(PermissionSharedPreference.Key.READ_PHONE_STATE_DENIED_COUNT, 0) + 1;
                permissionSharedPreference.put(PermissionSharedPreference.Key.READ_PHONE_STATE_DENIED_COUNT, deniedCount);
                break;
            case PERMISSION_BLUETOOTH_ADVERTISE:
                deniedCount = permissionSharedPreference.getInt(PermissionSharedPreference.Key.BLUETOOTH_ADVERTISE_DENIED_COUNT, 0) + 1;
                permissionSharedPreference.put(PermissionSharedPreference.Key.BLUETOOTH_ADVERTISE_DENIED_COUNT, deniedCount);
                break;
            case PERMISSION_NEARBY_WIFI_DEVICES:
                deniedCount = permissionSharedPreference.getInt(PermissionSharedPreference.Key.NEARBY_WIFI_DEVICES_DENIED_COUNT, 0) + 1;
                permissionSharedPreference.put(PermissionSharedPreference.Key.NEARBY_WIFI_DEVICES_DENIED_COUNT, deniedCount);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the permissionStatusMap field itself, refreshed with the live checkSelfPermission
     * result for every needed permission. Any reference a caller keeps sees later refreshes.
     */
    private HashMap<String, Integer> checkPermissionsStatus(Context context) {
        for (String permissions : listPermissionsNeeded) {
            permissionStatusMap.put(permissions, ContextCompat.checkSelfPermission(context, permissions));
        }
        return permissionStatusMap;
    }

    /**
     * Re-queries the live grant state rather than trusting the row texts, so grants made in
     * Settings count even before the rows are redrawn.
     */
    private void validatePermissionStatus() {
        try {
            // This local shadows the field of the same name but points at the same shared map.
            HashMap<String, Integer> permissionsStatus = checkPermissionsStatus(this);
            List<String> permissionsDenied = new ArrayList<>();
            for (String permission : listPermissionsNeeded) {
                if (permissionsStatus.get(permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionsDenied.add(permission);
                }
            }
            // The user moves on only when no permission is missing; otherwise a warning dialog is
            // shown and the activity stays open.
            if (permissionsDenied.isEmpty()) {
                startActivity(new Intent(this, CheckDeviceActivity.class));
                finish();
            } else {
                AlertDialogUtils.showAlertOkDialog(this, getApplication().getString(R.string.warning_title), getApplication().getString(R.string.warning_msg), getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg), getResources().getDrawable(R.drawable.btn_rounded_red), R.drawable.warning_icon);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Opens this app's details page in system Settings, addressed by a package URI built from the
     * app's own package name. On return, onResume redraws the rows from the live state.
     */
    private void appSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Draws one row after a permission dialog, driven first by the stored denial count. A count of
     * 0 shows Granted and hides the row's clickable container only when the permission is actually
     * held. A count of 1 shows Denied, and 2 or more shows Permanently Denied.
     */
    private void updateTextAndImagesStatus(int deniedCount, TextView tvStatus, ImageView ivBackground, ImageView ivStatus, String permission, RelativeLayout rlAllowBtn) {
        // The success colour comes from a separate module's R class, while the warning colour is
        // this app's own.
        int successColor = PanchayatSevaApplication.getApp().getColor(com.beltelin.aadhaar_ocr.R.color.green_500);
        int warningColor = PanchayatSevaApplication.getApp().getColor(R.color.warning_color);

        switch (deniedCount) {
            case 0:
                if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                    // Hiding rlAllowBtn removes the row's clickable container, so a granted row
                    // can no longer be tapped.
                    tvStatus.setText(GRANTED);
                    tvStatus.setTextColor(successColor);
                    ivBackground.setImageResource(R.drawable.shape_circle_success);
                    ivStatus.setImageResource(R.drawable.baseline_done_24);
                    rlAllowBtn.setVisibility(View.GONE);
                } else {
                    // The permission is neither granted nor denied yet, so the row prompts for
                    // action without changing its colour or icons.
                    tvStatus.setText(getResources().getString(R.string.perform_action));
                }
                break;
            case 1:
                tvStatus.setTextColor(warningColor);
                // After one recorded denial, a further tap still goes through requestPermission,
                // since onClick diverts only on the permanent text.
                tvStatus.setText(DENIED);
                ivBackground.setImageResource(R.drawable.shape_circle_denied);
                ivStatus.setImageResource(R.drawable.baseline_clear_24);
                break;
            case 2:
                tvStatus.setTextColor(warningColor);
                // From here on, onClick sends taps to app settings, because it compares the
                // displayed text with DENIED_PERMANENTLY.
                tvStatus.setText(DENIED_PERMANENTLY);
                ivBackground.setImageResource(R.drawable.shape_circle_denied);
                ivStatus.setImageResource(R.drawable.baseline_clear_24);
                break;
            // Counts above 2, such as 3 after a third denial, render exactly like 2.
            default:
                tvStatus.setTextColor(warningColor);
                tvStatus.setText(DENIED_PERMANENTLY);
                ivBackground.setImageResource(R.drawable.shape_circle_denied);
                ivStatus.setImageResource(R.drawable.baseline_clear_24);
        }
    }

    /**
     * Draws one row from the live grant state first and the stored count second. A permission
     * granted in Settings shows Granted whatever its count, and the count is left as stored. A
     * denied permission gets a neutral warning look whose text the count then refines: 0 asks the
     * user to tap Allow, 1 shows Denied, and 2 or more shows Permanently Denied.
     */
    private void updateTextAndImageStatusFromSettings(int deniedCount, TextView tvStatus, ImageView ivBackground, ImageView ivStatus, String permission, RelativeLayout rlAllowBtn) {
        int successColor = PanchayatSevaApplication.getApp().getColor(com.beltelin.aadhaar_ocr.R.color.green_500);
        int warningColor = PanchayatSevaApplication.getApp().getColor(R.color.warning_color);
        int secondaryColor = PanchayatSevaApplication.getApp().getColor(R.color.secondary_color);
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            tvStatus.setText(GRANTED);
            tvStatus.setTextColor(successColor);
            ivBackground.setImageResource(R.drawable.shape_circle_success);
            ivStatus.setImageResource(R.drawable.baseline_done_24);
            rlAllowBtn.setVisibility(View.GONE);
        } else if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
            // The neutral colour and warning circle are defaults, overwritten below for counts of
            // 1 and up.
            tvStatus.setTextColor(secondaryColor);
            ivBackground.setImageResource(R.drawable.shape_circle_warning);
            ivStatus.setImageResource(R.drawable.baseline_clear_24);
            switch (deniedCount) {
                case 0:
                    tvStatus.setText(getResources().getText(R.string.click_allow_btn));
                    break;
                case 1:
                    tvStatus.setText(DENIED);
                    tvStatus.setTextColor(warningColor);
                    ivBackground.setImageResource(R.drawable.shape_circle_denied);
                    break;
                case 2:
                    tvStatus.setText(DENIED_PERMANENTLY);
                    tvStatus.setTextColor(warningColor);
                    ivBackground.setImageResource(R.drawable.shape_circle_denied);
                    break;
                default:
                    tvStatus.setText(DENIED_PERMANENTLY);
                    tvStatus.setTextColor(warningColor);
                    ivBackground.setImageResource(R.drawable.shape_circle_denied);
                    break;
            }
        }
    }

    /**
     * Routes a permission to its counter key and its row's views. A permission without a case,
     * such as BLUETOOTH_ADMIN, leaves the screen unchanged.
     */
    private void updateTextView(String permission) {
        switch (permission) {
            case PERMISSION_STORAGE -> {
                // A missing key reads as 0, which is the state after a grant or before any
                // request.
                int deniedCount = permissionSharedPreference.getInt(PermissionSharedPreference.Key.STORAGE_DENIED_COUNT, 0);
                updateTextAndImagesStatus(deniedCount, binding.tvStorageStatus, binding.ivStorageBg, binding.ivStorageStatus, PERMISSION_STORAGE, binding.rlStorage);
            }
            case PERMISSION_BLUETOOTH -> {
                int deniedCount = permissionSharedPreference.getInt(PermissionSharedPreference.Key.BLUETOOTH_DENIED_COUNT, 0);
                updateTextAndImagesStatus(deniedCount, binding.tvBluetoothStatus, binding.ivBluetoothBg, binding.ivBluetoothStatus, PERMISSION_BLUETOOTH, binding.rlBluetooth);
            }
            case PERMISSION_BLUETOOTH_SCAN -> {
                int deniedCount = permissionSharedPreference.getInt(PermissionSharedPreference.Key.BLUETOOTH_SCAN_DENIED_COUNT, 0);
                updateTextAndImagesStatus(deniedCount, binding.tvBluetoothScanStatus, binding.ivBluetoothScanBg, binding.ivBluetoothScanStatus, PERMISSION_BLUETOOTH_SCAN, binding.rlBluetoothScan);
            }
            case PERMISSION_BLUETOOTH_CONNECT -> {
                int deniedCount = permissionSharedPreference.getInt(PermissionSharedPreference.Key.BLUETOOTH_CONNECT_DENIED_COUNT, 0);
                updateTextAndImagesStatus(deniedCount, binding.tvBluetoothConnectStatus, binding.ivBluetoothConnectBg, binding.ivBluetoothConnectStatus, PERMISSION_BLUETOOTH_CONNECT, binding.rlBluetoothConnect);
            }
            case PERMISSION_CAMERA -> {
                int deniedCount = permissionSharedPreference.getInt(PermissionSharedPreference.Key.CAMERA_DENIED_COUNT, 0);
                updateTextAndImagesStatus(deniedCount, binding.tvCameraStatus, binding.ivCameraBg, binding.ivCameraStatus, PERMISSION_CAMERA, binding.rlCamera);
            }
            case PERMISSION_READ_PHONE_STATE -> {
                int deniedCount = permissionSharedPreference.getInt(PermissionSharedPreference.Key.READ_PHONE_STATE_DENIED_COUNT, 0);
                updateTextAndImagesStatus(deniedCount, binding.tvReadPhoneStateStatus, binding.ivReadPhoneStateBg, binding.ivReadPhoneStateStatus, PERMISSION_READ_PHONE_STATE, binding.rlReadPhoneState);
            }
            case PERMISSION_BLUETOOTH_ADVERTISE -> {
                int deniedCount = permissionSharedPreference.getInt(PermissionSharedPreference.Key.BLUETOOTH_ADVERTISE_DENIED_COUNT, 0);
                updateTextAndImagesStatus(deniedCount, binding.tvBluetoothAdvertiseStatus, binding.ivBluetoothAdvertiseBg, binding.ivBluetoothAdvertiseStatus, PERMISSION_BLUETOOTH_ADVERTISE, binding.rlBluetoothAdvertise);
            }
            case PERMISSION_NEARBY_WIFI_DEVICES -> {
                int deniedCount = permissionSharedPreference.getInt(PermissionSharedPreference.Key.NEARBY_WIFI_DEVICES_DENIED_COUNT, 0);
                updateTextAndImagesStatus(deniedCount, binding.tvNearByWifiDevicesStatus, binding.ivNearByWifiDevicesBg, binding.ivNearByWifiDevicesStatus, PERMISSION_NEARBY_WIFI_DEVICES, binding.rlNearByWifiDevices);
            }
        }
    }

    /**
     * Walks the refreshed status map, whose keys are exactly listPermissionsNeeded, and redraws
     * each row through the settings-aware method. HashMap order is unspecified, but each row is
     * drawn independently. The SDK checks on the Bluetooth rows match the conditions under which
     * those permissions are listed, so they do not change which rows get drawn.
     */
    private void updatePermStatusAfterSettings() {
        for (Map.Entry<String, Integer> permission : checkPermissionsStatus(this).entrySet()) {
            String permissionName = permission.getKey();
            switch (permissionName) {
                case PERMISSION_STORAGE -> {
                    int deniedCount = PermissionSharedPreference.getInstance().getInt(PermissionSharedPreference.Key.STORAGE_DENIED_COUNT, 0);
                    updateTextAndImageStatusFromSettings(deniedCount, binding.tvStorageStatus, binding.ivStorageBg, binding.ivStorageStatus, PERMISSION_STORAGE, binding.rlStorage);
                }
                case PERMISSION_BLUETOOTH -> {
                    int deniedCount = PermissionSharedPreference.getInstance().getInt(PermissionSharedPreference.Key.BLUETOOTH_DENIED_COUNT, 0);
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                        updateTextAndImageStatusFromSettings(deniedCount, binding.tvBluetoothStatus, binding.ivBluetoothBg, binding.ivBluetoothStatus, PERMISSION_BLUETOOTH, binding.rlBluetooth);
                    }
                }
                case PERMISSION_BLUETOOTH_SCAN -> {
                    int deniedCount = PermissionSharedPreference.getInstance().getInt(PermissionSharedPreference.Key.BLUETOOTH_SCAN_DENIED_COUNT, 0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        updateTextAndImageStatusFromSettings(deniedCount, binding.tvBluetoothScanStatus, binding.ivBluetoothScanBg, binding.ivBluetoothScanStatus, PERMISSION_BLUETOOTH_SCAN, binding.rlBluetoothScan);
                    }
                }
                case PERMISSION_BLUETOOTH_CONNECT -> {
                    int deniedCount = PermissionSharedPreference.getInstance().getInt(PermissionSharedPreference.Key.BLUETOOTH_CONNECT_DENIED_COUNT, 0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        updateTextAndImageStatusFromSettings(deniedCount, binding.tvBluetoothConnectStatus, binding.ivBluetoothConnectBg, binding.ivBluetoothConnectStatus, PERMISSION_BLUETOOTH_CONNECT, binding.rlBluetoothConnect);
                    }
                }
                case PERMISSION_CAMERA -> {
                    int deniedCount = PermissionSharedPreference.getInstance().getInt(PermissionSharedPreference.Key.CAMERA_DENIED_COUNT, 0);
                    updateTextAndImageStatusFromSettings(deniedCount, binding.tvCameraStatus, binding.ivCameraBg, binding.ivCameraStatus, PERMISSION_CAMERA, binding.rlCamera);
                }
                case PERMISSION_READ_PHONE_STATE -> {
                    int deniedCount = PermissionSharedPreference.getInstance().getInt(PermissionSharedPreference.Key.READ_PHONE_STATE_DENIED_COUNT, 0);
                    updateTextAndImageStatusFromSettings(deniedCount, binding.tvReadPhoneStateStatus, binding.ivReadPhoneStateBg, binding.ivReadPhoneStateStatus, PERMISSION_READ_PHONE_STATE, binding.rlReadPhoneState);
                }
                case PERMISSION_BLUETOOTH_ADVERTISE -> {
                    int deniedCount = PermissionSharedPreference.getInstance().getInt(PermissionSharedPreference.Key.BLUETOOTH_ADVERTISE_DENIED_COUNT, 0);
                    updateTextAndImageStatusFromSettings(deniedCount, binding.tvBluetoothAdvertiseStatus, binding.ivBluetoothAdvertiseBg, binding.ivBluetoothAdvertiseStatus, PERMISSION_BLUETOOTH_ADVERTISE, binding.rlBluetoothAdvertise);
                }
                case PERMISSION_NEARBY_WIFI_DEVICES -> {
                    int deniedCount = PermissionSharedPreference.getInstance().getInt(PermissionSharedPreference.Key.NEARBY_WIFI_DEVICES_DENIED_COUNT, 0);
                    updateTextAndImageStatusFromSettings(deniedCount, binding.tvNearByWifiDevicesStatus, binding.ivNearByWifiDevicesBg, binding.ivNearByWifiDevicesStatus, PERMISSION_NEARBY_WIFI_DEVICES, binding.rlNearByWifiDevices);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on first display and again whenever the activity returns to the
        // front, such as from the app's Settings page, so rows reflect grants changed outside the
        // app.
        updatePermStatusAfterSettings();
    }

    /**
     * Maps four of the permissions to English display labels. Every other permission, including
     * Bluetooth scan, connect, advertise and nearby Wi-Fi, yields Unknown.
     */
    private String getPermissionName(String permission) {
        switch (permission) {
            case PERMISSION_STORAGE:
                return "Storage";
            case PERMISSION_BLUETOOTH:
                return "Bluetooth";
            case PERMISSION_READ_PHONE_STATE:
                return "Phone Calls";
            case PERMISSION_CAMERA:
                return "Camera";
            default:
                return "Unknown";
        }
    }
}
