/*
 * Attaches the views of the pending-property screen to the matching fields of
 * ViewPendingPropertyActivity, and later detaches them. A constructor looks up each widget by
 * resource id under a root view, checks that it exists and has the expected class, and stores it
 * on the activity. unbind sets those same fields back to null, in the same order. A binding holds
 * the activity only from construction until the first unbind call, and unbind may run only once
 * per binding.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.pendingProperties;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltelin.panchayatseva.survey.sambala.R;

/**
 * Implements Unbinder so the owner can keep this object as a plain handle and release the views
 * later without knowing the field list.
 */
public class ViewPendingPropertyActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, so a null value here means unbind has already
     * run.
     */
    private ViewPendingPropertyActivity target;

    /**
     * Uses the window's decor view as the lookup root, so every id below is searched across the
     * whole activity window. This only works after the activity's content view has been set;
     * called earlier, the first lookup finds nothing and throws.
     */
    public ViewPendingPropertyActivity_ViewBinding(ViewPendingPropertyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any view that contains all the ids below can serve as the root. The lookups run in order and
     * stop at the first failure, so a missing id leaves the earlier fields set and the later ones
     * untouched.
     */
    public ViewPendingPropertyActivity_ViewBinding(ViewPendingPropertyActivity target, View source) {
        // Stored before any lookup, so unbind later clears the same activity that was filled here.
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is absent under source
        // or the view is not the given class. The quoted text names the field in that error
        // message.
        target.propertyType = Utils.findRequiredViewAsType(source, R.id.propertyTypeLabel, "field 'propertyType'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.propertyNameLabel, "field 'name'", TextView.class);
        target.pendingAuctionCategory = Utils.findRequiredViewAsType(source, R.id.auctionTypeLabel, "field 'pendingAuctionCategory'", TextView.class);
        target.nameOrDoorNumberTitle = Utils.findRequiredViewAsType(source, R.id.nameOrDoorNumber, "field 'nameOrDoorNumberTitle'", TextView.class);
        target.street = Utils.findRequiredViewAsType(source, R.id.propertyStreetLabel, "field 'street'", TextView.class);
        target.latitude = Utils.findRequiredViewAsType(source, R.id.propertyLatitudeLabel, "field 'latitude'", TextView.class);
        target.longitude = Utils.findRequiredViewAsType(source, R.id.propertyLongitudeLabel, "field 'longitude'", TextView.class);
        target.houseCategory = Utils.findRequiredViewAsType(source, R.id.houseCategoryLabel, "field 'houseCategory'", TextView.class);
        // Layout fields are bound as LinearLayout, so the layout XML must declare these ids as
        // LinearLayout (or a subclass). Another container type makes the cast check fail at bind
        // time.
        target.buildingCategoryLayout = Utils.findRequiredViewAsType(source, R.id.buildingCategoryLayout, "field 'buildingCategoryLayout'", LinearLayout.class);
        target.houseSubCategory = Utils.findRequiredViewAsType(source, R.id.houseSubCategoryValue, "field 'houseSubCategory'", TextView.class);
        target.houseSubCategoryLayout = Utils.findRequiredViewAsType(source, R.id.houseSubCategoryLayout, "field 'houseSubCategoryLayout'", LinearLayout.class);
        target.pendingAuctionCategoryLayout = Utils.findRequiredViewAsType(source, R.id.pending_auction_category_layout, "field 'pendingAuctionCategoryLayout'", LinearLayout.class);
        target.wardNumberLayout = Utils.findRequiredViewAsType(source, R.id.ward_number_widget, "field 'wardNumberLayout'", LinearLayout.class);
        target.landSurveyNumber = Utils.findRequiredViewAsType(source, R.id.pendingLandSurveyNumberLabel, "field 'landSurveyNumber'", TextView.class);
        target.landRecordType = Utils.findRequiredViewAsType(source, R.id.pendingLandRecordTypeValueLabel, "field 'landRecordType'", TextView.class);
        target.landRecordTypeLayout = Utils.findRequiredViewAsType(source, R.id.landRecordTypeLayout, "field 'landRecordTypeLayout'", LinearLayout.class);
        target.landSurveyNumberLayout = Utils.findRequiredViewAsType(source, R.id.landSurveyNumberLayout, "field 'landSurveyNumberLayout'", LinearLayout.class);
        target.legalIssue = Utils.findRequiredViewAsType(source, R.id.legalIssueValue, "field 'legalIssue'", TextView.class);
        target.wardNumber = Utils.findRequiredViewAsType(source, R.id.wardNumberValueLabel, "field 'wardNumber'", TextView.class);
        // The only ImageView in this binding; a layout change that swaps it for another widget
        // type breaks binding of every field after this line as well.
        target.propertyImage = Utils.findRequiredViewAsType(source, R.id.pendingPropertyCaptureImage, "field 'propertyImage'", ImageView.class);
        target.surveyStartTime = Utils.findRequiredViewAsType(source, R.id.surveyStartTimeValue, "field 'surveyStartTime'", TextView.class);
        target.surveyEndTime = Utils.findRequiredViewAsType(source, R.id.surveyEndTimeValue, "field 'surveyEndTime'", TextView.class);
        // The ids doorNumber and nameOrDoorNumber are distinct and feed different fields, so both
        // must exist in the layout.
        target.doorNumber = Utils.findRequiredViewAsType(source, R.id.doorNumber, "field 'doorNumber'", TextView.class);
        target.pending_house_layout = Utils.findRequiredViewAsType(source, R.id.pending_house_layout, "field 'pending_house_layout'", LinearLayout.class);
        target.pendingPropViewLayout = Utils.findRequiredViewAsType(source, R.id.pending_prop_view_main_layout, "field 'pendingPropViewLayout'", LinearLayout.class);
        target.vacantLandCategoryLabel = Utils.findRequiredViewAsType(source, R.id.vacantLandCategoryLabel, "field 'vacantLandCategoryLabel'", TextView.class);
        target.vacantLandSubCategoryLabel = Utils.findRequiredViewAsType(source, R.id.vacantLandSubCategoryLabel, "field 'vacantLandSubCategoryLabel'", TextView.class);
        target.vacantLandCategoryLayout = Utils.findRequiredViewAsType(source, R.id.vacantLandCategoryLayout, "field 'vacantLandCategoryLayout'", LinearLayout.class);
        target.vacantLandSubCategoryLayout = Utils.findRequiredViewAsType(source, R.id.vacantLandSubCategoryLayout, "field 'vacantLandSubCategoryLayout'", LinearLayout.class);
        // The lookup class is the AndroidX CardView, so the layout must use that widget, not a
        // different card implementation.
        target.pendingPropResponseMsgCardView = Utils.findRequiredViewAsType(source, R.id.pendingPropResponseMsgCardView, "field 'pendingPropResponseMsgCardView'", CardView.class);
        target.responseErrorMsgWidget = Utils.findRequiredViewAsType(source, R.id.responseErrorMsgWidget, "field 'responseErrorMsgWidget'", LinearLayout.class);
        target.houseOrApartmentValue = Utils.findRequiredViewAsType(source, R.id.houseOrApartmentValueLabel, "field 'houseOrApartmentValue'", TextView.class);
        target.apartmentNameValue = Utils.findRequiredViewAsType(source, R.id.apartmentNameValueLabel, "field 'apartmentNameValue'", TextView.class);
        target.communityNameValue = Utils.findRequiredViewAsType(source, R.id.communityNameValueLabel, "field 'communityNameValue'", TextView.class);
        target.apartmentNameLayout = Utils.findRequiredViewAsType(source, R.id.apartmentNameLayout, "field 'apartmentNameLayout'", LinearLayout.class);
        target.communityNameLayout = Utils.findRequiredViewAsType(source, R.id.communityNameLayout, "field 'communityNameLayout'", LinearLayout.class);
        target.houseOrApartmentLayout = Utils.findRequiredViewAsType(source, R.id.houseOrApartmentLayout, "field 'houseOrApartmentLayout'", LinearLayout.class);
        target.pendingAdvCategoryLayout = Utils.findRequiredViewAsType(source, R.id.pending_adv_category_layout, "field 'pendingAdvCategoryLayout'", LinearLayout.class);
        target.pendingGoodsTypeLayout = Utils.findRequiredViewAsType(source, R.id.pending_kol_category_layout, "field 'pendingGoodsTypeLayout'", LinearLayout.class);
        target.pendingTradeCategoryLayout = Utils.findRequiredViewAsType(source, R.id.pending_trade_category_layout, "field 'pendingTradeCategoryLayout'", LinearLayout.class);
        target.pendingAdvTypeLabel = Utils.findRequiredViewAsType(source, R.id.pendingAdvTypeLabel, "field 'pendingAdvTypeLabel'", TextView.class);
        target.pendingGoodsTypeLabel = Utils.findRequiredViewAsType(source, R.id.goodsTypeLabel, "field 'pendingGoodsTypeLabel'", TextView.class);
        target.pendingTradeTypeLabel = Utils.findRequiredViewAsType(source, R.id.tradeTypeLabel, "field 'pendingTradeTypeLabel'", TextView.class);
        // The last lookup; once it returns, all the activity's view fields listed here are
        // non-null.
        target.pendingFinishBtn = Utils.findRequiredViewAsType(source, R.id.pendingFinishBtn, "field 'pendingFinishBtn'", Button.class);
    }

    /**
     * Releases the activity's references to its views so they can be collected after the screen
     * goes away.
     */
    @Override
    public void unbind() {
        // Copied into a local so the field can be cleared first while the activity is still
        // reachable for the nulling below.
        ViewPendingPropertyActivity target = this.target;
        // A second call, or a call on an already-released binding, fails here instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so even if the method is entered again, the check above
        // rejects it.
        this.target = null;

        // Every field assigned in the constructor is nulled here in the same order. Code on the
        // activity that reads these fields after unbind gets null.
        target.propertyType = null;
        target.name = null;
        target.pendingAuctionCategory = null;
        target.nameOrDoorNumberTitle = null;
        target.street = null;
        target.latitude = null;
        target.longitude = null;
        target.houseCategory = null;
        target.buildingCategoryLayout = null;
        target.houseSubCategory = null;
        target.houseSubCategoryLayout = null;
        target.pendingAuctionCategoryLayout = null;
        target.wardNumberLayout = null;
        target.landSurveyNumber = null;
        target.landRecordType = null;
        target.landRecordTypeLayout = null;
        target.landSurveyNumberLayout = null;
        target.legalIssue = null;
        target.wardNumber = null;
        target.propertyImage = null;
        target.surveyStartTime = null;
        target.surveyEndTime = null;
        target.doorNumber = null;
        target.pending_house_layout = null;
        target.pendingPropViewLayout = null;
        target.vacantLandCategoryLabel = null;
        target.vacantLandSubCategoryLabel = null;
        target.vacantLandCategoryLayout = null;
        target.vacantLandSubCategoryLayout = null;
        target.pendingPropResponseMsgCardView = null;
        target.responseErrorMsgWidget = null;
        target.houseOrApartmentValue = null;
        target.apartmentNameValue = null;
        target.communityNameValue = null;
        target.apartmentNameLayout = null;
        target.communityNameLayout = null;
        target.houseOrApartmentLayout = null;
        target.pendingAdvCategoryLayout = null;
        target.pendingGoodsTypeLayout = null;
        target.pendingTradeCategoryLayout = null;
        target.pendingAdvTypeLabel = null;
        target.pendingGoodsTypeLabel = null;
        target.pendingTradeTypeLabel = null;
        // The list must mirror the constructor: a field added there but not here stays pointing at
        // its view after unbind.
        target.pendingFinishBtn = null;
    }
}
