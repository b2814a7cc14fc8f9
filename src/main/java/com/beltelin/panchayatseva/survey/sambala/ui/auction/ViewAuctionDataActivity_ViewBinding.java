/*
 * Looks up thirty views of the auction detail screen by resource id, stores them in fields of a
 * ViewAuctionDataActivity, and clears those same fields on request. The constructor does every
 * lookup at once. A missing id or a view of the wrong type therefore stops construction before the
 * screen code sees a partly filled set of fields. unbind releases the screen's view references and
 * works only once per binding object.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.auction;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltelin.panchayatseva.survey.sambala.R;

public class ViewAuctionDataActivity_ViewBinding implements Unbinder {
  /**
   * Screen whose fields are filled. unbind sets this to null, and that null is how a second unbind
   * call is detected.
   */
  private ViewAuctionDataActivity target;

  /**
   * Uses the window's decor view as the search root, so ids are looked up across the whole window.
   * The activity's content view must already be set when this runs, or every lookup fails.
   */
  public ViewAuctionDataActivity_ViewBinding(ViewAuctionDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source can be any root view that contains all the ids below. The target is stored first so
   * that unbind later clears the same object.
   */
  public ViewAuctionDataActivity_ViewBinding(ViewAuctionDataActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. If the id is
    // absent or the view has another type, it throws an exception whose message includes the
    // quoted field description, and the fields after it stay unset.
    target.auctionImage = Utils.findRequiredViewAsType(source, R.id.auctioncaptureimage, "field 'auctionImage'", ImageView.class);
    target.aucName = Utils.findRequiredViewAsType(source, R.id.auctionNameLabel, "field 'aucName'", TextView.class);
    target.aucType = Utils.findRequiredViewAsType(source, R.id.auctionTypeLabel, "field 'aucType'", TextView.class);
    target.aucAddr = Utils.findRequiredViewAsType(source, R.id.adressLabel, "field 'aucAddr'", TextView.class);
    target.aucStartBid = Utils.findRequiredViewAsType(source, R.id.auctionStartBidLabel, "field 'aucStartBid'", TextView.class);
    target.aucDeposite = Utils.findRequiredViewAsType(source, R.id.auctionDepositeAmtLabel, "field 'aucDeposite'", TextView.class);
    target.aucInstallment = Utils.findRequiredViewAsType(source, R.id.auctionNoOfInstallmentsLabel, "field 'aucInstallment'", TextView.class);
    // Installments one to five each get a value view here and a row layout below. All ten ids must
    // exist in the layout, whatever number of installments the screen later shows.
    target.auctionInstallmentOne = Utils.findRequiredViewAsType(source, R.id.auction_installment_one_value, "field 'auctionInstallmentOne'", TextView.class);
    target.auctionInstallmentTwo = Utils.findRequiredViewAsType(source, R.id.auction_installment_two_value, "field 'auctionInstallmentTwo'", TextView.class);
    target.auctionInstallmentThree = Utils.findRequiredViewAsType(source, R.id.auction_installment_three_value, "field 'auctionInstallmentThree'", TextView.class);
    target.auctionInstallmentFour = Utils.findRequiredViewAsType(source, R.id.auction_installment_four_value, "field 'auctionInstallmentFour'", TextView.class);
    target.auctionInstallmentFive = Utils.findRequiredViewAsType(source, R.id.auction_installment_five_value, "field 'auctionInstallmentFive'", TextView.class);
    // Field names here must match the screen class exactly. Renaming one means changing it there,
    // in this lookup and in unbind.
    target.auctionInstallmentOneLayout = Utils.findRequiredViewAsType(source, R.id.installment_1_layout, "field 'auctionInstallmentOneLayout'", LinearLayout.class);
    target.auctionInstallmentTwoLayou = Utils.findRequiredViewAsType(source, R.id.installment_2_layout, "field 'auctionInstallmentTwoLayou'", LinearLayout.class);
    target.auctionInstallmentThreeLayou = Utils.findRequiredViewAsType(source, R.id.installment_3_layout, "field 'auctionInstallmentThreeLayou'", LinearLayout.class);
    target.auctionInstallmentFourLayou = Utils.findRequiredViewAsType(source, R.id.installment_4_layout, "field 'auctionInstallmentFourLayou'", LinearLayout.class);
    target.auctionInstallmentFiveLayou = Utils.findRequiredViewAsType(source, R.id.installment_5_layout, "field 'auctionInstallmentFiveLayou'", LinearLayout.class);
    // Coordinates, bid, date and survey time labels are all TextViews. A layout that puts any
    // other kind of view under one of these ids makes the cast fail.
    target.aucLatitude = Utils.findRequiredViewAsType(source, R.id.auctionLatitudeLabel, "field 'aucLatitude'", TextView.class);
    target.aucLongitude = Utils.findRequiredViewAsType(source, R.id.auctionLongitudeLabel, "field 'aucLongitude'", TextView.class);
    target.aucEndBid = Utils.findRequiredViewAsType(source, R.id.auctionEndtBidLabel, "field 'aucEndBid'", TextView.class);
    target.aucStartDate = Utils.findRequiredViewAsType(source, R.id.actionStartDateLabel, "field 'aucStartDate'", TextView.class);
    target.auctionTaxStartDate = Utils.findRequiredViewAsType(source, R.id.action_tax_start_date_value, "field 'auctionTaxStartDate'", TextView.class);
    target.auctionTaxEndDate = Utils.findRequiredViewAsType(source, R.id.action_tax_end_date_value, "field 'auctionTaxEndDate'", TextView.class);
    target.surveyStartTime = Utils.findRequiredViewAsType(source, R.id.surveyStartTimeValue, "field 'surveyStartTime'", TextView.class);
    target.surveyEndTime = Utils.findRequiredViewAsType(source, R.id.surveyEndTimeValue, "field 'surveyEndTime'", TextView.class);
    // Container views come last. Their order has no effect, because each lookup is independent of
    // the others.
    target.viewAuctionLayout = Utils.findRequiredViewAsType(source, R.id.view_auction_main_layout, "field 'viewAuctionLayout'", LinearLayout.class);
    target.auctionPropResponseMsgCardView = Utils.findRequiredViewAsType(source, R.id.auctionPropResponseMsgCardView, "field 'auctionPropResponseMsgCardView'", CardView.class);
    target.responseErrorMsgWidget = Utils.findRequiredViewAsType(source, R.id.responseErrorMsgWidget, "field 'responseErrorMsgWidget'", LinearLayout.class);
    target.ownerDetailsLayout = Utils.findRequiredViewAsType(source, R.id.owner_details_layout, "field 'ownerDetailsLayout'", LinearLayout.class);
    // The finish button is the only Button bound here. The binding only looks it up; any click
    // handling lives in the screen class.
    target.auctionFinishButton = Utils.findRequiredViewAsType(source, R.id.auctionFinishBtn, "field 'auctionFinishButton'", Button.class);
  }

  @Override
  public void unbind() {
    // The reference is copied to a local before the field is cleared. The nulling below still
    // reaches the screen, while a repeated call finds null and throws.
    ViewAuctionDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the screen keeps no view references
    // afterwards. Any field added to the constructor needs a matching line in this list.
    target.auctionImage = null;
    target.aucName = null;
    target.aucType = null;
    target.aucAddr = null;
    target.aucStartBid = null;
    target.aucDeposite = null;
    target.aucInstallment = null;
    target.auctionInstallmentOne = null;
    target.auctionInstallmentTwo = null;
    target.auctionInstallmentThree = null;
    target.auctionInstallmentFour = null;
    target.auctionInstallmentFive = null;
    target.auctionInstallmentOneLayout = null;
    target.auctionInstallmentTwoLayou = null;
    target.auctionInstallmentThreeLayou = null;
    target.auctionInstallmentFourLayou = null;
    target.auctionInstallmentFiveLayou = null;
    target.aucLatitude = null;
    target.aucLongitude = null;
    target.aucEndBid = null;
    target.aucStartDate = null;
    target.auctionTaxStartDate = null;
    target.auctionTaxEndDate = null;
    target.surveyStartTime = null;
    target.surveyEndTime = null;
    target.viewAuctionLayout = null;
    target.auctionPropResponseMsgCardView = null;
    target.responseErrorMsgWidget = null;
    target.ownerDetailsLayout = null;
    // After this line, screen code that touches any of these fields gets a NullPointerException.
    target.auctionFinishButton = null;
  }
}
