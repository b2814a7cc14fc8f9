/*
 * Shows one Kolagaram record and, in survey or edit mode, saves it to the local database. Three
 * flags in KolagaramSharedPreference pick the mode. View mode loads the record by id on the disk
 * IO executor and fills the screen from it. Survey and edit modes fill the screen from values
 * already staged in preferences and work out the survey duration. The finish button runs saveInDb
 * on a background thread, which checks for duplicates and inserts or updates the row, then returns
 * to the UI thread to open the listing or show a duplicate dialog. Background tasks write fields
 * such as kolagaram, exceptionFlag and the sync and archive flags, which UI-thread code reads
 * afterwards.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.kolagaram;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityViewKolagaramBinding;
import com.beltelin.panchayatseva.survey.sambala.commons.ActivityHelper;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.commons.GramSevakActionbar;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.AadhaarInputType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.Citizen;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.GenderType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.kolagaram.GoodsType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.kolagaram.Kolagaram;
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
import java.util.concurrent.Executor;

import net.sqlcipher.database.SQLiteConstraintException;

/**
 * The mode flags are read again at several points rather than cached, so onCreate, the menu,
 * saveInDb and the finish button each follow whatever the preferences hold at that moment.
 */
public class ViewKolagaramActivity extends BaseActivity {

    ActivityViewKolagaramBinding binding;
    PreferenceHelper preferenceHelper;
    ContextPreferences contextPreferences;
    KolagaramSharedPreference kolagaramPrefs;
    /**
     * Rebuilt from owners JSON on every call to setPropertyOwnersData; it stays an empty list when
     * there is no owners string.
     */
    List<Citizen> ownerCitizenList;
    private static final String TAG = "Kolagaram View";
    /**
     * Filled from the intent extra in edit mode and from the loaded record in view mode. saveInDb
     * uses it as the row id when updating, and the edit menu action passes it to the form.
     */
    private String KolagaramID;
    /**
     * Filled in onCreate from a comma-separated preference value and handed to
     * UiActions.updateStreetName when the finish button is pressed.
     */
    ArrayList<String> streetNamesList = new ArrayList<>();
    /**
     * Written on the disk IO thread in saveInDb and read in the runnable that saveInDb then posts
     * to the UI thread.
     */
    boolean exceptionFlag = false;
    /**
     * A duration in milliseconds that initSurveyView computes and stores under SURVEY_TIME.
     */
    Long surveyTime;
    Kolagaram kolagaram;
    /**
     * Holds either one of the Constants constraint keys or a SQLite exception message; the UI step
     * matches it with contains.
     */
    String exceptionMsg = "";
    private AppDatabase mDb;
    List<Kolagaram> kolagaramList;
    /**
     * Copied from the loaded record's getDataSync; when true, the edit menu action shows a dialog
     * instead of opening the form.
     */
    private boolean isKolagaramDataSync = false;

