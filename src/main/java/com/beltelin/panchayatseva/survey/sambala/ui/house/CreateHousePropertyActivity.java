/*
 * Shows one surveyed house with its buildings (partitions), owner citizens and resident families,
 * either read-only or in a create/edit mode chosen by flags in HouseSharedPreference. onCreate
 * picks the mode and calls four setup methods. Each setup method attaches an empty adapter to a
 * RecyclerView, starts a load on the AppExecutors disk executor, and posts the results back with
 * runOnUiThread. The loaded houseFamily record is shared state: the owner and partition loaders,
 * the click handlers and the three delete dialogs all read it. Deletes write to the local database
 * in the background and then relaunch this activity so every list reloads from storage.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.house;

import static com.beltelin.panchayatseva.survey.sambala.commons.GramSevakActionbar.setEditOptionMenu;
import static com.beltelin.panchayatseva.survey.sambala.commons.GramSevakActionbar.setInfoItemOption;
import static com.beltelin.panchayatseva.survey.sambala.constants.Constants.HOUSE_BUILDING_NUMBER;
import static com.beltelin.panchayatseva.survey.sambala.constants.Constants.OWNER_CITIZEN_ID;
import static com.beltelin.panchayatseva.survey.sambala.constants.Constants.PARTITION_ID;
import static com.beltelin.panchayatseva.survey.sambala.ui.house.HouseSharedPreference.Key.HOUSE_CITIZEN_AID;
import static com.beltelin.panchayatseva.survey.sambala.ui.house.HouseSharedPreference.Key.HOUSE_ID;
import static com.beltelin.panchayatseva.survey.sambala.ui.house.HouseSharedPreference.Key.IS_CREATE_HOUSE_PROPERTY;
import static com.beltelin.panchayatseva.survey.sambala.ui.house.HouseSharedPreference.Key.IS_EDIT_HOUSE_PROPERTY;
import static com.beltelin.panchayatseva.survey.sambala.ui.house.HouseSharedPreference.Key.IS_HOUSE_ARCHIVED;
import static com.beltelin.panchayatseva.survey.sambala.ui.house.HouseSharedPreference.Key.IS_HOUSE_CREATE_PAGE;
import static com.beltelin.panchayatseva.survey.sambala.ui.house.HouseSharedPreference.Key.IS_HOUSE_CREATE_PROPETY_VIEW;
import static com.beltelin.panchayatseva.survey.sambala.ui.house.HouseSharedPreference.Key.IS_HOUSE_EDIT_PAGE;
import static com.beltelin.panchayatseva.survey.sambala.ui.house.HouseSharedPreference.Key.IS_HOUSE_ENCRYPTED;
import static com.beltelin.panchayatseva.survey.sambala.ui.house.HouseSharedPreference.Key.IS_HOUSE_UPLOADED;
import static com.beltelin.panchayatseva.survey.sambala.ui.house.HouseSharedPreference.Key.IS_HOUSE_VIEW_PAGE;
import static com.beltelin.panchayatseva.survey.sambala.ui.house.HouseSharedPreference.Key.IS_VIEW_HOUSE_PROPERTY;
import static com.beltelin.panchayatseva.survey.sambala.ui.house.HouseSharedPreference.Key.SITE_AREA_KEY;
import static com.beltelin.panchayatseva.survey.sambala.ui.house.HouseSharedPreference.Key.SURVEY_END_TIME;
import static com.beltelin.panchayatseva.survey.sambala.ui.house.HouseSharedPreference.Key.SURVEY_PENDING_KEY;
import static com.beltelin.panchayatseva.survey.sambala.ui.house.HouseSharedPreference.Key.SURVEY_START_TIME;
import static com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils.exceptionCustomDialog;
import static com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils.showAlertOkDialog;
import static com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities.displayCurrentTime;
import static com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities.getDateTime;
import static com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper.PARTITIONS_FROM_HOUSE_PROPERTY;
import static com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper.PARTITION_CREATE_PAGE;
import static com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper.PARTITION_EDIT_PAGE;
import static com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper.PARTITION_VIEW_PAGE;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityCreateHousePropertyBinding;
import com.beltelin.panchayatseva.survey.sambala.api.dto.citizen.CitizenModel;
import com.beltelin.panchayatseva.survey.sambala.api.dto.family.FamilyModel;
import com.beltelin.panchayatseva.survey.sambala.api.dto.house.HouseModel;
import com.beltelin.panchayatseva.survey.sambala.api.dto.house.HousePartitionsModel;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.commons.adapter.DividerItemDecoration;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.Citizen;
import com.beltelin.panchayatseva.survey.sambala.model.dao.family.Family;
import com.beltelin.panchayatseva.survey.sambala.model.dao.family.FamilyCitizen;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.House;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.HouseCategoryType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.HouseFamily;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.HousePartitions;
import com.beltelin.panchayatseva.survey.sambala.ui.citizen.CitizenSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.family.CreateFamilyActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.family.FamilyAdapter;
import com.beltelin.panchayatseva.survey.sambala.ui.family.FamilySharedPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.housePartitions.HousePartitionAdapter;
import com.beltelin.panchayatseva.survey.sambala.ui.housePartitions.HousePartitionsSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.housePartitions.ViewHousePartitionsActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.maps.GeoLocationSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeSet;

/**
 * Implements View.OnClickListener so the add-house, add-households, add-building, add-owner and
 * done buttons all go through the single onClick switch. Per-row clicks and deletes are handled by
 * listeners registered on each adapter in the setup methods.
 */
public class CreateHousePropertyActivity extends BaseActivity implements View.OnClickListener {

    private AppDatabase mDb;
    private FamilySharedPreference familyPrefs;
    /**
     * Each setup method overwrites this field with a new LinearLayoutManager. Every RecyclerView
     * keeps the instance it was given, so the field only refers to the last one created.
     */
    LinearLayoutManager mLayoutManager;
    FamilyAdapter familyAdapter;
    HouseAdapter houseAdapter;
    HousePartitionAdapter houseBuildingsAdapter;
    OwnerCitizenAdapter ownerCitizenAdapter;
    private HouseSharedPreference housePrefs;
    private HouseOwnerSharedPreference houseOwnerSharedPreference;
    /**
     * Rebuilt on the UI thread by getFamilyFromDB and stays null until that load posts back. The
     * family row click handler indexes into it by the clicked child's layout position.
     */
    ArrayList<FamilyModel> familyModelArrayList;
    /**
     * Filled on the UI thread by getHousePartitionsFromDB in the same order as the partition
     * adapter. The building row click handler looks up the tapped partition here by adapter
     * position.
     */
    List<HousePartitionsModel> housePartitionsModelList;
    ActivityCreateHousePropertyBinding binding;
    ArrayList<HouseModel> houseModelArrayList;
    /**
     * Request code passed to startActivityForResult when a building row is opened in
     * ViewHousePartitionsActivity.
     */
    private final int HOUSE_PARTITIONS_REQUEST = 989;
    /**
     * Starts empty and is read only by onHomeBackPress, which warns instead of leaving when this
     * list has entries but familyModelArrayList is empty.
     */
    ArrayList<FamilyModel> otherFamiliesArrayList = new ArrayList<>();
    /**
     * Owner rows shown in rvListHouseOwners. getHouseOwnersDataFromDB replaces it, and the owner
     * row click handler reads it by position to get the citizen id passed to
     * ViewHouseOwnerActivity.
     */
    ArrayList<CitizenModel> citizenModelArrayList = new ArrayList<>();
    private static final String TAG = "Create House Property";
    /**
     * Owners parsed from the house's owners JSON. It is shared between the owner loader and the
     * owner delete dialog, which removes one entry and serialises the rest back to the house.
     */
    List<Citizen> ownerCitizenList;
    /**
     * The house and its families, loaded on the disk executor by getDataFromHouseDB. It is null
     * until that load finishes or when no house matches the id. onClick, onOptionsItemSelected and
     * the owner and partition loaders depend on it.
     */
    HouseFamily houseFamily;
    String swipedItemId, surveyStatus;
    Family otherFamilyObject, ownerFamilyObj;

