package com.beltelin.panchayatseva.survey.sambala.ui.datasync;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityDataSyncBinding;
import com.beltelin.panchayatseva.survey.sambala.api.dto.report.ReportSupport;
import com.beltelin.panchayatseva.survey.sambala.commons.GramSevakActionbar;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.panchayatStaff.PanchayatStaff;
import com.beltelin.panchayatseva.survey.sambala.network.APIError;
import com.beltelin.panchayatseva.survey.sambala.network.APIService;
import com.beltelin.panchayatseva.survey.sambala.network.ApiCallback;
import com.beltelin.panchayatseva.survey.sambala.network.ApiHandler;
import com.beltelin.panchayatseva.survey.sambala.network.ApiUtils;
import com.beltelin.panchayatseva.survey.sambala.network.ErrorUtils;
import com.beltelin.panchayatseva.survey.sambala.network.HttpClientImpl;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.NetworkUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import java.util.concurrent.CountDownLatch;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fragment for the upload screen. The code here sends one panchayat staff record per call and
 * reports per-category progress through clip-drawable bars.
 */
public class DataSyncActivity extends Fragment implements View.OnClickListener {

    private APIService apiService;
    private AppDatabase appDatabase;
    ApiHandler apiWrapper;
    CountDownLatch latch;
    ActivityDataSyncBinding binding;
    PreferenceHelper preferenceHelper;
    Boolean isPanchayatStaffResponseErr;
    PanchayatStaff panchayatStaff;
    Boolean isSyncCalled;
    int totalStaffRecords,syncedStaffRecords;
    double totalUploadablePropsCountDouble,uploadProgress,countDouble;
    int uploadableProeprtiesCount,count;

