/*
 * Lists the trade license records stored in the local database, shows their summary counts, and
 * lets the user create, open, search or delete a record. onCreate clears the trade license
 * preferences, wires the create button, and calls setupListView. setupListView sets up the
 * RecyclerView, swipe and click handling, and then getFromDb, which reads rows and counts on a
 * disk thread and hands them to the adapter on the UI thread. Before each startActivity the code
 * writes boolean flags to TradeLicenseSharedPreference and PreferenceHelper. The search menu
 * stores IS_SEARCH_CLICKED, which onHomeBackPress reads to choose between going to MainActivity
 * and relaunching this list.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.tradelicense;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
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
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityTradeLicenseListingBinding;
import com.beltelin.panchayatseva.survey.sambala.MainActivity;
import com.beltelin.panchayatseva.survey.sambala.api.dto.tradeLicense.TradeLicenseModel;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.tradeLicence.TradeLicense;
import com.beltelin.panchayatseva.survey.sambala.ui.maps.GeoLocationSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CommonUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * mDb and both preference stores are set in onCreate before setupListView attaches the listeners
 * that use them.
 */
public class TradeLicenseListingActivity extends BaseActivity implements TradeLicenseAdapter.Callback {
    ActivityTradeLicenseListingBinding binding;
    private AppDatabase mDb;
    LinearLayoutManager mLayoutManager;
    /**
     * Holds the full list that getFromDb builds from database rows on the UI thread. It stays null
     * until that load finishes, and each reload replaces it.
     */
    ArrayList<TradeLicenseModel> tradeLicenseModelArrayList;
    TradeLicenseAdapter tradeLicenseAdapter;
    PreferenceHelper preferenceHelper;
    TradeLicenseSharedPreference tradeLicensePref;
    /**
     * Assigned in onCreateOptionsMenu once the search menu is inflated.
     */
    private SearchView searchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTradeLicenseListingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        try {
            mDb = AppDatabase.getInstance();
            tradeLicensePref = TradeLicenseSharedPreference.getInstance();
            preferenceHelper = PreferenceHelper.getInstance();
            // Clearing first means every flag starts unset each time this screen is created,
            // including after the relaunch that follows a delete or a back press during search.
            tradeLicensePref.clear();
            actionBar.setTitle(getResources().getString(R.string.title_trade_license));
            // The create button marks the next screen as a fresh survey rather than an edit or a
            // view.
            FloatingActionButton fab=(FloatingActionButton)findViewById(R.id.create_trade_license_fab);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tradeLicensePref.put(TradeLicenseSharedPreference.Key.SURVEY_PENDING_KEY, true);
                    tradeLicensePref.put(TradeLicenseSharedPreference.Key.IS_TRADE_LICENSE_EDIT_PAGE, false);
                    tradeLicensePref.put(TradeLicenseSharedPreference.Key.IS_TRADE_LICENSE_SURVEY_PAGE, true);
                    tradeLicensePref.put(TradeLicenseSharedPreference.Key.IS_TRADE_LICENSE_VIEW_PAGE, false);
                    preferenceHelper.put(PreferenceHelper.Key.IS_VIEW_TO_MAPS, false);
                    // The image flag and image value are reset and the geo location store is
                    // cleared, so a new record starts without a capture left over from an earlier
                    // record.
                    preferenceHelper.put(PreferenceHelper.Key.IS_PROPERTY_IMAGE_CAPTURED, false);
                    preferenceHelper.put(PreferenceHelper.Key.PROPERTY_IMAGE, null);
                    GeoLocationSharedPreference.getInstance().clear();

                    Intent intent = new Intent(TradeLicenseListingActivity.this, TradeLicenseActivity.class);
                    startActivity(intent);

                }}

            );
            // show the list of trade licenses.
            setupListView();

        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Catches its own exceptions and shows them in a dialog, so the declared ActivityException
     * does not reach onCreate from the code shown here.
     */
    public void setupListView() throws ActivityException {
        try {
            mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            binding.tradeRecyclerView.setLayoutManager(mLayoutManager);
            binding.tradeRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // A swipe takes the delete icon's path (a row without the icon is refused), and the
            // swiped row is redrawn in place whatever the dialog's answer.
            new ItemTouchHelper(new TradeLicenseItemTouchHelper(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, (viewHolder, direction, position) -> {
                View deleteIcon = viewHolder.itemView.findViewById(R.id.delete_image);
                if (deleteIcon != null && deleteIcon.getVisibility() == View.VISIBLE) {
                    deleteIcon.performClick();
                }
                tradeLicenseAdapter.notifyDataSetChanged();
            })).attachToRecyclerView(binding.tradeRecyclerView);
            // The adapter starts empty so the swipe callback and the listeners below have an
            // instance to use. getFromDb fills it later through addItems.
            tradeLicenseAdapter = new TradeLicenseAdapter(new ArrayList<>());
            // The load is asynchronous, and its UI work is posted from a background thread. The
            // two listeners below are therefore set before the rows arrive.
            getFromDb();

            tradeLicenseAdapter.setClickListener(new TradeLicenseAdapter.OnClickListener() {

                @Override
                public void onClick(int position) {
                    // Opening a row sets the view-page flag and clears the edit, survey and
                    // locked-property flags, so the next screen opens in read-only mode.
                    tradeLicensePref.put(TradeLicenseSharedPreference.Key.IS_TRADE_LICENSE_EDIT_PAGE, false);
                    tradeLicensePref.put(TradeLicenseSharedPreference.Key.IS_TRADE_LICENSE_SURVEY_PAGE, false);
                    tradeLicensePref.put(TradeLicenseSharedPreference.Key.IS_TRADE_LICENSE_VIEW_PAGE, true);
                    tradeLicensePref.put(TradeLicenseSharedPreference.Key.IS_FROM_LOCKED_PROPERTY_TRADELICENSE, false);
                    preferenceHelper.put(PreferenceHelper.Key.IS_VIEW_TO_MAPS, true);
                    TradeLicenseModel tradeLicenseModel = tradeLicenseModelArrayList.get(position);
                    // The upload and encryption flags come from the model, which getFromDb filled
                    // from getDataSync and getIsEncrypted.
                    tradeLicensePref.put(TradeLicenseSharedPreference.Key.IS_UPLOADED, tradeLicenseModel.isDataUploaded());
                    tradeLicensePref.put(TradeLicenseSharedPreference.Key.IS_ENCRYPTED, tradeLicenseModel.isDataEncrypted());
                    Intent intent = new Intent(TradeLicenseListingActivity.this, ViewTradeLicenseDataActivity.class);
                    // Only the record id is passed, as an extra under Constants.TRADE_LICENSE_ID.
                    intent.putExtra(Constants.TRADE_LICENSE_ID, tradeLicenseModel.getId());
                    startActivity(intent);
                }
            });
            tradeLicenseAdapter.setDeleteClickListener(new TradeLicenseAdapter.OnDeleteClickListener() {
                @Override
                public void onDeleteClick(int position) {
                    // The record to delete is read from the adapter's own list at that position,
                    // not from tradeLicenseModelArrayList.
                    TradeLicenseModel tradeLicenseModel = tradeLicenseAdapter.getItem(position);
                    deleteWarnDialog(tradeLicenseModel, position);
                }
            });
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * backbutton onClick
     */
    @Override
    public void onHomeBackPress() {
        // IS_SEARCH_CLICKED is true only after the search icon was tapped and before the search
        // view was closed or this method reset it.
        boolean isSearchClicked = preferenceHelper.getBoolean(PreferenceHelper.Key.IS_SEARCH_CLICKED);
        if(!isSearchClicked) {
            // Outside search, back leads to MainActivity with IS_BACK_TO_SURVEY_HOME set, and this
            // screen is finished.
            Intent intent = new Intent(this, MainActivity.class);
            PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_BACK_TO_SURVEY_HOME, true);
            startActivity(intent);
            finish();
        } else {
            // During search, back relaunches this list with no filter and a fresh load. finish()
            // does not end the method, so the flag reset below still runs.
            startActivity(new Intent(this, TradeLicenseListingActivity.class));
            finish();
            preferenceHelper.put(PreferenceHelper.Key.IS_SEARCH_CLICKED, false);
        }
    }

    @Override
    public void onEmptyViewRetryClick() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through the same path as the toolbar back button. The result
        // of super is still returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeBackPress();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the options menu from XML
        getMenuInflater().inflate(R.menu.search_bar_menu, menu);
        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // The menu's action view is cast to the androidx SearchView, so the menu XML must declare
        // that class or the cast throws.
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Assumes current activity is the searchable activity
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Without an unbounded max width, the expanded search field would stop short of the full
        // toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // The create button is looked up again so the open and close listeners below can hide and
        // show it.
        FloatingActionButton fab=(FloatingActionButton)findViewById(R.id.create_trade_license_fab);

        // Closing the search undoes what opening it did: the helper panel is hidden, the button
        // and counts return, and the flag is cleared.
        searchView.setOnCloseListener( new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                binding.lltradeSearchHelper.setVisibility(View.GONE);
                fab.setVisibility(View.VISIBLE);
                binding.tradePropCountCard.propCount.setVisibility(View.VISIBLE);
                preferenceHelper.put(PreferenceHelper.Key.IS_SEARCH_CLICKED, false);
                // Returning false lets SearchView run its default close, clearing the text and
                // collapsing.
                return false;
            }
        });

        searchView.setOnSearchClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the search shows the helper panel and hides the counts and the create
                // button. It also sets the flag that onHomeBackPress checks.
                binding.lltradeSearchHelper.setVisibility(View.VISIBLE);
                binding.tradePropCountCard.propCount.setVisibility(View.GONE);
                fab.setVisibility(View.GONE);
                preferenceHelper.put(PreferenceHelper.Key.IS_SEARCH_CLICKED, true);
            }
        });

        // Listen to search view query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // this is your adapter that will be filtered
                tradeLicenseAdapter.getFilter().filter(query);
                // Returning false lets SearchView still perform its default action after the
                // adapter filter runs.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // the list is filtered as the text changes
                tradeLicenseAdapter.getFilter().filter(newText);
                // Filtering on every change means the list narrows as the user types, without
                // waiting for submit.
                return false;
            }

        });
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle item selection
        if (item.getItemId() == R.id.action_search) {
            // The search item is consumed here, because expanding it is handled by its action
            // view.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * getting details from DB for listing
     */
    private void getFromDb() {
        try {
            // The loader is hidden only at the end of the posted UI task, so it stays up until the
            // rows are shown.
            CommonUtils.showLoading(TradeLicenseListingActivity.this);
            // The list and all four counts are read off the UI thread in one task, so the counts
            // card and the list come from the same pass.
            AppExecutors.getInstance().diskIO().execute(() -> {
                final List<TradeLicense> tradeLicenseEntries = mDb.tradeLicenseDao().loadAllTradeLicenses();
                Log.d("PERSON - size",tradeLicenseEntries.size()+"");
                // getting total property records from TRADE_LICENSE table.
                int propertyCount = mDb.tradeLicenseDao().getTotalRecords();
                // getting uploaded property records from TRADE_LICENSE table.
                int uploadedCount = mDb.tradeLicenseDao().getTotalSyncedRecords();
                // getting failed property records from TRADE_LICENSE table.
                int failedCount = mDb.tradeLicenseDao().getFailedRecordsCount();
                // getting upload pending property records from TRADE_LICENSE table.
                int uploadPendingCount = mDb.tradeLicenseDao().getSyncableOrArchivablePropsCount();

                // Views are updated only on the UI thread, so results are posted back with
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.tradePropCountCard.totalPropValue.setText(String.valueOf(propertyCount));
                        binding.tradePropCountCard.uploadedPropValue.setText(String.valueOf(uploadedCount));
                        binding.tradePropCountCard.failedPropValue.setText(String.valueOf(failedCount));
                        binding.tradePropCountCard.uploadPendingValue.setText(String.valueOf(uploadPendingCount));

                        // A new list is built on each load rather than appending to the previous
                        // one.
                        tradeLicenseModelArrayList = new ArrayList<>();
                        for (int i = 0; i < tradeLicenseEntries.size(); i++) {
                            tradeLicenseModelArrayList.add(new TradeLicenseModel(tradeLicenseEntries.get(i).getId(),
                                    tradeLicenseEntries.get(i).getTradeCategory(),
                                    tradeLicenseEntries.get(i).getTradeName(),
                                    tradeLicenseEntries.get(i).getTradeAddress(),
                                    tradeLicenseEntries.get(i).getLicenceNumber(),
                                    tradeLicenseEntries.get(i).getImage(),
                                    tradeLicenseEntries.get(i).getDataSync().booleanValue(),
                                    tradeLicenseEntries.get(i).getIsEncrypted().booleanValue(),
                                    tradeLicenseEntries.get(i).getResponseErrorMsg(),
                                    tradeLicenseEntries.get(i).getOwners()));
                        }
                        // Items are added before the adapter is attached, so the first layout pass
                        // already has the loaded rows.
                        tradeLicenseAdapter.addItems(tradeLicenseModelArrayList);
                        binding.tradeRecyclerView.setAdapter(tradeLicenseAdapter);
                        CommonUtils.hideLoading();
                    }
                });

            });
        } catch (Exception e) {
            // Only exceptions from showing the loader or submitting the task reach this handler.
            // Anything thrown inside the task runs on the executor's thread instead.
            AlertDialogUtils.exceptionCustomDialog(TradeLicenseListingActivity.this, e);
        }

    }

    // alert message which asks the user to confirm before deleting the record
    private void deleteWarnDialog(TradeLicenseModel tradeLicenseModel, int position) {
        // A tap on the delete icon reaches this dialog, and so does a swipe, since the swipe
        // clicks the icon.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_warn_dialog);

        dialog.setCancelable(true);
        // setting windows layout parameters width and height
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // The window's current attributes are copied and given wrap-content size. They are applied
        // only after show() at the end of the method.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView warnTxtMsg = (TextView) dialog.findViewById(R.id.dialog_warning_content);
        warnTxtMsg.setText(getResources().getString(R.string.delete_warn_message));

        dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshing on No redraws any row left shifted by a swipe before the dialog
                // closes.
                tradeLicenseAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The name is read before removal so the snackbar can show which record was
                    // deleted.
                    String propertyName = tradeLicenseModel.getTradeName();
                    // The row disappears from the list at once, before the database delete
                    // finishes.
                    tradeLicenseAdapter.removeItem(position);
                    PanchayatSevaUtilities.snackbarView(binding.tradeCoordinatorLayout, propertyName);
                    // Deleting records from the database
                    AppExecutors.getInstance().diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            // The delete runs by record id on the disk thread. Afterwards this
                            // activity is relaunched on the UI thread, so the list and the counts
                            // reload from the database.
                            mDb.tradeLicenseDao().deleteTradeLicenseById(tradeLicenseModel.getId());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    startActivity(new Intent(TradeLicenseListingActivity.this, TradeLicenseListingActivity.class));
                                    finish();
                                }
                            });
                        }});
                    // The dialog closes right after the delete task is queued; it does not wait
                    // for the delete to finish.
                    dialog.dismiss();
                }catch (Exception ex){
                    AlertDialogUtils.exceptionCustomDialog(TradeLicenseListingActivity.this, ex);
                }
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
        // A transparent window background leaves only the dialog layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
