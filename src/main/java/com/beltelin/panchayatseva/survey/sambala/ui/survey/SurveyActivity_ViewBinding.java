/*
 * Assigns eight LinearLayout sections of the survey screen onto a SurveyActivity's fields by
 * resource id, and clears them again in unbind. The caller passes the root view that is searched,
 * and the activity reference is kept until unbind runs. unbind may run once per instance; a second
 * call throws.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.survey;

import android.view.View;
import android.widget.LinearLayout;

import java.util.Objects;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltelin.panchayatseva.survey.sambala.R;

public class SurveyActivity_ViewBinding implements Unbinder {
    private SurveyActivity target;

    /**
     * Each lookup finds the id under source and casts the view to LinearLayout. A missing view or
     * a view of another type throws with the quoted field name in the message, and fields set
     * before that failure stay assigned.
     */
    public SurveyActivity_ViewBinding(SurveyActivity target, View source) {
        this.target = target;

        target.createHouseLayout = Utils.findRequiredViewAsType(source, R.id.createHouseLayout, "field 'createHouseLayout'", LinearLayout.class);
        target.auctionLayout = Utils.findRequiredViewAsType(source, R.id.auctionLayout, "field 'auctionLayout'", LinearLayout.class);
        target.advertisementLayout = Utils.findRequiredViewAsType(source, R.id.advertisementLayout,"field 'advertisementLayout'", LinearLayout.class);
        target.kolagaramLayout = Utils.findRequiredViewAsType(source, R.id.kolagaramLayout,"field 'kolagaramLayout'", LinearLayout.class);
        target.tradeLicenseLayout = Utils.findRequiredViewAsType(source, R.id.tradeLicenseLayout, "field 'tradeLicenseLayout'",LinearLayout.class);
        target.pendingPropertyLayout = Utils.findRequiredViewAsType(source,R.id.pendingPropertyLayout,"field 'pendingPropertyLayout'", LinearLayout.class);
        target.vacantLandLayout = Utils.findRequiredViewAsType(source,R.id.vacantLandLayout,"field 'vacantLandLayout'", LinearLayout.class);
        target.panchayatStaffLayout = Utils.findRequiredViewAsType(source,R.id.panchayatStaffLayout,"field 'panchayatStaffLayout'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        SurveyActivity target = this.target;
        // A null target means unbind already ran, so a repeated call fails with
        // IllegalStateException instead of doing nothing.
        if (Objects.isNull(target)) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binder drops its activity reference first and then nulls each field, so afterwards
        // neither side holds the other or the views.
        this.target = null;

        target.createHouseLayout = null;
        target.auctionLayout = null;
        target.advertisementLayout = null;
        target.kolagaramLayout = null;
        target.tradeLicenseLayout = null;
        target.pendingPropertyLayout = null;
        target.vacantLandLayout = null;
        target.panchayatStaffLayout = null;

    }
}
