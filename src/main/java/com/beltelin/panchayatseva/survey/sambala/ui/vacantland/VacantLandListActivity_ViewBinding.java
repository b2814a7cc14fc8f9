/*
 * Binds seven views of the vacant-land list screen into fields of VacantLandListActivity: the
 * list, three count TextViews, a search-helper container, the count card and the coordinator
 * layout. unbind clears them and may be called only once. The one-argument constructor searches
 * the window's decor view, so the activity's layout must be set first.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.vacantland;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltelin.panchayatseva.survey.sambala.R;

public class VacantLandListActivity_ViewBinding implements Unbinder
 {
  private VacantLandListActivity target;

  public VacantLandListActivity_ViewBinding(VacantLandListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VacantLandListActivity_ViewBinding(VacantLandListActivity target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.vacantLandRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // These three count IDs are the same as those on the trade-licence listing screen. Each
        // lookup resolves only within the layout under source, so the two screens do not
        // interfere.
        target.vacantPropValue = Utils.findRequiredViewAsType(source, R.id.total_prop_value, "field 'vacantPropValue'", TextView.class);
        target.vacantUploadedPropValue = Utils.findRequiredViewAsType(source, R.id.uploaded_prop_value, "field 'vacantUploadedPropValue'", TextView.class);
        target.vacantFailedPropValue = Utils.findRequiredViewAsType(source, R.id.failed_prop_value, "field 'vacantFailedPropValue'", TextView.class);
        target.llVacantSearchHelper= Utils.findRequiredViewAsType(source, R.id.llVacantSearchHelper, "field 'llVacantSearchHelper'", LinearLayout.class);
        target.vacantPropCount =Utils.findRequiredViewAsType(source,R.id.vacant_prop_count_card, "field 'vacantPropCount'", CardView.class);
        target.coordinatorLayout =Utils.findRequiredViewAsType(source,R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);

  }
  @Override
  public void unbind() {
        VacantLandListActivity target = this.target;
    // Throws on a second call, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
        // Each of the seven fields set in the constructor is reset, so the activity holds no view
        // references after unbind.
        target.mRecyclerView=null;
        target.vacantPropValue=null;
        target.vacantUploadedPropValue=null;
        target.vacantFailedPropValue=null;
        target.llVacantSearchHelper=null;
        target.vacantPropCount=null;
        target.coordinatorLayout=null;
  }
}
