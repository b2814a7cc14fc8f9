/*
 * Shows the survey-complete success message with the current panchayat's name, then clears the
 * selected panchayat id and sets a preference flag recording that the survey finished
 * successfully. Both buttons reopen MainActivity with FLAG_ACTIVITY_CLEAR_TOP. The
 * panchayat-selection button also sets its own flag first, so the two routes differ only by that
 * flag.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.survey;

import static com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper.Key.IS_FROM_COMPLETE_SURVEY_SUCCESS_TO_DASHBOARD;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivitySurveyCompletedBinding;
import com.beltelin.panchayatseva.survey.sambala.MainActivity;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.dashboard.DashboardPreference;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

public class SurveyCompletedActivity extends BaseActivity {
    ActivitySurveyCompletedBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySurveyCompletedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The action bar is hidden and its home/up is disabled, leaving the two buttons as the way
        // onward.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
            getSupportActionBar().hide();
        }
        binding.completeSurveyText.setText(PanchayatSevaUtilities.getSpannableStringBuilder(getResources().getString(R.string.survey_complete_success_message1), DashboardPreference.getInstance().getString(DashboardPreference.Key.PANCHAYAT_NAME_)));

        // With the id cleared, the pre-condition screen's null check sends it to the no-panchayat
        // warning until another panchayat is chosen.
        DashboardPreference.getInstance().put(DashboardPreference.Key.CURRENT_PANCHAYAT_ID, null);

        PreferenceHelper.getInstance().put(IS_FROM_COMPLETE_SURVEY_SUCCESS_TO_DASHBOARD, true);

        binding.dashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(SurveyCompletedActivity.this, MainActivity.class);
                // CLEAR_TOP removes the activities above an existing MainActivity in the task,
                // dropping the survey screens from the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        binding.selectPanchayat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_FROM_SURVEY_COMPLETE_SUCESS_TO_PANCHAYAT_SELECTION, true);
                Intent intent = new Intent(SurveyCompletedActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * Empty body, unlike the pre-condition screen, which finishes here: this hook takes no action
     * on this screen.
     */
    @Override
    public void onHomeBackPress() {
    }
}
