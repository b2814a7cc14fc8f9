/*
 * Shows one pending property captured during a field survey and lets the surveyor save, edit, map
 * or unlock it. onCreate picks one of three modes from view, survey and edit flags that other
 * screens leave in the PendingPropertiesSharedPreference singleton. View mode loads the row on the
 * disk IO executor and fills the screen through setPendingPropertyData, while survey and edit
 * modes fill it from staged preference values in initSurveyView. The finish button passes those
 * staged values to saveInDb, which inserts or updates the row off the main thread and posts
 * navigation or a duplicate dialog back to the UI thread. Menu actions hand data to other screens
 * through shared preference singletons and intent extras.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.pendingProperties;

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
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityViewPendingPropertyBinding;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.commons.GramSevakActionbar;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.PendingProperty.PendingProperty;
import com.beltelin.panchayatseva.survey.sambala.model.dao.PendingProperty.PendingPropertyType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.advertisement.CategoryType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.auction.AuctionCategoryType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.CommercialType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.ExemptionType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.HouseCategoryType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.LandMeasurementType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.LandRecordType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.kolagaram.GoodsType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.tradeLicence.TradeCategoryType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.vacantLand.ConcessionCategory;
import com.beltelin.panchayatseva.survey.sambala.model.dao.vacantLand.VacantLandCategory;
import com.beltelin.panchayatseva.survey.sambala.ui.advertisement.AdvertisementActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.advertisement.AdvertisementSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.auction.AuctionFormActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.auction.AuctionSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.dashboard.DashboardPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.house.HouseFormActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.house.HouseSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.kolagaram.KolagaramFormActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.kolagaram.KolagaramSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.login.ContextPreferences;
import com.beltelin.panchayatseva.survey.sambala.ui.maps.GeoLocationSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.maps.MapsActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.vacantland.VacantLandFormActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.vacantland.VacantLandSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CommonUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.DateUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.ImageUtility;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import com.beltelin.panchayatseva.survey.sambala.utils.Tools;
import com.beltelin.panchayatseva.survey.sambala.utils.Validation;

import java.util.ArrayList;
import java.util.Objects;

import net.sqlcipher.database.SQLiteConstraintException;

/**
 * Implements View.OnClickListener for the finish button alone; initButtonClickListeners registers
 * it, and onClick ignores any other view or any click made outside survey and edit mode.
 */
