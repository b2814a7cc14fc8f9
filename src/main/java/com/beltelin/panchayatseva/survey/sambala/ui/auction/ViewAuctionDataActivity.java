/*
 * Shows one auction record in one of three modes, chosen by boolean flags in
 * AuctionSharedPreference. View mode loads a saved auction by the id in the launching intent, and
 * survey or edit mode renders the values the form screens left in preferences. In view mode a
 * background read hands the record to setAuctionData on the UI thread; that method fills the
 * labels and owner rows, maps server response codes to localized messages, and lets the options
 * menu offer edit or show-on-map. In survey and edit mode the finish button runs saveInDb on the
 * disk executor. saveInDb builds AuctionData and ActiveAuction rows from preferences, rejects name
 * or location clashes, writes the rows, then opens the listing or shows a duplicate dialog. The
 * mode flags, AuctionID and the synced/archived fields carry state between these steps, so the
 * flag values at creation decide which path runs.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.auction;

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
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityViewAuctionDataBinding;
import com.beltelin.panchayatseva.survey.sambala.commons.ActivityHelper;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.commons.GramSevakActionbar;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.auction.ActiveAuction;
import com.beltelin.panchayatseva.survey.sambala.model.dao.auction.Auction;
import com.beltelin.panchayatseva.survey.sambala.model.dao.auction.AuctionCategoryType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.auction.AuctionData;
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

/**
 * Screen that displays an auction and, in survey or edit mode, commits it to the local database.
 */
public class ViewAuctionDataActivity extends BaseActivity {
    private static final String TAG = "Auction View";
    ActivityViewAuctionDataBinding binding;
    private AppDatabase mDb;
    /**
     * Row id of the auction. It is set from the intent in edit mode or from the loaded record in
     * view mode, and stays null in survey mode. saveInDb uses it as the id to update, and the edit
     * menu item forwards it to the form.
     */
    private String AuctionID;
    /**
     * First ActiveAuction of the loaded record. In view mode setPropertyOwnersData reads its
     * owners JSON, so it must be assigned before that call.
     */
    private ActiveAuction activeAuction;
    /**
     * Written on the disk thread by getAuctionData from the stored record. It stays false until
     * that read finishes and, together with the archived flag, blocks the edit menu item.
     */
    boolean isAuctionDataSynced = false;
    private boolean isAuctionDataArchived = false;
    PreferenceHelper preferenceHelper;
    AuctionSharedPreference auctionPrefs;
    ContextPreferences contextPreferences;
    /**
     * Milliseconds spent surveying. In edit mode this is the earlier total plus the current
     * session; otherwise it is only the current session.
     */
    Long surveyTime;
    List<Auction> auctionList;
    List<Citizen> ownerCitizenList;
    /**
     * Trimmed street names taken from the comma-joined preference and handed to
     * UiActions.updateStreetName when the user finishes.
     */
    ArrayList<String> streetNamesList = new ArrayList<>();

    /**
     * Set on the disk thread inside saveInDb and read by the UI-thread callback it posts
     * afterwards. exceptionMsg holds a duplicate constant, a database constraint message, or an
     * empty string.
     */
    boolean exceptionFlag = false;
    String exceptionMsg = "";

