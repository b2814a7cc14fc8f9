package com.beltelin.panchayatseva.survey.sambala.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.NoInternetDialogBinding;
import com.beltelin.panchayatseva.survey.sambala.MainActivity;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.ui.archivedata.SocketManager;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's dialogs. Three shapes, as the screens build their own: a titled message with a close
 * button (R.layout.dialog_warning), a question with yes/no (R.layout.dialog_warning_cancel,
 * R.layout.delete_warn_dialog), and an alert with a coloured icon header and a styled button
 * (R.layout.no_internet_dialog, whose icon view carries the header background).
 */
public class AlertDialogUtils {

    private static final String TAG = "AlertDialogUtils";
    private static final long AUTO_DISMISS_DELAY_MS = 3000;

    /**
     * Asks the user to turn on location; yes opens the location settings.
     */
    public static void OnGPS(Context context) throws ActivityException {
        showQuestionDialog(context, context.getString(R.string.gps_disabled_title), context.getString(R.string.gps_disabled_msg),
                () -> context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
    }

    /**
     * Logs and reports the failure, then tells the user that something went wrong. Never throws:
     * if the dialog cannot be shown, that is logged as well.
     */
    public static void exceptionCustomDialog(Context context, Throwable throwable) {
        Log.e(TAG, throwable.getMessage() != null ? throwable.getMessage() : "An unexpected error occurred", throwable);
        FirebaseCrashlytics.getInstance().recordException(throwable);
        try {
            showWarning(context, context.getString(R.string.exception_error), context.getString(R.string.unexpected_error_msg));
        } catch (Exception e) {
            Log.e(TAG, "Unable to show the error dialog", e);
        }
    }

    /**
     * Warns that the mobile network is too slow for the request.
     */
    public static void networkSpeedAlert(Context context) {
        try {
            showWarning(context, context.getString(R.string.connection_error_caption), context.getString(R.string.slow_or_no_net));
        } catch (Exception e) {
            Log.e(TAG, "Unable to show the network speed alert", e);
        }
    }

    public static void noInternetDialog(Context context) {
        try {
            showWarning(context, context.getString(R.string.no_network_title), context.getString(R.string.no_network_msg));
        } catch (Exception e) {
            Log.e(TAG, "Unable to show the no-internet dialog", e);
        }
    }

    public static void show(AlertDialog.Builder builder) {
        builder.create().show();
    }

    /**
     * A titled message with a close button.
     */
    public static void showAlertCustomDialog(Context context, String title, String message) throws ActivityException {
        try {
            final Dialog dialog = newDialog(context, R.layout.dialog_warning, true);
            ((TextView) dialog.findViewById(R.id.dialog_warning_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.dialog_warning_content)).setText(message);
            dialog.findViewById(R.id.bt_close).setOnClickListener(v -> dialog.dismiss());
            showWrapped(dialog);
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    /**
     * An information alert with an OK button.
     */
    public static void showAlertCustomOkDialog(Context context, String title, String message) throws ActivityException {
        showInfo(context, title, message);
    }

    /**
     * Says the app's language changed to the one stored under the key (a locale code); closes by
     * itself after a few seconds.
     */
    public static void showAlertDialogWithAutoDismiss(Context context, PreferenceHelper.Key localeKey) {
        Locale locale = new Locale(PreferenceHelper.getInstance().getString(localeKey, Constants.EN_LOCALE));
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.lanuage_change)
                .setMessage(locale.getDisplayLanguage(locale))
                .create();
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }, AUTO_DISMISS_DELAY_MS);
    }

    /**
     * An alert whose header takes headerBackground and the icon, and whose close button takes
     * buttonBackground.
     */
    public static void showAlertOkDialog(Context context, String title, String message, Drawable headerBackground,
                                         Drawable buttonBackground, int iconResId) throws ActivityException {
        showHeaderDialog(context, title, message, headerBackground, buttonBackground, iconResId, true, null);
    }

    /**
     * Asks whether to leave the form; yes closes the screen without saving what was entered.
     */
    public static void showAlertOnClickBack(Activity activity) throws ActivityException {
        showQuestionDialog(activity, activity.getString(R.string.go_back_title), activity.getString(R.string.go_back_msg), activity::finish);
    }

    /**
     * The alert shown when required form fields are empty.
     */
    public static void showAlertRequiredFields(Context context, String title, String message) throws ActivityException {
        showHeaderDialog(context, title, message,
                ContextCompat.getDrawable(context, R.drawable.alert_dialog_fillrequired_rounder_top_corners_bg),
                ContextCompat.getDrawable(context, R.drawable.btn_rounded_red), R.drawable.warning_icon, true, null);
    }

    /**
     * Like showAlertOkDialog, but it can only be closed with its button, which then runs onClose.
     */
    public static void showAlertRetryOkDialog(Context context, String title, String message, Drawable headerBackground,
                                              Drawable buttonBackground, int iconResId, Runnable onClose) throws ActivityException {
        showHeaderDialog(context, title, message, headerBackground, buttonBackground, iconResId, false, onClose);
    }

    /**
     * Tells the user that a record with the same unique value already exists.
     */
    public static void showCustomDuplicateAlertDialog(Context context, String title, CharSequence message) throws ActivityException {
        showWarning(context, title, message);
    }

    /**
     * The result of an upload run: a done icon when everything was uploaded, a warning otherwise.
     */
    public static void showDataSyncCustomDialog(Context context, String title, String message, boolean isSuccess) throws ActivityException {
        if (isSuccess) {
            showHeaderDialog(context, title, message,
                    ContextCompat.getDrawable(context, R.drawable.alert_dialog_info_rounded_corner_bg),
                    ContextCompat.getDrawable(context, R.drawable.btn_rounded_info), R.drawable.ic_done, true, null);
        } else {
            showWarning(context, title, message);
        }
    }

