/*
 * Runs an offline map tile download for a village's mapped areas and then opens the main screen
 * once enough tiles are saved. The start button checks that four confirmation boxes are ticked,
 * then gets bounding boxes either from preferences or from the dashboard request, which stores
 * them first. For each box, calculateTiles covers zoom levels 16 to 20 and calls downloadTile,
 * which makes one tile request per x,y pair and writes each decoded image under the cache
 * directory. The shared counter tilesRemaining goes up by each range's tile count before its
 * requests and down once per response. When it reaches zero, checkAndNavigate either opens the
 * main screen or retries the failed ranges.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.offiineMapsTesting;

import static android.content.ContentValues.TAG;

import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityDownloadOfflineMapsBinding;
import com.beltelin.panchayatseva.survey.sambala.MainActivity;
import com.beltelin.panchayatseva.survey.sambala.api.dto.GMaps.GMapsTileDto;
import com.beltelin.panchayatseva.survey.sambala.api.dto.dashboard.Dashboard;
import com.beltelin.panchayatseva.survey.sambala.api.dto.report.ReportSupport;
import com.beltelin.panchayatseva.survey.sambala.commons.ActivityHelper;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.commons.GmapsCordinates;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.network.APIService;
import com.beltelin.panchayatseva.survey.sambala.network.ApiCallback;
import com.beltelin.panchayatseva.survey.sambala.network.ApiHandler;
import com.beltelin.panchayatseva.survey.sambala.network.ApiUtils;
import com.beltelin.panchayatseva.survey.sambala.network.ErrorUtils;
import com.beltelin.panchayatseva.survey.sambala.network.HttpClientImpl;
import com.beltelin.panchayatseva.survey.sambala.ui.dashboard.DashboardPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.login.ContextPreferences;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CommonUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.GmapsUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.NetworkUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Screen that holds the download state in instance fields shared by the response callbacks. It
 * handles both its own buttons through onClick.
 */
