/*
 * Turns the locally stored survey records of one property type into an archive of encrypted text
 * files, zips them, and uploads per-file archives to the server. The property type is read from
 * ArchivePropsSharedPreference when the screen is created, and it selects the folders, DAO calls,
 * preference keys and API endpoints used everywhere else. Archiving runs as a loop. A fetch method
 * loads one archival record on the disk executor, the UI thread encrypts its JSON and writes it to
 * a file, the record is marked in the database, and the same fetch method runs again until no
 * record comes back; then a user-info file is written and the folder is zipped. Uploading sends
 * each numbered file of the secured zip folder as a multipart request, counts the callbacks with a
 * CountDownLatch, and cleans up only when every upload succeeded.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.archivedata;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityDataBackupUploadBinding;
import com.beltelin.panchayatseva.survey.sambala.api.dto.advertisement.AdvertisementDto;
import com.beltelin.panchayatseva.survey.sambala.api.dto.auction.ActiveAuctionDto;
import com.beltelin.panchayatseva.survey.sambala.api.dto.auction.AuctionModel;
import com.beltelin.panchayatseva.survey.sambala.api.dto.house.HouseFamilyCitizenDto;
import com.beltelin.panchayatseva.survey.sambala.api.dto.kolagaram.KolagaramDto;
import com.beltelin.panchayatseva.survey.sambala.api.dto.login.LoginUser;
import com.beltelin.panchayatseva.survey.sambala.api.dto.tradeLicense.TradeLicenseDto;
import com.beltelin.panchayatseva.survey.sambala.api.dto.vacantLand.VacantLandDto;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.constants.cryptoblocks.BulkUploadProd;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.User;
import com.beltelin.panchayatseva.survey.sambala.model.dao.PendingProperty.PendingProperty;
import com.beltelin.panchayatseva.survey.sambala.model.dao.advertisement.Advertisement;
import com.beltelin.panchayatseva.survey.sambala.model.dao.auction.ActiveAuction;
import com.beltelin.panchayatseva.survey.sambala.model.dao.auction.AuctionData;
import com.beltelin.panchayatseva.survey.sambala.model.dao.family.FamilyCitizen;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.House;
import com.beltelin.panchayatseva.survey.sambala.model.dao.kolagaram.Kolagaram;
import com.beltelin.panchayatseva.survey.sambala.model.dao.panchayatStaff.PanchayatStaff;
import com.beltelin.panchayatseva.survey.sambala.model.dao.tradeLicence.TradeLicense;
import com.beltelin.panchayatseva.survey.sambala.model.dao.vacantLand.VacantLand;
import com.beltelin.panchayatseva.survey.sambala.network.APIService;
import com.beltelin.panchayatseva.survey.sambala.network.ApiCallback;
import com.beltelin.panchayatseva.survey.sambala.network.ApiHandler;
import com.beltelin.panchayatseva.survey.sambala.network.ApiUtils;
import com.beltelin.panchayatseva.survey.sambala.network.HttpClientImpl;
import com.beltelin.panchayatseva.survey.sambala.ui.dashboard.DashboardPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.login.UserSessionPreferences;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CommonUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CryptoUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.DateUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.NetworkUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Screen for one property type, driven by the propertyType string. Its fields carry state between
 * background and UI steps: the current record of each type, the running archive count, and the
 * upload success count.
 */
public class DataBackupUploadActivity extends BaseActivity implements View.OnClickListener {
    private static final int BUFFER_SIZE = 4096;
    public static final String NA_CONST = "N/A";
    protected ActionBar actionBar;
    ApiHandler apiWrapper;
    DashboardPreference dashboardPreference;
    AppDatabase appDatabase;
    User user;
    private LoginUser loginUser;
    ActivityDataBackupUploadBinding binding;
    AuctionModel auctionDto;
    Advertisement advertisement;
    AdvertisementDto advertisementDto;
    Kolagaram kolagaram;
    KolagaramDto kolagaramDto;
    VacantLand vacantLand;
    VacantLandDto vacantLandDto;
    HouseFamilyCitizenDto houseFamilyCitizenDto;
    House oneHouseList;
    TradeLicense tradeLicense;
    TradeLicenseDto tradeLicenseDto;
    PendingProperty pendingProperty;
    PanchayatStaff panchayatStaff;

    /**
     * Archive count for the current type. Each fetch step reloads it from its
     * LAST_*_ARCHIVE_PROPS_COUNT preference and adds one. A non-zero value is one of the two
     * conditions for zipping once the records run out. updateArchivedPropsTime resets only this
     * field, not the preference.
     */
    int archivedPropsCount = 0;
    /**
     * One of "Trade License", "Kolagaram", "VacantLand", "House", "Advertisement", "Auction",
     * "Pending Property" or "Panchayat Staff". Every switch in this class matches on these exact
     * strings, and any other value matches no case.
     */
    String propertyType = "";

    private String mName;
    /**
     * Set to true by createFileWithEncryptedStringData whenever a file is written for a known
     * type. A fetch step zips only while this is true, and it clears the flag after zipping so
     * that a later empty fetch just hides the loader.
     */
    Boolean isFileCreationCalled = false;
    private ArchiveUserInfo archiveUserInfo;
    private String panchayatId = "";
    private String userId = "";
    private APIService apiService;
    ArchivePropsSharedPreference archivePropPrefs;
    /**
     * Number of successful upload callbacks in the current uploadFile run. It is compared with the
     * number of files listed to decide between full cleanup and the partial-success toast.
     */
    int uploadedCount = 0;

    /**
     * Builds the screen, reads the session values every later step depends on (user id, panchayat
     * id, property type), and shows the upload button only when the received-file count is
     * positive.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDataBackupUploadBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (getSupportActionBar() != null) {
            actionBar = getSupportActionBar();
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        // userId is appended after a space to every folder name this class builds, so each user
        // gets separate folders on the device.
        userId = UserSessionPreferences.getInstance().getString(UserSessionPreferences.Key.USERID, "");
        archivePropPrefs = ArchivePropsSharedPreference.getInstance();
        dashboardPreference = DashboardPreference.getInstance();
        appDatabase = AppDatabase.getInstance();
        apiWrapper = new ApiHandler(this);
        // The property type must be read before setActionBarTitle, the mName concatenation and
        // setReceivedArchiveDataValue, since all of them switch on it.
        propertyType = archivePropPrefs.getString(ArchivePropsSharedPreference.Key.ARCHIVE_PROPERTY);
        setActionBarTitle();
        binding.btnUploadArchiveProps.setOnClickListener(this);
        mName = UserSessionPreferences.getInstance().getString(UserSessionPreferences.Key.USER_NAME, "")+","+getPropertyType();
        panchayatId = dashboardPreference.getString(DashboardPreference.Key.CURRENT_PANCHAYAT_ID);

        // Fills the count label first. The parse on the line below reads that label, so it always
        // holds the integer string written here.
        setReceivedArchiveDataValue();
        // Only loads the user row on the disk executor. Nothing here waits for it, so user and
        // loginUser may still be null while the rest of onCreate runs.
        loadUserObjectFromDBAndStartArchive();

        // A count of 0 hides the button and shows the empty-state view. For example, a folder with
        // 3 files shows the button.
        if(Integer.parseInt(String.valueOf(binding.tvReceivedPropertiesCount.getText())) <=0) {
            binding.noDataToUpload.setVisibility(View.VISIBLE);
            binding.btnUploadArchiveProps.setVisibility(View.GONE);
        }else{
            binding.noDataToUpload.setVisibility(View.GONE);
            binding.btnUploadArchiveProps.setVisibility(View.VISIBLE);
        }
        // onResume also calls setReceivedArchiveDataValue and showFiles. On first launch both
        // therefore run twice, once here and once when the activity resumes.
        showFiles();
    }

    /**
     * Handles only the upload button. A missing network gives the no-internet dialog, a positive
     * count starts uploadFile, and a zero count shows the no-data dialog. Any exception thrown
     * inside, including a NumberFormatException from parsing the label, is swallowed without
     * feedback.
     */
    @Override
    public void onClick(View view) {
        try {
            if (view.getId()== R.id.btn_upload_archive_props) {
                if (!NetworkUtils.isNetAvailable(this)) {
                    AlertDialogUtils.noInternetDialog(this);
                } else {
                    // The label is re-read at click time, so it reflects the last refresh by
                    // onCreate, onResume or an upload run.
                    if(Integer.parseInt(String.valueOf(binding.tvReceivedPropertiesCount.getText()))>0) {
                        uploadFile();
                    }else{
                        ApiUtils.showCustomDialog(this, getResources().getString(R.string.upload_data_archive), getResources().getString(R.string.no_upload_data_msg));
                    }
                }
            }
        }catch (Exception e){
        }
    }

