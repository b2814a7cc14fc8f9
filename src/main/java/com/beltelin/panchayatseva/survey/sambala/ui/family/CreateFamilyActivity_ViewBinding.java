/*
 * Connects a CreateFamilyActivity's view fields to the views of its layout and releases them
 * again. One constructor takes the activity alone and searches its window's decor view; the other
 * searches any given root. Each id is looked up, type-checked, and stored on the activity, and
 * unbind nulls every field and the stored activity. Because the search uses the decor view, the
 * activity's content has to be set before binding.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.family;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.beltelin.panchayatseva.survey.sambala.R;

/**
 * Keeps the activity reference that unbind later clears; the field list in both methods must stay
 * in step with the fields on the activity.
 */
public class CreateFamilyActivity_ViewBinding implements Unbinder {
  private CreateFamilyActivity target;

  /**
   * Uses the whole window as the search root, which only finds views after setContentView has
   * inflated the layout.
   */
  public CreateFamilyActivity_ViewBinding(CreateFamilyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in order and throw on the first missing id or wrong type, leaving fields assigned
   * before that point set. The quoted descriptions appear only in those errors.
   */
  public CreateFamilyActivity_ViewBinding(CreateFamilyActivity target, View source) {
    this.target = target;

    // Two ImageButtons and their two TextView labels for adding entries.
    target.addHead = Utils.findRequiredViewAsType(source, R.id.addHeadButton, "field 'addHead'", ImageButton.class);
    target.addHouseButton = Utils.findRequiredViewAsType(source, R.id.addHouseButton, "field 'addHouseButton'", ImageButton.class);
    target.addHeadLabel = Utils.findRequiredViewAsType(source, R.id.add_head_label, "field 'addHeadLabel'", TextView.class);
    target.addPersonLabel = Utils.findRequiredViewAsType(source, R.id.add_person_label, "field 'addPersonLabel'", TextView.class);
    // Dropdown inputs are bound as AutoCompleteTextView; the field names follow the Java side and
    // do not always match the id text, so both must be edited together.
    target.primaryCorp = Utils.findRequiredViewAsType(source, R.id.primaryCorpSpinner, "field 'primaryCorp'", AutoCompleteTextView.class);
    target.farmWaterType = Utils.findRequiredViewAsType(source, R.id.farmWaterTypeSpinner, "field 'farmWaterType'", AutoCompleteTextView.class);
    target.drinkingWater = Utils.findRequiredViewAsType(source, R.id.drinkingWaterSpinner, "field 'drinkingWater'", AutoCompleteTextView.class);
    // A TextInputLayout wrapper, bound separately from the dropdown it encloses.
    target.farmWaterWidget = Utils.findRequiredViewAsType(source, R.id.farmWaterWidget, "field 'farmWaterWidget'", TextInputLayout.class);
    target.rationCardType = Utils.findRequiredViewAsType(source, R.id.rationCardTypeSpinner, "field 'rationCardType'", AutoCompleteTextView.class);
    // The count input is also an AutoCompleteTextView, so the layout must use that class or a
    // subclass of it.
    target.noAadhaarCount = Utils.findRequiredViewAsType(source, R.id.no_aadhaar_count, "field 'noAadhaarCount'", AutoCompleteTextView.class);
    // Three RecyclerViews, each needing its own id in the layout.
    target.familyHeadRecyclerView = Utils.findRequiredViewAsType(source, R.id.family_head_recyclerview, "field 'familyHeadRecyclerView'", RecyclerView.class);
    target.homeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvListHome, "field 'homeRecyclerView'", RecyclerView.class);
    target.personRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvListPerson, "field 'personRecyclerView'", RecyclerView.class);
    target.createCitizen = Utils.findRequiredViewAsType(source, R.id.create_citizen, "field 'createCitizen'", ImageButton.class);
    // The LinearLayouts for the normal and edit views are bound side by side; the activity can
    // switch between them through these fields.
    target.familyNormalViewLayout = Utils.findRequiredViewAsType(source, R.id.family_normal_view, "field 'familyNormalViewLayout'", LinearLayout.class);
    target.familyEditViewLayout = Utils.findRequiredViewAsType(source, R.id.family_edit_view, "field 'familyEditViewLayout'", LinearLayout.class);
    target.ownerHeadSameOrNot = Utils.findRequiredViewAsType(source, R.id.owner_head_same_or_not, "field 'ownerHeadSameOrNot'", LinearLayout.class);
    target.farmWaterNormalViewLayout = Utils.findRequiredViewAsType(source, R.id.farm_water_normal_view_layout, "field 'farmWaterNormalViewLayout'", LinearLayout.class);
    // Read-only TextViews for the normal view, one per value that the edit view collects.
    target.primaryCropNormalViewValue = Utils.findRequiredViewAsType(source, R.id.primary_crop_normal_view_value, "field 'primaryCropNormalViewValue'", TextView.class);
    target.farmWaterNormalViewValue = Utils.findRequiredViewAsType(source, R.id.farm_water_normal_view_value, "field 'farmWaterNormalViewValue'", TextView.class);
    target.drinkingWaterNormalViewValue = Utils.findRequiredViewAsType(source, R.id.drinking_water_normal_view_value, "field 'drinkingWaterNormalViewValue'", TextView.class);
    target.rationCardNormalViewValue = Utils.findRequiredViewAsType(source, R.id.ration_card_normal_view_value, "field 'rationCardNormalViewValue'", TextView.class);
    target.aadharCountNormalViewValue = Utils.findRequiredViewAsType(source, R.id.aadhar_count_normal_view_value, "field 'aadharCountNormalViewValue'", TextView.class);
    target.ownerAndHeadNormalViewValue = Utils.findRequiredViewAsType(source, R.id.owner_and_head_normal_view_value, "field 'ownerAndHeadNormalViewValue'", TextView.class);
    // Further TextInputLayout wrappers for the edit-view inputs.
    target.primaryCropWidget = Utils.findRequiredViewAsType(source, R.id.primary_crop_widget, "field 'primaryCropWidget'", TextInputLayout.class);
    target.drinkingWaterWidget = Utils.findRequiredViewAsType(source, R.id.drinking_water_widget, "field 'drinkingWaterWidget'", TextInputLayout.class);
    target.rationCardWidget = Utils.findRequiredViewAsType(source, R.id.rationcard_widget, "field 'rationCardWidget'", TextInputLayout.class);
    target.citizenWithoutAadhaarWidget = Utils.findRequiredViewAsType(source, R.id.citizen_count_without_aadhaar_widget, "field 'citizenWithoutAadhaarWidget'", TextInputLayout.class);
    target.createFamilyLayout = Utils.findRequiredViewAsType(source, R.id.create_family_layout, "field 'createFamilyLayout'", LinearLayout.class);
    // A SwitchCompat, so a plain Switch in the layout would fail the type check.
    target.jobCardUsed = Utils.findRequiredViewAsType(source, R.id.job_card_switch, "field 'jobCardUsed'", SwitchCompat.class);
    target.jobCardNormalViewValue = Utils.findRequiredViewAsType(source, R.id.job_card_normal_view_value, "field 'jobCardNormalViewValue'", TextView.class);
    target.jobCardLayout = Utils.findRequiredViewAsType(source, R.id.jobCardLayout, "field 'jobCardLayout'", LinearLayout.class);
    // The scheme-type dropdown, its wrapper and its value label are three separate views. The
    // field named houseSchemeType holds the label TextView, not the dropdown.
    target.houseSchemeTypeSpinner = Utils.findRequiredViewAsType(source, R.id.houseSchemeTypeSpinner, "field 'houseSchemeTypeSpinner'", AutoCompleteTextView.class);
    target.houseSchemeTypeWidget = Utils.findRequiredViewAsType(source, R.id.house_scheme_type_widget, "field 'houseSchemeTypeWidget'", TextInputLayout.class);
    target.houseSchemeType = Utils.findRequiredViewAsType(source, R.id.houseSchemeTypeValueLabel, "field 'houseSchemeType'", TextView.class);
    // Power and LPG each have a dropdown, a wrapper and a value TextView. The LPG dropdown field
    // name does not match its id spelling.
    target.powerConnectSpinner = Utils.findRequiredViewAsType(source, R.id.powerConnectSpinner, "field 'powerConnectSpinner'", AutoCompleteTextView.class);
    target.lpgConnectionSpinner = Utils.findRequiredViewAsType(source, R.id.lpgConnectSpinner, "field 'lpgConnectionSpinner'", AutoCompleteTextView.class);
    target.lpgGasConnectionLayout = Utils.findRequiredViewAsType(source, R.id.lpg_gas_connection_widget, "field 'lpgGasConnectionLayout'", TextInputLayout.class);
    target.powerConnectionLayout = Utils.findRequiredViewAsType(source, R.id.power_connection_widget, "field 'powerConnectionLayout'", TextInputLayout.class);
    target.powerConnValue = Utils.findRequiredViewAsType(source, R.id.powerConnValue, "field 'powerConnValue'", TextView.class);
    target.lpgConnectionValue = Utils.findRequiredViewAsType(source, R.id.lpgConnectionValue, "field 'lpgConnectionValue'", TextView.class);
    // Bound as a Button, so an ImageButton under this id would be rejected.
    target.familyFinishBtn = Utils.findRequiredViewAsType(source, R.id.familyFinishBtn, "field 'familyFinishBtn'", Button.class);
  }

  /**
   * Reverses the constructor by nulling each bound field.
   */
  @Override
  public void unbind() {
    CreateFamilyActivity target = this.target;
    // Rejects a second call, because the activity link is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above holds even if a later step fails.
    this.target = null;

    // Every field set in the constructor needs a matching null here, or its view stays reachable
    // from the activity after unbind.
    target.addHead = null;
    target.addHouseButton = null;
    target.addHeadLabel = null;
    target.addPersonLabel = null;
    target.primaryCorp = null;
    target.farmWaterType = null;
    target.drinkingWater = null;
    target.farmWaterWidget = null;
    target.rationCardType = null;
    target.noAadhaarCount = null;
    target.familyHeadRecyclerView = null;
    target.homeRecyclerView = null;
    target.personRecyclerView = null;
    target.createCitizen = null;
    target.familyNormalViewLayout = null;
    target.familyEditViewLayout = null;
    target.ownerHeadSameOrNot = null;
    target.farmWaterNormalViewLayout = null;
    target.primaryCropNormalViewValue = null;
    target.farmWaterNormalViewValue = null;
    target.drinkingWaterNormalViewValue = null;
    target.rationCardNormalViewValue = null;
    target.aadharCountNormalViewValue = null;
    target.ownerAndHeadNormalViewValue = null;
    target.primaryCropWidget = null;
    target.drinkingWaterWidget = null;
    target.rationCardWidget = null;
    target.citizenWithoutAadhaarWidget = null;
    target.createFamilyLayout = null;
    target.jobCardUsed = null;
    target.jobCardNormalViewValue = null;
    target.jobCardLayout = null;
    target.houseSchemeTypeSpinner = null;
    target.houseSchemeTypeWidget = null;
    target.houseSchemeType = null;
    target.powerConnectSpinner = null;
    target.lpgConnectionSpinner = null;
    target.lpgGasConnectionLayout = null;
    target.powerConnectionLayout = null;
    target.powerConnValue = null;
    target.lpgConnectionValue = null;
    target.familyFinishBtn = null;
  }
}