    /**
     * Sets up the screen and branches on the mode flags: view mode loads from the database, and
     * survey or edit mode renders preference values.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityViewAuctionDataBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        // Singleton preference stores shared with the form screens, which wrote the values this
        // screen reads.
        auctionPrefs = AuctionSharedPreference.getInstance();
        preferenceHelper = PreferenceHelper.getInstance();
        contextPreferences = ContextPreferences.getInstance();

        actionBar.setTitle(getResources().getString(R.string.title_auction));

        try {
            mDb = AppDatabase.getInstance();

            initButtonClickListeners();

            // Stamps the end time now, before initSurveyView runs, because that method measures
            // the session from the start time to this end time and shows both.
            auctionPrefs.put(AuctionSharedPreference.Key.SURVEY_END_TIME,
                    PanchayatSevaUtilities.displayCurrentTime(PanchayatSevaUtilities.getDateTime()));

            // Splits the stored names on commas and trims each one. For example, "Main St, Temple
            // Road" becomes "Main St" and "Temple Road". A preference with no comma yields a
            // single entry.
            String[] streetNames = preferenceHelper.getString(PreferenceHelper.Key.STREET_NAMES_STRING).split(",");

            for (String streetName : streetNames) {
                streetNamesList.add(streetName.trim());
            }

            // View mode is checked first, so it wins if more than one mode flag is set.
            if (auctionPrefs.getBoolean(AuctionSharedPreference.Key.IS_AUCTION_VIEW_PAGE)) {
                final Intent intent = getIntent();
                String auctionId = intent.getStringExtra(Constants.AUCTION_ID);
                getAuctionData(auctionId);

            } else if (auctionPrefs.getBoolean(AuctionSharedPreference.Key.IS_AUCTION_SURVEY_PAGE)) {
                try {
                    initSurveyView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (auctionPrefs.getBoolean(AuctionSharedPreference.Key.IS_AUCTION_EDIT_PAGE)) {

                final Intent intent = getIntent();
                // Keeps the edited record's id so that saveInDb updates the existing rows instead
                // of generating new UUIDs.
                AuctionID = intent.getStringExtra(Constants.AUCTION_ID);
                try {
                    initSurveyView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Only survey and edit mode can save, so the finish button is hidden while just
            // viewing.
            if (auctionPrefs.getBoolean(AuctionSharedPreference.Key.IS_AUCTION_EDIT_PAGE)
                    || auctionPrefs.getBoolean(AuctionSharedPreference.Key.IS_AUCTION_SURVEY_PAGE))
                binding.auctionFinishBtn.setVisibility(View.VISIBLE);

            else
                binding.auctionFinishBtn.setVisibility(View.GONE);

        } catch (Exception e) {
            // Any failure during setup is reported through a dialog instead of closing the screen.
            AlertDialogUtils.exceptionCustomDialog(ViewAuctionDataActivity.this, e);

        }
    }

    /**
     * Fills the labels from the values the form screens stored in preferences and computes the
     * survey duration that saveInDb later persists.
     */
    private void initSurveyView() throws ActivityException {

        try {
            // In edit mode the session length is added to TOTAL_SURVEY_TIME, which setAuctionData
            // stored when the record was viewed. A stored 120000 plus a 30000 ms session gives
            // 150000. A missing or non-numeric total makes Long.valueOf throw, which the catch
            // turns into a dialog.
            if (auctionPrefs.getBoolean(AuctionSharedPreference.Key.IS_AUCTION_EDIT_PAGE)) {
                surveyTime = Long.valueOf(auctionPrefs.getString(AuctionSharedPreference.Key.TOTAL_SURVEY_TIME));
                surveyTime += DateUtils.surveyDateToMilliSeconds(auctionPrefs.getString(AuctionSharedPreference.Key.SURVEY_EDIT_START_TIME), auctionPrefs.getString(AuctionSharedPreference.Key.SURVEY_END_TIME));
            } else {
                surveyTime = DateUtils.surveyDateToMilliSeconds(auctionPrefs.getString(AuctionSharedPreference.Key.SURVEY_START_TIME), auctionPrefs.getString(AuctionSharedPreference.Key.SURVEY_END_TIME));
            }

            // Stored as a string so saveInDb can copy it into the AuctionData row.
            auctionPrefs.put(AuctionSharedPreference.Key.SURVEY_TIME, String.valueOf(surveyTime));

            binding.auctionNameLabel.setText(auctionPrefs.getString(AuctionSharedPreference.Key.AUCTION_NAME_KEY));
            binding.auctionTypeLabel.setText(AuctionCategoryType.getStringByEnum(auctionPrefs.getString(AuctionSharedPreference.Key.AUCTION_TYPE_KEY)));
            binding.adressLabel.setText(auctionPrefs.getString(AuctionSharedPreference.Key.ADDRESS_KEY));
            binding.auctionStartBidLabel.setText(auctionPrefs.getString(AuctionSharedPreference.Key.START_BID_KEY));
            binding.auctionDepositeAmtLabel.setText(auctionPrefs.getString(AuctionSharedPreference.Key.DEPOSIT_AMOUNT_KEY));
            binding.tenureMonthsLabel.setText(auctionPrefs.getString(AuctionSharedPreference.Key.TENURE_MONTHS));
            binding.installmentMonthsLabel.setText(auctionPrefs.getString(AuctionSharedPreference.Key.INSTALLMENT_MONTHS));
            binding.tenderNumberLabel.setText(auctionPrefs.getString(AuctionSharedPreference.Key.TENDER_NUMBER));
            binding.auctionMonthlyInstallmentLabel.setText(auctionPrefs.getString(AuctionSharedPreference.Key.MONTHLY_INSTALLMENT));
            binding.auctionBalanceLabel.setText(auctionPrefs.getString(AuctionSharedPreference.Key.BALANCE));

            // The tender number row only appears when a number was entered.
            if (binding.tenderNumberLabel.getText().toString().isEmpty())
                binding.tenderNumberWidget.setVisibility(View.GONE);
            else binding.tenderNumberWidget.setVisibility(View.VISIBLE);

            binding.auctionLatitudeLabel.setText(auctionPrefs.getString(
                    AuctionSharedPreference.Key.LATITUDE_KEY));
            binding.auctionLongitudeLabel.setText(auctionPrefs.getString(
                    AuctionSharedPreference.Key.LONGITUDE_KEY));
            binding.auctionEndtBidLabel.setText(auctionPrefs.getString(AuctionSharedPreference.Key.END_BID_KEY));

            binding.actionStartDateLabel.setText(auctionPrefs.getString(AuctionSharedPreference.Key.AUCTION_DATE_KEY));
            binding.actionTaxStartDateValue.setText(auctionPrefs.getString(AuctionSharedPreference.Key.AUCTION_TAX_START_DATE_KEY));
            binding.actionTaxEndDateValue.setText(auctionPrefs.getString(AuctionSharedPreference.Key.AUCTION_TAX_END_DATE_KEY));

            binding.surveyStartTimeValue.setText(auctionPrefs.getString(AuctionSharedPreference.Key.SURVEY_START_TIME));
            binding.surveyEndTimeValue.setText(auctionPrefs.getString(AuctionSharedPreference.Key.SURVEY_END_TIME));

            // The image comes from PROPERTY_IMAGE, the same preference that saveInDb encodes into
            // the row.
            ActivityHelper.loadAndSetImage(PreferenceHelper.Key.PROPERTY_IMAGE, binding.auctioncaptureimage);

            // Outside view mode, the owner rows are built from the OWNERS_LIST JSON kept in
            // preferences.
            setPropertyOwnersData();


        } catch (Exception e) {

            AlertDialogUtils.exceptionCustomDialog(ViewAuctionDataActivity.this, e);
        }
    }