    public static void showDataSyncInfoDialog(Context context, String title, String message) throws ActivityException {
        showInfo(context, title, message);
    }

    /**
     * Asks whether to end the archive transfer; yes closes the connection to the other phone and
     * returns to MainActivity, which opens on the archive screen while IS_ARCHIVE_DISCONNECT_REQUESTED
     * is set (it reads the flag when it is created, so the instance below is replaced), and closes
     * the activity.
     */
    public static void showDisconnectAlertDialog(Activity activity, FragmentManager fragmentManager) throws ActivityException {
        showQuestionDialog(activity, activity.getString(R.string.disconnect_title), activity.getString(R.string.disconnect_msg), () -> {
            try {
                SocketManager.getInstance().closeConnection();
            } catch (IOException e) {
                Log.e(TAG, "Unable to close the archive connection", e);
            }
            PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_ARCHIVE_DISCONNECT_REQUESTED, true);
            Intent intent = new Intent(activity, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        });
    }

    /**
     * A plain system alert with an OK button.
     */
    public static void showOKDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss());
        show(builder);
    }

    /**
     * Asks whether to delete the owner block holding deleteButton; yes removes the block from
     * ownersLayout and from layoutMap, lowers ownersCount and tells the callback.
     */
    public static void showOwnerDeletionCustomOkDialog(Context context, View deleteButton, LinearLayout ownersLayout,
                                                       Map<View, String> layoutMap, AtomicInteger ownersCount,
                                                       OwnerDeletionCallback callback) throws ActivityException {
        try {
            final Dialog dialog = newDialog(context, R.layout.delete_warn_dialog, true);
            ((TextView) dialog.findViewById(R.id.dialog_warning_content)).setText(R.string.delete_warn_message);
            dialog.findViewById(R.id.btn_no).setOnClickListener(v -> dialog.dismiss());
            dialog.findViewById(R.id.btn_yes).setOnClickListener(v -> {
                dialog.dismiss();
                View ownerBlock = findChildContaining(ownersLayout, deleteButton);
                if (ownerBlock != null) {
                    ownersLayout.removeView(ownerBlock);
                    layoutMap.remove(ownerBlock);
                    ownersCount.decrementAndGet();
                    callback.updateOwnersCountAfterDeletion();
                }
            });
            showWrapped(dialog);
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    /**
     * Explains why a permission is needed; yes opens the app's settings page.
     */
    public static void showSettingsDialog(Activity activity, String title, String message) throws ActivityException {
        showQuestionDialog(activity, title, message, () -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        });
    }

    private static void showInfo(Context context, CharSequence title, CharSequence message) throws ActivityException {
        showHeaderDialog(context, title, message,
                ContextCompat.getDrawable(context, R.drawable.alert_dialog_info_rounded_corner_bg),
                ContextCompat.getDrawable(context, R.drawable.btn_rounded_info), R.drawable.grey_info_icon, true, null);
    }

    private static void showWarning(Context context, CharSequence title, CharSequence message) throws ActivityException {
        showHeaderDialog(context, title, message,
                ContextCompat.getDrawable(context, R.drawable.alert_dialog_warning_rounded_top_corner_bg),
                ContextCompat.getDrawable(context, R.drawable.btn_rounded_red), R.drawable.warning_icon, true, null);
    }

    private static void showHeaderDialog(Context context, CharSequence title, CharSequence message, Drawable headerBackground,
                                         Drawable buttonBackground, int iconResId, boolean cancelable,
                                         Runnable onClose) throws ActivityException {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            NoInternetDialogBinding binding = NoInternetDialogBinding.inflate(LayoutInflater.from(context));
            dialog.setContentView(binding.getRoot());
            dialog.setCancelable(cancelable);
            binding.dialogImage.setBackground(headerBackground);
            binding.dialogImage.setImageResource(iconResId);
            binding.dialogTitle.setText(title);
            binding.dialogMessage.setText(message);
            binding.btClose.setBackground(buttonBackground);
            binding.btClose.setOnClickListener(v -> {
                dialog.dismiss();
                if (onClose != null) {
                    onClose.run();
                }
            });
            showWrapped(dialog);
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    /**
     * A yes/no question; yes dismisses and runs onYes, no only dismisses.
     */
    private static void showQuestionDialog(Context context, String title, String message, Runnable onYes) throws ActivityException {
        try {
            final Dialog dialog = newDialog(context, R.layout.dialog_warning_cancel, true);
            ((TextView) dialog.findViewById(R.id.dialog_warning_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.dialog_warning_content)).setText(message);
            dialog.findViewById(R.id.btn_no).setOnClickListener(v -> dialog.dismiss());
            dialog.findViewById(R.id.btn_yes).setOnClickListener(v -> {
                dialog.dismiss();
                onYes.run();
            });
            showWrapped(dialog);
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    private static Dialog newDialog(Context context, int layoutResId, boolean cancelable) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutResId);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * Shows the dialog sized to its content on a transparent window, as the screens' own dialogs are.
     */
    private static void showWrapped(Dialog dialog) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * The direct child of parent that is view or holds it; null when view is not inside parent.
     */
    private static View findChildContaining(LinearLayout parent, View view) {
        View current = view;
        ViewParent currentParent = current.getParent();
        while (currentParent != null && currentParent != parent) {
            if (!(currentParent instanceof View)) {
                return null;
            }
            current = (View) currentParent;
            currentParent = current.getParent();
        }
        return currentParent == parent ? current : null;
    }
}
