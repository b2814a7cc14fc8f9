/*
 * Shows the active user's auction records in a searchable, swipe-to-delete list, with a card of
 * record counts above it. onCreate clears the auction preferences and wires the create button,
 * then setUp builds the RecyclerView, the swipe handler and the adapter listeners and calls
 * getFromDb, which reads the DAOs on the disk executor and fills the adapter on the UI thread. The
 * create button and row clicks write page-mode flags into AuctionSharedPreference and
 * PreferenceHelper before starting the next screen, so later screens get their mode from shared
 * state. Deleting goes through a confirmation dialog that removes the row, deletes the records in
 * the background and then restarts this activity. A search flag kept in PreferenceHelper decides
 * whether back reloads this list or returns to MainActivity.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.auction;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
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
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityAuctionListingBinding;
import com.beltelin.panchayatseva.survey.sambala.MainActivity;
import com.beltelin.panchayatseva.survey.sambala.api.dto.auction.AuctionModel;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.auction.Auction;
import com.beltelin.panchayatseva.survey.sambala.ui.maps.GeoLocationSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CommonUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements AuctionAdapter.Callback; its one override here, onEmptyViewRetryClick, has an empty
 * body.
 */
public class AuctionListingActivity extends BaseActivity implements AuctionAdapter.Callback {

    ActivityAuctionListingBinding binding;
    AuctionSharedPreference auctionPrefs;
    PreferenceHelper preferenceHelper;

