/*
 * Connects the dashboard fragment's view fields to widgets found inside a root view it is handed,
 * and later cuts those links. The constructor looks up each id under that view and writes the
 * widget straight into the fragment's field, so the fragment can read its fields only once this
 * object exists. unbind may run once, after which the fields are null again. The twenty fields
 * form three groups: eight LinearLayout rows, eight TextView count labels and four tutorial views.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.archivedata;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltelin.panchayatseva.survey.sambala.R;

public class ArchiveDataDashboardFragment_ViewBinding implements Unbinder {

    /**
     * Fragment whose fields are filled. unbind sets it to null, so a second unbind is caught and
     * this object no longer holds the fragment.
     */
    private ArchiveDataDashboardFragment target;

    /**
     * Unlike the activity bindings there is no one-argument form, so the caller must supply the
     * root view to search.
     */
    public ArchiveDataDashboardFragment_ViewBinding(ArchiveDataDashboardFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent under source or the widget is not of
        // the given class, and the quoted string names the field in that error. Lookups run in
        // sequence, so a failure partway leaves the earlier fields already set.
        target.llHouse = Utils.findRequiredViewAsType(source, R.id.llHouse, "field 'llHouse'", LinearLayout.class);
        target.llAuction = Utils.findRequiredViewAsType(source, R.id.llAuction, "field 'llAuction'", LinearLayout.class);
        target.llAdvertisement = Utils.findRequiredViewAsType(source, R.id.llAdvertisement, "field 'llAdvertisement'", LinearLayout.class);
        target.llTradeLicense = Utils.findRequiredViewAsType(source, R.id.llTradeLicense, "field 'llTradeLicense'", LinearLayout.class);
        target.llKolagaram = Utils.findRequiredViewAsType(source, R.id.llKolagaram, "field 'llKolagaram'", LinearLayout.class);
        target.llVacantLand = Utils.findRequiredViewAsType(source, R.id.llVacantLand, "field 'llVacantLand'", LinearLayout.class);
        // The field name is spelled differently from its id llPendingProperty. The quoted string
        // follows the field, so keep it matching the field if either is renamed.
        target.llPendingProeprty = Utils.findRequiredViewAsType(source, R.id.llPendingProperty, "field 'llPendingProeprty'", LinearLayout.class);
        target.llPanchayatStaff = Utils.findRequiredViewAsType(source, R.id.llPanchayatStaff, "field 'llPanchayatStaff'", LinearLayout.class);
        target.tvArchivalHousesCount = Utils.findRequiredViewAsType(source, R.id.tv_archival_houses_count, "field 'tvArchivalHousesCount'", TextView.class);
        target.tvArchivalAuctionsCount = Utils.findRequiredViewAsType(source, R.id.tv_archival_auctions_count, "field 'tvArchivalAuctionsCount'", TextView.class);
        target.tvArchivalAdvertisementsCount = Utils.findRequiredViewAsType(source, R.id.tv_archival_advertisements_count, "field 'tvArchivalAdvertisementsCount'", TextView.class);
        target.tvArchivalTradesCount = Utils.findRequiredViewAsType(source, R.id.tv_archival_trades_count, "field 'tvArchivalTradesCount'", TextView.class);
        target.tvArchivalKolagaramsCount = Utils.findRequiredViewAsType(source, R.id.tv_archival_kolagarams_count, "field 'tvArchivalKolagaramsCount'", TextView.class);
        target.tvArchivalVacantLandsCount = Utils.findRequiredViewAsType(source, R.id.tv_archival_vacant_lands_count, "field 'tvArchivalVacantLandsCount'", TextView.class);
        target.tvArchivalPendingPropsCount = Utils.findRequiredViewAsType(source, R.id.tv_archival_pending_props_count, "field 'tvArchivalPendingPropsCount'", TextView.class);
        target.tvArchivalPanchayatStaffCount = Utils.findRequiredViewAsType(source, R.id.tv_archival_panchayat_staff_count, "field 'tvArchivalPanchayatStaffCount'", TextView.class);

        // These four tutorial lookups use three widget classes, RelativeLayout, ImageButton,
        // LinearLayout and CardView, so each passes its own class for the type check.
        target.rlArchiveDataTutorial = Utils.findRequiredViewAsType(source, R.id.rl_archive_data_tutorial,
                "field 'rlArchiveDataTutorial'", RelativeLayout.class);
        target.btnArchiveDataTutorial = Utils.findRequiredViewAsType(source, R.id.btn_archive_data_tutorial,
                "field 'btnArchiveDataTutorial'", ImageButton.class);
        target.llArchiveBackupDataTutorial = Utils.findRequiredViewAsType(source, R.id.ll_archive_backup_data_tutorial,
                "field 'llArchiveBackupDataTutorial'", LinearLayout.class);
        target.cvArchiveDataTutorial = Utils.findRequiredViewAsType(source,
                R.id.cv_archive_data_tutorial, "field 'cvArchiveDataTutorial'", CardView.class);
    }

    /**
     * Drops the fragment's widget references so the view tree is no longer held through its
     * fields. It may be called only once per binding.
     */
    @Override
    public void unbind() {
        ArchiveDataDashboardFragment target = this.target;
        // A second call finds target already null and throws, so unbind cannot safely be repeated.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding drops its own reference while the local copy
        // is still used below.
        this.target = null;

        // Each field the constructor sets is nulled here. A field added there needs a matching
        // line here, or its widget stays referenced.
        target.llHouse = null;
        target.llAuction = null;
        target.llAdvertisement = null;
        target.llTradeLicense = null;
        target.llKolagaram = null;
        target.llVacantLand = null;
        target.llPendingProeprty = null;
        target.llPanchayatStaff = null;
        target.tvArchivalHousesCount = null;
        target.tvArchivalAuctionsCount = null;
        target.tvArchivalAdvertisementsCount = null;
        target.tvArchivalTradesCount = null;
        target.tvArchivalKolagaramsCount = null;
        target.tvArchivalVacantLandsCount = null;
        target.tvArchivalPendingPropsCount = null;
        target.tvArchivalPanchayatStaffCount = null;

        target.rlArchiveDataTutorial = null;
        target.btnArchiveDataTutorial = null;
        target.llArchiveBackupDataTutorial = null;
        target.cvArchiveDataTutorial = null;
    }
}
