/*
 * Binds the 55 views of the house entry form into HouseFormActivity fields and releases them, in
 * ButterKnife's binder form. The constructor runs every lookup in one pass against a root view and
 * casts each view to the field's declared type. unbind nulls exactly the same fields in the same
 * order, and a binder can be unbound only once. Many inputs have both an editable view and a
 * separate TextInputLayout field, each looked up by its own id.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.house;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.beltelin.panchayatseva.survey.sambala.R;

public class HouseFormActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binder that was already unbound.
   */
  private HouseFormActivity target;

  /**
   * Searches the whole window's decor view, so setContentView must have run first or the first
   * lookup throws.
   */
  @UiThread
  public HouseFormActivity_ViewBinding(HouseFormActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root, for example an inflated view, and binds from it without touching the window.
   */
  @UiThread
  public HouseFormActivity_ViewBinding(HouseFormActivity target, View source) {
    this.target = target;

    // Every lookup throws IllegalStateException naming the quoted field if the id is missing
    // beneath source or the view is of another class; fields assigned before the failing one keep
    // their values.
    target.captureImage = Utils.findRequiredViewAsType(source, R.id.capture_image, "field 'captureImage'", FloatingActionButton.class);
    // CircularImageView comes from a third-party library; the layout must declare that exact
    // class, or the type check in this lookup fails.
    target.houseImage = Utils.findRequiredViewAsType(source, R.id.house_image, "field 'houseImage'", CircularImageView.class);
    // Fields named Spinner or Field here are AutoCompleteTextView, so their chosen value is read
    // as text; there is no selected index as on a Spinner.
    target.wardNumberSpinner = Utils.findRequiredViewAsType(source, R.id.wardNumberSpinner, "field 'wardNumberSpinner'", AutoCompleteTextView.class);
    target.houseCategoryField = Utils.findRequiredViewAsType(source, R.id.houseCategorySpinner, "field 'houseCategoryField'", AutoCompleteTextView.class);
    target.houseSubCategory = Utils.findRequiredViewAsType(source, R.id.houseSubCategorySpinner, "field 'houseSubCategory'", AutoCompleteTextView.class);
    // Free-text inputs are TextInputEditText; their text lives in these fields, while the
    // TextInputLayout fields bound further down are separate objects.
    target.doorNoField = Utils.findRequiredViewAsType(source, R.id.doorNoEdittxt, "field 'doorNoField'", TextInputEditText.class);
    target.streetField = Utils.findRequiredViewAsType(source, R.id.streetEdittxt, "field 'streetField'", TextInputEditText.class);
    target.siteareaField = Utils.findRequiredViewAsType(source, R.id.siteareaEdittxt, "field 'siteareaField'", TextInputEditText.class);
    // Length and breadth get their own inputs beside the site area field; this binder only wires
    // them and computes nothing from them.
    target.siteareaLengthField = Utils.findRequiredViewAsType(source, R.id.siteareaLengthEdittxt, "field 'siteareaLengthField'", TextInputEditText.class);
    target.siteareaBreadthField = Utils.findRequiredViewAsType(source, R.id.siteareaBreadthEdittxt, "field 'siteareaBreadthField'", TextInputEditText.class);
    target.landSurveyNumberField = Utils.findRequiredViewAsType(source, R.id.landSurveyNumber, "field 'landSurveyNumberField'", AutoCompleteTextView.class);
    target.landRecordTypeField = Utils.findRequiredViewAsType(source, R.id.landRecordType, "field 'landRecordTypeField'", AutoCompleteTextView.class);
    // legalIssue is a RadioGroup; getCheckedRadioButtonId on it returns -1 while no button is
    // checked.
    target.legalIssue = Utils.findRequiredViewAsType(source, R.id.radioLegalIssue, "field 'legalIssue'", RadioGroup.class);
    target.contentHouse = Utils.findRequiredViewAsType(source, R.id.contentHouse, "field 'contentHouse'", LinearLayout.class);
    // The field removeBlock binds the view with id removeView, so the field name and the id name
    // differ.
    target.removeBlock = Utils.findRequiredViewAsType(source, R.id.removeView, "field 'removeBlock'", Button.class);
    target.privateTapSpinner = Utils.findRequiredViewAsType(source, R.id.privatetapSpinner, "field 'privateTapSpinner'", AutoCompleteTextView.class);
    target.ihhlSpinner = Utils.findRequiredViewAsType(source, R.id.ihhlSpinner, "field 'ihhlSpinner'", AutoCompleteTextView.class);
    target.locationEnableWidget = Utils.findRequiredViewAsType(source, R.id.location_enable_widget, "field 'locationEnableWidget'", LinearLayout.class);
    target.gpsEnableText = Utils.findRequiredViewAsType(source, R.id.gps_enable_text, "field 'gpsEnableText'", TextView.class);
    target.soakpitsSpinner = Utils.findRequiredViewAsType(source, R.id.soakpitsSpinner, "field 'soakpitsSpinner'", AutoCompleteTextView.class);
    target.treeSpinner = Utils.findRequiredViewAsType(source, R.id.treeSpinner, "field 'treeSpinner'", AutoCompleteTextView.class);
    // Longitude is bound before latitude here and in unbind; the order has no effect because each
    // lookup is independent.
    target.longitudeField = Utils.findRequiredViewAsType(source, R.id.longitudeEdittxt, "field 'longitudeField'", TextInputEditText.class);
    target.latitudeField = Utils.findRequiredViewAsType(source, R.id.latitudeEdittxt, "field 'latitudeField'", TextInputEditText.class);
    // From here the TextInputLayout fields are looked up by their own ids, distinct from the
    // edit-text ids above, so changing one resource affects only its own line.
    target.doorNumberWidget = Utils.findRequiredViewAsType(source, R.id.house_door_number_widget, "field 'doorNumberWidget'", TextInputLayout.class);
    target.streetNameWidget = Utils.findRequiredViewAsType(source, R.id.house_street_name_widget, "field 'streetNameWidget'", TextInputLayout.class);
    target.wardNumberWidget = Utils.findRequiredViewAsType(source, R.id.house_ward_number_widget, "field 'wardNumberWidget'", TextInputLayout.class);
    target.houseCategoryWidget = Utils.findRequiredViewAsType(source, R.id.house_category_type_widget, "field 'houseCategoryWidget'", TextInputLayout.class);
    target.houseSubCategoryWidget = Utils.findRequiredViewAsType(source, R.id.house_sub_category_widget, "field 'houseSubCategoryWidget'", TextInputLayout.class);
    target.siteLengthWidget = Utils.findRequiredViewAsType(source, R.id.house_site_length_widget, "field 'siteLengthWidget'", TextInputLayout.class);
    target.siteBreadthWidget = Utils.findRequiredViewAsType(source, R.id.house_site_breadth_widget, "field 'siteBreadthWidget'", TextInputLayout.class);
    // landMeasurementValueWidget is bound before landMeasurementValue, the reverse of most pairs
    // here; no lookup depends on another, so this order is harmless.
    target.landMeasurementValueWidget = Utils.findRequiredViewAsType(source, R.id.land_measurement_value_widget, "field 'landMeasurementValueWidget'", TextInputLayout.class);
    target.landMeasurementValue = Utils.findRequiredViewAsType(source, R.id.landMeasurementValueEdittxt, "field 'landMeasurementValue'", TextInputEditText.class);
    // siteAraeaWidget keeps that spelling; the activity field must carry the same name for this
    // assignment to compile.
    target.siteAraeaWidget = Utils.findRequiredViewAsType(source, R.id.house_site_area_widget, "field 'siteAraeaWidget'", TextInputLayout.class);
    target.landSurveyNumberWidget = Utils.findRequiredViewAsType(source, R.id.house_land_survey_number_widget, "field 'landSurveyNumberWidget'", TextInputLayout.class);
    target.landRecordTypeWidget = Utils.findRequiredViewAsType(source, R.id.house_land_record_type, "field 'landRecordTypeWidget'", TextInputLayout.class);
    // legalIssueWidget is a LinearLayout, not a TextInputLayout, so TextInputLayout calls such as
    // setError are not available on it.
    target.legalIssueWidget = Utils.findRequiredViewAsType(source, R.id.house_legal_issue_widget, "field 'legalIssueWidget'", LinearLayout.class);
    target.privateTapWidget = Utils.findRequiredViewAsType(source, R.id.house_private_tap_widget, "field 'privateTapWidget'", TextInputLayout.class);
    target.toiletCountWidget = Utils.findRequiredViewAsType(source, R.id.house_toilet_count_widget, "field 'toiletCountWidget'", TextInputLayout.class);
    target.soakPitsCountWidget = Utils.findRequiredViewAsType(source, R.id.house_soak_pits_widget, "field 'soakPitsCountWidget'", TextInputLayout.class);
    target.treesCountWidget = Utils.findRequiredViewAsType(source, R.id.house_trees_count_widget, "field 'treesCountWidget'", TextInputLayout.class);
    target.drinageTypeWidget = Utils.findRequiredViewAsType(source, R.id.house_drainage_type_widget, "field 'drinageTypeWidget'", TextInputLayout.class);
    target.roadTypeWidget = Utils.findRequiredViewAsType(source, R.id.house_road_type_widget, "field 'roadTypeWidget'", TextInputLayout.class);
    target.latitudeWidget = Utils.findRequiredViewAsType(source, R.id.house_latitude_widget, "field 'latitudeWidget'", TextInputLayout.class);
    target.longitudeWidget = Utils.findRequiredViewAsType(source, R.id.house_longitude_widget, "field 'longitudeWidget'", TextInputLayout.class);
    // The drainage and road AutoCompleteTextViews are bound after their layout fields
    // drinageTypeWidget and roadTypeWidget.
    target.drainageSpinner = Utils.findRequiredViewAsType(source, R.id.drainageSpinner, "field 'drainageSpinner'", AutoCompleteTextView.class);
    target.roadSpinner = Utils.findRequiredViewAsType(source, R.id.roadSpinner, "field 'roadSpinner'", AutoCompleteTextView.class);
    target.landMeasurementTypeSpinner = Utils.findRequiredViewAsType(source, R.id.landMeasurementTypeSpinner, "field 'landMeasurementTypeSpinner'", AutoCompleteTextView.class);
    target.landMeasurementTypeWidget = Utils.findRequiredViewAsType(source, R.id.landMeasurementTypeWidget, "field 'landMeasurementTypeWidget'", TextInputLayout.class);
    // The house-or-apartment choice and the apartment and community name inputs are each bound
    // together with a matching TextInputLayout field.
    target.houseOrApartmentSpinner = Utils.findRequiredViewAsType(source, R.id.houseOrApartmentSpinner, "field 'houseOrApartmentSpinner'", AutoCompleteTextView.class);
    target.houseOrApartmentWidget = Utils.findRequiredViewAsType(source, R.id.house_or_apartment_widget, "field 'houseOrApartmentWidget'", TextInputLayout.class);
    target.apartmentName = Utils.findRequiredViewAsType(source, R.id.apartmentNameEdittxt, "field 'apartmentName'", TextInputEditText.class);
    target.apartmentNameWidget = Utils.findRequiredViewAsType(source, R.id.apartment_name_widget, "field 'apartmentNameWidget'", TextInputLayout.class);
    target.communityName = Utils.findRequiredViewAsType(source, R.id.communityNameEdittxt, "field 'communityName'", TextInputEditText.class);
    target.communityNameWidget = Utils.findRequiredViewAsType(source, R.id.community_name_widget, "field 'communityNameWidget'", TextInputLayout.class);
    // This is the last lookup; reaching its assignment means all 55 views were found with the
    // right types.
    target.houseNextBtn = Utils.findRequiredViewAsType(source, R.id.houseNextBtn, "field 'houseNextBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseFormActivity target = this.target;
    // A second call sees null and throws, so double unbinding surfaces immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the activity reachable for the resets below after the member is
    // cleared.
    this.target = null;

    // Nulls every field assigned in the constructor, in the same order, so the activity holds no
    // view after unbinding; later use of these fields in the activity gets a NullPointerException.
    target.captureImage = null;
    target.houseImage = null;
    target.wardNumberSpinner = null;
    target.houseCategoryField = null;
    target.houseSubCategory = null;
    target.doorNoField = null;
    target.streetField = null;
    target.siteareaField = null;
    target.siteareaLengthField = null;
    target.siteareaBreadthField = null;
    target.landSurveyNumberField = null;
    target.landRecordTypeField = null;
    target.legalIssue = null;
    target.contentHouse = null;
    target.removeBlock = null;
    target.privateTapSpinner = null;
    target.ihhlSpinner = null;
    target.locationEnableWidget = null;
    target.gpsEnableText = null;
    target.soakpitsSpinner = null;
    target.treeSpinner = null;
    target.longitudeField = null;
    target.latitudeField = null;
    target.doorNumberWidget = null;
    target.streetNameWidget = null;
    target.wardNumberWidget = null;
    target.houseCategoryWidget = null;
    target.houseSubCategoryWidget = null;
    target.siteLengthWidget = null;
    target.siteBreadthWidget = null;
    target.landMeasurementValueWidget = null;
    target.landMeasurementValue = null;
    target.siteAraeaWidget = null;
    target.landSurveyNumberWidget = null;
    target.landRecordTypeWidget = null;
    target.legalIssueWidget = null;
    target.privateTapWidget = null;
    target.toiletCountWidget = null;
    target.soakPitsCountWidget = null;
    target.treesCountWidget = null;
    target.drinageTypeWidget = null;
    target.roadTypeWidget = null;
    target.latitudeWidget = null;
    target.longitudeWidget = null;
    target.drainageSpinner = null;
    target.roadSpinner = null;
    target.landMeasurementTypeSpinner = null;
    target.landMeasurementTypeWidget = null;
    target.houseOrApartmentSpinner = null;
    target.houseOrApartmentWidget = null;
    target.apartmentName = null;
    target.apartmentNameWidget = null;
    target.communityName = null;
    target.communityNameWidget = null;
    target.houseNextBtn = null;
  }
}