    /**
     * Copied from the loaded record's getIsEncrypted; when true, the edit action is refused with
     * the archived-record message.
     */
    private boolean isKolagaramArchived = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before any other step here, because every later method writes
        // through it.
        binding = ActivityViewKolagaramBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        // Any exception during setup is shown in a dialog through AlertDialogUtils rather than
        // escaping onCreate.
        try {
            mDb = AppDatabase.getInstance();
            kolagaramPrefs = KolagaramSharedPreference.getInstance();
            preferenceHelper = PreferenceHelper.getInstance();
            contextPreferences = ContextPreferences.getInstance();
            actionBar.setTitle(getResources().getString(R.string.title_kolagaram));
            // The stored value is split on commas and each part trimmed, so "Main Road, Temple St"
            // becomes the two entries "Main Road" and "Temple St".
            String premiseNames = preferenceHelper.getString(PreferenceHelper.Key.STREET_NAMES_STRING);
            for (String value : premiseNames.split(",")) {
                streetNamesList.add(value.trim());
            }
            // The click listener is attached in every mode; it checks the mode flags again when
            // clicked.
            initButtonClickListeners();
            // SURVEY_END_TIME is set to the current time each time this screen is created, so
            // initSurveyView measures the survey up to the moment this screen opened.
            kolagaramPrefs.put(KolagaramSharedPreference.Key.SURVEY_END_TIME, PanchayatSevaUtilities.displayCurrentTime(PanchayatSevaUtilities.getDateTime()));

            // The view flag is tested first. If none of the three flags is true, no data is loaded
            // and the finish button is hidden below.
            if (Boolean.TRUE.equals(kolagaramPrefs.getBoolean(KolagaramSharedPreference.Key.IS_KOLAGARAM_VIEW_PAGE))) {
                // View mode loads asynchronously using the id from the intent; the layout stays
                // hidden until setKolagaramData finishes.
                getKolagaramData(getIntent().getStringExtra(Constants.KOLAGAGRAM_ID));
            } else if (Boolean.TRUE.equals(kolagaramPrefs.getBoolean(KolagaramSharedPreference.Key.IS_KOLAGARAM_SURVEY_PAGE))) {
                initSurveyView();
            } else if (Boolean.TRUE.equals(kolagaramPrefs.getBoolean(KolagaramSharedPreference.Key.IS_KOLAGARAM_EDIT_PAGE))) {
                // Edit mode keeps the existing id so that saveInDb updates this row instead of
                // inserting a new one under a fresh UUID.
                KolagaramID = getIntent().getStringExtra(Constants.KOLAGAGRAM_ID);
                initSurveyView();
            }

            // The finish button is visible only in survey or edit mode.
            if (!(Boolean.TRUE.equals(kolagaramPrefs.getBoolean(KolagaramSharedPreference.Key.IS_KOLAGARAM_EDIT_PAGE)) || Boolean.TRUE.equals(kolagaramPrefs.getBoolean(KolagaramSharedPreference.Key.IS_KOLAGARAM_SURVEY_PAGE)))) {
                binding.kolagaramFinishBtn.setVisibility(View.GONE);
            } else {
                binding.kolagaramFinishBtn.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Works out the total survey time, stores it, and fills every label from the staged preference
     * values rather than from the database.
     */
    private void initSurveyView() throws ActivityException {
        try {
            Long currentSurveyTime;
            if (Boolean.TRUE.equals(kolagaramPrefs.getBoolean(KolagaramSharedPreference.Key.IS_KOLAGARAM_EDIT_PAGE))) {
                // Editing adds this session's duration to the previously recorded total
                String previousSurveyTime = kolagaramPrefs.getString(KolagaramSharedPreference.Key.TOTAL_SURVEY_TIME);
                // TOTAL_SURVEY_TIME is set by setKolagaramData when a record is viewed. A value
                // that is not numeric makes Long.valueOf throw, which the catch below turns into a
                // dialog.
                currentSurveyTime = Long.valueOf(previousSurveyTime);
                Long currentSessionSurveyTime = DateUtils.surveyDateToMilliSeconds(kolagaramPrefs.getString(KolagaramSharedPreference.Key.SURVEY_EDIT_START_TIME), kolagaramPrefs.getString(KolagaramSharedPreference.Key.SURVEY_END_TIME));
                // The session time is added to the earlier total, for example 120000 ms recorded
                // before plus 60000 ms now gives 180000.
                surveyTime = currentSurveyTime + currentSessionSurveyTime;
            } else {
                // A new survey counts from SURVEY_START_TIME to the SURVEY_END_TIME set in
                // onCreate.
                surveyTime = DateUtils.surveyDateToMilliSeconds(kolagaramPrefs.getString(KolagaramSharedPreference.Key.SURVEY_START_TIME), kolagaramPrefs.getString(KolagaramSharedPreference.Key.SURVEY_END_TIME));
            }
            // Stored as a string because saveInDb copies SURVEY_TIME into the record as a string.
            kolagaramPrefs.put(KolagaramSharedPreference.Key.SURVEY_TIME, String.valueOf(surveyTime));
            binding.kolagaramNameLabel.setText(kolagaramPrefs.getString(KolagaramSharedPreference.Key.KOLGARAM_NAME_KEY));
            binding.kolgaramAddressLabel.setText(kolagaramPrefs.getString(KolagaramSharedPreference.Key.KOLGARAM_ADDRESS_KEY));
            binding.gpsanctionIdLabel.setText(kolagaramPrefs.getString(KolagaramSharedPreference.Key.GP_SANCTION_KEY));
            // The goods type is staged as an enum key and converted to display text by
            // GoodsType.getStringByEnum.
            binding.goodstypeLabel.setText(GoodsType.getStringByEnum(kolagaramPrefs.getString(KolagaramSharedPreference.Key.GOODS_TYPE_KEY)));
            binding.goodsvalueLabel.setText(kolagaramPrefs.getString(KolagaramSharedPreference.Key.GOODS_VALUE_KEY));
            binding.horsePowerLabel.setText(kolagaramPrefs.getString(KolagaramSharedPreference.Key.HORSE_POWER_KEY));
            binding.latitudeLabel.setText(kolagaramPrefs.getString(KolagaramSharedPreference.Key.LATITUDE_KEY));
            binding.longitudeLabel.setText(kolagaramPrefs.getString(KolagaramSharedPreference.Key.LONGITUDE_KEY));
            // The photo is read from the PROPERTY_IMAGE key, the same key that saveInDb stores as
            // the record's image.
            ActivityHelper.loadAndSetImage(PreferenceHelper.Key.PROPERTY_IMAGE, binding.kolagaramcaptureimage);
            binding.surveyStartTimeValue.setText(kolagaramPrefs.getString(KolagaramSharedPreference.Key.SURVEY_START_TIME));
            binding.surveyEndTimeValue.setText(kolagaramPrefs.getString(KolagaramSharedPreference.Key.SURVEY_END_TIME));
            // Owner rows are added last, after all the single-value labels are set.
            setPropertyOwnersData();
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Reads the owners JSON, from the loaded record in view mode or from OWNERS_LIST otherwise. It
     * parses the JSON into Citizen objects and adds one inflated detail row per owner to
     * ownerDetailsLayout.
     */
    public void setPropertyOwnersData() {
        try {
            ownerCitizenList = new ArrayList<>();
            String owners;
            if (Boolean.TRUE.equals(kolagaramPrefs.getBoolean(KolagaramSharedPreference.Key.IS_KOLAGARAM_VIEW_PAGE))) {
                // In view mode this depends on the kolagaram field, which getKolagaramData assigns
                // before setKolagaramData calls this method.
                owners = kolagaram.getOwners();
            } else {
                owners = kolagaramPrefs.getString(KolagaramSharedPreference.Key.OWNERS_LIST);
            }
            // With no owners string the list stays empty, so the loop adds no rows.
            if (owners != null) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic type List<Citizen>, so Gson
                // builds Citizen objects and not plain maps.
                ownerCitizenList = gson.fromJson(owners, new TypeToken<List<Citizen>>() {
                }.getType());
            }
            // The counter numbers the owners from 1, so the third owner's heading is the
            // list_owner text followed by " 3".
            int deNo = 1;
            for (int i = 0; i < ownerCitizenList.size(); i++) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent, so the container's default layout parameters apply when
                // the row is added.
                @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.activity_view_other_owner, null);
                // Adding at index getChildCount appends the row, which keeps the rows in list
                // order.
                binding.ownerDetailsLayout.addView(view, binding.ownerDetailsLayout.getChildCount());
                TextView ownerDetailsView = view.findViewById(R.id.ownerDetails);
                TextView ownerAadharInputTypeValue = view.findViewById(R.id.otherOwnerAadharInputType);
                TextView otherOwnerAadharNumLabel = view.findViewById(R.id.otherOwnerAadharNumLabel);
                TextView otherOwnerNameLabel = view.findViewById(R.id.otherOwnerNameLabel);
                TextView surNameLabel = view.findViewById(R.id.surNameLabel);
                TextView otherOwnerFsnameLabel = view.findViewById(R.id.otherOwnerFsnameLabel);
                TextView otherOwnerMobileLabel = view.findViewById(R.id.otherOwnerMobileLabel);
                TextView otherOwnerDobLabel = view.findViewById(R.id.otherOwnerDobLabel);
                TextView otherOwnerAgeLabel = view.findViewById(R.id.otherOwnerAgeLabel);
                TextView otherOwnerGenderLabel = view.findViewById(R.id.otherOwnerGenderLabel);


                ownerDetailsView.setText(getResources().getString(R.string.list_owner) + " " + deNo);
                // The Aadhaar input type and gender are stored as enum keys and shown through
                // their getStringByEnum helpers.
                ownerAadharInputTypeValue.setText(AadhaarInputType.getStringByEnum(ownerCitizenList.get(i).getAadhaarInputType()));
                otherOwnerAadharNumLabel.setText(ownerCitizenList.get(i).getAid());
                otherOwnerNameLabel.setText(ownerCitizenList.get(i).getName());
                surNameLabel.setText(ownerCitizenList.get(i).getSurname());
                otherOwnerFsnameLabel.setText(ownerCitizenList.get(i).getFsname());
                otherOwnerMobileLabel.setText(ownerCitizenList.get(i).getMobile());
                // The stored birth date is reformatted by DateUtils.convertEditFieldFormat before
                // display.
                otherOwnerDobLabel.setText(DateUtils.convertEditFieldFormat(ownerCitizenList.get(i).getDob()));
                otherOwnerAgeLabel.setText(ownerCitizenList.get(i).getAge());
                otherOwnerGenderLabel.setText(GenderType.getStringByEnum(ownerCitizenList.get(i).getGender()));
                deNo++;
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    @Override
    public void onHomeBackPress() {
        // IS_VIEW_TO_MAPS is cleared on leaving, matching the edit path, which also clears it;
        // only the map action sets it to true.
        preferenceHelper.put(PreferenceHelper.Key.IS_VIEW_TO_MAPS, false);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs the same clean-up and finish as the home button, and the event is
        // still passed to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            onHomeBackPress();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The preference singleton is fetched again here instead of relying on the field set in
        // onCreate.
        kolagaramPrefs = KolagaramSharedPreference.getInstance();
        boolean isUploaded;
        boolean isEncrypted;
        if (Boolean.TRUE.equals(kolagaramPrefs.getBoolean(KolagaramSharedPreference.Key.IS_KOLAGARAM_VIEW_PAGE))) {
            isUploaded = kolagaramPrefs.getBoolean(KolagaramSharedPreference.Key.IS_UPLOADED);
            isEncrypted = kolagaramPrefs.getBoolean(KolagaramSharedPreference.Key.IS_ENCRYPTED);
            if ((!isUploaded && !isEncrypted)) {
                GramSevakActionbar.setEditOptionMenu(menu);
            }
        }
        GramSevakActionbar.setShowOnMapOption(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            int itemId = item.getItemId();
            // When the item id is 19, the displayed coordinates are saved as the previous location
            // and MapsActivity is opened with IS_VIEW_TO_MAPS set to true.
            if (itemId == 19) {
                preferenceHelper.put(PreferenceHelper.Key.IS_VIEW_TO_MAPS, true);
                GeoLocationSharedPreference geoLocationSharedPreference = GeoLocationSharedPreference.getInstance();
                // The coordinates are read back from the labels, so they are the staged values in
                // survey mode and the stored values in view mode.
                geoLocationSharedPreference.put(GeoLocationSharedPreference.Key.PREV_GEO_LATTITUDE_KEY, binding.latitudeLabel.getText().toString());
                geoLocationSharedPreference.put(GeoLocationSharedPreference.Key.PREV_GEO_LONGITUDE_KEY, binding.longitudeLabel.getText().toString());
                Intent intent = new Intent(this, MapsActivity.class);
                startActivity(intent);
            } else if (itemId == 3) {
                if (this.isKolagaramDataSync) {
                    AlertDialogUtils.showAlertCustomDialog(this, getResources().getString(R.string.unable_edit_title), getResources().getString(R.string.unable_edit_message));
                } else if (isKolagaramArchived) {
                    AlertDialogUtils.showAlertCustomDialog(this, getResources().getString(R.string.unable_edit_title), getString(R.string.unable_edit_archived_prop_message));
                } else {
                    preferenceHelper.put(PreferenceHelper.Key.IS_VIEW_TO_MAPS, false);
                    Intent nextScreen = new Intent(this, KolagaramFormActivity.class);
                    // The flags are switched to edit mode before the form starts, so the form and
                    // the return to this screen follow the edit path for this id.
                    kolagaramPrefs.put(KolagaramSharedPreference.Key.IS_KOLAGARAM_EDIT_PAGE, true);
                    kolagaramPrefs.put(KolagaramSharedPreference.Key.IS_KOLAGARAM_SURVEY_PAGE, false);
                    kolagaramPrefs.put(KolagaramSharedPreference.Key.IS_KOLAGARAM_VIEW_PAGE, false);
                    nextScreen.putExtra(Constants.KOLAGAGRAM_ID, KolagaramID);
                    startActivity(nextScreen);
                }
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
        // Every item, handled or not, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the record from staged preferences and rejects it if another stored record has the
     * same name, coordinates or GP sanction id. It then inserts or updates on the disk IO executor
     * and posts the outcome to the UI thread. The method returns before any of this work runs.
     */
    private void saveInDb() throws ActivityException {
        Executor executor = AppExecutors.getInstance().diskIO();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The flag is reset on each run, so a duplicate found on an earlier attempt
                    // does not block a corrected one.
                    exceptionFlag = false;
                    String base64ImageString = PreferenceHelper.getInstance().getString(PreferenceHelper.Key.PROPERTY_IMAGE);
                    String Id;
                    // Edit mode reuses KolagaramID; every other mode gets a new id from
                    // Tools.generateUuid.
                    if (Boolean.TRUE.equals(kolagaramPrefs.getBoolean(KolagaramSharedPreference.Key.IS_KOLAGARAM_EDIT_PAGE))) {
                        Id = KolagaramID;
                    } else {
                        Id = Tools.generateUuid();
                    }
                    // All field values come from the staged preferences. The village name comes
                    // from DashboardPreference and the village id from ContextPreferences. The
                    // unlock id defaults to an empty string when it is not set.
                    Kolagaram kolagaramObj = new Kolagaram(Id,
                            kolagaramPrefs.getString(KolagaramSharedPreference.Key.KOLGARAM_NAME_KEY),
                            kolagaramPrefs.getString(KolagaramSharedPreference.Key.KOLGARAM_ADDRESS_KEY),
                            kolagaramPrefs.getString(KolagaramSharedPreference.Key.GP_SANCTION_KEY),
                            kolagaramPrefs.getString(KolagaramSharedPreference.Key.GOODS_TYPE_KEY),
                            kolagaramPrefs.getString(KolagaramSharedPreference.Key.GOODS_VALUE_KEY),
                            kolagaramPrefs.getString(KolagaramSharedPreference.Key.HORSE_POWER_KEY),
                            kolagaramPrefs.getString(KolagaramSharedPreference.Key.LATITUDE_KEY),
                            kolagaramPrefs.getString(KolagaramSharedPreference.Key.LONGITUDE_KEY),
                            base64ImageString, DashboardPreference.getInstance().getString(DashboardPreference.Key.VILLAGE_NAME_),
                            ContextPreferences.getInstance().getString(ContextPreferences.Key.VILLAGE_ID),
                            false,
                            false,
                            kolagaramPrefs.getBoolean(KolagaramSharedPreference.Key.SURVEY_PENDING_KEY),
                            kolagaramPrefs.getString(KolagaramSharedPreference.Key.SURVEY_START_TIME),
                            kolagaramPrefs.getString(KolagaramSharedPreference.Key.SURVEY_END_TIME),
                            kolagaramPrefs.getString(KolagaramSharedPreference.Key.SURVEY_TIME),
                            kolagaramPrefs.getString(KolagaramSharedPreference.Key.KOLAGARAM_PROPERTY_UNLOCK_ID, ""),
                            "", false
                            , kolagaramPrefs.getString(KolagaramSharedPreference.Key.OWNERS_LIST));
                    // Reject duplicates of name, location or GP sanction id held by another record
                    List<Kolagaram> kolagataamList = mDb.kolagaramDao().loadAllKolagarams();
                    // Every stored record is compared, and a record with the same id is skipped so
                    // that an edit does not clash with itself. Within one record only the first
                    // matching check counts, but a later conflicting record overwrites
                    // exceptionMsg. For example, if record A shares the name and a later record B
                    // shares the GP id, the GP message is shown.
                    for (Kolagaram kolagaram : kolagataamList) {

                        // Names are compared without regard to case, so "Mill" and "MILL" count as
                        // the same name.
                        if (kolagaram.getKolagaramName().equalsIgnoreCase(kolagaramObj.getKolagaramName().toLowerCase()) && !kolagaram.getId().equalsIgnoreCase(kolagaramObj.getId())) {
                            exceptionFlag = true;
                            exceptionMsg = Constants.KOLAGARAM_NAME_CONSTRAINT;
                        } else if (kolagaram.getLatitude().equals(kolagaramObj.getLatitude()) && kolagaram.getLongitude().equals(kolagaramObj.getLongitude()) && !kolagaram.getId().equalsIgnoreCase(kolagaramObj.getId())) {
                            exceptionFlag = true;
                            exceptionMsg = Constants.KOLAGARAM_LATITUDE_LONGITUDE_CONSTRAINT;
                        } else if (kolagaram.getGpSanctionId().equalsIgnoreCase(kolagaramObj.getGpSanctionId().toLowerCase()) && !kolagaram.getId().equalsIgnoreCase(kolagaramObj.getId())) {
                            exceptionFlag = true;
                            exceptionMsg = Constants.GP_SANCTION_CONSTRAINT;
                        }
                    }

                    // A row is written only when no duplicate was found: an update in edit mode
                    // and an insert in survey mode. If neither flag is set, nothing is written and
                    // the flag stays false, so the listing still opens.
                    if (Boolean.TRUE.equals(kolagaramPrefs.getBoolean(KolagaramSharedPreference.Key.IS_KOLAGARAM_EDIT_PAGE)) && !exceptionFlag) {
                        mDb.kolagaramDao().updateKolagaram(kolagaramObj);
                    } else if (Boolean.TRUE.equals(kolagaramPrefs.getBoolean(KolagaramSharedPreference.Key.IS_KOLAGARAM_SURVEY_PAGE)) && !exceptionFlag) {
                        mDb.kolagaramDao().insertKolagaram(kolagaramObj);
                    }
                    // When the survey started from a locked property, its pending entry is deleted
                    // by the unlock id, but only if no duplicate was found.
                    if (Boolean.TRUE.equals(kolagaramPrefs.getBoolean(KolagaramSharedPreference.Key.IS_FROM_LOCKED_PROPERTY_KOLAGARAM)) && !exceptionFlag) {
                        mDb.pendingPropertyDao().deletePendingPropertyById(kolagaramPrefs.getString(KolagaramSharedPreference.Key.KOLAGARAM_PROPERTY_UNLOCK_ID));
                    }
                } catch (SQLiteConstraintException e) {
                    exceptionFlag = true;
                    exceptionMsg = e.getMessage();
                } catch (Exception e) {
                    Log.i(TAG, e.getMessage());
                    FirebaseCrashlytics.getInstance().recordException(e);
                    exceptionFlag = true;
                    exceptionMsg = "";
                    runOnUiThread(() -> AlertDialogUtils.exceptionCustomDialog(ViewKolagaramActivity.this, e));
                }

                // This is posted after the try in every case, so the UI reacts exactly once per
                // save.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!exceptionFlag) {
                                Intent intent = new Intent(ViewKolagaramActivity.this, KolagaramListingActivity.class);
                                // The CLEAR_TASK and NEW_TASK flags together leave the listing as
                                // the only activity in the task, so going back does not return to
                                // this screen or the form.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();
                            } else if (exceptionMsg.contains(Constants.KOLAGARAM_NAME_CONSTRAINT)) {
                                AlertDialogUtils.showCustomDuplicateAlertDialog(ViewKolagaramActivity.this, getResources().getString(R.string.duplicate_found), PanchayatSevaUtilities.getSpannableString(
                                        getResources().getString(R.string.kolagaram_name_already_exists), kolagaramPrefs.getString(KolagaramSharedPreference.Key.KOLGARAM_NAME_KEY),
                                        getResources().getString(R.string.already_exists)));
                            } else if (exceptionMsg.contains(Constants.GP_SANCTION_CONSTRAINT)) {
                                AlertDialogUtils.showCustomDuplicateAlertDialog(ViewKolagaramActivity.this, getResources().getString(R.string.duplicate_found), PanchayatSevaUtilities.getSpannableString(
                                        getResources().getString(R.string.kolagaram_gp_sanction_already_exists), kolagaramPrefs.getString(KolagaramSharedPreference.Key.GP_SANCTION_KEY),
                                        getResources().getString(R.string.already_exists)));
                            } else if (exceptionMsg.contains(Constants.KOLAGARAM_LATITUDE_LONGITUDE_CONSTRAINT)) {
                                AlertDialogUtils.showCustomDuplicateAlertDialog(ViewKolagaramActivity.this, getResources().getString(R.string.duplicate_found), PanchayatSevaUtilities.getSpannableString(
                                        getResources().getString(R.string.vacantland_with_geo_location_already_exists), kolagaramPrefs.getString(KolagaramSharedPreference.Key.LATITUDE_KEY) + "\n" + getResources().getString(R.string.and) + "\n" +
                                                kolagaramPrefs.getString(KolagaramSharedPreference.Key.LONGITUDE_KEY),
                                        getResources().getString(R.string.already_exists)));
                            }
                        } catch (Exception e) {
                            AlertDialogUtils.exceptionCustomDialog(ViewKolagaramActivity.this, e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Hides the main layout and shows the loading indicator, fetches the record on the disk IO
     * thread, then fills the screen on the UI thread.
     */
    private void getKolagaramData(String id) {
        try {
            binding.viewKolagaramMainLayout.setVisibility(View.GONE);
            CommonUtils.showLoading(ViewKolagaramActivity.this);
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    // The sync and archive flags are set before the UI update is posted, so they
                    // are ready by the time the screen, and the menu built from it, is shown.
                    kolagaram = mDb.kolagaramDao().fetchKolagaramById(id);
                    isKolagaramDataSync = kolagaram.getDataSync();
                    isKolagaramArchived = kolagaram.getIsEncrypted();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Exceptions from filling the screen are only printed here;
                                // setKolagaramData also shows its own dialog.
                                setKolagaramData(kolagaram);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Fills the screen from a stored record, renders the owner rows, and builds the server error
     * list when there is one, then shows the layout.
     */
    private void setKolagaramData(Kolagaram kolagaram) throws Exception {
        try {
            // The id is kept so the edit menu action can pass it to the form.
            KolagaramID = kolagaram.getId();
            // The stored image is Base64 text; it is decoded to bytes and then turned into a
            // bitmap for the ImageView.
            byte[] image = PanchayatSevaUtilities.decodeBase64Image(kolagaram.getImage());
            binding.kolagaramNameLabel.setText(kolagaram.getKolagaramName());
            binding.kolgaramAddressLabel.setText(kolagaram.getAddress());
            binding.gpsanctionIdLabel.setText(kolagaram.getGpSanctionId());
            binding.goodstypeLabel.setText(GoodsType.getStringByEnum(kolagaram.getGoodsType()));
            binding.goodsvalueLabel.setText(kolagaram.getGoodsValue());
            binding.horsePowerLabel.setText(kolagaram.getHorsePower());
            binding.latitudeLabel.setText(kolagaram.getLatitude());
            binding.longitudeLabel.setText(kolagaram.getLongitude());
            binding.kolagaramcaptureimage.setImageBitmap(ImageUtility.byteArrayToBitmap(image));
            binding.surveyStartTimeValue.setText(kolagaram.getSurveyStartTime());
            binding.surveyEndTimeValue.setText(kolagaram.getSurveyEndTime());
            // The stored average survey time becomes TOTAL_SURVEY_TIME, which initSurveyView adds
            // the new session to if this record is edited.
            kolagaramPrefs.put(KolagaramSharedPreference.Key.TOTAL_SURVEY_TIME, kolagaram.getAvgSurveyTime());
            setPropertyOwnersData();
            // The error card appears only when the record carries a non-empty response error
            // message.
            if (kolagaram.getResponseErrorMsg() != null && !kolagaram.getResponseErrorMsg().isEmpty()) {
                binding.kolagaramPropResponseMsgCardView.setVisibility(View.VISIBLE);
                // Map server error codes to localized messages; unknown codes are shown as-is
                Map<String, String> errorMsgList = PanchayatSevaUtilities.getMapFromJSON(kolagaram.getResponseErrorMsg());
                errorMsgList.forEach((fieldName, fieldErrorCode) -> {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    @SuppressLint("InflateParams") View errorMsgListViews = inflater.inflate(R.layout.response_error_messgae_list_view, null);
                    binding.responseErrorMsgWidget.addView(errorMsgListViews, binding.responseErrorMsgWidget.getChildCount());

                    TextView responseErrorMsgText = errorMsgListViews.findViewById(R.id.pendingPropResponseErrorMsgText);
                    // Known codes map to localized strings, and unknown codes are shown as-is. For
                    // example, "Ukey.failed.name" shows the duplicate-name string, while an
                    // unlisted code appears literally.
                    if (!fieldName.isEmpty() && !fieldErrorCode.isEmpty()) {
                        switch (fieldErrorCode) {
                            case "Org.Survey.Locked.Error":
                                responseErrorMsgText.setText(getResources().getString(R.string.org_survey_locked_error));
                                break;
                            case "Citizen.form.name.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.citizen_form_name_error));
                                break;
                            case "Citizen.form.surname.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.citizen_form_surname_error));
                                break;
                            case "Citizen.form.fsname.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.citizen_form_fsname_error));
                                break;
                            case "Citizen.form.gender.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.citizen_form_gender_error));
                                break;
                            case "Citizen.form.aid.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.citizen_form_aid_error));
                                break;
                            // These two codes share a single Aadhaar input type message.
                            case "Citizen.form.inputType.api.error":
                            case "BaseForm.form.inputType.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.aadhaar_input_type_error));
                                break;
                            case "Citizen.form.dob.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.citizen_form_dob_error));
                                break;
                            case "Citizen.form.mobile.se.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.citizen_form_mobile_error));
                                break;
                            case "KolagaramProperty.form.name.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.kolagaram_form_name_error));
                                break;
                            case "KolagaramProperty.form.location.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.kolagaram_form_location_error));
                                break;
                            case "KolagaramProperty.form.businessSanctionId.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.kolagaram_form_business_sanction_id_error));
                                break;
                            case "KolagaramProperty.form.annualTurnover.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.kolagaram_form_annual_turnover_error));
                                break;
                            case "KolagaramProperty.form.motorHorsePower.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.kolagaram_form_motor_horse_power_error));
                                break;
                            case "KolagaramProperty.form.geoLat.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.form_latitude_error));
                                break;
                            case "KolagaramProperty.form.geoLng.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.form_longitude_error));
                                break;
                            case "BaseForm.form.property.owners.empty.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.invalid_owners_data));
                                break;
                            case "KolagaramProperty.form.kolagaramCategory.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.kolagaram_form_kolagaram_category));
                                break;
                            case "Ukey.failed.name":
                                responseErrorMsgText.setText(getResources().getString(R.string.kolagaram_form_duplicate_name_error));
                                break;
                            case "Ukey.failed.businessSanctionId":
                                responseErrorMsgText.setText(getResources().getString(R.string.kolagaram_form_duplicate_gp_sanction_error));
                                break;
                            case "BaseForm.form.property.owners.invalid.dob":
                                responseErrorMsgText.setText(getResources().getString(R.string.owner_invalid_dob_msg));
                                break;
                            default:
                                responseErrorMsgText.setText(fieldErrorCode);
                                break;
                        }
                    } else if (fieldErrorCode.isEmpty()) {
                        responseErrorMsgText.setText(fieldName);
                    }
                });
            } else {
                binding.kolagaramPropResponseMsgCardView.setVisibility(View.GONE);
            }
            // The loading indicator is hidden and the layout shown only after every label and row
            // is filled.
            CommonUtils.hideLoading();
            binding.viewKolagaramMainLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Wires the finish button, which saves only when survey or edit mode is active at the moment
     * of the click.
     */
    private void initButtonClickListeners() throws ActivityException {
        try {
            binding.kolagaramFinishBtn.setOnClickListener(v -> {
                if (Boolean.TRUE.equals(kolagaramPrefs.getBoolean(KolagaramSharedPreference.Key.IS_KOLAGARAM_SURVEY_PAGE)) || Boolean.TRUE.equals(kolagaramPrefs.getBoolean(KolagaramSharedPreference.Key.IS_KOLAGARAM_EDIT_PAGE))) {
                    try {
                        // saveInDb only queues the save, so the street-name update and the
                        // location flag reset run at once, whatever the save's result.
                        saveInDb();
                        UiActions.updateStreetName(streetNamesList);
                        preferenceHelper.put(PreferenceHelper.Key.IS_LOCATION_CAPTURED, false);
                    } catch (Exception e) {
                        AlertDialogUtils.exceptionCustomDialog(this, e);
                    }
                }
            });
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }
}
