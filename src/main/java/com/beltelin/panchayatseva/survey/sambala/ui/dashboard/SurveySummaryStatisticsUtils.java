/*
 * Loads the survey dashboard figures. For each of seven survey tables it reads a record count and
 * an average survey time through the AppExecutors diskIO executor, and turns them into display
 * strings. It then posts those strings to the fragment activity's UI thread, where they fill the
 * statistics binding. onComplete runs only after all fourteen text views are set and only if it is
 * non-null. If either stage fails, the error is printed and logged and onComplete is never called,
 * so a caller waiting on it gets no signal.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.dashboard;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.beltelin.panchayatseva.app.survey.sambala.databinding.PropertiesSurveyStatisticsBinding;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.utils.DateUtils;

public class SurveySummaryStatisticsUtils {
    /**
     * Returns at once and the work runs later on the executor, so the fragment and binding must
     * still be usable when the UI runnable finally runs.
     */
    public static void getCurrentSurveySummary(Fragment fragment, PropertiesSurveyStatisticsBinding binding, AppDatabase mDb, Runnable onComplete) {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {

                    // Count strings are built here and declared final because the anonymous UI
                    // runnable below captures them.
                    final String currentPanchayatKolagaramCount = String.valueOf(mDb.kolagaramDao().getTotalRecords());
                    final String currentPanchayatAuctionCount = String.valueOf(mDb.auctionDao().getTotalRecords());
                    final String currentPanchayatAdvertisementCount = String.valueOf(mDb.advertisementDao().getTotalRecords());
                    final String currentPanchayatTradeCount = String.valueOf(mDb.tradeLicenseDao().getTotalRecords());
                    final String currentPanchayatHousesCount = String.valueOf(mDb.houseDao().getTotalRecords());
                    final String currentPanchayatPendingPropCount = String.valueOf(mDb.pendingPropertyDao().getTotalRecords());
                    final String currentPanchayatVacantLandCount = String.valueOf(mDb.vacantLandDao().getTotalRecords());

                    // Fetch the average survey time for each table
                    final String finalAvgKolagaramSurveyTimeString = mDb.kolagaramDao().getAverageSurveyTime() != null
                            ? DateUtils.milliSecondsToHoursMinutes(mDb.kolagaramDao().getAverageSurveyTime()) : null;
                    // Each average query runs twice: once for the null test and once for the
                    // value. A null result leaves the string null, and the UI step then shows "0
                    // sec". The auction average is read from auctionDataDao, while the auction
                    // count comes from auctionDao.
                    final String finalAvgAuctionSurveyTimeString = mDb.auctionDataDao().getAverageSurveyTime() != null
                            ? DateUtils.milliSecondsToHoursMinutes(mDb.auctionDataDao().getAverageSurveyTime()) : null;
                    final String finalAvgAdvertisementSurveyTimeString = mDb.advertisementDao().getAverageSurveyTime() != null
                            ? DateUtils.milliSecondsToHoursMinutes(mDb.advertisementDao().getAverageSurveyTime()) : null;
                    final String finalAvgTradeSurveyTimeString = mDb.tradeLicenseDao().getAverageSurveyTime() != null
                            ? DateUtils.milliSecondsToHoursMinutes(mDb.tradeLicenseDao().getAverageSurveyTime()) : null;
                    final String finalAvgHouseSurveyTimeString = mDb.houseDao().getAverageSurveyTime() != null
                            ? DateUtils.milliSecondsToHoursMinutes(mDb.houseDao().getAverageSurveyTime()) : null;
                    final String finalAvgPendingPropSurveyTimeString = mDb.pendingPropertyDao().getAverageSurveyTime() != null
                            ? DateUtils.milliSecondsToHoursMinutes(mDb.pendingPropertyDao().getAverageSurveyTime()) : null;
                    final String finalAvgVacantLandSurveyTimeString = mDb.vacantLandDao().getAverageSurveyTime() != null
                            ? DateUtils.milliSecondsToHoursMinutes(mDb.vacantLandDao().getAverageSurveyTime()) : null;

                    // requireActivity throws IllegalStateException once the fragment is detached;
                    // the outer catch then logs it and nothing is shown. Views are changed only
                    // inside this runnable because Android allows view updates only on the main
                    // thread.
                    fragment.requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                binding.kolagaramCount.setText(currentPanchayatKolagaramCount);
                                binding.auctionCount.setText(currentPanchayatAuctionCount);
                                binding.advertismentCount.setText(currentPanchayatAdvertisementCount);
                                binding.tradeLicenseCount.setText(currentPanchayatTradeCount);
                                binding.houseCount.setText(currentPanchayatHousesCount);
                                binding.pendingPropertyCount.setText(currentPanchayatPendingPropCount);
                                binding.vacantLandCount.setText(currentPanchayatVacantLandCount);


                                // A null average falls back to the literal "0 sec". For example,
                                // if the house DAO returns null, avgHouseSurveyTime shows "0 sec".
                                binding.avgKolagaramSurveyTime.setText(finalAvgKolagaramSurveyTimeString != null ? finalAvgKolagaramSurveyTimeString : "0 sec");
                                binding.avgAuctionSurveyTime.setText(finalAvgAuctionSurveyTimeString != null ? finalAvgAuctionSurveyTimeString : "0 sec");
                                binding.avgAdvertisementSurveyTime.setText(finalAvgAdvertisementSurveyTimeString != null ? finalAvgAdvertisementSurveyTimeString : "0 sec");
                                binding.avgTradeSurveyTime.setText(finalAvgTradeSurveyTimeString != null ? finalAvgTradeSurveyTimeString : "0 sec");
                                binding.avgHouseSurveyTime.setText(finalAvgHouseSurveyTimeString != null ? finalAvgHouseSurveyTimeString : "0 sec");
                                binding.avgPendingPropertySurveyTime.setText(finalAvgPendingPropSurveyTimeString != null ? finalAvgPendingPropSurveyTimeString : "0 sec");
                                binding.avgVacantLandSurveyTime.setText(finalAvgVacantLandSurveyTimeString != null ? finalAvgVacantLandSurveyTimeString : "0 sec");
                                // Once the UI is updated, call the onComplete callback to notify that the background task is done
                                if (onComplete != null) {
                                    onComplete.run();
                                }

                            } catch (Exception uiException) {
                                // A failure here skips the remaining setText calls and onComplete,
                                // so some fields can keep their old text.
                                uiException.printStackTrace();
                                String errorMessage = (uiException.getMessage() != null) ? uiException.getMessage() : "An unexpected error occurred";
                                Log.i("ContentValues", errorMessage, uiException);
                            }
                        }
                    });

                } catch (Exception e) {
                    // Handle the exception here
                    e.printStackTrace();
                    // getMessage can be null, so a fixed text is used in that case and the log
                    // line always has a message.
                    String errorMessage = (e.getMessage() != null) ? e.getMessage() : "An unexpected error occurred";
                    Log.i("ContentValues", errorMessage, e);
                }
            }
        });
    }
}
