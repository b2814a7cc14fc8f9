/*
 * Shows the device-check start screen with its action bar hidden; tapping the button records that
 * the check has been started and opens CheckDeviceResultActivity, which runs and displays the
 * actual checks. Failures during setup are shown in a custom exception dialog. The options menu
 * lets the user switch the static PreferenceHelper.IS_ENV_ROUTE_URL between production and staging
 * through a single-choice dialog. Back navigation only closes this screen.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.checkdevice;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityCheckDeviceBinding;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.commons.GramSevakActionbar;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.DeviceInfo;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import com.beltelin.panchayatseva.survey.sambala.utils.Tools;

public class CheckDeviceActivity extends BaseActivity {
    private final static String TAG = "Check Device Activity";
    ActivityCheckDeviceBinding binding;
    DeviceInfo deviceInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCheckDeviceBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        // The inherited actionBar field is assigned and hidden only when the theme supplies an
        // action bar.
        if (getSupportActionBar() != null) {
            actionBar = getSupportActionBar();
            actionBar.hide();
        }
        try {
            initComponent();
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    private void initComponent() throws ActivityException {
        try {
            binding.btComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is written before the result screen opens, so it marks that the
                    // check was started, not that the device passed; the pass or fail outcome is
                    // stored separately by CheckDeviceResultActivity.
                    PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_DEVICE_COMPATABILITY_CHECKED, true);
                    Intent intent = new Intent(CheckDeviceActivity.this, CheckDeviceResultActivity.class);
                    startActivity(intent);
                }
            });

            // Exceptions here are caught locally and shown in a dialog, so the click listener set
            // above stays registered even if device info cannot be read.
            deviceInfo = Tools.getDeviceInfo(this);
            Tools.getCameraResolution();
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        GramSevakActionbar.setMoreVertOption(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the menu item with id 15 opens the environment chooser; every item still falls
        // through to the superclass handler.
        if (item.getItemId() == 15) {
            try {
                showSpinnerDialog(new String[]{Constants.PRODUCTION, Constants.STAGING}, getResources().getString(R.string.environemnt_selection));
            } catch (ActivityException e) {
               Log.i(TAG, e.getMessage());
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onHomeBackPress() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key the activity is finished before the event is handed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeBackPress();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showSpinnerDialog(String[] values, String title) throws ActivityException {
        try {
            // The pre-checked row is whichever index findIndex reports for the current flag; with
            // IS_ENV_ROUTE_URL false, STAGING is looked up, so the staging row appears selected.
            int checkedItem = PanchayatSevaUtilities.findIndex(values, PreferenceHelper.IS_ENV_ROUTE_URL ? Constants.PRODUCTION : Constants.STAGING);
            AlertDialog.Builder builder= new AlertDialog.Builder(this);
            builder.setTitle(title);
            builder.setSingleChoiceItems(values, checkedItem, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Choosing PRODUCTION sets the static flag to true and any other entry sets it
                    // to false; the value is assigned directly to the static field rather than
                    // through PreferenceHelper.getInstance().put.
                    if (values[which].equals(Constants.PRODUCTION)) {
                        PanchayatSevaUtilities.showToast(getResources().getString(R.string.production));
                        PreferenceHelper.IS_ENV_ROUTE_URL = true;
                    } else {
                        PanchayatSevaUtilities.showToast(getResources().getString(R.string.testing));
                        PreferenceHelper.IS_ENV_ROUTE_URL = false;
                    }
                    dialog.dismiss();
                }
            });
            builder.show();

        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }
    }
}