    /**
     * Adds one inflated row per owner below any existing children of ownerDetailsLayout. The JSON
     * comes from the loaded ActiveAuction in view mode and from preferences otherwise.
     */
    public void setPropertyOwnersData() {
        try {
            ownerCitizenList = new ArrayList<>();

            String owners = (auctionPrefs.getBoolean(AuctionSharedPreference.Key.IS_AUCTION_VIEW_PAGE)) ?
                    activeAuction.getOwners() :
                    auctionPrefs.getString(AuctionSharedPreference.Key.OWNERS_LIST);

            // When no owners JSON exists, the list stays empty and no rows are added.
            if (owners != null) {
                ownerCitizenList = new Gson().fromJson(owners, new TypeToken<List<Citizen>>() {
                }.getType());
            }

            // i indexes the list and ownerNumber is the 1-based label. Two owners produce rows
            // headed with the winner label followed by 1 and then 2.
            for (int i = 0, ownerNumber = 1; i < ownerCitizenList.size(); i++, ownerNumber++) {
                LayoutInflater layoutInflater =
                        (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View addView = layoutInflater.inflate(R.layout.activity_view_other_owner, null);

                // Appending at the current child count keeps the owners in list order.
                binding.ownerDetailsLayout.addView(addView, binding.ownerDetailsLayout.getChildCount());

                TextView otherOwnerDetails = addView.findViewById(R.id.ownerDetails);

                TextView otherOwnerAadharInputType = addView.findViewById(R.id.otherOwnerAadharInputType);

                TextView otherOwnerAadharNumLabel = addView.findViewById(R.id.otherOwnerAadharNumLabel);

                TextView otherOwnerName = addView.findViewById(R.id.otherOwnerNameLabel);

                TextView surnamelabel = addView.findViewById(R.id.surNameLabel);

                TextView otherOwnerFsname = addView.findViewById(R.id.otherOwnerFsnameLabel);

                TextView otherOwnerMobile = addView.findViewById(R.id.otherOwnerMobileLabel);

                TextView otherOwnerDOB = addView.findViewById(R.id.otherOwnerDobLabel);

                TextView otherOwnerAge = addView.findViewById(R.id.otherOwnerAgeLabel);

                TextView otherOwnerGender = addView.findViewById(R.id.otherOwnerGenderLabel);

                otherOwnerDetails.setText(getResources().getString(R.string.auction_winner) + " " + ownerNumber);
                otherOwnerAadharInputType.setText(AadhaarInputType.getStringByEnum(ownerCitizenList.get(i).getAadhaarInputType()));
                otherOwnerAadharNumLabel.setText(ownerCitizenList.get(i).getAid());
                otherOwnerName.setText(ownerCitizenList.get(i).getName());
                surnamelabel.setText(ownerCitizenList.get(i).getSurname());
                otherOwnerFsname.setText(ownerCitizenList.get(i).getFsname());
                otherOwnerMobile.setText(ownerCitizenList.get(i).getMobile());

                // The date of birth is reformatted only when present, so a missing value leaves
                // the label as inflated.
                if (ownerCitizenList.get(i).getDob() != null) {
                    otherOwnerDOB.setText(DateUtils.convertEditFieldFormat(ownerCitizenList.get(i).getDob()));
                }
                otherOwnerAge.setText(ownerCitizenList.get(i).getAge());
                // Gender and Aadhaar input type are stored as enum names and turned into display
                // strings by their getStringByEnum helpers.
                otherOwnerGender.setText(GenderType.getStringByEnum(ownerCitizenList.get(i).getGender()));
            }
        } catch (Exception e) {

        }

    }

    /**
     * Clears IS_VIEW_TO_MAPS, which the show-on-map item sets to true, before closing the screen.
     */
    @Override
    public void onHomeBackPress() {
        preferenceHelper.put(PreferenceHelper.Key.IS_VIEW_TO_MAPS, false);
        finish();
    }

    /**
     * Sends the hardware back key through the same path as the action-bar back, then lets the
     * framework handle the event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeBackPress();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The edit item is offered only in view mode when the preferences mark the record as neither
     * uploaded nor encrypted. The show-on-map item is added in every mode.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            if (auctionPrefs.getBoolean(AuctionSharedPreference.Key.IS_AUCTION_VIEW_PAGE)
                    && !auctionPrefs.getBoolean(AuctionSharedPreference.Key.IS_UPLOADED)
                    && !auctionPrefs.getBoolean(AuctionSharedPreference.Key.IS_ENCRYPTED)) {
                GramSevakActionbar.setEditOptionMenu(menu);
            }
            GramSevakActionbar.setShowOnMapOption(menu);
        } catch (Exception e) {

            AlertDialogUtils.exceptionCustomDialog(ViewAuctionDataActivity.this, e);
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles the edit and show-on-map menu items and falls through to the framework for all other
     * items.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {
                case 3: // edit, the id GramSevakActionbar gives it
                    // Synced records are checked before archived ones, so a record that is both
                    // gets the synced message.
                    if (isAuctionDataSynced) {

                        AlertDialogUtils.showAlertCustomDialog(ViewAuctionDataActivity.this, getResources().getString(R.string.unable_edit_title), getResources().getString(R.string.unable_edit_message));

                    } else if (isAuctionDataArchived) {

                        AlertDialogUtils.showAlertCustomDialog(ViewAuctionDataActivity.this, getResources().getString(R.string.unable_edit_title), getString(R.string.unable_edit_archived_prop_message));
                    } else {

                        preferenceHelper.put(PreferenceHelper.Key.IS_VIEW_TO_MAPS, false);

                        Intent createAuctionIntent = new Intent(ViewAuctionDataActivity.this, AuctionFormActivity.class);
                        // Switches the shared flags to edit mode so that the form, and this screen
                        // when it returns, treat the record as an edit of AuctionID.
                        auctionPrefs.put(AuctionSharedPreference.Key.IS_AUCTION_EDIT_PAGE, true);
                        auctionPrefs.put(AuctionSharedPreference.Key.IS_AUCTION_SURVEY_PAGE, false);
                        auctionPrefs.put(AuctionSharedPreference.Key.IS_AUCTION_VIEW_PAGE, false);
                        createAuctionIntent.putExtra(Constants.AUCTION_ID, AuctionID);

                        startActivity(createAuctionIntent);
                    }

                    break;

                case 19: // show on map, the id GramSevakActionbar gives it
                    // Marks that the map was opened from this screen; both back paths reset it to
                    // false.
                    preferenceHelper.put(PreferenceHelper.Key.IS_VIEW_TO_MAPS, true);

                    final GeoLocationSharedPreference preferences = GeoLocationSharedPreference.getInstance();
                    // The coordinates are read from the labels, so they come from the database in
                    // view mode and from preferences in survey or edit mode.
                    preferences.put(GeoLocationSharedPreference.Key.PREV_GEO_LATTITUDE_KEY, binding.auctionLatitudeLabel.getText().toString());
                    preferences.put(GeoLocationSharedPreference.Key.PREV_GEO_LONGITUDE_KEY, binding.auctionLongitudeLabel.getText().toString());

                    Intent mapsIntent = new Intent(ViewAuctionDataActivity.this, MapsActivity.class);
                    startActivity(mapsIntent);
                    break;


                default:
                    break;
            }

        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(ViewAuctionDataActivity.this, e);
        }


        return super.onOptionsItemSelected(item);
    }


    /**
     * Runs on the disk executor, so the click handler returns before the write finishes. The
     * result is reported back on the UI thread through exceptionFlag and exceptionMsg.
     */
    private void saveInDb() {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String encodedImage;
                    String activeAuctionId;
                    String auctionId;

                    // Reset on every save so that a clash from an earlier attempt does not block
                    // this one.
                    exceptionFlag = false;
                    encodedImage = PreferenceHelper.getInstance().getString(PreferenceHelper.Key.PROPERTY_IMAGE);

                    // Edit mode reuses the stored ActiveAuction id so the update targets the same
                    // row. Survey mode creates fresh UUIDs for both rows.
                    if (auctionPrefs.getBoolean(AuctionSharedPreference.Key.IS_AUCTION_EDIT_PAGE)) {
                        auctionId = AuctionID;
                        activeAuctionId = mDb.auctionDao().getActionDataById(auctionId).activeAuction.get(0).getId();

                    } else {
                        auctionId = Tools.generateUuid();
                        activeAuctionId = Tools.generateUuid();

                    }
                    // The auction row is assembled entirely from the preference values the form
                    // screens wrote.
                    AuctionData auctionData = new AuctionData(
                            auctionId,
                            auctionPrefs.getString(AuctionSharedPreference.Key.AUCTION_NAME_KEY),
                            auctionPrefs.getString(AuctionSharedPreference.Key.AUCTION_TYPE_KEY),
                            auctionPrefs.getString(AuctionSharedPreference.Key.ADDRESS_KEY),
                            auctionPrefs.getString(AuctionSharedPreference.Key.START_BID_KEY),
                            auctionPrefs.getString(AuctionSharedPreference.Key.DEPOSIT_AMOUNT_KEY),
                            auctionPrefs.getString(AuctionSharedPreference.Key.TENURE_MONTHS),
                            auctionPrefs.getString(AuctionSharedPreference.Key.INSTALLMENT_MONTHS),
                            auctionPrefs.getString(AuctionSharedPreference.Key.LATITUDE_KEY),
                            auctionPrefs.getString(AuctionSharedPreference.Key.LONGITUDE_KEY),
                            encodedImage,
                            false, //Default value will be false only
                            auctionPrefs.getBoolean(AuctionSharedPreference.Key.SURVEY_PENDING_KEY),
                            auctionPrefs.getString(AuctionSharedPreference.Key.SURVEY_START_TIME),
                            auctionPrefs.getString(AuctionSharedPreference.Key.SURVEY_END_TIME),
                            auctionPrefs.getString(AuctionSharedPreference.Key.SURVEY_TIME),
                            "",
                            false
                    );

                    // The active row is linked to auctionId and takes its village name and id from
                    // the dashboard and login preferences. The unlock id defaults to an empty
                    // string when it was never set.
                    ActiveAuction activeAuction = new ActiveAuction(
                            activeAuctionId,
                            auctionId,
                            auctionPrefs.getString(AuctionSharedPreference.Key.OWNERS_LIST),
                            DashboardPreference.getInstance().getString(DashboardPreference.Key.VILLAGE_NAME_),
                            ContextPreferences.getInstance().getString(ContextPreferences.Key.VILLAGE_ID),
                            auctionPrefs.getString(AuctionSharedPreference.Key.END_BID_KEY),
                            auctionPrefs.getString(AuctionSharedPreference.Key.BALANCE),
                            auctionPrefs.getString(AuctionSharedPreference.Key.MONTHLY_INSTALLMENT),
                            auctionPrefs.getString(AuctionSharedPreference.Key.AUCTION_DATE_KEY),
                            auctionPrefs.getString(AuctionSharedPreference.Key.AUCTION_TAX_START_DATE_KEY),
                            auctionPrefs.getString(AuctionSharedPreference.Key.AUCTION_TAX_END_DATE_KEY),
                            auctionPrefs.getString(AuctionSharedPreference.Key.TENDER_NUMBER),
                            false,//Default value will be false only
                            auctionPrefs.getString(AuctionSharedPreference.Key.AUCTION_PROPERTY_UNLOCK_ID, ""),
                            auctionPrefs.getString(AuctionSharedPreference.Key.SURVEY_START_TIME),
                            auctionPrefs.getString(AuctionSharedPreference.Key.SURVEY_END_TIME)
                    );

                    // Every saved auction is loaded so the new values can be compared against each
                    // one.
                    auctionList = mDb.auctionDao().loadAllAuctions();

                    // Flag duplicates by name or by location among the other saved auctions
                    for (Auction auction1 : auctionList) {

                        // Names are compared without regard to case, so "Market Shop" clashes with
                        // "market shop". Rows with the same id are skipped so that an edit does
                        // not clash with itself. Within one row the name check comes first, and a
                        // later clashing row overwrites exceptionMsg.
                        if (auction1.auctionData.getAuctionName().equalsIgnoreCase(auctionData.getAuctionName().toLowerCase()) &&
                                !auction1.auctionData.getId().equals(auctionData.getId())) {
                            exceptionFlag = true;
                            exceptionMsg = Constants.AUCTION_NAME_CONSTRAINT;
                        } else if (auction1.auctionData.getLatitude().equals(auctionData.getLatitude()) &&
                                auction1.auctionData.getLongitude().equals(auctionData.getLongitude()) &&
                                !auction1.auctionData.getId().equals(auctionData.getId()))
                        {
                            exceptionFlag = true;
                            exceptionMsg = Constants.AUCTION_LATITUDE_LONGITUDE_CONSTRAINT;
                        }
                    }

                    // The mode decides between update and insert, and both are skipped when a
                    // clash was found.
                    if (auctionPrefs.getBoolean(AuctionSharedPreference.Key.IS_AUCTION_EDIT_PAGE) &&
                            !exceptionFlag) {
                        mDb.auctionDataDao().updateAuctionData(auctionData);
                        mDb.activeAuctionDao().updateActiveAuction(activeAuction);
                    } else if (auctionPrefs.getBoolean(AuctionSharedPreference.Key.IS_AUCTION_SURVEY_PAGE)
                            && !exceptionFlag) {
                        mDb.auctionDataDao().insertAuctionData(auctionData);
                        mDb.activeAuctionDao().insertActiveAuction(activeAuction);
                    }

                    // When the auction was started from a locked property, its pending-property
                    // entry is removed only after a save with no clash.
                    if (auctionPrefs.getBoolean(AuctionSharedPreference.Key.IS_FROM_LOCKED_PROPERTY_AUCTION)
                            && !exceptionFlag) {
                        mDb.pendingPropertyDao().deletePendingPropertyById(auctionPrefs.getString(AuctionSharedPreference.Key.AUCTION_PROPERTY_UNLOCK_ID));
                    }



                } catch (SQLiteConstraintException e) {
                    // The database message is kept so the UI callback can test it against the
                    // duplicate constants.
                    exceptionFlag = true;
                    exceptionMsg = e.getMessage();
                } catch (Exception e) {
                    // Other failures are logged and sent to Crashlytics, and exceptionMsg is reset
                    // to empty.
                    exceptionFlag = true;
                    exceptionMsg = "";
                    Log.i(TAG, e.getMessage());
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                // Views may only be touched on the main thread, so the outcome is handled there
                // after the disk work ends.
                ViewAuctionDataActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CommonUtils.hideLoading();
                            if (!exceptionFlag) {
                                Intent mainIntent = new Intent(ViewAuctionDataActivity.this, AuctionListingActivity.class);
                                // NEW_TASK together with CLEAR_TASK drops the back stack, so the
                                // listing becomes the only screen and back cannot return to this
                                // save.
                                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(mainIntent);
                                finish();
                            }else if (exceptionMsg.contains(Constants.AUCTION_NAME_CONSTRAINT)) {
                                AlertDialogUtils.showCustomDuplicateAlertDialog(ViewAuctionDataActivity.this,
                                        getResources().getString(R.string.duplicate_found),
                                        PanchayatSevaUtilities.getSpannableString(getResources().getString(R.string.auction_name_already_exists),
                                                auctionPrefs.getString(AuctionSharedPreference.Key.AUCTION_NAME_KEY),
                                                getResources().getString(R.string.already_exists)));
                            }else if (exceptionMsg.contains(Constants.AUCTION_LATITUDE_LONGITUDE_CONSTRAINT)) {
                                // The location duplicate dialog shows latitude and longitude on
                                // separate lines, joined by the localized "and".
                                AlertDialogUtils.showCustomDuplicateAlertDialog(ViewAuctionDataActivity.this,
                                        getResources().getString(R.string.duplicate_found),
                                        PanchayatSevaUtilities.getSpannableString(getResources().getString(R.string.vacantland_with_geo_location_already_exists),
                                                auctionPrefs.getString(AuctionSharedPreference.Key.LATITUDE_KEY)
                                                        + "\n" + getResources().getString(R.string.and)
                                                        + "\n" + auctionPrefs.getString(AuctionSharedPreference.Key.LONGITUDE_KEY),
                                                getResources().getString(R.string.already_exists)));
                            }
                        } catch (Exception e) {
                            AlertDialogUtils.exceptionCustomDialog(ViewAuctionDataActivity.this, e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Hides the main layout and shows a loader until setAuctionData has filled every view.
     */
    private void getAuctionData(final String auctionDataId) {
        try {

            binding.viewAuctionMainLayout.setVisibility(View.GONE);
            CommonUtils.showLoading(ViewAuctionDataActivity.this);
            // Get auction from the database and set data to view UI
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    // The database read runs on the disk executor, away from the UI thread.
                    Auction auction = mDb.auctionDao().getActionDataById(auctionDataId);
                    // The sync and archive states are captured here for the edit menu item to
                    // check later.
                    isAuctionDataSynced = auction.auctionData.getDataSync();
                    isAuctionDataArchived = auction.auctionData.getIsEncrypted();

                    System.out.println("auctionList: " + auction.auctionData.getId());

                    // View updates are posted back to the UI thread after the read.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                setAuctionData(auction);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(ViewAuctionDataActivity.this, e);
        }
    }

    /**
     * Copies a loaded record into the views, records its id and survey total for a later edit, and
     * lists any server response errors.
     */
    private void setAuctionData(Auction auction) throws Exception {
        try {

            // Stored so the edit menu item can pass this id to the form.
            AuctionID = auction.auctionData.getId();
            AuctionData auctionData = auction.auctionData;
            // Only the first active row is shown. An empty list throws here, and the catch turns
            // that into a dialog.
            activeAuction = auction.activeAuction.get(0);

            // The image is kept as base64 in the row. If decoding yields null, the image view
            // keeps its layout default.
            final byte[] imageBytes = PanchayatSevaUtilities.decodeBase64Image(auction.auctionData.getImage());
            if (imageBytes != null) {
                binding.auctioncaptureimage.setImageBitmap(ImageUtility.byteArrayToBitmap(imageBytes));
            }

            binding.auctionNameLabel.setText(auction.auctionData.getAuctionName());
            binding.auctionTypeLabel.setText(AuctionCategoryType.getStringByEnum(auction.auctionData.getAuctionType()));
            binding.adressLabel.setText(auction.auctionData.getAddress());
            binding.actionStartDateLabel.setText(auction.activeAuction.get(0).getAuctionDate());
            binding.auctionStartBidLabel.setText(auction.auctionData.getStartBid());
            binding.auctionEndtBidLabel.setText(activeAuction.getEndBid());
            binding.auctionDepositeAmtLabel.setText(auctionData.getDepositAmount());
            binding.tenureMonthsLabel.setText(auctionData.getTenureMonths());
            binding.installmentMonthsLabel.setText(auctionData.getInstallmentMonths());

            binding.auctionLatitudeLabel.setText(auctionData.getLatitude());
            binding.auctionLongitudeLabel.setText(auctionData.getLongitude());

            binding.surveyStartTimeValue.setText(auctionData.getSurveyStartTime());
            binding.surveyEndTimeValue.setText(auctionData.getSurveyEndTime());

            binding.actionStartDateLabel.setText(activeAuction.getAuctionDate());
            binding.auctionEndtBidLabel.setText(activeAuction.getEndBid());
            binding.actionTaxStartDateValue.setText(activeAuction.getTaxStartdate());
            binding.actionTaxEndDateValue.setText(activeAuction.getTaxEndDate());
            binding.tenderNumberLabel.setText(activeAuction.getTenderNumber());
            binding.auctionMonthlyInstallmentLabel.setText(activeAuction.getMonthlyInstallment());
            binding.auctionBalanceLabel.setText(activeAuction.getBalance());

            // Saves the stored survey time so that an edit session started from here can add its
            // own duration in initSurveyView.
            auctionPrefs.put(AuctionSharedPreference.Key.TOTAL_SURVEY_TIME, auctionData.getAvgSurveyTime());

            // Called only after activeAuction is assigned, because in view mode the owners come
            // from it.
            setPropertyOwnersData();

            binding.tenderNumberLabel.setText(activeAuction.getTenderNumber());

            if (binding.tenderNumberLabel.getText().toString().isEmpty())
                binding.tenderNumberWidget.setVisibility(View.GONE);
            else binding.tenderNumberWidget.setVisibility(View.VISIBLE);

            // The error card appears only when the record holds a non-empty JSON map of server
            // response errors.
            if (auctionData.getResponseErrorMsg() != null &&
                    !auctionData.getResponseErrorMsg().isEmpty()) {
                binding.auctionPropResponseMsgCardView.setVisibility(View.VISIBLE);
                Map<String, String> responseErrorMsg = PanchayatSevaUtilities
                        .getMapFromJSON(auctionData.getResponseErrorMsg());

                // Each map entry inflates one row that is appended in iteration order.
                responseErrorMsg.forEach((key, value) -> {
                    LayoutInflater layoutInflater =
                            (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View addResponseErrorMessageListView = layoutInflater.inflate(R.layout.response_error_messgae_list_view, null);

                    binding.responseErrorMsgWidget.addView(addResponseErrorMessageListView,
                            binding.responseErrorMsgWidget.getChildCount());

                    TextView errorMsgTextView = addResponseErrorMessageListView.findViewById(R.id.pendingPropResponseErrorMsgText);

                    // Known server codes are replaced with localized strings, and any unrecognised
                    // code is shown as it arrived.
                    if (!key.isEmpty() && !value.isEmpty()) {
                        switch (value) {
                            case "Org.Survey.Locked.Error":
                                errorMsgTextView.setText(getResources().getString(R.string.org_survey_locked_error));
                                break;

                            // Both input-type codes share the same Aadhaar input message.
                            case "BaseForm.form.inputType.error":
                            case "Citizen.form.inputType.api.error":
                                errorMsgTextView.setText(getResources().getString(R.string.aadhaar_input_type_error));
                                break;

                            case "Citizen.form.mobile.se.error":
                                errorMsgTextView.setText(getResources().getString(R.string.citizen_form_mobile_error));
                                break;

                            case "Citizen.form.name.error":
                                errorMsgTextView.setText(getResources().getString(R.string.citizen_form_name_error));
                                break;

                            case "BaseForm.form.attachment.notfound.error":
                                errorMsgTextView.setText(R.string.image_not_found);
                                break;

                            case "Citizen.form.fsname.error":
                                errorMsgTextView.setText(getResources().getString(R.string.citizen_form_fsname_error));
                                break;

                            case "Citizen.form.surname.error":
                                errorMsgTextView.setText(getResources().getString(R.string.citizen_form_surname_error));
                                break;

                            case "Citizen.form.aid.error":
                                errorMsgTextView.setText(getResources().getString(R.string.citizen_form_aid_error));
                                break;

                            case "Citizen.form.dob.error":
                                errorMsgTextView.setText(getResources().getString(R.string.citizen_form_dob_error));
                                break;

                            case "Citizen.form.gender.error":
                                errorMsgTextView.setText(getResources().getString(R.string.citizen_form_gender_error));
                                break;

                            case "BaseForm.form.property.owners.empty.error":
                                errorMsgTextView.setText(getResources().getString(R.string.invalid_winner_data));
                                break;

                            case "AuctionData.form.location.error":
                                errorMsgTextView.setText(getResources().getString(R.string.auction_form_location_error));
                                break;

                            case "AuctionData.form.auctionCategory.error":
                                errorMsgTextView.setText(getResources().getString(R.string.auction_form_auction_category_error));
                                break;

                            case "AuctionData.form.depositAmt.error":
                                errorMsgTextView.setText(getResources().getString(R.string.auction_form_deposit_amount_error));
                                break;

                            case "AuctionData.form.startBid.error":
                                errorMsgTextView.setText(getResources().getString(R.string.auction_form_start_bid_error));
                                break;

                            case "AuctionData.form.name.error":
                                errorMsgTextView.setText(getResources().getString(R.string.auction_form_name_error));
                                break;

                            case "AuctionProperty.form.aucDate.error":
                                errorMsgTextView.setText(getResources().getString(R.string.auction_form_auction_date_error));
                                break;

                            case "AuctionData.form.aucInstall.error":
                                errorMsgTextView.setText(getResources().getString(R.string.auction_form_installment_count_error));
                                break;

                            case "AuctionProperty.form.auctionData.error":
                                errorMsgTextView.setText(getResources().getString(R.string.auction_form_auction_data_error));
                                break;

                            case "AuctionData.form.tenureMonths.error":
                                errorMsgTextView.setText(getResources().getString(R.string.auction_form_tenure_months_error));
                                break;

                            case "AuctionData.form.installmentMonths.error":
                                errorMsgTextView.setText(getResources().getString(R.string.auction_form_installments_months_error));
                                break;

                            case "AuctionProperty.form.taxStart.error":
                                errorMsgTextView.setText(getResources().getString(R.string.auction_form_tax_start_date_error));
                                break;

                            case "AuctionProperty.form.taxEnd.error":
                                errorMsgTextView.setText(getResources().getString(R.string.auction_form_tax_end_date_error));
                                break;

                            case "AuctionProperty.form.endBid.error":
                                errorMsgTextView.setText(getResources().getString(R.string.auction_form_end_bid_error));
                                break;

                            case "AuctionData.form.geoLat.error":
                                errorMsgTextView.setText(getResources().getString(R.string.form_latitude_error));
                                break;

                            case "AuctionData.form.geoLng.error":
                                errorMsgTextView.setText(getResources().getString(R.string.form_longitude_error));
                                break;

                            // A unique-key failure on the name is shown as the duplicate auction
                            // name message.
                            case "Ukey.failed.name":
                                errorMsgTextView.setText(getResources().getString(R.string.auction_form_duplicate_name_error));
                                break;

                            default:
                                errorMsgTextView.setText(value);
                        }
                    }

                    else if (value.isEmpty()) {
                        errorMsgTextView.setText(key);
                    }

                });
            } else binding.auctionPropResponseMsgCardView.setVisibility(View.GONE);

            // Hides the loader started in getAuctionData and shows the filled layout.
            CommonUtils.hideLoading();
            binding.viewAuctionMainLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(ViewAuctionDataActivity.this, e);
        }
    }

    /**
     * Wires the finish button that starts saving in survey or edit mode.
     */
    private void initButtonClickListeners() throws ActivityException {

        try {
            binding.auctionFinishBtn.setOnClickListener(view -> {
                // The click handler checks the mode flags again when clicked, so only survey or
                // edit mode can trigger a save.
                if (auctionPrefs.getBoolean(AuctionSharedPreference.Key.IS_AUCTION_SURVEY_PAGE)
                        || auctionPrefs.getBoolean(AuctionSharedPreference.Key.IS_AUCTION_EDIT_PAGE)) {
                    try {
                        // saveInDb returns at once, so the street names are updated and the
                        // location flag is cleared before the database write has finished.
                        saveInDb();
                        UiActions.updateStreetName(streetNamesList);
                        // Resets IS_LOCATION_CAPTURED so the next survey starts without a captured
                        // location.
                        preferenceHelper.put(PreferenceHelper.Key.IS_LOCATION_CAPTURED, false);
                    } catch (Exception e) {
                        AlertDialogUtils.exceptionCustomDialog(ViewAuctionDataActivity.this, e);
                    }

                }
            });
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(ViewAuctionDataActivity.this, e);
        }
    }


}
