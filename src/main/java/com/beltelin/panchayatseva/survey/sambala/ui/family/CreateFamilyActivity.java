/*
 * Chooses between two modes each time the screen resumes, based on whether FamilySharedPreference
 * holds a family id. In form mode the answers are checked, copied into FamilySharedPreference and
 * handed to CitizenFormActivity through the preference flags. In stored mode the house's families
 * and the family's citizens are read on the disk executor, and the views are then filled on the UI
 * thread. That mode also stages the head's Aadhaar, name and JSON for the citizen screens to read.
 * Both the finish button and the back key return to the house screen through onHomeBackPress,
 * which resets the head flag first.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.family;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.beltelin.panchayatseva.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.api.dto.citizen.CitizenModel;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.Citizen;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.RationCardType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.family.DrinkingWaterType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.family.Family;
import com.beltelin.panchayatseva.survey.sambala.model.dao.family.FarmWaterType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.family.HouseFromGovtSchemeType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.family.PrimaryCorpType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.HouseFamily;
import com.beltelin.panchayatseva.survey.sambala.ui.citizen.CitizenFormActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.citizen.CitizenSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.citizen.ViewCitizenDataActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.house.CreateHousePropertyActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.house.HouseSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.house.OwnerCitizenAdapter;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.Validation;

import java.util.ArrayList;
import java.util.List;

/**
 * One household of the house open in CreateHousePropertyActivity (HouseSharedPreference HOUSE_ID).
 * Without a family id (FamilySharedPreference FAMILY_ID_KEY) it shows the family form: crop,
 * water, ration card, housing scheme, power, LPG and job card, staged in FamilySharedPreference;
 * adding the head opens CitizenFormActivity, and ViewCitizenDataActivity stores the Family with
 * the head. With a family id it shows the stored family, its head and members, and adds members.
 */
