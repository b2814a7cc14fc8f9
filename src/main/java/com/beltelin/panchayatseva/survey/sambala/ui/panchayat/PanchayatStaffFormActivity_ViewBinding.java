/*
 * Attaches the staff entry form's widgets to fields of a PanchayatStaffFormActivity and detaches
 * them. The one-argument constructor searches the activity window's decor view and hands off to
 * the two-argument constructor. That constructor fills twenty-seven fields, binding input views
 * and their wrapping layouts separately. unbind() clears the stored target first and then each of
 * those fields, so it may run only once.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.panchayat;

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

public class PanchayatStaffFormActivity_ViewBinding implements Unbinder {
  private PanchayatStaffFormActivity target;

  /**
   * Using the decor view as the root reaches every view in the activity's window.
   */
  public PanchayatStaffFormActivity_ViewBinding(PanchayatStaffFormActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so the layout must hold each of the twenty-seven ids with a matching
   * widget type, or binding stops with an error naming the field.
   */
  public PanchayatStaffFormActivity_ViewBinding(PanchayatStaffFormActivity target, View source) {
    this.target = target;

    // The capture button and the image view come from the material and circular-image-view
    // libraries, so those ids must belong to these classes.
    target.staffImageBtn = Utils.findRequiredViewAsType(source, R.id.staff_capture_btn, "field 'staffImageBtn'", FloatingActionButton.class);
    target.staffImageView = Utils.findRequiredViewAsType(source, R.id.staff_image, "field 'staffImageView'", CircularImageView.class);
    // The text inputs are bound as TextInputEditText, while their wrapping TextInputLayout views
    // are bound further down as separate fields.
    target.staffAadhaarNumber = Utils.findRequiredViewAsType(source, R.id.aAdharEdittxt, "field 'staffAadhaarNumber'", TextInputEditText.class);
    target.staffName = Utils.findRequiredViewAsType(source, R.id.nameEdittxt, "field 'staffName'", TextInputEditText.class);
    target.staffSurName = Utils.findRequiredViewAsType(source, R.id.surnameEdittxt, "field 'staffSurName'", TextInputEditText.class);
    target.staffFatherOrSpouseName = Utils.findRequiredViewAsType(source, R.id.fatherNameEdittxt, "field 'staffFatherOrSpouseName'", TextInputEditText.class);
    target.staffMobileNumber = Utils.findRequiredViewAsType(source, R.id.numberEdittxt, "field 'staffMobileNumber'", TextInputEditText.class);
    target.staffDob = Utils.findRequiredViewAsType(source, R.id.dobEdittxt, "field 'staffDob'", TextInputEditText.class);
    // Gender is a RadioGroup, so it has no TextInputLayout wrapper; its container and error text
    // are bound separately below.
    target.staffRadioGender = Utils.findRequiredViewAsType(source, R.id.radioGender, "field 'staffRadioGender'", RadioGroup.class);
    target.staffEmail = Utils.findRequiredViewAsType(source, R.id.staff_email_edittext, "field 'staffEmail'", TextInputEditText.class);
    // Designation and qualification are AutoCompleteTextView fields, not plain text inputs.
    target.staffDesignation = Utils.findRequiredViewAsType(source, R.id.staff_designation_edittxt, "field 'staffDesignation'", AutoCompleteTextView.class);
    target.staffQualification = Utils.findRequiredViewAsType(source, R.id.staff_qualification_edittxt, "field 'staffQualification'", AutoCompleteTextView.class);
    target.staffJoiningYear = Utils.findRequiredViewAsType(source, R.id.staff_joining_year, "field 'staffJoiningYear'", TextInputEditText.class);
    // Each wrapper is a TextInputLayout, so an error message or hint can be set on it apart from
    // the inner edit text.
    target.emailWidget = Utils.findRequiredViewAsType(source, R.id.staff_email_widget, "field 'emailWidget'", TextInputLayout.class);
    target.panchyatStaffLayout = Utils.findRequiredViewAsType(source, R.id.panchyat_staff_form_main_layout, "field 'panchyatStaffLayout'", LinearLayout.class);
    target.aadharWidget = Utils.findRequiredViewAsType(source, R.id.aadhar_widget, "field 'aadharWidget'", TextInputLayout.class);
    target.nameWidget = Utils.findRequiredViewAsType(source, R.id.name_widget, "field 'nameWidget'", TextInputLayout.class);
    target.surNameWidget = Utils.findRequiredViewAsType(source, R.id.surname_widget, "field 'surNameWidget'", TextInputLayout.class);
    target.fatherOrSpouseNameWidget = Utils.findRequiredViewAsType(source, R.id.father_or_spouse_widget, "field 'fatherOrSpouseNameWidget'", TextInputLayout.class);
    target.mobileNumberWidget = Utils.findRequiredViewAsType(source, R.id.mobile_number_widget, "field 'mobileNumberWidget'", TextInputLayout.class);
    // Unlike the other wrappers, the gender container is a LinearLayout, so it offers no
    // TextInputLayout error display.
    target.genderWidget = Utils.findRequiredViewAsType(source, R.id.gender_widget, "field 'genderWidget'", LinearLayout.class);
    target.dobWidget = Utils.findRequiredViewAsType(source, R.id.dob_widget, "field 'dobWidget'", TextInputLayout.class);
    target.staffDesignationWidget = Utils.findRequiredViewAsType(source, R.id.staff_designation_widget, "field 'staffDesignationWidget'", TextInputLayout.class);
    target.eduQualificationLayout = Utils.findRequiredViewAsType(source, R.id.eduQualificationLayout, "field 'eduQualificationLayout'", TextInputLayout.class);
    target.yearOfStaffJoiningWidget = Utils.findRequiredViewAsType(source, R.id.yearOfStaffJoining, "field 'yearOfStaffJoiningWidget'", TextInputLayout.class);
    target.staffNextBtn = Utils.findRequiredViewAsType(source, R.id.staffNextBtn, "field 'staffNextBtn'", Button.class);
    // A plain TextView is bound so the gender error can be shown outside any TextInputLayout.
    target.genderErrorMsg = Utils.findRequiredViewAsType(source, R.id.genderStaffErrorMsg, "field 'genderErrorMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    PanchayatStaffFormActivity target = this.target;
    // Reading the target into a local and then nulling the field makes a repeated unbind throw
    // instead of clearing an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled in the same order they were bound.
    target.staffImageBtn = null;
    target.staffImageView = null;
    target.staffAadhaarNumber = null;
    target.staffName = null;
    target.staffSurName = null;
    target.staffFatherOrSpouseName = null;
    target.staffMobileNumber = null;
    target.staffDob = null;
    target.staffRadioGender = null;
    target.staffEmail = null;
    target.staffDesignation = null;
    target.staffQualification = null;
    target.staffJoiningYear = null;
    target.emailWidget = null;
    target.panchyatStaffLayout = null;
    target.aadharWidget = null;
    target.nameWidget = null;
    target.surNameWidget = null;
    target.fatherOrSpouseNameWidget = null;
    target.mobileNumberWidget = null;
    target.genderWidget = null;
    target.dobWidget = null;
    target.staffDesignationWidget = null;
    target.eduQualificationLayout = null;
    target.yearOfStaffJoiningWidget = null;
    target.staffNextBtn = null;
    target.genderErrorMsg = null;
  }
}
