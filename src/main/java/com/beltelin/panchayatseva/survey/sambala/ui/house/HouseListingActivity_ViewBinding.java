/*
 * Binds the views of the house-listing screen to fields of HouseListingActivity, and releases them
 * again through ButterKnife's Unbinder. The one-argument constructor starts the lookup at the
 * activity window's decor view and hands off to the two-argument constructor, which fills every
 * field. unbind later sets the same fields to null. Binding must come after the layout is set, or
 * the lookups fail.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.house;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltelin.panchayatseva.survey.sambala.R;

public class HouseListingActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind runs. After that it is null, which marks the binding
     * as cleared.
     */
    private HouseListingActivity target;

    public HouseListingActivity_ViewBinding(HouseListingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HouseListingActivity_ViewBinding(HouseListingActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field if the id is absent under source
        // or the view has another type. So a layout change that drops one of these ids breaks the
        // screen at bind time.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.house_list_coordinate_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.housePropValue = Utils.findRequiredViewAsType(source, R.id.total_prop_value, "field 'housePropValue'", TextView.class);
        target.houseUploadedPropValue = Utils.findRequiredViewAsType(source, R.id.uploaded_prop_value, "field 'houseUploadedPropValue'", TextView.class);
        target.housePendingPropValue = Utils.findRequiredViewAsType(source, R.id.survey_pending_prop_value, "field 'housePendingPropValue'", TextView.class);
        target.houseFailedPropValue = Utils.findRequiredViewAsType(source, R.id.failed_prop_value, "field 'houseFailedPropValue'", TextView.class);
        target.llHouseSearchHelper = Utils.findRequiredViewAsType(source, R.id.llHouseSearchHelper, "field 'llHouseSearchHelper'", LinearLayout.class);
        target.housePropCount = Utils.findRequiredViewAsType(source, R.id.house_prop_count_card, "field 'housePropCount'", CardView.class);
        target.pendingPropertiesWidget = Utils.findRequiredViewAsType(source, R.id.survey_pending_prop_count, "field 'pendingPropertiesWidget'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HouseListingActivity target = this.target;
        // This check runs before anything is cleared, so a second unbind throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.coordinatorLayout = null;
        target.housePropValue = null;
        target.houseUploadedPropValue = null;
        target.housePendingPropValue = null;
        target.houseFailedPropValue = null;
        target.llHouseSearchHelper = null;
        target.housePropCount = null;
        target.pendingPropertiesWidget = null;
    }
}
