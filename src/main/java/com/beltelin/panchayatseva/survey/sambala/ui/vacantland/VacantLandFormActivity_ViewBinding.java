/*
 * Binds the vacant-land survey form's views into fields of VacantLandFormActivity and clears them
 * again in unbind. Most inputs come in pairs: a TextInputEditText or AutoCompleteTextView that
 * holds the value, and a separately bound TextInputLayout that wraps it. Both the text and its
 * wrapper are therefore reachable as activity fields. Lookups run top to bottom from one root view
 * and stop at the first view that is missing or of the wrong type. unbind may run only once, and
 * it resets exactly the 49 fields the constructor sets.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.vacantland;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.beltelin.panchayatseva.survey.sambala.R;

public class VacantLandFormActivity_ViewBinding implements Unbinder
{
    /**
     * Non-null only between construction and the first unbind; the null check in unbind relies on
     * this.
     */
    private VacantLandFormActivity target;

    public VacantLandFormActivity_ViewBinding(VacantLandFormActivity target) {
        // Searches from the window's decor view, which contains the form layout only after the
        // activity has set its content view. Binding earlier makes the first required lookup
        // throw.
        this(target, target.getWindow().getDecorView());
    }

    public VacantLandFormActivity_ViewBinding(VacantLandFormActivity target, View source) {
        this.target = target;
        // Each lookup checks that the ID exists under source and that the view is an instance of
        // the given class. If either check fails, the exception names the quoted field and the
        // constructor stops, so only the fields above the failing line are set.
        target.captureImage =  Utils.findRequiredViewAsType(source, R.id.capture_image, "field 'captureImage'", FloatingActionButton.class);
        target.vacantLandImage = Utils.findRequiredViewAsType(source, R.id.vacant_land_image, "field 'vacantLandImage'", CircularImageView.class);
        target.aAdharValue = Utils.findRequiredViewAsType(source, R.id.aAdharEdittxt, "field 'aAdharValue'", TextInputEditText.class);
        target.ownerName = Utils.findRequiredViewAsType(source, R.id.nameEdittxt, "field 'ownerName'", TextInputEditText.class);
        target.surName = Utils.findRequiredViewAsType(source, R.id.surnameEdittxt, "field 'surName'", TextInputEditText.class);
        target.fatherOrSpouseName = Utils.findRequiredViewAsType(source, R.id.fatherNameEdittxt, "field 'fatherOrSpouseName'", TextInputEditText.class);
        target.mobileNumber = Utils.findRequiredViewAsType(source, R.id.numberEdittxt, "field 'mobileNumber'", TextInputEditText.class);
        // Gender is a RadioGroup rather than a text field. Its wrapper, genderWidget, is a plain
        // LinearLayout, and its error text is a separate TextView bound last as genderErrorMsg.
        target.radioGender = Utils.findRequiredViewAsType(source, R.id.radioGender, "field 'radioGender'", RadioGroup.class);
        target.dobValue = Utils.findRequiredViewAsType(source, R.id.dobEdittxt, "field 'dobValue'", TextInputEditText.class);
        // Bound only as a TextInputLayout; this class binds no edit-text field inside it.
        target.marriedStatusLayout = Utils.findRequiredViewAsType(source, R.id.marriedStatusLayout, "field 'marriedStatusLayout'", TextInputLayout.class);
        target.vacantLandAddress = Utils.findRequiredViewAsType(source, R.id.vacant_land_address, "field 'vacantLandAddress'", TextInputEditText.class);
        target.vacantLandArea = Utils.findRequiredViewAsType(source, R.id.siteareaEdittxt, "field 'vacantLandArea'", TextInputEditText.class);
        // Location views start here: a container and a TextView for the GPS message, then latitude
        // and longitude as editable text fields. Each of the two coordinate fields has its own
        // wrapper bound further down.
        target.locationEnableWidget = Utils.findRequiredViewAsType(source, R.id.location_enable_widget, "field 'locationEnableWidget'", LinearLayout.class);
        target.gpsEnableText = Utils.findRequiredViewAsType(source, R.id.gps_enable_text, "field 'gpsEnableText'", TextView.class);
        // The activity's latitude and longitude fields hold TextInputEditText instances here, so
        // code reading them gets editable text, not numbers.
        target.latitude = Utils.findRequiredViewAsType(source, R.id.vacant_land_latitude, "field 'latitude'", TextInputEditText.class);
        target.longitude = Utils.findRequiredViewAsType(source, R.id.vacant_land_longitude, "field 'longitude'", TextInputEditText.class);
        target.vacantLandFormLayout =Utils.findRequiredViewAsType(source,R.id.vacant_land_main_layout, "field 'vacantLandFormLayout'", LinearLayout.class);
        // From this line the TextInputLayout wrappers are bound, one per input field above. Each
        // input and its wrapper are two distinct activity fields, and both must exist in the
        // layout.
        target.vacantLandAddressWidget = Utils.findRequiredViewAsType(source, R.id.vacant_land_address_widget, "field 'vacantLandAddressWidget'", TextInputLayout.class);
        target.vacantLandAreaWidget = Utils.findRequiredViewAsType(source, R.id.vacant_site_area_widget, "field 'vacantLandAreaWidget'", TextInputLayout.class);
        target.vacantLandLatitudeWidget = Utils.findRequiredViewAsType(source, R.id.vacant_land_latitude_widget, "field 'vacantLandLatitudeWidget'", TextInputLayout.class);
        target.vacantLandLongitudeWidget = Utils.findRequiredViewAsType(source, R.id.vacant_land_longitude_widget, "field 'vacantLandLongitudeWidget'", TextInputLayout.class);
        target.aadharWidget = Utils.findRequiredViewAsType(source, R.id.aadhar_widget, "field 'aadharWidget'", TextInputLayout.class);
        target.nameWidget = Utils.findRequiredViewAsType(source, R.id.name_widget, "field 'nameWidget'", TextInputLayout.class);
        target.surNameWidget = Utils.findRequiredViewAsType(source, R.id.surname_widget, "field 'surNameWidget'", TextInputLayout.class);
        target.fatherOrSpouseWidget = Utils.findRequiredViewAsType(source, R.id.father_or_spouse_widget, "field 'fatherOrSpouseWidget'", TextInputLayout.class);
        target.mobileNumberWidget = Utils.findRequiredViewAsType(source, R.id.mobile_number_widget, "field 'mobileNumberWidget'", TextInputLayout.class);
        target.genderWidget =Utils.findRequiredViewAsType(source,R.id.gender_widget, "field 'genderWidget'", LinearLayout.class);
        target.dobWidget = Utils.findRequiredViewAsType(source, R.id.dob_widget, "field 'dobWidget'", TextInputLayout.class);
        // Category, sub-category, ward number and, further down, measurement type are
        // AutoCompleteTextViews, each paired with its own TextInputLayout wrapper.
        target.vacantLandCategorySpinner= Utils.findRequiredViewAsType(source, R.id.vacant_land_category_type_spinner, "field 'vacantLandCategorySpinner'", AutoCompleteTextView.class);
        target.vacantLandSubCategorySpinner = Utils.findRequiredViewAsType(source, R.id.vacant_land_sub_category_spinner, "field 'vacantLandSubCategorySpinner'", AutoCompleteTextView.class);
        target.vacantLandCategoryLayout = Utils.findRequiredViewAsType(source, R.id.vacant_land_category_type_Layout, "field 'vacantLandCategoryLayout'", TextInputLayout.class);
        target.vacantLandSubCategoryLayout = Utils.findRequiredViewAsType(source, R.id.vacant_land_sub_category_layout, "field 'vacantLandSubCategoryLayout'", TextInputLayout.class);
        target.wardNumberSpinner = Utils.findRequiredViewAsType(source, R.id.wardNumberSpinner, "field 'wardNumberSpinner'", AutoCompleteTextView.class);
        target.wardNumberWidget = Utils.findRequiredViewAsType(source, R.id.vacant_ward_number_widget, "field 'wardNumberWidget'", TextInputLayout.class);
        // Two more containers: the QR scan wrapper and the owner-details block, which uses the
        // owner_details_layout ID.
        target.llScanQRLayout =Utils.findRequiredViewAsType(source,R.id.ll_scan_qr_wrapper, "field 'llScanQRLayout'", LinearLayout.class);
        target.ownerDetailsInputLayout =Utils.findRequiredViewAsType(source,R.id.owner_details_layout, "field 'ownerDetailsInputLayout'", LinearLayout.class);
        // Land size is captured by a measurement-type picker, length and breadth fields, and a
        // measurement-value field, each with its own wrapper. These are separate from
        // vacantLandArea bound above.
        target.landMeasurementTypeWidget =Utils.findRequiredViewAsType(source,R.id.landMeasurementTypeWidget, "field 'landMeasurementTypeWidget'", TextInputLayout.class);
        target.landMeasurementTypeSpinner = Utils.findRequiredViewAsType(source, R.id.landMeasurementTypeSpinner, "field 'landMeasurementTypeSpinner'", AutoCompleteTextView.class);
        target.siteLengthWidget = Utils.findRequiredViewAsType(source, R.id.house_site_length_widget, "field 'siteLengthWidget'", TextInputLayout.class);
        target.siteareaLengthField = Utils.findRequiredViewAsType(source, R.id.siteareaLengthEdittxt, "field 'siteareaLengthField'", TextInputEditText.class);
        target.siteBreadthWidget = Utils.findRequiredViewAsType(source, R.id.house_site_breadth_widget, "field 'siteBreadthWidget'", TextInputLayout.class);
        target.siteareaBreadthField = Utils.findRequiredViewAsType(source, R.id.siteareaBreadthEdittxt, "field 'siteareaBreadthField'", TextInputEditText.class);
        target.landMeasurementValueWidget = Utils.findRequiredViewAsType(source, R.id.land_measurement_value_widget, "field 'landMeasurementValueWidget'", TextInputLayout.class);
        target.landMeasurementValue = Utils.findRequiredViewAsType(source, R.id.landMeasurementValueEdittxt, "field 'landMeasurementValue'", TextInputEditText.class);
        target.tvOwnerDetails =Utils.findRequiredViewAsType(source,R.id.tvOwnerDetails, "field 'tvOwnerDetails'", TextView.class);
        // addOtherOwnerBtn is a LinearLayout, not a Button, and parentLinearLayout looks up the
        // ownerDetailsWidget ID. The field names therefore do not match the IDs or widget types
        // they bind.
        target.addOtherOwnerBtn =Utils.findRequiredViewAsType(source,R.id.addOtherOwnerBtn, "field 'addOtherOwnerBtn'", LinearLayout.class);
        target.parentLinearLayout =Utils.findRequiredViewAsType(source,R.id.ownerDetailsWidget, "field 'parentLinearLayout'", LinearLayout.class);
        // vacantNextBtn and the capture FloatingActionButton are the only button-typed bindings in
        // the form.
        target.vacantNextBtn =Utils.findRequiredViewAsType(source,R.id.vacantNextBtn, "field 'vacantNextBtn'", Button.class);
        target.genderErrorMsg =Utils.findRequiredViewAsType(source,R.id.genderErrorMsg, "field 'genderErrorMsg'", TextView.class);
    }
    @Override
    public void unbind() {
        VacantLandFormActivity target = this.target;
        // A second call throws IllegalStateException, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets, so after this line the binding holds no reference to
        // the activity.
        this.target = null;
        // Resets all 49 fields the constructor set, in the same order. When a view is added to or
        // removed from the constructor, this list must change with it, or the activity keeps a
        // reference to a view it no longer shows.
        target.captureImage=null;
        target.vacantLandImage = null;
        target.aAdharValue = null;
        target.ownerName = null;
        target.surName = null;
        target.fatherOrSpouseName =null;
        target.mobileNumber = null;
        target.radioGender = null;
        target.dobValue = null;
        target.marriedStatusLayout =null;
        target.vacantLandAddress = null;
        target.vacantLandArea = null;
        target.locationEnableWidget = null;
        target.gpsEnableText = null;
        target.latitude = null;
        target.longitude = null;
        target.vacantLandFormLayout =null;
        target.vacantLandAddressWidget =null;
        target.vacantLandAreaWidget = null;
        target.vacantLandLatitudeWidget = null;
        target.vacantLandLongitudeWidget =null;
        target.aadharWidget =null;
        target.nameWidget = null;
        target.surNameWidget =null;
        target.fatherOrSpouseWidget =null;
        target.mobileNumberWidget =null;
        target.genderWidget =null;
        target.dobWidget =null;
        target.vacantLandCategorySpinner = null;
        target.vacantLandSubCategorySpinner = null;
        target.vacantLandCategoryLayout = null;
        target.vacantLandSubCategoryLayout =null;
        target.wardNumberSpinner = null;
        target.wardNumberWidget =null;
        target.llScanQRLayout=null;
        target.ownerDetailsInputLayout =null;
        target.landMeasurementTypeWidget =null;
        target.landMeasurementTypeSpinner = null;
        target.siteLengthWidget = null;
        target.siteareaLengthField = null;
        target.siteBreadthWidget = null;
        target.siteareaBreadthField = null;
        target.landMeasurementValueWidget = null;
        target.landMeasurementValue = null;
        target.tvOwnerDetails =null;
        target.addOtherOwnerBtn =null;
        target.parentLinearLayout =null;
        target.vacantNextBtn =null;
        target.genderErrorMsg =null;
    }
}
