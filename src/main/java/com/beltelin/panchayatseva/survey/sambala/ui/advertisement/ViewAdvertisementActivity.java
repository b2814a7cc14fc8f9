/*
 * Shows one advertisement-board survey record and, in survey or edit mode, saves it to the local
 * database. onCreate reads mode flags from AdvertisementSharedPreference. In view mode it loads
 * the record on the disk-IO executor and fills the screen on the UI thread; in survey and edit
 * modes it fills the screen from values already held in the preferences. The Finish button runs
 * saveInDb on a background thread, which checks the name, coordinates and sanction id against
 * stored records before inserting or updating, then posts back to the UI thread to open the
 * listing or show a duplicate dialog. The fields advertisement, AdvertisementID, exceptionFlag and
 * exceptionMsg are written on background threads and read by the UI runnables those threads post.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.advertisement;

import static com.beltelin.panchayatseva.survey.sambala.constants.Constants.ADVERTISEMENT_LATITUDE_LONGITUDE_CONSTRAINT;
import static com.beltelin.panchayatseva.survey.sambala.constants.Constants.ADVERTISEMENT_NAME_CONSTRAINT;
import static com.beltelin.panchayatseva.survey.sambala.constants.Constants.GP_SANCTION_CONSTRAINT;
import static com.beltelin.panchayatseva.survey.sambala.ui.advertisement.AdvertisementSharedPreference.Key.ADVERTISEMENT_NAME_KEY;
import static com.beltelin.panchayatseva.survey.sambala.ui.advertisement.AdvertisementSharedPreference.Key.ADVERTISEMENT_PROPERTY_UNLOCK_ID;
import static com.beltelin.panchayatseva.survey.sambala.ui.advertisement.AdvertisementSharedPreference.Key.ASSERT_TYPE_KEY;
import static com.beltelin.panchayatseva.survey.sambala.ui.advertisement.AdvertisementSharedPreference.Key.BOARD_LOCATION_KEY;
import static com.beltelin.panchayatseva.survey.sambala.ui.advertisement.AdvertisementSharedPreference.Key.BOARD_SIZE_KEY;
import static com.beltelin.panchayatseva.survey.sambala.ui.advertisement.AdvertisementSharedPreference.Key.CATEGORY_KEY;
import static com.beltelin.panchayatseva.survey.sambala.ui.advertisement.AdvertisementSharedPreference.Key.GP_SANCTION_ID_KEY;
import static com.beltelin.panchayatseva.survey.sambala.ui.advertisement.AdvertisementSharedPreference.Key.INSURED_AMOUNT;
import static com.beltelin.panchayatseva.survey.sambala.ui.advertisement.AdvertisementSharedPreference.Key.IS_ADVERTISEMENT_EDIT_PAGE;
import static com.beltelin.panchayatseva.survey.sambala.ui.advertisement.AdvertisementSharedPreference.Key.IS_ADVERTISEMENT_SURVEY_PAGE;
import static com.beltelin.panchayatseva.survey.sambala.ui.advertisement.AdvertisementSharedPreference.Key.IS_ADVERTISEMENT_VIEW_PAGE;
import static com.beltelin.panchayatseva.survey.sambala.ui.advertisement.AdvertisementSharedPreference.Key.IS_ENCRYPTED;
import static com.beltelin.panchayatseva.survey.sambala.ui.advertisement.AdvertisementSharedPreference.Key.IS_FROM_LOCKED_PROPERTY_ADVERTISEMENT;
import static com.beltelin.panchayatseva.survey.sambala.ui.advertisement.AdvertisementSharedPreference.Key.IS_UPLOADED;
import static com.beltelin.panchayatseva.survey.sambala.ui.advertisement.AdvertisementSharedPreference.Key.LATITUDE_KEY;
import static com.beltelin.panchayatseva.survey.sambala.ui.advertisement.AdvertisementSharedPreference.Key.LOGITUDE_KEY;
import static com.beltelin.panchayatseva.survey.sambala.ui.advertisement.AdvertisementSharedPreference.Key.OWNERS_LIST;
import static com.beltelin.panchayatseva.survey.sambala.ui.advertisement.AdvertisementSharedPreference.Key.SURVEY_EDIT_START_TIME;
import static com.beltelin.panchayatseva.survey.sambala.ui.advertisement.AdvertisementSharedPreference.Key.SURVEY_END_TIME;
import static com.beltelin.panchayatseva.survey.sambala.ui.advertisement.AdvertisementSharedPreference.Key.SURVEY_PENDING_KEY;
import static com.beltelin.panchayatseva.survey.sambala.ui.advertisement.AdvertisementSharedPreference.Key.SURVEY_START_TIME;
import static com.beltelin.panchayatseva.survey.sambala.ui.advertisement.AdvertisementSharedPreference.Key.SURVEY_TIME;
import static com.beltelin.panchayatseva.survey.sambala.ui.advertisement.AdvertisementSharedPreference.Key.TOTAL_SURVEY_TIME;
import static com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities.getSpannableString;
import static com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper.Key.IS_VIEW_TO_MAPS;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityViewAdvertisementBinding;
import com.beltelin.panchayatseva.survey.sambala.commons.ActivityHelper;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.commons.GramSevakActionbar;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.advertisement.Advertisement;
import com.beltelin.panchayatseva.survey.sambala.model.dao.advertisement.CategoryType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.AadhaarInputType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.Citizen;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.GenderType;
import com.beltelin.panchayatseva.survey.sambala.ui.commons.UiActions;
import com.beltelin.panchayatseva.survey.sambala.ui.dashboard.DashboardPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.login.ContextPreferences;
import com.beltelin.panchayatseva.survey.sambala.ui.maps.GeoLocationSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.maps.MapsActivity;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CommonUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.DateUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.ImageUtility;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import com.beltelin.panchayatseva.survey.sambala.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteConstraintException;

public class ViewAdvertisementActivity extends BaseActivity {
    private static final String TAG = "Advertisement View";
    /**
     * In edit mode this comes from the intent; in view mode it comes from the loaded record. It is
     * passed to the edit screen and used as the row key for the update. In survey mode it stays
     * unset, and saveInDb generates a new UUID instead.
     */
    private String AdvertisementID;
    ActivityViewAdvertisementBinding binding;
    PreferenceHelper pref;
    AdvertisementSharedPreference advertisementPrefs;
    private AppDatabase mDb;
    private Advertisement advertisement;
    ContextPreferences contextPreferences;
    /**
     * Rebuilt from the owners JSON on every call to setPropertyOwnersData.
     */
    List<Citizen> ownerCitizenList;
    /**
     * Filled on the background thread in saveInDb with every stored record, for the duplicate
     * checks.
     */
    List<Advertisement> advertisementList;
    /**
     * Set from the loaded record in getAdvertisementData, then read when the edit menu item is
     * tapped. Until the load finishes, this field and isAdvertisementArchived stay false.
     */
    boolean isAdvertisementDataSynced = false;
    /**
     * Built from the comma-separated preference in onCreate and handed to
     * UiActions.updateStreetName when Finish is pressed.
     */
    ArrayList<String> streetNamesList = new ArrayList<>();
    private boolean isAdvertisementArchived = false;
    /**
     * Written by the background task in saveInDb and read by the UI runnable it posts afterwards.
     * exceptionMsg chooses which duplicate dialog appears.
     */
    boolean exceptionFlag = false;
    /**
     * Survey duration in milliseconds, computed in initSurveyView and stored under SURVEY_TIME.
     */
    Long surveyTime;
    String exceptionMsg = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating and setting the content view happen outside the try, so the layout exists even
        // if the setup below throws and the error dialog is shown.
        binding = ActivityViewAdvertisementBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        try {
            mDb = AppDatabase.getInstance();
            // The click listener only reads advertisementPrefs when the button is tapped. By then
            // the next line has assigned it, so registering the listener first is harmless.
            initButtonClickListeners();
            advertisementPrefs = AdvertisementSharedPreference.getInstance();
            pref = PreferenceHelper.getInstance();
            contextPreferences = ContextPreferences.getInstance();
            actionBar.setTitle(getResources().getString(R.string.title_advertisement));
            // The current time is stored as the survey end each time this screen opens. It has to
            // be written before initSurveyView, because that method reads SURVEY_END_TIME to
            // compute the duration.
            advertisementPrefs.put(SURVEY_END_TIME, PanchayatSevaUtilities.displayCurrentTime(PanchayatSevaUtilities.getDateTime()));
            // The stored string is split on commas and each part is trimmed, so "Main St, Temple
            // Rd" gives the entries "Main St" and "Temple Rd". An empty stored string gives one
            // empty entry.
            String[] streetName = pref.getString(PreferenceHelper.Key.STREET_NAMES_STRING).split(",");
            for (String name : streetName){
                streetNamesList.add(name.trim());
            }

            // The flags are tested in the order view, survey, edit, and the first true one decides
            // the mode. If none is set, no fields are filled.
            if (advertisementPrefs.getBoolean(IS_ADVERTISEMENT_VIEW_PAGE)) {
                getAdvertisementData(getIntent().getStringExtra(Constants.ADVERTISEMENT_ID));
            } else if (advertisementPrefs.getBoolean(IS_ADVERTISEMENT_SURVEY_PAGE)) {
                initSurveyView();
            } else if (advertisementPrefs.getBoolean(IS_ADVERTISEMENT_EDIT_PAGE)) {
                // In edit mode the id is read before initSurveyView, so that saveInDb later
                // updates this record rather than inserting a new one.
                AdvertisementID = getIntent().getStringExtra(Constants.ADVERTISEMENT_ID);
                initSurveyView();
            }

            // Finish appears only in survey or edit mode. View mode is read-only.
            if(!advertisementPrefs.getBoolean(IS_ADVERTISEMENT_EDIT_PAGE) && !advertisementPrefs.getBoolean(IS_ADVERTISEMENT_SURVEY_PAGE)) {
                binding.advFinishBtn.setVisibility(View.GONE);
            } else {
                binding.advFinishBtn.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Computes the survey duration and fills every field from the preference values. In edit mode
     * the duration is the earlier total plus the time since the edit started: a stored total of
     * "60000" and a 30-second edit give 90000. In survey mode it is simply start to end. The
     * result is stored under SURVEY_TIME, and saveInDb passes it into the saved record.
     */
    private void initSurveyView() throws ActivityException {
        try {
            if (advertisementPrefs.getBoolean(IS_ADVERTISEMENT_EDIT_PAGE)) {
                // TOTAL_SURVEY_TIME is written by setAdvertisementData when a record is viewed
                // before editing. A value that is not numeric makes Long.valueOf throw, and the
                // catch below shows the error dialog.
                surveyTime = Long.valueOf(advertisementPrefs.getString(TOTAL_SURVEY_TIME));
                surveyTime = surveyTime + DateUtils.surveyDateToMilliSeconds(advertisementPrefs.getString(SURVEY_EDIT_START_TIME), advertisementPrefs.getString(SURVEY_END_TIME));
            } else {
                surveyTime = DateUtils.surveyDateToMilliSeconds(advertisementPrefs.getString(SURVEY_START_TIME), advertisementPrefs.getString(SURVEY_END_TIME));
            }
            advertisementPrefs.put(SURVEY_TIME, String.valueOf(surveyTime));
            binding.advertismentNameValue.setText(advertisementPrefs.getString(ADVERTISEMENT_NAME_KEY));
            binding.boardlocationValue.setText(advertisementPrefs.getString(BOARD_LOCATION_KEY));
            binding.boardsizeValue.setText(advertisementPrefs.getString(BOARD_SIZE_KEY));
            binding.gpsanctionIdValue.setText(advertisementPrefs.getString(GP_SANCTION_ID_KEY));
            binding.categoryValue.setText(CategoryType.getStringByEnum(advertisementPrefs.getString(CATEGORY_KEY)));
            // The asset-type label is always the Public string, here and in setAdvertisementData.
            // The value that gets saved comes from ASSERT_TYPE_KEY in saveInDb.
            binding.assettypeValue.setText(getResources().getString(R.string.Public));
            binding.insuredAmountValue.setText(advertisementPrefs.getString(INSURED_AMOUNT));
            binding.latitudeValue.setText(advertisementPrefs.getString(LATITUDE_KEY));
            binding.longitudeValue.setText(advertisementPrefs.getString(LOGITUDE_KEY));
            binding.surveyStartTimeValue.setText(advertisementPrefs.getString(SURVEY_START_TIME));
            binding.surveyEndTimeValue.setText(advertisementPrefs.getString(SURVEY_END_TIME));

            // The image is read from the same PROPERTY_IMAGE preference key that saveInDb stores
            // into the record.
            ActivityHelper.loadAndSetImage(PreferenceHelper.Key.PROPERTY_IMAGE, binding.advertisementcaptureimage);

            setPropertyOwnersData();
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Parses the owners JSON with Gson into Citizen objects. The JSON comes from the loaded record
     * in view mode and from the OWNERS_LIST preference otherwise. For each owner it inflates an
     * activity_view_other_owner row, fills it and appends it to ownerDetailsLayout, numbered from
     * 1. In view mode it depends on the advertisement field, which getAdvertisementData sets
     * before calling setAdvertisementData.
     */
    public void setPropertyOwnersData() {
        try {
            LayoutInflater inflater;
            View ownerViewInflater;
            TextView ownerDetailsLabelHead, otherOwnerAadharInputTypeLabel, otherOwnerAadharNumLabel, otherOwnerNameLabel, otherOwnerSirNameLabel,
                    otherOwnerFsnameLabel, otherOwnerMobileLabel, otherOwnerDobLabel, otherOwnerAgeLabel, otherOwnerGenderLabel;

            ownerCitizenList = new ArrayList<Citizen>();
            String ownerListViewJson = "";
            if (advertisementPrefs.getBoolean(IS_ADVERTISEMENT_VIEW_PAGE)) {
                ownerListViewJson = advertisement.getOwners();
            } else {
                ownerListViewJson = advertisementPrefs.getString(OWNERS_LIST);
            }

            // Null JSON leaves the list empty, so no owner rows are added.
            if (ownerListViewJson != null) {
                ownerCitizenList = new Gson().fromJson(ownerListViewJson, new TypeToken<List<Citizen>>() {
                }.getType());
            }

            // Owner headings are 1-based: three owners get the list_owner text followed by 1, 2
            // and 3.
            int ownerListNumber = 1;
            for (int forCount = 0; forCount < ownerCitizenList.size(); forCount++) {
                inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                ownerViewInflater = inflater.inflate(R.layout.activity_view_other_owner, null);

                // Adding at getChildCount appends after the existing children, so the rows keep
                // the list order.
                binding.ownerDetailsLayout.addView(ownerViewInflater, binding.ownerDetailsLayout.getChildCount());
                ownerDetailsLabelHead = (TextView) ownerViewInflater.findViewById(R.id.ownerDetails);
                otherOwnerAadharInputTypeLabel = (TextView) ownerViewInflater.findViewById(R.id.otherOwnerAadharInputType);
                otherOwnerAadharNumLabel = (TextView) ownerViewInflater.findViewById(R.id.otherOwnerAadharNumLabel);
                otherOwnerNameLabel = (TextView) ownerViewInflater.findViewById(R.id.otherOwnerNameLabel);
                otherOwnerSirNameLabel = (TextView) ownerViewInflater.findViewById(R.id.surNameLabel);
                otherOwnerFsnameLabel = (TextView) ownerViewInflater.findViewById(R.id.otherOwnerFsnameLabel);
                otherOwnerMobileLabel = (TextView) ownerViewInflater.findViewById(R.id.otherOwnerMobileLabel);
                otherOwnerDobLabel = (TextView) ownerViewInflater.findViewById(R.id.otherOwnerDobLabel);
                otherOwnerAgeLabel = (TextView) ownerViewInflater.findViewById(R.id.otherOwnerAgeLabel);
                otherOwnerGenderLabel = (TextView) ownerViewInflater.findViewById(R.id.otherOwnerGenderLabel);

                ownerDetailsLabelHead.setText(getResources().getString(R.string.list_owner) + " " + ownerListNumber);
                otherOwnerAadharInputTypeLabel.setText(AadhaarInputType.getStringByEnum(ownerCitizenList.get(forCount).getAadhaarInputType()));
                otherOwnerAadharNumLabel.setText(ownerCitizenList.get(forCount).getAid());
                otherOwnerNameLabel.setText(ownerCitizenList.get(forCount).getName());
                otherOwnerSirNameLabel.setText(ownerCitizenList.get(forCount).getSurname());
                otherOwnerFsnameLabel.setText(ownerCitizenList.get(forCount).getFsname());
                otherOwnerMobileLabel.setText(ownerCitizenList.get(forCount).getMobile());
                // The stored date of birth is reformatted for display by
                // DateUtils.convertEditFieldFormat.
                otherOwnerDobLabel.setText(DateUtils.convertEditFieldFormat(ownerCitizenList.get(forCount).getDob()));
                otherOwnerAgeLabel.setText(ownerCitizenList.get(forCount).getAge());
                otherOwnerGenderLabel.setText(GenderType.getStringByEnum(ownerCitizenList.get(forCount).getGender()));
                ownerListNumber = ownerListNumber + 1;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onHomeBackPress() {
        pref.put(IS_VIEW_TO_MAPS, false);
        finish();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeBackPress();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            advertisementPrefs = AdvertisementSharedPreference.getInstance();

            if (advertisementPrefs.getBoolean(IS_ADVERTISEMENT_VIEW_PAGE) && !advertisementPrefs.getBoolean(IS_UPLOADED) && !advertisementPrefs.getBoolean(IS_ENCRYPTED)) {
                GramSevakActionbar.setEditOptionMenu(menu);
            }
            GramSevakActionbar.setShowOnMapOption(menu);
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {
                // edit menu item
                case 3:
                    if (isAdvertisementDataSynced){
                        AlertDialogUtils.showAlertCustomDialog(this, getResources().getString(R.string.unable_edit_title), getResources().getString(R.string.unable_edit_message));
                    } else if (isAdvertisementArchived){
                        AlertDialogUtils.showAlertCustomDialog(this, getResources().getString(R.string.unable_edit_title), getString(R.string.unable_edit_archived_prop_message));
                    } else {
                        pref.put(IS_VIEW_TO_MAPS, false);
                        Intent intent = new Intent(ViewAdvertisementActivity.this, AdvertisementActivity.class);
                        // Exactly one mode flag is left true. onCreate takes the first true flag,
                        // so leaving the view flag set would reopen this screen in view mode
                        // instead of edit mode.
                        advertisementPrefs.put(IS_ADVERTISEMENT_EDIT_PAGE, true);
                        advertisementPrefs.put(IS_ADVERTISEMENT_SURVEY_PAGE, false);
                        advertisementPrefs.put(IS_ADVERTISEMENT_VIEW_PAGE, false);
                        intent.putExtra(Constants.ADVERTISEMENT_ID, AdvertisementID);
                        startActivity(intent);
                    }
                    break;
                // show on map menu item
                case 19:
                    pref.put(IS_VIEW_TO_MAPS, true);
                    GeoLocationSharedPreference geoLocationSharedPreference = GeoLocationSharedPreference.getInstance();
                    // The coordinates are read from the text views, so this works the same whether
                    // the screen was filled from the database or from preferences.
                    geoLocationSharedPreference.put(GeoLocationSharedPreference.Key.PREV_GEO_LATTITUDE_KEY, binding.latitudeValue.getText().toString());
                    geoLocationSharedPreference.put(GeoLocationSharedPreference.Key.PREV_GEO_LONGITUDE_KEY, binding.longitudeValue.getText().toString());
                    startActivity(new Intent(this, MapsActivity.class));
                    break;
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on the disk-IO executor. It builds an Advertisement from the preference values and
     * compares it with every stored record for duplicates. It writes only when no duplicate is
     * found: an update in edit mode, an insert in survey mode. It then posts a UI runnable that
     * either opens the listing or shows the dialog matching exceptionMsg.
     */
    private void saveInDb() {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String pimg, adv_id;
                    // The flag is reset on each save, so a duplicate found in an earlier attempt
                    // does not block this one.
                    exceptionFlag = false;
                    pimg = PreferenceHelper.getInstance().getString(PreferenceHelper.Key.PROPERTY_IMAGE);
                    // Edit mode reuses the existing id, so the update hits the same row and the
                    // duplicate checks skip that row. Survey mode gets a fresh UUID.
                    if (advertisementPrefs.getBoolean(IS_ADVERTISEMENT_EDIT_PAGE)) {
                        adv_id = AdvertisementID;
                    } else {
                        adv_id = Tools.generateUuid();
                    }

                    // Every value comes from preferences captured earlier, plus the village name
                    // and id from the dashboard and context preferences. The literal "" and false
                    // arguments are the same on every save.
                    Advertisement advertisement = new Advertisement(adv_id, advertisementPrefs.getString(ADVERTISEMENT_NAME_KEY), advertisementPrefs.getString(BOARD_LOCATION_KEY), advertisementPrefs.getString(BOARD_SIZE_KEY),
                            "", advertisementPrefs.getString(GP_SANCTION_ID_KEY), advertisementPrefs.getString(CATEGORY_KEY),
                            advertisementPrefs.getString(ASSERT_TYPE_KEY), advertisementPrefs.getString(INSURED_AMOUNT), advertisementPrefs.getString(LATITUDE_KEY), advertisementPrefs.getString(LOGITUDE_KEY),
                            pimg, DashboardPreference.getInstance().getString(DashboardPreference.Key.VILLAGE_NAME_), ContextPreferences.getInstance().getString(ContextPreferences.Key.VILLAGE_ID),
                            false, false, advertisementPrefs.getBoolean(SURVEY_PENDING_KEY), advertisementPrefs.getString(SURVEY_START_TIME),
                            advertisementPrefs.getString(SURVEY_END_TIME), advertisementPrefs.getString(SURVEY_TIME), advertisementPrefs.getString(ADVERTISEMENT_PROPERTY_UNLOCK_ID, ""),"", false, advertisementPrefs.getString(OWNERS_LIST));

                    advertisementList = mDb.advertisementDao().loadAllAdvertisements();
                    // Every stored record with a different id is compared: names ignoring case,
                    // latitude and longitude as exact strings, and sanction ids ignoring case. The
                    // continue statements stop checking a record after its first match. A later
                    // matching record overwrites exceptionMsg, so if record A shares the name and
                    // record B shares the sanction id, the message ends up as
                    // GP_SANCTION_CONSTRAINT.
                    for (Advertisement localAdvertisement : advertisementList) {
                        if (localAdvertisement.getAdvertisementName().equalsIgnoreCase(advertisement.getAdvertisementName().toLowerCase())
                                && !localAdvertisement.getId().equalsIgnoreCase(advertisement.getId())) {
                            exceptionFlag = true;
                            exceptionMsg = ADVERTISEMENT_NAME_CONSTRAINT;
                            continue;
                        }
                        // The comparison is exact string equality, so "12.5" and "12.50" do not
                        // count as the same location.
                        if (localAdvertisement.getLatitude().equals(advertisement.getLatitude()) && localAdvertisement.getLongitude().equals(advertisement.getLongitude())
                                && !localAdvertisement.getId().equalsIgnoreCase(advertisement.getId())) {
                            exceptionFlag = true;
                            exceptionMsg = ADVERTISEMENT_LATITUDE_LONGITUDE_CONSTRAINT;
                            continue;
                        }
                        if (localAdvertisement.getGpSanctionId().equalsIgnoreCase(advertisement.getGpSanctionId().toLowerCase())
                                && !localAdvertisement.getId().equalsIgnoreCase(advertisement.getId())) {
                            exceptionFlag = true;
                            exceptionMsg = GP_SANCTION_CONSTRAINT;
                        }
                    }

                    // If neither the edit flag nor the survey flag is set, nothing is written, and
                    // the flow still continues to the success branch below.
                    if (advertisementPrefs.getBoolean(IS_ADVERTISEMENT_EDIT_PAGE) && !exceptionFlag) {
                        mDb.advertisementDao().updateAdvertisement(advertisement);
                    } else if (advertisementPrefs.getBoolean(IS_ADVERTISEMENT_SURVEY_PAGE) && !exceptionFlag) {
                        mDb.advertisementDao().insertAdvertisement(advertisement);
                    }

                    // Runs only when the record was written.
                    if (advertisementPrefs.getBoolean(IS_FROM_LOCKED_PROPERTY_ADVERTISEMENT) && !exceptionFlag) {
                        mDb.pendingPropertyDao().deletePendingPropertyById(advertisementPrefs.getString(ADVERTISEMENT_PROPERTY_UNLOCK_ID));
                    }
                } catch (SQLiteConstraintException e) {
                    // The constraint message is kept, so the UI branch below can match it against
                    // the constraint constants.
                    exceptionFlag = true;
                    exceptionMsg = e.getMessage();
                } catch (Exception e) {
                    // For other errors the message is cleared, the exception is logged and it is
                    // reported to Crashlytics.
                    exceptionFlag = true;
                    exceptionMsg = "";
                    Log.i(TAG, e.getMessage());
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                // Posted after both success and failure, so the loading indicator is always hidden
                // on the UI thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            CommonUtils.hideLoading();
                            if (!exceptionFlag) {
                                Intent intent = new Intent(ViewAdvertisementActivity.this, AdvertisementListingActivity.class);
                                // These flags clear the current task, so the listing becomes the
                                // root and back does not return to the survey screens.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            } else if (exceptionMsg.contains(ADVERTISEMENT_NAME_CONSTRAINT)) {
                                AlertDialogUtils.showCustomDuplicateAlertDialog(ViewAdvertisementActivity.this, getResources().getString(R.string.duplicate_found),
                                        getSpannableString(getResources().getString(R.string.advertisement_name_already_exists), advertisementPrefs.getString(ADVERTISEMENT_NAME_KEY), getResources().getString(R.string.already_exists)));
                            } else if (exceptionMsg.contains(GP_SANCTION_CONSTRAINT)) {
                                AlertDialogUtils.showCustomDuplicateAlertDialog(ViewAdvertisementActivity.this, getResources().getString(R.string.duplicate_found),
                                        getSpannableString(getResources().getString(R.string.advertisement_gp_sanction_already_exists), advertisementPrefs.getString(GP_SANCTION_ID_KEY), getResources().getString(R.string.already_exists)));
                            } else if (exceptionMsg.contains(ADVERTISEMENT_LATITUDE_LONGITUDE_CONSTRAINT)) {
                                AlertDialogUtils.showCustomDuplicateAlertDialog(ViewAdvertisementActivity.this, getResources().getString(R.string.duplicate_found),
                                        getSpannableString(getResources().getString(R.string.vacantland_with_geo_location_already_exists),
                                                advertisementPrefs.getString(LATITUDE_KEY) + "\n" + getResources().getString(R.string.and) + "\n" + advertisementPrefs.getString(LOGITUDE_KEY), getResources().getString(R.string.already_exists)));
                            }
                        } catch (final Exception e) {
                            AlertDialogUtils.exceptionCustomDialog(ViewAdvertisementActivity.this, e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Hides the main layout and shows loading. It then fetches the record on the disk-IO executor,
     * stores it with its sync and archive flags in fields, and posts setAdvertisementData to the
     * UI thread, which reveals the layout. The surrounding try covers only scheduling the task,
     * not the fetch.
     */
    private void getAdvertisementData(String id) {
        try {
            binding.viewAdvertisementMainLayout.setVisibility(View.GONE);
            CommonUtils.showLoading(this);

            AppExecutors.getInstance().diskIO().execute(() -> {
                advertisement = mDb.advertisementDao().fetchAdvertisementById(id);
                // Both flags are set before the UI update is posted, so they hold the loaded
                // values by the time the edit item can act on them.
                isAdvertisementDataSynced = advertisement.getDataSync();
                isAdvertisementArchived = advertisement.getIsEncrypted();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            setAdvertisementData(advertisement);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            });
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Fills the screen from a stored record and keeps its id for editing. It also stores the
     * record's average survey time as TOTAL_SURVEY_TIME, so that a later edit session adds its own
     * time to it in initSurveyView. If the server returned errors, it lists them in the response
     * card.
     */
    private void setAdvertisementData(Advertisement advertisement) throws ActivityException {
        try {
            AdvertisementID = advertisement.getId();
            // The record holds its image as Base64. It is decoded to bytes here and turned into a
            // bitmap further down.
            byte[] decodedImageData = PanchayatSevaUtilities.decodeBase64Image(advertisement.getImage());
            binding.advertismentNameValue.setText(advertisement.getAdvertisementName());
            binding.boardlocationValue.setText(advertisement.getBoardLocation());
            binding.boardsizeValue.setText(advertisement.getBoardSize());
            binding.gpsanctionIdValue.setText(advertisement.getGpSanctionId());
            binding.categoryValue.setText(CategoryType.getStringByEnum(advertisement.getCategory()));
            binding.assettypeValue.setText(getResources().getString(R.string.Public));
            binding.insuredAmountValue.setText(advertisement.getInsuredAmount());
            binding.latitudeValue.setText(advertisement.getLatitude());
            binding.longitudeValue.setText(advertisement.getLongitude());
            // This must be a numeric string, because initSurveyView parses it with Long.valueOf in
            // edit mode.
            advertisementPrefs.put(TOTAL_SURVEY_TIME, advertisement.getAvgSurveyTime());
            Bitmap bitmap = ImageUtility.byteArrayToBitmap(decodedImageData);
            binding.advertisementcaptureimage.setImageBitmap(bitmap);
            binding.surveyStartTimeValue.setText(advertisement.getSurveyStartTime());
            binding.surveyEndTimeValue.setText(advertisement.getSurveyEndTime());
            // The advertisement field is already set by getAdvertisementData, which
            // setPropertyOwnersData needs in view mode.
            setPropertyOwnersData();

            if (advertisement.getResponseErrorMsg() != null && !advertisement.getResponseErrorMsg().isEmpty()) {
                binding.advertisementResponseMsgCardView.setVisibility(View.VISIBLE);
                // The error text is a JSON object mapping codes to message keys. Each entry gets
                // its own inflated row, appended in iteration order.
                Map<String, String> property = PanchayatSevaUtilities.getMapFromJSON(advertisement.getResponseErrorMsg());
                property.forEach((code, msg) -> {
                    LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View responseErrorInflater = inflater.inflate(R.layout.response_error_messgae_list_view, null);
                    binding.responseErrorMsgWidget.addView(responseErrorInflater, binding.responseErrorMsgWidget.getChildCount());
                    TextView responseErrorMsg = responseErrorInflater.findViewById(R.id.pendingPropResponseErrorMsgText);
                    // When both code and message are non-empty, known message keys are replaced by
                    // localized strings and unknown ones are shown as they are. An empty message
                    // shows the code instead. A row with an empty code and a non-empty message
                    // keeps the layout's own text.
                    if (!code.isEmpty() && !msg.isEmpty()) {
                        switch (msg) {
                            case "Org.Survey.Locked.Error" : responseErrorMsg.setText(getResources().getString(R.string.org_survey_locked_error));
                                break;
                            case "Ukey.failed.businessSanctionId" : responseErrorMsg.setText(getResources().getString(R.string.advertisement_form_duplicate_gp_sanction_error));
                                break;
                            case "Ukey.failed.name" : responseErrorMsg.setText(getResources().getString(R.string.advertisement_form_duplicate_name_error));
                                break;
                            case "AdvProperty.form.name.error" : responseErrorMsg.setText(getResources().getString(R.string.advertisement_form_name_error));
                                break;
                            case "AdvProperty.form.location.error" : responseErrorMsg.setText(getResources().getString(R.string.advertisement_form_location_error));
                                break;
                            case "AdvProperty.form.boardSize.error" : responseErrorMsg.setText(getResources().getString(R.string.advertisement_form_board_size_error));
                                break;
                            case "AdvProperty.form.businessSanctionId.error" : responseErrorMsg.setText(getResources().getString(R.string.advertisement_form_gp_sanction_error));
                                break;
                            case "AdvProperty.form.advCategory.error" : responseErrorMsg.setText(getResources().getString(R.string.advertisement_form_adv_category_error));
                                break;
                            case "AdvProperty.form.advAsset.error" : responseErrorMsg.setText(getResources().getString(R.string.advertisement_form_asset_error));
                                break;
                            case "AdvProperty.form.insuredAmount.error" : responseErrorMsg.setText(getResources().getString(R.string.invalid_insured_amount));
                                break;
                            case "AdvProperty.form.geoLat.error" : responseErrorMsg.setText(getResources().getString(R.string.form_latitude_error));
                                break;
                            case "AdvProperty.form.geoLng.error" : responseErrorMsg.setText(getResources().getString(R.string.form_longitude_error));
                                break;
                            case "BaseForm.form.property.owners.empty.error" : responseErrorMsg.setText(getResources().getString(R.string.invalid_owners_data));
                                break;
                            case "BaseForm.form.inputType.error" : responseErrorMsg.setText(getResources().getString(R.string.aadhaar_input_type_error));
                                break;
                            case "Citizen.form.name.error" : responseErrorMsg.setText(getResources().getString(R.string.citizen_form_name_error));
                                break;
                            case "Citizen.form.surname.error" : responseErrorMsg.setText(getResources().getString(R.string.citizen_form_surname_error));
                                break;
                            case "Citizen.form.fsname.error" : responseErrorMsg.setText(getResources().getString(R.string.citizen_form_fsname_error));
                                break;
                            case "Citizen.form.gender.error" : responseErrorMsg.setText(getResources().getString(R.string.citizen_form_gender_error));
                                break;
                            case "Citizen.form.dob.error" : responseErrorMsg.setText(getResources().getString(R.string.citizen_form_dob_error));
                                break;
                            case "Citizen.form.mobile.se.error" : responseErrorMsg.setText(getResources().getString(R.string.citizen_form_mobile_error));
                                break;
                            case "Citizen.form.aid.error" : responseErrorMsg.setText(getResources().getString(R.string.citizen_form_aid_error));
                                break;
                            case "Citizen.form.inputType.api.error" : responseErrorMsg.setText(getResources().getString(R.string.aadhaar_input_type_error));
                                break;
                            case "BaseForm.form.property.owners.invalid.dob" : responseErrorMsg.setText(getResources().getString(R.string.owner_invalid_dob_msg));
                                break;
                            default: responseErrorMsg.setText(msg);
                                break;
                        }
                    } else if (msg.isEmpty()) {
                        responseErrorMsg.setText(code);
                    }
                });
            } else {
                binding.advertisementResponseMsgCardView.setVisibility(View.GONE);
            }

            CommonUtils.hideLoading();
            // The layout is revealed only after every field and error row has been filled.
            binding.viewAdvertisementMainLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Pressing Finish starts the asynchronous save, updates the street names and clears
     * IS_LOCATION_CAPTURED. The last two steps run right after the save is scheduled, not after it
     * completes.
     */
    private void initButtonClickListeners() throws ActivityException {
        try {
            binding.advFinishBtn.setOnClickListener(view -> {
                // The mode is checked again at click time, so a tap in view mode does nothing even
                // though the button is hidden there.
                if (advertisementPrefs.getBoolean(IS_ADVERTISEMENT_SURVEY_PAGE) || advertisementPrefs.getBoolean(IS_ADVERTISEMENT_EDIT_PAGE)) {
                    saveInDb();
                    UiActions.updateStreetName(streetNamesList);
                    pref.put(PreferenceHelper.Key.IS_LOCATION_CAPTURED, false);
                }
            });
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }
}
