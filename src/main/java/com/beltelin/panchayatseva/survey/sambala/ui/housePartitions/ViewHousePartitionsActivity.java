/*
 * Shows one house's partitions read-only, or lets the surveyor confirm and save them, picking the
 * mode from static flags on PreferenceHelper. In view mode, onCreate reads the house id from the
 * partition preferences. It then loads the house and its partitions on the disk executor and, back
 * on the UI thread, fills the first partition into the fixed layout, adds a row for each further
 * partition and lists any server error messages. In create and edit modes the partition list comes
 * from the intent and the save button stays visible. Saving writes the partitions, stores every
 * partition of the house as JSON on the house record, empties its error message and opens the
 * property creation screen.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.housePartitions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityViewHousePartitionsBinding;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.commons.GramSevakActionbar;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.ConstructionStatusType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.House;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.HousePartitions;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.RoofType;
import com.beltelin.panchayatseva.survey.sambala.ui.house.CreateHousePropertyActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.house.HousePartitionsActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.house.HouseSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CommonUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ViewHousePartitionsActivity extends BaseActivity {

    ActivityViewHousePartitionsBinding binding;
    /**
     * Set only in view mode from the intent; it filters the partition query and is forwarded to
     * the edit screen.
     */
    private String buildingNumber;
    /**
     * Starts empty and is replaced by the intent's list in create and edit modes or by the
     * database result in view mode.
     */
    List<HousePartitions> housePartitionsList = new ArrayList<>();
    /**
     * Assigned only by the view-mode load on the disk thread; the edit menu and the error list
     * read it afterwards.
     */
    House house;
    PreferenceHelper preferenceHelper;
    /**
     * Read from the intent in view and edit modes and passed on when the edit menu opens the
     * editor.
     */
    private String partitionID;
    /**
     * Edit mode only; together with the house id it selects the stored partitions that saving
     * deletes before reinserting the list.
     */
    private String houseBuildingNumber;
    HousePartitionsSharedPreference partitonSharedPreference;
    HouseSharedPreference housePrefs;
    private AppDatabase mDb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated outside the try, so the screen has content even if the setup
        // below throws.
        binding = ActivityViewHousePartitionsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        try {
            mDb = AppDatabase.getInstance();
            partitonSharedPreference = HousePartitionsSharedPreference.getInstance();
            preferenceHelper = PreferenceHelper.getInstance();
            housePrefs = HouseSharedPreference.getInstance();

            // The save listener is wired in every mode; view mode only hides the button.
            initButtonClickListeners();

            // The view flag is tested first, so it wins if more than one mode flag is set.
            if (PreferenceHelper.PARTITION_VIEW_PAGE) {
                // The spinner stays up until setPartitionDetailsLayout runs on the UI thread after
                // the background load.
                CommonUtils.showLoading(this);
                Intent intent = getIntent();
                // The house id comes from the partition preferences, not from the intent.
                String houseId = partitonSharedPreference.getString(HousePartitionsSharedPreference.Key.HOUSE_ID);
                partitionID = intent.getStringExtra(Constants.PARTITION_ID);
                buildingNumber = intent.getStringExtra(Constants.HOUSE_BUILDING_NUMBER);
                // Returns at once; the list and house are filled later on the disk thread.
                getHousePartitionData(houseId, partitionID);
                binding.partitionsSaveBtn.setVisibility(View.GONE);
            } else {
                // If neither the create nor the edit flag is set, nothing is filled in and the
                // list stays empty.
                if (PreferenceHelper.PARTITION_CREATE_PAGE) {
                    housePartitionsList = getIntent().getParcelableArrayListExtra(Constants.PARTITIONS_LIST);
                    binding.partitionsSaveBtn.setVisibility(View.VISIBLE);
                    setPartitionDetailsLayout();
                } else if (PreferenceHelper.PARTITION_EDIT_PAGE) {
                    Intent intent = getIntent();
                    partitionID = intent.getStringExtra(Constants.PARTITION_ID);
                    housePartitionsList = intent.getParcelableArrayListExtra(Constants.PARTITIONS_LIST);
                    houseBuildingNumber = intent.getStringExtra(Constants.HOUSE_BUILDING_NUMBER);
                    binding.partitionsSaveBtn.setVisibility(View.VISIBLE);
                    setPartitionDetailsLayout();
                }
            }
        } catch (Exception exception) {
            AlertDialogUtils.exceptionCustomDialog(ViewHousePartitionsActivity.this, exception);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // The edit option appears only in view mode, and only while the house preferences mark
            // it as neither uploaded nor encrypted.
            if (PreferenceHelper.PARTITION_VIEW_PAGE) {
                if (!housePrefs.getBoolean(HouseSharedPreference.Key.IS_HOUSE_UPLOADED) && !housePrefs.getBoolean(HouseSharedPreference.Key.IS_HOUSE_ENCRYPTED)) {
                    GramSevakActionbar.setEditOptionMenu(menu);
                }
            }
        } catch (Exception exception) {
            AlertDialogUtils.exceptionCustomDialog(ViewHousePartitionsActivity.this, exception);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        try {
            // Item id of the edit menu entry
            if (item.getItemId() == 3) {
                // The loaded house record is checked again, first for sync and then for
                // encryption, so an edit is refused even if the menu was shown.
                if (house.getDataSync()) {
                    AlertDialogUtils.showAlertOkDialog(ViewHousePartitionsActivity.this,
                            getResources().getString(R.string.unable_edit_title),
                            getResources().getString(R.string.unable_edit_message),
                            getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg),
                            getResources().getDrawable(R.drawable.btn_rounded_red),
                            R.drawable.warning_icon);
                } else if (house.getIsEncrypted()) {
                    AlertDialogUtils.showAlertOkDialog(ViewHousePartitionsActivity.this, getResources().getString(R.string.unable_edit_title), getString(R.string.unable_edit_archived_prop_message), getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg), getResources().getDrawable(R.drawable.btn_rounded_red), R.drawable.warning_icon);
                } else {
                    Intent intent = new Intent(ViewHousePartitionsActivity.this, HousePartitionsActivity.class);

                    // These flags are static and shared, so switching to edit mode here also
                    // decides the mode of any screen that reads them on its next onCreate.
                    PreferenceHelper.PARTITION_VIEW_PAGE = false;
                    PreferenceHelper.PARTITION_CREATE_PAGE = false;
                    PreferenceHelper.PARTITION_EDIT_PAGE = true;
                    PreferenceHelper.IS_HOUSE_PROPERTY_CREATION = true;

                    // The id comes from the loaded record, which view mode reads by the id held in
                    // the partition preferences.
                    intent.putExtra(Constants.HOUSE_ID, house.getId());
                    intent.putExtra(Constants.HOUSE_BUILDING_NUMBER, buildingNumber);
                    intent.putExtra(Constants.PARTITION_ID, partitionID);
                    startActivity(intent);
                }
            }
        } catch (Exception exception) {
            AlertDialogUtils.exceptionCustomDialog(ViewHousePartitionsActivity.this, exception);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both queries run on the disk executor, because database access is kept off the main thread;
     * the partitions are filtered by the buildingNumber field and the house id.
     */
    private void getHousePartitionData(final String houseId, final String housePartitionId) {
        try {
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    Gson convertObjectToJson = new Gson();
                    house = mDb.houseDao().loadHouseById(houseId);
                    housePartitionsList = mDb.housePartitionsDao().loadHousePartitionsByBuildingNumber(buildingNumber, houseId);
                    convertObjectToJson.toJson(housePartitionsList);

                    // View updates have to run on the main thread, so the results are applied from
                    // here.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                setPartitionDetailsLayout();
                                setPartitionErrorMessage();
                            } catch (Exception e) {
                                // Both methods catch and show their own errors; anything that
                                // still escapes is only printed.
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        } catch (Exception exception) {
            AlertDialogUtils.exceptionCustomDialog(ViewHousePartitionsActivity.this, exception);
        }
    }

    @SuppressLint("SetTextI18n")
    public void setPartitionDetailsLayout() {
        try {
            if (housePartitionsList != null && !housePartitionsList.isEmpty()) {
                binding.viewPartition.buildingNumberValue.setText(housePartitionsList.get(0).getBuildingNumber());
                binding.viewPartition.buildingFloorTypeValue.setText(housePartitionsList.get(0).getBuildingFloorType());
                // Roof type and construction status are stored as enums and turned into display
                // strings here.
                binding.viewPartition.housetypeValue.setText(RoofType.getStringByEnum(housePartitionsList.get(0).getRoofType()));
                binding.viewPartition.constructionStatusValue.setText(ConstructionStatusType.getStringByEnum(housePartitionsList.get(0).getConstructionStatus()));
                binding.viewPartition.plinthAreaLengthValue.setText(housePartitionsList.get(0).getPlinthLength());
                binding.viewPartition.plinthAreaBreadthValue.setText(housePartitionsList.get(0).getPlinthBreadth());
                binding.viewPartition.plinthAreaValue.setText(housePartitionsList.get(0).getPlinthArea());
            }

            // Starts at 1 because index 0 has already been shown in the fixed block.
            for (int i = 1; i < housePartitionsList.size(); i++) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent; addView then appends it after the current children.
                View addView = inflater.inflate(R.layout.house_partition_view, null);
                binding.partitonDetailsLayout.addView(addView, binding.partitonDetailsLayout.getChildCount());

                TextView subBuildingNumber = addView.findViewById(R.id.buildingNumberValue);
                TextView subFloorType = addView.findViewById(R.id.buildingFloorTypeValue);
                TextView subRoofType = addView.findViewById(R.id.housetypeValue);
                TextView subConstructionStatus = addView.findViewById(R.id.constructionStatusValue);
                TextView subPlinthLength = addView.findViewById(R.id.plinthAreaLengthValue);
                TextView subPlinthBreadth = addView.findViewById(R.id.plinthAreaBreadthValue);
                TextView subPlinthValue = addView.findViewById(R.id.plinthAreaValue);

                subBuildingNumber.setText(housePartitionsList.get(i).getBuildingNumber());
                subFloorType.setText(housePartitionsList.get(i).getBuildingFloorType());
                subRoofType.setText(RoofType.getStringByEnum(housePartitionsList.get(i).getRoofType()));
                subConstructionStatus.setText(ConstructionStatusType.getStringByEnum(housePartitionsList.get(i).getConstructionStatus()));
                subPlinthLength.setText(housePartitionsList.get(i).getPlinthLength());
                subPlinthBreadth.setText(housePartitionsList.get(i).getPlinthBreadth());
                subPlinthValue.setText(housePartitionsList.get(i).getPlinthArea());
            }
            // Called in every mode, though only view mode shows the spinner first.
            CommonUtils.hideLoading();
        } catch (Exception exception) {
            AlertDialogUtils.exceptionCustomDialog(ViewHousePartitionsActivity.this, exception);
        }
    }

    /**
     * The house's error text is a JSON object, and each entry becomes one row. With both key and
     * value non-empty the value is shown, and the locked-survey code is swapped for its localized
     * string. With an empty value the key is shown; an empty key with a non-empty value leaves the
     * row's default text. For example, {"Server down":""} shows "Server down".
     */
    private void setPartitionErrorMessage() throws Exception {
        try {

            if (house.getResponseErrorMsg() != null && !house.getResponseErrorMsg().isEmpty()) {
                Map<String, String> errorMessagesMap = PanchayatSevaUtilities.getMapFromJSON(house.getResponseErrorMsg());
                errorMessagesMap.forEach((key, value) -> {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View responseErrorMsgLayout = inflater.inflate(R.layout.response_error_messgae_list_view, null);
                    binding.responseErrorMsgWidget.addView(responseErrorMsgLayout, binding.responseErrorMsgWidget.getChildCount());
                    TextView propResponseErrorMsgText = responseErrorMsgLayout.findViewById(R.id.pendingPropResponseErrorMsgText);
                    if (!key.isEmpty() && !value.isEmpty()) {
                        if (value.equals("Org.Survey.Locked.Error")) {
                            propResponseErrorMsgText.setText(ViewHousePartitionsActivity.this.getResources().getString(R.string.org_survey_locked_error));
                        } else {
                            propResponseErrorMsgText.setText(value);
                        }
                    } else if (value.isEmpty()) {
                        propResponseErrorMsgText.setText(key);
                    }
                });
            }
        } catch (Exception exception) {
            AlertDialogUtils.exceptionCustomDialog(ViewHousePartitionsActivity.this, exception);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity through onHomeBackPress, and the event is still passed to the
        // superclass afterwards.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            onHomeBackPress();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onHomeBackPress() {
        // Finishes the activity without saving anything.
        finish();
    }

    private void initButtonClickListeners() {
        try {
            binding.partitionsSaveBtn.setOnClickListener(view -> savePartitionsInDb());
        } catch (Exception exception) {
            AlertDialogUtils.exceptionCustomDialog(ViewHousePartitionsActivity.this, exception);
        }
    }

    /**
     * The spinner is shown on the UI thread and all database work runs on the disk executor.
     */
    public void savePartitionsInDb() {
        CommonUtils.showLoading(ViewHousePartitionsActivity.this);
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Gson convertObjectToJson = new Gson();
                    // This local house is a new read by the id in the house preferences, separate
                    // from the field loaded in view mode.
                    House house = mDb.houseDao().loadHouseById(housePrefs.getString(HouseSharedPreference.Key.HOUSE_ID));
                    // In edit mode the list is written only when PARTITIONS_FROM_HOUSE_PROPERTY is
                    // set. The stored partitions for this building number are deleted first so the
                    // edited list replaces them rather than adding to them. Without that flag
                    // nothing is written, but the house is still updated below.
                    if (PreferenceHelper.PARTITION_EDIT_PAGE) {
                        if (PreferenceHelper.PARTITIONS_FROM_HOUSE_PROPERTY) {
                            mDb.housePartitionsDao().deleteHousePartitionByBuildingNumber(houseBuildingNumber, housePrefs.getString(HouseSharedPreference.Key.HOUSE_ID));
                            mDb.housePartitionsDao().insertAllPartitions(housePartitionsList);
                        }
                    } else {
                        // Any mode other than edit inserts the list as is.
                        mDb.housePartitionsDao().insertAllPartitions(housePartitionsList);
                    }
                    // All partitions of the house are reloaded, so the JSON covers every building,
                    // not only this list.
                    String json = convertObjectToJson.toJson(mDb.housePartitionsDao().loadAllPartitionsByID(housePrefs.getString(HouseSharedPreference.Key.HOUSE_ID)));
                    house.setPartitions(json);
                    // Emptying the error text stops old server messages from being shown for this
                    // house.
                    house.setResponseErrorMsg("");
                    mDb.houseDao().updateHouse(house);
                } catch (Exception exception) {
                    // Failures are reported to Crashlytics and shown to the user, and navigation
                    // to the property screen is skipped.
                    FirebaseCrashlytics.getInstance().recordException(exception);
                    runOnUiThread(() -> {
                        CommonUtils.hideLoading();
                        AlertDialogUtils.exceptionCustomDialog(ViewHousePartitionsActivity.this, exception);
                    });
                    // Returning here skips the navigation below, so the user stays on this screen
                    // after a failed save.
                    return;
                }
                // Reached only after the database writes succeed.
                runOnUiThread(() -> {
                    try {
                        Intent intent = new Intent(ViewHousePartitionsActivity.this, CreateHousePropertyActivity.class);
                        startActivity(intent);
                    } catch (Exception exception) {
                        AlertDialogUtils.exceptionCustomDialog(ViewHousePartitionsActivity.this, exception);
                    }
                });
            }
        });
    }
}
