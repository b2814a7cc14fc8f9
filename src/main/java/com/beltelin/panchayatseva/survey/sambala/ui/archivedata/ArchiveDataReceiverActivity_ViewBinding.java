/*
 * Ties six fields of the receiver activity to widgets found under a root view and clears them in
 * unbind. The fields are status texts, a QR code image, an instruction card and a continue label.
 * The constructor must finish before the activity reads these fields, and unbind may run once.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.archivedata;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltelin.panchayatseva.survey.sambala.R;

public class ArchiveDataReceiverActivity_ViewBinding implements Unbinder {
    private ArchiveDataReceiverActivity target;

    /**
     * Uses the window's decor view as the root, so the content view must be set first.
     */
    public ArchiveDataReceiverActivity_ViewBinding(ArchiveDataReceiverActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ArchiveDataReceiverActivity_ViewBinding(ArchiveDataReceiverActivity target, View source) {
        this.target = target;

        target.tvFileReceivedSuccessStatus = Utils.findRequiredViewAsType(source, R.id.tvFileReceivedSuccessStatus, "field 'tvFileReceivedSuccessStatus'", TextView.class);
        target.tvBothDevicesContent = Utils.findRequiredViewAsType(source, R.id.tvBothDevicesContent, "field 'tvBothDevicesContent'", TextView.class);
        target.llBothDevicesCheckStatus = Utils.findRequiredViewAsType(source, R.id.llBothDevicesCheckStatus, "field 'llBothDevicesCheckStatus'", LinearLayout.class);
        target.imgQrCode = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'imgQrCode'", ImageView.class);
        // The field's spelling differs from the id receiver_instructions. The quoted error string
        // follows the field.
        target.recieverInstructionCardView = Utils.findRequiredViewAsType(source, R.id.receiver_instructions, "field 'recieverInstructionCardView'", CardView.class);
        target.tvContinue = Utils.findRequiredViewAsType(source, R.id.tvContinue, "field 'tvContinue'", TextView.class);
    }

    @Override
    public void unbind() {
        ArchiveDataReceiverActivity target = this.target;
        // A second unbind throws here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The same six fields the constructor sets. Keep both lists aligned.
        target.tvFileReceivedSuccessStatus = null;
        target.tvBothDevicesContent = null;
        target.llBothDevicesCheckStatus = null;
        target.imgQrCode = null;
        target.recieverInstructionCardView = null;
        target.tvContinue = null;
    }
}