    private String getPropertyType() {
        return propertyType;
    }

    /**
     * The number shown is the file count that ArchiveUtils reports for the folder mapped from the
     * current property type. Uploads and onResume call this again to refresh the label.
     */
    private void setReceivedArchiveDataValue() {
        int fileCount =  ArchiveUtils.getFileCountInZipFolder(ArchiveUtils.getFolderNameForPropertyType(getPropertyType()));
        binding.tvReceivedPropertiesCount.setText(String.valueOf(fileCount));
    }

    /**
     * Maps the property type to a title string resource. "Pending Property" uses the door_locked
     * string, and an unknown type leaves the title unchanged.
     */
    public void setActionBarTitle() {
        switch (getPropertyType()) {
            case "Trade License":
                actionBar.setTitle(R.string.title_trade_license);
                break;
            case "Kolagaram":
                actionBar.setTitle(R.string.title_kolagaram);
                break;
            case "VacantLand":
                actionBar.setTitle(R.string.title_vacant_land);
                break;
            case "House":
                actionBar.setTitle(R.string.title_house);
                break;
            case "Advertisement":
                actionBar.setTitle(R.string.title_advertisement);
                break;
            case "Auction":
                actionBar.setTitle(R.string.title_auction);
                break;
            case "Pending Property":
                actionBar.setTitle(R.string.door_locked);
                break;
            case "Panchayat Staff":
                actionBar.setTitle(R.string.title_panchayat_staff);
                break;
        }
    }

