/*
 * Shows the advertisement survey records stored in the local database as a searchable list with a
 * summary of counts, and lets the user start a new survey, open a record for viewing, or delete
 * one after confirming. onCreate resets the advertisement preferences, wires the create button and
 * calls setUp, which builds the RecyclerView and adapter and starts getFromDb. getFromDb queries
 * the database on the disk executor and posts the results back to the UI thread. Before starting
 * another screen, the activity sets mode flags in AdvertisementSharedPreference and
 * PreferenceHelper, which act as shared state. IS_SEARCH_CLICKED records whether search mode is
 * open, and back navigation depends on it. Deleting removes the row from the adapter at once,
 * deletes it in the background, then restarts this activity so the list and counts are reloaded.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.advertisement;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityAdvertisementListingBinding;
import com.beltelin.panchayatseva.survey.sambala.MainActivity;
import com.beltelin.panchayatseva.survey.sambala.api.dto.advertisement.AdvertisementModel;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.advertisement.Advertisement;
import com.beltelin.panchayatseva.survey.sambala.ui.maps.GeoLocationSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CommonUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class AdvertisementListingActivity extends BaseActivity implements AdvertisementAdapter.Callback, View.OnClickListener {

    LinearLayoutManager mLayoutManager;
    AdvertisementAdapter advertisementAdapter;
    /**
     * Rebuilt on the UI thread each time getFromDb finishes, and item clicks look up records in it
     * by adapter position, so it stays null until the first load has been posted back.
     */
    ArrayList<AdvertisementModel> advertisementModelArrayList;
    private AppDatabase mDb;
    ActivityAdvertisementListingBinding binding;
    private SearchView searchView;
    AdvertisementSharedPreference advertisementPrefs;
    PreferenceHelper preferenceHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAdvertisementListingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        try {
            mDb = AppDatabase.getInstance();
            advertisementPrefs = AdvertisementSharedPreference.getInstance();
            preferenceHelper = PreferenceHelper.getInstance();
            // Each entry to the listing starts with an empty advertisement preference store; the
            // create button and item clicks below then set only the flags their target screen
            // needs.
            advertisementPrefs.clear();

            actionBar.setTitle(getResources().getString(R.string.title_advertisement));
            FloatingActionButton fab =  findViewById(R.id.createFab);
            // Puts the shared preferences into create mode: survey pending and survey page on,
            // edit, view and locked-property flags off. It also clears the map-view flag, the
            // captured image and the stored geolocation, so the new form does not inherit data
            // from an earlier record.
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    advertisementPrefs.put(AdvertisementSharedPreference.Key.SURVEY_PENDING_KEY, true);
                    advertisementPrefs.put(AdvertisementSharedPreference.Key.IS_ADVERTISEMENT_EDIT_PAGE, false);
                    advertisementPrefs.put(AdvertisementSharedPreference.Key.IS_ADVERTISEMENT_SURVEY_PAGE, true);
                    advertisementPrefs.put(AdvertisementSharedPreference.Key.IS_ADVERTISEMENT_VIEW_PAGE, false);
                    advertisementPrefs.put(AdvertisementSharedPreference.Key.IS_FROM_LOCKED_PROPERTY_ADVERTISEMENT, false);
                    preferenceHelper.put(PreferenceHelper.Key.IS_VIEW_TO_MAPS, false);
                    preferenceHelper.put(PreferenceHelper.Key.IS_PROPERTY_IMAGE_CAPTURED, false);
                    preferenceHelper.put(PreferenceHelper.Key.PROPERTY_IMAGE, null);
                    GeoLocationSharedPreference.getInstance().clear();
                    Intent intent = new Intent(AdvertisementListingActivity.this, AdvertisementActivity.class);
                    startActivity(intent);
                }
            });

            // Called after the preference singletons are assigned, because the click handlers
            // registered in setUp read and write them.
            setUp();

        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Declares ActivityException, but its own catch turns any failure into an error dialog instead
     * of passing it on.
     */
    private void setUp() throws ActivityException {
        try {
            mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            binding.mRecyclerView.setLayoutManager(mLayoutManager);
            binding.mRecyclerView.setItemAnimator(new DefaultItemAnimator());

            // The adapter starts empty and getFromDb fills it later. The listeners attached after
            // getFromDb are still in place in time, because the load result is posted to the UI
            // thread, which is busy running onCreate until setUp returns.
            advertisementAdapter = new AdvertisementAdapter(new ArrayList<>());
            getFromDb();

            advertisementAdapter.setOnitemClickListener(new AdvertisementAdapter.OnitemClickListener() {
                @Override
                public void onItemClick(int position) {

                    // Switches the shared flags to view mode and turns on the map-view flag before
                    // opening the record.
                    advertisementPrefs.put(AdvertisementSharedPreference.Key.IS_ADVERTISEMENT_EDIT_PAGE, false);
                    advertisementPrefs.put(AdvertisementSharedPreference.Key.IS_ADVERTISEMENT_SURVEY_PAGE, false);
                    advertisementPrefs.put(AdvertisementSharedPreference.Key.IS_ADVERTISEMENT_VIEW_PAGE, true);
                    preferenceHelper.put(PreferenceHelper.Key.IS_VIEW_TO_MAPS, true);

                    // The upload and encryption status of the tapped record are copied into
                    // preferences; only its id travels in the intent.
                    AdvertisementModel singleAdvertisement = advertisementModelArrayList.get(position);
                    advertisementPrefs.put(AdvertisementSharedPreference.Key.IS_UPLOADED, singleAdvertisement.isDataUploaded());
                    advertisementPrefs.put(AdvertisementSharedPreference.Key.IS_ENCRYPTED, singleAdvertisement.isDataEncrypted());

                    Intent intent = new Intent(AdvertisementListingActivity.this, ViewAdvertisementActivity.class);
                    intent.putExtra(Constants.ADVERTISEMENT_ID, singleAdvertisement.getId());
                    startActivity(intent);
                }
            });

            advertisementAdapter.setDeleteClickListener(new AdvertisementAdapter.OnDeleteClickListener() {
                @Override
                public void onDeleteClick(int position) {
                    // Reads the record from the adapter rather than from
                    // advertisementModelArrayList, then asks the user to confirm before anything
                    // is removed.
                    AdvertisementModel deletedItem = advertisementAdapter.getItem(position);
                    deleteWarnDialog(deletedItem, position);
                }
            });

        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    @Override
    public void onHomeBackPress() {
        // In search mode, back relaunches this activity to reset the list and search UI, then
        // clears the flag. Otherwise it returns to MainActivity with IS_BACK_TO_SURVEY_HOME set.
        if (preferenceHelper.getBoolean(PreferenceHelper.Key.IS_SEARCH_CLICKED)) {
            startActivity(new Intent(AdvertisementListingActivity.this, AdvertisementListingActivity.class));
            finish();
            preferenceHelper.put(PreferenceHelper.Key.IS_SEARCH_CLICKED, false);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_BACK_TO_SURVEY_HOME, true);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onEmptyViewRetryClick() {}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onHomeBackPress first and is then still passed on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeBackPress();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.search_bar_menu, menu);

            // Connects the SearchView to this activity's searchable configuration; the unlimited
            // max width lets it use the whole toolbar.
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            MenuItem searchItem = menu.findItem(R.id.action_search);
            searchView = (SearchView) searchItem.getActionView();
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setMaxWidth(Integer.MAX_VALUE);

            FloatingActionButton fab =  findViewById(R.id.createFab);

            // Closing search shows the count card and create button again, hides the search helper
            // and clears the search flag. Returning false lets the SearchView carry out its
            // default close behaviour.
            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    binding.llAdvSearchHelper.setVisibility(View.GONE);
                    fab.setVisibility(View.VISIBLE);
                    binding.advPropCountCard.propCount.setVisibility(View.VISIBLE);
                    preferenceHelper.put(PreferenceHelper.Key.IS_SEARCH_CLICKED, false);
                    return false;
                }
            });

            // Opening search hides the count card and create button and sets the flag that
            // onHomeBackPress checks.
            searchView.setOnSearchClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.llAdvSearchHelper.setVisibility(View.VISIBLE);
                    binding.advPropCountCard.propCount.setVisibility(View.GONE);
                    fab.setVisibility(View.GONE);
                    preferenceHelper.put(PreferenceHelper.Key.IS_SEARCH_CLICKED, true);
                }
            });

            // Filtering runs both on submit and on every text change, so the list narrows while
            // the user types. Returning false leaves the SearchView's default handling in place.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    advertisementAdapter.getFilter().filter(query);
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    advertisementAdapter.getFilter().filter(newText);
                    return false;
                }
            });

        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
        // Returns true even when the setup above failed and showed an error dialog, so the
        // inflated menu is still displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            int id = item.getItemId();
            // The search item is consumed here; expanding it is handled by its action view through
            // the listeners set in onCreateOptionsMenu.
            if (id == R.id.action_search) {
                return true;
            }
            return super.onOptionsItemSelected(item);
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
        return super.onOptionsItemSelected(item);
    }

    private void getFromDb(){
        try {
            // The loading indicator shown here is hidden only after the adapter has been filled on
            // the UI thread.
            CommonUtils.showLoading(AdvertisementListingActivity.this);
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    // All five database reads run on the disk I/O executor so the main thread is
                    // not blocked; the results are captured in finals for the UI runnable.
                    final List<Advertisement> advertisements = mDb.advertisementDao().loadAllAdvertisements();
                    final int propertyCount = mDb.advertisementDao().getTotalRecords();
                    final int uploadedCount = mDb.advertisementDao().getTotalSyncedRecords();
                    final int failedCount = mDb.advertisementDao().getFailedRecordsCount();
                    final int uploadPendingCount = mDb.advertisementDao().getSyncableAndArchivablePropsCount();


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The four counts come from separate DAO queries and are not
                                // derived from the size of the loaded list.
                                binding.advPropCountCard.totalPropValue.setText(String.valueOf(propertyCount));
                                binding.advPropCountCard.uploadedPropValue.setText(String.valueOf(uploadedCount));
                                binding.advPropCountCard.failedPropValue.setText(String.valueOf(failedCount));
                                binding.advPropCountCard.uploadPendingValue.setText(String.valueOf(uploadPendingCount));

                                // Each Advertisement entity is mapped to an AdvertisementModel
                                // holding the fields the list rows use. A new list is created each
                                // time rather than appended to.
                                advertisementModelArrayList = new ArrayList<>();
                                for (int i = 0; i < advertisements.size(); i++) {
                                    advertisementModelArrayList.add(new AdvertisementModel(advertisements.get(i).getId(), advertisements.get(i).getCategory(), advertisements.get(i).getAdvertisementName(),
                                            advertisements.get(i).getBoardLocation(), advertisements.get(i).getGpSanctionId(), advertisements.get(i).getImage(), advertisements.get(i).getDataSync(), advertisements.get(i).getIsEncrypted(),advertisements.get(i).getResponseErrorMsg(), advertisements.get(i).getOwners()));
                                }
                                // The list is handed to the adapter before the adapter is attached
                                // to the RecyclerView.
                                advertisementAdapter.addItems(advertisementModelArrayList);
                                binding.mRecyclerView.setAdapter(advertisementAdapter);
                                CommonUtils.hideLoading();
                            } catch (Exception e) {
                                AlertDialogUtils.exceptionCustomDialog(AdvertisementListingActivity.this, e);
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
     * Builds a confirmation dialog for one record. Cancelling only refreshes the list, while
     * confirming deletes the record from the adapter and the database.
     */
    private void deleteWarnDialog(AdvertisementModel deletedItem, int position) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_warn_dialog);
        dialog.setCancelable(true);
        // Copies the dialog window's current attributes and changes them to wrap content; they are
        // applied at the end, after show().
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView deleteWarn = dialog.findViewById(R.id.dialog_warning_content);
        deleteWarn.setText(getResources().getString(R.string.delete_warn_message));

        dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshes the list without changing its data, then closes the dialog.
                advertisementAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The name is read before the row is removed, so the snackbar can still show
                    // which record was deleted.
                    String showDeleteMsg = deletedItem.getmAdvertisementName();
                    // The row disappears from the adapter immediately, while the database delete
                    // below runs later on the disk executor.
                    advertisementAdapter.removeItem(position);
                    PanchayatSevaUtilities.snackbarView(binding.advCoordinatorLayout, showDeleteMsg);
                    AppExecutors.getInstance().diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Deletes by the record's id, not by its list position.
                            mDb.advertisementDao().deleteAdvertisementById(deletedItem.getId());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Restarting the activity reloads the list and all four counts
                                    // from the database after the delete.
                                    startActivity(new Intent(AdvertisementListingActivity.this, AdvertisementListingActivity.class));
                                    finish();
                                }
                            });
                        }
                    });
                    // The dialog closes straight away, without waiting for the background delete
                    // to finish.
                    dialog.dismiss();
                } catch (Exception e) {
                    AlertDialogUtils.exceptionCustomDialog(AdvertisementListingActivity.this, e);
                }
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(lp);
        // A transparent window background means only the dialog layout's own content is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
