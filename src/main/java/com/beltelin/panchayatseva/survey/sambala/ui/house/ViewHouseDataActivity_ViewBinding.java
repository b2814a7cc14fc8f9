/*
 * Connects a house-viewing activity to the views of its layout: a constructor looks up each view
 * by its resource id, checks its class and stores it in a matching field of the activity, and
 * unbind later sets those same fields back to null. The fields cover the house photo, address and
 * site-measurement text, land record, category and amenity values, location, survey times, a
 * search box with filter icon and list, response and error panels, apartment and community rows,
 * and a finish button. The binding holds the activity from construction until unbind, so the order
 * is construct once, then unbind at most once.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.house;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltelin.panchayatseva.survey.sambala.R;

/**
 * Implements ButterKnife's Unbinder, so the owner can release all of these view references through
 * one unbind call without knowing the individual fields.
 */
public class ViewHouseDataActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on its null value to detect a second
   * call.
   */
  private ViewHouseDataActivity target;

  /**
   * Uses the window's decor view, the root of the whole window, as the search root, so the content
   * layout must already be set or the first required lookup fails.
   */
  public ViewHouseDataActivity_ViewBinding(ViewHouseDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view is the root under which every id is searched; any view that contains all the
   * listed ids works, not only the decor view.
   */
  public ViewHouseDataActivity_ViewBinding(ViewHouseDataActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException when the id is absent or the view is
    // not of the given class, and the quoted field text only names the field in that message. A
    // throw here or further down leaves the fields bound before it already assigned.
    target.houseImage = Utils.findRequiredViewAsType(source, R.id.housecaptureimage, "field 'houseImage'", ImageView.class);
    target.doorNo = Utils.findRequiredViewAsType(source, R.id.doornoValueLabel, "field 'doorNo'", TextView.class);
    target.street = Utils.findRequiredViewAsType(source, R.id.streetValueLabel, "field 'street'", TextView.class);
    target.block = Utils.findRequiredViewAsType(source, R.id.gpblockValueLabel, "field 'block'", TextView.class);
    target.siteArea = Utils.findRequiredViewAsType(source, R.id.siteareaValueLabel, "field 'siteArea'", TextView.class);
    // Binds the caption for site area as its own field, separate from siteArea, which binds the
    // value view.
    target.siteAreaLabel = Utils.findRequiredViewAsType(source, R.id.siteareaLabel, "field 'siteAreaLabel'", TextView.class);
    target.measurementValueLabel = Utils.findRequiredViewAsType(source, R.id.measurementValueLabel, "field 'measurementValueLabel'", TextView.class);
    target.measurementValueTitle= Utils.findRequiredViewAsType(source, R.id.measurementValueTitle, "field 'measurementValueTitle'", TextView.class);
    target.siteAreaLength = Utils.findRequiredViewAsType(source, R.id.siteAreaLengthValueLabel, "field 'siteAreaLength'", TextView.class);
    target.siteAreaBreadth = Utils.findRequiredViewAsType(source, R.id.siteAreaBreadthValueLabel, "field 'siteAreaBreadth'", TextView.class);
    target.landSurveyNumber = Utils.findRequiredViewAsType(source, R.id.landSurveyNumberLabel, "field 'landSurveyNumber'", TextView.class);
    target.landRecordType = Utils.findRequiredViewAsType(source, R.id.landRecordTypeValueLabel, "field 'landRecordType'", TextView.class);
    target.landMeasurementTypeValue = Utils.findRequiredViewAsType(source, R.id.landMeasurementTypeValue, "field 'landMeasurementTypeValue'", TextView.class);
    // These three rows are bound as LinearLayout containers rather than text, so callers get the
    // whole site-length, site-breadth and measurement-value rows, not just their values.
    target.siteLengthLayout = Utils.findRequiredViewAsType(source, R.id.siteLengthLayout, "field 'siteLengthLayout'", LinearLayout.class);
    target.siteBreadthLayout = Utils.findRequiredViewAsType(source, R.id.siteBreadthLayout, "field 'siteBreadthLayout'", LinearLayout.class);
    target.measurementValueLayout = Utils.findRequiredViewAsType(source, R.id.measurementValueLayout, "field 'measurementValueLayout'", LinearLayout.class);
    target.legalIssue = Utils.findRequiredViewAsType(source, R.id.legalIssueValue, "field 'legalIssue'", TextView.class);
    target.houseCategory = Utils.findRequiredViewAsType(source, R.id.houseCategoryValue, "field 'houseCategory'", TextView.class);
    target.houseSubCategory = Utils.findRequiredViewAsType(source, R.id.houseSubCategoryValue, "field 'houseSubCategory'", TextView.class);
    target.houseSubCategoryLayout = Utils.findRequiredViewAsType(source, R.id.houseSubCategoryLayout, "field 'houseSubCategoryLayout'", LinearLayout.class);
    target.privateTaps = Utils.findRequiredViewAsType(source, R.id.privatetapsValueLabel, "field 'privateTaps'", TextView.class);
    target.ihhl = Utils.findRequiredViewAsType(source, R.id.ihhlValueLabel, "field 'ihhl'", TextView.class);
    target.soakPits = Utils.findRequiredViewAsType(source, R.id.soakpitsValueLabel, "field 'soakPits'", TextView.class);
    target.trees = Utils.findRequiredViewAsType(source, R.id.treesValueLabel, "field 'trees'", TextView.class);
    target.drainage = Utils.findRequiredViewAsType(source, R.id.drainageValueLabel, "field 'drainage'", TextView.class);
    target.road = Utils.findRequiredViewAsType(source, R.id.roadValueLabel, "field 'road'", TextView.class);
    // The search box is bound as an EditText, the only editable input among these fields; a view
    // of another class at this id fails the type check.
    target.houseFormSearchView = Utils.findRequiredViewAsType(source, R.id.houseFormSearchView, "field 'houseFormSearchView'", EditText.class);
    target.latitude = Utils.findRequiredViewAsType(source, R.id.latitudeValue, "field 'latitude'", TextView.class);
    target.longitude = Utils.findRequiredViewAsType(source, R.id.longitudeValue, "field 'longitude'", TextView.class);
    target.searchFilter = Utils.findRequiredViewAsType(source, R.id.searchFilter, "field 'searchFilter'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.mainListView, "field 'listView'", ListView.class);
    target.surveyPending = Utils.findRequiredViewAsType(source, R.id.surveyPendingValue, "field 'surveyPending'", TextView.class);
    target.surveyStartTime = Utils.findRequiredViewAsType(source, R.id.surveyStartTimeValue, "field 'surveyStartTime'", TextView.class);
    target.surveyEndTime = Utils.findRequiredViewAsType(source, R.id.surveyEndTimeValue, "field 'surveyEndTime'", TextView.class);
    target.viewHouseMainLayout = Utils.findRequiredViewAsType(source, R.id.view_house_main_layout, "field 'viewHouseMainLayout'", LinearLayout.class);
    // Typed as the AndroidX CardView from the import, so a layout that uses a different card class
    // at this id fails the check.
    target.houseResponseMsgCardView = Utils.findRequiredViewAsType(source, R.id.houseResponseMsgCardView, "field 'houseResponseMsgCardView'", CardView.class);
    target.responseErrorMsgWidget = Utils.findRequiredViewAsType(source, R.id.responseErrorMsgWidget, "field 'responseErrorMsgWidget'", LinearLayout.class);
    target.houseOrApartmentValue = Utils.findRequiredViewAsType(source, R.id.houseOrApartmentValueLabel, "field 'houseOrApartmentValue'", TextView.class);
    target.apartmentNameValue = Utils.findRequiredViewAsType(source, R.id.apartmentNameValueLabel, "field 'apartmentNameValue'", TextView.class);
    target.communityNameValue = Utils.findRequiredViewAsType(source, R.id.communityNameValueLabel, "field 'communityNameValue'", TextView.class);
    target.apartmentNameLayout = Utils.findRequiredViewAsType(source, R.id.apartmentNameLayout, "field 'apartmentNameLayout'", LinearLayout.class);
    target.communityNameLayout = Utils.findRequiredViewAsType(source, R.id.communityNameLayout, "field 'communityNameLayout'", LinearLayout.class);
    // Last lookup; once it returns, every field assigned in this constructor holds a view.
    target.houseFinishBtn = Utils.findRequiredViewAsType(source, R.id.houseFinishBtn, "field 'houseFinishBtn'", Button.class);
  }

  @Override
  public void unbind() {
    ViewHouseDataActivity target = this.target;
    // A second call finds target already null and throws, so unbind must run at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the binding's own link to the activity before the fields are cleared through the local
    // copy, so afterwards neither object keeps references into the other.
    this.target = null;

    // Each field set in the constructor is nulled here in the same order; a field added to one
    // list needs adding to the other.
    target.houseImage = null;
    target.doorNo = null;
    target.street = null;
    target.block = null;
    target.siteArea = null;
    target.siteAreaLabel = null;
    target.measurementValueLabel = null;
    target.measurementValueTitle = null;
    target.siteAreaLength = null;
    target.siteAreaBreadth = null;
    target.landSurveyNumber = null;
    target.landRecordType = null;
    target.landMeasurementTypeValue = null;
    target.siteLengthLayout = null;
    target.siteBreadthLayout = null;
    target.measurementValueLayout = null;
    target.legalIssue = null;
    target.houseCategory = null;
    target.houseSubCategory = null;
    target.houseSubCategoryLayout = null;
    target.privateTaps = null;
    target.ihhl = null;
    target.soakPits = null;
    target.trees = null;
    target.drainage = null;
    target.road = null;
    target.houseFormSearchView = null;
    target.latitude = null;
    target.longitude = null;
    target.searchFilter = null;
    target.listView = null;
    target.surveyPending = null;
    target.surveyStartTime = null;
    target.surveyEndTime = null;
    target.viewHouseMainLayout = null;
    target.houseResponseMsgCardView = null;
    target.responseErrorMsgWidget = null;
    target.houseOrApartmentValue = null;
    target.apartmentNameValue = null;
    target.communityNameValue = null;
    target.apartmentNameLayout = null;
    target.communityNameLayout = null;
    target.houseFinishBtn = null;
  }
}
