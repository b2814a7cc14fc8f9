/*
 * Links the archive properties activity's buttons and labels to their widgets and clears them
 * again on unbind. The lookups run once in the constructor, writing each found widget into the
 * activity's field. unbind nulls the same eight fields and can run only once.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.archivedata;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltelin.panchayatseva.survey.sambala.R;

public class ArchiveDataPropertiesActivity_ViewBinding implements Unbinder {
    private ArchiveDataPropertiesActivity target;

    /**
     * Searches the activity's whole window through its decor view. The content view must already
     * be set when this runs, or every lookup below fails.
     */
    public ArchiveDataPropertiesActivity_ViewBinding(ArchiveDataPropertiesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ArchiveDataPropertiesActivity_ViewBinding(ArchiveDataPropertiesActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when its id is missing under source or the widget
        // is of another class.
        target.btnSendVacantLandData = Utils.findRequiredViewAsType(source, R.id.btn_send_vacant_land_data, "field 'btnSendVacantLandData'", Button.class);
        target.btnUploadArchiveProps = Utils.findRequiredViewAsType(source, R.id.btn_upload_archive_props, "field 'btnUploadArchiveProps'", Button.class);
        target.tvReceivedPropertiesCount = Utils.findRequiredViewAsType(source, R.id.tv_received_properties_count, "field 'tvReceivedPropertiesCount'", TextView.class);
        target.tvAvailArchivalProps = Utils.findRequiredViewAsType(source, R.id.tv_avail_archival_props, "field 'tvAvailArchivalProps'", TextView.class);
        target.btnArchiveProperties = Utils.findRequiredViewAsType(source, R.id.btn_archive_properties, "field 'btnArchiveProperties'", Button.class);
        target.tvLastArchivedTime = Utils.findRequiredViewAsType(source, R.id.tv_last_archived_time, "field 'tvLastArchivedTime'", TextView.class);
        target.tvLastArchivedTimePropsCount = Utils.findRequiredViewAsType(source, R.id.tv_last_archived_props_count, "field 'tvLastArchivedTimePropsCount'", TextView.class);
        target.btnReceiveVacantLandData = Utils.findRequiredViewAsType(source, R.id.btn_receive_vacant_land_data, "field 'btnReceiveVacantLandData'", Button.class);
    }

    @Override
    public void unbind() {
        ArchiveDataPropertiesActivity target = this.target;
        // Throws on a second call, since the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Mirrors the eight assignments in the constructor, so keep both lists in step.
        target.btnSendVacantLandData = null;
        target.btnUploadArchiveProps = null;
        target.tvReceivedPropertiesCount = null;
        target.tvAvailArchivalProps = null;
        target.btnArchiveProperties = null;
        target.tvLastArchivedTime = null;
        target.tvLastArchivedTimePropsCount = null;
        target.btnReceiveVacantLandData = null;
    }
}
