/*
 * Shows the staff records stored in the local database as a searchable list under a card of
 * summary counts, and sends the user on to the create, view and delete flows. onCreate wires the
 * create button and then calls setUp, which builds the list, the swipe handler and the row
 * listeners. setUp then calls getFromDb, which reads the records on the disk executor and binds
 * them on the UI thread. Page-mode and upload flags are written to the shared preference helpers
 * before each startActivity, because the next screen reads its mode from them. Search sets a flag
 * that changes what back does, and a confirmed delete removes the row, deletes the record by id in
 * the background and then restarts this activity to reload the counts.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.panchayat;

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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityPanchayatStaffListBinding;
import com.beltelin.panchayatseva.survey.sambala.MainActivity;
import com.beltelin.panchayatseva.survey.sambala.api.dto.panchayat.PanchayatStaffModel;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.panchayatStaff.PanchayatStaff;
import com.beltelin.panchayatseva.survey.sambala.ui.maps.GeoLocationSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CommonUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class PanchayatStaffListActivity extends BaseActivity implements PanchayatStaffAdapter.Callback{

    /**
     * Rebuilt on each load inside getFromDb's UI callback and stays null until then; the row click
     * listener looks records up here by position.
     */
    ArrayList<PanchayatStaffModel> panchayatStaffModelArrayList;
    PanchayatStaffAdapter panchayatStaffAdapter;
    LinearLayoutManager mLayoutManager;
    PanchayatStaffSharedPreference panchayatStaffPrefs;
    PreferenceHelper preferenceHelper;
    private SearchView searchView;
    /**
     * Assigned in onCreate before setUp runs, then used from disk-executor threads in getFromDb
     * and in the delete callback.
     */
    private AppDatabase mDb;
    ActivityPanchayatStaffListBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPanchayatStaffListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        try {
            mDb = AppDatabase.getInstance();
            panchayatStaffPrefs = PanchayatStaffSharedPreference.getInstance();
            preferenceHelper = PreferenceHelper.getInstance();
            // Cleared each time the list opens so page flags left by an earlier form or view
            // screen do not carry into the next one.
            panchayatStaffPrefs.clear();
            actionBar.setTitle(getResources().getString(R.string.title_panchayat_staff));
            FloatingActionButton fab = findViewById(R.id.createFab);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // These flags put the form into new-survey mode: survey page true, edit and
                    // view false. The captured image and the stored geolocation are also reset, so
                    // a new record starts with no image or location from the previous one.
                    panchayatStaffPrefs.put(PanchayatStaffSharedPreference.Key.SURVEY_PENDING_KEY, true);
                    panchayatStaffPrefs.put(PanchayatStaffSharedPreference.Key.IS_PANCHAYT_STAFF_EDIT_PAGE, false);
                    panchayatStaffPrefs.put(PanchayatStaffSharedPreference.Key.IS_PANCHAYT_STAFF_SURVEY_PAGE, true);
                    panchayatStaffPrefs.put(PanchayatStaffSharedPreference.Key.IS_PANCHAYT_STAFF__VIEW_PAGE, false);
                    preferenceHelper.put(PreferenceHelper.Key.IS_PROPERTY_IMAGE_CAPTURED, false);
                    preferenceHelper.put(PreferenceHelper.Key.PROPERTY_IMAGE, null);
                    GeoLocationSharedPreference.getInstance().clear();
                    Intent intent = new Intent(PanchayatStaffListActivity.this, PanchayatStaffFormActivity.class);
                    startActivity(intent);
                }
            });
            // Runs after mDb and the preference helpers are assigned, because setUp calls
            // getFromDb, which uses mDb.
            setUp();
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    private void setUp() {
        try {
            mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            binding.mRecyclerView.setLayoutManager(mLayoutManager);
            binding.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // A swipe takes the delete icon's path (a row without the icon is refused), and the
            // swiped row is redrawn in place whatever the dialog's answer.
            new ItemTouchHelper(new PanchayatStaffItemTouchHelper(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, (viewHolder, direction, position) -> {
                View deleteIcon = viewHolder.itemView.findViewById(R.id.delete_image);
                if (deleteIcon != null && deleteIcon.getVisibility() == View.VISIBLE) {
                    deleteIcon.performClick();
                }
                panchayatStaffAdapter.notifyDataSetChanged();
            })).attachToRecyclerView(binding.mRecyclerView);

            // Starts empty. getFromDb fills it and attaches it to the RecyclerView from a task
            // posted to the UI thread, which runs only after this method returns, so the listeners
            // set below are in place before any row is shown.
            panchayatStaffAdapter = new PanchayatStaffAdapter(new ArrayList<>());
            getFromDb();


            //staff adapter on click listener

            panchayatStaffAdapter.setClickListener(new PanchayatStaffAdapter.OnClickListener() {
                @Override
                public void onClick(int position) {
                    // View mode: only the view flag is true. The record's upload and encryption
                    // states are also copied into preferences so the view screen can read them,
                    // and the record id goes in the intent.
                    panchayatStaffPrefs.put(PanchayatStaffSharedPreference.Key.IS_PANCHAYT_STAFF_EDIT_PAGE, false);
                    panchayatStaffPrefs.put(PanchayatStaffSharedPreference.Key.IS_PANCHAYT_STAFF_SURVEY_PAGE, false);
                    panchayatStaffPrefs.put(PanchayatStaffSharedPreference.Key.IS_PANCHAYT_STAFF__VIEW_PAGE, true);

                    PanchayatStaffModel panchayatStaffModel = panchayatStaffModelArrayList.get(position);
                    panchayatStaffPrefs.put(PanchayatStaffSharedPreference.Key.IS_UPLOADED, panchayatStaffModel.isDataUploaded());
                    panchayatStaffPrefs.put(PanchayatStaffSharedPreference.Key.IS_ENCRYPTED, panchayatStaffModel.isDataEncrypted());
                    Intent intent = new Intent(PanchayatStaffListActivity.this, ViewPanchayatStaffActivity.class);
                    intent.putExtra(Constants.PANCHAYAT_STAFF_ID, panchayatStaffModel.getId());
                    startActivity(intent);
                }
            });

            panchayatStaffAdapter.setDeleteClickListener(new PanchayatStaffAdapter.OnDeleteClickListener() {
                @Override
                public void onDeleteClick(int position) {
                    // The record is taken from the adapter by position, while the row click
                    // listener reads from the activity's own list.
                    PanchayatStaffModel deletedItem = panchayatStaffAdapter.getItem(position);
                    deleteWarnDialog(deletedItem, position);
                }
            });
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }
    @Override
    public void onEmptyViewRetryClick() {

    }

    @Override
    public void onHomeBackPress() {
        // With search active, back restarts this activity, which clears the filter, and resets the
        // flag. Otherwise it sets IS_BACK_TO_SURVEY_HOME and opens MainActivity.
        if (preferenceHelper.getBoolean(PreferenceHelper.Key.IS_SEARCH_CLICKED)) {
            startActivity(new Intent(this, PanchayatStaffListActivity.class));
            finish();
            // finish() does not stop execution, so this reset still runs after the restart is
            // requested.
            preferenceHelper.put(PreferenceHelper.Key.IS_SEARCH_CLICKED, false);
        } else {
            Intent mainIntent = new Intent(this, MainActivity.class);
            PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_BACK_TO_SURVEY_HOME, true);
            startActivity(mainIntent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through onHomeBackPress, and the event is still passed on to the
        // superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeBackPress();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Get the SearchView and set the searchable configuration
        getMenuInflater().inflate(R.menu.search_bar_menu, menu);

        // The searchable configuration comes from this activity's component. With
        // Integer.MAX_VALUE as the maximum width, the expanded field is not capped.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // listening to search query text change
        FloatingActionButton fab = findViewById(R.id.createFab);
        // Closing search shows the count card and create button again and clears
        // IS_SEARCH_CLICKED. Returning false leaves SearchView's own close handling in place.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                binding.llOrgStaffSearchHelper.setVisibility(View.GONE);
                fab.setVisibility(View.VISIBLE);
                binding.orgStaffCountCard.propCount.setVisibility(View.VISIBLE);
                preferenceHelper.put(PreferenceHelper.Key.IS_SEARCH_CLICKED, false);
                return false;
            }
        });

        // Opening search hides the count card and create button and sets IS_SEARCH_CLICKED, which
        // onHomeBackPress reads.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.llOrgStaffSearchHelper.setVisibility(View.VISIBLE);
                binding.orgStaffCountCard.propCount.setVisibility(View.GONE);
                fab.setVisibility(View.GONE);
                preferenceHelper.put(PreferenceHelper.Key.IS_SEARCH_CLICKED, true);
            }
        });

        // Both submit and every text change pass the query to the adapter's Filter, so the list
        // narrows as the user types. Returning false leaves SearchView's default handling in
        // place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                panchayatStaffAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                panchayatStaffAdapter.getFilter().filter(query);
                return false;
            }
        });

        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {
            // The search item is consumed here because its action view handles expansion.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows the loading indicator, runs the list query and four count queries on the disk
     * executor, and then posts one UI task that fills the count card, maps the entities to models,
     * binds the adapter and hides the indicator. The try only covers submitting the task; an
     * exception thrown inside the background runnable is not caught here.
     */
    private void getFromDb() throws ActivityException {
        try {
            CommonUtils.showLoading(this);
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    List<PanchayatStaff> panchayatStaffList = mDb.panchayatStaffDao().loadAllPanchayatStaffMembers();
                    int propertyCount = mDb.panchayatStaffDao().getTotalRecords();
                    int uploadedCount = mDb.panchayatStaffDao().getTotalSyncedRecords();
                    int propertyToBeUpdatedCount = mDb.panchayatStaffDao().getFailedRecordsCount();
                    int uploadPendingCount = mDb.panchayatStaffDao().getSyncableOrArchivablePropsCount();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // In order: total records, synced records, failed records, and records
                            // that can be synced or archived.
                            binding.orgStaffCountCard.totalPropValue.setText(String.valueOf(propertyCount));
                            binding.orgStaffCountCard.uploadedPropValue.setText(String.valueOf(uploadedCount));
                            binding.orgStaffCountCard.failedPropValue.setText(String.valueOf(propertyToBeUpdatedCount));
                            binding.orgStaffCountCard.uploadPendingValue.setText(String.valueOf(uploadPendingCount));
                            // A fresh list replaces the previous one on every load. It is assigned
                            // on the UI thread, the same thread the click listener runs on.
                            panchayatStaffModelArrayList = new ArrayList<>();
                            for (int i=0;i<panchayatStaffList.size();i++){
                                // Each entity is copied field by field in constructor order: id,
                                // name, mobile number, gender, designation, image, sync state,
                                // encryption flag, error message and staff aid.
                                panchayatStaffModelArrayList.add(new PanchayatStaffModel(panchayatStaffList.get(i).getId(),panchayatStaffList.get(i).getStaffName(),panchayatStaffList.get(i).getStaffMobileNumber(),panchayatStaffList.get(i).getStaffGender(),panchayatStaffList.get(i).getStaffDesg(),
                                        panchayatStaffList.get(i).getStaffImage(),panchayatStaffList.get(i).getDataSync(),panchayatStaffList.get(i).getIsEncrypted(),panchayatStaffList.get(i).getResponseErrorMsg(),panchayatStaffList.get(i).getStaffAid()));
                            }
                            // Items are added before the adapter is attached, so the first layout
                            // pass already has the loaded rows.
                            panchayatStaffAdapter.addItems(panchayatStaffModelArrayList);
                            binding.mRecyclerView.setAdapter(panchayatStaffAdapter);

                            CommonUtils.hideLoading();
                        }
                    });
                }
            });
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }


    /**
     * Builds a titleless custom confirmation dialog. "No" redraws all rows, which also restores a
     * row that was swiped. "Yes" removes the row from the adapter, shows a snackbar with the
     * record's name, deletes the record by id in the background and then restarts the activity.
     */
    private void deleteWarnDialog(PanchayatStaffModel deletedItem, int position) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_warn_dialog);
        dialog.setCancelable(true);
        // The size is copied from the dialog's current attributes and set to wrap content, but it
        // is only applied to the window after show() below.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        TextView text = dialog.findViewById(R.id.dialog_warning_content);
        text.setText(getResources().getString(R.string.delete_warn_message));
        dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panchayatStaffAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The name is read from the held model for the snackbar text; removal itself
                    // works by adapter position.
                    String propName = deletedItem.getName();
                    panchayatStaffAdapter.removeItem(position);
                    PanchayatSevaUtilities.snackbarView(binding.coordinatorLayout, propName);
                    AppExecutors.getInstance().diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            // The record is deleted by its database id rather than by list
                            // position, so this step does not depend on the current filter or
                            // ordering.
                            mDb.panchayatStaffDao().deletePanchyatStaffById(deletedItem.getId());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Restarting the activity runs getFromDb again, so the count
                                    // card reflects the deletion.
                                    startActivity(new Intent(PanchayatStaffListActivity.this, PanchayatStaffListActivity.class));
                                    finish();
                                }
                            });
                        }
                    });
                    // Dismissal happens right after the background delete is queued, before that
                    // delete finishes.
                    dialog.dismiss();
                } catch (Exception e) {
                    AlertDialogUtils.exceptionCustomDialog(PanchayatStaffListActivity.this, e);
                }
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(lp);
        // A transparent window background leaves only the dialog layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
