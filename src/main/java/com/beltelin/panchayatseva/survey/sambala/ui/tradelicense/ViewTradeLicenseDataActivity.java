/*
 * Shows one trade license record and, in survey or edit mode, saves it to the local database.
 * Three flags in TradeLicenseSharedPreference pick the mode. View mode loads the row by the
 * intent's id on a disk thread and fills the screen from it. Survey and edit mode fill the screen
 * from values an earlier screen left in the same preference store. Saving builds a TradeLicense
 * from those values, compares it with every stored license for a clashing trade name, location or
 * license number, writes it on the disk thread, then opens the listing or shows a duplicate dialog
 * on the UI thread.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.tradelicense;

import static com.beltelin.panchayatseva.survey.sambala.constants.Constants.LICENSE_NUMBER_CONSTRAINT;
import static com.beltelin.panchayatseva.survey.sambala.constants.Constants.TRADE_LICENSE_ID;
import static com.beltelin.panchayatseva.survey.sambala.constants.Constants.TRADE_LICENSE_LATITUDE_LONGITUDE_CONSTRAINT;
import static com.beltelin.panchayatseva.survey.sambala.constants.Constants.TRADE_NAME_CONSTRAINT;
import static com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference.Key.ADDRESS_KEY;
import static com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference.Key.ANNUAL_TURNOVER_KEY;
import static com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference.Key.IS_ENCRYPTED;
import static com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference.Key.IS_FROM_LOCKED_PROPERTY_TRADELICENSE;
import static com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference.Key.IS_TRADE_LICENSE_EDIT_PAGE;
import static com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference.Key.IS_TRADE_LICENSE_SURVEY_PAGE;
import static com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference.Key.IS_TRADE_LICENSE_VIEW_PAGE;
import static com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference.Key.IS_UPLOADED;
import static com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference.Key.LATITUDE_KEY;
import static com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference.Key.LICENSE_NUMBER_KEY;
import static com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference.Key.LONGITUDE_KEY;
import static com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference.Key.OWNERS_LIST;
import static com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference.Key.SURVEY_EDIT_START_TIME;
import static com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference.Key.SURVEY_END_TIME;
import static com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference.Key.SURVEY_PENDING_KEY;
import static com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference.Key.SURVEY_START_TIME;
import static com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference.Key.SURVEY_TIME;
import static com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference.Key.TOTAL_SURVEY_TIME;
import static com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference.Key.TRADELICENSE_PROPERTY_UNLOCK_ID;
import static com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference.Key.TRADE_CATEGORY_KEY;
import static com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference.Key.TRADE_MOTOR_CAPACITY;
import static com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference.Key.TRADE_NAME_KEY;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityViewTradeLicenseDataBinding;
import com.beltelin.panchayatseva.survey.sambala.commons.ActivityHelper;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.commons.GramSevakActionbar;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.AadhaarInputType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.Citizen;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.GenderType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.tradeLicence.TradeCategoryType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.tradeLicence.TradeLicense;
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

/**
 * Most screen state is kept in shared preference stores rather than in fields: the mode flags, the
 * survey values and the survey times. The edit path rewrites those flags before it opens
 * TradeLicenseActivity.
 */
