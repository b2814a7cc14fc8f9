/*
 * Binds thirteen fields of the sender activity to widgets in its layout, then releases them on
 * unbind. The fields cover port and IP address inputs, connect and send cards with their labels,
 * status texts and a QR scan wrapper. Construction fills every field, or throws on the first id
 * that is missing or of the wrong class. unbind nulls them all and throws if called twice.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.archivedata;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.beltelin.panchayatseva.survey.sambala.R;

public class ArchiveDataSenderActivity_ViewBinding implements Unbinder {
    private ArchiveDataSenderActivity target;

    /**
     * Searches from the window's decor view, so the content view must be set before this runs.
     */
    public ArchiveDataSenderActivity_ViewBinding(ArchiveDataSenderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ArchiveDataSenderActivity_ViewBinding(ArchiveDataSenderActivity target, View source) {
        this.target = target;

        // Both text inputs are checked as TextInputEditText, so a plain EditText at these ids
        // fails the type check.
        target.etPort = Utils.findRequiredViewAsType(source, R.id.etPort, "field 'etPort'", TextInputEditText.class);
        target.tvSendData = Utils.findRequiredViewAsType(source, R.id.tvSendData, "field 'tvSendData'", TextView.class);
        target.cvSendData = Utils.findRequiredViewAsType(source, R.id.cvSendData, "field 'cvSendData'", CardView.class);
        target.senderInstructionsCardView = Utils.findRequiredViewAsType(source, R.id.sender_instructions, "field 'senderInstructionsCardView'", CardView.class);
        target.tvConnect = Utils.findRequiredViewAsType(source, R.id.tvConnect, "field 'tvConnect'", TextView.class);
        target.cvConnect = Utils.findRequiredViewAsType(source, R.id.cvConnect, "field 'cvConnect'", CardView.class);
        target.tvConnectionStatus = Utils.findRequiredViewAsType(source, R.id.tvConnectionStatus, "field 'tvConnectionStatus'", TextView.class);
        target.llBothDevicesCheckStatus = Utils.findRequiredViewAsType(source, R.id.llBothDevicesCheckStatus, "field 'llBothDevicesCheckStatus'", LinearLayout.class);
        // The field llScanQRCard is filled from the id ll_scan_qr_wrapper, so searches by name
        // will not match the layout id.
        target.llScanQRCard = Utils.findRequiredViewAsType(source, R.id.ll_scan_qr_wrapper, "field 'llScanQRCard'", LinearLayout.class);
        target.tvContinue = Utils.findRequiredViewAsType(source, R.id.tvContinue, "field 'tvContinue'", TextView.class);
        // The field shares its name with the receiver activity's field but is filled from the
        // tvFileSentSuccessStatus id. Code reading it here gets this layout's sent-status text
        // view.
        target.tvFileReceivedSuccessStatus = Utils.findRequiredViewAsType(source, R.id.tvFileSentSuccessStatus, "field 'tvFileReceivedSuccessStatus'", TextView.class);
        target.tvBothDevicesContent = Utils.findRequiredViewAsType(source, R.id.tvBothDevicesContent, "field 'tvBothDevicesContent'", TextView.class);
        // ipAddressEt is filled from the id ip_address_edittxt.
        target.ipAddressEt = Utils.findRequiredViewAsType(source, R.id.ip_address_edittxt, "field 'ipAddressEt'", TextInputEditText.class);
    }

    @Override
    public void unbind() {
        ArchiveDataSenderActivity target = this.target;
        // Throws on a second call because the first already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the same thirteen fields the constructor sets. A field added there needs a
        // matching line here.
        target.etPort = null;
        target.tvSendData = null;
        target.cvSendData = null;
        target.senderInstructionsCardView = null;
        target.tvConnect = null;
        target.cvConnect = null;
        target.tvConnectionStatus = null;
        target.llBothDevicesCheckStatus = null;
        target.llScanQRCard = null;
        target.tvContinue = null;
        target.tvFileReceivedSuccessStatus = null;
        target.tvBothDevicesContent = null;
        target.ipAddressEt = null;
    }
}
