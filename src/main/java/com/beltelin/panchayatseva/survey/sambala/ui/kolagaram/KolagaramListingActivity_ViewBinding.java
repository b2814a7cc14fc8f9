/*
 * Binds the kolagaram listing screen's views into KolagaramListingActivity fields: the list's
 * RecyclerView, three count text views, the card that holds them, the coordinator layout and a
 * search helper layout. Binding and unbind work as in the form binding: the decor view serves as
 * the default root, every lookup is required, and the target field guards against a second unbind.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.kolagaram;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltelin.panchayatseva.survey.sambala.R;

public class KolagaramListingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; null after unbind, which is how a repeated unbind is caught.
   */
  private KolagaramListingActivity target;

  @UiThread
  public KolagaramListingActivity_ViewBinding(KolagaramListingActivity target) {
    // The decor view holds the content only after setContentView, so binding must come after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KolagaramListingActivity_ViewBinding(KolagaramListingActivity target, View source) {
    this.target = target;

    // The field name and the id differ; the layout must contain mRecyclerView1 as a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView1, "field 'mRecyclerView'", RecyclerView.class);
    // The total, uploaded and failed values are separate TextViews, each found by its own id.
    target.kolPropValue = Utils.findRequiredViewAsType(source, R.id.total_prop_value, "field 'kolPropValue'", TextView.class);
    target.kolUploadedPropValue = Utils.findRequiredViewAsType(source, R.id.uploaded_prop_value, "field 'kolUploadedPropValue'", TextView.class);
    target.kolFailedPropValue = Utils.findRequiredViewAsType(source, R.id.failed_prop_value, "field 'kolFailedPropValue'", TextView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.llKolSearchHelper = Utils.findRequiredViewAsType(source, R.id.llKolSearchHelper, "field 'llKolSearchHelper'", LinearLayout.class);
    target.kolPropCount = Utils.findRequiredViewAsType(source, R.id.kol_prop_count_card, "field 'kolPropCount'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KolagaramListingActivity target = this.target;
    // A second unbind throws IllegalStateException, since the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity must not use these views after unbind, because every field is null from here
    // on.
    target.mRecyclerView = null;
    target.kolPropValue = null;
    target.kolUploadedPropValue = null;
    target.kolFailedPropValue = null;
    target.coordinatorLayout = null;
    target.llKolSearchHelper = null;
    target.kolPropCount = null;
  }
}
