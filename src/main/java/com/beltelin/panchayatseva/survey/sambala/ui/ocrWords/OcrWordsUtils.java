/*
 * Keeps OCR word records in step between the server and the local database. downloadOcrWords asks
 * the server for words created after a timestamp kept in preferences, moves that timestamp
 * forward, flags the fetched words as uploaded, inserts them on the disk executor and then queues
 * a reload of syncable words into the shared ocrWords field. uploadOcrWords turns the given words
 * into JSON, posts them, and on success marks each row synced by id on the disk executor. When the
 * network is missing, both methods show a dialog instead of calling. Replies reach the ApiCallback
 * methods through ApiHandler.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.ocrWords;

import android.app.Activity;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;
import com.beltelin.panchayatseva.survey.sambala.api.dto.login.LoginUser;
import com.beltelin.panchayatseva.survey.sambala.api.dto.report.ReportSupport;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.ocrWord.OcrWord;
import com.beltelin.panchayatseva.survey.sambala.model.dao.ocrWord.OcrWordList;
import com.beltelin.panchayatseva.survey.sambala.network.APIError;
import com.beltelin.panchayatseva.survey.sambala.network.APIService;
import com.beltelin.panchayatseva.survey.sambala.network.ApiCallback;
import com.beltelin.panchayatseva.survey.sambala.network.ApiHandler;
import com.beltelin.panchayatseva.survey.sambala.network.ApiUtils;
import com.beltelin.panchayatseva.survey.sambala.network.ErrorUtils;
import com.beltelin.panchayatseva.survey.sambala.network.HttpClientImpl;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CommonUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.NetworkUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class OcrWordsUtils {
    APIService apiService;
    PreferenceHelper preferenceHelper;
    LoginUser loginUser;
    private AppDatabase appDatabase;
    /**
     * Written from a disk-executor thread by getOcrWordsFromDB, so it stays null until that task
     * has run and is never returned to a caller.
     */
    List<OcrWord> ocrWords = null;

    /**
     * Only caches the two singletons; downloadOcrWords and the database methods fetch them again
     * themselves.
     */
    public void inIt(){
        preferenceHelper = PreferenceHelper.getInstance();
        appDatabase = AppDatabase.getInstance();
    }

    /**
     * An exception thrown while building or starting the request is wrapped in ActivityException.
     * Callback failures happen later, outside this try, and are not wrapped.
     */
    public void downloadOcrWords(Activity activity, ApiHandler apiWrapper) throws ActivityException {
            try {
                if (!NetworkUtils.isNetAvailable(activity)) {
                    CommonUtils.hideLoading();
                    AlertDialogUtils.noInternetDialog(activity);
                } else {
                    preferenceHelper = PreferenceHelper.getInstance();
                    // Defaults to an empty string when no download has stored a value yet, so the
                    // first request sends an empty timestamp.
                    String createdTime = preferenceHelper.getString(PreferenceHelper.Key.CREATED_TIME_IN_MS, "");
                    HttpClientImpl.changeApiBaseUrl("https://" + PreferenceHelper.getInstance().getString(PreferenceHelper.Key.HOST_NAME) + "/api");
                    apiService = HttpClientImpl.createService(APIService.class);
                    Call<OcrWordList> downloadCall = apiService.getOcrWords(createdTime);
                    // The loading indicator shows once the call is built. onSuccess, onFailure and
                    // onUnknownError hide it here; the bad-request and server-error paths pass the
                    // response to ApiUtils.handleApiResponse and do not hide it here.
                    CommonUtils.showLoading(activity);
                    apiWrapper.invokeApi(new JsonObject(), downloadCall, new ApiCallback() {
                        @Override
                        public void onSuccess(Response<?> response) {
                            OcrWordList ocrWordList = (OcrWordList) response.body();
                            // The stored timestamp moves only when the server returns one, so the
                            // next download asks from the newest creation time reported.
                            if (ocrWordList.getMaxCreatedTimeInMs() != null) {
                                preferenceHelper.put(PreferenceHelper.Key.CREATED_TIME_IN_MS, ocrWordList.getMaxCreatedTimeInMs());
                            }
                            // This local list hides the ocrWords field of the same name; the field
                            // is filled only by the reload below.
                            List<OcrWord> ocrWords = ocrWordList.getAadhaarOCRWordApiSyncDtoList();
                            if (ocrWords != null) {
                                for (OcrWord ocrWord : ocrWords) {
                                    // Each fetched word gets its uploaded flag set before
                                    // insertion, so the stored rows carry that flag.
                                    ocrWord.setUploaded(true);
                                }
                            }
                            // A null or empty list skips the insert, but the reload below still
                            // runs in every success case.
                            if (ocrWords != null && !ocrWords.isEmpty()) {
                                saveOcrWordsInDB(ocrWords, activity);
                            }
                            // Queued as its own disk task after the insert task; the result lands
                            // in the ocrWords field, not in this callback.
                            getOcrWordsFromDB(activity);
                            CommonUtils.hideLoading();
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            CommonUtils.hideLoading();
                            try {
                                Log.d("error", "error : " + t.getMessage());
                                // A failed dialog call throws ActivityException, which is only
                                // logged so the callback does not throw.
                                AlertDialogUtils.showAlertCustomDialog(activity, activity.getResources().getString(R.string.connection_error_caption), ("Slow Internet Connection (or) No Internet Connection. Please check the connection"));
                            }
                            catch (ActivityException exception) {
                                Log.i("OcrWordFragment", "OcrWordFragment : "+ exception.getMessage());
                            }
                        }

                        @Override
                        public <T> void onUnknownError(Call<T> call, Response<T> response) throws ActivityException {
                            CommonUtils.hideLoading();
                            // A GET has no body to report, so the Base64 form of the GET_CALL
                            // constant stands in the body slot next to the URL and status code.
                            ReportSupport reportSupport = new ReportSupport(call.request().url().toString(), String.valueOf(response.code()), PanchayatSevaUtilities.encodeBase64(Constants.GET_CALL));
                            APIError error = ErrorUtils.parseError(response);
                            ApiUtils.showAlertAndExit(activity, response.code(), response.message(), error.message(), reportSupport);
                        }

                        @Override
                        public <T> void onBadRequest(Response<T> response) throws ActivityException {
                            // Bad-request and server-error responses both go to the shared
                            // ApiUtils.handleApiResponse with the activity.
                            ApiUtils.handleApiResponse(response, activity);
                        }

                        @Override
                        public <T> void onRequestFailedWithServerError(Response<T> response) {
                            ApiUtils.handleApiResponse(response, activity);
                        }
                    });
                }
            } catch (Exception e) {
                throw new ActivityException(e);
            }
    }

    /**
     * Returns as soon as the insert is queued on the disk executor; the rows exist only once that
     * task runs.
     */
    public void saveOcrWordsInDB(List<OcrWord> ocrWords, Activity activity) {
        appDatabase = AppDatabase.getInstance();
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                appDatabase.ocrWordDao().insertListOfWords(ocrWords);
            }
        });
    }

    /**
     * Runs the loadSyncableOCRWords query off the calling thread and stores the list in the
     * ocrWords field.
     */
    public void getOcrWordsFromDB(Activity activity) {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                appDatabase = AppDatabase.getInstance();
                ocrWords = appDatabase.ocrWordDao().loadSyncableOCRWords();
            }
        });
    }

    /**
     * The base URL is not reset here, so the request goes to whichever base URL HttpClientImpl
     * last had. The same JSON list is passed to invokeApi and sent as the request body.
     */
    public void uploadOcrWords(List<OcrWord> ocrWords, Activity activity, LoginUser loginUser, ApiHandler apiWrapper) {
        try {
            if (!NetworkUtils.isNetAvailable(activity)) {
                CommonUtils.hideLoading();
                AlertDialogUtils.noInternetDialog(activity);
            } else {
                Log.i("Upload Words", "Called");
                AppDatabase appDatabase = AppDatabase.getInstance();
                List<JsonObject> ocrWordsJsonObjectsList = new ArrayList<>();
                // A null list fails in this loop; the outer catch turns that into an exception
                // dialog.
                for (OcrWord ocrWord : ocrWords) {
                    ocrWordsJsonObjectsList.add(PanchayatSevaUtilities.convertObjectToJson(ocrWord));
                }
                apiService = HttpClientImpl.createService(APIService.class);
                apiWrapper.invokeApi(ocrWordsJsonObjectsList, apiService.uploadOcrWords(ocrWordsJsonObjectsList), new ApiCallback() {
                    @Override
                    public void onSuccess(Response<?> response) {
                        CommonUtils.hideLoading();
                        // Rows are marked synced one id at a time. The first exception ends the
                        // loop, so the remaining rows stay unmarked; the exception is logged and
                        // sent to Crashlytics.
                        AppExecutors.getInstance().diskIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    for (OcrWord ocrWord : ocrWords) {
                                        appDatabase.ocrWordDao().updateOcrWordAfterSync(ocrWord.getId());
                                    }
                                }
                                catch (Exception exception) {
                                    Log.i("OcrWordsFragment", "OcrWordsFragment"+ exception.getMessage());
                                    FirebaseCrashlytics.getInstance().recordException(exception);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        CommonUtils.hideLoading();
                        try {
                            Log.d("error", "error :" + t.getMessage());
                            // Unlike the download path, the message text comes from the
                            // slow_or_no_net string resource.
                            AlertDialogUtils.showAlertCustomDialog(activity, activity.getResources().getString(R.string.connection_error_caption), PanchayatSevaApplication.getAppContext().getString(R.string.slow_or_no_net));
                        }
                        catch (ActivityException exception) {
                            Log.i("OcrWordsFragment", "OcrWordsFragment : "+ exception.getMessage());
                        }
                    }

                    @Override
                    public <T> void onUnknownError(Call<T> call, Response<T> response) throws ActivityException {
                        CommonUtils.hideLoading();
                        try {
                            // The report carries the Base64 form of the whole payload's string
                            // form, so the failing batch travels with the alert.
                            ReportSupport reportSupport = new ReportSupport(call.request().url().toString(), String.valueOf(response.code()), PanchayatSevaUtilities.encodeBase64(ocrWordsJsonObjectsList.toString()));
                            APIError error = ErrorUtils.parseError(response);
                            ApiUtils.showAlertAndExit(activity, response.code(), response.message(), error.message(), reportSupport);

                        } catch (Exception e) {
                            AlertDialogUtils.exceptionCustomDialog(activity, e);
                        }
                    }

                    // Nothing happens for a bad request, so no row is marked synced.
                    @Override
                    public <T> void onBadRequest(Response<T> response) throws ActivityException {

                    }

                    // Nothing happens for a server error either; the rows keep their unsynced
                    // state, as on a bad request.
                    @Override
                    public <T> void onRequestFailedWithServerError(Response<T> response) {

                    }
                });
            }
        } catch (Exception e) {
            // Errors raised while preparing the upload are shown in a dialog rather than rethrown,
            // unlike downloadOcrWords, which wraps them in ActivityException.
            AlertDialogUtils.exceptionCustomDialog(activity, e);
        }
    }
}
