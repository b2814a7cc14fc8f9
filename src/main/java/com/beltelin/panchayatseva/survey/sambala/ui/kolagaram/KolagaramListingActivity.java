/*
 * Lists the kolagaram survey records stored on the device, with summary counts, search, creation,
 * viewing and deletion. onCreate clears the kolagaram preference store, wires the create button
 * and calls setUp. setUp attaches the swipe handler, builds an empty adapter and calls getFromDb,
 * which queries the database on the disk-IO executor and posts the results back to the UI thread.
 * The create button and row clicks both write page-mode flags into KolagaramSharedPreference and
 * PreferenceHelper before starting the next screen, and those flags are how that screen learns its
 * mode. The IS_SEARCH_CLICKED flag is set while the search view is open, and it decides whether
 * back reloads this list or returns to MainActivity.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.kolagaram;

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
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityKolagaramListingBinding;
import com.beltelin.panchayatseva.survey.sambala.MainActivity;
import com.beltelin.panchayatseva.survey.sambala.api.dto.kolagaram.KolagaramModel;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.kolagaram.Kolagaram;
import com.beltelin.panchayatseva.survey.sambala.ui.maps.GeoLocationSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CommonUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class KolagaramListingActivity extends BaseActivity implements KolagaramAdapter.Callback {

    ActivityKolagaramListingBinding binding;
    LinearLayoutManager mLayoutManager;
    KolagaramAdapter kolagaramAdapter;
    private AppDatabase mDb;
    /**
     * Rebuilt on the UI thread each time getFromDb finishes and null until the first load
     * completes; the row click listener looks up the clicked model here by position.
     */
    ArrayList<KolagaramModel> kolagaramModelArrayList;
    KolagaramSharedPreference kolagaramPrefs;
    PreferenceHelper preferenceHelper;
    private SearchView searchView;
    String surveyStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = ActivityKolagaramListingBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        try {

            mDb = AppDatabase.getInstance();
            kolagaramPrefs = KolagaramSharedPreference.getInstance();
            preferenceHelper = PreferenceHelper.getInstance();
            // Clearing here drops flags left by an earlier form or view session, so each visit to
            // the list starts with no page mode set; the create and row handlers then set only the
            // flags they need.
            kolagaramPrefs.clear();
            actionBar.setTitle(getResources().getString(R.string.title_kolagaram));
            FloatingActionButton fab = findViewById(R.id.createFab);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These flags tell the form screen it is starting a new survey: survey mode
                    // on, with edit, view and locked-property modes off. The map, captured-image
                    // and geolocation values from an earlier record are reset so the new form does
                    // not inherit them.
                    kolagaramPrefs.put(KolagaramSharedPreference.Key.SURVEY_PENDING_KEY, true);
                    kolagaramPrefs.put(KolagaramSharedPreference.Key.IS_KOLAGARAM_EDIT_PAGE, false);
                    kolagaramPrefs.put(KolagaramSharedPreference.Key.IS_KOLAGARAM_SURVEY_PAGE, true);
                    kolagaramPrefs.put(KolagaramSharedPreference.Key.IS_KOLAGARAM_VIEW_PAGE, false);
                    kolagaramPrefs.put(KolagaramSharedPreference.Key.IS_FROM_LOCKED_PROPERTY_KOLAGARAM, false);
                    preferenceHelper.put(PreferenceHelper.Key.IS_VIEW_TO_MAPS, false);
                    preferenceHelper.put(PreferenceHelper.Key.IS_PROPERTY_IMAGE_CAPTURED, false);
                    preferenceHelper.put(PreferenceHelper.Key.PROPERTY_IMAGE, null);
                    GeoLocationSharedPreference.getInstance().clear();
                    Intent intent = new Intent(KolagaramListingActivity.this, KolagaramFormActivity.class);
                    startActivity(intent);
                }
            });

            // setUp runs after both preference helpers are obtained because the listeners it
            // registers use kolagaramPrefs and preferenceHelper.
            setUp();
        } catch (Exception exception) {
            AlertDialogUtils.exceptionCustomDialog(KolagaramListingActivity.this, exception);
        }
    }

    private void setUp() {
        try {
            // The layout manager and animator are set before loading; the adapter is attached to
            // the RecyclerView only later, inside getFromDb's UI callback.
            mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            binding.mRecyclerView.setLayoutManager(mLayoutManager);
            binding.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // A swipe takes the delete icon's path (a row without the icon is refused), and the
            // swiped row is redrawn in place whatever the dialog's answer.
            new ItemTouchHelper(new KolagaramItemTouchHelper(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, (viewHolder, direction, position) -> {
                View deleteIcon = viewHolder.itemView.findViewById(R.id.delete_image);
                if (deleteIcon != null && deleteIcon.getVisibility() == View.VISIBLE) {
                    deleteIcon.performClick();
                }
                kolagaramAdapter.notifyDataSetChanged();
            })).attachToRecyclerView(binding.mRecyclerView);
            // Created empty so the swipe lambda and the listeners below have an adapter to use.
            // getFromDb posts its UI work with runOnUiThread from a worker thread, so that work is
            // queued behind this method, which is already running on the UI thread; the click and
            // delete listeners are therefore set before the rows appear.
            kolagaramAdapter = new KolagaramAdapter(new ArrayList<>());
            getFromDb();
            kolagaramAdapter.setClickListener(new KolagaramAdapter.OnClickListener() {
                @Override
                public void onClick(final int position) {
                    // Opening a row switches to view mode only, with edit and survey turned off.
                    // The record's uploaded and encrypted states are copied into preferences so
                    // the view screen can read them together with the id passed in the intent.
                    kolagaramPrefs.put(KolagaramSharedPreference.Key.IS_KOLAGARAM_EDIT_PAGE, false);
                    kolagaramPrefs.put(KolagaramSharedPreference.Key.IS_KOLAGARAM_SURVEY_PAGE, false);
                    kolagaramPrefs.put(KolagaramSharedPreference.Key.IS_KOLAGARAM_VIEW_PAGE, true);
                    preferenceHelper.put(PreferenceHelper.Key.IS_VIEW_TO_MAPS, false);
                    KolagaramModel model = kolagaramModelArrayList.get(position);
                    kolagaramPrefs.put(KolagaramSharedPreference.Key.IS_UPLOADED, model.isDataUploaded());
                    kolagaramPrefs.put(KolagaramSharedPreference.Key.IS_ENCRYPTED, model.isDataEncrypted());
                    Intent intent = new Intent(KolagaramListingActivity.this, ViewKolagaramActivity.class);
                    intent.putExtra(Constants.KOLAGAGRAM_ID, model.getId());
                    startActivity(intent);
                }
            });

            kolagaramAdapter.setDeleteClickListener(new KolagaramAdapter.OnDeleteClickListener() {
                @Override
                public void onDeleteClick(int position) {
                    // Handle the delete item here
                    KolagaramModel deletedItem = kolagaramAdapter.getItem(position);
                    // The dialog gets both the model and its position: the model supplies the id
                    // to delete and the name to show, and the position tells the adapter which row
                    // to drop.
                    deleteWarnDialog(deletedItem, position);
                }
            });

        } catch (Exception exception) {
            AlertDialogUtils.exceptionCustomDialog(KolagaramListingActivity.this, exception);
        }
    }

    @Override
    public void onHomeBackPress() {
        // While a search is open, back restarts this activity to show the unfiltered list and
        // clears the flag. Otherwise it returns to MainActivity and sets IS_BACK_TO_SURVEY_HOME
        // for that screen to read.
        if (preferenceHelper.getBoolean(PreferenceHelper.Key.IS_SEARCH_CLICKED)) {
            startActivity(new Intent(this, KolagaramListingActivity.class));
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
    public void onEmptyViewRetryClick() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key gets the same handling as the toolbar home button, and the event
        // is still passed on to the base class afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeBackPress();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_bar_menu, menu);
        // The create button is looked up again so the search listeners below can hide it while
        // searching and show it again when the search closes.
        FloatingActionButton fab = findViewById(R.id.createFab);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Searchable info comes from this activity's own component, and the maximum width lets the
        // expanded search view span the whole toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search hides the helper panel, brings back the create button and the
                // count card, and clears the flag so back goes to MainActivity again. Returning
                // false lets the SearchView carry out its default close.
                binding.llKolSearchHelper.setVisibility(View.GONE);
                fab.setVisibility(View.VISIBLE);
                binding.kolPropCountCard.propCount.setVisibility(View.VISIBLE);
                preferenceHelper.put(PreferenceHelper.Key.IS_SEARCH_CLICKED, false);
                return false;
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the search is the mirror of closing it, and the flag it sets makes back
                // reload this list instead of leaving it.
                binding.llKolSearchHelper.setVisibility(View.VISIBLE);
                binding.kolPropCountCard.propCount.setVisibility(View.GONE);
                fab.setVisibility(View.GONE);
                preferenceHelper.put(PreferenceHelper.Key.IS_SEARCH_CLICKED, true);
            }
        });

        // Both submit and every text change run the adapter's filter, so the results follow the
        // typing. Returning false leaves the SearchView's default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String filterPattern) {
                kolagaramAdapter.getFilter().filter(filterPattern);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String filterPattern) {
                kolagaramAdapter.getFilter().filter(filterPattern);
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
            // The search item is consumed here because the SearchView's own listeners handle
            // expanding and collapsing.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the loading indicator and then reads the rows and four counts off the UI thread. It
     * posts back to fill the count card, convert each row to a KolagaramModel, hand the list to
     * the adapter and hide the indicator. The views are touched only inside the runOnUiThread
     * block because they may only be changed on the UI thread.
     */
    private void getFromDb() throws ActivityException {

        try {
            CommonUtils.showLoading(KolagaramListingActivity.this);
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    // The list and the counts come from five separate queries run one after
                    // another on the same worker, so they are not read as a single snapshot.
                    final List<Kolagaram> kolagarams = mDb.kolagaramDao().loadAllKolagarams();
                    final int propertyCount = mDb.kolagaramDao().getTotalRecords();
                    final int uploadedCount = mDb.kolagaramDao().getTotalSyncedRecords();
                    final int failedCount = mDb.kolagaramDao().getFailedRecordsCount();
                    final int uploadPendingCount = mDb.kolagaramDao().getSyncableOrArchivablePropsCount();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.kolPropCountCard.totalPropValue.setText(String.valueOf(propertyCount));
                            binding.kolPropCountCard.uploadedPropValue.setText(String.valueOf(uploadedCount));
                            binding.kolPropCountCard.failedPropValue.setText(String.valueOf(failedCount));
                            binding.kolPropCountCard.uploadPendingValue.setText(String.valueOf(uploadPendingCount));

                            // A new list replaces any earlier one. Each model copies the row's
                            // fields in constructor order, and surveyStatus is the only value
                            // taken from this activity instead of the row.
                            kolagaramModelArrayList = new ArrayList<>();
                            for (int i = 0; i < kolagarams.size(); i++) {
                                KolagaramModel model = new KolagaramModel(kolagarams.get(i).getId(), kolagarams.get(i).getGoodsType(),
                                        kolagarams.get(i).getKolagaramName(), kolagarams.get(i).getAddress(),
                                        kolagarams.get(i).getGpSanctionId(), kolagarams.get(i).getSurveyPending(),
                                        kolagarams.get(i).getImage(), surveyStatus, kolagarams.get(i).getDataSync(),
                                        kolagarams.get(i).getIsEncrypted(), kolagarams.get(i).getResponseErrorMsg(), kolagarams.get(i).getOwners());
                                kolagaramModelArrayList.add(model);
                            }
                            kolagaramAdapter.addItems(kolagaramModelArrayList);
                            // The adapter is attached only after it holds its items, so the list
                            // appears once the data is ready.
                            binding.mRecyclerView.setAdapter(kolagaramAdapter);
                            // The indicator is hidden only on this path. An exception caught below
                            // shows the error dialog and leaves this step unreached.
                            CommonUtils.hideLoading();
                        }
                    });
                }
            });
        } catch (Exception exception) {
            AlertDialogUtils.exceptionCustomDialog(KolagaramListingActivity.this, exception);
        }

    }

    /**
     * Builds a cancelable confirmation dialog with no title from delete_warn_dialog. The layout
     * params are copied from the window here, but they are applied only after show, and then the
     * background is made transparent so the layout's own shape shows.
     */
    private void deleteWarnDialog(KolagaramModel deletedItem, int position) {
        final Dialog dialog = new Dialog(KolagaramListingActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_warn_dialog);
        dialog.setCancelable(true);


        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView text = dialog.findViewById(R.id.dialog_warning_content);
        text.setText(getResources().getString(R.string.delete_warn_message));

        View dialogNoButton = dialog.findViewById(R.id.btn_no);
        dialogNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling redraws the whole list so a row that was swiped away moves back into
                // place.
                kolagaramAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        View dialogYesButton = dialog.findViewById(R.id.btn_yes);
        dialogYesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The name is read before the row is removed because the snackbar shows it.
                    String kolagaramName = deletedItem.getKolagaramName();
                    // The row leaves the screen at once. The database delete follows on the
                    // disk-IO thread, and when it completes the activity restarts itself so the
                    // counts and the list are read again.
                    kolagaramAdapter.removeItem(position);
                    PanchayatSevaUtilities.snackbarView(binding.coordinatorLayout, kolagaramName);
                    AppExecutors.getInstance().diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            mDb.kolagaramDao().deleteKolagaramById(deletedItem.getId());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    startActivity(new Intent(KolagaramListingActivity.this, KolagaramListingActivity.class));
                                    finish();
                                }
                            });
                        }
                    });
                    // The dialog is dismissed straight away without waiting for the background
                    // delete, which finishes later and triggers the restart.
                    dialog.dismiss();
                } catch (Exception exception) {
                    AlertDialogUtils.exceptionCustomDialog(KolagaramListingActivity.this, exception);
                }
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