public class ViewTradeLicenseDataActivity extends BaseActivity {
    /**
     * Database singleton taken in onCreate. Its DAOs are called here only from runnables run on
     * the AppExecutors disk executor.
     */
    private AppDatabase mDb;
    private ArrayAdapter<String> listAdapter;
    TradeLicenseSharedPreference tradeLicensePref;
    ContextPreferences contextPreferences;
    ActivityViewTradeLicenseDataBinding binding;
    PreferenceHelper pref;
    /**
     * Row loaded in view mode. It is assigned on the disk thread before the UI-thread runnable
     * that reads it is posted. setPropertyOwnersData also reads it for the owners JSON when the
     * view flag is set.
     */
    TradeLicense tradeLicense;
    /**
     * Rebuilt on every call of setPropertyOwnersData. It is empty when no owners JSON is found.
     */
    List<Citizen> ownerCitizenList;
    private static final String TAG = "Trade View";
    /**
     * Copied from the loaded row's sync flag in view mode. When true, the edit menu item shows an
     * alert instead of opening the editor. No row is loaded in survey or edit mode, so it stays
     * false there.
     */
    boolean isTradeLicenseDataSynced = false;
    ArrayList<String> streetNamesList = new ArrayList<>();
    /**
     * Survey duration computed by initSurveyView and written to SURVEY_TIME as a string. saveInDb
     * reads it back from there.
     */
    Long surveyTime;
    /**
     * Written by the save runnable on the disk thread and read by the runnable it posts to the UI
     * thread. The flag is reset at the start of every save, so a duplicate found by one attempt
     * does not block a later one.
     */
    boolean exceptionFlag = false;
    String exceptionMsg = "";
    /**
     * Copied from the loaded row's getIsEncrypted value in view mode. It is checked only after the
     * sync flag when the edit item is chosen.
     */
    private boolean isTradeLicenseArchived = false;
    /**
     * In edit mode this comes from the intent and is reused as the row id on save, so the update
     * targets the same row. In view mode it is set from the loaded row and handed to the editor.
     */
    private String TradeLicenseID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is created and set as content before the try block. setupViewOnActions and
        // both fill paths below write into its views.
        binding = ActivityViewTradeLicenseDataBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        try {
            mDb = AppDatabase.getInstance();
            tradeLicensePref = TradeLicenseSharedPreference.getInstance();
            pref = PreferenceHelper.getInstance();
            contextPreferences = ContextPreferences.getInstance();
            actionBar.setTitle(getResources().getString(R.string.title_trade_license));
            // Registers the finish button listener. The button's visibility is decided at the end
            // of this method.
            setupViewOnActions();
            // The end time is stamped when the screen opens and before initSurveyView runs. That
            // method measures the survey duration up to this value and also displays it.
            tradeLicensePref.put(SURVEY_END_TIME, PanchayatSevaUtilities.displayCurrentTime(PanchayatSevaUtilities.getDateTime()));
            // Splits the comma-separated street names and trims each one. For example, "Main Rd,
            // Market St" gives "Main Rd" and "Market St". An empty preference string still yields
            // one empty entry. The list is passed to UiActions.updateStreetName when the finish
            // button is pressed.
            String[] swList = pref.getString(PreferenceHelper.Key.STREET_NAMES_STRING).split(",");
            for (String s : swList) {
                streetNamesList.add(s.trim());
            }

            // The view flag is tested first, so it wins if more than one flag is set. If no flag
            // is set, nothing is filled and only the default layout shows.
            if (tradeLicensePref.getBoolean(IS_TRADE_LICENSE_VIEW_PAGE)) {
                getTradeLicenseData(getIntent().getStringExtra(TRADE_LICENSE_ID));
            } else if (tradeLicensePref.getBoolean(IS_TRADE_LICENSE_SURVEY_PAGE)) {
                initSurveyView();
            }else if (tradeLicensePref.getBoolean(IS_TRADE_LICENSE_EDIT_PAGE)) {
                // The edit id must be stored before initSurveyView. saveInDb uses it as the row id
                // for the update.
                TradeLicenseID = getIntent().getStringExtra(TRADE_LICENSE_ID);
                initSurveyView();
            }
            // The finish button is shown only in survey or edit mode, the two modes in which
            // saveInDb writes a row.
            if (!tradeLicensePref.getBoolean(IS_TRADE_LICENSE_EDIT_PAGE) && !tradeLicensePref.getBoolean(IS_TRADE_LICENSE_SURVEY_PAGE)) {
                binding.tradeFinishButton.setVisibility(View.GONE);
            } else {
                binding.tradeFinishButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any failure during setup shows the exception dialog. Whatever was filled before the
            // failure stays on screen.
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Fills the screen from the in-progress survey values in the preference store and records the
     * elapsed time. In edit mode the new session time is added to the total stored when the record
     * was viewed.
     */
    private void initSurveyView() throws Exception {
        try {
            if (tradeLicensePref.getBoolean(IS_TRADE_LICENSE_EDIT_PAGE)) {
                // Example: suppose TOTAL_SURVEY_TIME holds "120000" and the helper returns 60000
                // for this edit session. SURVEY_TIME then becomes "180000". A non-numeric stored
                // total makes Long.valueOf throw, and the catch below shows the exception dialog.
                surveyTime = DateUtils.surveyDateToMilliSeconds(tradeLicensePref.getString(SURVEY_EDIT_START_TIME), tradeLicensePref.getString(SURVEY_END_TIME));
                surveyTime = Long.valueOf(tradeLicensePref.getString(TOTAL_SURVEY_TIME)) + surveyTime;
            } else {
                surveyTime = DateUtils.surveyDateToMilliSeconds(tradeLicensePref.getString(SURVEY_START_TIME), tradeLicensePref.getString(SURVEY_END_TIME));
            }
            // Stored as a string because saveInDb passes it to the TradeLicense constructor as a
            // preference string, not as a number.
            tradeLicensePref.put(SURVEY_TIME, String.valueOf(surveyTime));
            binding.tradetitleLabel.setText(tradeLicensePref.getString(TRADE_NAME_KEY));
            binding.tradeAddressLabel.setText(tradeLicensePref.getString(ADDRESS_KEY));
            binding.LicenseNumLabel.setText(tradeLicensePref.getString(LICENSE_NUMBER_KEY));
            binding.turnoverValueLabel.setText(tradeLicensePref.getString(ANNUAL_TURNOVER_KEY));
            binding.horsePowerLabel.setText(tradeLicensePref.getString(TRADE_MOTOR_CAPACITY));
            // The category is kept in preferences as the enum form and converted to its display
            // string here. setTradeLicenseData converts the stored row's category the same way.
            binding.tradeCategoryLabel.setText(TradeCategoryType.getStringByEnum(tradeLicensePref.getString(TRADE_CATEGORY_KEY)));
            binding.latitudeValueLabel.setText(tradeLicensePref.getString(LATITUDE_KEY));
            binding.longitudeValueLabel.setText(tradeLicensePref.getString(LONGITUDE_KEY));
            // Reads the image from the same PreferenceHelper key that saveInDb stores into the new
            // row.
            ActivityHelper.loadAndSetImage(PreferenceHelper.Key.PROPERTY_IMAGE, binding.tradecaptureimage);
            binding.surveyStartTimeValue.setText(tradeLicensePref.getString(SURVEY_START_TIME));
            binding.surveyEndTimeValue.setText(tradeLicensePref.getString(SURVEY_END_TIME));
            // Owners are taken from the OWNERS_LIST preference here, because the view flag is not
            // set in this path.
            setPropertyOwnersData();
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Adds one inflated owner card per Citizen in the owners JSON to ownerDetailsLayout. In view
     * mode the JSON comes from the loaded row, otherwise from the preference store. Cards are
     * appended, so repeated calls add further cards after the existing ones.
     */
    public void setPropertyOwnersData() {
        try {
            ownerCitizenList = new ArrayList<>();
            String ownersArrayJsonList;
            // In view mode the loaded row must already be in the field. getTradeLicenseData
            // assigns it before posting the runnable that leads here.
            if (tradeLicensePref.getBoolean(IS_TRADE_LICENSE_VIEW_PAGE)) {
                ownersArrayJsonList = tradeLicense.getOwners();
            } else {
                ownersArrayJsonList = tradeLicensePref.getString(OWNERS_LIST);
            }

            // A null JSON string leaves the empty list in place, so no cards are added. Gson
            // parses the array into Citizen objects through the TypeToken.
            if (ownersArrayJsonList != null) {
                ownerCitizenList = new Gson().fromJson(ownersArrayJsonList, new TypeToken<List<Citizen>>() {
                }.getType());
            }
            // Gives a 1-based owner number for the heading, such as the list_owner text followed
            // by " 1", then " 2", and so on. It always equals i + 1.
            int ownerIndex = 1;
            // An exception for any owner ends the loop through the empty catch. Cards already
            // added stay on screen.
            for (int i = 0; i < ownerCitizenList.size(); i++) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The card is inflated without a parent and appended at the current child count,
                // so on-screen order follows the order in the JSON array.
                View ownerView = inflater.inflate(R.layout.activity_view_other_owner, null);
                binding.ownerDetailsLayout.addView(ownerView, binding.ownerDetailsLayout.getChildCount());
                TextView ownerDetails = ownerView.findViewById(R.id.ownerDetails);
                TextView tvAadharInputType = ownerView.findViewById(R.id.otherOwnerAadharInputType);
                TextView tvAadhar = ownerView.findViewById(R.id.otherOwnerAadharNumLabel);
                TextView tvName = ownerView.findViewById(R.id.otherOwnerNameLabel);
                TextView tvSurname = ownerView.findViewById(R.id.surNameLabel);
                TextView tvFsName = ownerView.findViewById(R.id.otherOwnerFsnameLabel);
                TextView tvMobile = ownerView.findViewById(R.id.otherOwnerMobileLabel);
                TextView tvDob = ownerView.findViewById(R.id.otherOwnerDobLabel);
                TextView tvAge = ownerView.findViewById(R.id.otherOwnerAgeLabel);
                TextView tvGender = ownerView.findViewById(R.id.otherOwnerGenderLabel);
                ownerDetails.setText(getResources().getString(R.string.list_owner) + " " + ownerIndex);
                // Aadhaar input type and gender are stored as enum forms and turned into display
                // strings. The date of birth is reformatted for display by DateUtils.
                tvAadharInputType.setText(AadhaarInputType.getStringByEnum(ownerCitizenList.get(i).getAadhaarInputType()));
                tvAadhar.setText(ownerCitizenList.get(i).getAid());
                tvName.setText(ownerCitizenList.get(i).getName());
                tvSurname.setText(ownerCitizenList.get(i).getSurname());
                tvFsName.setText(ownerCitizenList.get(i).getFsname());
                tvMobile.setText(ownerCitizenList.get(i).getMobile());
                tvDob.setText(DateUtils.convertEditFieldFormat(ownerCitizenList.get(i).getDob()));
                tvAge.setText(ownerCitizenList.get(i).getAge());
                tvGender.setText(GenderType.getStringByEnum(ownerCitizenList.get(i).getGender()));
                ownerIndex++;
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Clears IS_VIEW_TO_MAPS, which the show-on-map item sets to true, and then closes the screen.
     */
    @Override
    public void onHomeBackPress() {
        pref.put(PreferenceHelper.Key.IS_VIEW_TO_MAPS, false);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs the same reset and finish as the action bar's home action. The event
        // is then still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeBackPress();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The edit option is added only in view mode, when neither IS_UPLOADED nor IS_ENCRYPTED is set
     * in the preference store. The show-on-map option is added in every mode.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            tradeLicensePref = TradeLicenseSharedPreference.getInstance();
            if (tradeLicensePref.getBoolean(IS_TRADE_LICENSE_VIEW_PAGE) && !tradeLicensePref.getBoolean(IS_UPLOADED) && !tradeLicensePref.getBoolean(IS_ENCRYPTED)) {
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
            // Item ids are the ones assigned by GramSevakActionbar when building the menu
            switch (item.getItemId()) {
                // The synced check comes before the archived check, so a row that is both synced
                // and archived shows the synced message. Only a row that is neither opens the
                // editor.
                case 3: // edit
                    if (isTradeLicenseDataSynced) {
                        AlertDialogUtils.showAlertCustomDialog(this, getResources().getString(R.string.unable_edit_title), getResources().getString(R.string.unable_edit_message));
                    } else if (isTradeLicenseArchived) {
                        AlertDialogUtils.showAlertCustomDialog(this, getResources().getString(R.string.unable_edit_title), getString(R.string.unable_edit_archived_prop_message));
                    } else {
                        pref.put(PreferenceHelper.Key.IS_VIEW_TO_MAPS, false);
                        Intent editIntent = new Intent(this, TradeLicenseActivity.class);
                        // Switches the shared flags to edit mode before starting
                        // TradeLicenseActivity. The three flags end in the state that onCreate
                        // treats as edit mode.
                        tradeLicensePref.put(IS_TRADE_LICENSE_EDIT_PAGE, true);
                        tradeLicensePref.put(IS_TRADE_LICENSE_SURVEY_PAGE, false);
                        tradeLicensePref.put(IS_TRADE_LICENSE_VIEW_PAGE, false);
                        editIntent.putExtra(TRADE_LICENSE_ID, TradeLicenseID);
                        startActivity(editIntent);
                        // This screen is finished, so going back from the editor does not return
                        // to this view.
                        finish();
                    }
                    break;
                case 19: // show on map
                    // Marks that the map was opened from this view. onHomeBackPress clears the
                    // mark again.
                    pref.put(PreferenceHelper.Key.IS_VIEW_TO_MAPS, true);
                    GeoLocationSharedPreference geoLocationsPref = GeoLocationSharedPreference.getInstance();
                    // The coordinates are copied from the labels on screen, so they match whatever
                    // the current mode filled in. Text left blank is passed as an empty string.
                    geoLocationsPref.put(GeoLocationSharedPreference.Key.PREV_GEO_LATTITUDE_KEY, binding.latitudeValueLabel.getText().toString());
                    geoLocationsPref.put(GeoLocationSharedPreference.Key.PREV_GEO_LONGITUDE_KEY, binding.longitudeValueLabel.getText().toString());
                    Intent intent = new Intent(this, MapsActivity.class);
                    startActivity(intent);
                    break;
                // Saving from the menu happens only in survey or edit mode. Unlike the finish
                // button, it does not update street names or reset IS_LOCATION_CAPTURED.
                case 4: // save
                    if (tradeLicensePref.getBoolean(IS_TRADE_LICENSE_SURVEY_PAGE) || tradeLicensePref.getBoolean(IS_TRADE_LICENSE_EDIT_PAGE)) {
                        saveInDb();
                    }
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the license from the preference values and runs the duplicate check and the write on
     * the disk executor. It then posts the outcome to the UI thread. It returns before the write
     * finishes, so callers cannot rely on the row existing when it returns.
     */
    public void saveInDb() {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Resets the shared flag left by any earlier attempt before this run's checks
                    // set it again.
                    exceptionFlag = false;
                    String image = PreferenceHelper.getInstance().getString(PreferenceHelper.Key.PROPERTY_IMAGE);
                    String TradeLicenseNewID;
                    // Edit mode reuses the existing id so the row is updated in place. A new
                    // survey gets a fresh UUID from Tools.
                    if (tradeLicensePref.getBoolean(IS_TRADE_LICENSE_EDIT_PAGE)) {
                        TradeLicenseNewID = TradeLicenseID;
                    } else {
                        TradeLicenseNewID = Tools.generateUuid();
                    }
                    // Every field comes from the preference stores at the moment of saving. The
                    // village name and village id come from DashboardPreference and
                    // ContextPreferences.
                    TradeLicense tradeLicenseData = new TradeLicense(TradeLicenseNewID,
                            tradeLicensePref.getString(TRADE_NAME_KEY),
                            tradeLicensePref.getString(TRADE_CATEGORY_KEY),
                            tradeLicensePref.getString(ADDRESS_KEY),
                            tradeLicensePref.getString(LICENSE_NUMBER_KEY),
                            tradeLicensePref.getString(ANNUAL_TURNOVER_KEY),
                            tradeLicensePref.getString(TRADE_MOTOR_CAPACITY),
                            tradeLicensePref.getString(LATITUDE_KEY),
                            tradeLicensePref.getString(LONGITUDE_KEY),
                            image,
                            DashboardPreference.getInstance().getString(DashboardPreference.Key.VILLAGE_NAME_),
                            ContextPreferences.getInstance().getString(ContextPreferences.Key.VILLAGE_ID),
                            false,
                            false,
                            tradeLicensePref.getBoolean(SURVEY_PENDING_KEY),
                            tradeLicensePref.getString(SURVEY_START_TIME),
                            tradeLicensePref.getString(SURVEY_END_TIME),
                            tradeLicensePref.getString(SURVEY_TIME),
                            tradeLicensePref.getString(TRADELICENSE_PROPERTY_UNLOCK_ID, ""),
                            "",
                            false,
                            tradeLicensePref.getString(OWNERS_LIST));
                    // Loads every stored license to compare against. The check is done in code
                    // before the insert or update.
                    List<TradeLicense> tradeLicenseList = mDb.tradeLicenseDao().loadAllTradeLicenses();

                    // Each stored row is checked in turn. If several rows clash, exceptionMsg
                    // keeps the message from the last clashing row. The three checks are exclusive
                    // within one row, so a row that shares both name and location reports only the
                    // name.
                    for (TradeLicense tradeLicense : tradeLicenseList) {
                        // The name test ignores case. For example, "Tea Stall" clashes with a
                        // stored "tea stall". The id test skips the row being edited, so an
                        // unchanged name does not clash with itself.
                        if (tradeLicense.getTradeName().equalsIgnoreCase(tradeLicenseData.getTradeName().toLowerCase()) && !tradeLicense.getId().equalsIgnoreCase(tradeLicenseData.getId())) {
                            exceptionFlag = true;
                            exceptionMsg = TRADE_NAME_CONSTRAINT;
                        } else if (tradeLicense.getLatitude().equals(tradeLicenseData.getLatitude()) &&
                                tradeLicense.getLongitude().equals(tradeLicenseData.getLongitude()) && !tradeLicense.getId().equalsIgnoreCase(tradeLicenseData.getId())) {
                            exceptionFlag = true;
                            exceptionMsg = TRADE_LICENSE_LATITUDE_LONGITUDE_CONSTRAINT;
                        } else if (tradeLicense.getLicenceNumber().equalsIgnoreCase(tradeLicenseData.getLicenceNumber().toLowerCase()) && !tradeLicense.getId().equalsIgnoreCase(tradeLicenseData.getId())) {
                            exceptionFlag = true;
                            exceptionMsg = LICENSE_NUMBER_CONSTRAINT;
                        }
                    }
                    // The write happens only when no clash was found. Edit mode updates the row
                    // and survey mode inserts it.
                    if (tradeLicensePref.getBoolean(IS_TRADE_LICENSE_EDIT_PAGE) && !exceptionFlag) {
                        mDb.tradeLicenseDao().updateTradeLicense(tradeLicenseData);
                    } else if (tradeLicensePref.getBoolean(IS_TRADE_LICENSE_SURVEY_PAGE) && !exceptionFlag) {
                        mDb.tradeLicenseDao().insertTradeLicense(tradeLicenseData);
                    }
                    // This runs only when the license row was written above.
                    if (tradeLicensePref.getBoolean(IS_FROM_LOCKED_PROPERTY_TRADELICENSE) && !exceptionFlag) {
                        // For a license started from a locked property, the pending property with
                        // the stored unlock id is deleted once no clash was found.
                        mDb.pendingPropertyDao().deletePendingPropertyById(tradeLicensePref.getString(TRADELICENSE_PROPERTY_UNLOCK_ID));
                    }
                } catch (SQLiteConstraintException e) {
                    // A database constraint failure keeps its message. The UI step below then
                    // shows a duplicate dialog only if that message contains one of the three
                    // constraint names.
                    exceptionFlag = true;
                    exceptionMsg = e.getMessage();
                } catch (Exception ex) {
                    // Any other failure is logged and recorded in Crashlytics, and shown in the
                    // exception dialog on the UI thread. The flag is set so the listing is not
                    // opened.
                    Log.i(TAG, ex.getMessage());
                    FirebaseCrashlytics.getInstance().recordException(ex);
                    exceptionFlag = true;
                    exceptionMsg = "";
                    runOnUiThread(() -> AlertDialogUtils.exceptionCustomDialog(ViewTradeLicenseDataActivity.this, ex));
                }
                // Posted in every case, so the outcome is shown on the UI thread after the disk
                // work ends.
                ViewTradeLicenseDataActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!exceptionFlag) {
                                Intent intent = new Intent(ViewTradeLicenseDataActivity.this, TradeLicenseListingActivity.class);
                                // These flags clear the task, so the listing becomes the only
                                // screen and back does not return to the survey screens.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            } else if (exceptionMsg.contains(TRADE_NAME_CONSTRAINT)) {
                                AlertDialogUtils.showCustomDuplicateAlertDialog(ViewTradeLicenseDataActivity.this, getResources().getString(R.string.duplicate_found),
                                        PanchayatSevaUtilities.getSpannableString(getResources().getString(R.string.trade_name_already_exists), tradeLicensePref.getString(TRADE_NAME_KEY), getResources().getString(R.string.already_exists)));
                            } else if (exceptionMsg.contains(LICENSE_NUMBER_CONSTRAINT)) {
                                AlertDialogUtils.showCustomDuplicateAlertDialog(ViewTradeLicenseDataActivity.this, getResources().getString(R.string.duplicate_found),
                                        PanchayatSevaUtilities.getSpannableString(getResources().getString(R.string.trade_license_number_exists), tradeLicensePref.getString(LICENSE_NUMBER_KEY), getResources().getString(R.string.already_exists)));
                            } else if (exceptionMsg.contains(TRADE_LICENSE_LATITUDE_LONGITUDE_CONSTRAINT)) {
                                // The location dialog shows the latitude and longitude from
                                // preferences on separate lines, joined by the "and" string.
                                AlertDialogUtils.showCustomDuplicateAlertDialog(ViewTradeLicenseDataActivity.this, getResources().getString(R.string.duplicate_found),
                                        PanchayatSevaUtilities.getSpannableString(getResources().getString(R.string.vacantland_with_geo_location_already_exists),
                                                tradeLicensePref.getString(LATITUDE_KEY) + "\n" + getResources().getString(R.string.and) + "\n" + tradeLicensePref.getString(LONGITUDE_KEY),
                                                getResources().getString(R.string.already_exists)));
                            }
                        } catch (Exception e) {
                            AlertDialogUtils.exceptionCustomDialog(ViewTradeLicenseDataActivity.this, e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Hides the main layout and shows the loading indicator, loads the row by id on the disk
     * executor, then fills the screen on the UI thread. setTradeLicenseData hides the indicator
     * and shows the layout again.
     */
    private void getTradeLicenseData(String id) {
        try {
            binding.ViewTradeMainLayout.setVisibility(View.GONE);
            CommonUtils.showLoading(this);
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    // The row and both status fields are set on the disk thread before the UI
                    // runnable is posted. The edit menu check reads those status fields later.
                    tradeLicense = mDb.tradeLicenseDao().fetchTradeLicenseById(id);
                    isTradeLicenseDataSynced = tradeLicense.getDataSync();
                    isTradeLicenseArchived = tradeLicense.getIsEncrypted();
                    ViewTradeLicenseDataActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // An exception here only prints a stack trace. The exception
                                // dialog appears only through the catch inside
                                // setTradeLicenseData.
                                setTradeLicenseData(tradeLicense);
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
     * Fills the screen from a stored row and lists any server error messages saved with it. The
     * loading indicator is hidden and the main layout shown only after everything is filled
     * without an exception.
     */
    private void setTradeLicenseData(TradeLicense tradeLicense) throws Exception {
        try {
            // Keeps the row id so the edit menu item can pass it to TradeLicenseActivity.
            TradeLicenseID = tradeLicense.getId();
            // The row's image is Base64-decoded. A null result leaves the image view unchanged.
            byte[] featureImage = PanchayatSevaUtilities.decodeBase64Image(tradeLicense.getImage());
            binding.tradetitleLabel.setText(tradeLicense.getTradeName());
            binding.tradeCategoryLabel.setText(TradeCategoryType.getStringByEnum(tradeLicense.getTradeCategory()));
            binding.tradeAddressLabel.setText(tradeLicense.getTradeAddress());
            binding.LicenseNumLabel.setText(tradeLicense.getLicenceNumber());
            binding.turnoverValueLabel.setText(tradeLicense.getTurnover());
            binding.horsePowerLabel.setText(tradeLicense.getMotorCapacity());
            binding.latitudeValueLabel.setText(tradeLicense.getLatitude());
            binding.longitudeValueLabel.setText(tradeLicense.getLongitude());
            // Carries the row's stored survey time into TOTAL_SURVEY_TIME. initSurveyView adds it
            // to the new session time when this record is later edited.
            tradeLicensePref.put(TOTAL_SURVEY_TIME, tradeLicense.getAvgSurveyTime());
            if (featureImage != null) {
                binding.tradecaptureimage.setImageBitmap(ImageUtility.byteArrayToBitmap(featureImage));
            }
            binding.surveyStartTimeValue.setText(tradeLicense.getSurveyStartTime());
            binding.surveyEndTimeValue.setText(tradeLicense.getSurveyEndTime());
            // Reads the owners JSON from the tradeLicense field, which holds the same row that was
            // passed in.
            setPropertyOwnersData();

            // The error card is shown only when the row carries a non-empty error JSON. Otherwise
            // the card is hidden.
            if (tradeLicense.getResponseErrorMsg() != null && !tradeLicense.getResponseErrorMsg().isEmpty()) {
                binding.tradeLicenseResponseMsgCardView.setVisibility(View.VISIBLE);
                Map<String, String> errorMap = PanchayatSevaUtilities.getMapFromJSON(tradeLicense.getResponseErrorMsg());
                // Map.forEach passes each map key first and its value second. Here the lambda's
                // first parameter, named value, therefore receives the map key, and key receives
                // the map value. The switch matches the map values against the known codes.
                errorMap.forEach((value, key) -> {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.response_error_messgae_list_view, null);
                    binding.responseErrorMsgWidget.addView(view, binding.responseErrorMsgWidget.getChildCount());
                    TextView responseErrorMsgText = view.findViewById(R.id.pendingPropResponseErrorMsgText);

                    // An empty map value shows the map key as the text. An empty key with a
                    // non-empty value leaves the inflated row blank.
                    if (value.isEmpty() || key.isEmpty()) {
                        if (key.isEmpty()){
                            responseErrorMsgText.setText(value);
                        }
                    } else {
                        // Known server codes are shown as localized messages. Any other code is
                        // shown as the raw value text.
                        switch (key) {
                            case "Citizen.form.mobile.se.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.citizen_form_mobile_error));
                                break;
                            case "Citizen.form.name.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.citizen_form_name_error));
                                break;
                            case "TradeProperty.form.name.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.trade_form_name_error));
                                break;
                            case "Citizen.form.fsname.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.citizen_form_fsname_error));
                                break;
                            case "Citizen.form.surname.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.citizen_form_surname_error));
                                break;
                            case "Citizen.form.aid.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.citizen_form_aid_error));
                                break;
                            case "Citizen.form.gender.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.citizen_form_gender_error));
                                break;
                            case "Citizen.form.dob.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.citizen_form_dob_error));
                                break;
                            case "BaseForm.form.property.owners.empty.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.invalid_owners_data));
                                break;
                            case "Ukey.failed.name":
                                responseErrorMsgText.setText(getResources().getString(R.string.trade_form_duplicate_name_error));
                                break;
                            case "TradeProperty.form.location.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.trade_form_location_error));
                                break;
                            case "TradeProperty.form.businessSanctionId.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.trade_form_business_sanction_id_error));
                                break;
                            case "Ukey.failed.businessSanctionId":
                                responseErrorMsgText.setText(getResources().getString(R.string.trade_form_duplicate_gp_sanction_error));
                                break;
                            case "TradeProperty.form.tradeCategory.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.trade_form_trade_category_error));
                                break;
                            case "TradeProperty.form.geoLat.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.form_latitude_error));
                                break;
                            case "TradeProperty.form.geoLng.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.form_longitude_error));
                                break;
                            case "TradeProperty.form.annualTurnover.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.trade_form_annual_turnover_error));
                                break;
                            case "TradeProperty.form.motorHorsePower.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.trade_form_motor_horse_power_error));
                                break;
                            // Both input-type codes map to the same Aadhaar input type message.
                            case "Citizen.form.inputType.api.error":
                            case "BaseForm.form.inputType.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.aadhaar_input_type_error));
                                break;
                            case "BaseForm.form.property.owners.invalid.dob":
                                responseErrorMsgText.setText(getResources().getString(R.string.owner_invalid_dob_msg));
                                break;
                            case "Org.Survey.Locked.Error":
                                responseErrorMsgText.setText(getResources().getString(R.string.org_survey_locked_error));
                                break;
                            default:
                                responseErrorMsgText.setText(key);
                        }
                    }
                });
            } else {
                binding.tradeLicenseResponseMsgCardView.setVisibility(View.GONE);
            }
            // These two steps run only if every step above succeeded. Otherwise the catch shows
            // the exception dialog instead.
            CommonUtils.hideLoading();
            binding.ViewTradeMainLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Wires the finish button. Its click does nothing unless the survey or edit flag is set.
     */
    private void setupViewOnActions() {
        try {
            binding.tradeFinishButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tradeLicensePref.getBoolean(IS_TRADE_LICENSE_SURVEY_PAGE) || tradeLicensePref.getBoolean(IS_TRADE_LICENSE_EDIT_PAGE)) {
                        try {
                            // saveInDb only queues the work. The street name update and the
                            // IS_LOCATION_CAPTURED reset run right away, before the save completes
                            // and whether or not it later finds a duplicate.
                            saveInDb();
                            UiActions.updateStreetName(streetNamesList);
                            pref.put(PreferenceHelper.Key.IS_LOCATION_CAPTURED, false);
                        } catch (Exception e) {
                            AlertDialogUtils.exceptionCustomDialog(ViewTradeLicenseDataActivity.this, e);
                        }
                    }
                }
            });
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }
}
