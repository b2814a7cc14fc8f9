/*
 * Screen that inflates activity_basic_components and makes the bt_exp_date view open a
 * single-choice dialog with three gender labels. Picking a label writes it into that view and
 * closes the dialog. An exception during setup, or while the dialog is built, is shown to the user
 * through AlertDialogUtils.exceptionCustomDialog instead of crashing the activity.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.components;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;

public class BasicComponentsActivity extends BaseActivity {

    /**
     * Overridden with an empty body, so this screen takes no action when onHomeBackPress is
     * called.
     */
    @Override
    public void onHomeBackPress() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before initComponet runs, because findViewById there looks up
        // bt_exp_date in this layout.
        setContentView(R.layout.activity_basic_components);
        try {
            initComponet();
        } catch (Exception exception) {
            AlertDialogUtils.exceptionCustomDialog(this, exception);
        }
    }

    private void initComponet() throws ActivityException {
        try {
            findViewById(R.id.bt_exp_date).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The clicked view is passed on so the dialog can write the chosen label
                        // straight into it.
                        showGenderDialog(v);
                    } catch (ActivityException exception) {
                        AlertDialogUtils.exceptionCustomDialog(BasicComponentsActivity.this, exception);
                    }
                }
            });
        } catch (Exception exception) {
            AlertDialogUtils.exceptionCustomDialog(this, exception);
        }
    }

    private void showGenderDialog(final View v) throws ActivityException {
        try {
            String[] array = new String[]{"Male", "Female", "Other"};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.age_str));
            // add a list
            builder.setSingleChoiceItems(array, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ((EditText) v).setText(array[i]);
                    // Dismissing here closes the dialog on the first pick, since the builder adds
                    // no confirm button.
                    dialogInterface.dismiss();
                }
            });
            builder.show();
        } catch (Exception exception) {
            AlertDialogUtils.exceptionCustomDialog(this, exception);
        }
    }
}