    private RadioButton surveyPendingYesOrNo;
    List<String> plinthAreaList;
    /**
     * Copied from the loaded house. onOptionsItemSelected uses these two flags to refuse switching
     * to edit mode for a synced or archived house.
     */
    private boolean isHouseDataSync = false;
    private boolean isHouseArchived = false;
    /**
     * Number of families linked to this house, set by getFamilyFromDB. The add-households button
     * allows a new family only while this is below 15.
     */
    Integer numberOfFamilies = 0;
    /**
     * Number of buildings stored for the house, read by getHousePartitionsFromDB. Adding a
     * building stores buildingCount + 1 as the next partition count, and an apartment with at
     * least one building hides the add-building button.
     */
    private int buildingCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCreateHousePropertyBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        // Any exception during setup, including a missing action bar caught by requireNonNull, is
        // shown in a dialog instead of crashing the screen.
        try {
            mDb = AppDatabase.getInstance();
            housePrefs = HouseSharedPreference.getInstance();
            familyPrefs = FamilySharedPreference.getInstance();
            houseOwnerSharedPreference = HouseOwnerSharedPreference.getInstance();
            // Page flags left over from earlier house, family and citizen screens are cleared
            // before the mode is read. This stops another screen's create/edit/view state from
            // leaking into this one.
            resetHouseFamilyCitizenPrefs();
            // Read-only mode shows the survey-pending value as text, hides the edit widget and the
            // add-building button, and loads all four lists. The lists load only when a house id
            // is stored.
            if (housePrefs.getBoolean(IS_VIEW_HOUSE_PROPERTY)) {
                Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.title_house));
                binding.addHouseLabel.setText(getResources().getString(R.string.title_house));
                binding.addHousehouldsLabel.setText(getResources().getString(R.string.households));
                binding.houseSurveyPendingWidgetNormalView.setVisibility(View.VISIBLE);
                binding.houseSurveyPendingWidgetEditView.setVisibility(View.GONE);
                binding.createHouseBuildings.setVisibility(View.GONE);
                String houseId = housePrefs.getString(HOUSE_ID);
                if (houseId != null) {
                    setupHouseListView(houseId);
                    setupOwnerFamily(houseId);
                    setuphouseBuildings(houseId);
                    setupHouseOwnerListView(houseId);
                }
            } else if (housePrefs.getBoolean(IS_CREATE_HOUSE_PROPERTY) || housePrefs.getBoolean(IS_EDIT_HOUSE_PROPERTY)) {
                Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.create_house));
                binding.addHouseLabel.setText(getResources().getString(R.string.add_house));
                binding.addHousehouldsLabel.setText(getResources().getString(R.string.add_owner_family));
                binding.createHouse.setVisibility(View.VISIBLE);
                binding.createHouseBuildings.setVisibility(View.VISIBLE);
                binding.createHouseOwners.setVisibility(View.VISIBLE);
                binding.createHouseholds.setVisibility(View.VISIBLE);
                binding.houseSurveyPendingWidgetNormalView.setVisibility(View.GONE);
                binding.houseSurveyPendingWidgetEditView.setVisibility(View.VISIBLE);
                // HOUSE_ID may be null here. setuphouseBuildings and setupOwnerFamily then show a
                // house-id-null alert instead of loading, while the house and owner loaders simply
                // find nothing.
                setupHouseListView(housePrefs.getString(HOUSE_ID));
                setuphouseBuildings(housePrefs.getString(HOUSE_ID));
                setupOwnerFamily(housePrefs.getString(HOUSE_ID));
                setupHouseOwnerListView(housePrefs.getString(HOUSE_ID));
                // The survey start time is recorded only in create/edit mode. doneActionMenu pairs
                // it with SURVEY_END_TIME.
                housePrefs.put(SURVEY_START_TIME, displayCurrentTime(getDateTime()));
            }
            // Runs after the mode branches so the click listeners and the radio group's initial
            // value apply in every mode. In view mode the radio group is hidden but is still set
            // from SURVEY_PENDING_KEY.
            basicUIRender();
        } catch (Exception exception) {
            exceptionCustomDialog(CreateHousePropertyActivity.this, exception);
        }
    }

    /**
     * Resets the create/edit/view flags for house pages and family properties and wipes all
     * citizen preferences. A failure is reported in a dialog rather than thrown, despite the
     * declared ActivityException.
     */
    private void resetHouseFamilyCitizenPrefs() throws ActivityException {
        try {
            housePrefs.put(HouseSharedPreference.Key.IS_HOUSE_CREATE_PAGE, false);
            housePrefs.put(HouseSharedPreference.Key.IS_HOUSE_EDIT_PAGE, false);
            housePrefs.put(HouseSharedPreference.Key.IS_HOUSE_VIEW_PAGE, false);
            familyPrefs.put(FamilySharedPreference.Key.IS_VIEW_FAMILY_PROPERTY, false);
            familyPrefs.put(FamilySharedPreference.Key.IS_EDIT_FAMILY_PROPERTY, false);
            familyPrefs.put(FamilySharedPreference.Key.IS_CREATE_FAMILY_PROPERTY, false);
            // Clears the whole citizen preference store, not single keys, so any half-filled
            // citizen form data from a previous screen is dropped.
            CitizenSharedPreference.getInstance().clear();
        } catch (Exception exception) {
            exceptionCustomDialog(CreateHousePropertyActivity.this, exception);
        }
    }

    /**
     * Wires every button to onClick, attaches the survey-pending rule to the radio group, and
     * selects the radio button that matches the stored SURVEY_PENDING_KEY.
     */
    private void basicUIRender() throws ActivityException {
        try {
            binding.addHouseholdsLayout.setVisibility(View.VISIBLE);
            binding.createHouse.setOnClickListener(this);
            binding.createHouseholds.setOnClickListener(this);
            binding.createHouseBuildings.setOnClickListener(this);
            binding.createHouseOwners.setOnClickListener(this);
            binding.houseDoneBtn.setOnClickListener(this);
            // Choosing Yes marks the survey pending. Choosing No is accepted only if the house
            // already has at least one partition and at least one owner; otherwise a warning is
            // shown and the selection is forced back to Yes, so SURVEY_PENDING_KEY is never false
            // for a house lacking either.
            binding.surveyPendingRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    String unexpectedErrorMessage = "An unexpected error occurred";
                    int selectedID = radioGroup.getCheckedRadioButtonId();
                    // The checked radio button is looked up on each change because its label is
                    // compared with Constants.YES and Constants.NO to decide the branch.
                    surveyPendingYesOrNo = (RadioButton) findViewById(selectedID);
                    binding.houseSurveyPendingWidgetEditView.setBackground(ContextCompat.getDrawable(CreateHousePropertyActivity.this, R.drawable.green_line_bg));
                    // Only create/edit mode writes SURVEY_PENDING_KEY. In view mode, checking a
                    // button only changes the widget background.
                    if (housePrefs.getBoolean(IS_CREATE_HOUSE_PROPERTY) || housePrefs.getBoolean(IS_EDIT_HOUSE_PROPERTY)) {
                        if (surveyPendingYesOrNo.getText().equals(Constants.YES)) {
                            housePrefs.put(SURVEY_PENDING_KEY, true);
                        } else if (surveyPendingYesOrNo.getText().equals(Constants.NO) && houseFamily != null && houseFamily.house != null) {
                            String housePartitionStr = houseFamily.house.getPartitions();
                            String housePropertyOwnerStr = houseFamily.house.getOwners();
                            Gson gson = new Gson();
                            List<HousePartitions> housePartitionsList = null;
                            List<Citizen> housePropertyOwnersList = null;

                            try {
                                // A malformed partitions JSON is logged and leaves the list null,
                                // which the check below treats the same as having no partitions.
                                housePartitionsList = gson.fromJson(housePartitionStr, new TypeToken<List<HousePartitions>>() {}.getType());
                            } catch (JsonSyntaxException ex) {
                                String errorMessage = (ex.getMessage() != null) ? ex.getMessage() : "An unexpected error occurred";
                                Log.i(TAG, errorMessage, ex);
                            }

                            // Owners may be stored as a JSON array of citizens or as a single
                            // citizen object, so the first non-blank character picks the parse.
                            // Text starting with anything else leaves the list null, which counts
                            // as no owners.
                            if (housePropertyOwnerStr != null && !housePropertyOwnerStr.isEmpty()) {
                                if (housePropertyOwnerStr.trim().startsWith("[")) {
                                    try {
                                        housePropertyOwnersList = gson.fromJson(housePropertyOwnerStr, new TypeToken<List<Citizen>>() {}.getType());
                                    } catch (JsonSyntaxException ex) {
                                        String errorMessage = (ex.getMessage() != null) ? ex.getMessage() : unexpectedErrorMessage;
                                        Log.i(TAG, errorMessage, ex);
                                    }
                                } else if (housePropertyOwnerStr.trim().startsWith("{")) {
                                    try {
                                        Citizen housePropertyOwner = gson.fromJson(housePropertyOwnerStr, Citizen.class);
                                        housePropertyOwnersList = new ArrayList<>();
                                        housePropertyOwnersList.add(housePropertyOwner);
                                    } catch (JsonSyntaxException ex) {
                                        String errorMessage = (ex.getMessage() != null) ? ex.getMessage() : unexpectedErrorMessage;
                                        Log.i(TAG, errorMessage, ex);
                                    }
                                }
                            }

                            // Partitions are checked before owners, so a house missing both shows
                            // only the create-partition warning.
                            if (housePartitionsList == null || housePartitionsList.isEmpty()) {
                                try {
                                    showAlertOkDialog(CreateHousePropertyActivity.this, getResources().getString(R.string.create_partition
                                    ), getResources().getString(R.string.create_partiton_message), getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg), getResources().getDrawable(R.drawable.btn_rounded_red), R.drawable.warning_icon);
                                    // Checking Yes from inside the listener fires it again with
                                    // Yes selected, which also stores true. The explicit put that
                                    // follows keeps the stored value correct either way.
                                    binding.surveyPendingRadiogroup.check(R.id.survey_pending_yes);
                                    housePrefs.put(SURVEY_PENDING_KEY, true);
                                } catch (ActivityException e) {
                                    throw new RuntimeException(e);
                                }
                            } else if (housePropertyOwnersList == null || housePropertyOwnersList.isEmpty()) {
                                try {
                                    showAlertOkDialog(CreateHousePropertyActivity.this, getResources().getString(R.string.create_owner), getResources().getString(R.string.create_owner_message), getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg), getResources().getDrawable(R.drawable.btn_rounded_red), R.drawable.warning_icon);
                                    binding.surveyPendingRadiogroup.check(R.id.survey_pending_yes);
                                    housePrefs.put(SURVEY_PENDING_KEY, true);
                                } catch (ActivityException e) {
                                    throw new RuntimeException(e);
                                }
                            } else {
                                // Reached only when both lists parsed to non-empty values, for
                                // example one partition and one owner, so the survey can be marked
                                // complete.
                                housePrefs.put(SURVEY_PENDING_KEY, false);
                            }
                        }
                    }
                }
            });

            // Calling check here triggers the listener above whenever it changes the selection, so
            // the stored value goes through the same rules on screen load.
            if (housePrefs.getBoolean(SURVEY_PENDING_KEY)) {
                binding.surveyPendingRadiogroup.check(R.id.survey_pending_yes);
            } else {
                binding.surveyPendingRadiogroup.check(R.id.survey_pending_no);
            }
        } catch (Exception exception) {
            exceptionCustomDialog(CreateHousePropertyActivity.this, exception);
        }
    }

    /**
     * Back navigation is blocked with a warning when other families exist but no owner family is
     * listed. Otherwise the activity opens HouseListingActivity and finishes itself.
     */
    @Override
    public void onHomeBackPress() {
        try {
            // otherFamiliesArrayList is checked first, so the empty-family check on
            // familyModelArrayList is reached only when other families are present.
            if (!otherFamiliesArrayList.isEmpty() && familyModelArrayList.isEmpty()) {
                showAlertOkDialog(CreateHousePropertyActivity.this, getResources().getString(R.string.create_owner_family), getResources().getString(R.string.create_owner_family_message), getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg), getResources().getDrawable(R.drawable.btn_rounded_red), R.drawable.warning_icon);
            } else {
                // A fresh HouseListingActivity is started before finishing, so the user returns to
                // the list screen rather than whatever was below in the back stack.
                Intent intent = new Intent(this, HouseListingActivity.class);
                startActivity(intent);
                finish();
            }
        } catch (Exception exception) {
            exceptionCustomDialog(CreateHousePropertyActivity.this, exception);
        }
    }

    /**
     * The hardware back key runs the same logic as the action bar home button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeBackPress();
        }
        // The back key event is still passed to the superclass after onHomeBackPress has run.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the single-row house list. The adapter starts empty and getDataFromHouseDB fills it
     * later from the disk executor. A row click marks the house view page and opens
     * ViewHouseDataActivity with the house id.
     */
    private void setupHouseListView(String houseId) throws ActivityException {
        try {
            mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setOrientation(RecyclerView.VERTICAL);
            binding.rvHouseList.setLayoutManager(mLayoutManager);
            binding.rvHouseList.setItemAnimator(new DefaultItemAnimator());
            // The adapter is created empty and attached only after the background load posts back,
            // so the list is blank until then.
            houseAdapter = new HouseAdapter(new ArrayList<HouseModel>(), this);
            Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.divider_drawable);
            binding.rvHouseList.addItemDecoration(new DividerItemDecoration(dividerDrawable));
            getDataFromHouseDB(houseId);
            houseAdapter.setClickListener(new HouseAdapter.OnClickListener() {
                @Override
                public void onClick(int itemId) {
                    housePrefs.put(IS_HOUSE_VIEW_PAGE, true);
                    housePrefs.put(IS_HOUSE_CREATE_PAGE, false);
                    housePrefs.put(IS_HOUSE_EDIT_PAGE, false);
                    // itemId is used as an index into houseModelArrayList, which holds at most the
                    // one house loaded by getDataFromHouseDB.
                    HouseModel houseModelObj = houseModelArrayList.get(itemId);
                    Intent houseIntent = new Intent(CreateHousePropertyActivity.this, ViewHouseDataActivity.class);
                    houseIntent.putExtra(Constants.HOUSE_ID, houseModelObj.getId());
                    startActivity(houseIntent);
                }
            });
        } catch (Exception exception) {
            exceptionCustomDialog(CreateHousePropertyActivity.this, exception);
        }
    }

    /**
     * Builds the owner list. Row clicks open ViewHouseOwnerActivity in view mode. Delete requests
     * are allowed only while the house is not synced and otherwise show an unable-to-delete alert.
     */
    private void setupHouseOwnerListView(String houseId) throws ActivityException {
        try {
            mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setOrientation(RecyclerView.VERTICAL);
            binding.rvListHouseOwners.setLayoutManager(mLayoutManager);
            binding.rvListHouseOwners.setItemAnimator(new DefaultItemAnimator());
            // Rows are added later by getHouseOwnersDataFromDB from the JSON stored on the house
            // record.
            ownerCitizenAdapter = new OwnerCitizenAdapter(new ArrayList<CitizenModel>());
            Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.divider_drawable);
            binding.rvListHouseOwners.addItemDecoration(new DividerItemDecoration(dividerDrawable));
            // The owner loader reads houseFamily rather than querying by id, so owners appear only
            // if the house record is already loaded when its UI task runs.
            getHouseOwnersDataFromDB(houseId);
            ownerCitizenAdapter.setClickListener(new OwnerCitizenAdapter.OnClickListener() {
                @Override
                public void onClick(int itemId) {
                    houseOwnerSharedPreference.put(HouseOwnerSharedPreference.Key.OWNER_VIEW_PAGE, true);
                    houseOwnerSharedPreference.put(HouseOwnerSharedPreference.Key.OWNER_CREATE_PAGE, false);
                    houseOwnerSharedPreference.put(HouseOwnerSharedPreference.Key.OWNER_EDIT_PAGE, false);
                    CitizenModel citizenModelObj = citizenModelArrayList.get(itemId);
                    Intent ownerIntent = new Intent(CreateHousePropertyActivity.this, ViewHouseOwnerActivity.class);
                    ownerIntent.putExtra(OWNER_CITIZEN_ID, citizenModelObj.getId());
                    startActivity(ownerIntent);
                }
            });
            // The position comes from the adapter, and the matching CitizenModel is passed to the
            // confirmation dialog, which performs the actual removal.
            ownerCitizenAdapter.setDeleteClickListener(new OwnerCitizenAdapter.OnDeleteClickListener() {
                @Override
                public void onDeleteClick(int position) {
                    CitizenModel deleteItem = ownerCitizenAdapter.getItem(position);
                    // Dereferences houseFamily.house, so this handler assumes the house was loaded
                    // before any owner row could exist.
                    if (!houseFamily.house.getDataSync()) {
                        deleteWarnDialogForOwner(deleteItem, position);
                    } else {
                        try {
                            showAlertOkDialog(CreateHousePropertyActivity.this, getResources().getString(R.string.unable_to_delete_title), getResources().getString(R.string.unable_to_delete_msg), getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg), getResources().getDrawable(R.drawable.btn_rounded_red), R.drawable.warning_icon);
                        } catch (ActivityException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception exception) {
            exceptionCustomDialog(CreateHousePropertyActivity.this, exception);
        }
    }

    /**
     * Blanks the family form's stored choices so CreateFamilyActivity opens with no crop, water,
     * scheme, ration card, connection or Aadhaar count preselected.
     */
    public void clearSpinnerValues() {
        familyPrefs.put(FamilySharedPreference.Key.PRIMARY_CROP, "");
        familyPrefs.put(FamilySharedPreference.Key.FARM_WATER_KEY, "");
        familyPrefs.put(FamilySharedPreference.Key.HOUSE_SCHEME_TYPE, "");
        familyPrefs.put(FamilySharedPreference.Key.RATION_CARD, "");
        familyPrefs.put(FamilySharedPreference.Key.DRINKING_WATER_KEY, "");
        familyPrefs.put(FamilySharedPreference.Key.NO_AADHAAR_COUNT, "");
        familyPrefs.put(FamilySharedPreference.Key.LPG_CONNECTION_KEY, "");
        familyPrefs.put(FamilySharedPreference.Key.POWER_CONNECTION_KEY, "");
        // The job card selection is reset to -1 rather than an empty string because this key holds
        // an integer.
        familyPrefs.put(FamilySharedPreference.Key.SELECTED_JOB_CARD_ID, -1);
    }

    /**
     * Dispatches the five buttons by view id. The households, owners and buildings buttons, and
     * Done, first require houseFamily to be loaded, and the three add actions also refuse a house
     * already synced.
     */
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.create_house:
                    // Sets the page flags HouseFormActivity reads to start in create mode. It also
                    // resets the partition count and clears stored geolocation so the new house
                    // starts with no partitions and no coordinates.
                    housePrefs.put(IS_HOUSE_VIEW_PAGE, false);
                    housePrefs.put(IS_HOUSE_CREATE_PAGE, true);
                    housePrefs.put(IS_HOUSE_EDIT_PAGE, false);
                    housePrefs.put(HouseSharedPreference.Key.PARTITION_COUNT, 0);
                    GeoLocationSharedPreference.getInstance().clear();
                    Intent houseFormIntent = new Intent(this, HouseFormActivity.class);
                    startActivity(houseFormIntent);
                    break;
                case R.id.create_households:
                    // Without a loaded house there is nothing to attach a family to, so the user
                    // is asked to create the house first.
                    if (houseFamily == null) {
                        showAlertOkDialog(CreateHousePropertyActivity.this, getResources().getString(R.string.create_house), getResources().getString(R.string.create_house_message), getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg), getResources().getDrawable(R.drawable.btn_rounded_red), R.drawable.warning_icon);
                    } else {
                        // A synced house cannot be changed here, so the unable-to-edit alert is
                        // shown instead.
                        if (!houseFamily.house.getDataSync()) {
                            // The cap counts families already loaded for this house. With 14 a
                            // 15th may be added; with 15 the limit alert appears.
                            if (numberOfFamilies < 15) {
                                familyPrefs.put(FamilySharedPreference.Key.IS_VIEW_FAMILY_PROPERTY, false);
                                familyPrefs.put(FamilySharedPreference.Key.IS_EDIT_FAMILY_PROPERTY, false);
                                familyPrefs.put(FamilySharedPreference.Key.IS_CREATE_FAMILY_PROPERTY, true);
                                familyPrefs.put(FamilySharedPreference.Key.HEAD_DETAILS, null);
                                Intent createFamily = new Intent(this, CreateFamilyActivity.class);
                                // Marks the family form as reached from this house screen, and the
                                // empty FAMILY_ID_KEY signals that no existing family is being
                                // edited.
                                familyPrefs.put(FamilySharedPreference.Key.IS_FROM_ADD_OWNER_FAMILY, true);
                                familyPrefs.put(FamilySharedPreference.Key.FAMILY_ID_KEY, "");
                                clearSpinnerValues();
                                startActivity(createFamily);
                            } else {
                                showAlertOkDialog(CreateHousePropertyActivity.this, getResources().getString(R.string.number_of_families_limit), getResources().getString(R.string.number_of_families_limit_msg), getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg), getResources().getDrawable(R.drawable.btn_rounded_red), R.drawable.warning_icon);
                            }
                        } else {
                            showAlertOkDialog(CreateHousePropertyActivity.this, getResources().getString(R.string.unable_edit_title), getResources().getString(R.string.unable_edit_message), getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg), getResources().getDrawable(R.drawable.btn_rounded_red), R.drawable.warning_icon);
                        }
                    }
                    break;
                case R.id.create_house_owners:
                    if (houseFamily == null) {
                        showAlertOkDialog(CreateHousePropertyActivity.this, getResources().getString(R.string.create_house), getResources().getString(R.string.create_house_message), getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg), getResources().getDrawable(R.drawable.btn_rounded_red), R.drawable.warning_icon);
                    } else {
                        if (!houseFamily.house.getDataSync()) {
                            // The owner screen gets the current house id through its own
                            // preference store, with its page flags set to create mode.
                            houseOwnerSharedPreference.put(HouseOwnerSharedPreference.Key.HOUSE_ID, housePrefs.getString(HOUSE_ID));
                            houseOwnerSharedPreference.put(HouseOwnerSharedPreference.Key.OWNER_VIEW_PAGE, false);
                            houseOwnerSharedPreference.put(HouseOwnerSharedPreference.Key.OWNER_CREATE_PAGE, true);
                            houseOwnerSharedPreference.put(HouseOwnerSharedPreference.Key.OWNER_EDIT_PAGE, false);
                            Intent houseOwners = new Intent(this, HouseOwnersActivity.class);
                            startActivity(houseOwners);
                        } else {
                            showAlertOkDialog(CreateHousePropertyActivity.this, getResources().getString(R.string.unable_edit_title), getResources().getString(R.string.unable_edit_message), getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg), getResources().getDrawable(R.drawable.btn_rounded_red), R.drawable.warning_icon);
                        }
                    }
                    break;
                case R.id.create_house_buildings:
                    if (houseFamily == null) {
                        showAlertOkDialog(CreateHousePropertyActivity.this, getResources().getString(R.string.create_house), getResources().getString(R.string.create_house_message), getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg), getResources().getDrawable(R.drawable.btn_rounded_red), R.drawable.warning_icon);
                    } else {
                        if (!houseFamily.house.getDataSync()) {
                            // PARTITIONS_FROM_HOUSE_PROPERTY and the PARTITION_*_PAGE flags are
                            // static fields in PreferenceHelper, so they stay set for the
                            // partition screens until something else changes them.
                            PARTITIONS_FROM_HOUSE_PROPERTY = true;
                            Intent HousePartitionsIntent = new Intent(this, HousePartitionsActivity.class);
                            // The next building number is one past the stored count; for example,
                            // with 2 buildings already saved the new partition gets count 3.
                            housePrefs.put(HouseSharedPreference.Key.PARTITION_COUNT, buildingCount + 1);
                            // Site area and the apartment flag are copied into preferences so
                            // HousePartitionsActivity can use them without loading the house
                            // again.
                            housePrefs.put(SITE_AREA_KEY, houseFamily.house.getSiteArea());
                            housePrefs.put(HouseSharedPreference.Key.HOUSE_OR_APARTMENT, houseFamily.house.getApartment());
                            PARTITION_CREATE_PAGE = true;
                            PARTITION_EDIT_PAGE = false;
                            PARTITION_VIEW_PAGE = false;
                            startActivity(HousePartitionsIntent);
                        } else {
                            showAlertOkDialog(CreateHousePropertyActivity.this, getResources().getString(R.string.unable_edit_title), getResources().getString(R.string.unable_edit_message), getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg), getResources().getDrawable(R.drawable.btn_rounded_red), R.drawable.warning_icon);
                        }
                    }
                    break;
                case R.id.houseDoneBtn:
                    if (houseFamily == null) {
                        showAlertOkDialog(CreateHousePropertyActivity.this, getResources().getString(R.string.create_house), getResources().getString(R.string.create_house_message), getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg), getResources().getDrawable(R.drawable.btn_rounded_red), R.drawable.warning_icon);
                    } else {
                        // Done needs a loaded house because doneActionMenu saves the pending flag
                        // against HOUSE_ID and leaves for the listing.
                        doneActionMenu();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception exception) {
            exceptionCustomDialog(CreateHousePropertyActivity.this, exception);
        }
    }

    /**
     * Builds the household list for the house. With a non-null id it loads families and registers
     * view and delete handlers; with a null id it shows an alert and registers none.
     */
    public void setupOwnerFamily(String houseId) throws ActivityException {
        try {
            mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setOrientation(RecyclerView.VERTICAL);
            binding.rvHouseholdList.setLayoutManager(mLayoutManager);
            binding.rvHouseholdList.setItemAnimator(new DefaultItemAnimator());
            familyAdapter = new FamilyAdapter(new ArrayList<FamilyModel>());
            Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.divider_drawable);
            binding.rvHouseholdList.addItemDecoration(new DividerItemDecoration(dividerDrawable));
            // Without a house id no load starts and no row listeners are attached, so the list
            // stays empty.
            if (houseId != null) {
                getFamilyFromDB(houseId);
                familyAdapter.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        familyPrefs.put(FamilySharedPreference.Key.IS_VIEW_FAMILY_PROPERTY, true);
                        familyPrefs.put(FamilySharedPreference.Key.IS_EDIT_FAMILY_PROPERTY, false);
                        familyPrefs.put(FamilySharedPreference.Key.IS_CREATE_FAMILY_PROPERTY, false);
                        familyPrefs.put(FamilySharedPreference.Key.IS_FROM_ADD_OWNER_FAMILY, true);
                        // The clicked row's layout position maps into familyModelArrayList because
                        // both follow the order in which getFamilyFromDB added families.
                        int itemPosition = binding.rvHouseholdList.getChildLayoutPosition(view);
                        FamilyModel familyModelObj = familyModelArrayList.get(itemPosition);
                        Intent familyIntent = new Intent(CreateHousePropertyActivity.this, CreateFamilyActivity.class);
                        familyPrefs.put(FamilySharedPreference.Key.FAMILY_ID_KEY, familyModelObj.getId());
                        startActivity(familyIntent);
                    }
                });

                // Family deletes open the confirmation dialog without checking the house's sync
                // state.
                familyAdapter.setDeleteClickListener(new FamilyAdapter.OnDeleteClickListener() {
                    @Override
                    public void onDeleteClick(int position) {
                        FamilyModel deleteItem = familyAdapter.getItem(position);
                        deleteWarnDialog(deleteItem, position);
                    }
                });
            } else {
                showAlertOkDialog(CreateHousePropertyActivity.this, getResources().getString(R.string.title_house), getResources().getString(R.string.house_id_null), getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg), getResources().getDrawable(R.drawable.btn_rounded_red), R.drawable.warning_icon);
            }
        } catch (Exception exception) {
            exceptionCustomDialog(CreateHousePropertyActivity.this, exception);
        }
    }

    /**
     * Builds the building (partition) list. Row clicks open ViewHousePartitionsActivity in view
     * mode; delete requests are allowed only for a non-null item on an unsynced house.
     */
    public void setuphouseBuildings(String houseId) throws ActivityException {
        try {
            mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setOrientation(RecyclerView.VERTICAL);
            binding.rvListHouseBuildings.setLayoutManager(mLayoutManager);
            binding.rvListHouseBuildings.setItemAnimator(new DefaultItemAnimator());
            houseBuildingsAdapter = new HousePartitionAdapter(new ArrayList<HousePartitionsModel>());
            Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.divider_drawable);
            binding.rvListHouseBuildings.addItemDecoration(new DividerItemDecoration(dividerDrawable));
            if (houseId != null) {
                getHousePartitionsFromDB(houseId);
                // The partition screen gets the house id both as an intent extra and through
                // HousePartitionsSharedPreference, and the building number and partition id as
                // extras, in view mode.
                houseBuildingsAdapter.setClickListener(position -> {
                    PARTITION_CREATE_PAGE = false;
                    PARTITION_EDIT_PAGE = false;
                    PARTITIONS_FROM_HOUSE_PROPERTY = true;
                    PARTITION_VIEW_PAGE = true;
                    HousePartitionsModel housePartitionsModel = housePartitionsModelList.get(position);
                    Intent ViewHousePartitionIntent = new Intent(this, ViewHousePartitionsActivity.class);
                    // Reads houseFamily.house, so this handler assumes the house record has
                    // loaded; site area and apartment flag are refreshed in preferences for the
                    // partition screen.
                    housePrefs.put(SITE_AREA_KEY, houseFamily.house.getSiteArea());
                    housePrefs.put(HouseSharedPreference.Key.HOUSE_OR_APARTMENT, houseFamily.house.getApartment());
                    ViewHousePartitionIntent.putExtra(Constants.HOUSE_ID, housePartitionsModel.getHouseId());
                    HousePartitionsSharedPreference.getInstance().put(HousePartitionsSharedPreference.Key.HOUSE_ID, housePartitionsModel.getHouseId());
                    ViewHousePartitionIntent.putExtra(HOUSE_BUILDING_NUMBER, housePartitionsModel.getBuildingNumber());
                    ViewHousePartitionIntent.putExtra(PARTITION_ID, housePartitionsModel.getPartitionId());
                    startActivityForResult(ViewHousePartitionIntent, HOUSE_PARTITIONS_REQUEST);
                });
                houseBuildingsAdapter.setDeleteClickListener(position -> {
                    HousePartitionsModel deleteItem = houseBuildingsAdapter.getItem(position);
                    // The null check on deleteItem runs first, so a missing item falls to the
                    // alert branch without touching houseFamily.
                    if (deleteItem != null && !houseFamily.house.getDataSync()) {
                        deleteWarnDialogForPartition(deleteItem, position);
                    } else {
                        try {
                            showAlertOkDialog(CreateHousePropertyActivity.this, getResources().getString(R.string.unable_to_delete_title), getResources().getString(R.string.unable_to_delete_msg), getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg), getResources().getDrawable(R.drawable.btn_rounded_red), R.drawable.warning_icon);
                            // notifyDataSetChanged rebinds every row so the list shows the
                            // unchanged data after a refused delete.
                            houseBuildingsAdapter.notifyDataSetChanged();
                        } catch (ActivityException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                showAlertOkDialog(CreateHousePropertyActivity.this, getResources().getString(R.string.title_house), getResources().getString(R.string.house_id_null), getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg), getResources().getDrawable(R.drawable.btn_rounded_red), R.drawable.warning_icon);
            }
        } catch (Exception exception) {
            exceptionCustomDialog(CreateHousePropertyActivity.this, exception);
        }
    }

    /**
     * Loads the house and its families by id on the disk executor, then updates the screen on the
     * UI thread. This fills houseFamily, which most other handlers depend on.
     */
    private void getDataFromHouseDB(String houseId) {
        try {
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    // Holds at most one House, since only the single loaded record is added.
                    final List houseList = new ArrayList<House>();
                    try {
                        // houseFamily is assigned from the background thread and read later from
                        // the UI thread and from click handlers.
                        houseFamily = mDb.houseFamilyDao().loadHouseWithFamiliesByHouseId(houseId);
                        if (houseFamily != null) {
                            isHouseDataSync = houseFamily.house.getDataSync();
                            // The archived flag is taken from getIsEncrypted and stored under
                            // IS_HOUSE_ARCHIVED, so other screens can read it from preferences.
                            isHouseArchived = houseFamily.house.getIsEncrypted();
                            housePrefs.put(IS_HOUSE_ARCHIVED, isHouseArchived);
                            houseList.add(houseFamily.house);
                        }
                    } catch (Exception ex) {
                        Log.i(TAG, ex.getMessage());
                    }
                    // Any load exception is only logged, so the UI step still runs and treats a
                    // null houseFamily as no house yet.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (houseFamily != null) {
                                    // The read-only Yes/No label is filled only in view mode,
                                    // where the text widget is visible.
                                    if (housePrefs.getBoolean(IS_VIEW_HOUSE_PROPERTY)) {
                                        if (houseFamily.house.getSurveyPending()) {
                                            binding.houseSurveyPendingValue.setText(getResources().getString(R.string.yes));
                                        } else {
                                            binding.houseSurveyPendingValue.setText(getResources().getString(R.string.no));
                                        }
                                    }
                                    // Exemption houses hide both the owner and household sections,
                                    // commercial houses hide only households, and every other
                                    // category shows both.
                                    if (houseFamily.house.getHouseCategory().equals(HouseCategoryType.EXEMPTION.name())) {
                                        binding.addHouseOwnersLayout.setVisibility(android.view.View.GONE);
                                        binding.addHouseholdsLayout.setVisibility(android.view.View.GONE);
                                    } else if (houseFamily.house.getHouseCategory().equals(HouseCategoryType.COMMERCIAL.name())) {
                                        binding.addHouseholdsLayout.setVisibility(android.view.View.GONE);
                                    } else {
                                        binding.addHouseOwnersLayout.setVisibility(android.view.View.VISIBLE);
                                        binding.addHouseholdsLayout.setVisibility(android.view.View.VISIBLE);
                                    }
                                    // A non-empty server error string is parsed as a JSON map, and
                                    // each entry becomes one inflated row in
                                    // responseErrorMsgWidget.
                                    if ((houseFamily.house.getResponseErrorMsg() != null) && (!houseFamily.house.getResponseErrorMsg().isEmpty())) {
                                        binding.createHousePropResponseMsgCardView.setVisibility(View.VISIBLE);
                                        Map<String, String> propertyErrorMsgMap = PanchayatSevaUtilities.getMapFromJSON(houseFamily.house.getResponseErrorMsg());
                                        propertyErrorMsgMap.forEach((messageKey, messageValue) -> {
                                            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                                            View itemView = inflater.inflate(R.layout.response_error_messgae_list_view, null);
                                            // Each row is appended at the current child count, so
                                            // messages show in the map's iteration order below any
                                            // rows already there.
                                            binding.responseErrorMsgWidget.addView(itemView, binding.responseErrorMsgWidget.getChildCount());
                                            TextView messageTxtView = itemView.findViewById(R.id.pendingPropResponseErrorMsgText);
                                            // Known error codes in the value are shown as
                                            // localized strings, any other value is shown as-is,
                                            // and an empty value shows the key instead. An empty
                                            // key with a non-empty value leaves the row's text
                                            // unset.
                                            if (!messageKey.isEmpty() && !messageValue.isEmpty()) {

                                                switch (messageValue) {
                                                    case "Ukey.failed.name":
                                                        messageTxtView.setText(getResources().getString(R.string.house_form_name_error));
                                                        break;

                                                    case "HouseProperty.form.name.error":
                                                        messageTxtView.setText(getResources().getString(R.string.house_form_name_error));
                                                        break;

                                                    case "HouseProperty.form.block.error":
                                                        messageTxtView.setText(getResources().getString(R.string.house_form_block_error));
                                                        break;

                                                    case "HouseProperty.form.taxStart.error":
                                                        messageTxtView.setText(getResources().getString(R.string.house_form_tax_start_error));
                                                        break;

                                                    case "HouseProperty.form.exemptionType.error":
                                                        messageTxtView.setText(getResources().getString(R.string.house_form_exemption_type_error));
                                                        break;

                                                    case "HouseProperty.form.geoLng.error":
                                                        messageTxtView.setText(getResources().getString(R.string.house_form_longitude_error));
                                                        break;

                                                    case "HouseProperty.form.geoLat.error":
                                                        messageTxtView.setText(getResources().getString(R.string.house_form_latitude_error));
                                                        break;

                                                    case "HouseProperty.form.siteArea.error":
                                                        messageTxtView.setText(getResources().getString(R.string.house_form_site_area_error));
                                                        break;

                                                    case "HouseProperty.form.siteLength.error":
                                                        messageTxtView.setText(getResources().getString(R.string.house_form_site_length_error));
                                                        break;

                                                    case "HouseProperty.form.siteBreadth.error":
                                                        messageTxtView.setText(getResources().getString(R.string.house_form_stie_breadth_error));
                                                        break;

                                                    case "HouseProperty.form.siteArea.exceeded":
                                                        messageTxtView.setText(getResources().getString(R.string.house_form_site_area_exceeded_error));
                                                        break;

                                                    case "HouseProperty.form.wrong.siteLength.exceeded":
                                                        messageTxtView.setText(getResources().getString(R.string.house_form_site_length_exceeded_error));
                                                        break;

                                                    case "HouseProperty.form.wrong.siteBreadth.exceeded":
                                                        messageTxtView.setText(getResources().getString(R.string.house_form_stie_breadth_exceeded_error));
                                                        break;

                                                    case "HouseProperty.form.wrong.plingthBreadth.type":
                                                        messageTxtView.setText(getResources().getString(R.string.house_form_plinth_breadth_type_error));
                                                        break;

                                                    case "HouseProperty.form.wrong.plingthLength.type":
                                                        messageTxtView.setText(getResources().getString(R.string.house_form_plinth_length_type_error));
                                                        break;

                                                    case "HouseProperty.form.plingthLength.error":
                                                        messageTxtView.setText(getResources().getString(R.string.house_form_plinth_length_error));
                                                        break;

                                                    case "HouseProperty.form.plingthBreadth.error":
                                                        messageTxtView.setText(getResources().getString(R.string.house_form_plinth_breadth_error));
                                                        break;

                                                    case "HouseProperty.form.wrong.floor.type":
                                                        messageTxtView.setText(getResources().getString(R.string.house_form_floor_type_error));
                                                        break;

                                                    case "HouseProperty.form.wrong.roof.type":
                                                        messageTxtView.setText(getResources().getString(R.string.house_form_roof_type_error));
                                                        break;

                                                    case "HouseProperty.form.commercialType.error":
                                                        messageTxtView.setText(getResources().getString(R.string.house_form_commercial_type_error));
                                                        break;

                                                    case "HouseProperty.form.pvtTap.error":
                                                        messageTxtView.setText(getResources().getString(R.string.house_form_private_taps_error));
                                                        break;

                                                    case "HouseProperty.form.soakPitsCount.error":
                                                        messageTxtView.setText(getResources().getString(R.string.house_form_soak_pit_error));
                                                        break;

                                                    case "HouseProperty.form.toiletCount.error":
                                                        messageTxtView.setText(getResources().getString(R.string.house_form_toilet_count_error));
                                                        break;

                                                    case "HouseProperty.form.treesCount.error":
                                                        messageTxtView.setText(getResources().getString(R.string.house_form_tree_count_error));
                                                        break;

                                                    case "HouseProperty.form.landRecordType.error":
                                                        messageTxtView.setText(getResources().getString(R.string.house_form_land_record_type_error));
                                                        break;

                                                    case "HouseProperty.form.location.error":
                                                        messageTxtView.setText(getResources().getString(R.string.house_form_location_error));
                                                        break;

                                                    case "HouseProperty.form.drainageType.error":
                                                        messageTxtView.setText(getResources().getString(R.string.house_form_drainage_type_error));
                                                        break;

                                                    case "HouseProperty.form.roadType.error":
                                                        messageTxtView.setText(getResources().getString(R.string.house_form_road_type_error));
                                                        break;

                                                    case "HouseProperty.form.houseCategory.error":
                                                        messageTxtView.setText(getResources().getString(R.string.house_form_house_category_error));
                                                        break;

                                                    // Both input-type error codes map to the same
                                                    // Aadhaar input-type message.
                                                    case "Citizen.form.inputType.api.error":
                                                    case "BaseForm.form.inputType.error":
                                                        messageTxtView.setText(getResources().getString(R.string.aadhaar_input_type_error));
                                                        break;

                                                    case "Citizen.form.casteCategory.mismatch.error":
                                                        messageTxtView.setText(getResources().getString(R.string.citizen_form_caste_category_mismatch_error));
                                                        break;

                                                    case "Citizen.form.dob.error":
                                                        messageTxtView.setText(getResources().getString(R.string.citizen_form_dob_error));
                                                        break;

                                                    case "Citizen.form.name.error":
                                                        messageTxtView.setText(getResources().getString(R.string.citizen_form_name_error));
                                                        break;

                                                    case "Citizen.form.surname.error":
                                                        messageTxtView.setText(getResources().getString(R.string.citizen_form_surname_error));
                                                        break;

                                                    case "Citizen.form.fsname.error":
                                                        messageTxtView.setText(getResources().getString(R.string.citizen_form_fsname_error));
                                                        break;

                                                    case "Citizen.form.gender.error":
                                                        messageTxtView.setText(getResources().getString(R.string.citizen_form_gender_error));
                                                        break;

                                                    case "Citizen.form.aid.error":
                                                        messageTxtView.setText(getResources().getString(R.string.citizen_form_aid_error));
                                                        break;

                                                    case "Citizen.form.relationHead.error":
                                                        messageTxtView.setText(getResources().getString(R.string.no_relation_with_head_error));
                                                        break;

                                                    case "Citizen.form.mobile.se.error":
                                                        messageTxtView.setText(getResources().getString(R.string.citizen_form_mobile_error));
                                                        break;

                                                    case "Citizen.form.eduQualification.error":
                                                        messageTxtView.setText(getResources().getString(R.string.citizen_form_edu_qualification_error));
                                                        break;

                                                    case "Citizen.form.head.void":
                                                        messageTxtView.setText(getResources().getString(R.string.head_not_found_error));
                                                        break;

                                                    case "Citizen.form.relationHead.se.error":
                                                        messageTxtView.setText(getResources().getString(R.string.invalid_relation_with_head_error));
                                                        break;

                                                    case "Citizen.duplicate.error":
                                                        messageTxtView.setText(getResources().getString(R.string.duplicate_citizen_error));
                                                        break;

                                                    case "BaseForm.form.property.owners.empty.error":
                                                        messageTxtView.setText(getResources().getString(R.string.invalid_owners_data));
                                                        break;

                                                    case "HouseProperty.form.partitions.empty":
                                                        messageTxtView.setText(getResources().getString(R.string.house_partitions_empty_error));
                                                        break;

                                                    case "Head.duplicate.error":
                                                        messageTxtView.setText(getResources().getString(R.string.duplicate_head));
                                                        break;

                                                    case "Family.form.rationCardType.error":
                                                        messageTxtView.setText(getResources().getString(R.string.family_form_ration_card_type_error));
                                                        break;

                                                    case "Family.form.aid.error":
                                                        messageTxtView.setText(getResources().getString(R.string.family_form_head_aid_error));
                                                        break;

                                                    case "Family.form.lpgConnectionCount.error":
                                                        messageTxtView.setText(getResources().getString(R.string.house_form_lpg_count_error));
                                                        break;

                                                    case "Family.form.electricityConnections.error":
                                                        messageTxtView.setText(getResources().getString(R.string.house_form_electricity_error));
                                                        break;

                                                    case "Family.form.drinkWaterType.error":
                                                        messageTxtView.setText(getResources().getString(R.string.family_form_drinking_water_type_error));
                                                        break;

                                                    case "Family.form.farmWaterType.error":
                                                        messageTxtView.setText(getResources().getString(R.string.family_form_farm_water_type_error));
                                                        break;

                                                    case "Family.form.primaryCrop.error":
                                                        messageTxtView.setText(getResources().getString(R.string.family_form_primary_crop_error));
                                                        break;

                                                    // Codes with no mapping fall through to the raw
                                                    // value so the surveyor still sees the server's
                                                    // text.
                                                    default:
                                                        messageTxtView.setText(messageValue);
                                                        break;
                                                }
                                            } else if (messageValue.isEmpty()) {
                                                messageTxtView.setText(messageKey);
                                            }
                                        });
                                    } else {
                                        binding.createHousePropResponseMsgCardView.setVisibility(View.GONE);
                                    }
                                    // Once a house exists the add-house button is hidden and the
                                    // label switches to the house title.
                                    // IS_HOUSE_CREATE_PROPETY_VIEW records that this screen shows
                                    // an existing house.
                                    binding.createHouse.setVisibility(android.view.View.GONE);
                                    binding.addHouseLabel.setText(getResources().getString(R.string.title_house));
                                    housePrefs.put(IS_HOUSE_CREATE_PROPETY_VIEW, true);
                                } else {
                                    // No house was found for the id, so the add-house button stays
                                    // available.
                                    binding.createHouse.setVisibility(android.view.View.VISIBLE);
                                }
                                // Converts the loaded house into the HouseModel row, with the
                                // status string taken from getSurveyPending.
                                houseModelArrayList = new ArrayList<>();
                                for (int i = 0; i < houseList.size(); i++) {
                                    if (((House) houseList.get(i)).getSurveyPending()) {
                                        surveyStatus = getResources().getString(R.string.pending_str);
                                    } else {
                                        surveyStatus = getResources().getString(R.string.completed_str);
                                    }
                                    houseModelArrayList.add(new HouseModel(((House) houseList.get(i)).getId(), ((House) houseList.get(i)).getHouseCategory(), ((House) houseList.get(i)).getDoorNumber(), ((House) houseList.get(i)).getStreetName(), ((House) houseList.get(i)).getLandSurveyNumber(), ((House) houseList.get(i)).getSurveyPending(), ((House) houseList.get(i)).getImage(), surveyStatus, ((House) houseList.get(i)).getDataSync(), ((House) houseList.get(i)).getIsEncrypted(), ((House) houseList.get(i)).getResponseErrorMsg(), ((House) houseList.get(i)).getOwners()));
                                }
                                // The adapter is attached only here, after its data is added,
                                // which is why the list is empty until the load ends.
                                houseAdapter.addItems(houseModelArrayList);
                                binding.rvHouseList.setAdapter(houseAdapter);
                            } catch (Exception exception) {
                                exceptionCustomDialog(CreateHousePropertyActivity.this, exception);
                            }
                        }
                    });
                }
            });
        } catch (Exception exception) {
            exceptionCustomDialog(CreateHousePropertyActivity.this, exception);
        }
    }

    /**
     * Loads every family linked to the house on the disk executor, stores their count in
     * numberOfFamilies, and shows them in the household list on the UI thread.
     */
    private void getFamilyFromDB(String houseId) {
        // Created on the calling thread and filled by the background task before the UI task reads
        // it, so no other code touches it between the two.
        final List ownerFamily = new ArrayList<Family>();
        try {
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Each FamilyCitizen result contributes only its family; the citizens in
                        // it are not used here.
                        List<FamilyCitizen> otherFamilies = mDb.familyCitizensDao().loadFamiliesByHouseId(houseId);
                        for (int item = 0; item < otherFamilies.size(); item++) {
                            otherFamilyObject = otherFamilies.get(item).family;
                            ownerFamily.add(otherFamilyObject);
                        }
                        // The count is set only if the query succeeds. On an exception it keeps
                        // its previous value, which the 15-family limit in onClick then uses.
                        numberOfFamilies = otherFamilies.size();
                    } catch (Exception ex) {
                        Log.i(TAG, ex.getMessage());
                    }
                    // If the load failed, the list is built from whatever families were collected
                    // before the exception, possibly none.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            familyModelArrayList = new ArrayList<>();
                            for (int i = 0; i < ownerFamily.size(); i++) {
                                familyModelArrayList.add(new FamilyModel(((Family) ownerFamily.get(i)).getId(), ((Family) ownerFamily.get(i)).getAid(), ((Family) ownerFamily.get(i)).getName(), ((Family) ownerFamily.get(i)).getNoAadhaarCount(), ((Family) ownerFamily.get(i)).getRationCardType(), ((Family) ownerFamily.get(i)).getPrimaryCrop(), ((Family) ownerFamily.get(i)).getDrinkingWater()));
                            }
                            familyAdapter.addItems(familyModelArrayList);
                            binding.rvHouseholdList.setAdapter(familyAdapter);
                            // The add-households button is hidden only when ownerFamilyObj is set.
                            if (ownerFamilyObj != null) {
                                binding.createHouseholds.setVisibility(android.view.View.GONE);
                            }
                        }
                    });
                }
            });
        } catch (Exception exception) {
            exceptionCustomDialog(CreateHousePropertyActivity.this, exception);
        }
    }

    /**
     * Builds the owner rows from the owners JSON on the already-loaded house record. The disk task
     * does no database work and only posts a UI task.
     */
    private void getHouseOwnersDataFromDB(String houseId) {
        try {
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Nothing is parsed when houseFamily is still null or the owners
                            // string is null, and the adapter then gets whatever
                            // citizenModelArrayList already holds.
                            if (houseId != null && houseFamily != null) {
                                String housePropertyOwnerStr = houseFamily.house.getOwners();
                                if (housePropertyOwnerStr != null) {
                                    String houseCategory = houseFamily.house.getHouseCategory();
                                    // Exemption houses have no owner list, so it is hidden instead
                                    // of filled.
                                    if (!HouseCategoryType.EXEMPTION.name().equals(houseCategory)) {
                                        binding.rvListHouseOwners.setVisibility(View.VISIBLE);
                                        Gson gson = new Gson();
                                        try {
                                            // A JSON object is read as a one-owner list; any other
                                            // text is parsed as an array of citizens.
                                            if (housePropertyOwnerStr.trim().startsWith("{")) {
                                                ownerCitizenList = new ArrayList<>();
                                                ownerCitizenList.add(gson.fromJson(housePropertyOwnerStr, Citizen.class));
                                            } else {
                                                ownerCitizenList = gson.fromJson(housePropertyOwnerStr, new TypeToken<List<Citizen>>() {
                                                }.getType());
                                            }
                                        } catch (JsonSyntaxException ex) {
                                            // Unparseable owners JSON is logged and treated as no
                                            // owners, so the list shows empty instead of failing.
                                            ownerCitizenList = null;
                                            Log.i(TAG, (ex.getMessage() != null) ? ex.getMessage() : "An unexpected error occurred", ex);
                                        }
                                        // Also covers a JSON literal null, which Gson returns as a
                                        // null list.
                                        if (ownerCitizenList == null) {
                                            ownerCitizenList = new ArrayList<>();
                                        }
                                        citizenModelArrayList = new ArrayList<>();
                                        for (int i = 0; i < ownerCitizenList.size(); i++) {
                                            citizenModelArrayList.add(new CitizenModel(ownerCitizenList.get(i).getId(), ownerCitizenList.get(i).getAid(), ownerCitizenList.get(i).getName(), ownerCitizenList.get(i).getSurname(), ownerCitizenList.get(i).getFsname(), ownerCitizenList.get(i).getMobile(), ownerCitizenList.get(i).getGender(), ownerCitizenList.get(i).getDob(), ownerCitizenList.get(i).getAge()));
                                        }
                                    } else {
                                        binding.rvListHouseOwners.setVisibility(View.GONE);
                                    }
                                }
                            }
                            // Runs in every case, so the adapter is always attached even when no
                            // owners were parsed.
                            ownerCitizenAdapter.addItems(citizenModelArrayList);
                            binding.rvListHouseOwners.setAdapter(ownerCitizenAdapter);
                        }
                    });
                }
            });
        } catch (Exception exception) {
            exceptionCustomDialog(CreateHousePropertyActivity.this, exception);
        }
    }

    /**
     * Loads the house's partitions, building count and plinth areas on the disk executor, then
     * fills the building list and decides whether adding another building is offered.
     */
    private void getHousePartitionsFromDB(String houseId) {
        try {
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                // Held on the Runnable and preset to an empty list so the UI step has a list to
                // iterate if the load throws before assigning it.
                List<HousePartitions> housePartitionsList = new ArrayList<>();

                @Override
                public void run() {
                    try {
                        housePartitionsList = mDb.housePartitionsDao().loadAllPartitionsByID(houseId);
                        // buildingCount feeds both the next-building number in onClick and the
                        // apartment rule below.
                        buildingCount = mDb.housePartitionsDao().getBuildingCount(houseId);
                        plinthAreaList = mDb.housePartitionsDao().loadHousePlinthAreas(houseId);
                    } catch (Exception ex) {

                    }
                    // Any exception from the three queries is ignored, so the list shows whatever
                    // data was assigned before it.
                    runOnUiThread(() -> {
                        HousePartitionsModel housePartitionsModel = null;
                        housePartitionsModelList = new ArrayList<>();
                        for (int i = 0; i < housePartitionsList.size(); i++) {
                            housePartitionsModelList.add(housePartitionsModel = new HousePartitionsModel(housePartitionsList.get(i).getPartitionId(), housePartitionsList.get(i).getHouseId(), " ", housePartitionsList.get(i).getHouseDoorNumber(), housePartitionsList.get(i).getBuildingNumber(), housePartitionsList.get(i).getRoofType(), housePartitionsList.get(i).getBuildingFloorType(), housePartitionsList.get(i).getConstructionStatus(), housePartitionsList.get(i).getConstructionAge(), housePartitionsList.get(i).getPlinthLength(), housePartitionsList.get(i).getPlinthBreadth(), housePartitionsList.get(i).getPlinthArea()));
                        }
                        // The add-building button is changed only when at least one partition
                        // exists; with none it keeps the visibility onCreate gave it.
                        if (housePartitionsModelList != null && !housePartitionsModelList.isEmpty()) {
                            // An apartment is limited to one building: once buildingCount is above
                            // zero the add button is hidden. Other houses show it again in create
                            // or edit mode. This reads houseFamily, so it expects the house record
                            // to be loaded first.
                            if ((houseFamily.house.getApartment()) && buildingCount > 0) {
                                binding.createHouseBuildings.setVisibility(android.view.View.GONE);
                            } else if (housePrefs.getBoolean(IS_CREATE_HOUSE_PROPERTY) || (housePrefs.getBoolean(IS_EDIT_HOUSE_PROPERTY))) {
                                binding.createHouseBuildings.setVisibility(android.view.View.VISIBLE);
                            }
                        }
                        houseBuildingsAdapter.addItems(housePartitionsModelList);
                        binding.rvListHouseBuildings.setAdapter(houseBuildingsAdapter);
                    });
                }
            });
        } catch (Exception exception) {
            exceptionCustomDialog(CreateHousePropertyActivity.this, exception);
        }
    }

    /**
     * The edit item is offered only in view mode for a house that is neither uploaded nor
     * encrypted. The info item is always added.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Re-fetches the preference store because the menu can be created before onCreate assigns
        // housePrefs.
        housePrefs = HouseSharedPreference.getInstance();
        if (housePrefs.getBoolean(IS_VIEW_HOUSE_PROPERTY) && !housePrefs.getBoolean(IS_HOUSE_UPLOADED) && !housePrefs.getBoolean(IS_HOUSE_ENCRYPTED)) {
            setEditOptionMenu(menu);
        }
        setInfoItemOption(menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Finishes the survey: drops the stored house citizen id, records the end time, queues the
     * pending-flag write and returns to the house list, clearing any activities above it.
     */
    public void doneActionMenu() throws ActivityException {
        try {
            housePrefs.remove(HOUSE_CITIZEN_AID);
            housePrefs.put(SURVEY_END_TIME, displayCurrentTime(getDateTime()));
            // The database write is queued on the disk executor, so it may finish after the
            // listing screen has started.
            updateSurveyPending();
            Intent houseListIntent = new Intent(this, HouseListingActivity.class);
            // CLEAR_TOP removes the activities above an existing HouseListingActivity, so Back
            // from the list does not return to this screen.
            houseListIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(houseListIntent);
        } catch (Exception exception) {
            exceptionCustomDialog(CreateHousePropertyActivity.this, exception);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        try {
            // Menu item id 11 runs the same done flow as the Done button, including the need for a
            // loaded house.
            if (menuItem.getItemId() == 11) {
                if (houseFamily == null) {
                    showAlertOkDialog(CreateHousePropertyActivity.this, getResources().getString(R.string.create_house), getResources().getString(R.string.create_house_message), getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg), getResources().getDrawable(R.drawable.btn_rounded_red), R.drawable.warning_icon);
                } else {
                    doneActionMenu();
                }
            } else if (menuItem.getItemId() == 3) {
                // Edit is refused for a synced house first, then for an archived one, each with
                // its own message.
                if (isHouseDataSync) {
                    showAlertOkDialog(CreateHousePropertyActivity.this, getResources().getString(R.string.unable_edit_title), getResources().getString(R.string.unable_edit_message), getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg), getResources().getDrawable(R.drawable.btn_rounded_red), R.drawable.warning_icon);
                } else if (isHouseArchived) {
                    showAlertOkDialog(CreateHousePropertyActivity.this, getResources().getString(R.string.unable_edit_title), getString(R.string.unable_edit_archived_prop_message), getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg), getResources().getDrawable(R.drawable.btn_rounded_red), R.drawable.warning_icon);
                } else {
                    // Flips the mode flags to edit, then finishes and relaunches with the same
                    // intent so onCreate rebuilds the screen through the create/edit branch.
                    housePrefs.put(HouseSharedPreference.Key.IS_VIEW_HOUSE_PROPERTY, false);
                    housePrefs.put(HouseSharedPreference.Key.IS_CREATE_HOUSE_PROPERTY, false);
                    housePrefs.put(HouseSharedPreference.Key.IS_EDIT_HOUSE_PROPERTY, true);
                    finish();
                    startActivity(getIntent());
                }
            } else if (menuItem.getItemId() == 21) {
                // Menu item id 21 opens the informational dialog.
                showFullScreenDialog(this);
            }
        } catch (Exception exception) {
            exceptionCustomDialog(CreateHousePropertyActivity.this, exception);
        }
        // The superclass is called for every item, including the ones handled above.
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Writes the stored SURVEY_PENDING_KEY value to the house named by HOUSE_ID in the background.
     * Failures are only logged.
     */
    private void updateSurveyPending() {
        try {
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        mDb.houseDao().updateSurveyPending(housePrefs.getBoolean(SURVEY_PENDING_KEY), housePrefs.getString(HOUSE_ID));
                    } catch (Exception ex) {
                        Log.i(TAG, ex.getMessage());
                    }
                }
            });
        } catch (Exception exception) {
            exceptionCustomDialog(CreateHousePropertyActivity.this, exception);
        }
    }

    /**
     * Confirms and performs deletion of a family. Its citizens are removed or updated first, then
     * the family row is deleted, and this activity is relaunched to reload all lists.
     */
    private void deleteWarnDialog(FamilyModel deletedItem, int position) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_warn_dialog);
        dialog.setCancelable(true);
        // The window attributes are copied from the dialog and resized to wrap content, but they
        // are applied only after show, once the window exists with its final content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        TextView deleteWarningTitle = (TextView) dialog.findViewById(R.id.dialog_warning_content);
        deleteWarningTitle.setText(getResources().getString(R.string.delete_warn_message));
        // Cancelling rebinds the family list so it shows its full, unchanged contents again.
        dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                familyAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The row is removed right away only when the deleted family matches
                    // ownerFamilyObj and swipedItemId; otherwise the relaunch after the delete
                    // refreshes the list.
                    if (ownerFamilyObj != null && ownerFamilyObj.getId().equals(swipedItemId)) {
                        familyAdapter.removeItem(position);
                    }
                    AppExecutors.getInstance().diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Citizens are fetched by the family's Aadhaar id, not its database
                            // id.
                            List<Citizen> citizensList = mDb.familyCitizensDao().loadCitizensFromFamily(deletedItem.getAadhaarId());
                            for (int i = 0; i < citizensList.size(); i++) {
                                // A citizen flagged as an owner in another family is kept and
                                // updated; every other citizen of the family is deleted.
                                if (citizensList.get(i).getIsOwnerExistInAnyFamily()) {
                                    Citizen citizen = citizensList.get(i);
                                    mDb.citizenDao().updateCitizenAfterDeletion(citizen.getId());
                                } else {
                                    mDb.citizenDao().deleteCitizen(citizensList.get(i));
                                }
                            }
                            // The family is deleted only after its citizens are handled, and by
                            // its database id.
                            mDb.familyDao().deleteByFamilyId(deletedItem.getId());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Relaunching this activity rebuilds every list from the
                                    // database instead of patching the adapters by hand.
                                    startActivity(new Intent(CreateHousePropertyActivity.this, CreateHousePropertyActivity.class));
                                    finish();
                                }
                            });
                        }
                    });
                    // The dialog closes as soon as the background delete is queued, before it
                    // finishes.
                    dialog.dismiss();
                } catch (Exception exception) {
                    exceptionCustomDialog(CreateHousePropertyActivity.this, exception);
                }
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    /**
     * Confirms and performs removal of one owner from the house. The owner is dropped from the
     * owners JSON, the house row is rewritten, and the activity relaunches to reload.
     */
    private void deleteWarnDialogForOwner(CitizenModel deleteItem, int position) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_warn_dialog);
        dialog.setCancelable(true);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        TextView deleteWarningTitle = (TextView) dialog.findViewById(R.id.dialog_warning_content);
        deleteWarningTitle.setText(getResources().getString(R.string.delete_warn_message));
        dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ownerCitizenAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The current owners JSON on the loaded house is parsed again, so the removal
                    // works on the stored list, not on the displayed rows.
                    String housePropertyOwnerStr = houseFamily.house.getOwners();
                    Gson gson = new Gson();
                    // When the house has no owners string, the previously parsed ownerCitizenList
                    // is used as is.
                    if (housePropertyOwnerStr != null) {
                        ownerCitizenList = gson.fromJson(housePropertyOwnerStr, new TypeToken<List<Citizen>>() {
                        }.getType());
                    }
                    // Iterate and remove if present
                    Iterator<Citizen> iterator = ownerCitizenList.iterator();
                    // Removes only the first owner whose id matches; the loop stops after one
                    // removal.
                    while (iterator.hasNext()) {
                        Citizen citizen = iterator.next();
                        if (citizen.getId().equals(deleteItem.getId())) {
                            iterator.remove();
                            break;
                        }
                    }
                    // The row disappears at once; the relaunch below later replaces the list from
                    // storage.
                    ownerCitizenAdapter.removeItem(position);
                    // Serialised on the UI thread before the background write, so the saved JSON
                    // matches the list after removal.
                    String ownersListString = gson.toJson(ownerCitizenList);
                    AppExecutors.getInstance().diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            // The house is re-read from the database so only its owners field
                            // changes and other stored fields are kept.
                            House house = mDb.houseDao().loadHouseById(houseFamily.house.getId());
                            house.setOwners(ownersListString);
                            mDb.houseDao().updateHouse(house);
                            // Removing the last owner sets the survey back to pending, which
                            // matches the radio group rule that a house without owners cannot be
                            // complete.
                            if (ownerCitizenList == null || ownerCitizenList.isEmpty()) {
                                housePrefs.put(SURVEY_PENDING_KEY, true);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    startActivity(new Intent(CreateHousePropertyActivity.this, CreateHousePropertyActivity.class));
                                    finish();
                                }
                            });

                        }
                    });
                    dialog.dismiss();
                } catch (Exception exception) {
                    exceptionCustomDialog(CreateHousePropertyActivity.this, exception);
                }

            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    /**
     * Confirms and performs deletion of one building partition. It removes the partition from the
     * house's partitions JSON, renumbers the remaining buildings, updates the database and
     * relaunches the activity.
     */
    private void deleteWarnDialogForPartition(HousePartitionsModel deleteItem, int position) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_warn_dialog);
        dialog.setCancelable(true);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        TextView deleteWarningTitle = dialog.findViewById(R.id.dialog_warning_content);
        deleteWarningTitle.setText(getResources().getString(R.string.delete_warn_message));
        dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The partition id is captured before the dialog closes and is used both to
                    // filter the JSON list and to delete the partition row.
                    String partitionID = deleteItem.getPartitionId();
                    String housePartitionsListStr = houseFamily.house.getPartitions();
                    Gson gson = new Gson();
                    List<HousePartitions> housePartitionsList = new ArrayList<>();
                    // With no partitions JSON the list stays empty, so the delete still removes
                    // the partition row and marks the survey pending.
                    if (housePartitionsListStr != null) {
                        housePartitionsList = gson.fromJson(housePartitionsListStr, new TypeToken<List<HousePartitions>>() {
                        }.getType());
                        // Iterate and remove if present
                        Iterator<HousePartitions> iterator = housePartitionsList.iterator();
                        // Only the first partition with a matching id is removed.
                        while (iterator.hasNext()) {
                            HousePartitions partition = iterator.next();
                            if (partition.getPartitionId().equals(partitionID)) {
                                iterator.remove();
                                break;
                            }
                        }

                    }
                    houseBuildingsAdapter.removeItem(position);
                    // Building numbers are renumbered in place on the partition objects before
                    // serialising, so both the house JSON and the partition rows store the
                    // compacted numbers.
                    updateBuildingNumbers(housePartitionsList);
                    // A house left with no partitions cannot be complete, so the survey is marked
                    // pending again.
                    if (housePartitionsList.isEmpty()) {
                        housePrefs.put(SURVEY_PENDING_KEY, true);
                    }
                    String housePartitionsListValue = gson.toJson(housePartitionsList);
                    // An effectively final copy is made because the background Runnable reads the
                    // list and the local variable is reassigned above.
                    List<HousePartitions> finalHousePartitionsModelList = housePartitionsList;
                    AppExecutors.getInstance().diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            House house = mDb.houseDao().loadHouseById(houseFamily.house.getId());
                            house.setPartitions(housePartitionsListValue);
                            mDb.houseDao().updateHouse(house);
                            // The deleted partition row is removed by id, then the remaining
                            // partitions are written back with their new building numbers.
                            mDb.housePartitionsDao().deletePartitionByPartitionID(partitionID);
                            mDb.housePartitionsDao().updateHousePartitions(finalHousePartitionsModelList);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    startActivity(new Intent(CreateHousePropertyActivity.this, CreateHousePropertyActivity.class));
                                    finish();
                                }
                            });
                        }
                    });
                    dialog.dismiss();
                } catch (Exception exception) {
                    exceptionCustomDialog(CreateHousePropertyActivity.this, exception);
                }
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    /**
     * Closes the gap left when a building number disappears. It groups partitions by numeric
     * building number, finds the first missing number counting from 1, and renumbers each group at
     * or above it consecutively. A building number that is not an integer makes parseInt throw,
     * and the delete dialog's catch reports it.
     */
    private void updateBuildingNumbers(List<HousePartitions> housePartitionsList) {
        // An empty list, for example after deleting the only partition, needs no renumbering and
        // is only logged.
        if (housePartitionsList == null || housePartitionsList.isEmpty()) {
            Log.e("updateBuildingNumbers", "Partition list is null or empty");
            return;
        }

        // Grouping keeps all partitions of one building together, so they all receive the same new
        // number.
        Map<Integer, List<HousePartitions>> partitionMap = new HashMap<>();

        // Group partitions by building number
        for (HousePartitions partition : housePartitionsList) {
            int buildingNumber = Integer.parseInt(partition.getBuildingNumber());
            if (!partitionMap.containsKey(buildingNumber)) {
                partitionMap.put(buildingNumber, new ArrayList<>());
            }
            partitionMap.get(buildingNumber).add(partition);
        }

        // Sort building numbers (keys)
        TreeSet<Integer> sortedKeys = new TreeSet<>(partitionMap.keySet());

        // Find missing number
        int expectedNumber = 1;
        // Finds the first gap in 1, 2, 3 and so on. For buildings {1, 3, 4}, key 1 matches and
        // expectedNumber becomes 2, then key 3 differs, so 2 is the gap. For {1, 2},
        // expectedNumber ends at 3, one past the highest, and nothing is renumbered.
        for (int key : sortedKeys) {
            if (key != expectedNumber) {
                break;
            }
            expectedNumber++;
        }

        // Update building numbers for partitions after the missing one
        for (Map.Entry<Integer, List<HousePartitions>> entry : partitionMap.entrySet()) {
            // Continuing {1, 3, 4} with entries visited in ascending key order: building 3 is at
            // or above 2, so its partitions become "2" and expectedNumber becomes 3; building 4
            // then becomes "3". Building 1 is below the gap and keeps its number.
            int buildingNumber = entry.getKey();
            List<HousePartitions> partitions = entry.getValue();

            // Groups below the gap are left alone, and each group at or above it takes the next
            // consecutive number.
            if (buildingNumber >= expectedNumber) {
                for (HousePartitions partition : partitions) {
                    partition.setBuildingNumber(String.valueOf(expectedNumber));
                }
                expectedNumber++;
            }
        }
    }

    /**
     * Shows the info layout in an AlertDialog. It cannot be dismissed by Back or by tapping
     * outside, only by its delete_image view.
     */
    private void showFullScreenDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.layout_dailog, null);

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();

        ImageView deleteImageView = dialogView.findViewById(R.id.delete_image);
        deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // With cancel turned off, the image click listener above is the only way to close the
        // dialog.
        dialog.setCancelable(false);

        dialog.show();

        // Make the dialog transparent
        Window window = dialog.getWindow();
        // The window background is made transparent after show, once the window exists, so only
        // the inflated layout's own background is visible.
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

}
