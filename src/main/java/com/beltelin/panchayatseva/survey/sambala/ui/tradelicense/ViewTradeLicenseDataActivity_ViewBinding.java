/*
 * Binds fifteen views of the trade-licence detail screen into fields of
 * ViewTradeLicenseDataActivity and resets them in unbind. Lookups run in declaration order from
 * one root view. The first missing or mistyped view aborts the constructor with an exception,
 * which leaves earlier fields set and later ones untouched. unbind works once: it drops the
 * activity reference, then nulls every field the constructor bound.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.tradelicense;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltelin.panchayatseva.survey.sambala.R;

public class ViewTradeLicenseDataActivity_ViewBinding implements Unbinder {
  private ViewTradeLicenseDataActivity target;

  public ViewTradeLicenseDataActivity_ViewBinding(ViewTradeLicenseDataActivity target) {
    // Uses the window's decor view as the root. Call it only after the activity's content view is
    // set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ViewTradeLicenseDataActivity_ViewBinding(ViewTradeLicenseDataActivity target, View source) {
    this.target = target;
    // Ten of these bindings are TextViews that show values. The class argument makes each lookup
    // check the view's type before the assignment, so a layout change that swaps a widget type
    // fails here rather than later.
    target.tradetitle= Utils.findRequiredViewAsType(source, R.id.tradetitleLabel, "field 'tradetitle'", TextView.class);
    target.tradeCategory= Utils.findRequiredViewAsType(source, R.id.tradeCategoryLabel, "field 'tradeCategory'", TextView.class);
    target.tradeAddress= Utils.findRequiredViewAsType(source, R.id.tradeAddressLabel, "field 'tradeAddress'", TextView.class);
    target.licenseNum= Utils.findRequiredViewAsType(source, R.id.LicenseNumLabel, "field 'licenseNum'", TextView.class);
    target.turnover= Utils.findRequiredViewAsType(source, R.id.turnoverValueLabel, "field 'turnover'", TextView.class);
    target.latitude= Utils.findRequiredViewAsType(source, R.id.latitudeValueLabel, "field 'latitude'", TextView.class);
    target.longitude= Utils.findRequiredViewAsType(source, R.id.longitudeValueLabel, "field 'longitude'", TextView.class);
    target.tradeImage= Utils.findRequiredViewAsType(source, R.id.tradecaptureimage, "field 'tradeImage'", ImageView.class);
    target.surveyStartTime= Utils.findRequiredViewAsType(source, R.id.surveyStartTimeValue, "field 'surveyStartTime'", TextView.class);
    target.surveyEndTime= Utils.findRequiredViewAsType(source, R.id.surveyEndTimeValue, "field 'surveyEndTime'", TextView.class);
    // The last four lookups bind containers and a button rather than value labels: two
    // LinearLayouts around them, a CardView, another LinearLayout and the finish Button.
    target.viewTradeLicenseLayout =Utils.findRequiredViewAsType(source,R.id.View_trade_main_layout, "field 'viewTradeLicenseLayout'", LinearLayout.class);
    target.tradeLicenseResponseMsgCardView =Utils.findRequiredViewAsType(source,R.id.tradeLicenseResponseMsgCardView, "field 'tradeLicenseResponseMsgCardView'", CardView.class);
    target.responseErrorMsgWidget=Utils.findRequiredViewAsType(source,R.id.responseErrorMsgWidget, "field 'responseErrorMsgWidget'", LinearLayout.class);
    target.ownerDetailsLayout =Utils.findRequiredViewAsType(source,R.id.owner_details_layout, "field 'ownerDetailsLayout'", LinearLayout.class);
    target.tradeFinishBtn =Utils.findRequiredViewAsType(source,R.id.tradeFinishButton,"field 'tradeFinishBtn'",Button.class);
  }
  @Override
  public void unbind() {
    ViewTradeLicenseDataActivity target = this.target;
    // Throws on a second call, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Every field set in the constructor is reset here. A field added to one list must be added to
    // the other, or the activity keeps a stale view reference after unbind.
    target.tradetitle=null;
    target.tradeCategory=null;
    target.tradeAddress=null;
    target.licenseNum=null;
    target.turnover=null;
    target.latitude=null;
    target.longitude=null;
    target.tradeImage=null;
    target.surveyStartTime=null;
    target.surveyEndTime=null;
    target.viewTradeLicenseLayout=null;
    target.tradeLicenseResponseMsgCardView=null;
    target.responseErrorMsgWidget=null;
    target.ownerDetailsLayout=null;
    target.tradeFinishBtn=null;
  }
}