    private SearchView searchView;
    private AppDatabase mDb;
    /**
     * Rebuilt on each load in getFromDb and stays null until that load's UI-thread step has run;
     * the row click listener indexes into it by the adapter position it is given.
     */
    ArrayList<AuctionModel> auctionModelArrayList;
    AuctionAdapter auctionAdapter;
    LinearLayoutManager mLayoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAuctionListingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        try {
            mDb = AppDatabase.getInstance();
            auctionPrefs = AuctionSharedPreference.getInstance();
            preferenceHelper = PreferenceHelper.getInstance();
            // Auction flags left over from an earlier form or view screen are wiped here, so the
            // create button and row clicks start from an empty set and only write the flags they
            // need.
            auctionPrefs.clear();

            actionBar.setTitle(getResources().getString(R.string.title_auction));
            FloatingActionButton fab_restoration = findViewById(R.id.createFab);
            fab_restoration.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // New-record mode: survey and pending are set, and edit, view and
                    // locked-property are turned off. The map, image and geo-location state is
                    // also reset, so AuctionFormActivity is opened with no captured image or
                    // location carried over.
                    auctionPrefs.put(AuctionSharedPreference.Key.SURVEY_PENDING_KEY, true);
                    auctionPrefs.put(AuctionSharedPreference.Key.IS_AUCTION_EDIT_PAGE, false);
                    auctionPrefs.put(AuctionSharedPreference.Key.IS_AUCTION_SURVEY_PAGE, true);
                    auctionPrefs.put(AuctionSharedPreference.Key.IS_AUCTION_VIEW_PAGE, false);
                    auctionPrefs.put(AuctionSharedPreference.Key.IS_FROM_LOCKED_PROPERTY_AUCTION, false);
                    preferenceHelper.put(PreferenceHelper.Key.IS_VIEW_TO_MAPS, false);
                    preferenceHelper.put(PreferenceHelper.Key.IS_PROPERTY_IMAGE_CAPTURED, false);
                    preferenceHelper.put(PreferenceHelper.Key.PROPERTY_IMAGE, null);
                    GeoLocationSharedPreference.getInstance().clear();
                    Intent intent = new Intent(AuctionListingActivity.this, AuctionFormActivity.class);
                    startActivity(intent);
                }
            });
            // setUp runs after the create button is wired. Any exception from preference access or
            // setup is shown in the exception dialog and does not crash the screen.
            setUp();
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * ActivityException is declared, but the body catches every exception itself and shows it in
     * the dialog.
     */
    private void setUp() throws ActivityException {
        try {
            mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            binding.mRecyclerView.setLayoutManager(mLayoutManager);
            binding.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // A swipe takes the delete icon's path (a row without the icon is refused), and the
            // swiped row is redrawn in place whatever the dialog's answer.
            new ItemTouchHelper(new AuctionItemTouchHelper(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, (viewHolder, direction, position) -> {
                View deleteIcon = viewHolder.itemView.findViewById(R.id.delete_image);
                if (deleteIcon != null && deleteIcon.getVisibility() == View.VISIBLE) {
                    deleteIcon.performClick();
                }
                auctionAdapter.notifyDataSetChanged();
            })).attachToRecyclerView(binding.mRecyclerView);
            // The adapter starts empty and the listeners below are attached right after getFromDb
            // is called. This is in time because getFromDb only queues its work, and the adapter
            // is attached to the RecyclerView later, on the UI thread.
            auctionAdapter = new AuctionAdapter(new ArrayList<>());
            getFromDb();
            auctionAdapter.setClickListener(new AuctionAdapter.OnClickListener() {
                @Override
                public void onClick(int position) {
                    // View mode: only the view flag is true. IS_VIEW_TO_MAPS is set so the map
                    // step knows it is reached from viewing a record.
                    auctionPrefs.put(AuctionSharedPreference.Key.IS_AUCTION_EDIT_PAGE, false);
                    auctionPrefs.put(AuctionSharedPreference.Key.IS_AUCTION_SURVEY_PAGE, false);
                    auctionPrefs.put(AuctionSharedPreference.Key.IS_AUCTION_VIEW_PAGE, true);
                    preferenceHelper.put(PreferenceHelper.Key.IS_VIEW_TO_MAPS, true);
                    // The upload and encryption states of the clicked record are copied into
                    // preferences, and its id goes to ViewAuctionDataActivity as an intent extra.
                    AuctionModel model = auctionModelArrayList.get(position);
                    auctionPrefs.put(AuctionSharedPreference.Key.IS_UPLOADED, model.isDataUploaded());
                    auctionPrefs.put(AuctionSharedPreference.Key.IS_ENCRYPTED, model.isDataEncrypted());
                    Intent intent = new Intent(AuctionListingActivity.this, ViewAuctionDataActivity.class);
                    intent.putExtra(Constants.AUCTION_ID, model.getId());
                    startActivity(intent);
                }
            });
            auctionAdapter.setDeleteClickListener(new AuctionAdapter.OnDeleteClickListener() {
                @Override
                public void onDeleteClick(int position) {
                    // The item is taken from the adapter rather than from auctionModelArrayList,
                    // and the same position is passed on so the dialog can remove that row.
                    AuctionModel item = auctionAdapter.getItem(position);
                    deleteWarnDialog(item, position);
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
        // Back while a search is active restarts this list unfiltered and clears the search flag.
        // Otherwise it returns to MainActivity with IS_BACK_TO_SURVEY_HOME set.
        if (preferenceHelper.getBoolean(PreferenceHelper.Key.IS_SEARCH_CLICKED)) {
            startActivity(new Intent(this, AuctionListingActivity.class));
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs onHomeBackPress, and the event is then still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeBackPress();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.search_bar_menu, menu);
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            // The SearchView is the search menu item's action view. A maximum width of
            // Integer.MAX_VALUE lets it stretch across the whole toolbar.
            searchView = (SearchView) menu.findItem(R.id.action_search)
                    .getActionView();
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setMaxWidth(Integer.MAX_VALUE);
            // The button is looked up once and shared by the close and open listeners below, which
            // show and hide it in turn.
            FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.createFab);

            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    // Closing the search undoes what opening it did: the helper is hidden, the
                    // button and count return, and the flag is cleared. Returning false keeps the
                    // SearchView's own close behaviour.
                    binding.llAucSearchHelper.setVisibility(View.GONE);
                    fab.setVisibility(View.VISIBLE);
                    binding.auctionPropCountCard.propCount.setVisibility(View.VISIBLE);
                    preferenceHelper.put(PreferenceHelper.Key.IS_SEARCH_CLICKED, false);
                    return false;
                }
            });
            searchView.setOnSearchClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the search shows the helper and hides the count and the create
                    // button. It also sets IS_SEARCH_CLICKED, which onHomeBackPress reads.
                    binding.llAucSearchHelper.setVisibility(View.VISIBLE);
                    binding.auctionPropCountCard.propCount.setVisibility(View.GONE);
                    fab.setVisibility(View.GONE);
                    preferenceHelper.put(PreferenceHelper.Key.IS_SEARCH_CLICKED, true);
                }
            });

            // The adapter filter runs both on submit and on every text change, so the list narrows
            // as the user types. Returning false leaves the SearchView's default handling in
            // place.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    auctionAdapter.getFilter().filter(query);
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String query) {
                    auctionAdapter.getFilter().filter(query);
                    return false;
                }
            });
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
        // true is returned even if the setup above failed, so the menu is still shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            int id = item.getItemId();
            // The search item is consumed here so that its action view handles expanding. Every
            // other item goes to super.
            if (id == R.id.action_search) {
                return true;
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the loading indicator, then reads the records and four counts on the disk executor. It
     * switches to the UI thread to fill the count card, hide the loading indicator, build the
     * models and hand them to the adapter.
     */
    private void getFromDb() {
        try {
            CommonUtils.showLoading(this);
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    // All five DAO reads run on the disk executor thread, not the UI thread. Only
                    // the results are captured by the inner runnable.
                    List<Auction> auctions = mDb.auctionDao().getActionDataWithActiveUser();
                    int propertyCount = mDb.auctionDao().getTotalRecords();
                    int syncedCount = mDb.auctionDao().getTotalSyncedRecords();
                    int failedCount = mDb.auctionDao().getFailedRecordsCount();
                    int uploadPendingCount = mDb.auctionDao()
                            .getSyncableOrArchivablePropsCount();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.auctionPropCountCard.totalPropValue
                                    .setText(String.valueOf(propertyCount));
                            binding.auctionPropCountCard.uploadedPropValue
                                    .setText(String.valueOf(syncedCount));
                            binding.auctionPropCountCard.failedPropValue
                                    .setText(String.valueOf(failedCount));
                            binding.auctionPropCountCard.uploadPendingValue
                                    .setText(String.valueOf(uploadPendingCount));
                            CommonUtils.hideLoading();
                            // A fresh list is built on each load, so the click listener never sees
                            // models from an earlier load.
                            auctionModelArrayList = new ArrayList<>();
                            for (int i = 0; i < auctions.size(); i++) {
                                // Each model takes element 0 of activeAuction, so every returned
                                // record must have at least one active-auction entry.
                                auctionModelArrayList.add(new AuctionModel(auctions.get(i).auctionData.getId(),
                                        auctions.get(i).auctionData.getAuctionType(),
                                        auctions.get(i).auctionData.getAuctionName(),
                                        auctions.get(i).auctionData.getAddress(),
                                        auctions.get(i).auctionData.getImage(),
                                        auctions.get(i).auctionData.getDataSync(),
                                        auctions.get(i).auctionData.getIsEncrypted(),
                                        auctions.get(i).auctionData.getResponseErrorMsg(),
                                        auctions.get(i).activeAuction.get(0)));

                            }
                            // The adapter is attached only after its items are added, so the list
                            // first appears with its data in place.
                            auctionAdapter.addItems(auctionModelArrayList);
                            binding.mRecyclerView.setAdapter(auctionAdapter);
                        }
                    });
                }
            });
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * A custom confirmation dialog with no title. It can be dismissed by back or by tapping
     * outside, because it is cancelable.
     */
    private void deleteWarnDialog(AuctionModel deletedItem, int position) {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.delete_warn_dialog);
            dialog.setCancelable(true);
            // The layout parameters copy the window's attributes with both sizes set to
            // WRAP_CONTENT. They are applied only at the end, after show.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            TextView warningMsg = dialog.findViewById(R.id.dialog_warning_content);
            warningMsg.setText(getResources().getString(R.string.delete_warn_message));

            dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No: the adapter is redrawn so a row that was swiped away slides back, then
                    // the dialog closes.
                    auctionAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            });

            dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The row leaves the adapter at once. The database delete runs afterwards
                        // on the disk executor.
                        auctionAdapter.removeItem(position);
                        AppExecutors.getInstance().diskIO()
                                .execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The record is read again by id. If no record is found,
                                        // nothing is deleted and the activity is not restarted.
                                        Auction actionDataById = mDb.auctionDao().getActionDataById(deletedItem.getId());
                                        if (actionDataById != null) {
                                            // Both the auction data row and the record's first
                                            // active-auction row are deleted.
                                            mDb.auctionDataDao().deleteAuctionData(actionDataById.auctionData);
                                            mDb.activeAuctionDao().deleteActiveAuction(actionDataById.activeAuction.get(0));
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // After the delete, the activity restarts itself so
                                                    // the list and all four counts are reloaded from the
                                                    // database.
                                                    Intent intent = new Intent(AuctionListingActivity.this,
                                                            AuctionListingActivity.class);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            });
                                        }
                                    }
                                });
                        // The dialog closes right after the delete is queued, without waiting for
                        // it to finish.
                        dialog.dismiss();
                    } catch (Exception e) {
                        AlertDialogUtils.exceptionCustomDialog(AuctionListingActivity.this, e);
                    }
                }
            });
            dialog.show();
            dialog.getWindow().setAttributes(lp);
            // The window background is set to transparent, so only the dialog layout's own content
            // is drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }
}