public class ViewPendingPropertyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Id of the row being shown or edited. In edit mode onCreate takes it from the intent extra,
     * and in view mode setPendingPropertyData takes it from the loaded record. In survey mode it
     * stays null, and saveInDb reads the id from the preference store instead. It travels on as
     * the edit intent extra and as the unlock id handed to every form.
     */
    private String PendingPropertyID;
    ActivityViewPendingPropertyBinding binding;
    /**
     * Holds the house category of the shown record and is only tested against null, to hide the
     * building category row when no category was stored.
     */
    private String buildingCategory;
    private AppDatabase mDb;
    /**
     * Log tag used only for the unexpected-exception branch of saveInDb.
     */
    private static final String TAG = "Pending property View";
    /**
     * Survey duration that initSurveyView computes through DateUtils. It is written back to the
     * SURVEY_TIME key as a string so saveInDb can put it into the new row.
     */
    Long surveyTime;
    boolean legalIssueValue;
    /**
     * Each form's own preference singleton. onCreate clears all six, and the unlock menu action
     * writes mode flags and the unlock id into the one that matches the property type.
     */
    TradeLicenseSharedPreference tradeLicensePref;
    AuctionSharedPreference auctionPrefs;
    AdvertisementSharedPreference advertisementPrefs;
    KolagaramSharedPreference kolagaramPrefs;
    HouseSharedPreference houseSharedPreference;
    VacantLandSharedPreference vacantLandPrefs;
    /**
     * Staging store for this screen. It holds the mode flags, every field of the property and its
     * survey timestamps. It is read by initSurveyView and saveInDb, written by
     * setPendingPropertyData, and deliberately not cleared in onCreate.
     */
    PendingPropertiesSharedPreference pendingPropPrefs;
    PreferenceHelper preferenceHelper;
    ContextPreferences contextPreferences;

    /**
     * Set on the disk IO thread from the loaded record (getDataSync and getEncrypted) and read by
     * the edit menu action, which refuses to open the form while either is true.
     */
    boolean isPendingPropertyDataSynced = false;
    /**
     * Becomes true when the loaded record carries server error messages; the unlock menu action
     * then shows a dialog instead of opening a form.
     */
    boolean isResponseErrorMsg = false;
    private boolean isPendingPropertyArchived = false;

    /**
     * Known street names, parsed in onCreate from a comma separated preference string. onClick
     * inserts a newly typed street and writes the joined list back to two stores.
     */
    ArrayList<String> streetNamesList = new ArrayList<>();
    /**
     * Written on the disk IO thread inside saveInDb and read in the runnable it posts to the UI
     * thread. A constraint failure sets the flag, and the message decides which duplicate dialog
     * is shown.
     */
    boolean exceptionFlag = false;
    String exceptionMsg = "";
    private PendingProperty pendingProperty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated and set as content before anything else in onCreate,
        // because the listener setup and both fill methods reach views through it.
        binding = ActivityViewPendingPropertyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        try {
            mDb = AppDatabase.getInstance();
            initButtonClickListeners();
            preferenceHelper = PreferenceHelper.getInstance();
            houseSharedPreference = HouseSharedPreference.getInstance();
            // Every form store is emptied here, so a form opened later from the unlock action sees
            // only the flags and id this screen writes. pendingPropPrefs is left alone because
            // survey and edit mode read their staged values from it.
            houseSharedPreference.clear();
            auctionPrefs = AuctionSharedPreference.getInstance();
            auctionPrefs.clear();
            advertisementPrefs = AdvertisementSharedPreference.getInstance();
            advertisementPrefs.clear();
            tradeLicensePref = TradeLicenseSharedPreference.getInstance();
            tradeLicensePref.clear();
            kolagaramPrefs = KolagaramSharedPreference.getInstance();
            kolagaramPrefs.clear();
            vacantLandPrefs = VacantLandSharedPreference.getInstance();
            vacantLandPrefs.clear();
            pendingPropPrefs = PendingPropertiesSharedPreference.getInstance();
            contextPreferences = ContextPreferences.getInstance();
            actionBar.setTitle(getResources().getString(R.string.door_locked));
            // The end stamp is taken when this summary screen opens, not when finish is tapped. It
            // must be written before initSurveyView runs, because the duration and the displayed
            // end time both read it. View mode overwrites the stamp too but displays the record's
            // own times.
            pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.SURVEY_END_TIME, PanchayatSevaUtilities.displayCurrentTime(PanchayatSevaUtilities.getDateTime()));

            // The stored list is comma separated and each piece is trimmed. For example, "Main
            // Road, Temple Street,Others" gives three entries with no leading spaces. An empty
            // stored string yields a single empty entry, because String.split returns one element
            // when no comma is found.
            String streetNamesListString = preferenceHelper.getString(PreferenceHelper.Key.STREET_NAMES_STRING);
            String[] streetNameArray = streetNamesListString.split(",");
            for (String streetName : streetNameArray) {
                streetNamesList.add(streetName.trim());
            }

            // The flags are tested in the order view, survey, edit, and only the first true one is
            // acted on. Survey and edit both fill from preferences, but only edit takes the row id
            // from the intent, and saveInDb relies on that id to update the row instead of
            // inserting one.
            if (pendingPropPrefs.getBoolean(PendingPropertiesSharedPreference.Key.IS_PENDING_PROPERTY_VIEW_PAGE)) {
                getPendingPropertiesData(getIntent().getStringExtra(Constants.PENDING_PROP_ID));
            } else if (pendingPropPrefs.getBoolean(PendingPropertiesSharedPreference.Key.IS_PENDING_PROPERTY_SURVEY_PAGE)) {
                initSurveyView();
            } else if (pendingPropPrefs.getBoolean(PendingPropertiesSharedPreference.Key.IS_PENDING_PROPERTY_EDIT_PAGE)) {
                PendingPropertyID = getIntent().getStringExtra(Constants.PENDING_PROP_ID);
                initSurveyView();
            }
            // The finish button is shown in survey and edit mode only, matching the condition
            // onClick checks before saving.
            if (pendingPropPrefs.getBoolean(PendingPropertiesSharedPreference.Key.IS_PENDING_PROPERTY_EDIT_PAGE) || pendingPropPrefs.getBoolean(PendingPropertiesSharedPreference.Key.IS_PENDING_PROPERTY_SURVEY_PAGE)) {
                binding.pendingFinishBtn.setVisibility(View.VISIBLE);
            } else {
                binding.pendingFinishBtn.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Fills the screen from values staged in pendingPropPrefs instead of the database. It also
     * fixes the survey duration saveInDb will store. Exceptions are caught here and shown in a
     * dialog, so the throws clause never propagates in practice.
     */
    private void initSurveyView() throws Exception {
        try {
            // In edit mode the duration grows on top of the total saved when the record was viewed
            // (setPendingPropertyData stages it as TOTAL_SURVEY_TIME). For example, a stored
            // 120000 plus an edit span of 60000 gives 180000. A total that is not a number makes
            // Long.valueOf throw, and the catch below shows a dialog with the labels left unset.
            if (pendingPropPrefs.getBoolean(PendingPropertiesSharedPreference.Key.IS_PENDING_PROPERTY_EDIT_PAGE)) {
                surveyTime = Long.valueOf(pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.TOTAL_SURVEY_TIME));
                Long editSurveyTime = DateUtils.surveyDateToMilliSeconds(pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.SURVEY_EDIT_START_TIME), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.SURVEY_END_TIME));
                surveyTime = surveyTime + editSurveyTime;
            } else {
                surveyTime = DateUtils.surveyDateToMilliSeconds(pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.SURVEY_START_TIME), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.SURVEY_END_TIME));
            }
            pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.SURVEY_TIME, String.valueOf(surveyTime));

            String propertyType = pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.PROPERTY_TYPE);
            // The stored value is an enum name, and getStringByEnum turns it into the text shown;
            // the same pattern applies to every category label below.
            binding.propertyTypeLabel.setText(PendingPropertyType.getStringByEnum(propertyType));

            binding.propertyNameLabel.setText(pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.NAME));
            binding.propertyStreetLabel.setText(pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.STREET));
            binding.propertyLatitudeLabel.setText(pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.LATITUDE));
            binding.propertyLongitudeLabel.setText(pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.LONGITUDE));

            // The house-or-apartment row belongs to houses only, so it is hidden for every other
            // type.
            if (PendingPropertyType.HOUSE.name().equals(propertyType)) {
                binding.houseOrApartmentLayout.setVisibility(View.VISIBLE);
            } else {
                binding.houseOrApartmentLayout.setVisibility(View.GONE);
            }

            // Each branch hides the rows that belong to other property types. The row for the type
            // itself keeps the visibility the layout gives it unless the branch sets it
            // explicitly, as the vacant land branch does.
            if (PendingPropertyType.HOUSE.name().equals(propertyType)) {
                binding.nameOrDoorNumber.setVisibility(View.GONE);
                binding.pendingAuctionCategoryLayout.setVisibility(View.GONE);
                binding.vacantLandCategoryLayout.setVisibility(View.GONE);
                binding.vacantLandSubCategoryLayout.setVisibility(View.GONE);
                binding.pendingAdvCategoryLayout.setVisibility(View.GONE);
                binding.pendingKolCategoryLayout.setVisibility(View.GONE);
                binding.pendingTradeCategoryLayout.setVisibility(View.GONE);
                // A true HOUSE_OR_APARTMENT means apartment. Only then are the apartment name and
                // the optional community name shown, and the community row needs a non-null,
                // non-empty value.
                if (pendingPropPrefs.getBoolean(PendingPropertiesSharedPreference.Key.HOUSE_OR_APARTMENT)) {
                    binding.houseOrApartmentValueLabel.setText(getResources().getString(R.string.apartment));
                    binding.apartmentNameLayout.setVisibility(View.VISIBLE);
                    binding.apartmentNameValueLabel.setText(pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.APARTMENT_NAME));
                    if (pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.COMMUNITY_NAME) != null && !Objects.equals(pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.COMMUNITY_NAME), "")) {
                        binding.communityNameLayout.setVisibility(View.VISIBLE);
                        binding.communityNameValueLabel.setText(pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.COMMUNITY_NAME));
                    } else {
                        binding.communityNameLayout.setVisibility(View.GONE);
                    }
                } else {
                    binding.houseOrApartmentValueLabel.setText(getResources().getString(R.string.title_house));
                    binding.apartmentNameLayout.setVisibility(View.GONE);
                    binding.communityNameLayout.setVisibility(View.GONE);
                }
                // For houses the name label shows the door number, replacing the NAME value set a
                // few lines above.
                binding.propertyNameLabel.setText(pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.DOORNUMBER));
                binding.wardNumberValueLabel.setText(pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.WARD_NUMBER_KEY));
                String type = pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.HOUSE_CATEGORY_KEY_PENDING);
                String houseCategoryType = HouseCategoryType.getStringByEnum(pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.HOUSE_CATEGORY_KEY_PENDING));
                buildingCategory = pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.HOUSE_CATEGORY_KEY_PENDING);

                // A null category hides the whole building category row; an empty string still
                // shows the row with whatever text the enum lookup returns.
                if (buildingCategory != null) {
                    binding.houseCategoryLabel.setText(houseCategoryType);
                } else {
                    binding.buildingCategoryLayout.setVisibility(View.GONE);
                }
                // The sub-category enum depends on the category: COMMERCIAL uses CommercialType,
                // EXEMPTION uses ExemptionType and CONCESSION uses ConcessionCategory. Any other
                // category hides the sub-category row.
                if (HouseCategoryType.COMMERCIAL.name().equals(type)) {
                    binding.houseSubCategoryLayout.setVisibility(View.VISIBLE);
                    binding.houseSubCategoryValue.setText(CommercialType.getStringByEnum(pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.HOUSE_SUB_CATEGORY_KEY)));
                } else if (HouseCategoryType.EXEMPTION.name().equals(type)) {
                    binding.houseSubCategoryLayout.setVisibility(View.VISIBLE);
                    binding.houseSubCategoryValue.setText(ExemptionType.getStringByEnum(pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.HOUSE_SUB_CATEGORY_KEY)));
                } else if (HouseCategoryType.CONCESSION.name().equals(type)) {
                    binding.houseSubCategoryLayout.setVisibility(View.VISIBLE);
                    binding.houseSubCategoryValue.setText(ConcessionCategory.getStringByEnum(pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.HOUSE_SUB_CATEGORY_KEY)));
                } else {
                    binding.houseSubCategoryLayout.setVisibility(View.GONE);
                }
                String landSurveyNumber = pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.LAND_SURVEY_NUMBER_PENDING);
                // The land survey number row is hidden when the value is null or empty. The land
                // record type row below is hidden only when its value is null, so an empty string
                // still shows it.
                if (landSurveyNumber != null && !landSurveyNumber.isEmpty()) {
                    binding.pendingLandSurveyNumberLabel.setText(pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.LAND_SURVEY_NUMBER_PENDING));
                } else {
                    binding.landSurveyNumberLayout.setVisibility(View.GONE);
                }
                if (pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.LAND_RECORD_TYPE_PENDING) != null) {
                    binding.pendingLandRecordTypeValueLabel.setText(LandRecordType.getStringByEnum(pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.LAND_RECORD_TYPE_PENDING)));
                } else {
                    binding.landRecordTypeLayout.setVisibility(View.GONE);
                }

            } else if (PendingPropertyType.AUCTION.name().equals(propertyType)) {
                binding.pendingHouseLayout.setVisibility(View.GONE);
                binding.doorNumber.setVisibility(View.GONE);
                binding.wardNumberWidget.setVisibility(View.GONE);
                binding.vacantLandCategoryLayout.setVisibility(View.GONE);
                binding.vacantLandSubCategoryLayout.setVisibility(View.GONE);
                binding.pendingAdvCategoryLayout.setVisibility(View.GONE);
                binding.pendingKolCategoryLayout.setVisibility(View.GONE);
                binding.pendingTradeCategoryLayout.setVisibility(View.GONE);
                binding.auctionTypeLabel.setText(AuctionCategoryType.getStringByEnum(pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.AUCTION_TYPE_KEY)));
            } else if (PendingPropertyType.VACANT_LAND.name().equals(propertyType)) {
                binding.pendingHouseLayout.setVisibility(View.GONE);
                binding.doorNumber.setVisibility(View.GONE);
                binding.pendingAuctionCategoryLayout.setVisibility(View.GONE);
                binding.vacantLandCategoryLayout.setVisibility(View.VISIBLE);
                binding.pendingAdvCategoryLayout.setVisibility(View.GONE);
                binding.pendingKolCategoryLayout.setVisibility(View.GONE);
                binding.pendingTradeCategoryLayout.setVisibility(View.GONE);
                binding.wardNumberValueLabel.setText(pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.WARD_NUMBER_KEY));

                String vacantLandCategoryValue = pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.VACANT_LAND_CATEGORY);
                String vacantLandCategory = VacantLandCategory.getStringByEnum(vacantLandCategoryValue);
                binding.vacantLandCategoryLabel.setText(vacantLandCategory);
                String vacantLandSubCategoryValue = "";

                // An empty staged sub-category leaves the value as "", and that empty value is
                // what the enum lookups below receive.
                if (!pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.VACANT_LAND_SUB_CATEGORY).isEmpty()) {
                    vacantLandSubCategoryValue = pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.VACANT_LAND_SUB_CATEGORY);
                }

                // The sub-category row appears only for CONCESSION or EXEMPTION land, each read
                // through its own enum; other categories hide it.
                if (VacantLandCategory.CONCESSION.name().equals(vacantLandCategoryValue)) {
                    binding.vacantLandSubCategoryLayout.setVisibility(View.VISIBLE);
                    String vacantLandSubCategory = ConcessionCategory.getStringByEnum(vacantLandSubCategoryValue);
                    binding.vacantLandSubCategoryLabel.setText(vacantLandSubCategory);
                } else if (VacantLandCategory.EXEMPTION.name().equals(vacantLandCategoryValue)) {
                    binding.vacantLandSubCategoryLayout.setVisibility(View.VISIBLE);
                    String vacantLandSubCategory = ExemptionType.getStringByEnum(vacantLandSubCategoryValue);
                    binding.vacantLandSubCategoryLabel.setText(vacantLandSubCategory);
                } else {
                    binding.vacantLandSubCategoryLayout.setVisibility(View.GONE);
                }
            } else if (PendingPropertyType.ADVERTISEMENT.name().equals(propertyType)) {
                binding.pendingHouseLayout.setVisibility(View.GONE);
                binding.pendingKolCategoryLayout.setVisibility(View.GONE);
                binding.pendingTradeCategoryLayout.setVisibility(View.GONE);
                binding.pendingAuctionCategoryLayout.setVisibility(View.GONE);
                binding.wardNumberWidget.setVisibility(View.GONE);
                binding.vacantLandCategoryLayout.setVisibility(View.GONE);
                binding.doorNumber.setVisibility(View.GONE);
                binding.vacantLandSubCategoryLayout.setVisibility(View.GONE);
                binding.pendingAdvTypeLabel.setText(CategoryType.getStringByEnum(pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.PENDING_ADVERTISEMENT_CATEGORY_KEY)));
            } else if (PendingPropertyType.KOLAGARAM.name().equals(propertyType)) {
                binding.pendingAdvCategoryLayout.setVisibility(View.GONE);
                binding.pendingTradeCategoryLayout.setVisibility(View.GONE);
                binding.pendingHouseLayout.setVisibility(View.GONE);
                binding.doorNumber.setVisibility(View.GONE);
                binding.wardNumberWidget.setVisibility(View.GONE);
                binding.pendingAuctionCategoryLayout.setVisibility(View.GONE);
                binding.vacantLandCategoryLayout.setVisibility(View.GONE);
                binding.vacantLandSubCategoryLayout.setVisibility(View.GONE);
                binding.goodsTypeLabel.setText(GoodsType.getStringByEnum(pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.PENDING_GOODS_TYPE_KEY)));
            } else if (PendingPropertyType.TRADE_LICENSE.name().equals(propertyType)) {
                binding.pendingAdvCategoryLayout.setVisibility(View.GONE);
                binding.pendingKolCategoryLayout.setVisibility(View.GONE);
                binding.pendingHouseLayout.setVisibility(View.GONE);
                binding.doorNumber.setVisibility(View.GONE);
                binding.wardNumberWidget.setVisibility(View.GONE);
                binding.pendingAuctionCategoryLayout.setVisibility(View.GONE);
                binding.vacantLandCategoryLayout.setVisibility(View.GONE);
                binding.vacantLandSubCategoryLayout.setVisibility(View.GONE);
                binding.tradeTypeLabel.setText(TradeCategoryType.getStringByEnum(pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.PENDING_TRADE_CATEGORY_TYPE_KEY)));
            } else {
                binding.pendingHouseLayout.setVisibility(View.GONE);
                binding.doorNumber.setVisibility(View.GONE);
                binding.wardNumberWidget.setVisibility(View.GONE);
                binding.pendingAuctionCategoryLayout.setVisibility(View.GONE);
                binding.vacantLandCategoryLayout.setVisibility(View.GONE);
                binding.vacantLandSubCategoryLayout.setVisibility(View.GONE);
            }

            // The photo comes from the static byte array on PendingPropertiesSharedPreference, not
            // from a preference key, so it is whatever the capture step last stored there.
            // saveInDb encodes the same array.
            binding.pendingPropertyCaptureImage.setImageBitmap(ImageUtility.byteArrayToBitmap(PendingPropertiesSharedPreference.PENDING_PROPERTY_IMAGE));

            binding.surveyStartTimeValue.setText(pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.SURVEY_START_TIME));
            binding.surveyEndTimeValue.setText(pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.SURVEY_END_TIME));
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    @Override
    public void onHomeBackPress() {
        preferenceHelper.put(PreferenceHelper.Key.IS_VIEW_TO_MAPS, false);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses take the same path as the action bar home button. The event is still passed
        // on to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeBackPress();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // The edit and unlock items appear only in view mode. Edit additionally needs both the
            // IS_UPLOADED and IS_ENCRYPTED flags to be false, read from the preference store
            // rather than from the loaded record. Show-on-map is added in every mode.
            if (pendingPropPrefs.getBoolean(PendingPropertiesSharedPreference.Key.IS_PENDING_PROPERTY_VIEW_PAGE)) {
                if (!pendingPropPrefs.getBoolean(PendingPropertiesSharedPreference.Key.IS_UPLOADED) && !pendingPropPrefs.getBoolean(PendingPropertiesSharedPreference.Key.IS_ENCRYPTED)) {
                    GramSevakActionbar.setEditOptionMenu(menu);
                }
                GramSevakActionbar.setUnlockedItemOption(menu);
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
                case 3: // edit, the id GramSevakActionbar gives it
                    // Editing is refused while the record is marked synced or while getEncrypted
                    // on the loaded record was true. Both flags come from
                    // getPendingPropertiesData, so they keep their false defaults until the load
                    // has finished.
                    if (isPendingPropertyDataSynced) {
                        AlertDialogUtils.showAlertCustomDialog(ViewPendingPropertyActivity.this, getResources().getString(R.string.unable_edit_title), getResources().getString(R.string.unable_edit_message));
                    } else if (isPendingPropertyArchived) {
                        AlertDialogUtils.showAlertCustomDialog(ViewPendingPropertyActivity.this, getResources().getString(R.string.unable_edit_title), getString(R.string.unable_edit_archived_prop_message));
                    } else {
                        // The mode flags are written before the form starts so it opens in edit
                        // mode and, on returning here, onCreate takes the edit branch with the id
                        // from the extra. This screen stays on the back stack.
                        preferenceHelper.put(PreferenceHelper.Key.IS_VIEW_TO_MAPS, false);
                        Intent intent = new Intent(ViewPendingPropertyActivity.this, PendingPropertyFormActivity.class);
                        pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.IS_PENDING_PROPERTY_EDIT_PAGE, true);
                        pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.IS_PENDING_PROPERTY_SURVEY_PAGE, false);
                        pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.IS_PENDING_PROPERTY_VIEW_PAGE, false);
                        intent.putExtra(Constants.PENDING_PROP_ID, PendingPropertyID);
                        startActivity(intent);
                    }
                    break;
                case R.id.icon_porperty_unlocked:
                    try {
                        // Unlocking opens the full survey form for the property's type, seeded
                        // with this record. The displayed coordinates are copied into
                        // GeoLocationSharedPreference first so the form can pick them up.
                        if (!isResponseErrorMsg) {
                            String propertyType = pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.PROPERTY_TYPE);

                            GeoLocationSharedPreference geoLocationPref = GeoLocationSharedPreference.getInstance();
                            geoLocationPref.put(GeoLocationSharedPreference.Key.GEO_LATTITUDE_KEY, binding.propertyLatitudeLabel.getText().toString());
                            geoLocationPref.put(GeoLocationSharedPreference.Key.GEO_LONGITUDE_KEY, binding.propertyLongitudeLabel.getText().toString());

                            // Every branch follows the same pattern: put the target form's store
                            // into survey mode (survey true, edit and view false), mark it as
                            // coming from a locked property, record this row's id as the unlock
                            // id, start the form and finish here so back does not return. A type
                            // matching no branch does nothing.
                            if (PendingPropertyType.HOUSE.name().equals(propertyType)) {
                                houseSharedPreference.put(HouseSharedPreference.Key.IS_HOUSE_VIEW_PAGE, false);
                                houseSharedPreference.put(HouseSharedPreference.Key.IS_HOUSE_CREATE_PAGE, true);
                                houseSharedPreference.put(HouseSharedPreference.Key.IS_HOUSE_EDIT_PAGE, false);
                                houseSharedPreference.put(HouseSharedPreference.Key.IS_VIEW_HOUSE_PROPERTY, false);
                                houseSharedPreference.put(HouseSharedPreference.Key.IS_CREATE_HOUSE_PROPERTY, true);
                                houseSharedPreference.put(HouseSharedPreference.Key.IS_EDIT_HOUSE_PROPERTY, false);
                                houseSharedPreference.put(HouseSharedPreference.Key.IS_FROM_LOCKED_PROPERTY_HOUSE, true);
                                // The house branch does more than the others. It gives the new
                                // house a fresh UUID, switches the static partition flags on
                                // PreferenceHelper to the house source, marks the survey pending
                                // and restarts the survey clock at the current time.
                                houseSharedPreference.put(HouseSharedPreference.Key.HOUSE_PROPERTY_UNLOCK_ID, PendingPropertyID);
                                houseSharedPreference.put(HouseSharedPreference.Key.HOUSE_ID, Tools.generateUuid());
                                PreferenceHelper.PARTITIONS_FROM_LOCKED_PROPERTY = false;
                                PreferenceHelper.PARTITIONS_FROM_HOUSE_PROPERTY = true;
                                houseSharedPreference.put(HouseSharedPreference.Key.SURVEY_PENDING_KEY, true);
                                houseSharedPreference.put(HouseSharedPreference.Key.SURVEY_START_TIME, PanchayatSevaUtilities.displayCurrentTime(PanchayatSevaUtilities.getDateTime()));
                                startActivity(new Intent(ViewPendingPropertyActivity.this, HouseFormActivity.class));
                                finish();

                            } else if (PendingPropertyType.AUCTION.name().equals(propertyType)) {
                                auctionPrefs.put(AuctionSharedPreference.Key.IS_AUCTION_EDIT_PAGE, false);
                                auctionPrefs.put(AuctionSharedPreference.Key.IS_AUCTION_SURVEY_PAGE, true);
                                auctionPrefs.put(AuctionSharedPreference.Key.IS_AUCTION_VIEW_PAGE, false);
                                auctionPrefs.put(AuctionSharedPreference.Key.IS_FROM_LOCKED_PROPERTY_AUCTION, true);
                                auctionPrefs.put(AuctionSharedPreference.Key.AUCTION_PROPERTY_UNLOCK_ID, PendingPropertyID);
                                startActivity(new Intent(ViewPendingPropertyActivity.this, AuctionFormActivity.class));
                                finish();
                            } else if (PendingPropertyType.ADVERTISEMENT.name().equals(propertyType)) {
                                advertisementPrefs.put(AdvertisementSharedPreference.Key.IS_ADVERTISEMENT_EDIT_PAGE, false);
                                advertisementPrefs.put(AdvertisementSharedPreference.Key.IS_ADVERTISEMENT_SURVEY_PAGE, true);
                                advertisementPrefs.put(AdvertisementSharedPreference.Key.IS_ADVERTISEMENT_VIEW_PAGE, false);
                                advertisementPrefs.put(AdvertisementSharedPreference.Key.IS_FROM_LOCKED_PROPERTY_ADVERTISEMENT, true);
                                advertisementPrefs.put(AdvertisementSharedPreference.Key.ADVERTISEMENT_PROPERTY_UNLOCK_ID, PendingPropertyID);
                                startActivity(new Intent(ViewPendingPropertyActivity.this, AdvertisementActivity.class));
                                finish();
                            } else if (PendingPropertyType.TRADE_LICENSE.name().equals(propertyType)) {
                                tradeLicensePref.put(TradeLicenseSharedPreference.Key.IS_TRADE_LICENSE_EDIT_PAGE, false);
                                tradeLicensePref.put(TradeLicenseSharedPreference.Key.IS_TRADE_LICENSE_SURVEY_PAGE, true);
                                tradeLicensePref.put(TradeLicenseSharedPreference.Key.IS_TRADE_LICENSE_VIEW_PAGE, false);
                                tradeLicensePref.put(TradeLicenseSharedPreference.Key.IS_FROM_LOCKED_PROPERTY_TRADELICENSE, true);
                                tradeLicensePref.put(TradeLicenseSharedPreference.Key.TRADELICENSE_PROPERTY_UNLOCK_ID, PendingPropertyID);
                                startActivity(new Intent(ViewPendingPropertyActivity.this, TradeLicenseActivity.class));
                                finish();
                            } else if (PendingPropertyType.KOLAGARAM.name().equals(propertyType)) {
                                kolagaramPrefs.put(KolagaramSharedPreference.Key.IS_KOLAGARAM_EDIT_PAGE, false);
                                kolagaramPrefs.put(KolagaramSharedPreference.Key.IS_KOLAGARAM_SURVEY_PAGE, true);
                                kolagaramPrefs.put(KolagaramSharedPreference.Key.IS_KOLAGARAM_VIEW_PAGE, false);
                                kolagaramPrefs.put(KolagaramSharedPreference.Key.IS_FROM_LOCKED_PROPERTY_KOLAGARAM, true);
                                kolagaramPrefs.put(KolagaramSharedPreference.Key.KOLAGARAM_PROPERTY_UNLOCK_ID, PendingPropertyID);
                                startActivity(new Intent(ViewPendingPropertyActivity.this, KolagaramFormActivity.class));
                                finish();
                            } else if (PendingPropertyType.VACANT_LAND.name().equals(propertyType)) {
                                vacantLandPrefs.put(VacantLandSharedPreference.Key.IS_VACANT_LAND_EDIT_PAGE, false);
                                vacantLandPrefs.put(VacantLandSharedPreference.Key.IS_VACANT_LAND_SURVEY_PAGE, true);
                                vacantLandPrefs.put(VacantLandSharedPreference.Key.IS_VACANT_LAND_VIEW_PAGE, false);
                                vacantLandPrefs.put(VacantLandSharedPreference.Key.IS_FROM_LOCKED_PROPERTY_VACANT, true);
                                vacantLandPrefs.put(VacantLandSharedPreference.Key.VACANT_LAND_PROPERTY_UNLOCK_ID, PendingPropertyID);
                                startActivity(new Intent(ViewPendingPropertyActivity.this, VacantLandFormActivity.class));
                                finish();
                            }
                        } else if (isResponseErrorMsg) {
                            AlertDialogUtils.showAlertCustomDialog(ViewPendingPropertyActivity.this, getResources().getString(R.string.unable_unlock_title), getResources().getString(R.string.unable_unlock_message));
                        }
                    } catch (Exception e) {
                        AlertDialogUtils.exceptionCustomDialog(this, e);
                    }
                    break;
                case 19: // show on map, the id GramSevakActionbar gives it
                    // Unlike the unlock path, the coordinates go into the PREV_ keys and
                    // IS_VIEW_TO_MAPS is set to true. The map opens on top without finishing this
                    // screen, so back returns here, and onHomeBackPress clears the flag.
                    preferenceHelper.put(PreferenceHelper.Key.IS_VIEW_TO_MAPS, true);
                    GeoLocationSharedPreference geoLocationPrefs = GeoLocationSharedPreference.getInstance();
                    geoLocationPrefs.put(GeoLocationSharedPreference.Key.PREV_GEO_LATTITUDE_KEY, binding.propertyLatitudeLabel.getText().toString());
                    geoLocationPrefs.put(GeoLocationSharedPreference.Key.PREV_GEO_LONGITUDE_KEY, binding.propertyLongitudeLabel.getText().toString());
                    startActivity(new Intent(ViewPendingPropertyActivity.this, MapsActivity.class));
                    break;
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
        // The super result is returned whether or not an item above was handled.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves the record on the disk IO executor and returns at once, so onClick carries on before
     * the insert or update has finished. Only SQLiteConstraintException sets exceptionFlag. Any
     * other exception is logged, sent to Crashlytics and shown in an error dialog, and the UI step
     * below is skipped.
     */
    private void saveInDb() {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reset on every run so a duplicate from an earlier attempt does not block a
                    // later save that succeeds.
                    exceptionFlag = false;
                    String image = PanchayatSevaUtilities.imageBase64Encode(PendingPropertiesSharedPreference.PENDING_PROPERTY_IMAGE);
                    String pendingPropertyID;
                    // In edit mode the id from the intent is used and also written back as
                    // PENDING_PROPERTY_ID_KEY. In survey mode the id must already be staged under
                    // that key by the screen that started the survey.
                    if (pendingPropPrefs.getBoolean(PendingPropertiesSharedPreference.Key.IS_PENDING_PROPERTY_EDIT_PAGE)) {
                        pendingPropertyID = PendingPropertyID;
                        pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.PENDING_PROPERTY_ID_KEY, pendingPropertyID);
                    } else {
                        pendingPropertyID = pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.PENDING_PROPERTY_ID_KEY);
                    }
                    String propertyType = pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.PROPERTY_TYPE);

                    PendingProperty pendingProperty = null;

                    // Three constructor shapes are used. Houses carry door number, apartment,
                    // category, site and land record fields. Vacant land carries ward and land
                    // categories. All other types carry name and category keys without a ward. The
                    // literal arguments, including "100", YARDS, the three false flags, the empty
                    // string and the final false, are the same on every save from this screen.
                    if (PendingPropertyType.HOUSE.name().equals(propertyType)) {
                        pendingProperty = new PendingProperty(pendingPropertyID, pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.PROPERTY_TYPE), pendingPropPrefs.getBoolean(PendingPropertiesSharedPreference.Key.HOUSE_OR_APARTMENT), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.APARTMENT_NAME), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.COMMUNITY_NAME), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.DOORNUMBER), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.STREET), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.WARD_NUMBER_KEY), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.LATITUDE), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.LONGITUDE), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.HOUSE_CATEGORY_KEY_PENDING), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.HOUSE_SUB_CATEGORY_KEY), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.SITE_LENGTH_KEY, ""), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.SITE_BREADTH_KEY, ""), "100", pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.LAND_SURVEY_NUMBER_PENDING), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.LAND_RECORD_TYPE_PENDING), LandMeasurementType.YARDS.name(), legalIssueValue, pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.PENDING_HOUSE_PARTITIONS_LIST, ""), image, DashboardPreference.getInstance().getString(DashboardPreference.Key.VILLAGE_NAME_), ContextPreferences.getInstance().getString(ContextPreferences.Key.VILLAGE_ID), false, false, false, pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.SURVEY_START_TIME), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.SURVEY_END_TIME), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.SURVEY_TIME), "", false);
                    } else if (PendingPropertyType.VACANT_LAND.name().equals(propertyType)) {
                        pendingProperty = new PendingProperty(pendingPropertyID, pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.PROPERTY_TYPE), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.NAME), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.PENDING_ADVERTISEMENT_CATEGORY_KEY), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.AUCTION_TYPE_KEY), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.PENDING_TRADE_CATEGORY_TYPE_KEY), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.PENDING_GOODS_TYPE_KEY), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.STREET), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.WARD_NUMBER_KEY), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.VACANT_LAND_CATEGORY), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.VACANT_LAND_SUB_CATEGORY), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.LATITUDE), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.LONGITUDE), image, DashboardPreference.getInstance().getString(DashboardPreference.Key.VILLAGE_NAME_), ContextPreferences.getInstance().getString(ContextPreferences.Key.VILLAGE_ID), false, false, false, pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.SURVEY_START_TIME), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.SURVEY_END_TIME), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.SURVEY_TIME), "", false);
                    } else {
                        pendingProperty = new PendingProperty(pendingPropertyID, pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.PROPERTY_TYPE), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.NAME), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.PENDING_ADVERTISEMENT_CATEGORY_KEY), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.AUCTION_TYPE_KEY), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.PENDING_TRADE_CATEGORY_TYPE_KEY), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.PENDING_GOODS_TYPE_KEY), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.STREET), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.VACANT_LAND_CATEGORY), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.VACANT_LAND_SUB_CATEGORY), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.LATITUDE), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.LONGITUDE), image, DashboardPreference.getInstance().getString(DashboardPreference.Key.VILLAGE_NAME_), ContextPreferences.getInstance().getString(ContextPreferences.Key.VILLAGE_ID), false, false, false, pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.SURVEY_START_TIME), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.SURVEY_END_TIME), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.SURVEY_TIME), "", false);
                    }

                    // The edit flag is read again here on the worker thread. Edit mode updates the
                    // existing row by its id, and every other mode inserts a new one.
                    if (pendingPropPrefs.getBoolean(PendingPropertiesSharedPreference.Key.IS_PENDING_PROPERTY_EDIT_PAGE)) {
                        mDb.pendingPropertyDao().updatePendingProperty(pendingProperty);
                    } else {
                        mDb.pendingPropertyDao().insertPendingProperty(pendingProperty);
                    }
                } catch (SQLiteConstraintException e) {
                    exceptionFlag = true;
                    exceptionMsg = e.getMessage();
                } catch (Exception e) {
                    Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    runOnUiThread(() -> AlertDialogUtils.exceptionCustomDialog(ViewPendingPropertyActivity.this, e));
                    return;
                }
                runOnUiThread(() -> {
                    try {
                        if (!exceptionFlag) {
                            // On success the list screen is started with NEW_TASK and CLEAR_TOP.
                            // If the list is already on the back stack, the screens above it are
                            // cleared, and this one finishes too.
                            Intent intent = new Intent(ViewPendingPropertyActivity.this, PendingPropertiesListActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();

                        } else if (exceptionMsg.contains(Constants.PENDING_PROPERTY_LATITUDE_LONGITUDE_CONSTRAINT)) {
                            AlertDialogUtils.showCustomDuplicateAlertDialog(ViewPendingPropertyActivity.this, getResources().getString(R.string.duplicate_found), PanchayatSevaUtilities.getSpannableString(getResources().getString(R.string.vacantland_with_geo_location_already_exists), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.LATITUDE) + "\n" + getResources().getString(R.string.and) + "\n" + pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.LONGITUDE), getResources().getString(R.string.already_exists)));

                        } else {
                            String propertyType = pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.PROPERTY_TYPE);
                            if (PendingPropertyType.HOUSE.name().equals(propertyType)) {
                                AlertDialogUtils.showCustomDuplicateAlertDialog(ViewPendingPropertyActivity.this, getResources().getString(R.string.duplicate_found), PanchayatSevaUtilities.getSpannableString(getResources().getString(R.string.door_number_already_exists), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.DOORNUMBER), getResources().getString(R.string.already_exists)));

                            } else {
                                AlertDialogUtils.showCustomDuplicateAlertDialog(ViewPendingPropertyActivity.this, getResources().getString(R.string.duplicate_found), PanchayatSevaUtilities.getSpannableStringForLockedProp(getResources().getString(R.string.property_name_already_exists), PendingPropertyType.getStringByEnum(pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.PROPERTY_TYPE)), getResources().getString(R.string.and) + " " + getResources().getString(R.string.property_name), pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.NAME), getResources().getString(R.string.already_exists)));
                            }
                        }
                    } catch (Exception e) {
                        AlertDialogUtils.exceptionCustomDialog(ViewPendingPropertyActivity.this, e);
                    }
                });
            }
        });
    }

    /**
     * Loads one row by id for view mode. The main layout is hidden and a loading indicator shown
     * until setPendingPropertyData finishes on the UI thread. The outer try only covers scheduling
     * the work; anything thrown inside the lambda is outside it.
     */
    private void getPendingPropertiesData(String pendingPropertyID) {
        try {
            binding.pendingPropViewMainLayout.setVisibility(View.GONE);
            CommonUtils.showLoading(this);
            AppExecutors.getInstance().diskIO().execute(() -> {
                PendingProperty pendingProperty = mDb.pendingPropertyDao().fetchPendingPropertyById(pendingPropertyID);
                // Both flags are set on the worker thread before the UI is updated. The edit menu
                // action reads them later on the main thread.
                isPendingPropertyDataSynced = pendingProperty.getDataSync();
                isPendingPropertyArchived = pendingProperty.getEncrypted();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            setPendingPropertyData(pendingProperty);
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
     * Fills the view from a loaded record and also copies its fields into pendingPropPrefs under
     * the keys initSurveyView and saveInDb read. A later edit pass therefore finds the record
     * already staged. It runs on the UI thread and ends by hiding the loading indicator.
     */
    private void setPendingPropertyData(PendingProperty pendingProperty) {
        try {

            PendingPropertyID = pendingProperty.getId();
            String imgValue = pendingProperty.getImage();
            // The stored photo is a Base64 string; it is decoded here and shown once the labels
            // are filled.
            byte[] decodedImage = PanchayatSevaUtilities.decodeBase64Image(imgValue);

            String propertyType = pendingProperty.getPropertyType();
            binding.propertyTypeLabel.setText(PendingPropertyType.getStringByEnum(propertyType));
            binding.propertyNameLabel.setText(pendingProperty.getName());
            binding.propertyStreetLabel.setText(pendingProperty.getStreetName());
            binding.propertyLatitudeLabel.setText(pendingProperty.getLatitude());
            binding.propertyLongitudeLabel.setText(pendingProperty.getLongitude());
            // The stored error text is parsed as JSON into key and value pairs. Each pair inflates
            // one row appended to the end of the message widget. A non-empty key and value maps
            // known codes to localized strings, and shows unknown values as they are. An empty
            // value shows the key, and an empty key with a value leaves the row's text unset. For
            // example, {"geoLat":"HouseProperty.form.geoLat.error"} shows the form latitude error
            // string.
            if (pendingProperty.getResponseErrorMsg() != null && !pendingProperty.getResponseErrorMsg().isEmpty()) {
                isResponseErrorMsg = true;
                String errorMsg = pendingProperty.getResponseErrorMsg();
                binding.pendingPropResponseMsgCardView.setVisibility(View.VISIBLE);
                PanchayatSevaUtilities.getMapFromJSON(errorMsg).forEach((key, value) -> {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View responseErrorMsgListView = inflater.inflate(R.layout.response_error_messgae_list_view, null);

                    binding.responseErrorMsgWidget.addView(responseErrorMsgListView, binding.responseErrorMsgWidget.getChildCount());
                    TextView errorMsgTextView = responseErrorMsgListView.findViewById(R.id.pendingPropResponseErrorMsgText);
                    if (!key.isEmpty() && !value.isEmpty()) {
                        switch (value) {
                            case "Ukey.failed":
                                errorMsgTextView.setText(getResources().getString(R.string.pending_property_name_unique_error));
                                break;
                            case "Ukey.failed.name":
                                errorMsgTextView.setText(getResources().getString(R.string.locked_prop_duplicate_error));
                                break;
                            case "Org.Survey.Locked.Error":
                                errorMsgTextView.setText(getResources().getString(R.string.org_survey_locked_error));
                                break;
                            case "HouseProperty.form.name.error":
                                errorMsgTextView.setText(getResources().getString(R.string.locked_prop_form_name_error));
                                break;
                            case "HouseProperty.form.location.error":
                                errorMsgTextView.setText(getResources().getString(R.string.locked_prop_form_location_error));
                                break;
                            case "HouseProperty.form.geoLat.error":
                                errorMsgTextView.setText(getResources().getString(R.string.form_latitude_error));
                                break;
                            case "HouseProperty.form.geoLng.error":
                                errorMsgTextView.setText(getResources().getString(R.string.form_longitude_error));
                                break;
                            default:
                                errorMsgTextView.setText(value);
                                break;
                        }
                    } else if (value.isEmpty()) {
                        errorMsgTextView.setText(key);
                    }
                });
            } else {
                binding.pendingPropResponseMsgCardView.setVisibility(View.GONE);
            }
            // The type is staged first because the unlock action and saveInDb both choose their
            // branch from this key.
            pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.PROPERTY_TYPE, propertyType);

            if (PendingPropertyType.HOUSE.name().equals(propertyType)) {
                pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.DOORNUMBER, pendingProperty.getDoorNumber());
                pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.HOUSE_CATEGORY_KEY_PENDING, pendingProperty.getHouseCategory());
                pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.WARD_NUMBER_KEY, pendingProperty.getWardNumber());

                // The site area goes through Validation.siteAreaConversions with the record's
                // measurement type. Length and breadth are kept only for LBW measurements and are
                // blanked for any other type, so a later save sends empty strings.
                String landMeasurement = pendingProperty.getLandMeasurementType();
                pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.LAND_MEASUREMENT_TYPE_PENDING, landMeasurement);
                String totalsiteArea = Validation.siteAreaConversions(pendingProperty.getSiteArea(), landMeasurement, true);
                if (LandMeasurementType.LBW.name().equals(landMeasurement)) {
                    pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.SITE_LENGTH_KEY, pendingProperty.getSiteLength());
                    pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.SITE_BREADTH_KEY, pendingProperty.getSiteBreadth());
                } else {
                    pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.SITE_LENGTH_KEY, "");
                    pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.SITE_BREADTH_KEY, "");
                }
                pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.SITE_AREA_KEY_PENDING, totalsiteArea);
                pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.LAND_SURVEY_NUMBER_PENDING, pendingProperty.getLandSurveyNumber());

                pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.LAND_RECORD_TYPE_PENDING, pendingProperty.getLandRecordType());
                pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.HOUSE_SUB_CATEGORY_KEY, pendingProperty.getHouseSubCategory());
                pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.PENDING_PROPERTY_ID_KEY, pendingProperty.getId());

                // The apartment flag is staged as a primitive boolean. A house has its apartment
                // and community names cleared to "". An apartment without a community name keeps
                // no community value from this record and has its row hidden.
                pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.HOUSE_OR_APARTMENT, pendingProperty.getApartment().booleanValue());
                if (pendingProperty.getApartment()) {
                    pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.APARTMENT_NAME, pendingProperty.getApartmentName());
                    if (pendingProperty.getCommunityName() != null && !Objects.equals(pendingProperty.getCommunityName(), "")) {
                        pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.COMMUNITY_NAME, pendingProperty.getCommunityName());
                    } else {
                        binding.communityNameLayout.setVisibility(View.GONE);
                    }
                } else {
                    pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.APARTMENT_NAME, "");
                    pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.COMMUNITY_NAME, "");
                }
            } else if (PendingPropertyType.AUCTION.name().equals(propertyType)) {
                pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.NAME, pendingProperty.getName());
                pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.AUCTION_TYPE_KEY, pendingProperty.getPendingAuctionCategory());
            } else if (PendingPropertyType.VACANT_LAND.name().equals(propertyType)) {
                pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.NAME, pendingProperty.getName());
                pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.WARD_NUMBER_KEY, pendingProperty.getWardNumber());
                String vacantLandCategory = pendingProperty.getVacantLandCategory();
                pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.VACANT_LAND_CATEGORY, vacantLandCategory);
                // The vacant land sub-category is staged only when non-empty; an empty one is not
                // written under that key here.
                if (!pendingProperty.getVacantLandSubCategory().isEmpty()) {
                    String vacantLandSubCategory = pendingProperty.getVacantLandSubCategory();
                    pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.VACANT_LAND_SUB_CATEGORY, vacantLandSubCategory);
                }
            } else if (PendingPropertyType.ADVERTISEMENT.name().equals(propertyType)) {
                pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.NAME, pendingProperty.getName());
                pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.PENDING_ADVERTISEMENT_CATEGORY_KEY, pendingProperty.getPendingAdvCategory());
            } else if (PendingPropertyType.KOLAGARAM.name().equals(propertyType)) {
                pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.NAME, pendingProperty.getName());
                pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.PENDING_GOODS_TYPE_KEY, pendingProperty.getPendingGoodsType());
            } else if (PendingPropertyType.TRADE_LICENSE.name().equals(propertyType)) {
                pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.NAME, pendingProperty.getName());
                pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.PENDING_TRADE_CATEGORY_TYPE_KEY, pendingProperty.getPendingTradeCategory());
            }
            // These common fields are staged for every type. The photo is stored under its
            // preference key as the Base64 string, separate from the static byte array
            // initSurveyView and saveInDb use.
            pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.STREET, pendingProperty.getStreetName());
            pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.LATITUDE, pendingProperty.getLatitude());
            pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.LONGITUDE, pendingProperty.getLongitude());
            pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.PENDING_PROPERTY_IMAGE, pendingProperty.getImage());

            if (PendingPropertyType.HOUSE.name().equals(propertyType)) {
                binding.houseOrApartmentLayout.setVisibility(View.VISIBLE);
            } else {
                binding.houseOrApartmentLayout.setVisibility(View.GONE);
            }

            // For houses the name label shows the door number and the ward row is shown. The land
            // survey number is staged again only when present, and the land record type check
            // reads the value just staged from the same record.
            if (PendingPropertyType.HOUSE.name().equals(propertyType)) {
                if (pendingProperty.getApartment()) {
                    binding.houseOrApartmentValueLabel.setText(getResources().getString(R.string.apartment));
                    binding.apartmentNameLayout.setVisibility(View.VISIBLE);
                    if (pendingProperty.getCommunityName() != null && !Objects.equals(pendingProperty.getCommunityName(), "")) {
                        binding.communityNameLayout.setVisibility(View.VISIBLE);
                        binding.communityNameValueLabel.setText(pendingProperty.getCommunityName());
                    } else {
                        binding.communityNameLayout.setVisibility(View.GONE);
                    }
                    binding.apartmentNameValueLabel.setText(pendingProperty.getApartmentName());
                } else {
                    binding.houseOrApartmentValueLabel.setText(getResources().getString(R.string.title_house));
                    binding.apartmentNameLayout.setVisibility(View.GONE);
                    binding.communityNameLayout.setVisibility(View.GONE);
                }

                binding.nameOrDoorNumber.setVisibility(View.GONE);
                binding.pendingAuctionCategoryLayout.setVisibility(View.GONE);
                binding.vacantLandCategoryLayout.setVisibility(View.GONE);
                binding.wardNumberWidget.setVisibility(View.VISIBLE);
                binding.vacantLandSubCategoryLayout.setVisibility(View.GONE);
                binding.pendingAdvCategoryLayout.setVisibility(View.GONE);
                binding.pendingKolCategoryLayout.setVisibility(View.GONE);
                binding.pendingTradeCategoryLayout.setVisibility(View.GONE);
                binding.propertyNameLabel.setText(pendingProperty.getDoorNumber());
                binding.wardNumberValueLabel.setText(pendingProperty.getWardNumber());
                String landSurveyNumber = pendingProperty.getLandSurveyNumber();
                if (landSurveyNumber != null && !landSurveyNumber.isEmpty()) {
                    pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.LAND_SURVEY_NUMBER_PENDING, pendingProperty.getLandSurveyNumber());
                    binding.pendingLandSurveyNumberLabel.setText(pendingProperty.getLandSurveyNumber());
                } else {
                    binding.landSurveyNumberLayout.setVisibility(View.GONE);
                }
                if (pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.LAND_RECORD_TYPE_PENDING) != null) {
                    binding.pendingLandRecordTypeValueLabel.setText(LandRecordType.getStringByEnum(pendingPropPrefs.getString(PendingPropertiesSharedPreference.Key.LAND_RECORD_TYPE_PENDING)));
                } else {
                    binding.landRecordTypeLayout.setVisibility(View.GONE);
                }
                String type = pendingProperty.getHouseCategory();
                String houseCategoryType = HouseCategoryType.getStringByEnum(pendingProperty.getHouseCategory());
                buildingCategory = pendingProperty.getHouseCategory();
                // The category label is filled before the null check; a null category then hides
                // the whole building category row instead of showing an empty label.
                binding.houseCategoryLabel.setText(houseCategoryType);

                if (buildingCategory != null) {
                    pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.HOUSE_CATEGORY_KEY_PENDING, pendingProperty.getHouseCategory());
                } else {
                    binding.buildingCategoryLayout.setVisibility(View.GONE);
                }
                // Only COMMERCIAL and EXEMPTION house categories get a sub-category row here;
                // every other category, CONCESSION included, hides it.
                if (HouseCategoryType.COMMERCIAL.name().equals(type)) {
                    binding.houseSubCategoryLayout.setVisibility(View.VISIBLE);
                    String commercialType = CommercialType.getStringByEnum(pendingProperty.getHouseSubCategory());
                    binding.houseSubCategoryValue.setText(commercialType);
                } else if (HouseCategoryType.EXEMPTION.name().equals(type)) {
                    binding.houseSubCategoryLayout.setVisibility(View.VISIBLE);
                    String exemptionTypeSubCategory = ExemptionType.getStringByEnum(pendingProperty.getHouseSubCategory());
                    binding.houseSubCategoryValue.setText(exemptionTypeSubCategory);
                } else {
                    binding.houseSubCategoryLayout.setVisibility(View.GONE);
                }
            } else if (PendingPropertyType.AUCTION.name().equals(propertyType)) {
                binding.doorNumber.setVisibility(View.GONE);
                binding.wardNumberWidget.setVisibility(View.GONE);
                binding.pendingHouseLayout.setVisibility(View.GONE);
                binding.vacantLandCategoryLayout.setVisibility(View.GONE);
                binding.vacantLandSubCategoryLayout.setVisibility(View.GONE);
                binding.pendingAdvCategoryLayout.setVisibility(View.GONE);
                binding.pendingKolCategoryLayout.setVisibility(View.GONE);
                binding.pendingTradeCategoryLayout.setVisibility(View.GONE);
                binding.auctionTypeLabel.setText(AuctionCategoryType.getStringByEnum(pendingProperty.getPendingAuctionCategory()));
            } else if (PendingPropertyType.VACANT_LAND.name().equals(propertyType)) {
                binding.doorNumber.setVisibility(View.GONE);
                binding.wardNumberWidget.setVisibility(View.VISIBLE);
                binding.pendingHouseLayout.setVisibility(View.GONE);
                binding.pendingAuctionCategoryLayout.setVisibility(View.GONE);
                binding.vacantLandCategoryLayout.setVisibility(View.VISIBLE);
                // The sub-category row is first made visible, then hidden again below unless the
                // land category is CONCESSION or EXEMPTION.
                binding.vacantLandSubCategoryLayout.setVisibility(View.VISIBLE);
                binding.pendingAdvCategoryLayout.setVisibility(View.GONE);
                binding.pendingKolCategoryLayout.setVisibility(View.GONE);
                binding.pendingTradeCategoryLayout.setVisibility(View.GONE);

                String vacantLandCategoryValue = pendingProperty.getVacantLandCategory();
                String vacantLandCategory = VacantLandCategory.getStringByEnum(vacantLandCategoryValue);
                binding.vacantLandCategoryLabel.setText(vacantLandCategory);
                binding.wardNumberValueLabel.setText(pendingProperty.getWardNumber());
                String vacantLandSubCategoryValue = "";

                if (!pendingProperty.getVacantLandSubCategory().isEmpty()) {
                    vacantLandSubCategoryValue = pendingProperty.getVacantLandSubCategory();
                }

                if (VacantLandCategory.CONCESSION.name().equals(vacantLandCategoryValue)) {
                    binding.vacantLandSubCategoryLayout.setVisibility(View.VISIBLE);
                    String vacantLandSubCategory = ConcessionCategory.getStringByEnum(vacantLandSubCategoryValue);
                    binding.vacantLandSubCategoryLabel.setText(vacantLandSubCategory);
                } else if (VacantLandCategory.EXEMPTION.name().equals(vacantLandCategoryValue)) {
                    binding.vacantLandSubCategoryLayout.setVisibility(View.VISIBLE);
                    String vacantLandSubCategory = ExemptionType.getStringByEnum(vacantLandSubCategoryValue);
                    binding.vacantLandSubCategoryLabel.setText(vacantLandSubCategory);
                } else {
                    binding.vacantLandSubCategoryLayout.setVisibility(View.GONE);
                }
            } else if (PendingPropertyType.ADVERTISEMENT.name().equals(propertyType)) {
                // Unlike initSurveyView, the advertisement, kolagaram and trade licence branches
                // here set their own category row visible explicitly.
                binding.pendingAdvCategoryLayout.setVisibility(View.VISIBLE);
                binding.pendingKolCategoryLayout.setVisibility(View.GONE);
                binding.pendingTradeCategoryLayout.setVisibility(View.GONE);
                binding.doorNumber.setVisibility(View.GONE);
                binding.pendingHouseLayout.setVisibility(View.GONE);
                binding.pendingAuctionCategoryLayout.setVisibility(View.GONE);
                binding.vacantLandCategoryLayout.setVisibility(View.GONE);
                binding.wardNumberWidget.setVisibility(View.GONE);
                binding.vacantLandSubCategoryLayout.setVisibility(View.GONE);
                binding.pendingAdvTypeLabel.setText(CategoryType.getStringByEnum(pendingProperty.getPendingAdvCategory()));
            } else if (PendingPropertyType.KOLAGARAM.name().equals(propertyType)) {
                binding.pendingAdvCategoryLayout.setVisibility(View.GONE);
                binding.pendingKolCategoryLayout.setVisibility(View.VISIBLE);
                binding.pendingTradeCategoryLayout.setVisibility(View.GONE);
                binding.doorNumber.setVisibility(View.GONE);
                binding.pendingHouseLayout.setVisibility(View.GONE);
                binding.pendingAuctionCategoryLayout.setVisibility(View.GONE);
                binding.vacantLandCategoryLayout.setVisibility(View.GONE);
                binding.wardNumberWidget.setVisibility(View.GONE);
                binding.vacantLandSubCategoryLayout.setVisibility(View.GONE);
                binding.goodsTypeLabel.setText(GoodsType.getStringByEnum(pendingProperty.getPendingGoodsType()));

            } else if (PendingPropertyType.TRADE_LICENSE.name().equals(propertyType)) {
                binding.pendingAdvCategoryLayout.setVisibility(View.GONE);
                binding.pendingKolCategoryLayout.setVisibility(View.GONE);
                binding.pendingTradeCategoryLayout.setVisibility(View.VISIBLE);
                binding.doorNumber.setVisibility(View.GONE);
                binding.pendingHouseLayout.setVisibility(View.GONE);
                binding.pendingAuctionCategoryLayout.setVisibility(View.GONE);
                binding.vacantLandCategoryLayout.setVisibility(View.GONE);
                binding.wardNumberWidget.setVisibility(View.GONE);
                binding.vacantLandSubCategoryLayout.setVisibility(View.GONE);
                binding.tradeTypeLabel.setText(TradeCategoryType.getStringByEnum(pendingProperty.getPendingTradeCategory()));
            } else {
                binding.doorNumber.setVisibility(View.GONE);
                binding.pendingHouseLayout.setVisibility(View.GONE);
                binding.pendingAuctionCategoryLayout.setVisibility(View.GONE);
                binding.vacantLandCategoryLayout.setVisibility(View.GONE);
                binding.wardNumberWidget.setVisibility(View.GONE);
                binding.vacantLandSubCategoryLayout.setVisibility(View.GONE);
            }

            binding.pendingPropertyCaptureImage.setImageBitmap(ImageUtility.byteArrayToBitmap(decodedImage));
            binding.surveyStartTimeValue.setText(pendingProperty.getSurveyStartTime());
            binding.surveyEndTimeValue.setText(pendingProperty.getSurveyEndTime());
            // The record's average survey time is staged as the running total, which
            // initSurveyView adds the edit duration to in edit mode.
            pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.TOTAL_SURVEY_TIME, pendingProperty.getAvgSurveyTime());

            // Reached only when every step above succeeded; after an exception the catch shows a
            // dialog instead, and these two steps do not run.
            CommonUtils.hideLoading();
            binding.pendingPropViewMainLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Opens the house form and closes this screen. It sets no preference flags, so the house form
     * sees whatever HouseSharedPreference already holds.
     */
    public void intentFromViewLockedPropToHouseForm() {
        startActivity(new Intent(this, HouseFormActivity.class));
        finish();

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.pendingFinishBtn && (pendingPropPrefs.getBoolean(PendingPropertiesSharedPreference.Key.IS_PENDING_PROPERTY_SURVEY_PAGE) || pendingPropPrefs.getBoolean(PendingPropertiesSharedPreference.Key.IS_PENDING_PROPERTY_EDIT_PAGE))) {
            // saveInDb returns before the write finishes, so the street list update and the
            // location reset below run whether the save later succeeds or hits a duplicate.
            saveInDb();

            // The street typed on the form is trimmed and compared exactly, so only a name not
            // already in the list is added. For example, [Main Road, Others] plus "Temple Street"
            // becomes [Main Road, Temple Street, Others], saved as "Main Road,Temple
            // Street,Others".
            String streetInputValue = preferenceHelper.getString(PreferenceHelper.Key.STREET_NAME_KEY);
            if (streetInputValue != null && !streetInputValue.isEmpty()) {
                streetInputValue = streetInputValue.trim();
                // New street names go before the "others" entry so it stays last
                int indexOfOthers = streetNamesList.indexOf(getString(R.string.others));
                if (!streetNamesList.contains(streetInputValue)) {
                    if (indexOfOthers >= 0) {
                        streetNamesList.add(indexOfOthers, streetInputValue);
                    } else {
                        streetNamesList.add(streetInputValue);
                    }

                    // The join uses a bare comma, matching the split-and-trim in onCreate. A
                    // street name that itself contains a comma comes back as two entries on the
                    // next load.
                    StringBuilder streetNamesListString = new StringBuilder();

                    for (String name : streetNamesList) {
                        if (streetNamesListString.length() > 0) {
                            streetNamesListString.append(",");
                        }
                        streetNamesListString.append(name);
                    }
                    // The same joined string is written to both PreferenceHelper and
                    // ContextPreferences so the two stores hold one list.
                    preferenceHelper.put(PreferenceHelper.Key.STREET_NAMES_STRING, streetNamesListString.toString());
                    contextPreferences.put(ContextPreferences.Key.STREET_NAMES_LIST, streetNamesListString.toString());
                }
            }
            // Cleared after every finish in survey or edit mode so the next survey has to capture
            // a location again.
            preferenceHelper.put(PreferenceHelper.Key.IS_LOCATION_CAPTURED, false);
        }
    }

    /**
     * Only the finish button is wired up. It runs early in onCreate, before pendingPropPrefs is
     * assigned, which works because clicks cannot arrive until onCreate has returned on the main
     * thread.
     */
    private void initButtonClickListeners() throws ActivityException {
        try {
            binding.pendingFinishBtn.setOnClickListener(this);
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }
}