    private void syncPanchayatStaffData() {
        try {
            // Without network the layouts are refreshed and the method returns before any call,
            // flag change or latch countdown.
            if (!NetworkUtils.isNetAvailable(getActivity())) {
                AlertDialogUtils.noInternetDialog(getActivity());
                updateUploadBtnUIStatus(totalStaffRecords, syncedStaffRecords,
                        binding.panchayatStaffSyncLayout, binding.panchayatStaffNothingToSyncLayout);
                return;
            }
            // The in-progress flag is set before the call. The server-error, failure and
            // unknown-error callbacks clear it.
            isSyncCalled = true;
            preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, true);
            JsonObject jsondata = PanchayatSevaUtilities.convertObjectToJson(panchayatStaff);
            // This also stores the new service in the apiService field.
            Call<Void> call = (apiService = HttpClientImpl.createService(APIService.class)).syncPanchayatStaff(jsondata);
            apiWrapper.invokeApi(jsondata, call, new ApiCallback() {
                @Override
                public void onSuccess(Response<?> response) {
                    AppExecutors.getInstance().diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                appDatabase.panchayatStaffDao().updatePanchayatStaffAfterSync(panchayatStaff.getId());
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            // The count and progress fields are updated on the UI
                                            // thread inside this runnable.
                                            count++;
                                            // Copying the count into a double keeps the division
                                            // below from being integer division, which would be 0
                                            // until the last record.
                                            countDouble = count;
                                            // Percentage of finished uploads. With 3 of 8 done
                                            // this gives 37.5. A total of zero gives Infinity
                                            // here, which the clamp in
                                            // updatePropertiesUploadProgress turns into a full
                                            // bar.
                                            uploadProgress = (countDouble / totalUploadablePropsCountDouble) * 100;
                                            updatePropertiesUploadProgress(uploadProgress, "Panchayat Staff");
                                            binding.tvStaffUploadProgress.setText(count+" / "+uploadableProeprtiesCount);
                                        } catch (Exception e) {
                                            AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                                        }
                                    }
                                });
                                // Every callback counts the latch down exactly once, so anything
                                // waiting on it is released whatever the outcome. On success this
                                // happens after the row is marked synced, but possibly before the
                                // posted progress update has run.
                                latch.countDown();
                                fetchPanchayatStaffObject();
                            } catch (Exception e) {
                                // getMessage can be null, so a fixed text is logged in that case.
                                Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                    });
                }
                @Override
                public <T> void onBadRequest(Response<T> response) {
                    try {
                        String errorMessageInJson = null;
                        // Counted down before the error body is read, so a failure while parsing
                        // it still releases the waiting side.
                        latch.countDown();
                        // A 400 body is expected to be JSON holding an "errMap" entry, which is
                        // stored on the staff row. A 405 stores a fixed message instead. Any other
                        // code stores null.
                        if (response.code() == 400) {
                            String errResponse = response.errorBody().string();
                            JSONObject jsonObject = new JSONObject(errResponse);
                            isPanchayatStaffResponseErr = true;
                            errorMessageInJson = jsonObject.get("errMap").toString();

                        } else if (response.code() == 405) {
                            JSONObject jo = new JSONObject();
                            jo.put("Input Error", "some input data you have entered is incompatible please edit the data and try again");
                            errorMessageInJson = jo.toString();
                        }
                        // An effectively final copy is needed so the lambda below can capture it.
                        String finalErrorMessageInJson = errorMessageInJson;
                        // The database write runs on the disk executor, off the main thread.
                        AppExecutors.getInstance().diskIO().execute(() -> {
                            try {
                                appDatabase.panchayatStaffDao().updatePanchayatStaffResponseMsg(finalErrorMessageInJson, panchayatStaff.getId());
                                fetchPanchayatStaffObject();
                            } catch (Exception e) {
                                Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        });
                    } catch (Exception e) {
                        Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    }

                }

                @Override
                public <T> void onRequestFailedWithServerError(Response<T> response) {
                    try {
                        latch.countDown();
                        updateUIOnServerError(binding.panchayatStaffSync, binding.llStaffUploadProgress);
                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    } catch (ActivityException e) {
                        Log.i("Data Sync Activity", e.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    latch.countDown();
                    // Only this path hides the staff progress row. The unknown-error path leaves
                    // it visible.
                    binding.llStaffUploadProgress.setVisibility(View.GONE);
                    enableUploadButtons();
                    updateUploadBtnUIStatus(totalStaffRecords, syncedStaffRecords,
                            binding.panchayatStaffSyncLayout, binding.panchayatStaffNothingToSyncLayout);
                    preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    ApiUtils.handleInternetInstabilities(t, getActivity());
                }

                @Override
                public <T> void onUnknownError(Call<T> call, Response<T> response) {
                    latch.countDown();
                    enableUploadButtons();
                    updateUploadBtnUIStatus(totalStaffRecords, syncedStaffRecords,
                            binding.panchayatStaffSyncLayout, binding.panchayatStaffNothingToSyncLayout);
                    preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    try {
                        ReportSupport reportSupport = new ReportSupport(call.request().url().toString(),
                                String.valueOf(response.code()), PanchayatSevaUtilities.encodeBase64(jsondata.toString()));
                        APIError apiError = ErrorUtils.parseError(response);
                        ApiUtils.showAlertAndExit(getActivity(), response.code(), response.message(), apiError.message(), reportSupport);
                    } catch (ActivityException e) {
                        AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            });
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        GramSevakActionbar.setRefreshOption(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Only the item with id 12 triggers a recount and UI rebuild. Every item still goes on
            // to the default handling.
            if (item.getItemId() == 12) {
                getAllPropertiesCount();
                initUIComponents();
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * All count arguments must be numeric strings, or parseInt throws NumberFormatException.
     * Survey-pending records count as handled. With 10 total, 8 uploaded and 2 pending, and no
     * failure, the success dialog shows. With a total of 0 and no failure, no dialog is shown.
     */
    public void dataSyncFailureSuccessAlertMessage(Boolean isPropertySyncFailed,String totalProeprties,String totalPropertiesUploaded, String surveyPending, String failedProperties) throws ActivityException {
        int allPropertiesCount = Integer.parseInt(totalProeprties);
        int totalUploadedProperties = Integer.parseInt(totalPropertiesUploaded) + Integer.parseInt(surveyPending);
        StringBuilder alertSuccessMessage = new StringBuilder("Uploaded Records : " + totalPropertiesUploaded + "\n\n" + "Total Records : " + totalProeprties + "\n\n");
        StringBuilder alertFailureMessage = new StringBuilder("Uploaded Records : " + totalPropertiesUploaded + "\n\nFailed Records : " + failedProperties + "\n\n" + "Total Records : " + totalProeprties + "\n\n");

        if (!isPropertySyncFailed && allPropertiesCount == totalUploadedProperties) {
            if (allPropertiesCount != 0) {
                AlertDialogUtils.showDataSyncCustomDialog(getActivity(), getResources().getString(R.string.upload_data),
                        alertSuccessMessage.append(getResources().getString(R.string.data_sync_sucess_msg)).toString(), true);
            }
        } else {
            AlertDialogUtils.showDataSyncCustomDialog(getActivity(), getResources().getString(R.string.upload_data),
                    alertFailureMessage.append(getResources().getString(R.string.data_sync_failure_msg)).toString(), false);
        }
    }

    /**
     * The checks run in priority order: failed and pending together, failed only, pending only, no
     * records, then all uploaded. The last two show the same message. If none match, no dialog
     * appears.
     */
    public void displaySyncRequirements(String surveyPending, String totalPropertiesUplaoded, String failedProperties,String allProeprtiesCount) throws ActivityException {
        if (Integer.parseInt(failedProperties) > 0 && Integer.parseInt(surveyPending) > 0) {
            AlertDialogUtils.showDataSyncInfoDialog(getActivity(), getResources().getString(R.string.upload_data), getResources().getString(R.string.to_sync_survey_pending_failed_alert_msg));

        } else if (Integer.parseInt(failedProperties) > 0) {
            AlertDialogUtils.showDataSyncInfoDialog(getActivity(), getResources().getString(R.string.upload_data), getResources().getString(R.string.to_sync_edit_failed_prop_alert_msg));

        } else if (Integer.parseInt(surveyPending) > 0) {
            AlertDialogUtils.showDataSyncInfoDialog(getActivity(), getResources().getString(R.string.upload_data), getResources().getString(R.string.to_sync_change_survey_pending_alert_mgs));

        } else if ( Integer.parseInt(allProeprtiesCount) == 0) {
            AlertDialogUtils.showDataSyncInfoDialog(getActivity(), getResources().getString(R.string.upload_data), getResources().getString(R.string.no_prop_upload_alert_msg));

        } else if (Integer.parseInt(allProeprtiesCount) == Integer.parseInt(totalPropertiesUplaoded)) {
            AlertDialogUtils.showDataSyncInfoDialog(getActivity(), getResources().getString(R.string.upload_data), getResources().getString(R.string.no_prop_upload_alert_msg));
        }
    }

    /**
     * The type must match a case label exactly. An unknown type leaves every bar unchanged. Each
     * matched view's background must be a LayerDrawable, or the cast throws.
     */
    public void updatePropertiesUploadProgress(double value, String type) {
        LayerDrawable layerDrawable;
        Drawable progressDrawable = null;
        switch (type) {
            case "Trade License":
                layerDrawable = (LayerDrawable) binding.llTradeUploadProgress.getBackground();
                break;
            case "Auction":
                layerDrawable = (LayerDrawable) binding.llAuctionUploadProgress.getBackground();
                break;
            case "Kolagaram":
                layerDrawable = (LayerDrawable) binding.llKolagaramUploadProgress.getBackground();
                break;
            case "Advertisement":
                layerDrawable = (LayerDrawable) binding.llAdvertisementUploadProgress.getBackground();
                break;
            case "House":
                layerDrawable = (LayerDrawable) binding.llHouseUploadProgress.getBackground();
                break;
            case "VacantLand":
                layerDrawable = (LayerDrawable) binding.llVacantLandUploadProgress.getBackground();
                break;
            case "Pending Property":
                layerDrawable = (LayerDrawable) binding.llPendingPropUploadProgress.getBackground();
                break;
            case "Panchayat Staff":
                layerDrawable = (LayerDrawable) binding.llStaffUploadProgress.getBackground();
                break;
            default:
                layerDrawable = null;
                break;
        }
        if (layerDrawable != null) {
            progressDrawable = layerDrawable.findDrawableByLayerId(R.id.progress_layer);
        }
        // The value is a percentage from 0 to 100, scaled by 100 into a clip level; 37.5 becomes
        // level 3750. Values outside the range are clamped, so an Infinity from a zero total draws
        // a full bar.
        if (progressDrawable instanceof ClipDrawable) {
            // ClipDrawable levels run from 0 to 10000
            double progressValue = Math.min(Math.max(value * 100, 0), 10000);
            int clipLevel = (int) progressValue;
            ((ClipDrawable) progressDrawable).setLevel(clipLevel);
        }
    }

    /**
     * All eight category buttons are toggled together. enableUploadButtons is the matching reset
     * used by the error paths.
     */
    private void disableUploadButtons() {
        binding.houseSync.setEnabled(false);
        binding.auctionSync.setEnabled(false);
        binding.advertisementSync.setEnabled(false);
        binding.tradeSync.setEnabled(false);
        binding.kolagaramSync.setEnabled(false);
        binding.vacantLandSync.setEnabled(false);
        binding.pendingPropertySync.setEnabled(false);
        binding.panchayatStaffSync.setEnabled(false);
    }

    private void enableUploadButtons() {
        binding.houseSync.setEnabled(true);
        binding.auctionSync.setEnabled(true);
        binding.advertisementSync.setEnabled(true);
        binding.tradeSync.setEnabled(true);
        binding.kolagaramSync.setEnabled(true);
        binding.vacantLandSync.setEnabled(true);
        binding.pendingPropertySync.setEnabled(true);
        binding.panchayatStaffSync.setEnabled(true);
    }

    /**
     * This re-enables every upload button, not only the one for the failed category, and hides the
     * given progress row.
     */
    private void updateUIOnServerError(Button propObjButton, LinearLayout uploadProgress) throws ActivityException {
        enableUploadButtons();
        AlertDialogUtils.showDataSyncInfoDialog(getActivity(), getResources().getString(R.string.unable_to_process_title),
                getResources().getString(R.string.unable_to_process_request));
        uploadProgress.setVisibility(View.GONE);
    }

    /**
     * Order matters. A zero total shows white even with failures. All synced shows green before
     * failures are checked. Failures show before the partial-sync colour.
     */
    private void updateDataUploadIndicatorStatus(int totalRecords, int syncRecords, int failedRecords, View dataSyncStaus) {
        if (totalRecords == 0) {
            dataSyncStaus.setBackgroundColor(getResources().getColor(com.beltelin.aadhaar_ocr.R.color.white));
        } else if (totalRecords == syncRecords) {
            dataSyncStaus.setBackgroundColor(getResources().getColor(com.beltelin.aadhaar_ocr.R.color.green_600));
        } else if (failedRecords > 0) {
            dataSyncStaus.setBackgroundColor(getResources().getColor(R.color.failed_color));
        } else if (totalRecords > syncRecords) {
            dataSyncStaus.setBackgroundColor(getResources().getColor(R.color.blue_color));
        }
    }

    /**
     * The sync layout shows only while records remain. A zero total or a fully synced set shows
     * the nothing-to-sync layout.
     */
    private void updateUploadBtnUIStatus(int totalRecords,int syncRecords,LinearLayout syncLayout,LinearLayout nothingToSyncLayout){
            if (totalRecords != 0 && totalRecords != syncRecords) {
                syncLayout.setVisibility(View.VISIBLE);
                nothingToSyncLayout.setVisibility(View.GONE);
            } else {
                nothingToSyncLayout.setVisibility(View.VISIBLE);
                syncLayout.setVisibility(View.GONE);
            }
    }
}
