/*
 * Shows the stored vacant-land survey records as a searchable list with total, uploaded, failed
 * and pending counts. From here the user can create, view or delete a record. onCreate wires the
 * create button and calls setUp, which builds the adapter and hands loading to getFromDb; that
 * method reads the database on the disk executor and fills the list and counts back on the UI
 * thread. Each screen opened from here learns its mode from flags written into
 * VacantLandSharedPreference and PreferenceHelper just before launch. Going back after a search,
 * and confirming a delete, both restart this activity, which reloads everything from the database.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.vacantland;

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
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityVacantLandListBinding;
import com.beltelin.panchayatseva.survey.sambala.MainActivity;
import com.beltelin.panchayatseva.survey.sambala.api.dto.vacantLand.VacantLandModel;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.vacantLand.VacantLand;
import com.beltelin.panchayatseva.survey.sambala.ui.maps.GeoLocationSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CommonUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class VacantLandListActivity extends BaseActivity implements VacantLandAdapter.Callback{

    ActivityVacantLandListBinding binding;
    PreferenceHelper preferenceHelper;
    VacantLandAdapter vacantLandAdapter;
    LinearLayoutManager mLayoutManager;
    private AppDatabase appDatabase;
    /**
     * Models built by the latest database load, in DAO order; null until the first load posts back
     * to the UI thread. Row clicks and the delete name lookup index into it by position.
     */
    ArrayList<VacantLandModel> vacantLandModelArrayList;
    VacantLandSharedPreference vacantLandPrefs;
    private SearchView searchView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVacantLandListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        try {
            appDatabase = AppDatabase.getInstance();
            vacantLandPrefs = VacantLandSharedPreference.getInstance();
            preferenceHelper = PreferenceHelper.getInstance();
            // Wipes flags left by an earlier form or view session, so each visit to the list
            // starts with no vacant-land mode set.
            vacantLandPrefs.clear();
            actionBar.setTitle(getResources().getString(R.string.title_vacant_land));
            FloatingActionButton fab = (FloatingActionButton)findViewById(R.id.create_vacant_land_fab);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Marks the next screen as a new, pending survey rather than an edit, view or
                    // locked-property entry; the form reads these flags to choose its mode.
                    vacantLandPrefs.put(VacantLandSharedPreference.Key.SURVEY_PENDING_KEY, true);
                    vacantLandPrefs.put(VacantLandSharedPreference.Key.IS_VACANT_LAND_EDIT_PAGE, false);
                    vacantLandPrefs.put(VacantLandSharedPreference.Key.IS_VACANT_LAND_SURVEY_PAGE, true);
                    vacantLandPrefs.put(VacantLandSharedPreference.Key.IS_VACANT_LAND_VIEW_PAGE, false);
                    vacantLandPrefs.put(VacantLandSharedPreference.Key.IS_FROM_LOCKED_PROPERTY_VACANT, false);
                    preferenceHelper.put(PreferenceHelper.Key.IS_VIEW_TO_MAPS, false);
                    preferenceHelper.put(PreferenceHelper.Key.IS_PROPERTY_IMAGE_CAPTURED, false);
                    // Drops any previously captured photo and, on the next line, saved
                    // geolocation, so the new record does not inherit them from the last one.
                    preferenceHelper.put(PreferenceHelper.Key.PROPERTY_IMAGE, null);
                    GeoLocationSharedPreference.getInstance().clear();
                    Intent intent = new Intent(VacantLandListActivity.this, VacantLandFormActivity.class);
                    startActivity(intent);
                }
            });
            // setUp runs only after the create button is wired; an exception from either step
            // shows the error dialog instead of crashing.
            setUp();
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(VacantLandListActivity.this, e);
        }
    }

    @Override
    public void onEmptyViewRetryClick() {

    }

    private void setUp(){
        try {
            mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            binding.vacantLandRecyclerView.setLayoutManager(mLayoutManager);
            binding.vacantLandRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // The adapter starts empty; getFromDb fills it and attaches it to the list once the
            // background read completes.
            vacantLandAdapter = new VacantLandAdapter(new ArrayList<>());
            // getFromDb only queues the read, so the listeners below are set before any row
            // exists. A row can be clicked only after the load has also filled
            // vacantLandModelArrayList.
            getFromDb();
            vacantLandAdapter.setClickListener(new VacantLandAdapter.OnClickListener() {
                @Override
                public void onClick(int position) {
                    // Puts the next screens in read-only view mode with map viewing on, the
                    // opposite of the create path in onCreate.
                    vacantLandPrefs.put(VacantLandSharedPreference.Key.IS_VACANT_LAND_EDIT_PAGE, false);
                    vacantLandPrefs.put(VacantLandSharedPreference.Key.IS_VACANT_LAND_SURVEY_PAGE, false);
                    vacantLandPrefs.put(VacantLandSharedPreference.Key.IS_VACANT_LAND_VIEW_PAGE, true);
                    preferenceHelper.put(PreferenceHelper.Key.IS_VIEW_TO_MAPS, true);

                    // Takes the record at this position in the list loaded from the database. Its
                    // upload and encryption states are copied into preferences, and only its id
                    // travels in the intent.
                    VacantLandModel mVacantLand = vacantLandModelArrayList.get(position);
                    vacantLandPrefs.put(VacantLandSharedPreference.Key.IS_UPLOADED,mVacantLand.isDataUploaded());
                    vacantLandPrefs.put(VacantLandSharedPreference.Key.IS_ENCRYPTED, mVacantLand.isDataEncrypted());

                    Intent intent = new Intent(VacantLandListActivity.this, ViewVacantLandActivity.class);
                    intent.putExtra(Constants.VACANT_LAND_ID, mVacantLand.getId());
                    startActivity(intent);
                }
            });

            vacantLandAdapter.setDeleteClickListener(new VacantLandAdapter.OnDeleteClickListener() {
                @Override
                public void onDeleteClick(int position) {
                    // Reads the item through the adapter; nothing is removed until the user
                    // confirms in the dialog.
                    VacantLandModel deletedItem = vacantLandAdapter.getItem(position);
                    deleteWarnDialog(deletedItem, position);
                }
            });
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(VacantLandListActivity.this, e);
        }
    }

    @Override
    public void onHomeBackPress() {

        // After a search the flag is set, so back restarts this screen to show the full list and
        // then clears the flag. Otherwise back returns to the main screen with a flag asking it to
        // open the survey home.
        if (preferenceHelper.getBoolean(PreferenceHelper.Key.IS_SEARCH_CLICKED)){
            startActivity(new Intent(this, VacantLandListActivity.class));
            finish();
            // finish() only schedules the close, so this write still runs after it.
            preferenceHelper.put(PreferenceHelper.Key.IS_SEARCH_CLICKED, false);
        }else{
            Intent intent = new Intent(this, MainActivity.class);
            PreferenceHelper mHelper = PreferenceHelper.getInstance();
            mHelper.put(PreferenceHelper.Key.IS_BACK_TO_SURVEY_HOME, true);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes through the same navigation as the toolbar home button; the event
            // is still passed on to the superclass afterwards.
            onHomeBackPress();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.search_bar_menu, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Links the view to this activity's searchable configuration; the unlimited max width lets
        // it fill the toolbar when expanded.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // Captured by the listeners below, which hide it while searching and show it again on
        // close.
        FloatingActionButton fab = (FloatingActionButton)findViewById(R.id.create_vacant_land_fab);

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing search restores the counts card and the create button and clears the
                // flag, so back no longer restarts the screen.
                binding.llVacantSearchHelper.setVisibility(View.GONE);
                fab.setVisibility(View.VISIBLE);
                binding.vacantPropCountCard.propCount.setVisibility(View.VISIBLE);
                preferenceHelper.put(PreferenceHelper.Key.IS_SEARCH_CLICKED, false);
                return false;
            }
        });

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening search swaps the counts card for the search helper and sets the flag
                // that onHomeBackPress checks.
                binding.llVacantSearchHelper.setVisibility(View.VISIBLE);
                binding.vacantPropCountCard.propCount.setVisibility(View.GONE);
                fab.setVisibility(View.GONE);
                preferenceHelper.put(PreferenceHelper.Key.IS_SEARCH_CLICKED, true);
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Both submit and every keystroke run the adapter's filter; returning false leaves
                // SearchView's default handling in place.
                vacantLandAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                vacantLandAdapter.getFilter().filter(query);
                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {
            // The search item expands its own action view, so it is consumed here with nothing
            // else to do.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads all records and four counters on the disk executor, then switches to the UI thread to
     * show the counts, rebuild vacantLandModelArrayList and hand it to the adapter. The loading
     * indicator shown first is hidden only at the end of that UI step.
     */
    private void getFromDb() throws ActivityException {
        try {
            CommonUtils.showLoading(VacantLandListActivity.this);
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {

                    // The list and the four counters come from separate queries, so they are not
                    // read as one snapshot.
                    List<VacantLand> vacantList = appDatabase.vacantLandDao().loadAllVacantLands();
                    int propertyCount = appDatabase.vacantLandDao().getTotalRecords();
                    int uploadedCount = appDatabase.vacantLandDao().getTotalSyncedRecords();
                    int failedCount = appDatabase.vacantLandDao().getFailedRecordsCount();
                    int uploadPendingCount = appDatabase.vacantLandDao().syncableRecordsCount();
                    runOnUiThread(new Runnable() {
                        public void run() {

                            binding.vacantPropCountCard.totalPropValue.setText(String.valueOf(propertyCount));
                            binding.vacantPropCountCard.uploadedPropValue.setText(String.valueOf(uploadedCount));
                            binding.vacantPropCountCard.failedPropValue.setText(String.valueOf(failedCount));
                            binding.vacantPropCountCard.uploadPendingValue.setText(String.valueOf(uploadPendingCount));
                            // A fresh list is built on every load; for example, three stored rows
                            // give three models, in the order the DAO returned them.
                            vacantLandModelArrayList = new ArrayList<>();
                            for (int i = 0; i < vacantList.size(); i++) {

                                vacantLandModelArrayList.add(new VacantLandModel(
                                        vacantList.get(i).getId(),
                                        vacantList.get(i).getVacantLandName(),
                                        vacantList.get(i).getVacantLandCategory(),
                                        vacantList.get(i).getAddress(),
                                        vacantList.get(i).getArea(),
                                        vacantList.get(i).getImage(),
                                        vacantList.get(i).getDataSync(),
                                        vacantList.get(i).getIsEncrypted(),
                                        vacantList.get(i).getResponseErrorMsg(),
                                        vacantList.get(i).getOwners()));

                            }
                            // The adapter is attached to the RecyclerView only now, after its
                            // items are added.
                            vacantLandAdapter.addItems(vacantLandModelArrayList);
                            binding.vacantLandRecyclerView.setAdapter(vacantLandAdapter);
                            CommonUtils.hideLoading();
                        }
                    });
                }
            });

        } catch (Exception e) {
            // This handler covers showing the loader and queuing the task; the queued code runs
            // later on another thread, outside this try.
            AlertDialogUtils.exceptionCustomDialog(VacantLandListActivity.this, e);
        }
    }

    /**
     * Shows a custom confirm dialog for one record; position is the adapter position reported by
     * the delete click.
     */
    private void deleteWarnDialog(VacantLandModel deletedItem , int position) {

        final Dialog dialog = new Dialog(VacantLandListActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_warn_dialog);
        dialog.setCancelable(true);
        // Copies the dialog window's attributes and switches them to wrap-content size; they are
        // applied after show().
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        lWindowParams.copyFrom(dialog.getWindow().getAttributes());
        lWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView warnContent = dialog.findViewById(R.id.dialog_warning_content);
        warnContent.setText(getResources().getString(R.string.delete_warn_message));

        dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling only redraws the list; the record stays in the database.
                vacantLandAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The name is read from vacantLandModelArrayList before the row is removed
                    // from the adapter, then shown in a snackbar.
                    String deletedItemName = vacantLandModelArrayList.get(position).getVacantlandName();
                    vacantLandAdapter.removeItem(position);
                    PanchayatSevaUtilities.snackbarView(binding.coordinatorLayout, deletedItemName);
                    AppExecutors.getInstance().diskIO().execute(new Runnable() {
                        @Override
                        public void run() {

                            // Deletes by the id taken from the adapter item, on the disk executor,
                            // then restarts this activity on the UI thread so the list and counts
                            // reload from the database.
                            appDatabase.vacantLandDao().deleteVacantLandById(deletedItem.getId());
                            runOnUiThread(new Runnable() {
                                public void run() {

                                    startActivity(new Intent(VacantLandListActivity.this, VacantLandListActivity.class));
                                    finish();
                                }
                            });
                        }
                    });
                    // The dialog closes right after the delete is queued, without waiting for it
                    // to finish.
                    dialog.dismiss();
                } catch (Exception e) {
                    AlertDialogUtils.exceptionCustomDialog(VacantLandListActivity.this, e);
                }
            }
        });
        dialog.show();
        // Applies the wrap-content size computed above and a transparent window background, so
        // only the layout's own shapes show.
        dialog.getWindow().setAttributes(lWindowParams);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
