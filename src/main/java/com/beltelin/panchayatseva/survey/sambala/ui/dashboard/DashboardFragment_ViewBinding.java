/*
 * Binds the dashboard fragment's views to its fields and releases them. The single constructor
 * takes the target fragment and an already inflated root view. It finds each required id under
 * that root, casts the view and assigns it on the fragment. unbind clears those fields and the
 * stored target. Construct once after inflation, and unbind once when the fragment's view goes
 * away.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.dashboard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.beltelin.panchayatseva.survey.sambala.R;

/**
 * Only a two-argument constructor exists, because a fragment has no window of its own to search.
 * The caller passes the root view it inflated.
 */
public class DashboardFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null as the marker that the bindings are
   * already released.
   */
  private DashboardFragment target;

  public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
    this.target = target;

    // The phrase field is a Material TextInputEditText, not a plain TextView. Each lookup throws
    // IllegalStateException naming the quoted field if the id is missing or the view has another
    // type.
    target.passphraseField = Utils.findRequiredViewAsType(source, R.id.dashboard_fragment_phrase_field, "field 'passphraseField'", TextInputEditText.class);
    target.todaySurveyDate = Utils.findRequiredViewAsType(source, R.id.today_survey_date, "field 'todaySurveyDate'", TextView.class);
    target.yesterdaySurveyDate = Utils.findRequiredViewAsType(source, R.id.yesterday_survey_date, "field 'yesterdaySurveyDate'", TextView.class);
    target.thisMonthSurveyDate = Utils.findRequiredViewAsType(source, R.id.this_month_survey_date, "field 'thisMonthSurveyDate'", TextView.class);
    target.todaySurveyItemsCount = Utils.findRequiredViewAsType(source, R.id.today_survey_items_count, "field 'todaySurveyItemsCount'", TextView.class);
    target.yesterdaySurveyItemsCount = Utils.findRequiredViewAsType(source, R.id.yesterday_survey_items_count, "field 'yesterdaySurveyItemsCount'", TextView.class);
    target.weekSurveyItemsCount = Utils.findRequiredViewAsType(source, R.id.this_week_survey_items_count, "field 'weekSurveyItemsCount'", TextView.class);
    // The id here is this_month_survey_items, without the _count ending of its siblings, so a
    // rename in the layout must match this exact name.
    target.monthSurveyItemsCount = Utils.findRequiredViewAsType(source, R.id.this_month_survey_items, "field 'monthSurveyItemsCount'", TextView.class);
    target.totalSurveyItemsCount = Utils.findRequiredViewAsType(source, R.id.total_survey_items_count, "field 'totalSurveyItemsCount'", TextView.class);
    target.totalPanchayats = Utils.findRequiredViewAsType(source, R.id.total_panchayats, "field 'totalPanchayats'", TextView.class);
    target.avgSurveyTime = Utils.findRequiredViewAsType(source, R.id.average_survey_time, "field 'avgSurveyTime'", TextView.class);
    target.updatedTime = Utils.findRequiredViewAsType(source, R.id.updated_time, "field 'updatedTime'", TextView.class);
    target.avgHouseSurveyTime = Utils.findRequiredViewAsType(source, R.id.avg_house_survey_time, "field 'avgHouseSurveyTime'", TextView.class);
    target.avgAdvertisementSurveyTime = Utils.findRequiredViewAsType(source, R.id.avg_advertisement_survey_time, "field 'avgAdvertisementSurveyTime'", TextView.class);
    target.avgAuctionSurveyTime = Utils.findRequiredViewAsType(source, R.id.avg_auction_survey_time, "field 'avgAuctionSurveyTime'", TextView.class);
    target.avgKolagaramSurveyTime = Utils.findRequiredViewAsType(source, R.id.avg_kolagaram_survey_time, "field 'avgKolagaramSurveyTime'", TextView.class);
    target.avgTradeSurveyTime = Utils.findRequiredViewAsType(source, R.id.avg_trade_survey_time, "field 'avgTradeSurveyTime'", TextView.class);
    target.avgPendingPropSurveyTime = Utils.findRequiredViewAsType(source, R.id.avg_pending_property_survey_time, "field 'avgPendingPropSurveyTime'", TextView.class);
    target.avgVacantLandSurveyTime = Utils.findRequiredViewAsType(source, R.id.avg_vacant_land_survey_time, "field 'avgVacantLandSurveyTime'", TextView.class);
    target.houseCount = Utils.findRequiredViewAsType(source, R.id.house_count, "field 'houseCount'", TextView.class);
    target.kolagaramCount = Utils.findRequiredViewAsType(source, R.id.kolagaram_count, "field 'kolagaramCount'", TextView.class);
    target.advertismentCount = Utils.findRequiredViewAsType(source, R.id.advertisment_count, "field 'advertismentCount'", TextView.class);
    target.auctionCount = Utils.findRequiredViewAsType(source, R.id.auction_count, "field 'auctionCount'", TextView.class);
    target.tradeLicenseCount = Utils.findRequiredViewAsType(source, R.id.trade_license_count, "field 'tradeLicenseCount'", TextView.class);
    target.pendingPropertyCount = Utils.findRequiredViewAsType(source, R.id.pending_property_count, "field 'pendingPropertyCount'", TextView.class);
    target.vacantLandCount = Utils.findRequiredViewAsType(source, R.id.vacant_land_count, "field 'vacantLandCount'", TextView.class);
    // fabParent is a Material FloatingActionButton, while fabStartOrContinue and fabStop below are
    // bound as LinearLayout. The layout must keep those exact widget types.
    target.fabParent = Utils.findRequiredViewAsType(source, R.id.floating_action_button, "field 'fabParent'", FloatingActionButton.class);
    target.fabStartOrContinue = Utils.findRequiredViewAsType(source, R.id.fabStartOrContinue, "field 'fabStartOrContinue'", LinearLayout.class);
    target.fabStop = Utils.findRequiredViewAsType(source, R.id.fabStop, "field 'fabStop'", LinearLayout.class);
    // backDrop is fetched without a type, so any view class with this id binds, and the field
    // receives it as a plain View.
    target.backDrop = Utils.findRequiredView(source, R.id.back_drop, "field 'backDrop'");
    target.startOrContinueLable = Utils.findRequiredViewAsType(source, R.id.startOrContinueLable, "field 'startOrContinueLable'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local and clears this.target before resetting fields, so a repeat
    // call reaches the check below with null.
    DashboardFragment target = this.target;
    // Throws on a second unbind instead of clearing an already released fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets all fields bound above, so the fragment holds no references to views of a destroyed
    // layout. Keep this list in step with the constructor.
    target.passphraseField = null;
    target.todaySurveyDate = null;
    target.yesterdaySurveyDate = null;
    target.thisMonthSurveyDate = null;
    target.todaySurveyItemsCount = null;
    target.yesterdaySurveyItemsCount = null;
    target.weekSurveyItemsCount = null;
    target.monthSurveyItemsCount = null;
    target.totalSurveyItemsCount = null;
    target.totalPanchayats = null;
    target.avgSurveyTime = null;
    target.updatedTime = null;
    target.avgHouseSurveyTime = null;
    target.avgAdvertisementSurveyTime = null;
    target.avgAuctionSurveyTime = null;
    target.avgKolagaramSurveyTime = null;
    target.avgTradeSurveyTime = null;
    target.avgPendingPropSurveyTime = null;
    target.avgVacantLandSurveyTime = null;
    target.houseCount = null;
    target.kolagaramCount = null;
    target.advertismentCount = null;
    target.auctionCount = null;
    target.tradeLicenseCount = null;
    target.pendingPropertyCount = null;
    target.vacantLandCount = null;
    target.fabParent = null;
    target.fabStartOrContinue = null;
    target.fabStop = null;
    target.backDrop = null;
    target.startOrContinueLable = null;
  }
}
