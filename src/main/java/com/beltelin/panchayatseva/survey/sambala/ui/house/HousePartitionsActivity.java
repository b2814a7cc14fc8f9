/*
 * Collects the floor-by-floor details of one building during a property survey. A fixed form holds
 * floor 0, and each press of the add-floor control inflates another block into blockWidget for the
 * next floor up. The screen is reached from a house survey or a locked property, in create or edit
 * mode, as chosen by PreferenceHelper flags; edit mode loads the saved partitions on a disk thread
 * and rebuilds the blocks. On Next, the field values are copied into PreferenceHelper lists and
 * house preferences, one entry per floor index, and turned into HousePartitions objects. They are
 * checked per floor, floor against floor, against the site size and against stored ground-floor
 * areas before the list goes to ViewHousePartitionsActivity.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.house;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityHousePartitionsBinding;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.ConstructionStatusType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.HousePartitions;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.LandMeasurementType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.RoofType;
import com.beltelin.panchayatseva.survey.sambala.ui.housePartitions.HousePartitionsSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.housePartitions.ViewHousePartitionsActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.pendingProperties.PendingPropertiesSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CommonUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.DateUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.DecimalDigitsInputFilter;
import com.beltelin.panchayatseva.survey.sambala.utils.InputTextWatcher;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import com.beltelin.panchayatseva.survey.sambala.utils.Tools;
import com.beltelin.panchayatseva.survey.sambala.utils.Validation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Implements View.OnClickListener so that clicks on the ground-floor roof picker, status picker,
 * age field and the Next button all go through onClick. The added floor blocks use their own
 * lambdas instead.
 */
