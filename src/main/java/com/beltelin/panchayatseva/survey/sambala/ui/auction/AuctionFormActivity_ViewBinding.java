/*
 * Looks up each form view of an AuctionFormActivity by resource id under a given root view, stores
 * it in the matching activity field, and clears those fields again when unbound. The one-argument
 * constructor takes the activity's window decor view as the root and passes it to the two-argument
 * constructor, which does every lookup in a single pass. After construction the activity reads and
 * changes the views through its own fields. The binding holds the activity in target until unbind
 * runs, which must happen at most once and leaves every bound field null, so the activity must not
 * touch these views afterwards.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.auction;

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

/**
 * Implements Unbinder so a caller can keep just this object and release all views later without
 * knowing which fields were bound.
 */
public class AuctionFormActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind and null afterwards; unbind checks this to detect a
   * second call.
   */
  private AuctionFormActivity target;

  /**
   * The decor view is the root of the activity's whole window, so the content layout must already
   * be set on the activity, or the required lookups below fail.
   */
  public AuctionFormActivity_ViewBinding(AuctionFormActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source may be any view whose subtree contains all these ids, and every lookup searches below
   * it. findRequiredViewAsType throws when an id is missing or the found view is not of the
   * requested class, so a layout that lacks any of these ids fails here at construction rather
   * than later through a null field.
   */
  public AuctionFormActivity_ViewBinding(AuctionFormActivity target, View source) {
    this.target = target;

    // The quoted text is used only in the error message, so renaming a field without also editing
    // this text makes a lookup failure name the old field.
    target.aAdharNumField = Utils.findRequiredViewAsType(source, R.id.aAdharEdittxt, "field 'aAdharNumField'", TextInputEditText.class);
    target.ownerNameField = Utils.findRequiredViewAsType(source, R.id.nameEdittxt, "field 'ownerNameField'", TextInputEditText.class);
    target.ownerSurNameField = Utils.findRequiredViewAsType(source, R.id.surnameEdittxt, "field 'ownerSurNameField'", TextInputEditText.class);
    target.fatherOrSpouseField = Utils.findRequiredViewAsType(source, R.id.fatherNameEdittxt, "field 'fatherOrSpouseField'", TextInputEditText.class);
    target.mobileNumberField = Utils.findRequiredViewAsType(source, R.id.numberEdittxt, "field 'mobileNumberField'", TextInputEditText.class);
    // genderGroup is the RadioGroup itself, genderWidget below is a LinearLayout around it, and
    // genderErrorMsg is a separate TextView, because a RadioGroup has no TextInputLayout to show
    // an error in.
    target.genderGroup = Utils.findRequiredViewAsType(source, R.id.radioGender, "field 'genderGroup'", RadioGroup.class);
    target.dateOfBirth = Utils.findRequiredViewAsType(source, R.id.dobEdittxt, "field 'dateOfBirth'", TextInputEditText.class);
    target.emailField = Utils.findRequiredViewAsType(source, R.id.emailEdittxt, "field 'emailField'", TextInputEditText.class);
    // marriedStatusSpinner, aucInstallments and auctionType are bound as AutoCompleteTextView, not
    // as Spinner, so their layout views must be of that class or construction throws.
    target.marriedStatusSpinner = Utils.findRequiredViewAsType(source, R.id.marriedStatusSpinner, "field 'marriedStatusSpinner'", AutoCompleteTextView.class);
    target.taxStartDate = Utils.findRequiredViewAsType(source, R.id.tax_start_date_edittxt, "field 'taxStartDate'", TextInputEditText.class);
    target.marriedStatusLayout = Utils.findRequiredViewAsType(source, R.id.marriedStatusLayout, "field 'marriedStatusLayout'", TextInputLayout.class);
    target.taxEndDate = Utils.findRequiredViewAsType(source, R.id.tax_end_date_edittxt, "field 'taxEndDate'", TextInputEditText.class);
    target.locationEnableWidget = Utils.findRequiredViewAsType(source, R.id.location_enable_widget, "field 'locationEnableWidget'", LinearLayout.class);
    target.gpsEnableText = Utils.findRequiredViewAsType(source, R.id.gps_enable_text, "field 'gpsEnableText'", TextView.class);
    // The five installment edit fields and their five TextInputLayout wrappers are bound one by
    // one, with installmentBlockWidget as their container, so each field, each wrapper and the
    // whole block can be reached separately.
    target.auctionInstallmentOne = Utils.findRequiredViewAsType(source, R.id.auction_installment_one_field, "field 'auctionInstallmentOne'", TextInputEditText.class);
    target.aucItemName = Utils.findRequiredViewAsType(source, R.id.auctionItemnameEdittxt, "field 'aucItemName'", TextInputEditText.class);
    target.aucAddr = Utils.findRequiredViewAsType(source, R.id.auctionAddressEdittxt, "field 'aucAddr'", TextInputEditText.class);
    target.aucStartTime = Utils.findRequiredViewAsType(source, R.id.startTimeEditTxt, "field 'aucStartTime'", TextInputEditText.class);
    target.aucStartBid = Utils.findRequiredViewAsType(source, R.id.startBidEditTxt, "field 'aucStartBid'", TextInputEditText.class);
    target.aucEndBid = Utils.findRequiredViewAsType(source, R.id.endBidEditTxt, "field 'aucEndBid'", TextInputEditText.class);
    target.aucDeposite = Utils.findRequiredViewAsType(source, R.id.depositEdittxt, "field 'aucDeposite'", TextInputEditText.class);
    target.aucInstallments = Utils.findRequiredViewAsType(source, R.id.installmentsSpinner, "field 'aucInstallments'", AutoCompleteTextView.class);
    target.auctionInstallmentTwo = Utils.findRequiredViewAsType(source, R.id.auction_installment_two_field, "field 'auctionInstallmentTwo'", TextInputEditText.class);
    target.auctionInstallmentThree = Utils.findRequiredViewAsType(source, R.id.auction_installment_three_field, "field 'auctionInstallmentThree'", TextInputEditText.class);
    target.auctionInstallmentFour = Utils.findRequiredViewAsType(source, R.id.auction_installment_four_field, "field 'auctionInstallmentFour'", TextInputEditText.class);
    target.auctionInstallmentFive = Utils.findRequiredViewAsType(source, R.id.auction_installment_five_field, "field 'auctionInstallmentFive'", TextInputEditText.class);
    target.installmentBlockWidget = Utils.findRequiredViewAsType(source, R.id.installments_block_widget, "field 'installmentBlockWidget'", LinearLayout.class);
    // Each wrapper here pairs with the installment edit field of the same number, for example
    // installment_2_widget with auctionInstallmentTwo.
    target.installment_1_widget = Utils.findRequiredViewAsType(source, R.id.installment_1_widget, "field 'installment_1_widget'", TextInputLayout.class);
    target.installment_2_widget = Utils.findRequiredViewAsType(source, R.id.installment_2_widget, "field 'installment_2_widget'", TextInputLayout.class);
    target.installment_3_widget = Utils.findRequiredViewAsType(source, R.id.installment_3_widget, "field 'installment_3_widget'", TextInputLayout.class);
    target.installment_4_widget = Utils.findRequiredViewAsType(source, R.id.installment_4_widget, "field 'installment_4_widget'", TextInputLayout.class);
    target.installment_5_widget = Utils.findRequiredViewAsType(source, R.id.installment_5_widget, "field 'installment_5_widget'", TextInputLayout.class);
    // Longitude and latitude are plain TextInputEditText fields; they sit next to
    // locationEnableWidget and gpsEnableText bound above.
    target.longitudeField = Utils.findRequiredViewAsType(source, R.id.longitudeEdittxt, "field 'longitudeField'", TextInputEditText.class);
    target.latitudeField = Utils.findRequiredViewAsType(source, R.id.latitudeEdittxt, "field 'latitudeField'", TextInputEditText.class);
    // captureImage must be a FloatingActionButton and auctionImage a CircularImageView in the
    // layout; a plain ImageView under auction_image would fail the type check.
    target.captureImage = Utils.findRequiredViewAsType(source, R.id.capture_image, "field 'captureImage'", FloatingActionButton.class);
    target.auctionImage = Utils.findRequiredViewAsType(source, R.id.auction_image, "field 'auctionImage'", CircularImageView.class);
    target.auctionType = Utils.findRequiredViewAsType(source, R.id.auction_type, "field 'auctionType'", AutoCompleteTextView.class);
    target.auctionMainLayout = Utils.findRequiredViewAsType(source, R.id.auction_main_layout, "field 'auctionMainLayout'", LinearLayout.class);
    target.auctionNameWidget = Utils.findRequiredViewAsType(source, R.id.auction_name_widget, "field 'auctionNameWidget'", TextInputLayout.class);
    target.auctionTypeWidget = Utils.findRequiredViewAsType(source, R.id.auction_type_widget, "field 'auctionTypeWidget'", TextInputLayout.class);
    // streerNameWidget is the field name as declared in the activity and must match it exactly,
    // even though its id is auction_street_name_widget.
    target.streerNameWidget = Utils.findRequiredViewAsType(source, R.id.auction_street_name_widget, "field 'streerNameWidget'", TextInputLayout.class);
    target.auctionStartBidWidget = Utils.findRequiredViewAsType(source, R.id.auction_start_bid_widget, "field 'auctionStartBidWidget'", TextInputLayout.class);
    target.auctionDepositAmountWidget = Utils.findRequiredViewAsType(source, R.id.auction_deposit_amount_widget, "field 'auctionDepositAmountWidget'", TextInputLayout.class);
    target.numberOfInstallmentWidget = Utils.findRequiredViewAsType(source, R.id.auction_number_of_installments_widget, "field 'numberOfInstallmentWidget'", TextInputLayout.class);
    target.latitudeWidget = Utils.findRequiredViewAsType(source, R.id.auction_latitude_widget, "field 'latitudeWidget'", TextInputLayout.class);
    target.longitudeWidget = Utils.findRequiredViewAsType(source, R.id.auction_longitude_widget, "field 'longitudeWidget'", TextInputLayout.class);
    target.aaharWidget = Utils.findRequiredViewAsType(source, R.id.aadhar_widget, "field 'aaharWidget'", TextInputLayout.class);
    target.nameWidget = Utils.findRequiredViewAsType(source, R.id.name_widget, "field 'nameWidget'", TextInputLayout.class);
    target.surNameWidget = Utils.findRequiredViewAsType(source, R.id.surname_widget, "field 'surNameWidget'", TextInputLayout.class);
    target.fatherOrSpouseWidget = Utils.findRequiredViewAsType(source, R.id.father_or_spouse_widget, "field 'fatherOrSpouseWidget'", TextInputLayout.class);
    target.mobileNumberWidget = Utils.findRequiredViewAsType(source, R.id.mobile_number_widget, "field 'mobileNumberWidget'", TextInputLayout.class);
    // genderWidget is a LinearLayout, unlike the other wrappers, so TextInputLayout methods such
    // as setError are not available through it.
    target.genderWidget = Utils.findRequiredViewAsType(source, R.id.gender_widget, "field 'genderWidget'", LinearLayout.class);
    target.dobWidget = Utils.findRequiredViewAsType(source, R.id.dob_widget, "field 'dobWidget'", TextInputLayout.class);
    target.endBidWidget = Utils.findRequiredViewAsType(source, R.id.auction_end_bid_widget, "field 'endBidWidget'", TextInputLayout.class);
    target.auctionDateWidget = Utils.findRequiredViewAsType(source, R.id.auction_auction_date_widget, "field 'auctionDateWidget'", TextInputLayout.class);
    target.taxStartDateWidget = Utils.findRequiredViewAsType(source, R.id.auction_tax_start_date_widget, "field 'taxStartDateWidget'", TextInputLayout.class);
    target.taxEndDateWidget = Utils.findRequiredViewAsType(source, R.id.auction_tax_end_date_widget, "field 'taxEndDateWidget'", TextInputLayout.class);
    // addOtherOwnerBtn is bound as a LinearLayout, not a Button, so the layout may use any
    // LinearLayout under this id.
    target.addOtherOwnerBtn = Utils.findRequiredViewAsType(source, R.id.addOtherOwnerBtn, "field 'addOtherOwnerBtn'", LinearLayout.class);
    // The field name differs from its id: parentLinearLayout comes from ownerDetailsWidget, so
    // search for the id when changing the layout.
    target.parentLinearLayout = Utils.findRequiredViewAsType(source, R.id.ownerDetailsWidget, "field 'parentLinearLayout'", LinearLayout.class);
    target.llScanQRLayout = Utils.findRequiredViewAsType(source, R.id.ll_scan_qr_wrapper, "field 'llScanQRLayout'", LinearLayout.class);
    target.auctionNextBtn = Utils.findRequiredViewAsType(source, R.id.auctionNextBtn, "field 'auctionNextBtn'", Button.class);
    target.genderErrorMsg = Utils.findRequiredViewAsType(source, R.id.genderErrorMsg, "field 'genderErrorMsg'", TextView.class);
  }

  /**
   * Detaches from the activity first and then nulls every view field set by the constructor. A
   * second call finds target null and throws IllegalStateException instead of silently doing
   * nothing.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the view fields, which marks the
    // binding as used even if a later step fails.
    AuctionFormActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must match the constructor's list; a field added there but not here keeps its view
    // after unbind.
    target.aAdharNumField = null;
    target.ownerNameField = null;
    target.ownerSurNameField = null;
    target.fatherOrSpouseField = null;
    target.mobileNumberField = null;
    target.genderGroup = null;
    target.dateOfBirth = null;
    target.emailField = null;
    target.marriedStatusSpinner = null;
    target.taxStartDate = null;
    target.marriedStatusLayout = null;
    target.taxEndDate = null;
    target.locationEnableWidget = null;
    target.gpsEnableText = null;
    target.auctionInstallmentOne = null;
    target.aucItemName = null;
    target.aucAddr = null;
    target.aucStartTime = null;
    target.aucStartBid = null;
    target.aucEndBid = null;
    target.aucDeposite = null;
    target.aucInstallments = null;
    target.auctionInstallmentTwo = null;
    target.auctionInstallmentThree = null;
    target.auctionInstallmentFour = null;
    target.auctionInstallmentFive = null;
    target.installmentBlockWidget = null;
    target.installment_1_widget = null;
    target.installment_2_widget = null;
    target.installment_3_widget = null;
    target.installment_4_widget = null;
    target.installment_5_widget = null;
    target.longitudeField = null;
    target.latitudeField = null;
    target.captureImage = null;
    target.auctionImage = null;
    target.auctionType = null;
    target.auctionMainLayout = null;
    target.auctionNameWidget = null;
    target.auctionTypeWidget = null;
    target.streerNameWidget = null;
    target.auctionStartBidWidget = null;
    target.auctionDepositAmountWidget = null;
    target.numberOfInstallmentWidget = null;
    target.latitudeWidget = null;
    target.longitudeWidget = null;
    target.aaharWidget = null;
    target.nameWidget = null;
    target.surNameWidget = null;
    target.fatherOrSpouseWidget = null;
    target.mobileNumberWidget = null;
    target.genderWidget = null;
    target.dobWidget = null;
    target.endBidWidget = null;
    target.auctionDateWidget = null;
    target.taxStartDateWidget = null;
    target.taxEndDateWidget = null;
    target.addOtherOwnerBtn = null;
    target.parentLinearLayout = null;
    target.llScanQRLayout = null;
    target.auctionNextBtn = null;
    target.genderErrorMsg = null;
  }
}
