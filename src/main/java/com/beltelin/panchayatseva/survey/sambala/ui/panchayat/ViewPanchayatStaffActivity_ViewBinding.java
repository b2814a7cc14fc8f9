/*
 * Binds the widgets of the staff details screen onto fields of a ViewPanchayatStaffActivity and
 * later clears them. A constructor looks up each view by id under a root view and writes it into
 * the activity's matching field. unbind then drops the stored activity and sets each of those
 * fields back to null. The binding must be created after the activity's layout is in place,
 * because every lookup is required, and unbind may run only once.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.panchayat;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltelin.panchayatseva.survey.sambala.R;

public class ViewPanchayatStaffActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how a repeated unbind call is
   * detected.
   */
  private ViewPanchayatStaffActivity target;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's window can be
   * found; the content view must already be set or the lookups fail.
   */
  public ViewPanchayatStaffActivity_ViewBinding(ViewPanchayatStaffActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ViewPanchayatStaffActivity_ViewBinding(ViewPanchayatStaffActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent under
    // source or the view found is not of the given class. A layout change to any of these ids
    // therefore stops the screen at bind time rather than leaving a null field.
    target.staffImage = Utils.findRequiredViewAsType(source, R.id.staff_captured_image, "field 'staffImage'", ImageView.class);
    target.staffAadhaarInputType = Utils.findRequiredViewAsType(source, R.id.staff_aadhaar_input_type, "field 'staffAadhaarInputType'", TextView.class);
    target.staffAadhaarNumber = Utils.findRequiredViewAsType(source, R.id.staff_aadhaar_number, "field 'staffAadhaarNumber'", TextView.class);
    target.staffName = Utils.findRequiredViewAsType(source, R.id.staff_name, "field 'staffName'", TextView.class);
    target.staffSurname = Utils.findRequiredViewAsType(source, R.id.staff_surname, "field 'staffSurname'", TextView.class);
    target.staffFatherOrSpouseName = Utils.findRequiredViewAsType(source, R.id.staff_fos_name, "field 'staffFatherOrSpouseName'", TextView.class);
    target.staffMobileNum = Utils.findRequiredViewAsType(source, R.id.staff_mobile_num, "field 'staffMobileNum'", TextView.class);
    target.staffDob = Utils.findRequiredViewAsType(source, R.id.staff_dob, "field 'staffDob'", TextView.class);
    target.staffGender = Utils.findRequiredViewAsType(source, R.id.staff_gender, "field 'staffGender'", TextView.class);
    target.staffEmail = Utils.findRequiredViewAsType(source, R.id.staff_email, "field 'staffEmail'", TextView.class);
    target.staffDesignation = Utils.findRequiredViewAsType(source, R.id.staff_designation, "field 'staffDesignation'", TextView.class);
    target.staffQualification = Utils.findRequiredViewAsType(source, R.id.staff_qualification, "field 'staffQualification'", TextView.class);
    target.staffJoinYear = Utils.findRequiredViewAsType(source, R.id.staff_join_year, "field 'staffJoinYear'", TextView.class);
    target.surveyStartTime = Utils.findRequiredViewAsType(source, R.id.surveyStartTimeValue, "field 'surveyStartTime'", TextView.class);
    target.surveyEndTime = Utils.findRequiredViewAsType(source, R.id.surveyEndTimeValue, "field 'surveyEndTime'", TextView.class);
    // These fields are written directly from this class, so in the activity they must stay visible
    // to the package (not private) for this to compile.
    target.viewPanchayatMainLayout = Utils.findRequiredViewAsType(source, R.id.view_panchayat_staff_main_layout, "field 'viewPanchayatMainLayout'", LinearLayout.class);
    target.panchayatStaffResponseMsgCardView = Utils.findRequiredViewAsType(source, R.id.panchayatStaffResponseMsgCardView, "field 'panchayatStaffResponseMsgCardView'", CardView.class);
    target.responseErrorMsgWidget = Utils.findRequiredViewAsType(source, R.id.responseErrorMsgWidget, "field 'responseErrorMsgWidget'", LinearLayout.class);
    target.staffFinishBtn = Utils.findRequiredViewAsType(source, R.id.staffFinishBtn, "field 'staffFinishBtn'", Button.class);
    target.staffEmailWidget = Utils.findRequiredViewAsType(source, R.id.staffEmail_widget, "field 'staffEmailWidget'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ViewPanchayatStaffActivity target = this.target;
    // A second call throws instead of doing nothing, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding stops referring to the activity and any later unbind hits the
    // check above.
    this.target = null;

    // From here the activity's view fields read null, so activity code that runs after unbind must
    // not assume they are set.
    target.staffImage = null;
    target.staffAadhaarInputType = null;
    target.staffAadhaarNumber = null;
    target.staffName = null;
    target.staffSurname = null;
    target.staffFatherOrSpouseName = null;
    target.staffMobileNum = null;
    target.staffDob = null;
    target.staffGender = null;
    target.staffEmail = null;
    target.staffDesignation = null;
    target.staffQualification = null;
    target.staffJoinYear = null;
    target.surveyStartTime = null;
    target.surveyEndTime = null;
    target.viewPanchayatMainLayout = null;
    target.panchayatStaffResponseMsgCardView = null;
    target.responseErrorMsgWidget = null;
    target.staffFinishBtn = null;
    target.staffEmailWidget = null;
  }
}