public class HousePartitionsActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = "HousePartitionsActivity";
    /**
     * Cap on upper-floor blocks. The add-floor handler adds a block only while blockChildCount is
     * below this value, so there can be at most 99 blocks above floor 0.
     */
    private static final int MAXIMUM_BUILDING_COUNT = 99;
    /**
     * Room database singleton. It is queried only on the disk executor, in edit mode and in the
     * final plinth area check.
     */
    private AppDatabase mDb;
    /**
     * Preference singletons. House values or locked-property values are read depending on
     * PreferenceHelper.PARTITIONS_FROM_HOUSE_PROPERTY, while roof, floor, age, status and plinth
     * strings are always written to the house preferences.
     */
    HouseSharedPreference houseSharedPrefs;
    PendingPropertiesSharedPreference pendingPrefs;
    HousePartitionsSharedPreference partitionPrefs;
    private String houseId;
    /**
     * Building number shown on the create form, read in setupView from house or locked-property
     * preferences.
     */
    int partitionCount;
    /**
     * Ground-floor plinth length, breadth and area, written by the ground-floor length/breadth
     * watcher once both fields parse. validatePlinthDimensions(double) compares length and breadth
     * with the site's. All three stay null until that watcher has run once with both fields
     * filled.
     */
    Double plinthArea;
    Double plinthLength;
    Double plinthBreadth;
    /**
     * Scratch values for the latest upper-floor area recompute. Every block's watcher writes these
     * same fields, so they only reflect the block edited last and are not read elsewhere for
     * validation.
     */
    Double blockchildPlinthLength;
    Double blockchildPlinthBreadth;
    Double blockchildPlinthArea;
    /**
     * Partitions built by captureFormData, one per floor index starting at 0. They are passed to
     * the next screen and merged into the ground-floor area total in isValidPlinthArea.
     */
    List<HousePartitions> housePartitions;
    /**
     * Every stored partition for the current house id, loaded on the disk executor in
     * isValidPlinthArea before the total plinth area check.
     */
    List<HousePartitions> housePartitionsListForPlinthAreaValidation;
    /**
     * Ground-floor plinth area parsed from the saved record in edit mode.
     */
    Double plinthAreaOfEditCase;
    /**
     * The chained assignment sets both this field and plinthAreaOfEditCase to 0.0.
     * setupViewOnActions later replaces this value with the stored total plinth area times 9.
     */
    Double totalPlinthAreaFromPrefrence = plinthAreaOfEditCase = 0.0;
    /**
     * Ground-floor plinth area keyed by building number. Stored rows are put first and the rows
     * being saved are put next, so a building being edited counts once with its new area.
     */
    Map<String, Double> buildingPlinthAreas = new HashMap<>();
    /**
     * Flags set when the ground-floor roof type or construction status picker is opened through
     * onClick.
     */
    boolean roofType_green = false;
    boolean constuctionStatus_green = false;
    /**
     * Radio button found by the latest getSelectedRadioText call; it is overwritten on every
     * lookup.
     */
    private RadioButton constructionCompletedType;
    /**
     * Building number taken from the intent in edit mode. It becomes the partitions' building
     * number in captureFormData and is forwarded to the next screen.
     */
    private String houseBuildingNumber;
    /**
     * Field that receives a polygon area result tagged with CHILD_PLINT_AREA_REQ_CODE.
     */
    TextInputEditText childplinthArea;
    /**
     * Number of upper-floor blocks on screen. Block loops read blockWidget child i as floor i for
     * i from 1 to this value, and every PreferenceHelper floor list holds this value plus one
     * entries, with index 0 for the ground floor.
     */
    private int blockChildCount = 0;
    ActivityHousePartitionsBinding binding;
    /**
     * Request codes that come back in the result's INTENT_REQ_CODE extra. They choose which plinth
     * area field gets the polygon area: a block field for 999, the ground-floor field for 989.
     */
    private static final int CHILD_PLINT_AREA_REQ_CODE = 999;
    private static final int PLINT_AREA_REQ_CODE = 989;
    /**
     * Inclusive bounds for an entered construction age in age mode; validateConstructionAgeField
     * rejects anything outside 1 to 100.
     */
    private static final int MINIMUM_AGE = 1;
    private static final int MAXIMUM_AGE = 100;
    /**
     * Oldest accepted construction year, set in onCreate to the current year minus 100 and shown
     * in the age and year helper texts.
     */
    private int constructionLimitYear = 0;
    /**
     * Site dimensions filled by getSiteDetails. Length and breadth only apply to the LBW
     * measurement type and are set to 0.0 for other types; siteArea is what checkValidation
     * compares each floor's area against.
     */
    String siteLengthStr;
    String siteBreadthStr;
    String siteAreaStr;
    Double siteLength;
    Double siteBreadth;
    Double siteArea;
    /**
     * Name of the land measurement type for this flow. Only LBW turns on the plinth-to-site length
     * and breadth comparisons.
     */
    String landMeasurementTypeStr;
    /**
     * House-or-apartment flag from house preferences. It chooses the roof type choice list; the
     * size checks read the same preference again directly.
     */
    private Boolean houseOrApartment;
    /**
     * Partitions of this building loaded in edit mode, ordered so that index 0 fills the
     * ground-floor form and index i fills block i.
     */
    List<HousePartitions> housePartitionList;

    /**
     * Inflates the binding and gets the database and preference singletons. It then sets up either
     * an empty create form or an edit form whose data arrive later, wires the listeners and
     * registers the polygon area callback. Any exception on this path is shown in the exception
     * dialog, not thrown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityHousePartitionsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        try {
            mDb = AppDatabase.getInstance();

            houseSharedPrefs = HouseSharedPreference.getInstance();
            pendingPrefs = PendingPropertiesSharedPreference.getInstance();
            partitionPrefs = HousePartitionsSharedPreference.getInstance();

            houseOrApartment = houseSharedPrefs.getBoolean(HouseSharedPreference.Key.HOUSE_OR_APARTMENT);

            actionBar.setTitle(getResources().getString(R.string.buildingDetails));

            // Earliest construction year accepted for a completed building
            constructionLimitYear = Calendar.getInstance().get(Calendar.YEAR) - 100;

            /*
             * Two ways one can move into this screen through house survey or
             * Locked property. In any case 1. New partition creation
             * 2. Existing partition edit
             */

            if (PreferenceHelper.PARTITION_CREATE_PAGE) {
                setupView();
            } else if (PreferenceHelper.PARTITION_EDIT_PAGE) {
                // Edit mode: the building number from the intent selects which stored partitions
                // getHousePartitionsData loads, and it later replaces the label-derived number in
                // captureFormData.
                Intent intent = getIntent();
                houseBuildingNumber = intent.getStringExtra(Constants.HOUSE_BUILDING_NUMBER);
                intent.getStringExtra(Constants.PARTITION_ID);
                getHousePartitionsData();
                // Links each ground-floor picker to its TextInputLayout through InputTextWatcher,
                // so edits to the restored values are tracked the same way as in create mode.
                binding.staticHousePartitionForm.houseRoofTypeSpinner.addTextChangedListener(
                        new InputTextWatcher(binding.staticHousePartitionForm.houseRoofTypeSpinner, binding.staticHousePartitionForm.houseRoofTypeWidget, this));
                binding.staticHousePartitionForm.constructionAgeSpinner.addTextChangedListener(
                        new InputTextWatcher(binding.staticHousePartitionForm.constructionAgeSpinner, binding.staticHousePartitionForm.houseConstructionAgeWidget, this));
                binding.staticHousePartitionForm.constructionStatusSpinner.addTextChangedListener(
                        new InputTextWatcher(binding.staticHousePartitionForm.constructionStatusSpinner, binding.staticHousePartitionForm.houseConstructionStatusWidget, this));
            }

            // Runs in both modes. In edit mode it runs before the disk load posts its result, so
            // the watchers it adds are already attached when setupPartitionsEditView fills the
            // ground-floor fields.
            setupViewOnActions();
            // Result callback for the area-drawing screen. On RESULT_OK the POLYGON_AREA extra is
            // toasted, then written into the field chosen by INTENT_REQ_CODE.
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            if (data.hasExtra(Constants.POLYGON_AREA)) {
                                Toast.makeText(this, data.getExtras().getString(Constants.POLYGON_AREA), Toast.LENGTH_SHORT)
                                        .show();
                            }

                            String polygonArea = data.getExtras().getString(Constants.POLYGON_AREA);
                            int intentReqCode = data.getExtras().getInt(Constants.INTENT_REQ_CODE);
                            // Any request code other than the two known ones leaves both area
                            // fields unchanged.
                            if (intentReqCode == CHILD_PLINT_AREA_REQ_CODE) {
                                childplinthArea.setText(polygonArea);
                            } else if (intentReqCode == PLINT_AREA_REQ_CODE) {
                                binding.staticHousePartitionForm.plinthAreaEdittxt.setText(polygonArea);
                            }
                        }
                    });
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(HousePartitionsActivity.this, e);
        }

    }

    /**
     * Shows the back confirmation dialog unless the activity is already finishing or destroyed. An
     * ActivityException from the dialog helper is rethrown as a RuntimeException.
     */
    @Override
    public void onHomeBackPress() {
        if (!HousePartitionsActivity.this.isFinishing() && !HousePartitionsActivity.this.isDestroyed()) {
            try {
                AlertDialogUtils.showAlertOnClickBack(HousePartitionsActivity.this);
            } catch (ActivityException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * For the back key it shows the confirmation dialog and returns true, marking the key as
     * handled. All other keys go to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeBackPress();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Create-mode defaults. The building label gets the stored partition count, the floor label
     * gets 0, and the first roof type and first construction status are preselected. The partition
     * count comes from house or locked-property preferences depending on
     * PARTITIONS_FROM_HOUSE_PROPERTY.
     */
    @SuppressLint("SetTextI18n")
    private void setupView() {
        try {
            if (PreferenceHelper.PARTITIONS_FROM_HOUSE_PROPERTY) {
                partitionCount = houseSharedPrefs.getInt(HouseSharedPreference.Key.PARTITION_COUNT);
            } else {
                partitionCount = pendingPrefs.getInt(PendingPropertiesSharedPreference.Key.LOCKED_PARTITION_COUNT);
            }

            //Plain XML form - defaults
            binding.buildingNumberTextview.setText(getString(R.string.building) + " " + partitionCount);

            // Element 0 of each choice list is the default. The roof list depends on
            // houseOrApartment, so the default roof can differ between the two property kinds.
            binding.staticHousePartitionForm.houseRoofTypeSpinner.setText(RoofType.getValues(houseOrApartment)[0]);

            binding.staticHousePartitionForm.floorNumberTextview.setText(getString(R.string.floor) + " " + "0");

            binding.staticHousePartitionForm.constructionStatusSpinner.setText(ConstructionStatusType.getValues()[0]);


            Validation.clearSpinnerSetErrorMessage(binding.staticHousePartitionForm.houseRoofTypeSpinner);
            Validation.clearSpinnerSetErrorMessage(binding.staticHousePartitionForm.constructionStatusSpinner);
            Validation.clearTextInputEditTextErrorMessage(binding.staticHousePartitionForm.constructionAgeSpinner);
            Validation.clearTextInputEditTextErrorMessage(binding.staticHousePartitionForm.plinthAreaEdittxt);


        } catch (Exception ex) {
            AlertDialogUtils.exceptionCustomDialog(HousePartitionsActivity.this, ex);
        }
    }

    /**
     * Loads the site length, breadth and area strings from the preference source for this flow and
     * parses them. For LBW all three strings must be non-empty, or the doubles keep their earlier
     * values, which are null on the first call. For any other type, length and breadth become 0.0
     * and a null area string becomes "0.0". Parse errors end in the exception dialog.
     */
    private void getSiteDetails() throws ActivityException {
        try {
            if (PreferenceHelper.PARTITIONS_FROM_HOUSE_PROPERTY) {
                landMeasurementTypeStr = HouseSharedPreference.getInstance().getString(HouseSharedPreference.Key.LAND_MEASUREMENT_TYPE);
                if (LandMeasurementType.LBW.name().equals(landMeasurementTypeStr)) {
                    siteLengthStr = HouseSharedPreference.getInstance().getString(HouseSharedPreference.Key.SITE_AREA_LENGTH_KEY);
                    siteBreadthStr = HouseSharedPreference.getInstance().getString(HouseSharedPreference.Key.SITE_AREA_BREADTH_KEY);
                } else {
                    siteLengthStr = "";
                    siteBreadthStr = "";
                }
                siteAreaStr = HouseSharedPreference.getInstance().getString(HouseSharedPreference.Key.SITE_AREA_KEY);
            } else {
                landMeasurementTypeStr = PendingPropertiesSharedPreference.getInstance().getString(PendingPropertiesSharedPreference.Key.LAND_MEASUREMENT_TYPE_PENDING);
                if (LandMeasurementType.LBW.name().equals(landMeasurementTypeStr)) {
                    siteLengthStr = PendingPropertiesSharedPreference.getInstance().getString(PendingPropertiesSharedPreference.Key.SITE_LENGTH_KEY);
                    siteBreadthStr = PendingPropertiesSharedPreference.getInstance().getString(PendingPropertiesSharedPreference.Key.SITE_BREADTH_KEY);
                } else {
                    siteLengthStr = "";
                    siteBreadthStr = "";
                }
                siteAreaStr = PendingPropertiesSharedPreference.getInstance().getString(PendingPropertiesSharedPreference.Key.SITE_AREA_KEY_PENDING);
            }

            // The area text is shown in siteAreaValue only when the parse path runs: for LBW only
            // after all three values are parsed, otherwise always.
            if (landMeasurementTypeStr != null && LandMeasurementType.LBW.name().equals(landMeasurementTypeStr)) {
                if (siteLengthStr != null && siteBreadthStr != null && siteAreaStr != null) {
                    if (!siteLengthStr.isEmpty() && !siteBreadthStr.isEmpty() && !siteAreaStr.isEmpty()) {
                        siteLength = Double.parseDouble(siteLengthStr);
                        siteBreadth = Double.parseDouble(siteBreadthStr);
                        siteArea = Double.parseDouble(siteAreaStr);
                        binding.siteAreaValue.setText(siteAreaStr);
                    }
                }
            } else {
                siteLength = 0.0;
                siteBreadth = 0.0;
                if (siteAreaStr != null) {
                    siteArea = Double.parseDouble(siteAreaStr);
                } else {
                    // Setting the string as well keeps siteAreaStr non-null for the later
                    // Double.parseDouble call in validateSiteArea.
                    siteAreaStr = "0.0";
                    siteArea = Double.parseDouble(siteAreaStr);
                }
                binding.siteAreaValue.setText(siteAreaStr);
            }
        } catch (Exception ex) {
            AlertDialogUtils.exceptionCustomDialog(HousePartitionsActivity.this, ex);
        }
    }

    /**
     * Wires the ground-floor form and the add-floor button. Site details and the stored total
     * plinth area are loaded first, because checkValidation needs siteArea. The add-floor handler
     * validates the floors already on screen before adding a block. The ground-floor watchers keep
     * the area equal to length times breadth and show the add-floor button only for an RCC roof
     * with completed construction.
     */
    private void setupViewOnActions() {
        try {
            getSiteDetails();
        } catch (ActivityException ex) {
            AlertDialogUtils.exceptionCustomDialog(HousePartitionsActivity.this, ex);
        }

        if (PreferenceHelper.PARTITIONS_FROM_HOUSE_PROPERTY) {
            // For example, a stored total of 100 becomes 900 here; the locked-property branch
            // applies the same factor to its own stored total.
            totalPlinthAreaFromPrefrence = houseSharedPrefs.getDouble(HouseSharedPreference.Key.TOTAL_PLINTH_AREA) * 9;  //convert to sq feet
        } else {
            totalPlinthAreaFromPrefrence = pendingPrefs.getDouble(PendingPropertiesSharedPreference.Key.LOCKED_PARTITION_TOTAL_PLINTH_AREA) * 9;  //convert to sq feet
        }

        binding.staticHousePartitionForm.houseRoofTypeSpinner.setOnClickListener(this);

        binding.staticHousePartitionForm.constructionStatusSpinner.setOnClickListener(this);

        binding.staticHousePartitionForm.constructionAgeSpinner.setOnClickListener(this);

        binding.partitionsNextBtn.setOnClickListener(this);

        binding.staticHousePartitionForm.plinthLengthEdittxt.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(4, 2)});

        binding.staticHousePartitionForm.plinthBreadthEdittxt.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(4, 2)});

        // InputTextWatcher links each field to its layout. The area calculation is a separate
        // watcher, added further down and attached to the same two fields.
        binding.staticHousePartitionForm.plinthLengthEdittxt.addTextChangedListener(
                new InputTextWatcher(binding.staticHousePartitionForm.plinthLengthEdittxt,  binding.staticHousePartitionForm.housePlinthLengthWidget, this));

        binding.staticHousePartitionForm.plinthBreadthEdittxt.addTextChangedListener(
                new InputTextWatcher(binding.staticHousePartitionForm.plinthBreadthEdittxt,  binding.staticHousePartitionForm.housePlinthBreadthWidget, this));

        binding.staticHousePartitionForm.plinthAreaEdittxt.addTextChangedListener(
                new InputTextWatcher(binding.staticHousePartitionForm.plinthAreaEdittxt,  binding.staticHousePartitionForm.housePlinthAreaWidget, this));

        binding.staticHousePartitionForm.constructionAgeSpinner.addTextChangedListener(
                new InputTextWatcher(binding.staticHousePartitionForm.constructionAgeSpinner, binding.staticHousePartitionForm.houseConstructionAgeWidget, this));

        // An input type of 0 stops the area field from taking typed text. It is filled only by the
        // length/breadth watcher, by a polygon result, or by setText in edit mode.
        binding.staticHousePartitionForm.plinthAreaEdittxt.setInputType(0);

        // Add-floor handler. It first copies all current floor values into the PreferenceHelper
        // lists, because validateBuildingFloors reads those lists rather than the views. Then it
        // validates the ground floor and blocks before adding anything.
        binding.addFloorBlock.setOnClickListener(view -> {
            try {
                if (blockChildCount < MAXIMUM_BUILDING_COUNT) {

                    getPlinthAreaValues();
                    if (checkValidation()) {
                        if (validateBuildingFloors()) {

                            /*Increase the count by 1 and this counter (blockChildCount) will be used to
                            initialize the no.of parent views for our info.*/

                            blockChildCount = blockChildCount + 1;

                            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                            // Inflated with no parent and appended after the existing children.
                            // The new block is therefore the last child, which is the only block
                            // the delete dialog will remove.
                            final View childView = inflater.inflate(R.layout.content_block_form, null);

                            binding.blockWidget.addView(childView, binding.blockWidget.getChildCount());

                            // Locks roof type and status on the ground floor and on every block
                            // except the new last one, so only the top floor's roof and status
                            // stay editable.
                            roofTypeConstructionStatusValidation();

                            // Receive the references to the individual views in child layout
                            TextInputEditText childplinthLength = (TextInputEditText) childView.findViewById(R.id.plinthAreaLengthEdittxt);
                            TextInputEditText childplinthBreadth = (TextInputEditText) childView.findViewById(R.id.plinthAreaBreadthEdittxt);
                            TextInputEditText childFloorPlinthArea = (TextInputEditText) childView.findViewById(R.id.plinthAreaEdittxt);
                            TextInputLayout roofTypeWidget = (TextInputLayout) childView.findViewById(R.id.block_roof_type_widget);
                            TextInputLayout contructionStatusWidget = (TextInputLayout) childView.findViewById(R.id.block_construction_status_widget);
                            TextInputLayout houseConstructionAgeWidget = (TextInputLayout) childView.findViewById(R.id.block_construction_age_widget);
                            TextInputLayout plinthLengthWidget = (TextInputLayout) childView.findViewById(R.id.block_plinth_length_widget);
                            TextInputLayout plinthBreadthWidget = (TextInputLayout) childView.findViewById(R.id.block_plinth_breadth_widget);
                            TextInputLayout plinthAreaWidget = (TextInputLayout) childView.findViewById(R.id.block_plinth_area_widget);
                            LinearLayout constructionDateRadioLayout = (LinearLayout) childView.findViewById(R.id.contentConstructionDateRadioLayout);
                            RadioGroup radioGroupConstructionDate = (RadioGroup) childView.findViewById(R.id.contentRadioGroupConstructionDate);

                            childplinthLength.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(4, 2)});

                            childplinthBreadth.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(4, 2)});

                            childplinthLength.addTextChangedListener(
                                    new InputTextWatcher(childplinthLength,  plinthLengthWidget, HousePartitionsActivity.this));

                            childplinthBreadth.addTextChangedListener(
                                    new InputTextWatcher(childplinthBreadth,  plinthBreadthWidget, HousePartitionsActivity.this));

                            childFloorPlinthArea.addTextChangedListener(
                                    new InputTextWatcher(childFloorPlinthArea,  plinthAreaWidget, HousePartitionsActivity.this));

                            Validation.clearTextInputEditTextErrorMessage(childplinthLength);
                            Validation.clearTextInputEditTextErrorMessage(childplinthBreadth);
                            Validation.clearTextInputEditTextErrorMessage(childFloorPlinthArea);

                            // Receive the references to the individual views in child layout
                            final AutoCompleteTextView roofTypeSpinner = (AutoCompleteTextView) childView.findViewById(R.id.housetypeTypeSpinner);
                            final AutoCompleteTextView constructionStatusSpinner = (AutoCompleteTextView) childView.findViewById(R.id.constructionStatusSpinner);

                            // A new floor starts with the first roof type and the first
                            // construction status, the same defaults the ground floor gets in
                            // create mode.
                            roofTypeSpinner.setText(RoofType.getValues(houseOrApartment)[0]);

                            // Each block's picker lambda captures that block's own spinner and
                            // widget, so a choice is written only into the block that was clicked.
                            roofTypeSpinner.setOnClickListener(view2 -> {
                                try {
                                    PanchayatSevaUtilities.showSpinnerDialog(view2, RoofType.getValues(houseOrApartment), roofTypeSpinner, roofTypeWidget, getResources().getString(R.string.housetype), HousePartitionsActivity.this);
                                } catch (ActivityException e) {
                                    AlertDialogUtils.exceptionCustomDialog(HousePartitionsActivity.this, e);
                                }
                            });

                            Validation.clearSpinnerSetErrorMessage(roofTypeSpinner);

                            // Recomputes this block's area as length times breadth; for example
                            // 10.5 and 20 give 210.0, which formatAreaValue formats. A lone "." in
                            // either field is skipped because Double.parseDouble would reject it.
                            // If either field is empty, the area is cleared.
                            TextWatcher plinthLengthWatcher = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    /* Recalculate the floor plinth area whenever its length or breadth changes */

                                    if (!Objects.requireNonNull(childplinthLength.getText()).toString().isEmpty()
                                            && !childplinthBreadth.getText().toString().isEmpty()) {
                                        try {
                                            if (!childplinthLength.getText().toString().equals(".") && !childplinthBreadth.getText().toString().equals(".")) {
                                                blockchildPlinthLength = Double.parseDouble(childplinthLength.getText().toString().trim());
                                                blockchildPlinthBreadth = Double.parseDouble(childplinthBreadth.getText().toString().trim());

                                                blockchildPlinthArea = blockchildPlinthLength * blockchildPlinthBreadth;
                                                childFloorPlinthArea.setText(DecimalDigitsInputFilter.formatAreaValue(blockchildPlinthArea));
                                            }
                                        } catch (Exception e) {
                                            AlertDialogUtils.exceptionCustomDialog(HousePartitionsActivity.this, e);
                                        }
                                    } else {
                                        childFloorPlinthArea.setText("");
                                    }
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }

                            };

                            // The same watcher instance listens to both fields, so a change to
                            // either one recomputes the block's area.
                            childplinthLength.addTextChangedListener(plinthLengthWatcher);

                            childplinthBreadth.addTextChangedListener(plinthLengthWatcher);

                            TextView floorNumberTextview = (TextView) childView.findViewById(R.id.floor_number_textview);

                            // The floor number is the count after the increment, so the third
                            // block added is labelled with 3. extractRoofAndFloorDetails later
                            // stores the last word of this label as the floor type.
                            floorNumberTextview.setText(getString(R.string.floor) + " " + blockChildCount);

                            constructionStatusSpinner.setText(ConstructionStatusType.getValues()[0]);

                            constructionStatusSpinner.setOnClickListener(view2 -> {
                                try {
                                    PanchayatSevaUtilities.showSpinnerDialog(view2, ConstructionStatusType.getValues(), constructionStatusSpinner, contructionStatusWidget, getResources().getString(R.string.constructionStatus), HousePartitionsActivity.this);
                                } catch (ActivityException e) {
                                    AlertDialogUtils.exceptionCustomDialog(HousePartitionsActivity.this, e);
                                }
                            });

                            Validation.clearSpinnerSetErrorMessage(constructionStatusSpinner);

                            // When the status becomes completed, this shows the age field with its
                            // helper text and the age/year radio group, and attaches the radio
                            // listener. Any other status hides both. In every case the add-floor
                            // button is then re-evaluated from this block's roof and status.
                            constructionStatusSpinner.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void afterTextChanged(Editable editable) {
                                    // The displayed text is mapped back to its enum name before
                                    // comparing, so the check does not depend on the localized
                                    // label.
                                    String constructionStatus = ConstructionStatusType.getEnumByString(editable.toString());
                                    if (ConstructionStatusType.COMPLETED.name().equals(constructionStatus)) {
                                        TextInputEditText childhouseConstructionAgeSpinner = (TextInputEditText) childView.findViewById(R.id.constructionAgeSpinner);

                                        houseConstructionAgeWidget.setVisibility(View.VISIBLE);

                                        // Set dynamic text, depending upon the construction limit year
                                        houseConstructionAgeWidget.setHelperText(getResources().getString(R.string.partitions_help_text1) + " " + constructionLimitYear + " " + getResources().getString(R.string.partitions_help_text2) + " " + constructionLimitYear );

                                        constructionDateRadioLayout.setVisibility(View.VISIBLE);

                                        constructionAgeRadioCheckListeners(radioGroupConstructionDate, childhouseConstructionAgeSpinner, constructionDateRadioLayout, houseConstructionAgeWidget);

                                    } else {
                                        houseConstructionAgeWidget.setVisibility(View.GONE);
                                        constructionDateRadioLayout.setVisibility(View.GONE);
                                    }

                                    setAddFloorButtonVisibility(roofTypeSpinner.getText().toString(), constructionStatusSpinner.getText().toString());

                                }
                            });

                            // A roof change also re-evaluates the add-floor button using this
                            // block's values.
                            roofTypeSpinner.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void afterTextChanged(Editable editable) {
                                    setAddFloorButtonVisibility(roofTypeSpinner.getText().toString(), constructionStatusSpinner.getText().toString());

                                }
                            });

                            // Construction age input of the new floor
                            TextInputEditText houseConstructionAgeSpinner = (TextInputEditText) childView.findViewById(R.id.constructionAgeSpinner);

                            houseConstructionAgeSpinner.addTextChangedListener(
                                    new InputTextWatcher(houseConstructionAgeSpinner, houseConstructionAgeWidget, this));

                            Validation.clearTextInputEditTextErrorMessage(houseConstructionAgeSpinner);
                        }
                    } else if (blockChildCount > MAXIMUM_BUILDING_COUNT) {
                        AlertDialogUtils.showAlertOkDialog(HousePartitionsActivity.this, getResources().getString(R.string.floor_number_limit_warn_mes_title), getResources().getString(R.string.floor_number_limit_warn_content), getResources().getDrawable(R.drawable.alert_dialog_fillrequired_rounder_top_corners_bg), getResources().getDrawable(R.drawable.btn_rounded_red), R.drawable.warning_icon);
                    }

                } else {
                    AlertDialogUtils.showAlertCustomDialog(HousePartitionsActivity.this, getResources().getString(R.string.floor_number_limit_warn_mes_title), getResources().getString(R.string.floor_number_limit_warn_content));
                }
            } catch (ActivityException e) {
                if (e != null && e.getMessage() != null) {
                    Log.i(TAG, e.getMessage(), e);
                } else {
                    Log.i(TAG, "An unexpected error occurred", e);
                }
            }
        });

        // Ground-floor area watcher. It stores length, breadth and their product in the fields
        // that validatePlinthDimensions reads and writes the formatted area; for example 30 and 40
        // give 1200.0. A lone "." is skipped, an empty field clears the area, and parse errors are
        // only logged.
        TextWatcher plinthLengthWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /* Recalculate the plinth area whenever its length or breadth changes */

                if (!Objects.requireNonNull(binding.staticHousePartitionForm.plinthLengthEdittxt.getText()).toString().isEmpty()
                        && !Objects.requireNonNull(binding.staticHousePartitionForm.plinthBreadthEdittxt.getText()).toString().isEmpty()) {
                    try {
                        if (!binding.staticHousePartitionForm.plinthLengthEdittxt.getText().toString().equals(".")
                                && !binding.staticHousePartitionForm.plinthBreadthEdittxt.getText().toString().equals(".")) {
                            plinthLength = Double.parseDouble(binding.staticHousePartitionForm
                                    .plinthLengthEdittxt.getText().toString());
                            plinthBreadth = Double.parseDouble(binding.staticHousePartitionForm
                                    .plinthBreadthEdittxt.getText().toString());
                            plinthArea = plinthLength * plinthBreadth;
                            binding.staticHousePartitionForm.plinthAreaEdittxt
                                    .setText(DecimalDigitsInputFilter.formatAreaValue(plinthArea));
                        }
                    } catch (Exception e) {
                        if (e != null && e.getMessage() != null) {
                            Log.i(TAG, e.getMessage(), e);
                        } else {
                            Log.i(TAG, "An unexpected error occurred", e);
                        }
                    }
                } else {
                    binding.staticHousePartitionForm.plinthAreaEdittxt.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        };

        binding.staticHousePartitionForm.plinthLengthEdittxt.addTextChangedListener(plinthLengthWatcher);

        binding.staticHousePartitionForm.plinthBreadthEdittxt.addTextChangedListener(plinthLengthWatcher);

        // A change to the ground-floor roof re-evaluates the add-floor button from the
        // ground-floor pickers. This only matters while no blocks exist, because the pickers are
        // locked once a block is added.
        binding.staticHousePartitionForm.houseRoofTypeSpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setAddFloorButtonVisibility(binding.staticHousePartitionForm.houseRoofTypeSpinner.getText().toString(), binding.staticHousePartitionForm.constructionStatusSpinner.getText().toString());
            }
        });

        // Ground-floor status watcher, working like a block's. Completed shows the age field, its
        // helper text and the radio group and attaches the radio listener; any other status hides
        // them.
        binding.staticHousePartitionForm.constructionStatusSpinner.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String constructionStatus = ConstructionStatusType.getEnumByString(editable.toString());

                if (ConstructionStatusType.COMPLETED.name().equals(constructionStatus)) {

                    // Set dynamic text, depending upon the construction limit year
                    binding.staticHousePartitionForm.houseConstructionAgeWidget.setHelperText(getResources().getString(R.string.partitions_help_text1) + " " + constructionLimitYear + " " + getResources().getString(R.string.partitions_help_text2) + constructionLimitYear);

                    binding.staticHousePartitionForm.houseConstructionAgeWidget.setVisibility(View.VISIBLE);

                    binding.staticHousePartitionForm.constructionDateRadioLayout.setVisibility(View.VISIBLE);

                    constructionAgeRadioCheckListeners(binding.staticHousePartitionForm.radioGroupConstructionDate, binding.staticHousePartitionForm.constructionAgeSpinner, binding.staticHousePartitionForm.constructionDateRadioLayout, binding.staticHousePartitionForm.houseConstructionAgeWidget);


                } else {
                    binding.staticHousePartitionForm.houseConstructionAgeWidget.setVisibility(View.GONE);
                    binding.staticHousePartitionForm.constructionDateRadioLayout.setVisibility(View.GONE);
                }

                setAddFloorButtonVisibility(binding.staticHousePartitionForm.houseRoofTypeSpinner.getText().toString(), binding.staticHousePartitionForm.constructionStatusSpinner.getText().toString());

            }
        });
    }

    /**
     * Asks for confirmation before removing a floor block. v is the delete control inside a block,
     * and three parent steps up from it must reach the block view held directly by blockWidget.
     * Only the last block can be removed, which keeps floor labels, blockChildCount and list
     * indices in step; for any other block a toast is shown and the dialog closes. Errors while
     * building the dialog are rethrown as ActivityException.
     */
    public void showOwnerDeletionCustomOkDialog(View v) throws ActivityException {
        try {
            final Dialog dialog = new Dialog(HousePartitionsActivity.this);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.delete_warn_dialog);

            dialog.setCancelable(true);

            // The dialog's window attributes are copied and set to wrap content, then applied
            // after show() further down.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

            layoutParams.copyFrom(dialog.getWindow().getAttributes());

            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;

            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            TextView dialog_warning_content = (TextView) dialog.findViewById(R.id.dialog_warning_content);

            dialog_warning_content.setText(getResources().getString(R.string.delete_warn_message));

            dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ViewGroup viewGroup = binding.blockWidget;

                        // Only the last floor block may be removed
                        View currentFloor = (((View) ((View) ((View) v.getParent()).getParent()).getParent()));

                        View lastFloor = viewGroup.getChildAt(viewGroup.getChildCount() - 1);

                        if (lastFloor == currentFloor) {

                            // The count is decreased before the lookups below, so blockChildCount
                            // already indexes the new last child.
                            blockChildCount = blockChildCount - 1;

                            binding.blockWidget.removeView((View) v.getParent().getParent().getParent());

                            // After the decrease, this is the new last block, or child 0 when no
                            // blocks are left.
                            View lastBlockView = viewGroup.getChildAt(blockChildCount);

                            AutoCompleteTextView id_autoCompleteTextView_houseType
                                    = (AutoCompleteTextView) lastBlockView.findViewById(R.id.housetypeTypeSpinner);

                            AutoCompleteTextView id_autoCompleteTextView_constructionStatus
                                    = (AutoCompleteTextView) lastBlockView.findViewById(R.id.constructionStatusSpinner);

                            // Unlocks roof and status on the new last block so it can be changed
                            // again. When no blocks remain, the following call unlocks the
                            // ground-floor pickers instead.
                            if (blockChildCount >= 1) {
                                roofTypeConstructionStatusEnable();
                            }

                            roofTypeConstructionStatusValidation();


                            // If the last child has no block spinners, findViewById returns null
                            // and the ground-floor pickers decide the add-floor button.
                            if (id_autoCompleteTextView_houseType != null && id_autoCompleteTextView_constructionStatus != null)
                                setAddFloorButtonVisibility(id_autoCompleteTextView_houseType.getText().toString(), id_autoCompleteTextView_constructionStatus.getText().toString());
                            else
                                setAddFloorButtonVisibility(binding.staticHousePartitionForm.houseRoofTypeSpinner.getText().toString(), binding.staticHousePartitionForm.constructionStatusSpinner.getText().toString());

                            PanchayatSevaUtilities.showToast(getString(R.string.floor_removed));

                        } else {
                            PanchayatSevaUtilities.showToast(getString(R.string.remove_block_error));
                        }

                        dialog.dismiss();

                    } catch (Exception exception) {
                        AlertDialogUtils.exceptionCustomDialog(HousePartitionsActivity.this, exception);
                    }

                }
            });

            dialog.show();
            dialog.getWindow().setAttributes(layoutParams);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception ex) {
            throw new ActivityException(ex);
        }
    }

    /**
     * Handler for a block's delete control. Any exception from building the confirmation dialog is
     * shown in the exception dialog.
     */
    public void onDelete(View v) {
        try {
            showOwnerDeletionCustomOkDialog(v);
        } catch (Exception exception) {
            AlertDialogUtils.exceptionCustomDialog(HousePartitionsActivity.this, exception);
        }
    }

    /**
     * Routes clicks by view id. The two ground-floor pickers open choice dialogs and set their
     * flag. Next captures every floor, then runs the form checks, the floor-to-floor checks and
     * finally the asynchronous site area check, each only if the one before passed. Other ids,
     * including the age field, do nothing here.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {

                case R.id.house_roof_type_spinner:

                    PanchayatSevaUtilities.showSpinnerDialog(v, RoofType.getValues(houseOrApartment), binding.staticHousePartitionForm.houseRoofTypeSpinner,
                            binding.staticHousePartitionForm.houseRoofTypeWidget, getResources().getString(R.string.housetype), this);
                    roofType_green = true;
                    break;

                case R.id.constructionStatusSpinner:

                    PanchayatSevaUtilities.showSpinnerDialog(v, ConstructionStatusType.getValues(),
                            binding.staticHousePartitionForm.constructionStatusSpinner,
                            binding.staticHousePartitionForm.houseConstructionStatusWidget,
                            getResources().getString(R.string.constructionStatus), this);

                    constuctionStatus_green = true;
                    break;

                case R.id.partitionsNextBtn:
                    captureFormData();
                    if (checkValidation()) {
                        if (validateBuildingFloors()) {
                            isValidPlinthArea();
                        }
                    }
                    break;
            }
        } catch (ActivityException e) {
            AlertDialogUtils.exceptionCustomDialog(HousePartitionsActivity.this, e);
        }
    }

    /**
     * Rebuilds housePartitions from the screen. The four collectors refresh the PreferenceHelper
     * lists in floor order, then one HousePartitions is made per index 0..blockChildCount, each
     * with a fresh UUID. Either the house id or the locked property id is filled and the other
     * stays empty; the door number always comes from house preferences. If any of the seven lists
     * is empty, housePartitions stays an empty list.
     */
    private void captureFormData() {
        try {
            roofTypeAndFloorType();
            constructionAgeValues();
            constructionStatusChild();
            getPlinthAreaValues();

            String lockedPropId = "";
            String houseDoorNumber = "";
            String houseId = "";
            houseDoorNumber = houseSharedPrefs.getString(HouseSharedPreference.Key.DOOR_NUMBER_KEY);
            if (PreferenceHelper.PARTITIONS_FROM_HOUSE_PROPERTY) {
                houseId = houseSharedPrefs.getString(HouseSharedPreference.Key.HOUSE_ID);
            } else if (PreferenceHelper.PARTITIONS_FROM_LOCKED_PROPERTY) {
                lockedPropId = pendingPrefs.getString(PendingPropertiesSharedPreference.Key.PENDING_PROPERTY_ID_KEY);
            }

            String buildingNumberStr = "";

            // Edit mode keeps the number from the intent. Create mode takes the last
            // space-separated word of the building label, which is the number setupView appended,
            // so a label ending in " 3" gives "3".
            if (PreferenceHelper.PARTITION_EDIT_PAGE) {
                buildingNumberStr = houseBuildingNumber;
            } else {
                String[] buildingNumber = Objects.requireNonNull(binding.buildingNumberTextview.getText()).toString().split(" ");
                buildingNumberStr = buildingNumber[buildingNumber.length - 1];
            }

            housePartitions = new ArrayList<>();
            //Add the partition information
            if (!PreferenceHelper.ROOFTYPE_LIST.isEmpty()
                    && !PreferenceHelper.BUILDING_FLOOR_TYPE_LIST.isEmpty()
                    && !PreferenceHelper.CONSTRUCTION_STATUS_LIST.isEmpty()
                    && !PreferenceHelper.CONSTRUCTION_AGE_LIST.isEmpty()
                    && !PreferenceHelper.PLINTH_AREA_LENGTH_LIST.isEmpty()
                    && !PreferenceHelper.PLINTH_AREA_BREADTH_LIST.isEmpty()
                    && !PreferenceHelper.PLINTH_AREA_LIST.isEmpty()) {
                housePartitions.clear();
                // Inclusive bound: floor 0 plus blockChildCount blocks. An error for one index is
                // logged and shown in the exception dialog, and the loop goes on with the next
                // floor.
                for (int i = 0; i <= blockChildCount; i++) {
                    try {
                        String partitionId = Tools.generateUuid();
                        housePartitions.add(new HousePartitions(partitionId, houseId, lockedPropId,
                                houseDoorNumber, buildingNumberStr,
                                PreferenceHelper.ROOFTYPE_LIST.get(i),
                                PreferenceHelper.BUILDING_FLOOR_TYPE_LIST.get(i),
                                PreferenceHelper.CONSTRUCTION_STATUS_LIST.get(i),
                                PreferenceHelper.CONSTRUCTION_AGE_LIST.get(i),
                                PreferenceHelper.PLINTH_AREA_LENGTH_LIST.get(i),
                                PreferenceHelper.PLINTH_AREA_BREADTH_LIST.get(i),
                                PreferenceHelper.PLINTH_AREA_LIST.get(i)));
                    } catch (Exception ex) {
                        if (ex != null && ex.getMessage() != null) {
                            Log.i(TAG, ex.getMessage(), ex);
                        } else {
                            Log.i(TAG, "An unexpected error occurred", ex);
                        }
                        AlertDialogUtils.exceptionCustomDialog(HousePartitionsActivity.this, ex);
                    }
                }
            }
        } catch (Exception ex) {
            AlertDialogUtils.exceptionCustomDialog(HousePartitionsActivity.this, ex);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks adjacent pairs (i, i + 1) of the PreferenceHelper plinth lists for i below
     * blockChildCount - 1 and stops at the first pair that fails. For example, blockChildCount 3
     * checks pairs (0,1) and (1,2). With 0 or 1 blocks no pair is checked and the result is true.
     * Any exception shows a dialog and gives false.
     */
    public boolean validateBuildingFloors() {
        try {
            // Compare each floor with the floor above it
            for (int i = 0; i < blockChildCount - 1; i++) {
                if (!validatePlinthDimensions(i, i + 1)) {
                    return false;
                }
            }
            return true;
        } catch (NumberFormatException e) {
            AlertDialogUtils.exceptionCustomDialog(HousePartitionsActivity.this, e);
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(HousePartitionsActivity.this, e);
        }
        return false;
    }

    /**
     * Rejects, through showError, an upper floor at nextIndex whose length, breadth or area is
     * larger than the floor at currentIndex; equal values pass. Length is checked before breadth,
     * and breadth before area, so only the first failing measure is reported. For example, lengths
     * 20 and 25 fail on length even if the areas would also fail. The IllegalArgumentException
     * thrown on bad numbers is turned into a dialog and false by validateBuildingFloors.
     */
    private boolean validatePlinthDimensions(int currentIndex, int nextIndex) {
        // Ensure the indices are valid and within bounds
        if (currentIndex < 0 || currentIndex >= PreferenceHelper.PLINTH_AREA_LENGTH_LIST.size() ||
                nextIndex < 0 || nextIndex >= PreferenceHelper.PLINTH_AREA_LENGTH_LIST.size() ||
                currentIndex >= PreferenceHelper.PLINTH_AREA_BREADTH_LIST.size() ||
                nextIndex >= PreferenceHelper.PLINTH_AREA_BREADTH_LIST.size() ||
                currentIndex >= PreferenceHelper.PLINTH_AREA_LIST.size() ||
                nextIndex >= PreferenceHelper.PLINTH_AREA_LIST.size()) {

            // Out-of-range indices are logged and treated as valid
            Log.e("Validation", "Invalid indices: currentIndex=" + currentIndex + ", nextIndex=" + nextIndex);
            return true;
        }

        try {
            // Parse plinth length, breadth, and area values for the current and next floor
            double currentLength = CommonUtils.parseDouble(PreferenceHelper.PLINTH_AREA_LENGTH_LIST.get(currentIndex));
            double nextLength = CommonUtils.parseDouble(PreferenceHelper.PLINTH_AREA_LENGTH_LIST.get(nextIndex));

            double currentBreadth = CommonUtils.parseDouble(PreferenceHelper.PLINTH_AREA_BREADTH_LIST.get(currentIndex));
            double nextBreadth = CommonUtils.parseDouble(PreferenceHelper.PLINTH_AREA_BREADTH_LIST.get(nextIndex));

            double currentArea = CommonUtils.parseDouble(PreferenceHelper.PLINTH_AREA_LIST.get(currentIndex));
            double nextArea = CommonUtils.parseDouble(PreferenceHelper.PLINTH_AREA_LIST.get(nextIndex));

            // The next floor's length, breadth and area must not exceed those of the current floor
            if (currentLength < nextLength) {
                return showError(currentIndex, nextIndex, R.string.plinth_length_floor, R.string.invalid_plinth_lengths);
            } else if (currentBreadth < nextBreadth) {
                return showError(currentIndex, nextIndex, R.string.plinth_breadth_floor, R.string.invalid_plinth_breadths);
            } else if (currentArea < nextArea) {
                return showError(currentIndex, nextIndex, R.string.plinth_area_floor, R.string.invalid_plinth_areas);
            }

        } catch (NumberFormatException e) {
            // Handle invalid number format exceptions
            throw new IllegalArgumentException("Invalid number format in plinth dimensions", e);
        }

        return true;
    }

    /**
     * Toasts a message naming both floor indices and sets the given error on the area field of
     * blockWidget child nextIndex, whichever measure failed. It always returns false, so callers
     * can return its result directly.
     */
    private boolean showError(int currentIndex, int nextIndex, int floorMessageResId, int invalidMessageResId) {
        PanchayatSevaUtilities.showToast(
                getResources().getString(floorMessageResId) + " " + nextIndex + " " +
                        getResources().getString(R.string.must_be) + " " +
                        getResources().getString(R.string.less_than_or_equal_to_floor) + currentIndex);

        // Highlight the next floor's invalid input field
        TextInputEditText nextFloorPlinthArea = binding.blockWidget.getChildAt(nextIndex)
                .findViewById(R.id.plinthAreaEdittxt);
        nextFloorPlinthArea.setError(getResources().getString(invalidMessageResId));
        return false;
    }


    /**
     * Once any block exists, roof and status are locked on the ground floor and on every block
     * except the newest. With no blocks, the ground-floor pickers are unlocked. Only the top floor
     * stays editable, which matches the rule that only the last block can be removed.
     */
    public void roofTypeConstructionStatusValidation() {
        if (blockChildCount > 0) {
            disableStaticBlockFields();
            disableDynamicBlockFields(binding.blockWidget);
        } else {
            enableStaticBlockFields();
        }
    }

    private void disableStaticBlockFields() {
        binding.staticHousePartitionForm.houseRoofTypeSpinner.setEnabled(false);
        binding.staticHousePartitionForm.houseRoofTypeWidget.setHelperText(getString(R.string.roof_type_helper_text));

        binding.staticHousePartitionForm.constructionStatusSpinner.setEnabled(false);
        binding.staticHousePartitionForm.houseConstructionStatusWidget.setHelperText(getString(R.string.construction_status_helper_text));
    }

    /**
     * Starts at child 1 and stops before the last child, so child 0 and the newest block are not
     * changed. For example, with 4 children, blocks 1 and 2 are locked and block 3 stays editable.
     */
    private void disableDynamicBlockFields(ViewGroup viewGroup) {
        for (int i = 1; i < viewGroup.getChildCount() - 1; i++) {
            View childView = viewGroup.getChildAt(i);
            AutoCompleteTextView roofTypeSpinner = childView.findViewById(R.id.housetypeTypeSpinner);
            AutoCompleteTextView constructionStatusSpinner = childView.findViewById(R.id.constructionStatusSpinner);
            TextInputLayout roofTypeWidget = childView.findViewById(R.id.block_roof_type_widget);
            TextInputLayout constructionStatusWidget = childView.findViewById(R.id.block_construction_status_widget);


            roofTypeSpinner.setEnabled(false);
            roofTypeWidget.setHelperText(getString(R.string.roof_type_helper_text));

            constructionStatusSpinner.setEnabled(false);
            constructionStatusWidget.setHelperText(getString(R.string.construction_status_helper_text));
        }
    }

    /**
     * Turning helper text off removes the lock hint that disableStaticBlockFields set.
     */
    private void enableStaticBlockFields() {
        binding.staticHousePartitionForm.houseRoofTypeSpinner.setEnabled(true);
        binding.staticHousePartitionForm.houseRoofTypeWidget.setHelperTextEnabled(false);

        binding.staticHousePartitionForm.constructionStatusSpinner.setEnabled(true);
        binding.staticHousePartitionForm.houseConstructionStatusWidget.setHelperTextEnabled(false);
    }

    /**
     * Unlocks roof and status on blockWidget child blockChildCount, which is the last block after
     * a removal. The only caller runs this only when blockChildCount is at least 1.
     */
    private void roofTypeConstructionStatusEnable() {
        int currentChildIndex = blockChildCount;
        View lastBlockView = binding.blockWidget.getChildAt(currentChildIndex);
        AutoCompleteTextView roofTypeSpinner = lastBlockView.findViewById(R.id.housetypeTypeSpinner);
        AutoCompleteTextView constructionStatusSpinner = lastBlockView.findViewById(R.id.constructionStatusSpinner);
        TextInputLayout roofTypeWidget = lastBlockView.findViewById(R.id.block_roof_type_widget);
        TextInputLayout constructionStatusWidget = lastBlockView.findViewById(R.id.block_construction_status_widget);

        roofTypeSpinner.setEnabled(true);
        roofTypeWidget.setHelperTextEnabled(false);
        constructionStatusSpinner.setEnabled(true);
        constructionStatusWidget.setHelperTextEnabled(false);
    }

    /**
     * Checks one floor's construction age or year against the floor below, but only when its
     * status is completed; every other status passes. previousFloorAge is the lower floor's raw
     * text, turned into an age by getPreviousConstructionAge. An empty field fails with a message
     * that matches the selected radio mode. For the ground floor the caller passes the field's own
     * text, so for a plain age or a past year the comparison is with itself and holds.
     */
    public Boolean validateConstructionAge(String previousFloorAge, RadioGroup radioGroupConstructionDate, TextInputEditText houseConstructionAgeSpinner, AutoCompleteTextView constructionStatusSpinner) {
        boolean status = true;
        int houseAge = 0;
        int previousFloorAgeYear = 0;
        String constructionStatus = ConstructionStatusType.getEnumByString(constructionStatusSpinner.getText().toString());
        String houseConstructionAge = Objects.requireNonNull(houseConstructionAgeSpinner.getText()).toString();

        if (constructionStatus.equals(ConstructionStatusType.COMPLETED.name())) {
            if (!houseConstructionAge.isEmpty()) {
                houseAge = Integer.parseInt(houseConstructionAge);
                previousFloorAgeYear = getPreviousConstructionAge(previousFloorAge);
            }

            if (houseConstructionAge.isEmpty()) {
                status = handleEmptyConstructionAge(radioGroupConstructionDate, houseConstructionAgeSpinner);
            } else {
                status = validateBasedOnAgeOrYear(radioGroupConstructionDate, houseConstructionAgeSpinner, houseAge, previousFloorAgeYear);
            }


        }

        return status;
    }
    /**
     * A 4-character value is read as a year and turned into the number of years before the current
     * year, so a year 15 years back gives 15. A shorter value is read as an age as it stands, and
     * null or empty gives 0.
     */
    private int getPreviousConstructionAge(String previousFloorAge) {
        if (previousFloorAge == null || previousFloorAge.isEmpty()) {
            return 0;
        }

        if (previousFloorAge.length() == 4) {
            int previousConstructionYear = Integer.parseInt(previousFloorAge);
            return DateUtils.getCurrentYear() - previousConstructionYear;
        }

        return Integer.parseInt(previousFloorAge);
    }

    /**
     * Chooses the age or year message from the checked radio's label, marks the field with it,
     * shows a toast, and always reports failure.
     */
    private boolean handleEmptyConstructionAge(RadioGroup radioGroupConstructionDate, TextInputEditText houseConstructionAgeSpinner) {
        String errorMessage = getSelectedRadioText(radioGroupConstructionDate).equals(Constants.AGE)
                ? getString(R.string.invalid_construction_age)
                : getString(R.string.invalid_construction_year);

        houseConstructionAgeSpinner.setError(errorMessage);
        PanchayatSevaUtilities.showToast(errorMessage);
        return false;
    }

    /**
     * The checked radio's label, compared with Constants.AGE, decides whether houseAge is checked
     * as an age or as a year.
     */
    private boolean validateBasedOnAgeOrYear(RadioGroup radioGroupConstructionDate, TextInputEditText houseConstructionAgeSpinner, int houseAge, int previousFloorAgeYear) {
        if (getSelectedRadioText(radioGroupConstructionDate).equals(Constants.AGE)) {
            return validateConstructionAgeField(houseConstructionAgeSpinner, houseAge, previousFloorAgeYear);
        } else {
            return validateConstructionYearField(houseConstructionAgeSpinner, houseAge, previousFloorAgeYear);
        }
    }

    /**
     * Age mode: the age must be from 1 to 100 and must not be larger than the lower floor's age.
     * For example, a ground floor aged 10 with an upper floor of 12 fails, while 8 passes.
     */
    private boolean validateConstructionAgeField(TextInputEditText houseConstructionAgeSpinner, int houseAge, int previousFloorAgeYear) {
        if (houseAge < MINIMUM_AGE || houseAge > MAXIMUM_AGE) {
            houseConstructionAgeSpinner.setError(getString(R.string.sugg_msg_construction_age));
            PanchayatSevaUtilities.showToast(getString(R.string.sugg_msg_construction_age));
            return false;
        } else if (previousFloorAgeYear < houseAge) {
            houseConstructionAgeSpinner.setError(getString(R.string.construction_age_error_msg));
            PanchayatSevaUtilities.showToast(getString(R.string.construction_age_error_msg));
            return false;
        }

        return true;
    }

    /**
     * Year mode, where houseAge holds the entered year. It must have four characters, must not be
     * after the current year, must be at most 100 years back, and must give an age no larger than
     * the lower floor's. For example, a lower floor aged 10 and a year 12 years back fails with
     * the age message.
     */
    private boolean validateConstructionYearField(TextInputEditText houseConstructionAgeSpinner, int houseAge, int previousFloorAgeYear) {

        int currentYear = DateUtils.getCurrentYear();
        int enteredConstructionYear = houseAge;
        int yearDifference = Math.abs(currentYear - enteredConstructionYear);

        if (Objects.requireNonNull(houseConstructionAgeSpinner.getText()).toString().length() != 4) {
            houseConstructionAgeSpinner.setError(getString(R.string.validate_construction_year));
            PanchayatSevaUtilities.showToast(getString(R.string.validate_construction_year));
            return false;
        } else if (enteredConstructionYear > currentYear) {
            houseConstructionAgeSpinner.setError(getString(R.string.sugg_msg_construction_year));
            PanchayatSevaUtilities.showToast(getString(R.string.sugg_msg_construction_year));
            return false;
        } else if (yearDifference > 100) {
            houseConstructionAgeSpinner.setError(getString(R.string.validate_construction_year));
            PanchayatSevaUtilities.showToast(getString(R.string.validate_construction_year));
            return false;
        } else if (previousFloorAgeYear < yearDifference) {
            houseConstructionAgeSpinner.setError(getString(R.string.construction_age_error_msg));
            PanchayatSevaUtilities.showToast(getString(R.string.construction_age_error_msg));
            return false;
        }


        return true;
    }

    /**
     * The checked radio button is looked up by id across the whole activity view tree and its
     * label is returned.
     */
    private String getSelectedRadioText(RadioGroup radioGroupConstructionDate) {
        constructionCompletedType = (RadioButton) findViewById((radioGroupConstructionDate.getCheckedRadioButtonId()));
        return constructionCompletedType.getText().toString();
    }

    /**
     * Parses the area text, divides it by Constants.SQUARE_FEET_TO_SQUARE_YARDS and rounds to two
     * places through String.format and a reparse. Null or blank text shows a dialog and returns 0.
     * Unparsable text shows the exception dialog and also returns 0, because the parse fails
     * before the quotient is stored.
     */
    public double calculatePlinthAreaInSquareYards(String plinthAreaText) throws ActivityException {
        double convertedToYards = 0;
        try {
            if (plinthAreaText != null && !plinthAreaText.trim().isEmpty()) {
                // If plinthAreaText is a valid non-null, non-empty string
                double siteAreaInSqFeet = Double.parseDouble(plinthAreaText);
                convertedToYards = siteAreaInSqFeet / Constants.SQUARE_FEET_TO_SQUARE_YARDS;
                // Format the result to 2 decimal places and parse it back to double
                String formatApprovedArea = String.format("%.2f", convertedToYards);
                return Double.parseDouble(formatApprovedArea);
            } else {
                // Handle the case where plinthAreaText is null or empty
                AlertDialogUtils.showAlertCustomDialog(HousePartitionsActivity.this, getResources().getString(R.string.plinth_area_calculation), getResources().getString(R.string.input_plinth_null_or_empty));
            }
        } catch (NumberFormatException e) {
            AlertDialogUtils.exceptionCustomDialog(HousePartitionsActivity.this, e);
        } catch (ActivityException e) {
            throw new ActivityException(e);
        }
        return convertedToYards;
    }

    /**
     * Validates the ground-floor form first, then the blocks. The order is: the required-field
     * dialog, the pickers and construction age, the plinth length and breadth limits with the site
     * bounds, then each block. siteArea is unboxed here, so getSiteDetails must have set it, or
     * the exception path returns false after a dialog.
     */
    private boolean checkValidation() throws ActivityException {
        try {
            double siteAreaInclPreviousFloors = siteArea;

            if (validatePrimaryFormFields()) {
                showValidationDialog(R.string.fill_required_field, R.string.form_contains_error);
                return false;
            } else if (!validateSpinnerFields() || !validatePlinthDimensions(siteAreaInclPreviousFloors)) {
                return false;
            } else if (blockChildCount > 0) {
                return validateBlockFields(siteAreaInclPreviousFloors);
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(HousePartitionsActivity.this, e);
            return false;
        }

        return true;
    }

    /**
     * True only when every Validation call in the chain returns false. Evaluation stops at the
     * first call that returns true, so a form with any one of these fields filled skips the dialog
     * and goes on to the next checks.
     */
    private boolean validatePrimaryFormFields() throws ActivityException {
        return !Validation.hasSpinnerValueChoose(binding.staticHousePartitionForm.houseRoofTypeSpinner, getString(R.string.invalid_house__roof_type)) && !Validation.hasSpinnerValueChoose(binding.staticHousePartitionForm.constructionStatusSpinner, getString(R.string.invalid_house__construction_status)) && !Validation.hasText(binding.staticHousePartitionForm.plinthLengthEdittxt, getString(R.string.invalid_plinth_area_length)) && !Validation.hasText(binding.staticHousePartitionForm.plinthBreadthEdittxt, getString(R.string.invalid_plinth_area_breadth)) && !Validation.hasText(binding.staticHousePartitionForm.plinthAreaEdittxt, getString(R.string.invalid_plinth_area));
    }

    /**
     * Roof and status must hold valid choices. Then the ground-floor construction age is checked,
     * using its own text in place of a lower floor's.
     */
    private boolean validateSpinnerFields() throws ActivityException {
        return Validation.validateSpinnerValue(binding.staticHousePartitionForm.houseRoofTypeSpinner, getString(R.string.invalid_house__roof_type)) && Validation.validateSpinnerValue(binding.staticHousePartitionForm.constructionStatusSpinner, getString(R.string.invalid_house__construction_status)) && validateConstructionAge(binding.staticHousePartitionForm.constructionAgeSpinner.getText().toString(), binding.staticHousePartitionForm.radioGroupConstructionDate, binding.staticHousePartitionForm.constructionAgeSpinner, binding.staticHousePartitionForm.constructionStatusSpinner);
    }

    /**
     * Ground-floor size checks. Length and breadth must pass validateSitePlinthValues_2_6. Unless
     * the house-or-apartment flag is set, an LBW site also needs length and breadth within the
     * site's, and every type needs the converted area within siteAreaInclPreviousFloors.
     * plinthLength and plinthBreadth come from the ground-floor watcher, not from the fields
     * directly.
     */
    private boolean validatePlinthDimensions(double siteAreaInclPreviousFloors) throws ActivityException {

        if (PanchayatSevaUtilities.validateSitePlinthValues_2_6(binding.staticHousePartitionForm.plinthLengthEdittxt,
                getString(R.string.invalid_plinth_area_length),
                getString(R.string.validate_plinth_area_length),
                true) && PanchayatSevaUtilities.validateSitePlinthValues_2_6(binding.staticHousePartitionForm.plinthBreadthEdittxt,
                getString(R.string.invalid_plinth_area_breadth),
                getString(R.string.validate_plinth_area_breadth),
                true)) {

            // With the house-or-apartment flag set, passing the two dimension checks is enough;
            // the site comparisons are skipped.
            if (houseSharedPrefs.getBoolean(HouseSharedPreference.Key.HOUSE_OR_APARTMENT)) {
                return true;
            } else {

                if(LandMeasurementType.LBW.name().equals(landMeasurementTypeStr) && plinthLength > siteLength) {
                    setError(binding.staticHousePartitionForm.plinthLengthEdittxt, R.string.validate_plinth_area_length_message);
                } else if (LandMeasurementType.LBW.name().equals(landMeasurementTypeStr) && plinthBreadth > siteBreadth) {
                    setError(binding.staticHousePartitionForm.plinthBreadthEdittxt, R.string.validate_plinth_area_breadth_message);
                } else {
                    // Only the ground floor's own area is compared here. The total across
                    // buildings is checked later in isValidPlinthArea.
                    if (calculatePlinthAreaInSquareYards(binding.staticHousePartitionForm.plinthAreaEdittxt.getText().toString()) > siteAreaInclPreviousFloors) {
                        PanchayatSevaUtilities.showToast(getString(R.string.invalid_plinth_area_total));
                    } else {
                        return true;
                    }
                }
            }

        }
        return false;
    }

    /**
     * Checks each block in turn against the floor below it. Each failure sets valid to false, but
     * the loop keeps going, so every failing block gets its own error marker in one pass. For
     * example, a ground floor 30 by 40 and block 1 with length 35 gives a length error on block 1.
     * An ActivityException is rethrown wrapped.
     */
    private boolean validateBlockFields(double siteAreaInclPreviousFloors) throws ActivityException {

        ViewGroup viewGroup = binding.blockWidget;
        // Seeds the comparison with the ground floor's length, breadth and age text. Despite its
        // name, previousFloorPlinthArea holds a length.
        double previousFloorPlinthArea = getDoubleFromEditText(binding.staticHousePartitionForm.plinthLengthEdittxt);
        double previousFloorPlinthBreadth = getDoubleFromEditText(binding.staticHousePartitionForm.plinthBreadthEdittxt);
        String previousFloorAge = Objects.requireNonNull(binding.staticHousePartitionForm.constructionAgeSpinner.getText()).toString();
        boolean valid = true;

        // Every floor is checked, each against the floor below it
        for (int i = 1; i <= blockChildCount; i++) {
            try {
                View childView = viewGroup.getChildAt(i);
                TextInputEditText floorPlinthAreaLengthEditText = childView.findViewById(R.id.plinthAreaLengthEdittxt);
                TextInputEditText floorPlinthAreaBreadthEditText = childView.findViewById(R.id.plinthAreaBreadthEdittxt);
                TextInputEditText houseConstructionAgeSpinner = childView.findViewById(R.id.constructionAgeSpinner);
                AutoCompleteTextView constructionStatusSpinner = childView.findViewById(R.id.constructionStatusSpinner);
                double plinthAreaLength = getDoubleFromEditText(floorPlinthAreaLengthEditText);
                double plinthAreaBreadth = getDoubleFromEditText(floorPlinthAreaBreadthEditText);
                AutoCompleteTextView houseTypeSpinner = childView.findViewById(R.id.housetypeTypeSpinner);

                // Roof and status are checked first, then the age, then the dimensions, so at most
                // one kind of error is raised per block.
                if (!Validation.validateSpinnerValue(houseTypeSpinner, getString(R.string.invalid_house__roof_type)) || !Validation.validateSpinnerValue(constructionStatusSpinner, getString(R.string.invalid_house__construction_status))) {
                    valid = false;
                } else if (!validateConstructionAge(previousFloorAge, childView.findViewById(R.id.contentRadioGroupConstructionDate), houseConstructionAgeSpinner, constructionStatusSpinner)) {
                    valid = false;
                } else if (PanchayatSevaUtilities.validateSitePlinthValues_2_6(floorPlinthAreaLengthEditText,
                        getString(R.string.invalid_plinth_area_length),
                        getString(R.string.validate_plinth_area_length),
                        true) && PanchayatSevaUtilities.validateSitePlinthValues_2_6(floorPlinthAreaBreadthEditText,
                        getString(R.string.invalid_plinth_area_breadth),
                        getString(R.string.validate_plinth_area_breadth),
                        true)) {
                    if (plinthAreaLength > previousFloorPlinthArea) {
                        setError(floorPlinthAreaLengthEditText, R.string.floor_plinth_length_error);
                        PanchayatSevaUtilities.showToast(getString(R.string.floor_plinth_length_error));
                        valid = false;
                    } else if (plinthAreaBreadth > previousFloorPlinthBreadth) {
                        setError(floorPlinthAreaBreadthEditText, R.string.floor_plinth_breadth_error);
                        PanchayatSevaUtilities.showToast(getString(R.string.floor_plinth_breadth_error));
                        valid = false;
                    } else if (!houseSharedPrefs.getBoolean(HouseSharedPreference.Key.HOUSE_OR_APARTMENT)) {
                        TextInputEditText floorPlinthArea = childView.findViewById(R.id.plinthAreaEdittxt);
                        if (calculatePlinthAreaInSquareYards(Objects.requireNonNull(floorPlinthArea.getText()).toString()) > siteAreaInclPreviousFloors) {
                            PanchayatSevaUtilities.showToast(getString(R.string.invalid_plinth_area_total));
                            valid = false;
                        }
                    }
                } else {
                    valid = false;
                }
                // These move forward even when this block failed, so the next block is compared
                // with what was entered here.
                previousFloorPlinthArea = plinthAreaLength;
                previousFloorPlinthBreadth = plinthAreaBreadth;
                previousFloorAge = Objects.requireNonNull(Objects.requireNonNull((TextInputEditText) childView.findViewById(R.id.constructionAgeSpinner)).getText()).toString();
            } catch (ActivityException e) {
                throw new ActivityException(e);
            }
        }
        return valid;
    }

    /**
     * Shows an OK dialog with the given title and message, using the fill-required styling and the
     * grey info icon.
     */
    private void showValidationDialog(int titleResId, int messageResId) throws ActivityException {
        try {
            AlertDialogUtils.showAlertOkDialog(HousePartitionsActivity.this,
                    getString(titleResId),
                    getString(messageResId),
                    getResources().getDrawable(R.drawable.alert_dialog_fillrequired_rounder_top_corners_bg),
                    getResources().getDrawable(R.drawable.btn_rounded_red),
                    R.drawable.grey_info_icon);
        } catch (ActivityException e) {
            throw new ActivityException(e);
        }
    }

    /**
     * Empty text or a lone "." counts as 0.0, and surrounding spaces are trimmed, so "12.5 " gives
     * 12.5. Any other non-numeric text throws NumberFormatException.
     */
    private double getDoubleFromEditText(EditText editText) {
        if (editText == null || editText.getText().toString().equals(".")) {
            return 0.0;
        }
        String stringValue = editText.getText().toString().trim();
        return stringValue.isEmpty() ? 0.0 : Double.parseDouble(stringValue);
    }

    /**
     * Focuses the field, sets its error and shows the same message as a toast.
     */
    private void setError(EditText editText, int messageResId) {
        editText.requestFocus();
        editText.setError(getString(messageResId));
        PanchayatSevaUtilities.showToast(getString(messageResId));
    }

    /**
     * Collects the roof enum name and floor number for floor 0 and then each block, in index
     * order, and publishes both lists.
     */
    private void roofTypeAndFloorType() {
        try {
            ViewGroup viewGroup = binding.blockWidget;
            List<String> roofTypeList = new ArrayList<>();
            List<String> buildingFloorTypeList = new ArrayList<>();

            extractRoofAndFloorDetails(binding.staticHousePartitionForm.houseRoofTypeSpinner,
                    binding.staticHousePartitionForm.floorNumberTextview,
                    roofTypeList, buildingFloorTypeList);

            for (int i = 1; i <= blockChildCount; i++) {
                View childView = viewGroup.getChildAt(i);
                extractRoofAndFloorDetails(
                        childView.findViewById(R.id.housetypeTypeSpinner),
                        childView.findViewById(R.id.floor_number_textview),
                        roofTypeList, buildingFloorTypeList);
            }

            updatePreferencesForRoofTypeAndFloor(roofTypeList, buildingFloorTypeList);

        } catch (Exception ex) {
            AlertDialogUtils.exceptionCustomDialog(HousePartitionsActivity.this, ex);
        }
    }

    /**
     * The roof text is mapped back to its enum name. The floor number is the last space-separated
     * word of the floor label, so a label built with number 2 stores "2".
     */
    private void extractRoofAndFloorDetails(AutoCompleteTextView roofTypeSpinner,
                                            TextView floorNumberTextView,
                                            List<String> roofTypeList,
                                            List<String> buildingFloorTypeList) {
        String roofType = RoofType.getEnumByString(Objects.requireNonNull(roofTypeSpinner.getText()).toString());
        roofTypeList.add(roofType);

        String[] floor = Objects.requireNonNull(floorNumberTextView.getText()).toString().split(" ");
        String floorNumberStr = floor[floor.length - 1];
        buildingFloorTypeList.add(Objects.requireNonNull(floorNumberStr));
    }

    /**
     * Stores each list three ways: in the PreferenceHelper map, as a copied PreferenceHelper list
     * that captureFormData reads, and joined with ", " in house preferences. For example, two RCC
     * floors become "RCC, RCC".
     */
    private void updatePreferencesForRoofTypeAndFloor(List<String> roofTypeList,
                                                      List<String> buildingFloorTypeList) {
        PreferenceHelper.ROOF_TYPE_MAP.put("ROOF_TYPE", roofTypeList);
        PreferenceHelper.ROOFTYPE_LIST = new ArrayList<>(roofTypeList);
        houseSharedPrefs.put(HouseSharedPreference.Key.HOUSE_TYPE_KEY, TextUtils.join(", ", PreferenceHelper.ROOFTYPE_LIST));

        PreferenceHelper.BUILDING_FLOOR_TYPE_MAP.put("BUILDING_FLOOR_TYPE", buildingFloorTypeList);
        PreferenceHelper.BUILDING_FLOOR_TYPE_LIST = new ArrayList<>(buildingFloorTypeList);
        houseSharedPrefs.put(HouseSharedPreference.Key.BUILDING_FLOOR_TYPE_KEY, TextUtils.join(", ", PreferenceHelper.BUILDING_FLOOR_TYPE_LIST));
    }

    /**
     * Adds one entry per floor, an empty string when the status is not completed or the field is
     * empty, so this list stays aligned by index with the other floor lists.
     */
    private void constructionAgeValues() {
        try {
            ViewGroup viewGroup = binding.blockWidget;
            List<String> constructionAgeList = new ArrayList<>();

            addConstructionAgeForBlock(
                    binding.staticHousePartitionForm.constructionStatusSpinner,
                    binding.staticHousePartitionForm.constructionAgeSpinner,
                    constructionAgeList);

            for (int i = 1; i <= blockChildCount; i++) {
                View childView = viewGroup.getChildAt(i);
                addConstructionAgeForBlock(
                        childView.findViewById(R.id.constructionStatusSpinner),
                        childView.findViewById(R.id.constructionAgeSpinner),
                        constructionAgeList);
            }

            updatePreferencesForConstructionAge(constructionAgeList);

        } catch (Exception ex) {
            AlertDialogUtils.exceptionCustomDialog(HousePartitionsActivity.this, ex);
        }
    }

    /**
     * The status is compared with the displayed completed label here rather than the enum name. A
     * filled field is turned into a date by DateUtils, whether it holds an age or a year, and
     * stored in database format.
     */
    private void addConstructionAgeForBlock(AutoCompleteTextView constructionStatusSpinner,
                                            TextInputEditText constructionAgeSpinner,
                                            List<String> constructionAgeList) {
        if (Objects.requireNonNull(constructionStatusSpinner.getText()).toString()
                .equals(getResources().getString(R.string.completed))) {
            String rawConstructionAge = Objects.requireNonNull(constructionAgeSpinner.getText()).toString();

            if (!rawConstructionAge.isEmpty()) {
                // Convert the entered age or year to a database date
                String formattedConstructionAge = DateUtils.dbDateFormat(DateUtils.constructionAgeOrYearConvertToDate(rawConstructionAge));
                constructionAgeList.add(formattedConstructionAge);
            } else {
                // Handle case where construction age is empty
                constructionAgeList.add("");
            }
        } else {
            // Handle case where construction status is not "COMPLETED"
            constructionAgeList.add("");
        }
    }

    private void updatePreferencesForConstructionAge(List<String> constructionAgeList) {
        PreferenceHelper.CONSTRUCTION_AGE_MAP.put("CONSTRUCTION_AGE", constructionAgeList);
        PreferenceHelper.CONSTRUCTION_AGE_LIST = new ArrayList<>(constructionAgeList);
        houseSharedPrefs.put(HouseSharedPreference.Key.CONSTRUCTION_DATE_KEY, TextUtils.join(", ", PreferenceHelper.CONSTRUCTION_AGE_LIST));
    }

    /**
     * Collects the construction status enum names for floor 0 and each block, in index order.
     */
    private void constructionStatusChild() {
        try {
            ViewGroup viewGroup = binding.blockWidget;
            List<String> constructionTypeList = new ArrayList<>();

            addConstructionStatusForBlock(
                    binding.staticHousePartitionForm.constructionStatusSpinner,
                    constructionTypeList);

            for (int i = 1; i <= blockChildCount; i++) {
                View childView = viewGroup.getChildAt(i);
                addConstructionStatusForBlock(
                        childView.findViewById(R.id.constructionStatusSpinner),
                        constructionTypeList);
            }

            updatePreferencesForConstructionStatus(constructionTypeList);

        } catch (Exception ex) {
            AlertDialogUtils.exceptionCustomDialog(HousePartitionsActivity.this, ex);
        }
    }

    private void addConstructionStatusForBlock(AutoCompleteTextView constructionStatusSpinner,
                                               List<String> constructionTypeList) {
        String constructionType = ConstructionStatusType.getEnumByString(constructionStatusSpinner.getText().toString());
        constructionTypeList.add(constructionType);
    }

    private void updatePreferencesForConstructionStatus(List<String> constructionTypeList) {
        PreferenceHelper.CONSTRUCTION_TYPE_MAP.put("CONSTRUCTION_TYPE", constructionTypeList);
        PreferenceHelper.CONSTRUCTION_STATUS_LIST = new ArrayList<>(constructionTypeList);
        houseSharedPrefs.put(HouseSharedPreference.Key.CONSTRUCTION_STATUS_KEY, TextUtils.join(", ", PreferenceHelper.CONSTRUCTION_STATUS_LIST));
    }

    /**
     * Reads the area, length and breadth text for floor 0 and each block, keeping the three lists
     * aligned by floor index. validateBuildingFloors and captureFormData read the published
     * copies.
     */
    private void getPlinthAreaValues() {
        try {
            ViewGroup viewGroup = binding.blockWidget;

            List<String> plinthAreaList = new ArrayList<>();
            List<String> plinthAreaLengthList = new ArrayList<>();
            List<String> plinthAreaBreadthList = new ArrayList<>();

            // Add values from the main form fields
            plinthAreaList.add(PanchayatSevaUtilities.getTextFromEditText(binding.staticHousePartitionForm.plinthAreaEdittxt));
            plinthAreaLengthList.add(PanchayatSevaUtilities.getTextFromEditText(binding.staticHousePartitionForm.plinthLengthEdittxt));
            plinthAreaBreadthList.add(PanchayatSevaUtilities.getTextFromEditText(binding.staticHousePartitionForm.plinthBreadthEdittxt));

            // Add values from the block fields
            for (int i = 1; i <= blockChildCount; i++) {
                View childView = viewGroup.getChildAt(i);
                plinthAreaList.add(PanchayatSevaUtilities.getTextFromEditText(childView.findViewById(R.id.plinthAreaEdittxt)));
                plinthAreaLengthList.add(PanchayatSevaUtilities.getTextFromEditText(childView.findViewById(R.id.plinthAreaLengthEdittxt)));
                plinthAreaBreadthList.add(PanchayatSevaUtilities.getTextFromEditText(childView.findViewById(R.id.plinthAreaBreadthEdittxt)));
            }

            // Store values in preferences
            storePlinthValuesInPreferences(plinthAreaList, plinthAreaLengthList, plinthAreaBreadthList);

        } catch (Exception ex) {
            AlertDialogUtils.exceptionCustomDialog(HousePartitionsActivity.this, ex);
        }
    }

    /**
     * Publishes each measure the same way as the other helpers: a map entry, a copied list, and a
     * comma-joined preference string.
     */
    private void storePlinthValuesInPreferences(List<String> plinthAreaList,
                                                List<String> plinthAreaLengthList,
                                                List<String> plinthAreaBreadthList) {
        PreferenceHelper.PLINTH_AREA_MAP.put("PLINTH_AREA", plinthAreaList);
        PreferenceHelper.PLINTH_AREA_LENGTH_MAP.put("PLINTH_AREA_LENGTH", plinthAreaLengthList);
        PreferenceHelper.PLINTH_AREA_BREADTH_MAP.put("PLINTH_AREA_BREADTH", plinthAreaBreadthList);

        PreferenceHelper.PLINTH_AREA_LENGTH_LIST = new ArrayList<>(plinthAreaLengthList);
        PreferenceHelper.PLINTH_AREA_BREADTH_LIST = new ArrayList<>(plinthAreaBreadthList);
        PreferenceHelper.PLINTH_AREA_LIST = new ArrayList<>(plinthAreaList);

        houseSharedPrefs.put(HouseSharedPreference.Key.PLINTH_AREA_KEY, TextUtils.join(", ", plinthAreaList));
        houseSharedPrefs.put(HouseSharedPreference.Key.PLINTH_AREA_LENGTH_KEY, TextUtils.join(", ", plinthAreaLengthList));
        houseSharedPrefs.put(HouseSharedPreference.Key.PLINTH_AREA_BREADTH_KEY, TextUtils.join(", ", plinthAreaBreadthList));
    }


    /**
     * Shows the loading indicator, then on the disk executor loads this building's partitions by
     * building number from the house or the locked property. It builds the edit view on the UI
     * thread, and setupPartitionsEditView hides the indicator. If neither source flag is set,
     * housePartitionList keeps its previous value.
     */
    private void getHousePartitionsData() {
        try {

            CommonUtils.showLoading(this);
            AppExecutors.getInstance().diskIO().execute(() -> {
                if (PreferenceHelper.PARTITIONS_FROM_HOUSE_PROPERTY) {
                    housePartitionList = mDb.housePartitionsDao().
                            loadHousePartitionsByBuildingNumber(houseBuildingNumber,
                                    houseSharedPrefs.getString(HouseSharedPreference.Key.HOUSE_ID));

                } else if (PreferenceHelper.PARTITIONS_FROM_LOCKED_PROPERTY) {
                    housePartitionList = mDb.housePartitionsDao().
                            loadLockedPartitionsByBuildingNumber(houseBuildingNumber,
                                    pendingPrefs.getString(PendingPropertiesSharedPreference.Key.PENDING_PROPERTY_ID_KEY));
                }
                // The views may only be changed on the UI thread, so the loaded list is handed
                // back there. Exceptions while building the view are only logged here.
                runOnUiThread(() -> {
                    try {
                        setupPartitionsEditView(housePartitionList);
                    } catch (Exception exception) {
                        if (exception != null && exception.getMessage() != null) {
                            Log.i(TAG, exception.getMessage(), exception);
                        } else {
                            Log.i(TAG, "An unexpected error occurred", exception);
                        }
                    }
                });
            });
        } catch (Exception exception) {
            AlertDialogUtils.exceptionCustomDialog(HousePartitionsActivity.this, exception);
        }
    }

    /**
     * Rebuilds the form from the saved partitions. Element 0 fills the ground-floor form; each
     * further element inflates a block with the same fields, labels, listeners and watchers as the
     * add-floor handler. blockChildCount is set to size - 1 before the loop, so index-based code
     * sees every block. An empty list throws on get(0); the loading indicator is then hidden and
     * the exception dialog shown.
     */
    private void setupPartitionsEditView(List<HousePartitions> housePartitionList) {

        try {
            binding.staticHousePartitionForm.houseRoofTypeSpinner.setOnClickListener(this);

            binding.staticHousePartitionForm.constructionStatusSpinner.setOnClickListener(this);

            binding.staticHousePartitionForm.constructionAgeSpinner.setOnClickListener(this);

            // Plain XML form
            binding.buildingNumberTextview.setText(getString(R.string.building) + " " + houseBuildingNumber);
            binding.staticHousePartitionForm.houseRoofTypeSpinner.setText(RoofType.getStringByEnum(housePartitionList.get(0).getRoofType()));
            String floor_number = (getString(R.string.floor) + " " + housePartitionList.get(0).getBuildingFloorType());
            binding.staticHousePartitionForm.floorNumberTextview.setText(floor_number);
            String constructionStatus = ConstructionStatusType.getStringByEnum(housePartitionList.get(0).getConstructionStatus());
            binding.staticHousePartitionForm.constructionStatusSpinner.setText(constructionStatus);
            // Only a completed ground floor gets its saved construction date, shown as a year.
            if (constructionStatus.equals(getResources().getString(R.string.completed))) {
                binding.staticHousePartitionForm.constructionAgeSpinner.setText(DateUtils.getYearFromDate(housePartitionList.get(0).getConstructionAge()));
                binding.staticHousePartitionForm.constructionDateRadioLayout.setBackground(ContextCompat.getDrawable(HousePartitionsActivity.this,
                        R.drawable.green_line_bg));

            }
            binding.staticHousePartitionForm.plinthLengthEdittxt.setText(housePartitionList.get(0).getPlinthLength());
            binding.staticHousePartitionForm.plinthBreadthEdittxt.setText(housePartitionList.get(0).getPlinthBreadth());
            String plinthArea = housePartitionList.get(0).getPlinthArea();
            binding.staticHousePartitionForm.plinthAreaEdittxt.setText(plinthArea);
            plinthAreaOfEditCase = Double.parseDouble(plinthArea);

            blockChildCount = housePartitionList.size()-1;

            for (int i = 1; i < housePartitionList.size(); i++) {

                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                View childView = inflater.inflate(R.layout.content_block_form, null);

                binding.blockWidget.addView(childView, binding.blockWidget.getChildCount());

                // Called after each block is appended, so as the loop goes on, every block before
                // the newest is locked.
                roofTypeConstructionStatusValidation();

                // Receive the references to the individual views in child layout
                TextInputEditText childplinthLength = (TextInputEditText) childView.findViewById(R.id.plinthAreaLengthEdittxt);
                TextInputEditText childplinthBreadth = (TextInputEditText) childView.findViewById(R.id.plinthAreaBreadthEdittxt);
                TextInputEditText childFloorPlinthArea = (TextInputEditText) childView.findViewById(R.id.plinthAreaEdittxt);

                TextInputLayout roofTypeWidget = (TextInputLayout) childView.findViewById(R.id.block_roof_type_widget);
                TextInputLayout constructionStatusWidget = (TextInputLayout) childView.findViewById(R.id.block_construction_status_widget);
                TextInputLayout houseConstructionAgeWidget = (TextInputLayout) childView.findViewById(R.id.block_construction_age_widget);
                TextInputLayout plinthLengthWidget = (TextInputLayout) childView.findViewById(R.id.block_plinth_length_widget);
                TextInputLayout plinthBreadthWidget = (TextInputLayout) childView.findViewById(R.id.block_plinth_breadth_widget);
                TextInputLayout plinthAreaWidget = (TextInputLayout) childView.findViewById(R.id.block_plinth_area_widget);
                LinearLayout constructionDateRadioLayout = (LinearLayout) childView.findViewById(R.id.contentConstructionDateRadioLayout);
                RadioGroup radioGroupConstructionDate = (RadioGroup) childView.findViewById(R.id.contentRadioGroupConstructionDate);

                if (!housePartitionList.get(i).getRoofType().isEmpty()) {
                    roofTypeWidget.setBackground(ContextCompat.getDrawable(HousePartitionsActivity.this,
                            R.drawable.green_line_bg));
                }
                if (!housePartitionList.get(i).getConstructionStatus().isEmpty()) {
                    constructionStatusWidget.setBackground(ContextCompat.getDrawable(HousePartitionsActivity.this,
                            R.drawable.green_line_bg));
                }
                if (!housePartitionList.get(i).getConstructionAge().isEmpty()) {
                    houseConstructionAgeWidget.setBackground(ContextCompat.getDrawable(HousePartitionsActivity.this,
                            R.drawable.green_line_bg));
                    constructionDateRadioLayout.setBackground(ContextCompat.getDrawable(HousePartitionsActivity.this,
                            R.drawable.green_line_bg));
                }

                // These watchers are attached before the restored values are set, so they also run
                // for the restored text.
                childplinthLength.addTextChangedListener(
                        new InputTextWatcher(childplinthLength, plinthLengthWidget, this));

                childplinthBreadth.addTextChangedListener(
                        new InputTextWatcher(childplinthBreadth, plinthBreadthWidget, this));

                childFloorPlinthArea.addTextChangedListener(
                        new InputTextWatcher(childFloorPlinthArea, plinthAreaWidget, this));

                // The area watcher for length and breadth is added only after these setText calls,
                // so the saved area text is shown as stored, not recomputed.
                childplinthLength.setText(housePartitionList.get(i).getPlinthLength());
                childplinthBreadth.setText(housePartitionList.get(i).getPlinthBreadth());
                childFloorPlinthArea.setText(housePartitionList.get(i).getPlinthArea());


                // Receive the references to the individual views in child layout
                AutoCompleteTextView roofTypeSpinner = childView.findViewById(R.id.housetypeTypeSpinner);
                AutoCompleteTextView constructionStatusSpinner = childView.findViewById(R.id.constructionStatusSpinner);

                // Saved enum names are turned back into display text for the pickers.
                roofTypeSpinner.setText(RoofType.getStringByEnum(housePartitionList.get(i).getRoofType()));

                roofTypeSpinner.setOnClickListener(v -> {
                    try {
                        PanchayatSevaUtilities.showSpinnerDialog(v, RoofType.getValues(houseOrApartment), roofTypeSpinner, roofTypeWidget, getResources().getString(R.string.housetype), this);
                    } catch (ActivityException e) {
                        AlertDialogUtils.exceptionCustomDialog(HousePartitionsActivity.this, e);
                    }
                });

                roofTypeSpinner.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                        setAddFloorButtonVisibility(roofTypeSpinner.getText().toString(), constructionStatusSpinner.getText().toString());
                    }
                });

                TextWatcher plinthLengthWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        /* Recalculate the floor plinth area whenever its length or breadth changes */

                        if (!Objects.requireNonNull(childplinthLength.getText()).toString().isEmpty()
                                && !Objects.requireNonNull(childplinthBreadth.getText()).toString().isEmpty()) {
                            try {
                                if (!childplinthLength.getText().toString().equals(".") && !childplinthBreadth.getText().toString().equals(".")) {
                                    blockchildPlinthLength = Double.parseDouble(childplinthLength.getText().toString().trim());
                                    blockchildPlinthBreadth = Double.parseDouble(childplinthBreadth.getText().toString().trim());
                                    blockchildPlinthArea = blockchildPlinthLength * blockchildPlinthBreadth;
                                    childFloorPlinthArea.setText(DecimalDigitsInputFilter.formatAreaValue(blockchildPlinthArea));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            childFloorPlinthArea.setText("");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }

                };

                childplinthLength.addTextChangedListener(plinthLengthWatcher);

                childplinthBreadth.addTextChangedListener(plinthLengthWatcher);

                TextView floorNumberTextview = (TextView) childView.findViewById(R.id.floor_number_textview);

                // Floor labels use the saved floor type, not the loop index, and
                // extractRoofAndFloorDetails reads that number back on save.
                floorNumberTextview.setText(getString(R.string.floor) + " " + housePartitionList.get(i).getBuildingFloorType());

                constructionStatusSpinner.setText(ConstructionStatusType.getStringByEnum(housePartitionList.get(i).getConstructionStatus()));

                constructionStatusSpinner.setOnClickListener(v -> {
                    try {
                        PanchayatSevaUtilities.showSpinnerDialog(v, ConstructionStatusType.getValues(), constructionStatusSpinner, constructionStatusWidget, getResources().getString(R.string.constructionStatus), this);
                    } catch (ActivityException e) {
                        AlertDialogUtils.exceptionCustomDialog(HousePartitionsActivity.this, e);
                    }
                });

                constructionStatusSpinner.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Same show and hide rule as in the add-floor handler. Here the radio
                        // listener is attached only when the saved status is completed, further
                        // below.
                        String constructionStatus = ConstructionStatusType.getEnumByString(editable.toString());

                        if (ConstructionStatusType.COMPLETED.name().equals(constructionStatus)) {

                            houseConstructionAgeWidget.setVisibility(View.VISIBLE);

                            constructionDateRadioLayout.setVisibility(View.VISIBLE);

                            // Set dynamic text, depending upon the construction limit year
                            houseConstructionAgeWidget.setHelperText(getResources().getString(R.string.partitions_help_text1) + " " + constructionLimitYear + " " + getResources().getString(R.string.partitions_help_text2) + constructionLimitYear);


                        } else {
                            houseConstructionAgeWidget.setVisibility(View.GONE);
                            constructionDateRadioLayout.setVisibility(View.GONE);
                        }

                        setAddFloorButtonVisibility(roofTypeSpinner.getText().toString(), constructionStatusSpinner.getText().toString());

                    }
                });

                // The saved enum name, not the spinner text, decides whether the age field is
                // shown. The year is filled in after the radio listener is attached; a later radio
                // change clears it.
                if (housePartitionList.get(i).getConstructionStatus().equals(ConstructionStatusType.COMPLETED.name())) {

                    houseConstructionAgeWidget.setVisibility(View.VISIBLE);

                    constructionDateRadioLayout.setVisibility(View.VISIBLE);

                    TextInputEditText childhouseConstructionAgeSpinner = (TextInputEditText) childView.findViewById(R.id.constructionAgeSpinner);

                    constructionDateRadioLayout.setBackground(ContextCompat.getDrawable(HousePartitionsActivity.this,
                            R.drawable.green_line_bg));

                    constructionAgeRadioCheckListeners(radioGroupConstructionDate, childhouseConstructionAgeSpinner, constructionDateRadioLayout, houseConstructionAgeWidget);
                    childhouseConstructionAgeSpinner.setText(DateUtils.getYearFromDate(housePartitionList.get(i).getConstructionAge()));

                    // Set dynamic text, depending upon the construction limit year
                    houseConstructionAgeWidget.setHelperText(getResources().getString(R.string.partitions_help_text1) + " " + constructionLimitYear + " " + getResources().getString(R.string.partitions_help_text2) + constructionLimitYear);

                } else {
                    houseConstructionAgeWidget.setVisibility(View.GONE);
                    constructionDateRadioLayout.setVisibility(View.GONE);
                }

                setAddFloorButtonVisibility(roofTypeSpinner.getText().toString(), constructionStatusSpinner.getText().toString());

                // Ground-floor area watcher, the same as in setupViewOnActions, computing length
                // times breadth into the plinth fields and the area field.
                TextWatcher staticPlinthWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        /* Recalculate the plinth area whenever its length or breadth changes */

                        if (!Objects.requireNonNull(binding.staticHousePartitionForm.plinthLengthEdittxt.getText()).toString().isEmpty()
                                && !Objects.requireNonNull(binding.staticHousePartitionForm.plinthBreadthEdittxt.getText()).toString().isEmpty()) {
                            try {
                                if (!binding.staticHousePartitionForm.plinthLengthEdittxt.getText().toString().equals(".") && !binding.staticHousePartitionForm.plinthBreadthEdittxt.getText().toString().equals(".")) {
                                    plinthLength = Double.parseDouble(binding.staticHousePartitionForm.plinthLengthEdittxt.getText().toString());
                                    plinthBreadth = Double.parseDouble(binding.staticHousePartitionForm.plinthBreadthEdittxt.getText().toString());

                                    HousePartitionsActivity.this.plinthArea = plinthLength * plinthBreadth;
                                    binding.staticHousePartitionForm.plinthAreaEdittxt.setText(DecimalDigitsInputFilter.formatAreaValue(HousePartitionsActivity.this.plinthArea));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            binding.staticHousePartitionForm.plinthAreaEdittxt.setText("");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }

                };

                binding.staticHousePartitionForm.plinthLengthEdittxt.addTextChangedListener(staticPlinthWatcher);

                binding.staticHousePartitionForm.plinthBreadthEdittxt.addTextChangedListener(staticPlinthWatcher);

                Validation.clearSpinnerSetErrorMessage(binding.staticHousePartitionForm.houseRoofTypeSpinner);
                Validation.clearSpinnerSetErrorMessage(binding.staticHousePartitionForm.constructionStatusSpinner);
                Validation.clearTextInputEditTextErrorMessage(binding.staticHousePartitionForm.constructionAgeSpinner);
                Validation.clearTextInputEditTextErrorMessage(binding.staticHousePartitionForm.plinthAreaEdittxt);

            }
            // Add-floor visibility follows the last saved partition, the top floor, once all
            // blocks exist.
            setAddFloorButtonVisibility(RoofType.getStringByEnum(
                            housePartitionList.get(blockChildCount).getRoofType()),
                            ConstructionStatusType.getStringByEnum(
                                    housePartitionList.get(blockChildCount).getConstructionStatus()));
            CommonUtils.hideLoading();

        } catch (Exception ex) {
            CommonUtils.hideLoading();
            AlertDialogUtils.exceptionCustomDialog(HousePartitionsActivity.this, ex);
        }
    }

    /**
     * Maps both texts back to enum names. The add-floor button is shown only for an RCC roof with
     * completed status, so a new floor can only be added above such a floor.
     */
    public void setAddFloorButtonVisibility(String houseTypeSpinnerText, String constructionStatusSpinnerText) {
        try {
            String constructionStatus = ConstructionStatusType.getEnumByString(constructionStatusSpinnerText);

            if (Objects.equals(RoofType.getEnumByString(houseTypeSpinnerText), RoofType.RCC.name()) && Objects.equals(constructionStatus, ConstructionStatusType.COMPLETED.name())) {
                binding.addFloorBlock.setVisibility(View.VISIBLE);
            } else {
                binding.addFloorBlock.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(HousePartitionsActivity.this, e);
        }
    }

    /**
     * On each radio change it sets the green background and clears the field, so a value typed in
     * one mode is not read in the other. It then sets the length limit and hints for age, 3
     * characters, or year, 4 characters.
     */
    @SuppressLint("ResourceAsColor")
    public void constructionAgeRadioCheckListeners(RadioGroup radioGroupConstructionDate, TextInputEditText houseConstructionAgeSpinner, LinearLayout constructionDateRadioLayout, TextInputLayout houseConstructionAgeWidget) {

        radioGroupConstructionDate.setOnCheckedChangeListener((radioGroup1, checkedId) -> {

            // check the radio button selected
            RadioButton radio_text = (RadioButton) findViewById(checkedId);
            updateConstructionDateLayoutAppearance(constructionDateRadioLayout);
            // Clear previous input
            houseConstructionAgeSpinner.setText("");

            if (Constants.AGE.contentEquals(radio_text.getText())) {
                configureAgeInput(houseConstructionAgeSpinner, houseConstructionAgeWidget);
            } else {
                configureYearInput(houseConstructionAgeSpinner, houseConstructionAgeWidget);
            }
        });
    }

    /**
     * Updates the appearance of the construction date layout.
     *
     * @param constructionDateRadioLayout The layout to be updated.
     */
    private void updateConstructionDateLayoutAppearance(LinearLayout constructionDateRadioLayout) {
        constructionDateRadioLayout.setBackground(ContextCompat.getDrawable(HousePartitionsActivity.this,
                R.drawable.green_line_bg));
    }

    /**
     * Configures the input for age.
     *
     * @param houseConstructionAgeSpinner The input field for the age.
     * @param houseConstructionAgeWidget  The label for the input field.
     */
    private void configureAgeInput(TextInputEditText houseConstructionAgeSpinner, TextInputLayout houseConstructionAgeWidget) {
        // At most 3 characters, enough for ages up to MAXIMUM_AGE.
        houseConstructionAgeSpinner.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        String constructionCompletedAge = getResources().getString(R.string.construction_completed_age);
        houseConstructionAgeWidget.setHelperText(getResources().getString(R.string.construction_age_helper_text));
        setHintWithRequiredIndicator(houseConstructionAgeWidget, constructionCompletedAge);
    }

    /**
     * Configures the input for year.
     *
     * @param houseConstructionAgeSpinner The input field for the year.
     * @param houseConstructionAgeWidget  The label for the input field.
     */
    private void configureYearInput(TextInputEditText houseConstructionAgeSpinner, TextInputLayout houseConstructionAgeWidget) {
        // Four characters for a year; the helper text is filled in with constructionLimitYear.
        houseConstructionAgeSpinner.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        String constructionCompletedYear = getResources().getString(R.string.construction_completed_year);
        houseConstructionAgeWidget.setHelperText(getResources().getString(R.string.construction_year_helper_text, constructionLimitYear));
        setHintWithRequiredIndicator(houseConstructionAgeWidget, constructionCompletedYear);
    }

    /**
     * Sets the hint of the given input layout with a required indicator.
     *
     * @param inputLayout The input layout to be updated.
     * @param hint        The hint text that includes an asterisk to indicate it is required.
     */
    private void setHintWithRequiredIndicator(TextInputLayout inputLayout, String hint) {
        // Every asterisk in the hint is wrapped in a red font tag, so "Age*" is shown by
        // Html.fromHtml with a red asterisk.
        String coloredAsterisk = hint.replace("*", "<font color='red'>*</font>");
        inputLayout.setHint(Html.fromHtml(coloredAsterisk));
    }

    /**
     * Final Next-step check. It loads all stored partitions for the house id on the disk executor.
     * If there are none, it navigates at once. Otherwise it records each stored building's
     * ground-floor area, overwrites the current building's, sums the areas and hands the sum to
     * validateSiteArea, which navigates or warns. Exceptions on the disk thread are sent to
     * Crashlytics.
     */
    private void isValidPlinthArea() {
        AppExecutors.getInstance().diskIO().execute(() -> {
            try {

                housePartitionsListForPlinthAreaValidation = mDb.housePartitionsDao().loadAllPartitionsByID(
                        houseSharedPrefs.getString(HouseSharedPreference.Key.HOUSE_ID));

                runOnUiThread(() -> {
                    if (housePartitionsListForPlinthAreaValidation != null && !housePartitionsListForPlinthAreaValidation.isEmpty()) {
                        validatePlinthAreas(housePartitionsListForPlinthAreaValidation);
                        validateCurrentHousePartitions(housePartitions);
                        double totalPlinthArea = calculateTotalPlinthAreaInYards();
                        validateSiteArea(totalPlinthArea);
                    } else {
                        navigateToPartitionsViewPage();
                    }
                });
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        });
    }

    /**
     * Keeps only floor type "0" rows. An unparsable area is recorded to Crashlytics and that row
     * is skipped. Entries from earlier calls stay in buildingPlinthAreas and are overwritten by
     * building number.
     */
    private void validatePlinthAreas(List<HousePartitions> partitions) {
        for (HousePartitions partition : partitions) {
            try {
                double plinthArea = Double.parseDouble(partition.getPlinthArea());
                if ("0".equals(partition.getBuildingFloorType())) {
                    buildingPlinthAreas.put(partition.getBuildingNumber(), plinthArea);
                }
            } catch (NumberFormatException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Puts the partitions being saved after the stored ones, so this building's current
     * ground-floor area replaces its stored value. A parse failure here is not caught in this
     * method.
     */
    private void validateCurrentHousePartitions(List<HousePartitions> partitions) {
        for (HousePartitions currentPartition : partitions) {
            if ("0".equals(currentPartition.getBuildingFloorType())) {
                double plinthArea = Double.parseDouble(currentPartition.getPlinthArea());
                buildingPlinthAreas.put(currentPartition.getBuildingNumber(), plinthArea);
            }
        }
    }

    /**
     * Converts each ground-floor area with Validation.siteAreaConversions using the SQUARE_FEET
     * type, parses each result and adds them up.
     */
    private double calculateTotalPlinthAreaInYards() {
        double totalPlinthArea = 0.0;
        for (Double plinthArea : buildingPlinthAreas.values()) {
            String convertedToYard =  Validation.siteAreaConversions(String.valueOf(plinthArea.doubleValue()), LandMeasurementType.SQUARE_FEET.name());
            double convertYardToDouble = Double.parseDouble(convertedToYard);
            totalPlinthArea += convertYardToDouble;
        }
        return totalPlinthArea;
    }

    /**
     * Shows a warning when the summed ground-floor area exceeds the site area parsed from
     * siteAreaStr; the warning keeps the user on this screen. With the house-or-apartment flag
     * set, the check is skipped and it navigates.
     */
    private void validateSiteArea(double totalPlinthAreaInSqYard) {
        try {
            boolean houseOrApartment = houseSharedPrefs.getBoolean(HouseSharedPreference.Key.HOUSE_OR_APARTMENT);
            double siteAreaInclPreviousFloors = Double.parseDouble(siteAreaStr);
            if (!houseOrApartment && totalPlinthAreaInSqYard > siteAreaInclPreviousFloors) {
                AlertDialogUtils.showAlertOkDialog(HousePartitionsActivity.this,
                        getResources().getString(R.string.plinth_area_exceeded_title),
                        getResources().getString(R.string.plinth_area_exceeded_message),
                        getResources().getDrawable(R.drawable.alert_dialog_fillrequired_rounder_top_corners_bg),
                        getResources().getDrawable(R.drawable.btn_rounded_red),
                        R.drawable.warning_icon);

            } else {
                navigateToPartitionsViewPage();
            }
        } catch (ActivityException e) {
            AlertDialogUtils.exceptionCustomDialog(HousePartitionsActivity.this, e);
        }
    }

    /**
     * Copies housePartitions into a new ArrayList, passes it as a parcelable list extra together
     * with the building number, and starts the view screen. This activity is not finished here.
     */
    private void navigateToPartitionsViewPage() {
        Intent i = new Intent(HousePartitionsActivity.this, ViewHousePartitionsActivity.class);
        List<HousePartitions> studentsList = new ArrayList<>(housePartitions);
        i.putParcelableArrayListExtra(Constants.PARTITIONS_LIST, (ArrayList<? extends Parcelable>) studentsList);
        i.putExtra(Constants.HOUSE_BUILDING_NUMBER, houseBuildingNumber);
        startActivity(i);
    }
}
