/*
 * Wires the trade license form's views into a TradeLicenseActivity and later releases them. The
 * one-argument constructor searches the activity's window decor view, while the two-argument one
 * accepts any root view. Both assign the input fields, their enclosing TextInputLayout wrappers,
 * and the location, owner-list and action controls directly onto the activity's fields by resource
 * id. unbind detaches the activity and nulls every field the constructor set, so the activity no
 * longer holds those views; it may run only once per instance.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.tradelicense;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Objects;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.beltelin.panchayatseva.survey.sambala.R;

public class TradeLicenseActivity_ViewBinding implements Unbinder {

    private TradeLicenseActivity target;

    /**
     * Uses the window's decor view as the search root, so every id below must be somewhere in the
     * activity's content. Call it only after the layout has been set.
     */
    public TradeLicenseActivity_ViewBinding(TradeLicenseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TradeLicenseActivity_ViewBinding(TradeLicenseActivity target, View source) {
        // Each lookup below finds the view by id under source and casts it to the given class. A
        // missing id or a view of another type throws, and the quoted field description appears in
        // the error. Lookups run in order, so the first failure leaves the later fields unassigned
        // while the earlier ones are already set.
        this.target = target;

        target.captureImage = Utils.findRequiredViewAsType(source, R.id.capture_image, "field 'captureImage'", ImageView.class);
        target.tradeLicenseImage = Utils.findRequiredViewAsType(source, R.id.trade_license_image, "field 'tradeLicenseImage'", ImageView.class);
        // Several fields are bound to ids with other names, such as aadharNumber to aAdharEdittxt
        // and tradeTitle to tradetitleLabel; the id alone decides which view is used.
        target.aadharNumber = Utils.findRequiredViewAsType(source, R.id.aAdharEdittxt, "field 'aadharNumber'", TextInputEditText.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.nameEdittxt, "field 'name'", TextInputEditText.class);
        target.surname = Utils.findRequiredViewAsType(source, R.id.surnameEdittxt, "field 'surname'", TextInputEditText.class);
        target.fatherName = Utils.findRequiredViewAsType(source, R.id.fatherNameEdittxt, "field 'fatherName'", TextInputEditText.class);
        target.mobileNumber = Utils.findRequiredViewAsType(source, R.id.numberEdittxt, "field 'mobileNumber'", TextInputEditText.class);
        target.radioGender = Utils.findRequiredViewAsType(source, R.id.radioGender, "field 'radioGender'", RadioGroup.class);
        target.dateOfBirth = Utils.findRequiredViewAsType(source, R.id.dobEdittxt, "field 'dateOfBirth'", TextInputEditText.class);
        target.tradeTitle = Utils.findRequiredViewAsType(source, R.id.tradetitleLabel, "field 'tradeTitle'", TextInputEditText.class);
        // tradeTypeSpinner is an AutoCompleteTextView, not a Spinner, so the activity field's
        // declared type must accept an AutoCompleteTextView.
        target.tradeTypeSpinner = Utils.findRequiredViewAsType(source, R.id.tradetypeSpinner, "field 'tradeTypeSpinner'", AutoCompleteTextView.class);
        target.tradeAddress = Utils.findRequiredViewAsType(source, R.id.tradeAddressEdittxt, "field 'tradeAddress'", TextInputEditText.class);
        target.licenseNo = Utils.findRequiredViewAsType(source, R.id.licenseNoEdittxt, "field 'licenseNo'", TextInputEditText.class);
        target.turnover = Utils.findRequiredViewAsType(source, R.id.turnoverEditTxt, "field 'turnover'", TextInputEditText.class);
        // The location group is a clickable-area LinearLayout, a status TextView and two edit
        // texts for latitude and longitude, each bound on its own.
        target.locationEnableWidget = Utils.findRequiredViewAsType(source, R.id.location_enable_widget, "field 'locationEnableWidget'", LinearLayout.class);
        target.gpsEnableText = Utils.findRequiredViewAsType(source, R.id.gps_enable_text, "field 'gpsEnableText'", TextView.class);
        target.latitude = Utils.findRequiredViewAsType(source, R.id.tradeLatitudeEdittxt, "field 'latitude'", TextInputEditText.class);
        target.longitude = Utils.findRequiredViewAsType(source, R.id.tradeLongitudeEdittxt, "field 'longitude'", TextInputEditText.class);
        target.marriedStatusLayout = Utils.findRequiredViewAsType(source, R.id.marriedStatusLayout, "field 'marriedStatusLayout'", TextInputLayout.class);
        // tradeLicenseLayout is taken from the trade_license_main_layout id, not from an id with
        // its own name.
        target.tradeLicenseLayout = Utils.findRequiredViewAsType(source, R.id.trade_license_main_layout, "field 'tradeLicenseLayout'", LinearLayout.class);

        // Each TextInputLayout wrapper is bound apart from its inner edit text, since the wrapper
        // is where TextInputLayout shows hints and errors. genderWidget is a LinearLayout because
        // gender is chosen with the radioGender RadioGroup rather than typed.
        target.aadharWidget = Utils.findRequiredViewAsType(source, R.id.aadhar_widget, "field 'aadharWidget'", TextInputLayout.class);
        target.nameWidget = Utils.findRequiredViewAsType(source, R.id.name_widget, "field 'nameWidget'", TextInputLayout.class);
        target.surNameWidget = Utils.findRequiredViewAsType(source, R.id.surname_widget, "field 'surNameWidget'", TextInputLayout.class);
        target.fatherOrSpouseNameWidget = Utils.findRequiredViewAsType(source, R.id.father_or_spouse_widget, "field 'fatherOrSpouseNameWidget'", TextInputLayout.class);
        target.mobileNumberWidget = Utils.findRequiredViewAsType(source, R.id.mobile_number_widget, "field 'mobileNumberWidget'", TextInputLayout.class);
        target.genderWidget = Utils.findRequiredViewAsType(source, R.id.gender_widget, "field 'genderWidget'", LinearLayout.class);
        target.dobWidget = Utils.findRequiredViewAsType(source, R.id.dob_widget, "field 'dobWidget'", TextInputLayout.class);
        target.tradeNameWidget = Utils.findRequiredViewAsType(source, R.id.trade_name_widget, "field 'tradeNameWidget'", TextInputLayout.class);
        target.tradeTypeWidget = Utils.findRequiredViewAsType(source, R.id.trade_type_widget, "field 'tradeTypeWidget'", TextInputLayout.class);
        target.tradeStreetWidget = Utils.findRequiredViewAsType(source, R.id.trade_street_widget, "field 'tradeStreetWidget'", TextInputLayout.class);
        target.tradeGPsactionIDWidget = Utils.findRequiredViewAsType(source, R.id.trade_gpsaction_id_widget, "field 'tradeGPsactionIDWidget'", TextInputLayout.class);
        target.tradeAnnualTurnoverWidget = Utils.findRequiredViewAsType(source, R.id.trade_annual_turnover_widget, "field 'tradeAnnualTurnoverWidget'", TextInputLayout.class);
        target.tradeLatitudeWidget = Utils.findRequiredViewAsType(source, R.id.trade_latitude_widget, "field 'tradeLatitudeWidget'", TextInputLayout.class);
        target.tradeLongitudeWidget = Utils.findRequiredViewAsType(source, R.id.trade_longitude_widget, "field 'tradeLongitudeWidget'", TextInputLayout.class);

        // parentLinearLayout comes from the ownerDetailsWidget id. addOtherOwnerBtn is typed as a
        // LinearLayout despite its name, so its field must have a type that a LinearLayout fits.
        target.parentLinearLayout = Utils.findRequiredViewAsType(source, R.id.ownerDetailsWidget, "field 'parentLinearLayout'", LinearLayout.class);
        target.addOtherOwnerBtn = Utils.findRequiredViewAsType(source, R.id.addOtherOwnerBtn, "field 'addOtherOwnerBtn'", LinearLayout.class);
        target.llScanQRLayout = Utils.findRequiredViewAsType(source, R.id.ll_scan_qr_wrapper, "field 'llScanQRLayout'", LinearLayout.class);
        target.tradeNextBtn = Utils.findRequiredViewAsType(source, R.id.tradeNextBtn, "field 'tradeNextBtn'", Button.class);

        // genderErrorMsg is a separate TextView, because the gender LinearLayout has no built-in
        // error display like the TextInputLayout wrappers.
        target.genderErrorMsg = Utils.findRequiredViewAsType(source, R.id.genderErrorMsg, "field 'genderErrorMsg'", TextView.class);
    }

    @Override
    public void unbind() {
        // The reference is copied to a local so the fields can still be cleared after this.target
        // is set to null.
        TradeLicenseActivity target = this.target;
        // A second unbind finds target null and throws IllegalStateException instead of silently
        // succeeding.
        if (Objects.isNull(target)) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing this reference first means the binder no longer points at the activity, even
        // while its fields are being nulled.
        this.target = null;

        // Nulls the same fields the constructor assigned, in the same groups. A field added to the
        // constructor must be added here too, or the activity keeps a reference to that view.
        target.captureImage = null;
        target.tradeLicenseImage = null;
        target.aadharNumber = null;
        target.name = null;
        target.surname = null;
        target.fatherName = null;
        target.mobileNumber = null;
        target.radioGender = null;
        target.dateOfBirth = null;
        target.tradeTitle = null;
        target.tradeTypeSpinner = null;
        target.tradeAddress = null;
        target.licenseNo = null;
        target.turnover = null;
        target.locationEnableWidget = null;
        target.gpsEnableText = null;
        target.latitude = null;
        target.longitude = null;
        target.marriedStatusLayout = null;

        target.tradeLicenseLayout = null;

        target.aadharWidget = null;
        target.nameWidget = null;
        target.surNameWidget = null;
        target.fatherOrSpouseNameWidget = null;
        target.mobileNumberWidget = null;
        target.genderWidget = null;
        target.dobWidget = null;
        target.tradeNameWidget = null;
        target.tradeTypeWidget = null;
        target.tradeStreetWidget = null;
        target.tradeGPsactionIDWidget = null;
        target.tradeAnnualTurnoverWidget = null;
        target.tradeLatitudeWidget = null;
        target.tradeLongitudeWidget = null;
        target.parentLinearLayout = null;
        target.addOtherOwnerBtn = null;
        target.llScanQRLayout = null;
        target.tradeNextBtn = null;
        target.genderErrorMsg = null;
    }
}