    /**
     * Writes a JSON description of the archive (user id, panchayat id, a fixed tag and a formatted
     * timestamp) into the same type folder as the records. It is called right before zipping, so
     * the zip contains this file next to the record files. The JSON is written as is, without
     * going through encryptJsonStringData.
     */
    private void createUserInfoFile(){
        String userInfoFileName = Constants.USER_INFO_FILE;
        try {
            // The timestamp goes through three steps: the current date-time string, then its
            // display form, then DateUtils' database survey-time format, and that final value goes
            // into ArchiveUserInfo.
            String surveyDate = PanchayatSevaUtilities.getDateTime();
            String currentTime = PanchayatSevaUtilities.displayCurrentTime(surveyDate);
            String tableLastSyncTime = DateUtils.dbDateFormatForSurveyTime(currentTime);
            String userId = UserSessionPreferences.getInstance().getString(UserSessionPreferences.Key.USERID, "");
            archiveUserInfo=new ArchiveUserInfo(userId, panchayatId, "SB_BULK_UPLOAD_01", tableLastSyncTime);
            JsonObject userInfoJsonObj = PanchayatSevaUtilities.convertObjectToJson(archiveUserInfo);
            // Writing through createFileWithEncryptedStringData sets isFileCreationCalled to true
            // again, which is why each fetch method clears the flag only after getFilesAndZip
            // returns.
            createFileWithEncryptedStringData(userInfoJsonObj.toString(),userInfoFileName);

        } catch (ActivityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads each numbered file from the secured zip folder of the current type to that type's
     * endpoint. Successful files are deleted one by one, and the outcome is judged on a background
     * thread that waits for all callback counts. The loading indicator shown here is hidden only
     * on that thread's UI step, so the path that finds no folder leaves it to other code.
     */
    private void uploadFile() {
        CommonUtils.showLoading(DataBackupUploadActivity.this);
        String zipFileName = "";
        String existedFilesFolder="";
        String unzipFolder="";
        // Of the three names chosen here, only existedFilesFolder and unzipFolder are used below.
        // The first is the source of the upload, and the second is emptied after a fully
        // successful run.
        switch (getPropertyType()) {
            case "Kolagaram":
                zipFileName = Constants.SECURED_KOLAGARAM_ZIP_FILE_NAME;
                existedFilesFolder = Constants.SECURED_KOLAGARAM_FILES_ZIP_FOLDER + " " + userId;
                unzipFolder = Constants.KOLAGARAM_UNZIP_FOLDER_NAME + " " + userId;
                break;
            case "Trade License":
                zipFileName = Constants.SECURED_TRADE_ZIP_FILE_NAME;
                existedFilesFolder = Constants.SECURED_TRADE_FILES_ZIP_FOLDER + " " + userId;
                unzipFolder = Constants.TRADE_UNZIP_FOLDER_NAME + " " + userId;
                break;
            case "Advertisement":
                zipFileName = Constants.SECURED_ADVERTISEMENT_ZIP_FILE_NAME;
                existedFilesFolder = Constants.SECURED_ADVERTISEMENT_FILES_ZIP_FOLDER + " " + userId;
                unzipFolder = Constants.ADVERTISEMENT_UNZIP_FOLDER_NAME + " " + userId;
                break;
            case "VacantLand":
                zipFileName = Constants.SECURED_VACANT_LAND_ZIP_FILE_NAME;
                existedFilesFolder = Constants.SECURED_VACANT_LAND_FILES_ZIP_FOLDER + " " + userId;
                unzipFolder = Constants.VACANT_LAND_UNZIP_FOLDER_NAME + " " + userId;
                break;
            case "House":
                zipFileName = Constants.SECURED_HOUSE_ZIP_FILE_NAME;
                existedFilesFolder = Constants.SECURED_HOUSE_FILES_ZIP_FOLDER + " " + userId;
                unzipFolder = Constants.HOUSE_UNZIP_FOLDER_NAME + " " + userId;
                break;
            case "Auction":
                zipFileName = Constants.SECURED_AUCTION_ZIP_FILE_NAME;
                existedFilesFolder = Constants.SECURED_AUCTION_FILES_ZIP_FOLDER + " " + userId;
                unzipFolder = Constants.AUCTION_UNZIP_FOLDER_NAME + " " + userId;
                break;
            case "Pending Property":
                zipFileName = Constants.SECURED_PENDING_PROPS_ZIP_FILE_NAME;
                existedFilesFolder = Constants.SECURED_PENDING_PROPS_FILES_ZIP_FOLDER + " " + userId;
                unzipFolder = Constants.PENDING_PROPS_UNZIP_FOLDER_NAME + " " + userId;
                break;

            case "Panchayat Staff":
                zipFileName = Constants.SECURED_PANCHAYAT_STAFF_ZIP_FILE_NAME;
                existedFilesFolder = Constants.SECURED_PANCHAYAT_STAFF_FILES_ZIP_FOLDER + " " + userId;
                unzipFolder = Constants.PANCHAYAT_STAFF_UNZIP_FOLDER_NAME + " " + userId;
                break;
        }

        File musicDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(musicDir, existedFilesFolder);
        // listFiles returns null when the folder does not exist or cannot be read, and that case
        // leads to the no-received-data toast at the end.
        File[] files = file.listFiles();
        File unzipFolderToDelete = new File(musicDir, unzipFolder);

        if(files!=null){
            int count = files.length;
            // The latch starts at the number of entries in the folder. Only the onSuccess and
            // onFailure callbacks count it down, one each.
            CountDownLatch latch = new CountDownLatch(count);
            for (File singleFile : files) {
                String fileName = singleFile.getName();
                // Only entries whose name contains at least one digit are uploaded. For example,
                // "archive_12.zip" is sent and "archive.zip" is skipped.
                if(singleFile.exists() && fileName.matches(".*\\d+.*")) {

                    // The MD5 checksum is stored under a single preference key. Each file
                    // overwrites it, so after the loop the key holds the checksum of the last file
                    // prepared.
                    String fileHashCode = CryptoUtils.getChecksumForFile(Constants.MD5_DIGEST, singleFile);

                    PreferenceHelper.getInstance().put(PreferenceHelper.Key.FILE_CHECK_SUM, fileHashCode);
                    // The file body is sent with a wildcard media type inside a multipart form
                    // field named "file", using the file's own name as the part's filename.
                    RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), singleFile);
                    MultipartBody.Part body = MultipartBody.Part.createFormData("file", singleFile.getName(), requestFile);

                    Call<Void> fileUploadCall = null;
                    // A new multipart service instance is created for each file, and the switch
                    // below picks the endpoint that matches the property type.
                    apiService = HttpClientImpl.createMultiPartService(APIService.class);

                    switch (getPropertyType()) {
                        case "Kolagaram":
                            fileUploadCall = apiService.uploadKolagaramArchiveData(body);
                            break;
                        case "Trade License":
                            fileUploadCall =  apiService.uploadTradeLicenseArchiveData(body);
                            break;
                        case "VacantLand":
                            fileUploadCall = apiService.uploadVacantLandArchiveData(body);
                            break;
                        case "Advertisement":
                            fileUploadCall = apiService.uploadAdvertisementArchiveData(body);
                            break;
                        case "House":
                            fileUploadCall =  apiService.uploadHouseArchiveData(body);
                            break;
                        case "Auction":
                            fileUploadCall = apiService.uploadAuctionArchiveData(body);
                            break;
                        case "Pending Property":
                            fileUploadCall =  apiService.uploadPendingPropertyArchiveData(body);
                            break;
                        case "Panchayat Staff":
                            fileUploadCall =  apiService.uploadPanchayatStaffArchiveData(body);
                            break;
                    }

                    // invokeApi is given an empty JsonObject together with the prepared call. The
                    // callbacks below run when the request completes, and the loop does not wait
                    // for them.
                    apiWrapper.invokeApi(new JsonObject(), fileUploadCall, new ApiCallback() {
                        @Override
                        public void onSuccess(Response<?> response) {
                            // Counted before the file is deleted, so uploadedCount reflects every
                            // success even if the delete itself fails.
                            uploadedCount = uploadedCount + 1;

                            if(singleFile != null) {
                                singleFile.delete();
                            }
                            // Counting down last on success keeps the increment above visible
                            // before the waiting thread compares counts.
                            latch.countDown();
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // The failure path counts down first, so the waiting thread is
                            // released even if showing the dialog then throws.
                            latch.countDown();
                            throwable.printStackTrace();
                            // A SocketException gives the no-network message, a timeout or unknown
                            // host gives the slow-or-no-network message, and anything else gives
                            // the contact-support message. A dialog failure is rethrown as a
                            // RuntimeException.
                            if(throwable instanceof SocketException){
                                try {
                                    AlertDialogUtils.showAlertCustomDialog(DataBackupUploadActivity.this, getResources().getString(R.string.connection_error_caption), getResources().getString(R.string.no_network_available));
                                } catch (ActivityException e) {
                                    throw new RuntimeException(e);
                                }
                            }else if(throwable instanceof SocketTimeoutException || throwable instanceof UnknownHostException){
                                try {
                                    AlertDialogUtils.showAlertCustomDialog(DataBackupUploadActivity.this, getResources().getString(R.string.connection_error_caption), getResources().getString(R.string.slow_or_no_net));
                                } catch (ActivityException e) {
                                    throw new RuntimeException(e);
                                }
                            }else {
                                try {
                                    AlertDialogUtils.showAlertCustomDialog(DataBackupUploadActivity.this, getResources().getString(R.string.connection_error_caption), getResources().getString(R.string.please_contact_support));
                                } catch (ActivityException e) {
                                    throw new RuntimeException(e);
                                }
                            }

                        }

                        // Shows a not-uploaded toast. Unlike onSuccess and onFailure, this
                        // callback and the two empty ones below do not count down the latch.
                        @Override
                        public <T> void onUnknownError(Call<T> call, Response<T> response) throws ActivityException {
                            PanchayatSevaUtilities.showToast(getResources().getString(R.string.data_not_uploaded_to_server));
                        }

                        @Override
                        public <T> void onBadRequest(Response<T> response) throws ActivityException {

                        }

                        @Override
                        public <T> void onRequestFailedWithServerError(Response<T> response) {

                        }
                    });
                }
            }

            // Effectively-final copies so the lambda below can read the file count and the folder.
            int finalCount = count;
            File finalFile = file;
            // Wait for all uploads to finish, then clean up on the UI thread
            new Thread(() -> {
                try {
                    // Blocks only this helper thread, never the UI thread, until the latch reaches
                    // zero.
                    latch.await();

                    runOnUiThread(() -> {
                        // Full success needs one success per listed entry. For example, 3 entries
                        // with 3 successes give 3 == 3, so cleanup runs. With 2 successes and 1
                        // failure, 2 != 3, so the partial toast is shown and uploadedCount keeps
                        // its value of 2.
                        if (finalCount == uploadedCount) {
                            // After full success the extracted files in the per-user unzip folder
                            // are removed. Only files directly inside it are deleted, and the
                            // folder itself is kept.
                            File[] filesToDelete= unzipFolderToDelete.listFiles();
                            if(filesToDelete!=null){
                                for (File fileToDelete:filesToDelete
                                     ) {
                                    fileToDelete.delete();
                                }
                            }
                            // Successful uploads already deleted their own files, so this removes
                            // only the first entry still left in the secured folder, if any.
                            File zipFileToDelete[] = finalFile.listFiles();
                            if (zipFileToDelete != null && zipFileToDelete.length > 0) {
                                zipFileToDelete[0].delete();
                            }
                            PanchayatSevaUtilities.showToast(getResources().getString(R.string.files_successfully_uploaded));
                            // Reset only on full success, so the next run starts counting from
                            // zero.
                            uploadedCount = 0;
                            setReceivedArchiveDataValue();
                        }else {
                            setReceivedArchiveDataValue();
                            PanchayatSevaUtilities.showToast(getResources().getString(R.string.some_files_uploaded_successfully));
                        }

                        // Hides the loader shown at the start of uploadFile in both branches.
                        CommonUtils.hideLoading();
                    });

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }).start();
        }else {
            PanchayatSevaUtilities.showToast(getResources().getString(R.string.no_received_data_exists));
        }

    }


    /**
     * Loads the signed-in user's database row on the disk executor and builds a LoginUser from its
     * login name and password. Any failure inside the task, such as no matching user, is only
     * printed. The outer catch covers only errors raised while submitting the task.
     */
    private void loadUserObjectFromDBAndStartArchive() {
        try {
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        user = AppDatabase.getRegularDBInstance().userDao().loadUserById(UserSessionPreferences.getInstance().getString(UserSessionPreferences.Key.USERID));
                        loginUser = new LoginUser(user.getLoginName(), user.getPassword());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(DataBackupUploadActivity.this, e);
        }
    }

    /**
     * Writes the given string as UTF-8 to "<fileName>.txt" in the current type's per-user folder
     * under the app's external Downloads directory, creating the folder when needed. It also sets
     * isFileCreationCalled, which the fetch methods check before zipping. An existing file with
     * the same name is overwritten, and a write error is only printed.
     */
    public void createFileWithEncryptedStringData(String jsonData, String fileName) {
        // requestPermissions returns immediately and does not wait for the user's answer, so the
        // write below proceeds either way.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        String propertyFolder = "";
        switch (getPropertyType()){

            case "Kolagaram":
                isFileCreationCalled = true;
                propertyFolder = Constants.KOLAGARAM_FILES_FOLDER + " " + userId;
                break;

            case "Trade License":
                isFileCreationCalled = true;
                propertyFolder = Constants.TRADE_FILES_FOLDER + " " + userId;
                break;

            case "VacantLand":
                isFileCreationCalled = true;
                propertyFolder = Constants.VACANT_LAND_FILES_FOLDER + " " + userId;
                break;

            case "Advertisement":
                isFileCreationCalled = true;
                propertyFolder = Constants.ADVERTISEMENT_FILES_FOLDER + " " + userId;
                break;

            case "House":
                isFileCreationCalled = true;
                propertyFolder = Constants.HOUSE_FILES_FOLDER + " " + userId;
                break;

            case "Auction":
                isFileCreationCalled = true;
                propertyFolder = Constants.AUCTION_FILES_FOLDER + " " + userId;
                break;

            case "Pending Property":
                isFileCreationCalled = true;
                propertyFolder = Constants.PENDING_PROPS_FILES_FOLDER + " " + userId;
                break;

            case "Panchayat Staff":
                isFileCreationCalled = true;
                propertyFolder = Constants.PANCHAYAT_STAFF_FILES_FOLDER + " " + userId;
                break;
        }

        // Create a new ContextWrapper object
        ContextWrapper cw = new ContextWrapper(getApplicationContext());

        // Get the external downloads directory
        File externalDownloadPath = cw.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File directory = new File(externalDownloadPath, propertyFolder);

        // Create the directory if it does not exist
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // Create a file object in the specified directory with the given fileName and .txt extension
        File file = new File(directory, fileName + ".txt");
        // Kept outside the try so the finally block can close the stream even when the write
        // throws.
        FileOutputStream fileOutputStream = null;

        try {
            // Create a FileOutputStream object for the file
            fileOutputStream = new FileOutputStream(file);
            // Write the jsonData string to the file
            fileOutputStream.write(jsonData.getBytes(StandardCharsets.UTF_8));
            // Flush the output stream to ensure that the data is written to the file
            fileOutputStream.flush();
        } catch (IOException e) {
            // If there is an error, print the stack trace
            e.printStackTrace();
        } finally {
            try {
                // If the output stream is not null, close it to free resources
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * One step of the archive loop: it writes the encrypted record file, then marks the record and
     * triggers the next fetch for the same type.
     */
    public void createFileAndUpdateEncryptionStatus(String encryptedJsonString, String propertyIdentifierToEncryptData) {
        createFileWithEncryptedStringData(encryptedJsonString, propertyIdentifierToEncryptData);
        updatePropEncryptionStatusAndFetchRemainProperties(getPropertyType());
    }

    /**
     * Marks the current record of the given type through its DAO on the disk executor, then runs
     * the matching fetch method on the UI thread. The fetch starts only after the update statement
     * has run, so the record's new state is stored before the next query. A failed update is
     * recorded to Crashlytics, and the fetch still runs.
     */
    public void updatePropEncryptionStatusAndFetchRemainProperties(String propType) {

        switch (propType) {
            case "Kolagaram":
                AppExecutors.getInstance().diskIO().execute(() -> {
                    try {
                        // Uses the kolagaram field set by the previous fetchKolagaramProperty. The
                        // same pattern holds for every case: each id comes from the field that the
                        // matching fetch method filled.
                        appDatabase.kolagaramDao().updateKolagaramDataAfterEncryption(kolagaram.getId());
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    runOnUiThread(() -> fetchKolagaramProperty());
                });
                break;
            case "Trade License":
                AppExecutors.getInstance().diskIO().execute(() -> {
                    try {
                        appDatabase.tradeLicenseDao().updateTradeLicenseDataAfterEncryption(tradeLicense.getId());
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    runOnUiThread(() -> fetchTradeLicenseObject());
                });
                break;
            case "Auction":
                AppExecutors.getInstance().diskIO().execute(() -> {
                    try {
                        // The auction id comes through the AuctionModel built in
                        // fetchAuctionObject, not from a separate auction field.
                        appDatabase.auctionDataDao().updateAuctionDataAfterEncryption(auctionDto.getAuctionData().getId());
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    runOnUiThread(() -> fetchAuctionObject());
                });
                break;
            case "Advertisement":
                AppExecutors.getInstance().diskIO().execute(() -> {
                    try {
                        appDatabase.advertisementDao().updateAdvertisementDataAfterEncryption(advertisement.getId());
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    runOnUiThread(() -> fetchAdvertisementObject());
                });
                break;
            case "VacantLand":
                AppExecutors.getInstance().diskIO().execute(() -> {
                    try {
                        appDatabase.vacantLandDao().updateVacantLandDataAfterEncryption(vacantLand.getId());
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    runOnUiThread(() -> fetchVacantLandObject());
                });
                break;

            case "House":
                AppExecutors.getInstance().diskIO().execute(() -> {
                    try {
                        appDatabase.houseDao().updateHouseDataAfterEncryption(oneHouseList.getId());
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    runOnUiThread(() -> fetchHouseAndFamily());
                });
                break;

            case "Pending Property":
                AppExecutors.getInstance().diskIO().execute(() -> {
                    try {
                        appDatabase.pendingPropertyDao().updatePendingPropDataAfterEncryption(pendingProperty.getId());
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    runOnUiThread(() -> fetchPendingPropertyObject());
                });
                break;

            case "Panchayat Staff":
                AppExecutors.getInstance().diskIO().execute(() -> {
                    try {
                        appDatabase.panchayatStaffDao().updatePanchayatStaffDataAfterEncryption(panchayatStaff.getId());
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    runOnUiThread(() -> fetchPanchayatStaffObject());
                });
                break;
        }
    }

    /**
     * Loads one archival house and its families on the disk executor and packs them into a
     * HouseFamilyCitizenDto. The UI step then either archives that house and continues the loop,
     * or zips the folder once no house is returned.
     */
    void fetchHouseAndFamily() {

        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    oneHouseList = appDatabase.houseDao().loadArchivalHouse();
                    List<FamilyCitizen> familyList = null;

                    if (oneHouseList != null) {
                        // The survey times are reformatted on the entity itself, so House.toDto
                        // below copies the database-formatted values.
                        oneHouseList.setSurveyStartTime(DateUtils.dbDateFormatForSurveyTime(oneHouseList.getSurveyStartTime()));
                        oneHouseList.setSurveyEndTime(DateUtils.dbDateFormatForSurveyTime(oneHouseList.getSurveyEndTime()));

                        // Families are looked up by the house id, so the DTO pairs the house with
                        // its own family citizens only.
                        familyList = appDatabase.familyCitizensDao().loadFamiliesByHouseId(oneHouseList.getId());


                        houseFamilyCitizenDto = new HouseFamilyCitizenDto();
                        houseFamilyCitizenDto.setHouseDto(House.toDto(oneHouseList));
                        houseFamilyCitizenDto.setFamilyCitizen(familyList);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                DataBackupUploadActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // houseFamilyCitizenDto is not cleared when no house is found, so the
                            // check on oneHouseList is what ends the loop.
                            if (oneHouseList != null && houseFamilyCitizenDto != null) {

                                // The preference keeps a running total across records. For
                                // example, a stored 4 becomes 5 and is written back before this
                                // house's file is created.
                                archivedPropsCount = archivePropPrefs.getInt(ArchivePropsSharedPreference.Key.LAST_HOUSE_ARCHIVE_PROPS_COUNT);
                                archivedPropsCount += 1;
                                archivePropPrefs.put(ArchivePropsSharedPreference.Key.LAST_HOUSE_ARCHIVE_PROPS_COUNT, archivedPropsCount);

                                JsonObject json = PanchayatSevaUtilities.convertObjectToJson(houseFamilyCitizenDto);
                                String encryptedJsonData = encryptJsonStringData(json.toString());
                                // The house id becomes the file name, so the record is written as
                                // "<houseId>.txt" and a later record with the same id overwrites
                                // it.
                                createFileAndUpdateEncryptionStatus(encryptedJsonData, oneHouseList.getId());
                            } else {
                                // Runs when the fetch found nothing. Zipping needs at least one
                                // file written in this run (the flag) and a positive count.
                                // Otherwise only the loader is hidden.
                                if (isFileCreationCalled && archivedPropsCount > 0) {
                                    createUserInfoFile();
                                    getFilesAndZip(Constants.HOUSE_FILES_FOLDER + " " + userId);
                                    isFileCreationCalled = false;
                                } else {
                                    CommonUtils.hideLoading();
                                }
                            }
                        } catch (Exception e) {
                            AlertDialogUtils.exceptionCustomDialog(DataBackupUploadActivity.this, e);
                        }
                    }
                });
            }
        });


    }

    /**
     * Same loop as fetchHouseAndFamily for auctions. The record is an AuctionData row paired with
     * its ActiveAuction, and both must exist for the record to be archived.
     */
    void fetchAuctionObject() {

        AppExecutors.getInstance().diskIO().execute(new Runnable() {

            // These are fields of the anonymous Runnable, so every call starts with fresh null
            // values and nothing carries over from the previous auction.
            AuctionData auctionData;
            ActiveAuction activeAuction = null;
            ActiveAuctionDto auctionDto1 = null;

            @Override
            public void run() {

                try {
                    auctionData = appDatabase.auctionDataDao().loadArchivalAuction();

                    if (auctionData != null) {
                        // The active auction is looked up by the auction data id, so the pair
                        // always refers to the same auction.
                        activeAuction = appDatabase.activeAuctionDao().loadOneActiveAuction(auctionData.getId());
                    }

                    if (auctionData != null && activeAuction != null) {
                        auctionDto1 = ActiveAuction.toDto(activeAuction);
                        auctionData.setSurveyStartTime(DateUtils.dbDateFormatForSurveyTime(auctionData.getSurveyStartTime()));
                        auctionData.setSurveyEndTime(DateUtils.dbDateFormatForSurveyTime(auctionData.getSurveyEndTime()));

                        // The auction date and tax start and end dates go through dbDateFormat,
                        // while the survey times go through the survey-time format.
                        auctionDto1.setAuctionDate(DateUtils.dbDateFormat(activeAuction.getAuctionDate()));
                        auctionDto1.setTaxStartdate(DateUtils.dbDateFormat(activeAuction.getTaxStartdate()));
                        auctionDto1.setTaxEndDate(DateUtils.dbDateFormat(activeAuction.getTaxEndDate()));

                    }

                    // Built even when the lookups returned null. The UI step below decides whether
                    // to archive by checking the two lookups, not this model.
                    auctionDto = new AuctionModel(auctionData, auctionDto1);

                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (auctionData != null && activeAuction != null) {

                                archivedPropsCount = archivePropPrefs.getInt(ArchivePropsSharedPreference.Key.LAST_AUCTION_ARCHIVE_PROPS_COUNT);
                                archivedPropsCount += 1;
                                archivePropPrefs.put(ArchivePropsSharedPreference.Key.LAST_AUCTION_ARCHIVE_PROPS_COUNT, archivedPropsCount);

                                JsonObject json = PanchayatSevaUtilities.convertObjectToJson(auctionDto);

                                String encryptedJsonData = encryptJsonStringData(json.toString());

                                createFileAndUpdateEncryptionStatus(encryptedJsonData, auctionData.getId());

                            } else {
                                if (isFileCreationCalled && archivedPropsCount > 0) {
                                    createUserInfoFile();
                                    getFilesAndZip(Constants.AUCTION_FILES_FOLDER + " " + userId);
                                    isFileCreationCalled = false;
                                } else {
                                    CommonUtils.hideLoading();
                                }
                            }
                        } catch (Exception e) {
                            AlertDialogUtils.exceptionCustomDialog(DataBackupUploadActivity.this, e);

                        }
                    }
                });
            }
        });
    }

    /**
     * Same archive loop for advertisements. The survey times are reformatted on the DTO, and the
     * entity keeps its stored values.
     */
    void fetchAdvertisementObject() {

        AppExecutors.getInstance().diskIO().execute(new Runnable() {

            @Override
            public void run() {
                try {
                    advertisement = appDatabase.advertisementDao().loadArchivalAdvertisement();
                    // Replaced with a fresh empty DTO on every call. It is overwritten by toDto
                    // only when a record was loaded, so the advertisement null check below decides
                    // the branch.
                    advertisementDto = new AdvertisementDto();

                    if (advertisement != null) {
                        advertisementDto = Advertisement.toDto(advertisement);

                        advertisementDto.setSurveyStartTime(DateUtils.dbDateFormatForSurveyTime(advertisement.getSurveyStartTime()));
                        advertisementDto.setSurveyEndTime(DateUtils.dbDateFormatForSurveyTime(advertisement.getSurveyEndTime()));

                    }

                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (advertisement != null && advertisementDto != null) {

                                archivedPropsCount = archivePropPrefs.getInt(ArchivePropsSharedPreference.Key.LAST_ADVERTISEMENT_ARCHIVE_PROPS_COUNT);
                                archivedPropsCount += 1;
                                archivePropPrefs.put(ArchivePropsSharedPreference.Key.LAST_ADVERTISEMENT_ARCHIVE_PROPS_COUNT, archivedPropsCount);

                                JsonObject json = PanchayatSevaUtilities.convertObjectToJson(advertisementDto);
                                String encryptedJsonData = encryptJsonStringData(json.toString());
                                createFileAndUpdateEncryptionStatus(encryptedJsonData, advertisement.getId());

                            } else {
                                if (isFileCreationCalled && archivedPropsCount > 0) {
                                    createUserInfoFile();
                                    getFilesAndZip(Constants.ADVERTISEMENT_FILES_FOLDER + " " + userId);
                                    isFileCreationCalled = false;
                                } else {
                                    CommonUtils.hideLoading();
                                }
                            }
                        } catch (Exception e) {
                            AlertDialogUtils.exceptionCustomDialog(DataBackupUploadActivity.this, e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Same archive loop for trade licenses: load one archival record, format the DTO's survey
     * times, encrypt and write it under the record id, or zip when none remain.
     */
    void fetchTradeLicenseObject() {

        AppExecutors.getInstance().diskIO().execute(new Runnable() {

            @Override
            public void run() {

                try {
                    tradeLicense = appDatabase.tradeLicenseDao().loadArchivalTradeLicense();
                    tradeLicenseDto = new TradeLicenseDto();

                    if (tradeLicense != null) {
                        tradeLicenseDto = TradeLicense.toDto(tradeLicense);

                        tradeLicenseDto.setSurveyStartTime(DateUtils.dbDateFormatForSurveyTime(tradeLicense.getSurveyStartTime()));
                        tradeLicenseDto.setSurveyEndTime(DateUtils.dbDateFormatForSurveyTime(tradeLicense.getSurveyEndTime()));

                    }

                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (tradeLicense != null && tradeLicenseDto != null) {

                                archivedPropsCount = archivePropPrefs.getInt(ArchivePropsSharedPreference.Key.LAST_TRADE_ARCHIVE_PROPS_COUNT);
                                archivedPropsCount += 1;
                                archivePropPrefs.put(ArchivePropsSharedPreference.Key.LAST_TRADE_ARCHIVE_PROPS_COUNT, archivedPropsCount);

                                JsonObject json = PanchayatSevaUtilities.convertObjectToJson(tradeLicenseDto);
                                String encryptedJsonData = encryptJsonStringData(json.toString());
                                createFileAndUpdateEncryptionStatus(encryptedJsonData, tradeLicense.getId());
                            } else {
                                if (isFileCreationCalled && archivedPropsCount>0) {
                                    createUserInfoFile();
                                    getFilesAndZip(Constants.TRADE_FILES_FOLDER + " " + userId);
                                    isFileCreationCalled = false;

                                } else {
                                    CommonUtils.hideLoading();
                                }
                            }
                        } catch (Exception e) {
                            AlertDialogUtils.exceptionCustomDialog(DataBackupUploadActivity.this, e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Same archive loop for kolagaram records. The DTO is rebuilt on each call, and the zip step
     * uses the kolagaram files folder.
     */
    public void fetchKolagaramProperty() {

        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {

                try {
                    kolagaram = appDatabase.kolagaramDao().loadArchivalKolagaram();
                    kolagaramDto = new KolagaramDto();

                    if (kolagaram != null) {
                        kolagaramDto = Kolagaram.toDto(kolagaram);

                        kolagaramDto.setSurveyStartTime(DateUtils.dbDateFormatForSurveyTime(kolagaram.getSurveyStartTime()));
                        kolagaramDto.setSurveyEndTime(DateUtils.dbDateFormatForSurveyTime(kolagaram.getSurveyEndTime()));

                    }

                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (kolagaram != null && kolagaramDto != null) {

                                archivedPropsCount = archivePropPrefs.getInt(ArchivePropsSharedPreference.Key.LAST_KOLAGARAM_ARCHIVE_PROPS_COUNT);
                                archivedPropsCount += 1;
                                archivePropPrefs.put(ArchivePropsSharedPreference.Key.LAST_KOLAGARAM_ARCHIVE_PROPS_COUNT, archivedPropsCount);

                                JsonObject json = PanchayatSevaUtilities.convertObjectToJson(kolagaramDto);
                                String encryptedJsonData = encryptJsonStringData(json.toString());
                                createFileAndUpdateEncryptionStatus(encryptedJsonData, kolagaram.getId());
                            } else {
                                if (isFileCreationCalled && archivedPropsCount > 0) {

                                    createUserInfoFile();
                                    getFilesAndZip(Constants.KOLAGARAM_FILES_FOLDER + " " + userId);
                                    isFileCreationCalled = false;
                                } else {
                                    CommonUtils.hideLoading();
                                }
                            }
                        } catch (Exception e) {
                            AlertDialogUtils.exceptionCustomDialog(DataBackupUploadActivity.this, e);
                        }
                    }
                });

            }
        });
    }

    /**
     * Same archive loop for vacant land records, zipping the vacant land files folder once no
     * record is returned.
     */
    void fetchVacantLandObject() {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {

                    vacantLand = appDatabase.vacantLandDao().loadArchivalVacantLand();
                    vacantLandDto = new VacantLandDto();

                    if (vacantLand != null) {
                        vacantLandDto = VacantLand.toDto(vacantLand);

                        vacantLandDto.setSurveyStartTime(DateUtils.dbDateFormatForSurveyTime(vacantLand.getSurveyStartTime()));
                        vacantLandDto.setSurveyEndTime(DateUtils.dbDateFormatForSurveyTime(vacantLand.getSurveyEndTime()));

                    }

                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (vacantLand != null && vacantLandDto != null) {

                                archivedPropsCount = archivePropPrefs.getInt(ArchivePropsSharedPreference.Key.LAST_VACANT_LAND_ARCHIVE_PROPS_COUNT);
                                archivedPropsCount += 1;
                                archivePropPrefs.put(ArchivePropsSharedPreference.Key.LAST_VACANT_LAND_ARCHIVE_PROPS_COUNT, archivedPropsCount);

                                JsonObject json = PanchayatSevaUtilities.convertObjectToJson(vacantLandDto);
                                String encryptedJsonData = encryptJsonStringData(json.toString());
                                createFileAndUpdateEncryptionStatus(encryptedJsonData, vacantLand.getId());
                            } else {
                                if (isFileCreationCalled && archivedPropsCount > 0) {
                                    createUserInfoFile();
                                    getFilesAndZip(Constants.VACANT_LAND_FILES_FOLDER + " " + userId);
                                    isFileCreationCalled = false;
                                } else {
                                    CommonUtils.hideLoading();
                                }
                            }
                        } catch (Exception e) {
                            AlertDialogUtils.exceptionCustomDialog(DataBackupUploadActivity.this, e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Same archive loop for pending properties. The entity itself is serialized, with no DTO,
     * after its survey times are reformatted in place.
     */
    void fetchPendingPropertyObject() {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {

                try {
                    pendingProperty = appDatabase.pendingPropertyDao().loadArchivalPendingProperty();
                    if (pendingProperty != null) {
                        pendingProperty.setSurveyStartTime(DateUtils.dbDateFormatForSurveyTime(pendingProperty.getSurveyStartTime()));
                        pendingProperty.setSurveyEndTime(DateUtils.dbDateFormatForSurveyTime(pendingProperty.getSurveyEndTime()));

                    }

                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (pendingProperty != null) {

                                archivedPropsCount = archivePropPrefs.getInt(ArchivePropsSharedPreference.Key.LAST_PENDING_PROP_ARCHIVE_PROPS_COUNT);
                                archivedPropsCount += 1;
                                archivePropPrefs.put(ArchivePropsSharedPreference.Key.LAST_PENDING_PROP_ARCHIVE_PROPS_COUNT, archivedPropsCount);

                                // The encrypted JSON is the pending property row itself, including
                                // the reformatted survey times set above.
                                JsonObject json = PanchayatSevaUtilities.convertObjectToJson(pendingProperty);
                                String encryptedJsonData = encryptJsonStringData(json.toString());
                                createFileAndUpdateEncryptionStatus(encryptedJsonData, pendingProperty.getId());
                            } else {
                                if (isFileCreationCalled && archivedPropsCount>0) {
                                    createUserInfoFile();
                                    getFilesAndZip(Constants.PENDING_PROPS_FILES_FOLDER + " " + userId);
                                    isFileCreationCalled = false;
                                } else {
                                    CommonUtils.hideLoading();
                                }
                            }
                        } catch (Exception e) {
                            AlertDialogUtils.exceptionCustomDialog(DataBackupUploadActivity.this, e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Same archive loop for panchayat staff. The entity is serialized directly after its survey
     * times, birth date and join date are reformatted in place.
     */
    void fetchPanchayatStaffObject() {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {

                try {
                    panchayatStaff = appDatabase.panchayatStaffDao().loadArchivalPanchayatStaff();
                    if (panchayatStaff != null) {
                        panchayatStaff.setSurveyStartTime(DateUtils.dbDateFormatForSurveyTime(panchayatStaff.getSurveyStartTime()));
                        panchayatStaff.setSurveyEndTime(DateUtils.dbDateFormatForSurveyTime(panchayatStaff.getSurveyEndTime()));

                        // The birth date and join year use dbDateFormat, not the survey-time
                        // format used for the two timestamps above.
                        panchayatStaff.setStaffDob(DateUtils.dbDateFormat(panchayatStaff.getStaffDob()));
                        panchayatStaff.setStaffJoinYear(DateUtils.dbDateFormat(panchayatStaff.getStaffJoinYear()));

                    }

                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (panchayatStaff != null) {

                                archivedPropsCount = archivePropPrefs.getInt(ArchivePropsSharedPreference.Key.LAST_PANCHAYAT_STAFF_ARCHIVE_PROPS_COUNT);
                                archivedPropsCount += 1;
                                archivePropPrefs.put(ArchivePropsSharedPreference.Key.LAST_PANCHAYAT_STAFF_ARCHIVE_PROPS_COUNT, archivedPropsCount);

                                JsonObject json = PanchayatSevaUtilities.convertObjectToJson(panchayatStaff);
                                String encryptedJsonData = encryptJsonStringData(json.toString());
                                createFileAndUpdateEncryptionStatus(encryptedJsonData, panchayatStaff.getId());
                            } else {
                                if (isFileCreationCalled && archivedPropsCount >0) {
                                    createUserInfoFile();
                                    getFilesAndZip(Constants.PANCHAYAT_STAFF_FILES_FOLDER + " " + userId);
                                    isFileCreationCalled = false;
                                } else {
                                    CommonUtils.hideLoading();
                                }
                            }
                        } catch (Exception e) {
                            AlertDialogUtils.exceptionCustomDialog(DataBackupUploadActivity.this, e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Zips every file directly inside the given folder into the current type's zip file, as flat
     * entries named after each file. It then sets the type's archived flag and archived time and
     * shows a success toast. Any exception, including the empty-folder check, is only printed. The
     * streams are closed and the loader is hidden in every case.
     */
    public void getFilesAndZip(String existedFilesFolder) {
        String zipFileName = "";
        String zipFolder = "";

        // Picks the plain zip name and folder for the type. These differ from the SECURED_* names
        // that uploadFile reads from.
        switch (getPropertyType()) {
            case "Kolagaram":
                zipFileName = Constants.KOLAGARAM_ZIP_FILE_NAME;
                zipFolder = Constants.KOLAGARAM_FILES_ZIP_FOLDER + " " + userId;
                break;
            case "Trade License":
                zipFileName = Constants.TRADE_ZIP_FILE_NAME;
                zipFolder = Constants.TRADE_FILES_ZIP_FOLDER + " " + userId;
                break;
            case "Advertisement":
                zipFileName = Constants.ADVERTISEMENT_ZIP_FILE_NAME;
                zipFolder = Constants.ADVERTISEMENT_FILES_ZIP_FOLDER + " " + userId;
                break;
            case "VacantLand":
                zipFileName = Constants.VACANT_LAND_ZIP_FILE_NAME;
                zipFolder = Constants.VACANT_LAND_FILES_ZIP_FOLDER + " " + userId;
                break;
            case "House":
                zipFileName = Constants.HOUSE_ZIP_FILE_NAME;
                zipFolder = Constants.HOUSE_FILES_ZIP_FOLDER + " " + userId;
                break;
            case "Auction":
                zipFileName = Constants.AUCTION_ZIP_FILE_NAME;
                zipFolder = Constants.AUCTION_FILES_ZIP_FOLDER + " " + userId;
                break;
            case "Pending Property":
                zipFileName = Constants.PENDING_PROPS_ZIP_FILE_NAME;
                zipFolder = Constants.PENDING_PROPS_FILES_ZIP_FOLDER + " " + userId;
                break;

            case "Panchayat Staff":
                zipFileName = Constants.PANCHAYAT_STAFF_ZIP_FILE_NAME;
                zipFolder = Constants.PANCHAYAT_STAFF_FILES_ZIP_FOLDER + " " + userId;
                break;
        }
        FileOutputStream fos = null;
        ZipOutputStream zipOut = null;

        try {
            // Create a file object to the folder containing the files to be zipped
            File musicDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            // The source folder is created if it is missing. An empty folder then fails the length
            // check below instead of zipping nothing.
            File file = new File(musicDir, existedFilesFolder);
            if (!file.exists()) {
                file.mkdirs();
            }


            // Get the files to be zipped from the folder
            File[] files = file.listFiles();

            File zipFilePath = new File(musicDir, zipFolder);

            // Create the zip folder if it doesn't exist
            if (!zipFilePath.exists()) {
                zipFilePath.mkdirs();
            }
            // FileOutputStream replaces any zip already at this path, so re-archiving overwrites
            // the previous zip of the same type and user.
            File zipFile = new File(zipFilePath, zipFileName);

            // Fail if there are no files to be zipped
            if (files.length == 0) {
                // Thrown before the zip stream is opened, so no empty zip file is created. The
                // outer catch prints it, and the archived flag and time are not updated.
                throw new IllegalArgumentException(getResources().getString(R.string.no_files_in_path) + file.getAbsolutePath());
            }

            fos = new FileOutputStream(zipFile);
            zipOut = new ZipOutputStream(fos);
            for (File fileToZip : files) {
                FileInputStream fis = null;
                try {
                    // Create a FileInputStream object to read the file to be zipped
                    fis = new FileInputStream(fileToZip);
                    // Create a ZipEntry object for the file to be zipped and add it to the ZipOutputStream object
                    ZipEntry zipEntry = new ZipEntry(fileToZip.getName());
                    // Each entry must be opened before its bytes are written. The next
                    // putNextEntry closes the previous one.
                    zipOut.putNextEntry(zipEntry);
                    // Read the contents of the file to be zipped and write them to the ZipOutputStream object
                    byte[] buffer = new byte[1024];
                    int readLength;
                    // read returns -1 at end of file and ends the loop. Each chunk of up to 1024
                    // bytes is copied as is.
                    while ((readLength = fis.read(buffer)) >= 0) {
                        zipOut.write(buffer, 0, readLength);
                        zipOut.flush();
                    }
                } catch (IOException e) {
                    // A read error in one file is printed and the loop moves on to the next file,
                    // so that entry may hold only part of its data.
                    e.printStackTrace();
                } finally {
                    if (fis != null) {
                        try {
                            // Close the input stream
                            fis.close();
                        } catch (Exception e) {
                        }
                    }
                }
            }
            // The archived flag and time are set only after every file has been processed without
            // an exception escaping to the outer catch.
            switch (getPropertyType()) {
                case "Kolagaram":
                    archivePropPrefs.put(ArchivePropsSharedPreference.Key.IS_KOLAGARAM_DATA_ARCHIVED, true);
                    break;
                case "Trade License":
                    archivePropPrefs.put(ArchivePropsSharedPreference.Key.IS_TRADE_DATA_ARCHIVED, true);
                    break;
                case "Advertisement":
                    archivePropPrefs.put(ArchivePropsSharedPreference.Key.IS_ADVERTISEMENT_DATA_ARCHIVED, true);
                    break;
                case "VacantLand":
                    archivePropPrefs.put(ArchivePropsSharedPreference.Key.IS_VACANT_LAND_DATA_ARCHIVED, true);
                    break;
                case "House":
                    archivePropPrefs.put(ArchivePropsSharedPreference.Key.IS_HOUSE_DATA_ARCHIVED, true);
                    break;
                case "Auction":
                    archivePropPrefs.put(ArchivePropsSharedPreference.Key.IS_AUCTION_DATA_ARCHIVED, true);
                    break;
                case "Pending Property":
                    archivePropPrefs.put(ArchivePropsSharedPreference.Key.IS_PENDING_PROP_DATA_ARCHIVED, true);
                    break;
                case "Panchayat Staff":
                    archivePropPrefs.put(ArchivePropsSharedPreference.Key.IS_PANCHAYAT_STAFF_DATA_ARCHIVED, true);
                    break;
            }
            updateArchivedPropsTime();
            PanchayatSevaUtilities.showToast(getResources().getString(R.string.archived_properties_success_msg));

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // zipOut is closed first so the zip's central directory is written. The nested finally
            // still closes fos even if that close fails.
            try {
                if (zipOut != null) {
                    zipOut.close();
                }
            } catch (Exception e) {
            } finally {
                try {
                    if (fos != null)
                        fos.close();
                } catch (Exception e) {
                }
            }
            // Runs on every outcome, so the loader shown for archiving is always hidden after a
            // zip attempt.
            CommonUtils.hideLoading();
        }
    }

    /**
     * Stores "<userId> <current time>" under the current type's last-archived-time key, then
     * resets the in-memory archive count to 0 so a new archive run starts counting from the stored
     * preference again.
     */
    public void updateArchivedPropsTime() {
        try {
            String surveyDate = PanchayatSevaUtilities.getDateTime();
            String currentTime = PanchayatSevaUtilities.displayCurrentTime(surveyDate);
            switch (propertyType) {
                case "House":
                    archivePropPrefs.put(ArchivePropsSharedPreference.Key.LAST_HOUSE_ARCHIVED_TIME, userId + " " +
                            currentTime);
                    break;

                case "Auction":
                    archivePropPrefs.put(ArchivePropsSharedPreference.Key.LAST_AUCTION_ARCHIVED_TIME, userId + " " +
                            currentTime);
                    break;

                case "Advertisement":
                    archivePropPrefs.put(ArchivePropsSharedPreference.Key.LAST_ADVERTISEMENT_ARCHIVED_TIME, userId + " " +
                            currentTime);
                    break;

                case "Trade License":
                    archivePropPrefs.put(ArchivePropsSharedPreference.Key.LAST_TRADE_ARCHIVED_TIME, userId + " " +
                            currentTime);
                    break;

                case "Kolagaram":
                    archivePropPrefs.put(ArchivePropsSharedPreference.Key.LAST_KOLAGARAM_ARCHIVED_TIME, userId + " " +
                            currentTime);
                    break;

                case "VacantLand":
                    archivePropPrefs.put(ArchivePropsSharedPreference.Key.LAST_VACANT_LAND_ARCHIVED_TIME, userId + " " +
                            currentTime);
                    break;

                case "Pending Property":
                    archivePropPrefs.put(ArchivePropsSharedPreference.Key.LAST_PENDING_PROP_ARCHIVED_TIME, userId + " " +
                            currentTime);
                    break;

                case "Panchayat Staff":
                    archivePropPrefs.put(ArchivePropsSharedPreference.Key.LAST_PANCHAYAT_STAFF_ARCHIVED_TIME, userId + " " +
                            currentTime);
                    break;

            }

            archivedPropsCount = 0;
        } catch (ActivityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Refreshes the received-file count each time the screen returns to the foreground, for
     * example after files were deleted by an upload.
     */
    @Override
    public void onResume() {
        super.onResume();
        setReceivedArchiveDataValue();
        showFiles();
    }

    /**
     * The action bar's home arrow is routed to onBackPressed, and the item is then passed on to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onHomeBackPress() {
        finish();
    }

    /**
     * The back key finishes the activity through onHomeBackPress before the event is also passed
     * to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeBackPress();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads each file in the app-private vacant land folder of this user, whatever the current
     * property type. The strings are discarded, and a read failure is rethrown as a
     * RuntimeException.
     */
    private void showFiles() {
        ContextWrapper cw = new ContextWrapper(this.getApplicationContext());
        // getDir creates the "app_"-prefixed private directory if needed, so the exists checks
        // below normally see it.
        File directory = cw.getDir(Constants.VACANT_LAND_FILES_FOLDER + " " + userId, Context.MODE_PRIVATE);

        if (!directory.exists()) {
            directory.mkdirs();
        }

        if (directory.exists()) {
            File[] listFile = directory.listFiles();
            if (listFile != null) {
                for (File singleFile : listFile) {
                    try {
                        readFileToString(singleFile.getPath());
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }

    /**
     * Reads one byte at a time and casts each to a char, so each byte becomes one character. A
     * multi-byte UTF-8 character therefore becomes several chars. The stream is closed after the
     * loop.
     */
    public String readFileToString(String filePath) throws IOException {
        FileInputStream fis = new FileInputStream(filePath);
        StringBuilder stringBuilder = new StringBuilder();

        int content;
        while ((content = fis.read()) != -1) {
            // convert to char and append it
            stringBuilder.append((char) content);
        }

        fis.close();

        return stringBuilder.toString();
    }

    /**
     * Encrypts the JSON string with CryptoUtils, using password-based encryption with a fixed
     * password, the BulkUploadProd salt and iteration count. Each record file written by the fetch
     * methods goes through this, and a failure is rethrown wrapped in a new ActivityException.
     */
    private String encryptJsonStringData(String jsonString) throws ActivityException {
        String encryptedJson = "";
        try {
            encryptedJson = new CryptoUtils().encrypt("PBEWithMD5AndDES", "BULK_UPLOAD_PASSWORD_PLACEHOLDER", BulkUploadProd.REGISTER_01_SALT, BulkUploadProd.ITERATION_COUNT, jsonString);
        } catch (ActivityException e) {
            throw new ActivityException(e);
        }

        return encryptedJson;
    }

}