public class CreateFamilyActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.addHeadButton)
    ImageButton addHead;
    @BindView(R.id.addHouseButton)
    ImageButton addHouseButton;
    @BindView(R.id.add_head_label)
    TextView addHeadLabel;
    @BindView(R.id.add_person_label)
    TextView addPersonLabel;
    /**
     * Each of these picker fields opens a choice dialog from onClick; the chosen text is what
     * stageFamilyForm stores and what restore puts back.
     */
    @BindView(R.id.primaryCorpSpinner)
    AutoCompleteTextView primaryCorp;
    @BindView(R.id.farmWaterTypeSpinner)
    AutoCompleteTextView farmWaterType;
    @BindView(R.id.drinkingWaterSpinner)
    AutoCompleteTextView drinkingWater;
    @BindView(R.id.farmWaterWidget)
    TextInputLayout farmWaterWidget;
    @BindView(R.id.rationCardTypeSpinner)
    AutoCompleteTextView rationCardType;
    @BindView(R.id.no_aadhaar_count)
    AutoCompleteTextView noAadhaarCount;
    @BindView(R.id.family_head_recyclerview)
    RecyclerView familyHeadRecyclerView;
    @BindView(R.id.rvListHome)
    RecyclerView homeRecyclerView;
    @BindView(R.id.rvListPerson)
    RecyclerView personRecyclerView;
    @BindView(R.id.create_citizen)
    ImageButton createCitizen;
    @BindView(R.id.family_normal_view)
    LinearLayout familyNormalViewLayout;
    @BindView(R.id.family_edit_view)
    LinearLayout familyEditViewLayout;
    @BindView(R.id.owner_head_same_or_not)
    LinearLayout ownerHeadSameOrNot;
    @BindView(R.id.farm_water_normal_view_layout)
    LinearLayout farmWaterNormalViewLayout;
    @BindView(R.id.primary_crop_normal_view_value)
    TextView primaryCropNormalViewValue;
    @BindView(R.id.farm_water_normal_view_value)
    TextView farmWaterNormalViewValue;
    @BindView(R.id.drinking_water_normal_view_value)
    TextView drinkingWaterNormalViewValue;
    @BindView(R.id.ration_card_normal_view_value)
    TextView rationCardNormalViewValue;
    @BindView(R.id.aadhar_count_normal_view_value)
    TextView aadharCountNormalViewValue;
    @BindView(R.id.owner_and_head_normal_view_value)
    TextView ownerAndHeadNormalViewValue;
    @BindView(R.id.primary_crop_widget)
    TextInputLayout primaryCropWidget;
    @BindView(R.id.drinking_water_widget)
    TextInputLayout drinkingWaterWidget;
    @BindView(R.id.rationcard_widget)
    TextInputLayout rationCardWidget;
    @BindView(R.id.citizen_count_without_aadhaar_widget)
    TextInputLayout citizenWithoutAadhaarWidget;
    @BindView(R.id.create_family_layout)
    LinearLayout createFamilyLayout;
    @BindView(R.id.job_card_switch)
    SwitchCompat jobCardUsed;
    @BindView(R.id.job_card_normal_view_value)
    TextView jobCardNormalViewValue;
    @BindView(R.id.jobCardLayout)
    LinearLayout jobCardLayout;
    @BindView(R.id.houseSchemeTypeSpinner)
    AutoCompleteTextView houseSchemeTypeSpinner;
    @BindView(R.id.house_scheme_type_widget)
    TextInputLayout houseSchemeTypeWidget;
    @BindView(R.id.houseSchemeTypeValueLabel)
    TextView houseSchemeType;
    @BindView(R.id.powerConnectSpinner)
    AutoCompleteTextView powerConnectSpinner;
    @BindView(R.id.lpgConnectSpinner)
    AutoCompleteTextView lpgConnectionSpinner;
    @BindView(R.id.lpg_gas_connection_widget)
    TextInputLayout lpgGasConnectionLayout;
    @BindView(R.id.power_connection_widget)
    TextInputLayout powerConnectionLayout;
    @BindView(R.id.powerConnValue)
    TextView powerConnValue;
    @BindView(R.id.lpgConnectionValue)
    TextView lpgConnectionValue;
    @BindView(R.id.familyFinishBtn)
    Button familyFinishBtn;

    /**
     * The three preference objects are process-wide singletons shared with the citizen and house
     * screens. Writing them here is how this screen passes modes and head details to the screens
     * it starts.
     */
    private AppDatabase mDb;
    private FamilySharedPreference familyPrefs;
    private CitizenSharedPreference citizenPrefs;
    private HouseSharedPreference housePrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_family);
        try {
            // Binding must happen before any view field is touched. An exception anywhere in this
            // block is shown in a dialog instead of crashing, and the setup steps after the
            // failing one are skipped.
            ButterKnife.bind(this);
            mDb = AppDatabase.getInstance();
            familyPrefs = FamilySharedPreference.getInstance();
            citizenPrefs = CitizenSharedPreference.getInstance();
            housePrefs = HouseSharedPreference.getInstance();
            actionBar.setTitle(getResources().getString(R.string.households));
            // The family belongs to the house open in CreateHousePropertyActivity, so no house is
            // chosen here, and whether its head owns the house is decided on the house.
            addHouseButton.setVisibility(View.GONE);
            homeRecyclerView.setVisibility(View.GONE);
            ownerHeadSameOrNot.setVisibility(View.GONE);
            // Each list needs a layout manager before showFamily gives it an adapter, or its rows
            // are not laid out.
            familyHeadRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            personRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            addHead.setOnClickListener(this);
            createCitizen.setOnClickListener(this);
            familyFinishBtn.setOnClickListener(this);
            // All picker fields share this activity as their click listener, and onClick tells
            // them apart by view id.
            primaryCorp.setOnClickListener(this);
            farmWaterType.setOnClickListener(this);
            drinkingWater.setOnClickListener(this);
            rationCardType.setOnClickListener(this);
            houseSchemeTypeSpinner.setOnClickListener(this);
            powerConnectSpinner.setOnClickListener(this);
            lpgConnectionSpinner.setOnClickListener(this);
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Reloads on every return, as the citizen screens come back here after a head or member is
     * saved (and the head's save stores FAMILY_ID_KEY).
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // An empty string counts the same as no family id, so a cleared id brings back the
            // blank form rather than a lookup that finds nothing.
            String familyId = familyPrefs.getString(FamilySharedPreference.Key.FAMILY_ID_KEY);
            if (familyId == null || familyId.isEmpty()) {
                showFamilyForm();
            } else {
                // The house id comes from the house screen's preferences, because a family is
                // found only through the house that holds it.
                loadFamily(familyId, housePrefs.getString(HouseSharedPreference.Key.HOUSE_ID));
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /** A new family: its form, restored from the staged values, and the add-head button. */
    private void showFamilyForm() {
        familyEditViewLayout.setVisibility(View.VISIBLE);
        familyNormalViewLayout.setVisibility(View.GONE);
        // In form mode only the add-head button is offered; members can be added only after the
        // head's save has produced a stored family.
        addHead.setVisibility(View.VISIBLE);
        addHeadLabel.setVisibility(View.VISIBLE);
        createCitizen.setVisibility(View.GONE);
        addPersonLabel.setVisibility(View.GONE);
        // Restoring from the staged values keeps earlier answers after a round trip to
        // CitizenFormActivity and back, since onResume rebuilds the form each time.
        restore(primaryCorp, FamilySharedPreference.Key.PRIMARY_CROP);
        restore(farmWaterType, FamilySharedPreference.Key.FARM_WATER_KEY);
        restore(drinkingWater, FamilySharedPreference.Key.DRINKING_WATER_KEY);
        restore(rationCardType, FamilySharedPreference.Key.RATION_CARD);
        restore(houseSchemeTypeSpinner, FamilySharedPreference.Key.HOUSE_SCHEME_TYPE);
        restore(powerConnectSpinner, FamilySharedPreference.Key.POWER_CONNECTION_KEY);
        restore(lpgConnectionSpinner, FamilySharedPreference.Key.LPG_CONNECTION_KEY);
        String count = familyPrefs.getString(FamilySharedPreference.Key.NO_AADHAAR_COUNT);
        // A count that was never staged shows as an empty field rather than the text "null".
        noAadhaarCount.setText(count == null ? "" : count);
        // getBoolean defaults to false, so a job card that was never staged leaves the switch off.
        jobCardUsed.setChecked(familyPrefs.getBoolean(FamilySharedPreference.Key.JOB_CARD));
    }

    private void restore(AutoCompleteTextView picker, FamilySharedPreference.Key key) {
        String value = familyPrefs.getString(key);
        // A null or empty stored value shows the CHOOSE placeholder, which is also the first
        // option yesOrNo offers.
        picker.setText(value == null || value.isEmpty() ? Constants.CHOOSE : value);
    }

    /** Reads the house's families on the disk executor and shows the one with familyId. */
    private void loadFamily(String familyId, String houseId) {
        // The Room queries run on the disk thread, and every view update is posted back with
        // runOnUiThread.
        AppExecutors.getInstance().diskIO().execute(() -> {
            HouseFamily houseFamily = mDb.houseFamilyDao().loadHouseWithFamiliesByHouseId(houseId);
            Family family = null;
            if (houseFamily != null) {
                // The loop has no break, so if two families share the id, the last one in the list
                // is shown.
                for (Family item : houseFamily.families) {
                    if (familyId.equals(item.getId())) {
                        family = item;
                    }
                }
            }
            // Copied to a final local so the UI lambda can capture it. When there is no match, the
            // citizen list is left empty without a query.
            final Family stored = family;
            // Citizens are looked up by the family's Aadhaar value, not by its id.
            final List<Citizen> citizens = stored == null ? new ArrayList<>() : mDb.familyCitizensDao().loadCitizensFromFamily(stored.getAid());
            runOnUiThread(() -> {
                try {
                    // A family id that is not among this house's families, or a house that is not
                    // found, falls back to the blank form.
                    if (stored == null) {
                        showFamilyForm();
                    } else {
                        showFamily(houseFamily, stored, citizens);
                    }
                } catch (Exception e) {
                    AlertDialogUtils.exceptionCustomDialog(CreateFamilyActivity.this, e);
                }
            });
        });
    }

    /**
     * The stored family: its answers, the head (whose details prefill each new member) and the
     * members. Members can be added while the house is not only being viewed and is not uploaded.
     */
    private void showFamily(HouseFamily houseFamily, Family family, List<Citizen> citizens) {
        familyEditViewLayout.setVisibility(View.GONE);
        familyNormalViewLayout.setVisibility(View.VISIBLE);
        addHead.setVisibility(View.GONE);
        addHeadLabel.setVisibility(View.GONE);
        primaryCropNormalViewValue.setText(PrimaryCorpType.getStringByEnum(family.getPrimaryCrop()));
        farmWaterNormalViewValue.setText(FarmWaterType.getStringByEnum(family.getFarmWater()));
        drinkingWaterNormalViewValue.setText(DrinkingWaterType.getStringByEnum(family.getDrinkingWater()));
        rationCardNormalViewValue.setText(RationCardType.getStringByEnum(family.getRationCardType()));
        aadharCountNormalViewValue.setText(family.getNoAadhaarCount());
        houseSchemeType.setText(HouseFromGovtSchemeType.getStringByEnum(family.getHouseFromGovtScheme()));
        powerConnValue.setText(family.getPowerConnection());
        lpgConnectionValue.setText(family.getLpgConnection());
        jobCardNormalViewValue.setText(Boolean.TRUE.equals(family.getJobCard()) ? Constants.YES : Constants.NO);
        // The owner-and-head answer is derived rather than stored on the family: it is YES only
        // when the house's own family id equals this family's id.
        ownerAndHeadNormalViewValue.setText(family.getId().equals(houseFamily.house.getFamilyId()) ? Constants.YES : Constants.NO);

        List<Citizen> heads = new ArrayList<>();
        List<Citizen> members = new ArrayList<>();
        for (Citizen citizen : citizens) {
            // Only a relation of exactly Constants.SELF makes a citizen the head; every other
            // value, including null, puts the citizen among the members.
            if (Constants.SELF.equals(citizen.getRelationWithHead())) {
                heads.add(citizen);
            } else {
                members.add(citizen);
            }
        }
        // Members are linked to the head through the head's Aadhaar number.
        familyPrefs.put(FamilySharedPreference.Key.HEAD_AADHAR_KEY, family.getAid());
        familyPrefs.put(FamilySharedPreference.Key.HEAD_NAME_KEY, family.getName());
        // If more than one citizen is marked SELF, only the first is stored as head details; with
        // none, the key is set to null.
        familyPrefs.put(FamilySharedPreference.Key.HEAD_DETAILS, heads.isEmpty() ? null : new Gson().toJson(heads.get(0)));
        familyHeadRecyclerView.setAdapter(citizenAdapter(heads, true));
        personRecyclerView.setAdapter(citizenAdapter(members, false));

        // For example, when the house is not in view mode and dataSync is null, members can be
        // added, because only an explicit TRUE hides the add button.
        boolean canAddMembers = !housePrefs.getBoolean(HouseSharedPreference.Key.IS_VIEW_HOUSE_PROPERTY)
                && !Boolean.TRUE.equals(family.getDataSync());
        createCitizen.setVisibility(canAddMembers ? View.VISIBLE : View.GONE);
        addPersonLabel.setVisibility(canAddMembers ? View.VISIBLE : View.GONE);
    }

    /** A row opens the citizen's stored details. */
    private OwnerCitizenAdapter citizenAdapter(List<Citizen> citizens, boolean isHead) {
        // Each Citizen is copied into a CitizenModel row for OwnerCitizenAdapter, and the row
        // keeps the citizen id that the click sends on.
        ArrayList<CitizenModel> rows = new ArrayList<>();
        for (Citizen citizen : citizens) {
            rows.add(new CitizenModel(citizen.getId(), citizen.getAid(), citizen.getName(), citizen.getSurname(),
                    citizen.getFsname(), citizen.getMobile(), citizen.getGender(), citizen.getDob(), citizen.getAge()));
        }
        OwnerCitizenAdapter adapter = new OwnerCitizenAdapter(rows);
        // The click passes a position in rows, so rows.get(position) gives the citizen shown in
        // that row. The head flag tells the next screen whether this is the head, and citizen mode
        // is set to view only.
        adapter.setClickListener(position -> {
            familyPrefs.put(FamilySharedPreference.Key.IS_HEAD_CITIZEN, isHead);
            setCitizenMode(false, true);
            Intent intent = new Intent(CreateFamilyActivity.this, ViewCitizenDataActivity.class);
            intent.putExtra(Constants.CITIZEN_ID, rows.get(position).getId());
            startActivity(intent);
        });
        return adapter;
    }

    /**
     * Edit is always turned off here. Callers pass (true, false) to create a head or member and
     * (false, true) to view one.
     */
    private void setCitizenMode(boolean create, boolean view) {
        citizenPrefs.put(CitizenSharedPreference.Key.IS_CITIZEN_CREATE, create);
        citizenPrefs.put(CitizenSharedPreference.Key.IS_CITIZEN_EDIT, false);
        citizenPrefs.put(CitizenSharedPreference.Key.IS_CITIZEN_VIEW, view);
    }

    @Override
    public void onClick(View view) {
        try {
            int id = view.getId();
            if (id == R.id.addHeadButton) {
                // The checks stop at the first missing answer because of the && chain, and nothing
                // is staged or opened unless all of them pass.
                if (checkFamilyForm()) {
                    // The form is staged before CitizenFormActivity opens, so that screen can read
                    // it and this form can be restored on return.
                    stageFamilyForm();
                    familyPrefs.put(FamilySharedPreference.Key.IS_HEAD_CITIZEN, true);
                    // Head details are cleared here because showFamily may have staged an earlier
                    // family's head under the same key.
                    familyPrefs.put(FamilySharedPreference.Key.HEAD_DETAILS, null);
                    setCitizenMode(true, false);
                    startActivity(new Intent(this, CitizenFormActivity.class));
                }
            } else if (id == R.id.create_citizen) {
                // HEAD_DETAILS, HEAD_AADHAR_KEY and HEAD_NAME_KEY are left as showFamily staged
                // them, so the new member is tied to the head of the family on screen.
                familyPrefs.put(FamilySharedPreference.Key.IS_HEAD_CITIZEN, false);
                setCitizenMode(true, false);
                startActivity(new Intent(this, CitizenFormActivity.class));
            } else if (id == R.id.familyFinishBtn) {
                // Finishing takes the same path as back, so the head flag is reset on both.
                onHomeBackPress();
            } else if (id == R.id.primaryCorpSpinner) {
                PanchayatSevaUtilities.showSpinnerDialog(view, PrimaryCorpType.getValues(), primaryCorp, primaryCropWidget, getString(R.string.primary_crop), this);
            } else if (id == R.id.farmWaterTypeSpinner) {
                PanchayatSevaUtilities.showSpinnerDialog(view, FarmWaterType.getValues(), farmWaterType, farmWaterWidget, getString(R.string.farm_water), this);
            } else if (id == R.id.drinkingWaterSpinner) {
                PanchayatSevaUtilities.showSpinnerDialog(view, DrinkingWaterType.getValues(), drinkingWater, drinkingWaterWidget, getString(R.string.drinking_water), this);
            } else if (id == R.id.rationCardTypeSpinner) {
                PanchayatSevaUtilities.showSpinnerDialog(view, RationCardType.getValues(), rationCardType, rationCardWidget, getString(R.string.ration_card), this);
            } else if (id == R.id.houseSchemeTypeSpinner) {
                PanchayatSevaUtilities.showSpinnerDialog(view, HouseFromGovtSchemeType.getValues(), houseSchemeTypeSpinner, houseSchemeTypeWidget, getString(R.string.house_from_govt_scheme), this);
            } else if (id == R.id.powerConnectSpinner) {
                PanchayatSevaUtilities.showSpinnerDialog(view, yesOrNo(), powerConnectSpinner, powerConnectionLayout, getString(R.string.power_connection), this);
            } else if (id == R.id.lpgConnectSpinner) {
                PanchayatSevaUtilities.showSpinnerDialog(view, yesOrNo(), lpgConnectionSpinner, lpgGasConnectionLayout, getString(R.string.lpg_connection), this);
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    private static String[] yesOrNo() {
        // CHOOSE is listed first, matching the placeholder restore shows when nothing is staged.
        return new String[]{Constants.CHOOSE, Constants.YES, Constants.NO};
    }

    /** Every answer of the family form is needed before its head is added. */
    private boolean checkFamilyForm() throws ActivityException {
        return Validation.validateSpinnerValue(primaryCorp, getString(R.string.family_form_primary_crop_error))
                && Validation.validateSpinnerValue(farmWaterType, getString(R.string.family_form_farm_water_type_error))
                && Validation.validateSpinnerValue(drinkingWater, getString(R.string.family_form_drinking_water_type_error))
                && Validation.validateSpinnerValue(rationCardType, getString(R.string.family_form_ration_card_type_error))
                && Validation.hasText(noAadhaarCount, getString(R.string.family_form_number_of_citizen_without_aadhar_card_error))
                && Validation.validateSpinnerValue(houseSchemeTypeSpinner, getString(R.string.family_form_house_scheme_type_error))
                && Validation.validateSpinnerValue(powerConnectSpinner, getString(R.string.invalid_power_connection))
                && Validation.validateSpinnerValue(lpgConnectionSpinner, getString(R.string.invalid_lpg_connection));
    }

    /** The answers as shown; ViewCitizenDataActivity maps them to the Family's values. */
    private void stageFamilyForm() {
        familyPrefs.put(FamilySharedPreference.Key.PRIMARY_CROP, primaryCorp.getText().toString());
        familyPrefs.put(FamilySharedPreference.Key.FARM_WATER_KEY, farmWaterType.getText().toString());
        familyPrefs.put(FamilySharedPreference.Key.DRINKING_WATER_KEY, drinkingWater.getText().toString());
        familyPrefs.put(FamilySharedPreference.Key.RATION_CARD, rationCardType.getText().toString());
        // Only the count is trimmed; the picker texts are stored exactly as shown.
        familyPrefs.put(FamilySharedPreference.Key.NO_AADHAAR_COUNT, noAadhaarCount.getText().toString().trim());
        familyPrefs.put(FamilySharedPreference.Key.HOUSE_SCHEME_TYPE, houseSchemeTypeSpinner.getText().toString());
        familyPrefs.put(FamilySharedPreference.Key.POWER_CONNECTION_KEY, powerConnectSpinner.getText().toString());
        familyPrefs.put(FamilySharedPreference.Key.LPG_CONNECTION_KEY, lpgConnectionSpinner.getText().toString());
        familyPrefs.put(FamilySharedPreference.Key.JOB_CARD, jobCardUsed.isChecked());
    }

    /** Back to the house, which lists its households again. */
    @Override
    public void onHomeBackPress() {
        // The head flag is reset so the next screen does not treat a citizen as the head by
        // mistake.
        familyPrefs.put(FamilySharedPreference.Key.IS_HEAD_CITIZEN, false);
        Intent intent = new Intent(this, CreateHousePropertyActivity.class);
        // With CLEAR_TOP, an instance of CreateHousePropertyActivity already in the task is
        // brought forward and the activities above it are finished. Without it, a second house
        // screen would be stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed here (true) so the default back handling does not also
        // run; it takes the same route as the finish button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
