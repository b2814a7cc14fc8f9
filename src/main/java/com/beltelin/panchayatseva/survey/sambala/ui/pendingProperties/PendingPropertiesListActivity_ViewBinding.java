/*
 * Connects the pending properties list screen's widgets to fields of
 * PendingPropertiesListActivity: the recycler list, a coordinator layout, a create button and a
 * locked count card with its total, uploaded, pending and failed labels. Binding happens once, in
 * a constructor. unbind reverses it by nulling the same fields.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.pendingProperties;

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

public class PendingPropertiesListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as proof that it already ran.
   */
  private PendingPropertiesListActivity target;

  /**
   * Searches the whole window's decor view, so the activity's content view has to be set before
   * this runs.
   */
  public PendingPropertiesListActivity_ViewBinding(PendingPropertiesListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PendingPropertiesListActivity_ViewBinding(PendingPropertiesListActivity target,
      View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw IllegalStateException with
    // the quoted field name, so each of these ids must exist in the layout that was set.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.pending_prop_coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.createProperty = Utils.findRequiredViewAsType(source, R.id.createFab, "field 'createProperty'", FloatingActionButton.class);
    target.lockedPropValue = Utils.findRequiredViewAsType(source, R.id.total_prop_value, "field 'lockedPropValue'", TextView.class);
    target.lockedUploadedPropValue = Utils.findRequiredViewAsType(source, R.id.uploaded_prop_value, "field 'lockedUploadedPropValue'", TextView.class);
    target.lockedPendingPropValue = Utils.findRequiredViewAsType(source, R.id.survey_pending_prop_value, "field 'lockedPendingPropValue'", TextView.class);
    // surveyPendingPropCount and llLockedSearchHelper are cast to LinearLayout and lockedPropCount
    // to CardView; changing those views to another class in the layout makes the cast fail here.
    target.surveyPendingPropCount = Utils.findRequiredViewAsType(source, R.id.survey_pending_prop_count, "field 'surveyPendingPropCount'", LinearLayout.class);
    target.lockedFailedPropValue = Utils.findRequiredViewAsType(source, R.id.failed_prop_value, "field 'lockedFailedPropValue'", TextView.class);
    target.llLockedSearchHelper = Utils.findRequiredViewAsType(source, R.id.llLockedSearchHelper, "field 'llLockedSearchHelper'", LinearLayout.class);
    target.lockedPropCount = Utils.findRequiredViewAsType(source, R.id.locked_prop_count_card, "field 'lockedPropCount'", CardView.class);
  }

  @Override
  public void unbind() {
    PendingPropertiesListActivity target = this.target;
    // Throws on a second call because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's fields read null, so code that touches them after unbind has to
    // allow for that.
    target.mRecyclerView = null;
    target.coordinatorLayout = null;
    target.createProperty = null;
    target.lockedPropValue = null;
    target.lockedUploadedPropValue = null;
    target.lockedPendingPropValue = null;
    target.surveyPendingPropCount = null;
    target.lockedFailedPropValue = null;
    target.llLockedSearchHelper = null;
    target.lockedPropCount = null;
  }
}
