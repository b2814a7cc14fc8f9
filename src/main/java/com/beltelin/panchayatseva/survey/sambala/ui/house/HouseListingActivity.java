/*
 * Shows the house properties stored in the local database as a searchable list with summary
 * counts, and is where a house is created, opened or deleted. Database reads and deletes run on
 * the disk executor and post their results back with runOnUiThread, where the list, counts and
 * adapter are updated. CreateHousePropertyActivity gets no intent extras; the create button and
 * row taps write mode flags, the house id and related values into HouseSharedPreference and
 * PreferenceHelper before starting it. Row taps and the delete dialog look up houseModelArrayList
 * by position, and isDeleteHouse is written on the disk thread and read on the main thread. A
 * finished delete, and back after a search, reload everything by restarting this activity.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.house;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityHouseListingBinding;
import com.beltelin.panchayatseva.survey.sambala.MainActivity;
import com.beltelin.panchayatseva.survey.sambala.api.dto.house.HouseModel;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.Citizen;
import com.beltelin.panchayatseva.survey.sambala.model.dao.family.FamilyCitizen;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.House;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.HouseFamily;
import com.beltelin.panchayatseva.survey.sambala.ui.family.FamilySharedPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.maps.GeoLocationSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.vacantland.VacantLandAdapter;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CommonUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import com.beltelin.panchayatseva.survey.sambala.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class HouseListingActivity extends BaseActivity implements HouseAdapter.Callback {


    ActivityHouseListingBinding binding;
    private AppDatabase mDb;
    HouseSharedPreference houseSharedPreference;
    PreferenceHelper preferenceHelper;
    /**
     * Rows built by the latest getFromDb run. It is null until that run's main-thread step
     * finishes, and each load replaces it with a new list rather than appending.
     */
    ArrayList<HouseModel> houseModelArrayList;
    LinearLayoutManager mLayoutManager;
    HouseAdapter houseAdapter;
    private SearchView searchView;
    String citizenName = "", citizenMobile = "", citizenAadhaarId = "";

    /**
     * Localized pending or completed label, recomputed for each row while the list is built.
     */
    String surveyStatus;

    /**
     * Delete verdict shared by the disk thread, which checks owners and deletes rows, and the
     * main-thread step that reacts to it. A delete goes ahead unless some citizen is flagged.
     */
    boolean isDeleteHouse = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHouseListingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        try {
            // Both preference stores are cleared on every entry, so no house or family picked on
            // an earlier visit carries into the next create or view.
            mDb = AppDatabase.getInstance();
            houseSharedPreference = HouseSharedPreference.getInstance();
            preferenceHelper = PreferenceHelper.getInstance();
            FamilySharedPreference.getInstance().clear();
            houseSharedPreference.clear();
            actionBar.setTitle(getResources().getString(R.string.title_house));

            FloatingActionButton fab = findViewById(R.id.createFab);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The new-house defaults are written before the screen starts, because the
                        // intent below carries no extras and these values are the only state
                        // handed over: create mode, a new id, owner residing, survey pending, and
                        // not from a locked property.
                        houseSharedPreference.put(HouseSharedPreference.Key.IS_VIEW_HOUSE_PROPERTY, false);
                        houseSharedPreference.put(HouseSharedPreference.Key.IS_CREATE_HOUSE_PROPERTY, true);
                        houseSharedPreference.put(HouseSharedPreference.Key.IS_EDIT_HOUSE_PROPERTY, false);
                        // A fresh UUID per tap, so two creations never share a house id.
                        houseSharedPreference.put(HouseSharedPreference.Key.HOUSE_ID, Tools.generateUuid());
                        houseSharedPreference.put(HouseSharedPreference.Key.OWNER_RESIDING_HOME, true);
                        houseSharedPreference.put(HouseSharedPreference.Key.SURVEY_PENDING_KEY, true);
                        houseSharedPreference.put(HouseSharedPreference.Key.IS_FROM_LOCKED_PROPERTY_HOUSE, false);
                        preferenceHelper.put(PreferenceHelper.Key.IS_VIEW_TO_MAPS, false);
                        // These two are static fields, not stored preferences, so they hold only
                        // for the life of the process.
                        PreferenceHelper.PARTITIONS_FROM_HOUSE_PROPERTY = true;
                        PreferenceHelper.PARTITIONS_FROM_LOCKED_PROPERTY = false;
                        preferenceHelper.put(PreferenceHelper.Key.IS_PROPERTY_IMAGE_CAPTURED, false);
                        // Clearing the captured image and the geolocation stops a previous
                        // property's photo or location from appearing on the new one.
                        preferenceHelper.put(PreferenceHelper.Key.PROPERTY_IMAGE, null);
                        GeoLocationSharedPreference.getInstance().clear();
                        Intent intent = new Intent(HouseListingActivity.this, CreateHousePropertyActivity.class);
                        startActivity(intent);
                    } catch (ActivityException activityException) {
                        AlertDialogUtils.exceptionCustomDialog(HouseListingActivity.this, activityException);
                    }
                }
            });
            // setUp runs after the button is wired. Any exception that escapes from either step is
            // shown as a dialog instead of crashing onCreate.
            setUp();
        } catch (Exception exception) {
            AlertDialogUtils.exceptionCustomDialog(this, exception);
        }
    }

    /**
     * Builds the list: a vertical layout, the swipe helper, an adapter that starts empty, the
     * background load, and then the tap and delete listeners.
     */
    private void setUp() throws ActivityException {
        try {
            mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setOrientation(RecyclerView.VERTICAL);
            binding.mRecyclerView.setLayoutManager(mLayoutManager);
            binding.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // A swipe takes the delete icon's path (a row without the icon is refused), and the
            // swiped row is redrawn in place whatever the dialog's answer.
            new ItemTouchHelper(new HouseItemTouchHelper(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, (viewHolder, direction, position) -> {
                // performClick runs whatever click listener the row's delete icon has, so a swipe
                // and a tap on the icon reach the same confirmation.
                View deleteIcon = viewHolder.itemView.findViewById(R.id.delete_image);
                if (deleteIcon != null && deleteIcon.getVisibility() == View.VISIBLE) {
                    deleteIcon.performClick();
                }
                // Even when the delete is refused or still pending, this refresh brings back the
                // row that the swipe animation moved off screen.
                houseAdapter.notifyDataSetChanged();
            })).attachToRecyclerView(binding.mRecyclerView);
            // The adapter exists before the load starts, because the swipe lambda and the
            // listeners below refer to it. It is only attached to the RecyclerView once the data
            // arrives.
            houseAdapter = new HouseAdapter(new ArrayList<HouseModel>(), this);
            // The load's result is posted back to the main thread, which is still inside onCreate.
            // The listeners set below are therefore in place before any rows appear.
            getFromDb();
            houseAdapter.setClickListener(new HouseAdapter.OnClickListener() {
                @Override
                public void onClick(int position) {

                    // View mode: open the existing house read-only. Maps view is switched on here,
                    // unlike in create mode.
                    houseSharedPreference.put(HouseSharedPreference.Key.IS_VIEW_HOUSE_PROPERTY, true);
                    houseSharedPreference.put(HouseSharedPreference.Key.IS_CREATE_HOUSE_PROPERTY, false);
                    houseSharedPreference.put(HouseSharedPreference.Key.IS_EDIT_HOUSE_PROPERTY, false);
                    PreferenceHelper.PARTITIONS_FROM_HOUSE_PROPERTY = true;
                    PreferenceHelper.PARTITIONS_FROM_LOCKED_PROPERTY = false;
                    preferenceHelper.put(PreferenceHelper.Key.IS_VIEW_TO_MAPS, true);
                    // The row is read by position from houseModelArrayList, the list built by
                    // getFromDb, and its id, upload, encryption, pending and survey-number values
                    // are copied into preferences.
                    HouseModel houseModel = houseModelArrayList.get(position);
                    houseSharedPreference.put(HouseSharedPreference.Key.HOUSE_ID, houseModel.getId());
                    houseSharedPreference.put(HouseSharedPreference.Key.IS_HOUSE_UPLOADED, houseModel.isDataUploaded());
                    houseSharedPreference.put(HouseSharedPreference.Key.IS_HOUSE_ENCRYPTED, houseModel.isDataEncrypted());
                    houseSharedPreference.put(HouseSharedPreference.Key.SURVEY_PENDING_KEY, houseModel.isSurveyPending());
                    houseSharedPreference.put(HouseSharedPreference.Key.LAND_SURVEY_NUMBER, houseModel.getSurveyNumber());

                    Intent intent = new Intent(HouseListingActivity.this, CreateHousePropertyActivity.class);
                    houseSharedPreference.put(HouseSharedPreference.Key.HOUSE_ID, houseModel.getId());
                    HouseListingActivity.this.startActivity(intent);
                }

            });

            houseAdapter.setDeleteClickListener(new VacantLandAdapter.OnDeleteClickListener() {
                @Override
                public void onDeleteClick(int position) {
                    // The item comes from the adapter, but the position is passed on too, because
                    // the dialog's Yes branch reads houseModelArrayList and removes the adapter
                    // row by that position.
                    HouseModel deletedItem = houseAdapter.getItem(position);
                    deleteWarnDialog(deletedItem, position);
                }
            });

        } catch (Exception exception) {
            AlertDialogUtils.exceptionCustomDialog(this, exception);
        }

    }


    /**
     * After a search, back restarts this screen to clear the filter and the search UI. Otherwise
     * it returns to MainActivity and sets IS_BACK_TO_SURVEY_HOME for that screen.
     */
    @Override
    public void onHomeBackPress() {
        if (preferenceHelper.getBoolean(PreferenceHelper.Key.IS_SEARCH_CLICKED)) {
            startActivity(new Intent(this, HouseListingActivity.class));
            this.finish();
            // The flag is reset after finish(); finish only schedules the close, so this line
            // still runs.
            preferenceHelper.put(PreferenceHelper.Key.IS_SEARCH_CLICKED, false);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_BACK_TO_SURVEY_HOME, true);
            startActivity(intent);
            this.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same route as the home button. The event is still
        // passed to super afterwards.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            onHomeBackPress();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Sets up the toolbar search. Opening it hides the create button and the count card,
        // closing it reverses that, and each keystroke filters the adapter.
        getMenuInflater().inflate(R.menu.search_bar_menu, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Integer.MAX_VALUE lets the expanded search field span the whole toolbar instead of its
        // default width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        FloatingActionButton fab = findViewById(R.id.createFab);
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                binding.llHouseSearchHelper.setVisibility(View.GONE);
                fab.setVisibility(View.VISIBLE);
                binding.housePropCountCard.propCount.setVisibility(View.VISIBLE);
                // Returning false lets SearchView do its own collapse. The flag is cleared so back
                // no longer restarts the screen.
                preferenceHelper.put(PreferenceHelper.Key.IS_SEARCH_CLICKED, false);
                return false;
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.llHouseSearchHelper.setVisibility(View.VISIBLE);
                binding.housePropCountCard.propCount.setVisibility(View.GONE);
                fab.setVisibility(View.GONE);
                // This flag makes onHomeBackPress restart the list instead of leaving it.
                preferenceHelper.put(PreferenceHelper.Key.IS_SEARCH_CLICKED, true);
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit and change both filter, so results update as the user types. Returning
                // false leaves SearchView's default submit handling in place.
                houseAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                houseAdapter.getFilter().filter(newText);
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            // The search action view expands by itself, so the tap is only consumed here.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onEmptyViewRetryClick() {

    }


    /**
     * Loads every house and its owner citizen on the disk executor, along with five aggregate
     * counts. It then switches to the main thread to fill the count card, build the rows and
     * attach the adapter. The loading indicator is shown first and hidden only at the end of the
     * main-thread step.
     */
    private void getFromDb() {
        try {
            CommonUtils.showLoading(this);
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    final List<House> houseList = mDb.houseDao().loadAllHouses();
                    List<Citizen> citizens = new ArrayList<>();
                    // The citizens list gets exactly one entry per house, so index i in both lists
                    // always refers to the same house.
                    for (int i = 0; i < houseList.size(); i++) {
                        if (houseList.get(i).getCitizenId() != null) {
                            Citizen data = mDb.citizenDao().fetchCitizenById(houseList.get(i).getCitizenId());
                            if (data != null) {
                                citizens.add(data);

                            } else {
                                // The "@"/"@" placeholder stands in for a missing citizen record
                                // or a missing citizen id, and later yields empty name, mobile and
                                // Aadhaar values.
                                citizens.add(new Citizen("@", "@"));
                            }
                        } else {
                            citizens.add(new Citizen("@", "@"));
                        }
                    }
                    // The counts come from separate DAO queries, not from houseList, so they
                    // reflect the database as a whole.
                    int propertyCount = mDb.houseDao().getTotalRecords();
                    int uploadedCount = mDb.houseDao().getTotalSyncedRecords();
                    int pendingCount = mDb.houseDao().getTotalSurveyPendingRecords();
                    int failedCount = mDb.houseDao().getFailedRecordsCount();
                    int uploadPendingCount = mDb.houseDao().getSyncableOrArchivablePropsCount();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.housePropCountCard.surveyPendingPropCount.setVisibility(View.VISIBLE);
                            binding.housePropCountCard.totalPropValue.setText(String.valueOf(propertyCount));
                            binding.housePropCountCard.uploadedPropValue.setText(String.valueOf(uploadedCount));
                            binding.housePropCountCard.surveyPendingPropValue.setText(String.valueOf(pendingCount));
                            binding.housePropCountCard.failedPropValue.setText(String.valueOf(failedCount));
                            binding.housePropCountCard.uploadPendingValue.setText(String.valueOf(uploadPendingCount));
                            // A new list each time, so a reload never duplicates rows.
                            houseModelArrayList = new ArrayList<>();

                            for (int i = 0; i < houseList.size(); i++) {
                                if (citizens.get(i).getName().equals("@") && citizens.get(i).getMobile().equals("@")) {
                                    citizenName = "";
                                    citizenMobile = "";
                                    citizenAadhaarId = "";
                                } else {
                                    citizenName = citizens.get(i).getName();
                                    citizenMobile = citizens.get(i).getMobile();
                                    citizenAadhaarId = citizens.get(i).getAid();
                                }

                                // For example, a house with getSurveyPending() true gets the
                                // pending_str label and every other house gets completed_str.
                                if (houseList.get(i).getSurveyPending()) {
                                    surveyStatus = getResources().getString(R.string.pending_str);
                                } else {
                                    surveyStatus = getResources().getString(R.string.completed_str);
                                }
                                HouseModel row = null;
                                houseModelArrayList.add(row = new HouseModel(houseList.get(i).getId(), houseList.get(i).getHouseCategory(),
                                        houseList.get(i).getDoorNumber(), houseList.get(i).getStreetName(), houseList.get(i).getLandSurveyNumber(),
                                        houseList.get(i).getSurveyPending(), houseList.get(i).getImage(), surveyStatus,
                                        houseList.get(i).getDataSync(), houseList.get(i).getIsEncrypted(), houseList.get(i).getResponseErrorMsg(),houseList.get(i).getOwners()));
                            }
                            // Reset on every load, so returning to this list ends the create-view
                            // state.
                            houseSharedPreference.put(HouseSharedPreference.Key.IS_HOUSE_CREATE_PROPETY_VIEW, false);
                            houseAdapter.addItems(houseModelArrayList);
                            // The adapter is attached only after addItems, so the RecyclerView
                            // never shows the empty initial adapter.
                            binding.mRecyclerView.setAdapter(houseAdapter);
                            CommonUtils.hideLoading();
                        }
                    });
                }
            });
        } catch (Exception exception) {
            AlertDialogUtils.exceptionCustomDialog(this, exception);
        }
    }

    /**
     * Confirmation dialog for deleting one house. No only refreshes the list. Yes runs the owner
     * check and the cascade delete of citizens, families and the house on the disk executor, then
     * reloads or explains the refusal.
     */
    private void deleteWarnDialog(final HouseModel deletedItem, final int position) {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.delete_warn_dialog);
            dialog.setCancelable(true);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // The window's existing attributes are copied first and then widened to wrap_content;
            // they are applied only after show().
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            TextView deleteInfo = (TextView) dialog.findViewById(R.id.dialog_warning_content);
            deleteInfo.setText(getResources().getString(R.string.delete_warn_message));
            dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The refresh restores a row that was swiped away before No was pressed.
                    houseAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String DoorNumber = houseModelArrayList.get(position).getDoorNumber();
                        // The loader stays up until the background delete reports back on the main
                        // thread.
                        CommonUtils.showLoading(HouseListingActivity.this);
                        AppExecutors.getInstance().diskIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Each delete attempt starts from a clean state
                                isDeleteHouse = true;
                                HouseFamily houseFamily = mDb.houseFamilyDao().loadHouseWithFamiliesByHouseId(deletedItem.getId());
                                // If no house row is found, nothing is deleted but the flag stays
                                // true, so the row is still removed and the screen reloaded.
                                if (houseFamily.house != null) {
                                    List<FamilyCitizen> familyList = mDb.familyCitizensDao().loadFamiliesByHouseId(houseFamily.house.getId());
                                    // A house without families skips straight to deleting the
                                    // house row.
                                    if (familyList.size() > 0) {
                                        // This first pass scans every citizen of every family
                                        // before anything is deleted. For example, with families A
                                        // (clear) and B (flagged), the flag is already false
                                        // before the loop below reaches A, so A is kept.
                                        for (FamilyCitizen familyCitizen : familyList) {
                                            for (Citizen citizen : familyCitizen.citizens) {
                                                if (citizen.getIsOwnerExistInAnyFamily()) {
                                                    isDeleteHouse = false;
                                                }
                                            }
                                        }
                                        for (int i = 0; i < familyList.size(); i++) {
                                            if (familyList.get(i).citizens.size() > 0) {
                                                for (int j = 0; j < familyList.get(i).citizens.size(); j++) {
                                                    // Any citizen flagged as an owner in some family
                                                    // blocks the delete. All families are checked
                                                    // first, so no family is removed when any
                                                    // citizen is flagged.
                                                    if (familyList.get(i).citizens.get(j).getIsOwnerExistInAnyFamily()) {
                                                        isDeleteHouse = false;
                                                    }
                                                }
                                                // Citizens go before their family row, and families
                                                // before the house, so child records are removed
                                                // before their parents.
                                                if (isDeleteHouse) {
                                                    for (int j = 0; j < familyList.get(i).citizens.size(); j++) {
                                                        mDb.citizenDao().deleteCitizen(familyList.get(i).citizens.get(j));
                                                    }
                                                }
                                            }
                                            if (isDeleteHouse) {
                                                mDb.familyDao().delete(familyList.get(i).family);
                                            }
                                        }
                                    }
                                    // The house row is deleted only if every family passed, so a
                                    // refused delete leaves the house, its families and its
                                    // citizens all in place.
                                    if (isDeleteHouse) {
                                        mDb.houseDao().deleteHouseById(houseFamily.house.getId());
                                    }
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CommonUtils.hideLoading();
                                        // On success, the row is removed and the activity restarts
                                        // to reload the list and the counts. On refusal, an alert
                                        // explains that the owner exists in another house.
                                        if (isDeleteHouse) {
                                            houseAdapter.removeItem(position);
                                            startActivity(new Intent(HouseListingActivity.this, HouseListingActivity.class));
                                            finish();
                                        } else {
                                            try {
                                                AlertDialogUtils.showAlertCustomDialog(
                                                        HouseListingActivity.this,
                                                        getResources().getString(R.string.unable_to_delete_house),
                                                        getResources().getString(R.string.owner_exist_in_another_house));
                                            } catch (ActivityException e) {
                                                // A failure to show the alert is only logged; the
                                                // list stays as it was.
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                            }
                        });
                        // These run right after the task is queued, before the background delete
                        // finishes, so the dialog closes while the loader stays up.
                        houseAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    } catch (Exception exception) {
                        AlertDialogUtils.exceptionCustomDialog(HouseListingActivity.this, exception);
                    }

                }
            });
            dialog.show();
            // Attributes and the transparent background are applied after show(), so the layout's
            // own shape is what the user sees.
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception exception) {
            AlertDialogUtils.exceptionCustomDialog(HouseListingActivity.this, exception);
        }
    }
}
