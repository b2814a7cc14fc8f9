/*
 * Shows one house owner's details and, in create or edit mode, saves them into that house's owner
 * list. Three flags in HouseOwnerSharedPreference choose the mode. View mode reads the house row
 * on a background executor, parses its owners JSON with Gson and fills the labels on the UI
 * thread. Create and edit modes fill the same labels from values held in the owner preferences.
 * Saving, from the tick item or the finish button, rebuilds a Citizen from those preferences,
 * checks Aadhaar duplicates, writes the updated owner list back to the house and opens
 * CreateHousePropertyActivity.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.house;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityViewHouseOwnerBinding;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.commons.GramSevakActionbar;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.AadhaarInputType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.Citizen;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.GenderType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.House;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.DateUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import com.beltelin.panchayatseva.survey.sambala.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * One screen serves three modes: view, create and edit. The mode is read from preference flags,
 * not from the intent, so those flags must be set before this activity starts.
 */
public class ViewHouseOwnerActivity extends BaseActivity {

    ActivityViewHouseOwnerBinding binding;
    HouseOwnerSharedPreference ownerSharedPreference;
    HouseSharedPreference houseprefs;
    PreferenceHelper preferenceHelper;
    /**
     * In view mode this holds the owner loaded from the house row. The edit menu item passes its
     * id on to the next screen.
     */
    Citizen ownerCitizen;
    /**
     * Shared by loading and saving. checkForDuplicateOwner reads this field rather than a
     * parameter, so saving must refresh it from the house row first.
     */
    List<Citizen> ownerCitizenList;
    /**
     * Both flags come from the loaded house. They decide whether the edit item may open the edit
     * screen.
     */
    Boolean isHouseDataSync, isHouseDataArchived;
    String ownerCitizenStr;
    /**
     * mDb holds the house rows. mRegularDb is used only to record the saved owner's Aadhaar
     * number.
     */
    private AppDatabase mDb;
    private AppDatabase mRegularDb;
    private static final String TAG = "View House Owner";
    /**
     * In edit mode this comes from the intent; in view mode it comes from the displayed owner. On
     * save in edit mode it becomes the id of the rebuilt Citizen, so the existing owner entry is
     * replaced rather than a new one added.
     */
    private String citizenID;
    /**
     * Holds the result of the most recent duplicate check. It is reset to false at the start of
     * every check.
     */
    boolean ownerExists = false;
    {
        // These defaults give the flags a value before the background load finishes. Unboxing a
        // null Boolean in the edit handler would otherwise throw.
        isHouseDataArchived = false;
        isHouseDataSync = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityViewHouseOwnerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        try {
            mDb = AppDatabase.getInstance();
            mRegularDb = AppDatabase.getRegularDBInstance();
            ownerSharedPreference = HouseOwnerSharedPreference.getInstance();
            preferenceHelper = PreferenceHelper.getInstance();
            houseprefs = HouseSharedPreference.getInstance();
            initButtonClickListeners();
            // The branches are checked in order. If several flags are true at once, view mode
            // wins. If none is true, no labels are filled.
            if (ownerSharedPreference.getBoolean(HouseOwnerSharedPreference.Key.OWNER_VIEW_PAGE)) {
                Intent intent = getIntent();
                // View mode needs both the house id from preferences and the citizen id from the
                // intent to find the owner inside the house's owner list.
                getHouseOwnerData(ownerSharedPreference.getString(HouseOwnerSharedPreference.Key.HOUSE_ID), intent.getStringExtra(Constants.OWNER_CITIZEN_ID));
            } else if (ownerSharedPreference.getBoolean(HouseOwnerSharedPreference.Key.OWNER_CREATE_PAGE)) {
                initSurveyView();
            } else if (ownerSharedPreference.getBoolean(HouseOwnerSharedPreference.Key.OWNER_EDIT_PAGE)) {
                // The id is captured before the labels are filled, so a later save in edit mode
                // keeps the owner's id instead of generating a new UUID.
                citizenID = getIntent().getStringExtra(Constants.OWNER_CITIZEN_ID);
                initSurveyView();
            }
            // The finish button only matters where saving is possible. View mode hides it and
            // offers the edit menu item instead.
            if (ownerSharedPreference.getBoolean(HouseOwnerSharedPreference.Key.OWNER_CREATE_PAGE) || ownerSharedPreference.getBoolean(HouseOwnerSharedPreference.Key.OWNER_EDIT_PAGE)) {
                binding.houseOwnerFinishBtn.setVisibility(View.VISIBLE);
            } else {
                binding.houseOwnerFinishBtn.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Loads the house with Room on the disk executor, because database calls must not run on the
     * main thread. The owner is then shown on the UI thread. This try only covers handing the task
     * to the executor; exceptions inside the task are not caught here.
     */
    public void getHouseOwnerData(String houseID, String citizenID){
        try{
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    House houseObj =  mDb.houseDao().loadHouseById(houseID);
                    ownerCitizenStr = houseObj.getOwners();
                    isHouseDataArchived = houseObj.getIsEncrypted();
                    isHouseDataSync = houseObj.getDataSync();

                    // The owners column stores the whole owner list as a JSON array. TypeToken
                    // keeps the List<Citizen> element type, so Gson builds Citizen objects rather
                    // than maps.
                    ownerCitizenList = gson.fromJson(ownerCitizenStr, new TypeToken<List<Citizen>>(){}.getType());

                    // The loop does not break, so if two entries share the id, the last one is
                    // shown. If none matches, ownerCitizen keeps its previous value.
                    for(int i = 0; i < ownerCitizenList.size(); i++){
                        if(ownerCitizenList.get(i).getId().equals(citizenID)){
                            ownerCitizen = ownerCitizenList.get(i);
                        }
                    }
                    // View bindings may only be touched on the main thread, so the label update is
                    // posted there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                setHouseOwnerdata(ownerCitizen);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }});
        }catch (Exception e){
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    @Override
    public void onHomeBackPress() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // onHomeBackPress finishes the activity. Super still receives the key afterwards, so the
        // default back handling runs as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeBackPress();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setHouseOwnerdata(Citizen ownerCitizen) throws Exception {

        // A null owner, for example when no id matched, leaves all labels at their layout
        // defaults.
        if(ownerCitizen != null){
            try{
                citizenID = ownerCitizen.getId();
                // The Aadhaar-available label is set in every case, but its layout is hidden for a
                // living owner. It stays visible only when the owner is marked dead, matching
                // initSurveyView.
                if (ownerCitizen.getIsAadhaarAvailable()) {
                    binding.isAadhaarAvailableLabel.setText(getResources().getString(R.string.yes));
                } else {
                    binding.isAadhaarAvailableLabel.setText(getResources().getString(R.string.no));
                }
                if (ownerCitizen.getDead()) {
                    binding.ownerAliveLabel.setText(getResources().getString(R.string.no));
                } else {
                    binding.ownerAliveLabel.setText(getResources().getString(R.string.yes));
                    binding.isAadhaarAvailableLabelLayout.setVisibility(View.GONE);
                }
                String aadhaarInputType = ownerCitizen.getAadhaarInputType();
                // Only the MANUAL input type is mapped through AadhaarInputType.getStringByEnum.
                // Any other value is shown as the raw stored string.
                if (AadhaarInputType.MANUAL.name().equals(aadhaarInputType)) {
                    binding.aadharInputTypeLabel.setText(AadhaarInputType.getStringByEnum(ownerCitizen.getAadhaarInputType()));
                } else {
                    binding.aadharInputTypeLabel.setText(ownerCitizen.getAadhaarInputType());
                }
                binding.aadharNumberLabel.setText(ownerCitizen.getAid());
                binding.nameLabel.setText(ownerCitizen.getName());
                binding.surNameLabel.setText(ownerCitizen.getSurname());
                binding.fatherOrSpouseLabel.setText(ownerCitizen.getFsname());
                binding.mobileLabel.setText(ownerCitizen.getMobile());
                // The date of birth is stored in database format and converted here for display.
                // Create and edit modes instead show the preference value as it is.
                binding.dobLabel.setText(DateUtils.convertEditFieldFormat(ownerCitizen.getDob()));
                binding.ageLabel.setText(ownerCitizen.getAge());
                binding.genderLabel.setText(GenderType.getStringByEnum(ownerCitizen.getGender()));
            }catch (Exception e) {
                AlertDialogUtils.exceptionCustomDialog(this, e);
            }
        }
    }

    /**
     * Create and edit modes show values already held in the owner preferences, not the database.
     * Nothing is saved until the tick item or the finish button is used.
     */
    private void initSurveyView() throws ActivityException {
        try {
            // The list is reset so that no owners from an earlier load carry over.
            // saveHouseOwnerDetails reloads it from the house row anyway.
            ownerCitizenList = new ArrayList<>();
            binding.aadharInputTypeLabel.setText(AadhaarInputType.getStringByEnum(preferenceHelper.getString(PreferenceHelper.Key.AADHAAR_INPUT_TYPE)));
            binding.aadharNumberLabel.setText(ownerSharedPreference.getString(HouseOwnerSharedPreference.Key.OWNER_AID));
            binding.nameLabel.setText(ownerSharedPreference.getString(HouseOwnerSharedPreference.Key.OWNER_NAME));
            binding.surNameLabel.setText(ownerSharedPreference.getString(HouseOwnerSharedPreference.Key.OWNER_SURNAME));
            binding.fatherOrSpouseLabel.setText(ownerSharedPreference.getString(HouseOwnerSharedPreference.Key.OWNER_FSNAME));
            binding.mobileLabel.setText(ownerSharedPreference.getString(HouseOwnerSharedPreference.Key.OWNER_MOBILE_NUMBER));
            binding.dobLabel.setText(ownerSharedPreference.getString(HouseOwnerSharedPreference.Key.OWNER_DOB));
            binding.ageLabel.setText(ownerSharedPreference.getString(HouseOwnerSharedPreference.Key.OWNER_AGE));
            binding.genderLabel.setText(GenderType.getStringByEnum(ownerSharedPreference.getString(HouseOwnerSharedPreference.Key.OWNER_GENDER)));

            // Whether the Aadhaar card is available is only asked about a dead owner. For a living
            // owner the row is hidden.
            if (ownerSharedPreference.getBoolean(HouseOwnerSharedPreference.Key.IS_OWNER_DEAD)) {
                binding.ownerAliveLabel.setText(getResources().getString(R.string.no));
                if (ownerSharedPreference.getBoolean(HouseOwnerSharedPreference.Key.IS_OWNER_AADHAAR_AVAILABLE)) {
                    binding.isAadhaarAvailableLabel.setText(getResources().getString(R.string.yes));
                } else {
                    binding.isAadhaarAvailableLabel.setText(getResources().getString(R.string.no));
                }
            } else {
                binding.ownerAliveLabel.setText(getResources().getString(R.string.yes));
                binding.isAadhaarAvailableLabelLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try{
            // The edit item is added only when viewing a house that is neither uploaded nor
            // encrypted, according to the house preferences. Any exception leaves the menu without
            // it.
            if(ownerSharedPreference.getBoolean(HouseOwnerSharedPreference.Key.OWNER_VIEW_PAGE)
                    && !houseprefs.getBoolean(HouseSharedPreference.Key.IS_HOUSE_UPLOADED)
                    && !houseprefs.getBoolean(HouseSharedPreference.Key.IS_HOUSE_ENCRYPTED)){
                GramSevakActionbar.setEditOptionMenu(menu);
            }

        }catch (Exception e){

        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try{
            switch (item.getItemId()) {
                case R.id.tickItem:
                    // The tick item saves only in create or edit mode. In view mode it does
                    // nothing.
                    if ( ownerSharedPreference.getBoolean(HouseOwnerSharedPreference.Key.OWNER_CREATE_PAGE)
                            || ownerSharedPreference.getBoolean(HouseOwnerSharedPreference.Key.OWNER_EDIT_PAGE)) {
                        saveHouseOwnerDetails();
                    }
                    break;
                case 3: // edit, the id GramSevakActionbar gives it
                    // Synced houses are checked first, so a house that is both synced and archived
                    // shows the synced message.
                    if(isHouseDataSync){
                            AlertDialogUtils.showAlertOkDialog(
                                    this,
                                    getResources().getString(R.string.unable_edit_title),
                                    getResources().getString(R.string.unable_edit_message),
                                    getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg),
                                    getResources().getDrawable(R.drawable.btn_rounded_red),
                                    R.drawable.warning_icon
                            );
                    } else if (isHouseDataArchived) {
                        AlertDialogUtils.showAlertOkDialog(
                                this,
                                getResources().getString(R.string.unable_edit_title),
                                getString(R.string.unable_edit_archived_prop_message),
                                getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg),
                                getResources().getDrawable(R.drawable.btn_rounded_red),
                                R.drawable.warning_icon
                        );
                    } else {
                        Intent intent = new Intent(this, HouseOwnersActivity.class);
                        // The three flags are set before starting the next screen, so that it and
                        // any return to this activity read edit mode. Edit becomes true and the
                        // other two false.
                        ownerSharedPreference.put(HouseOwnerSharedPreference.Key.OWNER_EDIT_PAGE, true);
                        ownerSharedPreference.put(HouseOwnerSharedPreference.Key.OWNER_CREATE_PAGE, false);
                        ownerSharedPreference.put(HouseOwnerSharedPreference.Key.OWNER_VIEW_PAGE, false);
                        // This throws if no owner was loaded. The outer catch then shows the error
                        // dialog instead of opening the edit screen.
                        intent.putExtra(Constants.OWNER_CITIZEN_ID, ownerCitizen.getId());
                        startActivity(intent);
                    }
                    break;
            }
        }catch (Exception e){
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * This runs off the main thread because it reads and writes the house row. Failures are
     * logged and shown in an error dialog.
     */
    private void saveHouseOwnerDetails(){
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            // Holds the id chosen for this save, either the existing citizen id when editing or a
            // fresh UUID when creating.
            String id;
            @Override
            public void run() {
                try{
                    if (ownerSharedPreference.getBoolean(HouseOwnerSharedPreference.Key.OWNER_EDIT_PAGE)) {
                        id = citizenID;
                    } else {
                        id = Tools.generateUuid();
                    }
                    Citizen citizen = new Citizen(
                            id,
                            preferenceHelper.getString(PreferenceHelper.Key.AADHAAR_INPUT_TYPE),
                            ownerSharedPreference.getString(HouseOwnerSharedPreference.Key.OWNER_AID),
                            ownerSharedPreference.getString(HouseOwnerSharedPreference.Key.OWNER_NAME),
                            ownerSharedPreference.getString(HouseOwnerSharedPreference.Key.OWNER_SURNAME),
                            ownerSharedPreference.getString(HouseOwnerSharedPreference.Key.OWNER_FSNAME),
                            ownerSharedPreference.getString(HouseOwnerSharedPreference.Key.OWNER_MOBILE_NUMBER),
                            ownerSharedPreference.getString(HouseOwnerSharedPreference.Key.OWNER_GENDER),
                            DateUtils.dbDateFormat(ownerSharedPreference.getString(HouseOwnerSharedPreference.Key.OWNER_DOB)),
                            ownerSharedPreference.getString(HouseOwnerSharedPreference.Key.OWNER_AGE),
                            ownerSharedPreference.getBoolean(HouseOwnerSharedPreference.Key.IS_OWNER_DEAD),
                            ownerSharedPreference.getBoolean(HouseOwnerSharedPreference.Key.IS_OWNER_AADHAAR_AVAILABLE)
                    );

                    // The house is reloaded on every save, so the owner list reflects the current
                    // row rather than what was loaded for display.
                    House houseObj = mDb.houseDao().loadHouseById(ownerSharedPreference.getString(HouseOwnerSharedPreference.Key.HOUSE_ID));
                    Gson gson = new Gson();
                    String ownerStr = houseObj.getOwners();
                    // A house with no owners yet has a null owners column. An empty list lets the
                    // first owner be appended.
                    if (ownerStr != null) {
                        ownerCitizenList = gson.fromJson(ownerStr, new TypeToken<List<Citizen>>(){}.getType());
                    } else {
                        ownerCitizenList = new ArrayList<>();
                    }

                    // The duplicate check compares Aadhaar numbers against every stored owner,
                    // including the owner being edited. An edit that keeps the same Aadhaar
                    // therefore goes through handleExistingOwner, not the replace-by-id loop
                    // below.
                    if(checkForDuplicateOwner(citizen)){
                        handleExistingOwner(citizen, houseObj, ownerCitizenList, gson);
                    } else {
                        // This edit path runs only when the new Aadhaar is unused. If no stored
                        // owner has the citizen's id, nothing is written and the screen stays
                        // open.
                        if (ownerSharedPreference.getBoolean(HouseOwnerSharedPreference.Key.OWNER_EDIT_PAGE)) {
                            boolean isUpdated = false;
                            for (int i = 0; i < ownerCitizenList.size(); i++) {
                                if ( ownerCitizenList.get(i).getId().equals(citizen.getId()) ) {
                                    ownerCitizenList.set(i, citizen) ;
                                    isUpdated = true;
                                    break;
                                }
                            }
                            if (isUpdated) {
                                updateHouseAndNavigate(houseObj, ownerCitizenList, gson);
                            }
                        } else {
                            addNewOwner(citizen, houseObj, ownerCitizenList, gson);
                        }
                    }
                    // This runs after every branch, including the ones that only show the
                    // duplicate dialog.
                    mRegularDb.aadhaarNumberDao().updateAadhaarNumber(ownerSharedPreference.getString(HouseOwnerSharedPreference.Key.OWNER_AID));
            }catch (Exception e){
                // The error dialog is posted to the UI thread because this catch runs on the disk
                // executor thread.
                runOnUiThread(() -> AlertDialogUtils.exceptionCustomDialog(ViewHouseOwnerActivity.this, e));
                Log.i(TAG, e.getMessage());
            }
            }
        });
    }

    private boolean checkForDuplicateOwner(Citizen ownerCitizen) {
        ownerExists = false;
        for (int i = 0; i < ownerCitizenList.size(); i++) {
            // Uses equals on the stored Aadhaar, so an owner saved with a null Aadhaar makes this
            // comparison throw. The exception is caught by the save task.
            if (ownerCitizenList.get(i).getAid().equals(ownerCitizen.getAid())) {
                ownerExists = true;
                break;
            }
        }
        return ownerExists;
    }

    /**
     * In edit mode a matching Aadhaar may simply be the owner's own, so updateExistingOwner
     * decides. In create mode any match is a duplicate. With neither flag set, nothing happens.
     */
    private void handleExistingOwner(Citizen citizen, House houseObj, List<Citizen> ownerCitizenList, Gson gson) {
        boolean isEditPage = ownerSharedPreference.getBoolean(HouseOwnerSharedPreference.Key.OWNER_EDIT_PAGE);
        boolean isCreatePage = ownerSharedPreference.getBoolean(HouseOwnerSharedPreference.Key.OWNER_CREATE_PAGE);

        if (isEditPage) {
            if (updateExistingOwner(citizen, ownerCitizenList)) {
                updateHouseAndNavigate(houseObj, ownerCitizenList, gson);
            } else {
                showDuplicateFoundDialog();
            }
        } else if (isCreatePage) {
            showDuplicateFoundDialog();
        }
    }

    // Replaces the owner with the same id and Aadhaar; otherwise true only if no owner with this id has another Aadhaar
    private boolean updateExistingOwner(Citizen citizen, List<Citizen> ownerCitizenList) {
        boolean isUpdated = false;
        boolean isAadhaarUnchanged = true;
        boolean allIdsMatch = true;
        for (int j = 0; j < ownerCitizenList.size(); j++) {
            // Example: owners are [id1 with Aadhaar X, id2 with Aadhaar Y], and id1 is edited to
            // Aadhaar Y. At index 0 the ids match but X differs from Y, so isAadhaarUnchanged
            // becomes false. At index 1 the id differs, so allIdsMatch becomes false. The result
            // is false, and the duplicate dialog is shown.
            if (ownerCitizenList.get(j).getId().equals(citizen.getId())) {
                // Same id and same Aadhaar means the owner kept its own number. The entry is
                // replaced and the loop stops.
                if (ownerCitizenList.get(j).getAid().equals(citizen.getAid())) {
                    ownerCitizenList.set(j, citizen);
                    isUpdated = true;
                    break;
                }
                isAadhaarUnchanged = false;
            } else {
                allIdsMatch = false;
            }
        }
        if (!isUpdated) {
            // If no entry has the citizen's id, isAadhaarUnchanged stays true. The result is then
            // true, even though the list was left unchanged.
            isUpdated = isAadhaarUnchanged;
        }
        // This appends only when every entry has the citizen's id and none was replaced.
        if (allIdsMatch && !isUpdated) {
            ownerCitizenList.add(citizen);
        }
        return isUpdated;
    }


    /**
     * Used only in create mode after the Aadhaar check has found no match, so the new owner is
     * appended without further checks.
     */
    private void addNewOwner(Citizen citizen, House houseObj, List<Citizen> ownerCitizenList, Gson gson) {
        ownerCitizenList.add(citizen);
        updateHouseAndNavigate(houseObj, ownerCitizenList, gson);
    }

    /**
     * The whole list is written back as JSON, replacing the previous owners column. The write must
     * run off the main thread, so callers use the disk executor.
     */
    private void updateHouseAndNavigate(House houseObj, List<Citizen> ownerCitizenList, Gson gson) {
        houseObj.setOwners(gson.toJson(ownerCitizenList));
        mDb.houseDao().updateHouse(houseObj);
        runOnUiThread(() -> {
            try {
                // Navigation happens only after the house row has been written. Finishing this
                // activity removes it from the back stack.
                startActivity(new Intent(this, CreateHousePropertyActivity.class));
                finish();
            } catch (Exception e) {
                AlertDialogUtils.exceptionCustomDialog(this, e);
            }
        });
    }

    /**
     * Posted to the UI thread because it is called from the background save task.
     */
    private void showDuplicateFoundDialog() {
        runOnUiThread(() -> {
            try {
                AlertDialogUtils.showAlertOkDialog(this,
                        getResources().getString(R.string.duplicate_found),
                        getResources().getString(R.string.owner_aadhaar_already_exists),
                        getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg),
                        getResources().getDrawable(R.drawable.btn_rounded_red),
                        R.drawable.warning_icon
                );
            } catch (ActivityException e) {
                Log.i(TAG, e.getMessage());
            }
        });
    }

    private void initButtonClickListeners() throws ActivityException {
        try {
            binding.houseOwnerFinishBtn.setOnClickListener(view -> {
                // The mode flags are read again at click time, so the button saves only while
                // create or edit mode is still set.
                if(ownerSharedPreference.getBoolean(HouseOwnerSharedPreference.Key.OWNER_CREATE_PAGE)
                        || ownerSharedPreference.getBoolean(HouseOwnerSharedPreference.Key.OWNER_EDIT_PAGE)){
                    saveHouseOwnerDetails();
                }
            });
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }
}
