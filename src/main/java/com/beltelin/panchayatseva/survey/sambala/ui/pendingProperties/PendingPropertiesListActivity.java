/*
 * Lists locked pending-property records stored in the local database, shows summary counts above
 * them, and leads to creating, viewing or deleting a record. onCreate clears the pending-property
 * preference store, wires the add button and calls initListView, which builds the adapter and
 * starts getPropertyFromDb; that method queries on the disk executor and fills the rows on the UI
 * thread. State for the next screens travels through PendingPropertiesSharedPreference flags,
 * PreferenceHelper keys and the static PreferenceHelper.PARTITIONS_FROM_* fields, all set before
 * each startActivity. Search mode is kept in IS_SEARCH_CLICKED so back can reload an unfiltered
 * list, and a confirmed delete removes the row, deletes the record off the main thread, then
 * restarts this activity.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.pendingProperties;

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
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityPendingPropertiesListBinding;
import com.beltelin.panchayatseva.survey.sambala.api.dto.pendingProperety.PendingPropertyModel;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.PendingProperty.PendingProperty;
import com.beltelin.panchayatseva.survey.sambala.ui.maps.GeoLocationSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CommonUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import com.beltelin.panchayatseva.survey.sambala.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class PendingPropertiesListActivity extends BaseActivity implements PendingPropAdapter.Callback {

    ActivityPendingPropertiesListBinding binding;
    /**
     * Row models built by getPropertyFromDb; null until the first load reaches the UI thread, and
     * the row click listener indexes into it by adapter position.
     */
    ArrayList<PendingPropertyModel> pendingPropertyModelArrayList;
    PendingPropAdapter pendingPropAdapter;
    /**
     * Scratch values rewritten for every row in the load loop, together with name and doorNumber,
     * then copied into each PendingPropertyModel.
     */
    String surveyStatus;
    LinearLayoutManager layoutManager;
    private SearchView searchView;
    String name;
    String doorNumber;
    PreferenceHelper preferenceHelper;

    /**
     * appDatabase and mDb both come from AppDatabase.getInstance() and are used interchangeably
     * for the list query and the count queries.
     */
    private AppDatabase appDatabase;
    private AppDatabase mDb;

    PendingPropertiesSharedPreference pendingPropPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPendingPropertiesListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        try {
            appDatabase = AppDatabase.getInstance();
            mDb = AppDatabase.getInstance();
            pendingPropPrefs = PendingPropertiesSharedPreference.getInstance();
            preferenceHelper = PreferenceHelper.getInstance();
            // Wiping the pending-property preferences each time the list opens keeps page flags
            // and ids left by an earlier view or edit from reaching the next screen.
            pendingPropPrefs.clear();
            actionBar.setTitle(getResources().getString(R.string.door_locked));
            FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.createFab);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The add button marks the next screen as a new survey: the survey-page flag
                    // is set and the edit and view flags are cleared.
                    pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.SURVEY_PENDING_KEY, true);
                    pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.IS_PENDING_PROPERTY_EDIT_PAGE,false);
                    pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.IS_PENDING_PROPERTY_SURVEY_PAGE,true);
                    pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.IS_PENDING_PROPERTY_VIEW_PAGE,false);
                    preferenceHelper.put(PreferenceHelper.Key.IS_VIEW_TO_MAPS, false);
                    try {

                        // A fresh UUID becomes the record id; if generation throws, the trace is
                        // printed and the form still opens without a new id being stored.
                        pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.PENDING_PROPERTY_ID_KEY,Tools.generateUuid());
                    } catch (ActivityException e) {
                        e.printStackTrace();
                    }

                    // These static flags are shared process-wide, so they select the
                    // locked-property partition path for whichever screen reads them; the locked
                    // partition count starts again from 0.
                    PreferenceHelper.PARTITIONS_FROM_LOCKED_PROPERTY = true;
                    PreferenceHelper.PARTITIONS_FROM_HOUSE_PROPERTY = false;
                    pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.LOCKED_PARTITION_COUNT, 0);

                    // Clearing the geo-location preferences starts the new form without a location
                    // carried over from an earlier record.
                    GeoLocationSharedPreference.getInstance().clear();
                    Intent intent = new Intent(PendingPropertiesListActivity.this, PendingPropertyFormActivity.class);
                    startActivity(intent);
                }
            });
            initListView();

        } catch (Exception exception) {
            AlertDialogUtils.exceptionCustomDialog(this, exception);
        }
    }

    /**
     * Declared to throw ActivityException, but every exception raised inside is caught here and
     * shown in the exception dialog.
     */
    private void initListView() throws ActivityException {
        try {
            layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            binding.mRecyclerView.setLayoutManager(layoutManager);
            // A swipe takes the delete icon's path (a row without the icon is refused), and the
            // swiped row is redrawn in place whatever the dialog's answer.
            new ItemTouchHelper(new PendingPropertyItemTouchHelper(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, (viewHolder, direction, position) -> {
                // The swipe reuses the row's own delete icon, so deletion goes through the same
                // warning dialog as a tap on that icon.
                View deleteIcon = viewHolder.itemView.findViewById(R.id.delete_image);
                if (deleteIcon != null && deleteIcon.getVisibility() == View.VISIBLE) {
                    deleteIcon.performClick();
                }
                pendingPropAdapter.notifyDataSetChanged();
            })).attachToRecyclerView(binding.mRecyclerView);

            // The survey-pending count view in the summary card is hidden on this screen, although
            // its value is still filled by getPropertyFromDb.
            binding.lockedPropCountCard.surveyPendingPropCount.setVisibility(View.GONE);

            // The adapter starts empty so the listeners below can be attached at once;
            // getPropertyFromDb returns before its data arrives and sets the adapter on the
            // RecyclerView later.
            pendingPropAdapter = new PendingPropAdapter(new ArrayList<>());
            getPropertyFromDb();
            pendingPropAdapter.setClickListener(new PendingPropAdapter.OnClickListener() {
                @Override
                public void onClick(int position) {
                    // A row tap opens the view screen: only the view-page flag is set, and
                    // IS_VIEW_TO_MAPS is true here, unlike the add path.
                    pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.IS_PENDING_PROPERTY_EDIT_PAGE, false);
                    pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.IS_PENDING_PROPERTY_SURVEY_PAGE, false);
                    pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.IS_PENDING_PROPERTY_VIEW_PAGE, true);
                    preferenceHelper.put(PreferenceHelper.Key.IS_VIEW_TO_MAPS, true);
                    // The item is looked up by position in the list built by getPropertyFromDb,
                    // not through the adapter.
                    PendingPropertyModel item = pendingPropertyModelArrayList.get(position);
                    pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.IS_UPLOADED, item.isDataUploaded());
                    pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.IS_ENCRYPTED, item.isDataEncrypted());
                    PreferenceHelper.PARTITIONS_FROM_LOCKED_PROPERTY = true;
                    PreferenceHelper.PARTITIONS_FROM_HOUSE_PROPERTY = false;
                    Intent intent = new Intent(PendingPropertiesListActivity.this, ViewPendingPropertyActivity.class);
                    // The id is handed over both as an intent extra and in preferences, so the
                    // next screen can read either.
                    intent.putExtra(Constants.PENDING_PROP_ID, item.getId());
                    pendingPropPrefs.put(PendingPropertiesSharedPreference.Key.PENDING_PROPERTY_ID_KEY, item.getId());
                    startActivity(intent);
                }
            });

            pendingPropAdapter.setDeleteClickListener(new PendingPropAdapter.OnDeleteClickListener() {
                @Override
                public void onDeleteClick(int position) {
                    // Unlike the row tap, the delete path takes the item from the adapter itself.
                    PendingPropertyModel pendingProperty = pendingPropAdapter.getItem(position);
                    deleteWarnDialog(pendingProperty, position);
                }
            });

        } catch (Exception exception) {
            AlertDialogUtils.exceptionCustomDialog(this, exception);
        }
    }

    private void getPropertyFromDb() {
        try {
            // The loading indicator stays up until the UI-thread block below has filled the
            // adapter and hides it.
            CommonUtils.showLoading(this);
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    // The full record list and five separate counts are all read on the disk
                    // executor, since database access stays off the main thread.
                    final List<PendingProperty> pendingPropertyList =
                            appDatabase.pendingPropertyDao().loadAllPendingProperties();

                    final int propertyCount = mDb.pendingPropertyDao()
                            .getTotalRecords();
                    final int uploadedCount = mDb.pendingPropertyDao()
                            .getTotalSyncedRecords();
                    final int pendingCount = mDb.pendingPropertyDao()
                            .getTotalSurveyPendingRecords();
                    final int failedCount = mDb.pendingPropertyDao()
                            .getFailedRecordsCount();
                    final int uploadPendingCount = mDb.pendingPropertyDao()
                            .getSyncableOrArchivablePropsCount();


                    // Views may only be touched on the main thread, so the counts and the row list
                    // are applied inside runOnUiThread.
                    PendingPropertiesListActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.lockedPropCountCard.totalPropValue.setText(String.valueOf(propertyCount));
                            binding.lockedPropCountCard.uploadedPropValue.setText(String.valueOf(uploadedCount));
                            binding.lockedPropCountCard.surveyPendingPropValue.setText(String.valueOf(pendingCount));
                            binding.lockedPropCountCard.failedPropValue.setText(String.valueOf(failedCount));
                            binding.lockedPropCountCard.uploadPendingValue.setText(String.valueOf(uploadPendingCount));

                            // A new list is built on every load. For example, a record with a null
                            // name and door number and surveyPending true becomes a row with name
                            // "", door number "" and the pending_str status text.
                            pendingPropertyModelArrayList = new ArrayList<>();
                            for (int i = 0; i < pendingPropertyList.size(); i++) {

                                if (pendingPropertyList.get(i).getName() != null) {
                                    name = pendingPropertyList.get(i).getName();
                                } else {
                                    name = "";
                                }

                                if (pendingPropertyList.get(i).getDoorNumber() != null) {
                                    doorNumber = pendingPropertyList.get(i).getDoorNumber();
                                } else {
                                    doorNumber = "";
                                }

                                if (pendingPropertyList.get(i).getSurveyPending()) {
                                    surveyStatus = getResources().getString(R.string.pending_str);
                                } else {
                                    surveyStatus = getResources().getString(R.string.completed_str);
                                }

                                pendingPropertyModelArrayList.add(
                                        new PendingPropertyModel(pendingPropertyList.get(i).getId(), pendingPropertyList.get(i).getPropertyType(), name, doorNumber, pendingPropertyList.get(i).getStreetName(), pendingPropertyList.get(i).getLatitude(), pendingPropertyList.get(i).getLongitude(), pendingPropertyList.get(i).getSurveyPending(), pendingPropertyList.get(i).getImage(), surveyStatus, pendingPropertyList.get(i).getDataSync(), pendingPropertyList.get(i).getEncrypted(), pendingPropertyList.get(i).getResponseErrorMsg())
                                );
                            }
                            // Items are added before the adapter is attached, so the RecyclerView
                            // first draws with the loaded rows.
                            pendingPropAdapter.addItems(pendingPropertyModelArrayList);
                            binding.mRecyclerView.setAdapter(pendingPropAdapter);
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
     * Required by PendingPropAdapter.Callback; nothing happens on retry here.
     */
    @Override
    public void onEmptyViewRetryClick() {

    }

    @Override
    public void onHomeBackPress() {

        // After a search, back restarts this activity so the list and counts reload unfiltered,
        // then the flag is reset; otherwise the screen closes and the survey home is told it was
        // reached by going back.
        if (preferenceHelper.getBoolean(PreferenceHelper.Key.IS_SEARCH_CLICKED)) {
            startActivity(new Intent(PendingPropertiesListActivity.this, PendingPropertiesListActivity.class));
            finish();
            preferenceHelper.put(PreferenceHelper.Key.IS_SEARCH_CLICKED, false);
        } else {
            finish();
            PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_BACK_TO_SURVEY_HOME, true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs the same handling as the action-bar back, and the event still goes on
        // to the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeBackPress();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_bar_menu, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchMenuItem.getActionView();
        // The SearchView takes its searchable configuration from this activity's component in the
        // SearchManager.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Without a maximum width of Integer.MAX_VALUE the expanded search field would not stretch
        // across the action bar.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        final FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.createFab);

        // Closing search restores the add button and count card and clears the search flag;
        // returning false keeps the SearchView's default close behaviour.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                binding.llLockedSearchHelper.setVisibility(View.GONE);
                fab.setVisibility(View.VISIBLE);
                binding.lockedPropCountCard.propCount.setVisibility(View.VISIBLE);
                preferenceHelper.put(PreferenceHelper.Key.IS_SEARCH_CLICKED, false);
                return false;
            }
        });

        // Opening search hides the count card and add button, shows the search helper and records
        // search mode for back handling.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.llLockedSearchHelper.setVisibility(View.VISIBLE);
                binding.lockedPropCountCard.propCount.setVisibility(View.GONE);
                fab.setVisibility(View.GONE);
                preferenceHelper.put(PreferenceHelper.Key.IS_SEARCH_CLICKED, true);
            }
        });

        // The adapter's filter runs on every keystroke as well as on submit, so the list narrows
        // while typing; returning false leaves the SearchView's default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String filterText) {
                pendingPropAdapter.getFilter().filter(filterText);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String filterText) {
                pendingPropAdapter.getFilter().filter(filterText);
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search item expands its own action view, so its click is consumed here.
        if (item.getItemId() == R.id.action_search) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void deleteWarnDialog(PendingPropertyModel deletedItem, final int position) {
        // A plain Dialog with a custom layout; layout params are copied from its window now and
        // applied only after show().
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_warn_dialog);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView textView = dialog.findViewById(R.id.dialog_warning_content);
        String deleteWarnMessage = getResources().getString(R.string.delete_warn_message);
        textView.setText(deleteWarnMessage);

        // No button
        dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redrawing the list puts back a row that was swiped away before the user
                // declined.
                pendingPropAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });

        // Yes button
        dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The name is read before removeItem, while the position still points at the
                    // row being deleted, and is then shown in a snackbar.
                    String deletedPropName = pendingPropertyModelArrayList.get(position).getName();
                    pendingPropAdapter.removeItem(position);
                    PanchayatSevaUtilities.snackbarView(binding.pendingPropCoordinatorLayout, deletedPropName);

                    // The database delete runs on the disk executor by record id; once it
                    // finishes, the activity restarts itself so the list and all counts reload
                    // from the database.
                    AppExecutors.getInstance().diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            appDatabase.pendingPropertyDao().deletePendingPropertyById(deletedItem.getId());

                            PendingPropertiesListActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    startActivity(new Intent(PendingPropertiesListActivity.this, PendingPropertiesListActivity.class));
                                    finish();
                                }
                            });
                        }
                    });
                    // The dialog closes right after the delete is queued, without waiting for the
                    // database work to finish.
                    dialog.dismiss();
                } catch (Exception exception) {
                    AlertDialogUtils.exceptionCustomDialog(PendingPropertiesListActivity.this, exception);
                }
            }
        });

        dialog.show();
        // Window attributes are set after show(), when the dialog window exists with its content,
        // making it wrap its content.
        dialog.getWindow().setAttributes(lp);
        // A transparent window background lets the dialog layout's own shape and background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
