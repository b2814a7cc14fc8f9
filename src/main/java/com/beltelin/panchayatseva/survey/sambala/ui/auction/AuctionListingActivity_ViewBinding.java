/*
 * Finds the auction listing screen's recycler view, coordinator layout, three count text views,
 * search helper layout and count card under a root view, stores them in AuctionListingActivity
 * fields, and nulls them again on unbind. The one-argument constructor uses the activity's window
 * decor view as the root, so the content layout must be set first.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.auction;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltelin.panchayatseva.survey.sambala.R;

public class AuctionListingActivity_ViewBinding implements Unbinder {
  private AuctionListingActivity target;

  public AuctionListingActivity_ViewBinding(AuctionListingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any missing id or view of the wrong class makes findRequiredViewAsType throw here, naming the
   * field in its message.
   */
  public AuctionListingActivity_ViewBinding(AuctionListingActivity target, View source) {
    this.target = target;

    // The field is mRecyclerView but its id is mRecyclerView1; the layout must use that id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView1, "field 'mRecyclerView'", RecyclerView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.auction_coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    // auctionPropValue, auctionUploadedPropValue and auctionFailedPropValue come from ids
    // total_prop_value, uploaded_prop_value and failed_prop_value, all inside the layout.
    target.auctionPropValue = Utils.findRequiredViewAsType(source, R.id.total_prop_value, "field 'auctionPropValue'", TextView.class);
    target.auctionUploadedPropValue = Utils.findRequiredViewAsType(source, R.id.uploaded_prop_value, "field 'auctionUploadedPropValue'", TextView.class);
    target.auctionFailedPropValue = Utils.findRequiredViewAsType(source, R.id.failed_prop_value, "field 'auctionFailedPropValue'", TextView.class);
    target.llAucSearchHelper = Utils.findRequiredViewAsType(source, R.id.llAucSearchHelper, "field 'llAucSearchHelper'", LinearLayout.class);
    target.auctionPropCount = Utils.findRequiredViewAsType(source, R.id.auction_prop_count_card, "field 'auctionPropCount'", CardView.class);
  }

  @Override
  public void unbind() {
    AuctionListingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.coordinatorLayout = null;
    target.auctionPropValue = null;
    target.auctionUploadedPropValue = null;
    target.auctionFailedPropValue = null;
    target.llAucSearchHelper = null;
    target.auctionPropCount = null;
  }
}
