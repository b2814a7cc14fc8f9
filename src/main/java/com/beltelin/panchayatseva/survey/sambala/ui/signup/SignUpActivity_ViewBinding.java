/*
 * Binds the sign-up form's views into fields of a SignUpActivity and clears them on unbind.
 * Lookups run under a root view by resource ID; most are required, while the fields from
 * aAdharNumField through genderGroup plus dateOfBirth and age are optional and stay null when the
 * layout lacks them. unbind nulls every field and the binding's own reference, so one instance
 * supports a single bind-unbind cycle.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.signup;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.beltelin.panchayatseva.survey.sambala.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  /**
   * Searches the activity window's decor view, so the content layout must be set before this
   * constructor runs.
   */
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
    this.target = target;

    // Optional lookup: a missing ID yields null instead of an exception, but a view with that ID
    // of another class still throws, so activity code must null-check these eight optional fields
    // before use.
    target.aAdharNumField = Utils.findOptionalViewAsType(source, R.id.aAdharEdittxt, "field 'aAdharNumField'", TextInputEditText.class);
    target.ownerNameField = Utils.findOptionalViewAsType(source, R.id.nameEdittxt, "field 'ownerNameField'", TextInputEditText.class);
    target.ownerSurNameField = Utils.findOptionalViewAsType(source, R.id.surnameEdittxt, "field 'ownerSurNameField'", TextInputEditText.class);
    target.fatherOrSpouseField = Utils.findOptionalViewAsType(source, R.id.fatherNameEdittxt, "field 'fatherOrSpouseField'", TextInputEditText.class);
    target.mobileNumber = Utils.findOptionalViewAsType(source, R.id.numberEdittxt, "field 'mobileNumber'", TextInputEditText.class);
    target.genderGroup = Utils.findOptionalViewAsType(source, R.id.radioGender, "field 'genderGroup'", RadioGroup.class);
    // Required despite sitting among the optional lookups: an absent addressEdittxt aborts binding
    // with an IllegalStateException.
    target.address = Utils.findRequiredViewAsType(source, R.id.addressEdittxt, "field 'address'", TextInputEditText.class);
    target.dateOfBirth = Utils.findOptionalViewAsType(source, R.id.dobEdittxt, "field 'dateOfBirth'", TextInputEditText.class);
    target.age = Utils.findOptionalViewAsType(source, R.id.ageEdittxt, "field 'age'", TextInputEditText.class);
    // From here on every lookup is required; a missing ID or wrong view class throws
    // IllegalStateException naming the quoted field, and fields assigned before the failing lookup
    // keep their values since nothing rolls them back.
    target.emailId = Utils.findRequiredViewAsType(source, R.id.email_edittext, "field 'emailId'", TextInputEditText.class);
    // Bound as AutoCompleteTextView rather than any spinner class, so the layout view must be that
    // class or a subclass; userCompanySpinner and tshirtSizeSpinner below follow the same rule.
    target.marriedStatusSpinner = Utils.findRequiredViewAsType(source, R.id.marriedStatusSpinner, "field 'marriedStatusSpinner'", AutoCompleteTextView.class);
    target.osVersion = Utils.findRequiredViewAsType(source, R.id.osVerInput, "field 'osVersion'", TextInputEditText.class);
    target.deviceMake = Utils.findRequiredViewAsType(source, R.id.makeInput, "field 'deviceMake'", TextInputEditText.class);
    target.deviceModel = Utils.findRequiredViewAsType(source, R.id.modelInput, "field 'deviceModel'", TextInputEditText.class);
    target.deviceId = Utils.findRequiredViewAsType(source, R.id.deviceIdInput, "field 'deviceId'", TextInputEditText.class);
    target.userCompanySpinner = Utils.findRequiredViewAsType(source, R.id.userCompanySpinner, "field 'userCompanySpinner'", AutoCompleteTextView.class);
    target.tshirtSizeSpinner = Utils.findRequiredViewAsType(source, R.id.tshirtSizeSpinner, "field 'tshirtSizeSpinner'", AutoCompleteTextView.class);
    target.locationEnableWidget = Utils.findRequiredViewAsType(source, R.id.location_enable_widget, "field 'locationEnableWidget'", LinearLayout.class);
    target.gpsEnableText = Utils.findRequiredViewAsType(source, R.id.gps_enable_text, "field 'gpsEnableText'", TextView.class);
    // Typed as plain EditText, unlike the TextInputEditText fields, so the layout may use EditText
    // or any subclass for longitude and latitude.
    target.longitudeField = Utils.findRequiredViewAsType(source, R.id.longitudeEdittxt, "field 'longitudeField'", EditText.class);
    target.latitudeField = Utils.findRequiredViewAsType(source, R.id.latitudeEdittxt, "field 'latitudeField'", EditText.class);
    target.captureImage = Utils.findRequiredViewAsType(source, R.id.capture_image, "field 'captureImage'", FloatingActionButton.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircularImageView.class);
    target.passwordField = Utils.findRequiredViewAsType(source, R.id.password_input, "field 'passwordField'", TextInputEditText.class);
    target.confirmPasswordField = Utils.findRequiredViewAsType(source, R.id.confirm_password_input, "field 'confirmPasswordField'", TextInputEditText.class);
    target.singUpMainLayout = Utils.findRequiredViewAsType(source, R.id.sign_up_main_layout, "field 'singUpMainLayout'", LinearLayout.class);
    target.registerNextBtn = Utils.findRequiredViewAsType(source, R.id.registerNextBtn, "field 'registerNextBtn'", Button.class);
    // The field shares its name with the ProgressBar class; in the activity a bare ProgressBar in
    // an expression resolves to this field, so the class needs its qualified name there.
    target.ProgressBar = Utils.findRequiredViewAsType(source, R.id.simpleProgressBar, "field 'ProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any second unbind throw at the check above; after
    // this the activity's view fields, optional ones included, are all null.
    this.target = null;

    target.aAdharNumField = null;
    target.ownerNameField = null;
    target.ownerSurNameField = null;
    target.fatherOrSpouseField = null;
    target.mobileNumber = null;
    target.genderGroup = null;
    target.address = null;
    target.dateOfBirth = null;
    target.age = null;
    target.emailId = null;
    target.marriedStatusSpinner = null;
    target.osVersion = null;
    target.deviceMake = null;
    target.deviceModel = null;
    target.deviceId = null;
    target.userCompanySpinner = null;
    target.tshirtSizeSpinner = null;
    target.locationEnableWidget = null;
    target.gpsEnableText = null;
    target.longitudeField = null;
    target.latitudeField = null;
    target.captureImage = null;
    target.profileImage = null;
    target.passwordField = null;
    target.confirmPasswordField = null;
    target.singUpMainLayout = null;
    target.registerNextBtn = null;
    target.ProgressBar = null;
  }
}
