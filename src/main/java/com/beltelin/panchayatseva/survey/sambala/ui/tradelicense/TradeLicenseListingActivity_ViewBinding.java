/*
 * Looks up eight views in the trade-licence listing screen by resource ID, stores each one in a
 * field of TradeLicenseListingActivity, and clears the same fields in unbind. The one-argument
 * constructor passes the activity window's decor view to the two-argument constructor, which does
 * the lookups. The activity's layout must therefore be set before binding, and unbind may run only
 * once.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.tradelicense;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.beltelin.panchayatseva.survey.sambala.R;

public class TradeLicenseListingActivity_ViewBinding implements Unbinder
 {
  /**
   * Set by the constructor and nulled by unbind, so a null value means the bindings are already
   * cleared.
   */
  private TradeLicenseListingActivity target;

  public TradeLicenseListingActivity_ViewBinding(TradeLicenseListingActivity target) {
    // Delegates with the window's whole view tree as the search root, so any view inside the
    // content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public TradeLicenseListingActivity_ViewBinding(TradeLicenseListingActivity target, View source) {
    this.target = target;
    // Each lookup checks that the ID exists under source and that the view has the given class. If
    // either check fails, it throws an exception whose message uses the quoted field text, and no
    // later line runs; fields assigned before the failure stay set.
    target.tradeLicenceFab =  Utils.findRequiredViewAsType(source, R.id.create_trade_license_fab, "field 'tradeLicenceFab'", FloatingActionButton.class);
    target.tradeRecyclerView = Utils.findRequiredViewAsType(source, R.id.tradeRecyclerView, "field 'tradeRecyclerView'", RecyclerView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.trade_coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.tradePropValue = Utils.findRequiredViewAsType(source, R.id.total_prop_value, "field 'tradePropValue'", TextView.class);
    target.tradeUploadedPropValue = Utils.findRequiredViewAsType(source, R.id.uploaded_prop_value, "field 'tradeUploadedPropValue'", TextView.class);
    target.tradeFailedPropValue = Utils.findRequiredViewAsType(source, R.id.failed_prop_value, "field 'tradeFailedPropValue'", TextView.class);
    target.llTradeSearchHelper= Utils.findRequiredViewAsType(source, R.id.lltradeSearchHelper, "field 'llTradeSearchHelper'", LinearLayout.class);
    target.tradePropCount =Utils.findRequiredViewAsType(source,R.id.trade_prop_count_card, "field 'tradePropCount'", CardView.class);
  }
  @Override
  public void unbind() {
    TradeLicenseListingActivity target = this.target;
    // A second call finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped before the field resets, and the resets let the activity
    // release its references to these views.
    this.target = null;
    target.tradeLicenceFab = null;
    target.tradeRecyclerView = null;
    target.coordinatorLayout = null;
    target.tradePropValue = null;
    target.tradeUploadedPropValue = null;
    target.tradeFailedPropValue = null;
    target.llTradeSearchHelper = null;
    target.tradePropCount=null;
  }
}
