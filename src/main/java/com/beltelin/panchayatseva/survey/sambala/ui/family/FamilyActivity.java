/*
 * Shows an entry screen whose single card leads on to creating a family. onCreate sets the layout,
 * binds the card, resets the shared family preferences, and gets the database; tapping the card
 * starts CreateFamilyActivity and closes this screen. The back key also closes it. A private
 * helper writes one fixed Family row on the disk executor, logs how many rows there are, and then
 * shows a toast on the UI thread.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.family;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltelin.panchayatseva.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.model.dao.family.Family;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;

import java.util.List;

public class FamilyActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind through the matching binding class; it stays null if the bind
     * fails.
     */
    @BindView(R.id.createFamilyCard)
    CardView createFamily;
    private FamilySharedPreference familyPrefs;
    private AppDatabase mDb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the bind, since the binding searches the window's views.
        setContentView(R.layout.activity_family);
        try {
            ButterKnife.bind(this);
            familyPrefs = FamilySharedPreference.getInstance();
            // Clears the stored family data each time this screen is created, so a new creation
            // flow starts empty.
            familyPrefs.clear();
            mDb = AppDatabase.getInstance();
            // Any exception from the bind or from the setup steps skips the remaining steps,
            // including this listener, and is shown in a dialog instead.
            createFamily.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent createFamilyIntent = new Intent(FamilyActivity.this, CreateFamilyActivity.class);
                    startActivity(createFamilyIntent);
                    // Closing here means that pressing back in the next screen does not return to
                    // this one.
                    finish();
                }
            });
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    @Override
    public void onHomeBackPress() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and then still passes the event to the base class, whose own
        // handling also runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeBackPress();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void saveInDb(){
        // The insert and the query run off the UI thread on the disk executor; only the toast is
        // posted back to the UI thread.
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Family familyEntry = new Family("1", "HOUSE-id","123456789012",
                            "Anil", "Rao",
                            "AR", "Male",
                            "Rice", "Canal", "Public Taps",
                            "", "", "","","",false,false, false);
                    mDb.familyDao().insertFamily(familyEntry);

                    // Reloads all rows after the insert and logs only their count.
                    List<Family> families = mDb.familyDao().loadAllFamilies();
                    Log.d("PERSON - size", families.size()+"");

                } catch (Exception e) {
                    AlertDialogUtils.exceptionCustomDialog(FamilyActivity.this, e);
                }
                // Sits outside the try block, so the toast is posted whether or not the insert
                // succeeded.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            PanchayatSevaUtilities.showToast("DB created");
                            Toast.makeText(FamilyActivity.this, "DB created", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            AlertDialogUtils.exceptionCustomDialog(FamilyActivity.this, e);
                        }
                    }
                });
            }
        });
    }
}
