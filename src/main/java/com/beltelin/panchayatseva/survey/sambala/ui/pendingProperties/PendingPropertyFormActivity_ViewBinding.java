/*
 * Binds the pending property form's views onto fields of PendingPropertyFormActivity and clears
 * them again. The widgets are the image capture button and preview, GPS status widgets,
 * dropdown-style inputs for auction, property, ward, house, land, goods, advertisement and trade
 * types, text inputs for name, address, door number and coordinates, a legal issue radio group and
 * the next button. The constructor resolves every view by id under one root view. unbind nulls the
 * same fields in the same order and refuses a second call.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.pendingProperties;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.beltelin.panchayatseva.survey.sambala.R;

public class PendingPropertyFormActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind; null marks the bindings as cleared.
   */
  private PendingPropertyFormActivity target;

  /**
   * Takes the decor view as root, so setContentView must have run on the activity before this
   * binding is created.
   */
  public PendingPropertyFormActivity_ViewBinding(PendingPropertyFormActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PendingPropertyFormActivity_ViewBinding(PendingPropertyFormActivity target, View source) {
    this.target = target;

    // Every lookup is required: an absent id or a view of a different class throws
    // IllegalStateException with the quoted field name. A layout that leaves out any of these
    // views fails at bind time.
    target.captureImage = Utils.findRequiredViewAsType(source, R.id.capture_image, "field 'captureImage'", FloatingActionButton.class);
    // The preview is cast to the imported CircularImageView class, so the layout must use that
    // view type for this id.
    target.houseImage = Utils.findRequiredViewAsType(source, R.id.pending_prop_image, "field 'houseImage'", CircularImageView.class);
    target.locationEnableWidget = Utils.findRequiredViewAsType(source, R.id.location_enable_widget, "field 'locationEnableWidget'", LinearLayout.class);
    target.gpsEnableText = Utils.findRequiredViewAsType(source, R.id.gps_enable_text, "field 'gpsEnableText'", TextView.class);
    target.nameLabelLayout = Utils.findRequiredViewAsType(source, R.id.name_text_layout, "field 'nameLabelLayout'", TextInputLayout.class);
    // Every field whose id names a spinner is bound as AutoCompleteTextView, not Spinner, so the
    // activity has to read and set its choices through the text view API.
    target.pendingAuctionType = Utils.findRequiredViewAsType(source, R.id.pending_auction_type, "field 'pendingAuctionType'", AutoCompleteTextView.class);
    target.propertyType = Utils.findRequiredViewAsType(source, R.id.property_type_spinner, "field 'propertyType'", AutoCompleteTextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name_input_text, "field 'name'", TextInputEditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address_input_text, "field 'address'", TextInputEditText.class);
    target.wardNumberSpinner = Utils.findRequiredViewAsType(source, R.id.wardNumberSpinner, "field 'wardNumberSpinner'", AutoCompleteTextView.class);
    // Coordinates are bound as text inputs, so the activity receives latitude and longitude as
    // text and must convert them itself.
    target.latitude = Utils.findRequiredViewAsType(source, R.id.pending_prop_latitude, "field 'latitude'", TextInputEditText.class);
    target.longitude = Utils.findRequiredViewAsType(source, R.id.pending_prop_longitude, "field 'longitude'", TextInputEditText.class);
    target.housePendingWidget = Utils.findRequiredViewAsType(source, R.id.house_pending_widget, "field 'housePendingWidget'", LinearLayout.class);
    target.houseCategory = Utils.findRequiredViewAsType(source, R.id.houseCategorySpinner, "field 'houseCategory'", AutoCompleteTextView.class);
    target.houseSubCategory = Utils.findRequiredViewAsType(source, R.id.houseSubCategorySpinner, "field 'houseSubCategory'", AutoCompleteTextView.class);
    target.landSurveyNumber = Utils.findRequiredViewAsType(source, R.id.pendingLandSurveyNumber, "field 'landSurveyNumber'", AutoCompleteTextView.class);
    target.landRecordType = Utils.findRequiredViewAsType(source, R.id.pendingLandRecordType, "field 'landRecordType'", AutoCompleteTextView.class);
    // The legal issue choice is a RadioGroup, and its container is bound separately as
    // legalIssueWidget, a LinearLayout.
    target.legalIssue = Utils.findRequiredViewAsType(source, R.id.radioLegalIssue, "field 'legalIssue'", RadioGroup.class);
    target.doorNumber = Utils.findRequiredViewAsType(source, R.id.door_number_input_text, "field 'doorNumber'", TextInputEditText.class);
    // Many inputs have their TextInputLayout wrapper bound as a separate field, for example
    // doorNumber with doorNumberLayout, so the wrapper and the text inside it are reached through
    // different fields.
    target.wardNumberWidget = Utils.findRequiredViewAsType(source, R.id.house_ward_number_widget, "field 'wardNumberWidget'", TextInputLayout.class);
    target.pendingGoodsType = Utils.findRequiredViewAsType(source, R.id.pendingGoodstypeSpinner, "field 'pendingGoodsType'", AutoCompleteTextView.class);
    target.pendingAdvCategoryType = Utils.findRequiredViewAsType(source, R.id.pendingAdvCategorySpinner, "field 'pendingAdvCategoryType'", AutoCompleteTextView.class);
    target.pendingTradeLicenseType = Utils.findRequiredViewAsType(source, R.id.pendingTradetypeSpinner, "field 'pendingTradeLicenseType'", AutoCompleteTextView.class);
    target.propertyTypeWidget = Utils.findRequiredViewAsType(source, R.id.property_type_widget, "field 'propertyTypeWidget'", TextInputLayout.class);
    target.doorNumberLayout = Utils.findRequiredViewAsType(source, R.id.door_number_layout, "field 'doorNumberLayout'", TextInputLayout.class);
    target.addressWidget = Utils.findRequiredViewAsType(source, R.id.address_widget, "field 'addressWidget'", TextInputLayout.class);
    target.latitudeWidget = Utils.findRequiredViewAsType(source, R.id.latitude_widget, "field 'latitudeWidget'", TextInputLayout.class);
    target.longitudeWidget = Utils.findRequiredViewAsType(source, R.id.longitude_widget, "field 'longitudeWidget'", TextInputLayout.class);
    // The ids pending__house_category_widget and pending_house_sub_category__widget contain
    // doubled underscores; a layout that spells them differently makes these lookups throw.
    target.houseCategoryWidget = Utils.findRequiredViewAsType(source, R.id.pending__house_category_widget, "field 'houseCategoryWidget'", TextInputLayout.class);
    target.auctionTypeWidget = Utils.findRequiredViewAsType(source, R.id.pending_auction_type_widget, "field 'auctionTypeWidget'", TextInputLayout.class);
    target.houseSubCategoryLayout = Utils.findRequiredViewAsType(source, R.id.pending_house_sub_category__widget, "field 'houseSubCategoryLayout'", TextInputLayout.class);
    target.landSurveyNumberWidget = Utils.findRequiredViewAsType(source, R.id.pending_land_survey_number_widget, "field 'landSurveyNumberWidget'", TextInputLayout.class);
    target.landRecordTypeWidget = Utils.findRequiredViewAsType(source, R.id.pending_land_record_type_widget, "field 'landRecordTypeWidget'", TextInputLayout.class);
    target.legalIssueWidget = Utils.findRequiredViewAsType(source, R.id.pending_legal_issue_widget, "field 'legalIssueWidget'", LinearLayout.class);
    target.pendingFormMainLayout = Utils.findRequiredViewAsType(source, R.id.pending_prop_form_main_layout, "field 'pendingFormMainLayout'", LinearLayout.class);
    // The vacant land category and sub-category follow the same pattern: an AutoCompleteTextView
    // input plus its own TextInputLayout wrapper.
    target.vacantLandCategorySpinner = Utils.findRequiredViewAsType(source, R.id.vacant_land_category_type_spinner, "field 'vacantLandCategorySpinner'", AutoCompleteTextView.class);
    target.vacantLandSubCategorySpinner = Utils.findRequiredViewAsType(source, R.id.vacant_land_sub_category_spinner, "field 'vacantLandSubCategorySpinner'", AutoCompleteTextView.class);
    target.vacantLandCategoryLayout = Utils.findRequiredViewAsType(source, R.id.vacant_land_category_type_Layout, "field 'vacantLandCategoryLayout'", TextInputLayout.class);
    target.vacantLandSubCategoryLayout = Utils.findRequiredViewAsType(source, R.id.vacant_land_sub_category_layout, "field 'vacantLandSubCategoryLayout'", TextInputLayout.class);
    target.houseOrApartmentSpinner = Utils.findRequiredViewAsType(source, R.id.houseOrApartmentSpinner, "field 'houseOrApartmentSpinner'", AutoCompleteTextView.class);
    target.houseOrApartmentWidget = Utils.findRequiredViewAsType(source, R.id.house_or_apartment_widget, "field 'houseOrApartmentWidget'", TextInputLayout.class);
    // The apartment and community names are free-text inputs, each with its own wrapper field.
    target.apartmentName = Utils.findRequiredViewAsType(source, R.id.apartmentNameEdittxt, "field 'apartmentName'", TextInputEditText.class);
    target.apartmentNameWidget = Utils.findRequiredViewAsType(source, R.id.apartment_name_widget, "field 'apartmentNameWidget'", TextInputLayout.class);
    target.communityName = Utils.findRequiredViewAsType(source, R.id.communityNameEdittxt, "field 'communityName'", TextInputEditText.class);
    target.communityNameWidget = Utils.findRequiredViewAsType(source, R.id.community_name_widget, "field 'communityNameWidget'", TextInputLayout.class);
    target.pendingGoodsTypeWidget = Utils.findRequiredViewAsType(source, R.id.pending_kol_goods_type_widget, "field 'pendingGoodsTypeWidget'", TextInputLayout.class);
    target.pendingAdvCategoryTypeWidget = Utils.findRequiredViewAsType(source, R.id.pending_adv_category_spinner_widget, "field 'pendingAdvCategoryTypeWidget'", TextInputLayout.class);
    target.pendingTradeCategoryWidget = Utils.findRequiredViewAsType(source, R.id.pending_trade_type_widget, "field 'pendingTradeCategoryWidget'", TextInputLayout.class);
    // The last field bound; unbind clears it last as well, keeping both lists in the same order
    // for comparison.
    target.pendingNextBtn = Utils.findRequiredViewAsType(source, R.id.pendingNextBtn, "field 'pendingNextBtn'", Button.class);
  }

  @Override
  public void unbind() {
    PendingPropertyFormActivity target = this.target;
    // A repeat call throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is reset to null so the activity no longer refers to the form's views; code
    // reading these fields after unbind sees null.
    target.captureImage = null;
    target.houseImage = null;
    target.locationEnableWidget = null;
    target.gpsEnableText = null;
    target.nameLabelLayout = null;
    target.pendingAuctionType = null;
    target.propertyType = null;
    target.name = null;
    target.address = null;
    target.wardNumberSpinner = null;
    target.latitude = null;
    target.longitude = null;
    target.housePendingWidget = null;
    target.houseCategory = null;
    target.houseSubCategory = null;
    target.landSurveyNumber = null;
    target.landRecordType = null;
    target.legalIssue = null;
    target.doorNumber = null;
    target.wardNumberWidget = null;
    target.pendingGoodsType = null;
    target.pendingAdvCategoryType = null;
    target.pendingTradeLicenseType = null;
    target.propertyTypeWidget = null;
    target.doorNumberLayout = null;
    target.addressWidget = null;
    target.latitudeWidget = null;
    target.longitudeWidget = null;
    target.houseCategoryWidget = null;
    target.auctionTypeWidget = null;
    target.houseSubCategoryLayout = null;
    target.landSurveyNumberWidget = null;
    target.landRecordTypeWidget = null;
    target.legalIssueWidget = null;
    target.pendingFormMainLayout = null;
    target.vacantLandCategorySpinner = null;
    target.vacantLandSubCategorySpinner = null;
    target.vacantLandCategoryLayout = null;
    target.vacantLandSubCategoryLayout = null;
    target.houseOrApartmentSpinner = null;
    target.houseOrApartmentWidget = null;
    target.apartmentName = null;
    target.apartmentNameWidget = null;
    target.communityName = null;
    target.communityNameWidget = null;
    target.pendingGoodsTypeWidget = null;
    target.pendingAdvCategoryTypeWidget = null;
    target.pendingTradeCategoryWidget = null;
    target.pendingNextBtn = null;
  }
}