public class DownloadOfflineMapsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Root of the tile cache, a "geo_maps" folder inside the app cache directory, set in onCreate
     * before any download can start.
     */
    private File cacheDir;

    /**
     * Reloaded from DashboardPreference strings on every calculateTiles call.
     */
    private int successTilesCount = 0;
    /**
     * Denominator of the progress text and bar; stays 0 until calculateTiles has parsed
     * TOTAL_TILE_COUNT.
     */
    private int totalTilesCount = 0;

    /**
     * Number of tile responses still expected. It is atomic because zoom ranges are added on the
     * disk IO executor while responses decrement it.
     */
    final AtomicInteger tilesRemaining = new AtomicInteger(0);
    ActivityDownloadOfflineMapsBinding binding;
    /**
     * Number of successful tiles shown so far: the numerator of the progress figures, reset to 0
     * only when navigating away after success.
     */
    int count = 0;
    double uploadProgress = 0;

    /**
     * A one-element array so the anonymous callbacks can increment it; its value is the key under
     * which each failure stores its range in FAILED_TILES_MAP.
     */
    final Integer[] failedTile = {0};
    Boolean isTilesDownloaded = false;
    int totalTilesToDownload = 0;
    /**
     * Starts true, so back is blocked from the moment the screen opens, even before a download is
     * started.
     */
    boolean isApiCallInProgress = true;

    PreferenceHelper preferenceHelper;
    DashboardPreference dashboardPreference;

    APIService apiService;
    ApiHandler apiWrapper;

    /**
     * The view binding and both preference singletons must be ready before initComponents
     * registers the click handlers that use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityDownloadOfflineMapsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        preferenceHelper = PreferenceHelper.getInstance();

        dashboardPreference = DashboardPreference.getInstance();
        cacheDir = new File(getCacheDir(), "geo_maps");

        initComponents();
    }

    @Override
    public void onHomeBackPress() {

        // isApiCallInProgress starts true and is cleared in checkAndNavigate or when the dashboard
        // request fails, so back is blocked until a download run completes.
        if (isApiCallInProgress) {
            try {
                AlertDialogUtils.showAlertOkDialog(this, getString(com.beltelin.panchayatseva.app.survey.sambala.R.string.maps_download_inprogress),
                        getString(com.beltelin.panchayatseva.app.survey.sambala.R.string.geo_maps_download_still_in_progress),
                        getDrawable(com.beltelin.panchayatseva.app.survey.sambala.R.drawable.alert_dialog_info_rounded_corner_bg),
                        getDrawable(com.beltelin.panchayatseva.app.survey.sambala.R.drawable.btn_rounded_info),
                        com.beltelin.panchayatseva.app.survey.sambala.R.drawable.grey_info_icon);
            } catch (ActivityException e) {
                // The checked dialog exception is rethrown unchecked because onHomeBackPress
                // declares no exceptions.
                throw new RuntimeException(e);
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is routed through the same in-progress check as the toolbar back,
        // and returning true consumes it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initComponents() {

        binding.startOfflineMapsExercise.setOnClickListener(this);
        binding.buttonGotoSupport.setOnClickListener(this);

    }

    /**
     * Fetches the dashboard for the stored village id, which is empty if none is set, and on HTTP
     * 200 saves the offline map coordinates and tile counts. It then continues straight into the
     * download. Without a network it shows the no-internet dialog and returns without touching
     * isApiCallInProgress.
     */
    private void getDashboardContent() throws ActivityException {
        try {

            if (!NetworkUtils.isNetAvailable(this)) {
                AlertDialogUtils.noInternetDialog(this);
                return;
            }
            apiService = HttpClientImpl.createService(APIService.class);
            String villageId = ContextPreferences.getInstance().getString(ContextPreferences.Key.VILLAGE_ID, "");
            Call<Dashboard> call = apiService.getDashboard(villageId);
            apiWrapper = new ApiHandler(this);
            apiWrapper.invokeApi(new JsonObject(), call, new ApiCallback() {
                @Override
                public void onSuccess(Response<?> response) {
                    try {
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            Dashboard dashboard = (Dashboard) response.body();
                            // Coordinates are saved only when the list is present and neither the
                            // success count nor the village total is the string "0". A response
                            // with a "0" count leaves whatever earlier runs stored.
                            if (dashboard.getGmapsCoordsList() != null
                                    && !Objects.equals(dashboard.getTotalSuccessTileCount(), "0")
                                    && !Objects.equals(dashboard.getVillTotalTileCount(), "0")) {
                                ActivityHelper.saveGmapsCoordsList(dashboard.getGmapsCoordsList());
                                // This flag is what onClick checks on later presses, so once it is
                                // set the dashboard request is skipped and the stored coordinates
                                // are used directly.
                                preferenceHelper.put(PreferenceHelper.Key.IS_OFFLINE_MAPS_COORDINATES_AVAILABLE, true);

                                // saving these landmark details into dashboardPreferences
                                dashboardPreference.put(DashboardPreference.Key.VILLAGE_LANDMARK, dashboard.getVillageLandmark());
                                dashboardPreference.put(DashboardPreference.Key.VILLAGE_LANDMARK_LAT, dashboard.getVillageLandmarkLat());
                                dashboardPreference.put(DashboardPreference.Key.VILLAGE_LANDMARK_LNG, dashboard.getVillageLandmarkLng());

                                // The counts are stored as strings; calculateTiles and
                                // checkAndNavigate later parse them with Integer.parseInt.
                                dashboardPreference.put(DashboardPreference.Key.SUCCESS_TILE_COUNT, dashboard.getTotalSuccessTileCount());
                                dashboardPreference.put(DashboardPreference.Key.FAILED_TILE_COUNT, dashboard.getTotalFailedTileCount());
                                dashboardPreference.put(DashboardPreference.Key.TOTAL_TILE_COUNT, dashboard.getVillTotalTileCount());
                            }
                            // The flag is read back rather than tested locally, so a flag left
                            // true by an earlier run still starts a download even if this response
                            // had no coordinates.
                            if (!preferenceHelper.getBoolean(PreferenceHelper.Key.IS_OFFLINE_MAPS_COORDINATES_AVAILABLE)) {
                                binding.mapInstructionsCardview.setVisibility(View.GONE);
                                binding.coordinatesNotAvailable.setVisibility(View.VISIBLE);
                                binding.startOfflineMapsExercise.setVisibility(View.GONE);
                            } else {
                                getAndIterateGmapsCoordsList();
                            }
                            // The loading indicator is hidden here for HTTP 200; the error paths
                            // hide it in resetDownloadStart.
                            CommonUtils.hideLoading();
                        }

                    } catch (Exception e) {
                        AlertDialogUtils.exceptionCustomDialog(DownloadOfflineMapsActivity.this, e);
                    }
                }

                @Override
                public <T> void onBadRequest(Response<T> response) throws ActivityException {

                    try {
                        // A server-supplied ApiErrorCode header selects a specific alert;
                        // otherwise the failed URL and status are packaged for support reporting
                        // and the error body is parsed.
                        String errorCode = response.headers().get("ApiErrorCode");
                        if (errorCode != null) {
                            ApiUtils.showErrorCodeAlert(DownloadOfflineMapsActivity.this, errorCode);
                        } else {
                            new ReportSupport(response.raw().request().url().toString(), String.valueOf(response.code()), PanchayatSevaUtilities.encodeBase64(Constants.GET_CALL));
                            ErrorUtils.parseError(response);
                        }
                    } catch (Exception e) {
                        Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    }
                }

                @Override
                public <T> void onRequestFailedWithServerError(Response<T> response) {
                    resetDownloadStart();
                    ApiUtils.handleApiResponse(response, DownloadOfflineMapsActivity.this);
                }

                @Override
                public <T> void onUnknownError(Call<T> call, Response<T> response) throws ActivityException {
                    resetDownloadStart();
                    try {
                        new ReportSupport(response.raw().request().url().toString(), String.valueOf(response.code()), PanchayatSevaUtilities.encodeBase64(Constants.GET_CALL));
                        ErrorUtils.parseError(response);
                    } catch (Exception e) {
                        Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    }
                    ApiUtils.handleApiResponse(response, DownloadOfflineMapsActivity.this);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    resetDownloadStart();
                    AlertDialogUtils.exceptionCustomDialog(DownloadOfflineMapsActivity.this, new Exception(throwable));
                }
            });
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    /**
     * Undoes the lock from onClick. The checkboxes become enabled again and back navigation is
     * allowed, so the user can retry after a dashboard request fails.
     */
    private void resetDownloadStart() {
        CommonUtils.hideLoading();
        binding.mapsConfirmCheckOne.setEnabled(true);
        binding.mapsConfirmCheckTwo.setEnabled(true);
        binding.mapsConfirmCheckThree.setEnabled(true);
        binding.mapsConfirmCheckFour.setEnabled(true);
        isApiCallInProgress = false;
    }

    /**
     * The count argument is the one-based index of the bounding box from
     * getAndIterateGmapsCoordsList and, inside the lambda, shadows the count field.
     */
    public void calculateTiles(int count) {

        successTilesCount = Integer.parseInt(DashboardPreference.getInstance().getString(DashboardPreference.Key.SUCCESS_TILE_COUNT));
        totalTilesCount = Integer.parseInt(DashboardPreference.getInstance().getString(DashboardPreference.Key.TOTAL_TILE_COUNT));

        apiService = HttpClientImpl.createService(APIService.class);

        String southwest_lat = DashboardPreference.getInstance().getString(DashboardPreference.Key.SOUTH_WEST_LAT_);
        String southwest_lng = DashboardPreference.getInstance().getString(DashboardPreference.Key.SOUTH_WEST_LNG_);
        String northeast_lat = DashboardPreference.getInstance().getString(DashboardPreference.Key.NORTH_EAST_LAT_);
        String northeast_lng = DashboardPreference.getInstance().getString(DashboardPreference.Key.NORTH_EAST_LNG_);

        // Any missing or blank corner stops this box with a warning dialog; other boxes in the
        // same loop are still processed.
        if (southwest_lat == null || southwest_lat.isEmpty() ||
                southwest_lng == null || southwest_lng.isEmpty() ||
                northeast_lat == null || northeast_lat.isEmpty() ||
                northeast_lng == null || northeast_lng.isEmpty()) {
            try {
                AlertDialogUtils.showAlertOkDialog(this, "Coordiates not available", "Coordinates are not available! Please Contact Support", getDrawable(com.beltelin.panchayatseva.app.survey.sambala.R.drawable.alert_dialog_warning_rounded_top_corner_bg),
                        getDrawable(com.beltelin.panchayatseva.app.survey.sambala.R.drawable.btn_rounded_red),
                        com.beltelin.panchayatseva.app.survey.sambala.R.drawable.warning_icon);

            } catch (ActivityException e) {
                Log.i(TAG, e.getMessage());
            }
            return;
        }

        // The corners are parsed on the calling thread before the executor task is queued. That is
        // why getAndIterateGmapsCoordsList can overwrite the same preference keys for the next box
        // without affecting this one.
        Double southwest_latitude = Double.parseDouble(southwest_lat.trim());
        Double southwest_longitude = Double.parseDouble(southwest_lng.trim());
        Double northeast_latitude = Double.parseDouble(northeast_lat.trim());
        Double northeast_longitude = Double.parseDouble(northeast_lng.trim());

        // The zoom loop runs off the main thread. Each level adds its tile count to tilesRemaining
        // just before its own requests are issued.
        AppExecutors.getInstance().diskIO().execute(() -> {
            for (int i = 16; i <= 20; i++) {

                // The folder name joins the box index and zoom as text, for example box 1 at zoom
                // 16 gives "116".
                String folderName = String.valueOf(count) + String.valueOf(i);
                File tileDir = new File(cacheDir, folderName);
                if (!tileDir.exists()) {
                    tileDir.mkdir();
                }

                // The returned array is read as [minX, maxX, minY, maxY] tile indices covering the
                // box at zoom i.
                Long[] numOfTiles = GmapsUtils.numTilesForBoundingBox(southwest_latitude, southwest_longitude, northeast_latitude, northeast_longitude, i);

                Long minXtile = numOfTiles[0];
                Long maxXtile = numOfTiles[1];
                Long minYtile = numOfTiles[2];
                Long maxYtile = numOfTiles[3];

                // Both bounds are inclusive, hence the +1. For example, x 100 to 102 and y 50 to
                // 51 gives 3 × 2 = 6 tiles.
                Long xTileCount = maxXtile - minXtile + 1;
                Long yTileCount = maxYtile - minYtile + 1;

                Long tileCount = xTileCount * yTileCount;

                tilesRemaining.addAndGet(tileCount.intValue());

                downloadTile(i, minXtile, maxXtile, minYtile, maxYtile);
            }
        });

    }

    /**
     * Issues one asynchronous tile request per x,y pair in the inclusive range and saves each
     * answer as cacheDir/z/x/y.png. The failure list is created once per call, so every failure in
     * this range appends to the same list.
     */
    public void downloadTile(int z, Long minXtile, Long maxXtile, Long minYtile, Long maxYtile) {
        List<String> failedTilesCoordinatesList = new ArrayList<>();
        // Math.toIntExact throws ArithmeticException if a bound exceeds the int range; zoom 20
        // indices go up to 2^20 − 1 and fit.
        for (int x = Math.toIntExact(minXtile); x <= maxXtile; x++) {

            File tileDir = new File(cacheDir + "/" + z, String.valueOf(x));
            if (!tileDir.exists()) {
                tileDir.mkdir();
            }

            for (int y = Math.toIntExact(minYtile); y <= maxYtile; y++) {

                File tileFile = new File(tileDir, y + ".png");
                // mkdirs creates any missing parents, such as the zoom folder, which the
                // single-level mkdir above cannot.
                if (!Objects.requireNonNull(tileFile.getParentFile()).exists()) {
                    tileFile.getParentFile().mkdirs();
                }

                // Marks the flag when the request for the last x,y tile at zoom 20 is built,
                // before its response arrives.
                if (Objects.equals(String.valueOf(z), "20") && String.valueOf(x).equals(String.valueOf(maxXtile)) && String.valueOf(y).equals(String.valueOf(maxYtile))) {
                    isTilesDownloaded = true;
                }

                Call<GMapsTileDto> call1 = apiService.getTile(String.valueOf(x), String.valueOf(y), String.valueOf(z));
                // A new handler per tile replaces the apiWrapper field each time, so the field
                // only ever refers to the latest request's handler.
                apiWrapper = new ApiHandler(this);
                apiWrapper.invokeApi(new JsonObject(), call1, new ApiCallback() {
                    @Override
                    public void onSuccess(Response<?> response) {

                        try {

                            // If the body or its content is null the decode throws, and the catch
                            // below logs it before either counter changes.
                            GMapsTileDto tile = (GMapsTileDto) response.body();
                            byte[] tileContentBytes = new byte[0];

                            // java.util.Base64 exists only from API 26. Below that
                            // android.util.Base64 decodes the content.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                tileContentBytes = Base64.getDecoder().decode(tile.getContent());
                            } else {
                                tileContentBytes = android.util.Base64.decode(tile.getContent(), android.util.Base64.DEFAULT);
                            }

                            // Counts successful responses for this whole run. Its string copy in
                            // preferences is what checkAndNavigate compares against the expected
                            // success count.
                            totalTilesToDownload++;
                            PreferenceHelper.getInstance().put(PreferenceHelper.Key.TOTAL_TILES_DOWNLOADED, String.valueOf(totalTilesToDownload));

                            // Every response, successful or failed, decrements tilesRemaining, so
                            // checkAndNavigate runs once every counted tile has answered and
                            // no later zoom level is still to be added.
                            if (tilesRemaining.decrementAndGet() == 0) {
                                runOnUiThread(() ->
                                        checkAndNavigate(DashboardPreference.getInstance().getString(DashboardPreference.Key.SUCCESS_TILE_COUNT),
                                                PreferenceHelper.getInstance().getString(PreferenceHelper.Key.TOTAL_TILES_DOWNLOADED)));
                            }

                            binding.llMapsDownloadProgresss.setVisibility(View.VISIBLE);
                            binding.startOfflineMapsExercise.setVisibility(View.GONE);
                            // The percentage is taken before count is incremented, so the first
                            // tile shows 0. For example, count 50 of 200 gives 25.0.
                            uploadProgress = (double) count / totalTilesCount * 100;
                            updateMapsDownloadProgress(uploadProgress);

                            binding.tvMapsDownloadProgress.setText("  " + count + " / " + totalTilesCount);
                            count++;

                            // The file is written last, after the counters and progress views are
                            // updated.
                            tileToFile(tileFile, tileContentBytes);
                        } catch (Exception e) {
                            Log.i(TAG, "Tag :" + e.getMessage());
                        }
                    }

                    @Override
                    public <T> void onBadRequest(Response<T> response) {
                        runOnUiThread(CommonUtils::hideLoading);
                        // The whole range (z, minX, maxX, minY, maxY) is recorded, not the single
                        // tile, so a retry requests every tile in that range again.
                        failedTile[0]++;
                        // Repeated failures in one range append five more entries each to the
                        // shared list. All keys then point to that one list, and checkAndNavigate
                        // reads only its first five entries.
                        failedTilesCoordinatesList.add(String.valueOf(z));
                        failedTilesCoordinatesList.add(String.valueOf(minXtile));
                        failedTilesCoordinatesList.add(String.valueOf(maxXtile));
                        failedTilesCoordinatesList.add(String.valueOf(minYtile));
                        failedTilesCoordinatesList.add(String.valueOf(maxYtile));

                        // Storing the same list object under a new key lets the LinkedHashSet in
                        // checkAndNavigate collapse those keys to one retry per range.
                        PreferenceHelper.FAILED_TILES_MAP.put(failedTile[0], failedTilesCoordinatesList);

                        if (tilesRemaining.decrementAndGet() == 0) {
                            runOnUiThread(() ->
                                    checkAndNavigate(DashboardPreference.getInstance().getString(DashboardPreference.Key.SUCCESS_TILE_COUNT),
                                            PreferenceHelper.getInstance().getString(PreferenceHelper.Key.TOTAL_TILES_DOWNLOADED)));
                        }
                    }

                    @Override
                    public <T> void onRequestFailedWithServerError(Response<T> response) {
                        // Server errors, failures and unknown errors are counted and recorded
                        // for retry the same way as a bad request.
                        runOnUiThread(CommonUtils::hideLoading);
                        // The response is not read by onBadRequest, which is why onFailure can
                        // pass null.
                        onBadRequest(response);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        runOnUiThread(CommonUtils::hideLoading);
                        onBadRequest(null);
                    }

                    @Override
                    public <T> void onUnknownError(Call<T> call, Response<T> response) {
                        runOnUiThread(CommonUtils::hideLoading);
                        onBadRequest(response);
                    }
                });
            }
        }
    }


    /**
     * Called on the UI thread when tilesRemaining hits zero. Both arguments are string counts that
     * are parsed here, and a parse failure is only logged, so neither navigation nor retry happens
     * then.
     */
    public void checkAndNavigate(String successTilesCount, String totalTilesDownloadCount) {

        try {
            // Clearing the flag here allows back navigation as soon as a round ends, including
            // while a retry round it starts below is running.
            isApiCallInProgress = false;

            int successCount = Integer.parseInt(successTilesCount);
            int downloadCount = Integer.parseInt(totalTilesDownloadCount);

            // Proceed once at least 90% of the expected tiles are downloaded, otherwise retry failed ranges
            if (downloadCount >= (int) (successCount * 0.9)) {
                // Resetting count restarts the progress numerator if this screen is used again.
                count = 0;
                Intent intent = new Intent(this, MainActivity.class);
                preferenceHelper.put(PreferenceHelper.Key.IS_FROM_DOWNLOAD_MAPS_TO_MAPS_TESTING, true);
                startActivity(intent);
            } else {
                // Each failed range is retried once per round and adds its size to tilesRemaining
                // before calling downloadTile. The map is emptied so that a round retries only
                // what failed in the round before.
                List<List<String>> failedRanges = new ArrayList<>(new LinkedHashSet<>(PreferenceHelper.FAILED_TILES_MAP.values()));
                PreferenceHelper.FAILED_TILES_MAP.clear();
                for (List<String> tileDetails : failedRanges) {

                    if (tileDetails != null && tileDetails.size() >= 5) {

                        int z = Integer.parseInt(tileDetails.get(0));
                        long minXtile = Long.parseLong(tileDetails.get(1));
                        long maxXtile = Long.parseLong(tileDetails.get(2));
                        long minYtile = Long.parseLong(tileDetails.get(3));
                        long maxYtile = Long.parseLong(tileDetails.get(4));

                        // The full range size is added before downloadTile is called. Adding it
                        // after could let an early response drop the counter to zero before the
                        // range was counted.
                        tilesRemaining.addAndGet((int) ((maxXtile - minXtile + 1) * (maxYtile - minYtile + 1)));
                        downloadTile(z, minXtile, maxXtile, minYtile, maxYtile);
                    } else {
                        Log.e("TileDataError", "Incomplete tile data in failed tiles list.");
                    }
                }
            }
        } catch (NumberFormatException e) {
            Log.e("ParseError", "Error in parsing integer values", e);
        }
    }

    /**
     * ClipDrawable levels run from 0 to 10000, so the percentage is scaled by 100 and clamped. For
     * example, 25.0 becomes level 2500.
     */
    public void updateMapsDownloadProgress(double progress) {
        LayerDrawable progressBackground = (LayerDrawable) binding.llMapsDownloadProgresss.getBackground();
        Drawable progressDrawable = null;

        if (progressBackground != null) {
            // The progress layer is looked up by id in the view's layer-list background; any other
            // background type makes the cast above throw ClassCastException.
            progressDrawable = progressBackground.findDrawableByLayerId(com.beltelin.panchayatseva.app.survey.sambala.R.id.progress_layer);
        }
        if (progressDrawable instanceof ClipDrawable) {
            double progressValue = Math.min(Math.max(progress * 100.0, 0.0), 10000.0);

            ((ClipDrawable) progressDrawable).setLevel((int) progressValue);
        }
    }

    /**
     * Overwrites any existing file at dest; write errors are logged and not rethrown, so the tile
     * still counts as downloaded.
     */
    public void tileToFile(File dest, byte[] tileContentBytes) {
        try (FileOutputStream fos = new FileOutputStream(dest)) {
            fos.write(tileContentBytes);
        } catch (IOException e) {
            Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // The support button opens the main screen with a flag in preferences, which that
            // screen can use to choose what to show.
            if (view.getId() == com.beltelin.panchayatseva.app.survey.sambala.R.id.button_goto_support) {
                Intent intent = new Intent(this, MainActivity.class);
                preferenceHelper.put(PreferenceHelper.Key.IS_FROM_DOWNLOAD_MAPS_TO_SUPPORT, true);
                startActivity(intent);

            } else if (view.getId() == com.beltelin.panchayatseva.app.survey.sambala.R.id.start_offline_maps_exercise) {

                // All four confirmations are required; otherwise an availability dialog explains
                // what is missing and nothing starts.
                if (binding.mapsConfirmCheckOne.isChecked() && binding.mapsConfirmCheckTwo.isChecked()
                        && binding.mapsConfirmCheckThree.isChecked() && binding.mapsConfirmCheckFour.isChecked()) {
                    if (binding.mapsConfirmCheckOne.isChecked() && binding.mapsConfirmCheckTwo.isChecked()
                            && binding.mapsConfirmCheckThree.isChecked() && binding.mapsConfirmCheckFour.isChecked()) {
                        // The checkboxes stay disabled for the whole run and are enabled again
                        // only by resetDownloadStart.
                        binding.mapsConfirmCheckOne.setEnabled(false);
                        binding.mapsConfirmCheckTwo.setEnabled(false);
                        binding.mapsConfirmCheckThree.setEnabled(false);
                        binding.mapsConfirmCheckFour.setEnabled(false);
                        // Without stored coordinates the dashboard request fetches and saves them
                        // first; otherwise the download starts straight from preferences.
                        if (!preferenceHelper.getBoolean(PreferenceHelper.Key.IS_OFFLINE_MAPS_COORDINATES_AVAILABLE)) {
                            try {
                                getDashboardContent();
                            } catch (ActivityException e) {
                                // ActivityException is wrapped unchecked, so the outer catch shows
                                // it in the exception dialog.
                                throw new RuntimeException(e);
                            }
                        } else {
                            getAndIterateGmapsCoordsList();
                        }
                    }
                } else {
                    AlertDialogUtils.showAlertCustomDialog(this,
                            getResources().getString(com.beltelin.panchayatseva.app.survey.sambala.R.string.geo_maps_availability_title),
                            getString(com.beltelin.panchayatseva.app.survey.sambala.R.string.geo_maps_availability_msg));
                }
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Reads the saved coordinate JSON and, for each bounding box, writes its corners into
     * DashboardPreference and calls calculateTiles. This is the single path from a start request
     * into the tile download.
     */
    public void getAndIterateGmapsCoordsList() {
        String gmapsCoords = preferenceHelper.getString(PreferenceHelper.Key.G_MAPS_COORDINATES);
        Log.e("geo maps ", "" + gmapsCoords);
        // An empty JSON string skips the whole download without any dialog, and the in-progress
        // flag stays as it was.
        if (!gmapsCoords.isEmpty()) {
            Gson gson = new Gson();
            // The TypeToken keeps the generic element type so Gson builds GmapsCordinates objects
            // rather than maps.
            Type type = new TypeToken<List<GmapsCordinates>>() {
            }.getType();
            List<GmapsCordinates> IterateGmapsCoordsList = gson.fromJson(gmapsCoords, type);
            if (IterateGmapsCoordsList != null) {
                int i = 0;
                while (i < IterateGmapsCoordsList.size()) {
                    GmapsCordinates coordinates = IterateGmapsCoordsList.get(i);
                    // The corners must be written before calculateTiles is called, because
                    // calculateTiles reads them back from these preference keys.
                    DashboardPreference.getInstance().put(DashboardPreference.Key.SOUTH_WEST_LAT_, coordinates.getSouthwestLat());
                    DashboardPreference.getInstance().put(DashboardPreference.Key.SOUTH_WEST_LNG_, coordinates.getSouthwestLng());
                    DashboardPreference.getInstance().put(DashboardPreference.Key.NORTH_EAST_LAT_, coordinates.getNortheastLat());
                    DashboardPreference.getInstance().put(DashboardPreference.Key.NORTH_EAST_LNG_, coordinates.getNortheastLng());

                    // The index is incremented before the call, so calculateTiles receives a
                    // one-based box number.
                    i++;
                    calculateTiles(i);
                }
            }
        }
    }
}
