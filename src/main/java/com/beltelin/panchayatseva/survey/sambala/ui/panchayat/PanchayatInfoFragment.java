/*
 * Builds the panchayat information screen. It inflates the layout, clears the back-to-survey-home
 * preference and the dashboard-page flag, and asks SurveySummaryStatisticsUtils to fill the survey
 * statistics panel from the app database. When DashboardPreference holds a current panchayat id,
 * it shows the complete-survey button and statistics panel and fills the district, division,
 * mandal, panchayat and village labels from the same preferences. The choose-panchayat button
 * swaps the nav host container's content for a new PanchayatSelectionActivity, and the
 * complete-survey button starts SurveyCompletePreConditionActivity. An exception inside the setup
 * block is logged, and the root view is still returned.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.panchayat;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.Navigation;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.FragmentPanchayatInfoBinding;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.PropertiesSurveyStatisticsBinding;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.ui.dashboard.DashboardPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.dashboard.SurveySummaryStatisticsUtils;
import com.beltelin.panchayatseva.survey.sambala.ui.survey.SurveyCompletePreConditionActivity;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

public class PanchayatInfoFragment extends Fragment {

    /**
     * Created in onCreateView, and its root is the view this fragment returns, so every view
     * access below depends on that call having run first.
     */
    FragmentPanchayatInfoBinding binding;
    DashboardPreference dashboardPreferences;
    private static final String TAG = "Panchayat Info";
    /**
     * Database handle fetched during setup and handed to the survey summary utility.
     */
    private AppDatabase mDb;

    public PanchayatInfoFragment() {

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentPanchayatInfoBinding.inflate(inflater, container, false);
        // These two flags are reset each time the view is created, not only on the first visit.
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_BACK_TO_SURVEY_HOME, false);
        PreferenceHelper.IS_DASH_BOARD_PAGE = false;
        dashboardPreferences = DashboardPreference.getInstance();
        try {

           PropertiesSurveyStatisticsBinding propertiesSurveyStatisticsBinding = binding.taxablePropertiesSurveyStatistics;
            mDb = AppDatabase.getInstance();

            // The completion callback is empty, so no step in this fragment waits for the summary
            // to finish loading.
            SurveySummaryStatisticsUtils.getCurrentSurveySummary(
                    this,
                   propertiesSurveyStatisticsBinding,
                    mDb, () -> {

                    }

            );

            // When no panchayat id is stored, the button, statistics panel, card and location
            // labels keep whatever state the layout gives them.
            if (dashboardPreferences.getString(DashboardPreference.Key.CURRENT_PANCHAYAT_ID) != null) {
                binding.btnCompleteSurvey.setVisibility(View.VISIBLE);
                propertiesSurveyStatisticsBinding.getRoot().setVisibility(View.VISIBLE);
                // Only a non-empty id hides the current-panchayat card. An id stored as an empty
                // string passes the outer null check but shows the card.
                if (dashboardPreferences.getString(DashboardPreference.Key.CURRENT_PANCHAYAT_ID) != null
                        && !dashboardPreferences.getString(DashboardPreference.Key.CURRENT_PANCHAYAT_ID).isEmpty()) {
                    binding.currentPanchayatCard.setVisibility(View.GONE);
                } else {
                    binding.currentPanchayatCard.setVisibility(View.VISIBLE);
                }

                // Each of the five location labels falls back to the hyphen string when its
                // preference is null or empty. For example, an empty DIVISION_NAME_ shows a hyphen
                // rather than blank text.
                String districtName = dashboardPreferences.getString(DashboardPreference.Key.DISTRICT_NAME_);
                if (districtName == null || districtName.isEmpty()) {
                    binding.districtValue.setText(getResources().getString(R.string.hyphen));
                } else {
                    binding.districtValue.setText(districtName);
                }

                String divisionName = dashboardPreferences.getString(DashboardPreference.Key.DIVISION_NAME_);
                if (divisionName == null || divisionName.isEmpty()) {
                    binding.divisionValue.setText(getResources().getString(R.string.hyphen));
                } else {
                    binding.divisionValue.setText(divisionName);
                }

                String mandalName = dashboardPreferences.getString(DashboardPreference.Key.MANDAL_NAME_);
                if (mandalName == null || mandalName.isEmpty()) {
                    binding.manadalValue.setText(getResources().getString(R.string.hyphen));
                } else {
                    binding.manadalValue.setText(mandalName);
                }

                String panchayatName = dashboardPreferences.getString(DashboardPreference.Key.PANCHAYAT_NAME_);
                if (panchayatName == null || panchayatName.isEmpty()) {
                    binding.panchayatValue.setText(getResources().getString(R.string.hyphen));
                } else {
                    binding.panchayatValue.setText(panchayatName);
                }

                String villageName = dashboardPreferences.getString(DashboardPreference.Key.VILLAGE_NAME_);
                if (villageName == null || villageName.isEmpty()) {
                    binding.villageValue.setText(getResources().getString(R.string.hyphen));
                } else {
                    binding.villageValue.setText(villageName);
                }
            }

            // The parent fragment manager replaces the contents of R.id.nav_host_fragment. The
            // transaction is not added to the back stack.
            binding.choosePanchayatButton.setOnClickListener(view -> {
                FragmentTransaction transection = getParentFragmentManager().beginTransaction();

                int idFragment = R.id.nav_host_fragment;

                PanchayatSelectionActivity myFragment = new PanchayatSelectionActivity();
                transection.replace(idFragment, myFragment);
                transection.commit();
            });

            binding.btnCompleteSurvey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigation.findNavController(view);
                }
            });

            // Replaces the listener set above
            binding.btnCompleteSurvey.setOnClickListener(view -> {
                // getActivity() supplies the context, so this runs only while the fragment is
                // attached.
                Intent intent = new Intent(getActivity(), SurveyCompletePreConditionActivity.class);
                startActivity(intent);
            });


        } catch (Exception exception) {
            // Only the exception message is logged at info level. Any steps after the failing one
            // are skipped.
            Log.i(TAG, exception.getMessage());
        }
        // The root is returned even after a failure, so the screen shows whatever state was set
        // before the exception.
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
