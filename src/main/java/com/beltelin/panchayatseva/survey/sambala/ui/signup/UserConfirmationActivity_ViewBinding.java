/*
 * Binds the views of a confirmation screen into fields of a UserConfirmationActivity and clears
 * them on unbind. The constructors resolve twenty-five views under a root by resource ID, mostly
 * TextView labels plus an ImageView, two checkboxes, a layout and a button, and assign each into
 * the activity. unbind nulls those fields and the binding's own reference, so one instance handles
 * one bind-unbind cycle.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.signup;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltelin.panchayatseva.survey.sambala.R;

public class UserConfirmationActivity_ViewBinding implements Unbinder {
  /**
   * Target activity; null after unbind, which the unbind check uses to reject a second call.
   */
  private UserConfirmationActivity target;

  /**
   * Takes the activity window's decor view as the search root, so the content layout must be set
   * first or the required lookups throw.
   */
  public UserConfirmationActivity_ViewBinding(UserConfirmationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserConfirmationActivity_ViewBinding(UserConfirmationActivity target, View source) {
    this.target = target;

    // All lookups are required; an absent ID or incompatible class throws IllegalStateException
    // with the quoted field description, and fields bound before the failure stay set.
    target.aAdharValue = Utils.findRequiredViewAsType(source, R.id.aAdharValueLabel, "field 'aAdharValue'", TextView.class);
    target.nameValue = Utils.findRequiredViewAsType(source, R.id.nameValueLabel, "field 'nameValue'", TextView.class);
    target.surnameValue = Utils.findRequiredViewAsType(source, R.id.surnameValueLabel, "field 'surnameValue'", TextView.class);
    target.fatherNameValue = Utils.findRequiredViewAsType(source, R.id.fatherNameValueLabel, "field 'fatherNameValue'", TextView.class);
    target.mobileValue = Utils.findRequiredViewAsType(source, R.id.mobileValueLabel, "field 'mobileValue'", TextView.class);
    target.genderValue = Utils.findRequiredViewAsType(source, R.id.genderValueLabel, "field 'genderValue'", TextView.class);
    target.dobValue = Utils.findRequiredViewAsType(source, R.id.dobValueLabel, "field 'dobValue'", TextView.class);
    target.ageValue = Utils.findRequiredViewAsType(source, R.id.ageValueLabel, "field 'ageValue'", TextView.class);
    target.addressValue = Utils.findRequiredViewAsType(source, R.id.addressValueLabel, "field 'addressValue'", TextView.class);
    target.marriedStatusValue = Utils.findRequiredViewAsType(source, R.id.marriedStatusValueLabel, "field 'marriedStatusValue'", TextView.class);
    target.tshirtSizeValue = Utils.findRequiredViewAsType(source, R.id.tshirt_size_value, "field 'tshirtSizeValue'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.emailLabel, "field 'email'", TextView.class);
    target.userCompany = Utils.findRequiredViewAsType(source, R.id.userCompanyLabel, "field 'userCompany'", TextView.class);
    target.osversionValue = Utils.findRequiredViewAsType(source, R.id.osversionValue, "field 'osversionValue'", TextView.class);
    // The sign-up activity also has deviceMake and deviceId fields, typed there as text inputs;
    // these are TextView fields of this activity, bound from different IDs.
    target.deviceMake = Utils.findRequiredViewAsType(source, R.id.deviceMakeValue, "field 'deviceMake'", TextView.class);
    target.deviceModelValue = Utils.findRequiredViewAsType(source, R.id.deviceModelValue, "field 'deviceModelValue'", TextView.class);
    target.deviceId = Utils.findRequiredViewAsType(source, R.id.deviceIdValue, "field 'deviceId'", TextView.class);
    target.latitude = Utils.findRequiredViewAsType(source, R.id.latitudeValue, "field 'latitude'", TextView.class);
    target.longitude = Utils.findRequiredViewAsType(source, R.id.longitudeValue, "field 'longitude'", TextView.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_photo, "field 'userImage'", ImageView.class);
    target.termsCondition = Utils.findRequiredViewAsType(source, R.id.terms_checkBox, "field 'termsCondition'", CheckBox.class);
    // The ID contains a double underscore, and it must match the layout's resource name exactly or
    // this required lookup fails at compile time through the R reference.
    target.networkConditions = Utils.findRequiredViewAsType(source, R.id.network__confirm_checkBox, "field 'networkConditions'", CheckBox.class);
    target.termsConditionLayout = Utils.findRequiredViewAsType(source, R.id.terms_condition_layout, "field 'termsConditionLayout'", LinearLayout.class);
    target.passwordValue = Utils.findRequiredViewAsType(source, R.id.password_value, "field 'passwordValue'", TextView.class);
    // Last assignment; because lookups run in order, a failure earlier leaves this field and any
    // after the failing one unassigned.
    target.finishBtn = Utils.findRequiredViewAsType(source, R.id.registerFinishBtn, "field 'finishBtn'", Button.class);
  }

  @Override
  public void unbind() {
    UserConfirmationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this reference first makes a repeated unbind fail at the check above; the fields
    // below are then nulled so the activity no longer references its views.
    this.target = null;

    target.aAdharValue = null;
    target.nameValue = null;
    target.surnameValue = null;
    target.fatherNameValue = null;
    target.mobileValue = null;
    target.genderValue = null;
    target.dobValue = null;
    target.ageValue = null;
    target.addressValue = null;
    target.marriedStatusValue = null;
    target.tshirtSizeValue = null;
    target.email = null;
    target.userCompany = null;
    target.osversionValue = null;
    target.deviceMake = null;
    target.deviceModelValue = null;
    target.deviceId = null;
    target.latitude = null;
    target.longitude = null;
    target.userImage = null;
    target.termsCondition = null;
    target.networkConditions = null;
    target.termsConditionLayout = null;
    target.passwordValue = null;
    target.finishBtn = null;
  }
}
