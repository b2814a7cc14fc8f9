/*
 * Attaches the staff list screen's widgets to fields of a PanchayatStaffListActivity and detaches
 * them. The one-argument constructor searches the activity window's decor view and hands off to
 * the two-argument constructor, which fills ten fields by resource id. unbind() clears the stored
 * target first and then each of those fields, so it may run only once.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.panchayat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltelin.panchayatseva.survey.sambala.R;

public class PanchayatStaffListActivity_ViewBinding implements Unbinder {
  private PanchayatStaffListActivity target;

  public PanchayatStaffListActivity_ViewBinding(PanchayatStaffListActivity target) {
    // The decor view covers the whole window, so every id in the activity's layout can be reached.
    this(target, target.getWindow().getDecorView());
  }

  public PanchayatStaffListActivity_ViewBinding(PanchayatStaffListActivity target, View source) {
    this.target = target;

    // Several ids differ from their field names, such as mRecyclerView1 here and the prop value
    // ids below, so a renamed id must be matched by the field it feeds.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView1, "field 'mRecyclerView'", RecyclerView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.llOrgStaffSearchHelper = Utils.findRequiredViewAsType(source, R.id.llOrgStaffSearchHelper, "field 'llOrgStaffSearchHelper'", LinearLayout.class);
    // Bound as a LinearLayout container, not a text view, even though it shares a name stem with
    // the pending count value below.
    target.surveyPendingPropCount = Utils.findRequiredViewAsType(source, R.id.survey_pending_prop_count, "field 'surveyPendingPropCount'", LinearLayout.class);
    target.orgStaffCountCard = Utils.findRequiredViewAsType(source, R.id.org_staff_count_card, "field 'orgStaffCountCard'", CardView.class);
    // These four TextViews take the counts shown in the count card; each must exist with the
    // TextView type, or binding fails naming the field.
    target.orgStaffCountValue = Utils.findRequiredViewAsType(source, R.id.total_prop_value, "field 'orgStaffCountValue'", TextView.class);
    target.orgStaffUploadedPropValue = Utils.findRequiredViewAsType(source, R.id.uploaded_prop_value, "field 'orgStaffUploadedPropValue'", TextView.class);
    target.orgStaffPendingPropValue = Utils.findRequiredViewAsType(source, R.id.survey_pending_prop_value, "field 'orgStaffPendingPropValue'", TextView.class);
    target.orgStaffFailedPropValue = Utils.findRequiredViewAsType(source, R.id.failed_prop_value, "field 'orgStaffFailedPropValue'", TextView.class);
    target.tvPropertiesCountLabel = Utils.findRequiredViewAsType(source, R.id.tv_properties_count_label, "field 'tvPropertiesCountLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    PanchayatStaffListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before nulling the views means a second unbind finds null and
    // throws IllegalStateException.
    this.target = null;

    target.mRecyclerView = null;
    target.coordinatorLayout = null;
    target.llOrgStaffSearchHelper = null;
    target.surveyPendingPropCount = null;
    target.orgStaffCountCard = null;
    target.orgStaffCountValue = null;
    target.orgStaffUploadedPropValue = null;
    target.orgStaffPendingPropValue = null;
    target.orgStaffFailedPropValue = null;
    target.tvPropertiesCountLabel = null;
  }
}
