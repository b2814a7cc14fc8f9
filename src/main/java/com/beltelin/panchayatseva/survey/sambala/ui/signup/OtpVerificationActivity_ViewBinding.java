/*
 * Binds fourteen views of an OTP verification screen into fields of an OtpVerificationActivity and
 * clears them again on unbind. The constructors resolve each view under a root by resource ID,
 * cast it to its field type and assign it. unbind nulls the same fields and the binding's own
 * reference, so one instance supports a single bind-unbind cycle.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.signup;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.beltelin.panchayatseva.survey.sambala.R;

public class OtpVerificationActivity_ViewBinding implements Unbinder {
  private OtpVerificationActivity target;

  /**
   * Uses the activity window's decor view as the search root, so setContentView must have run
   * first or the required lookups below throw.
   */
  public OtpVerificationActivity_ViewBinding(OtpVerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OtpVerificationActivity_ViewBinding(OtpVerificationActivity target, View source) {
    this.target = target;

    // All fourteen lookups are required, so any missing ID or mismatched view class aborts
    // construction with an IllegalStateException naming the field; earlier assignments are not
    // rolled back.
    target.continueBtn = Utils.findRequiredViewAsType(source, R.id.continue_btn, "field 'continueBtn'", AppCompatButton.class);
    target.resendBtn = Utils.findRequiredViewAsType(source, R.id.resend_btn, "field 'resendBtn'", AppCompatButton.class);
    target.smsOtpChar1 = Utils.findRequiredViewAsType(source, R.id.sms_otp_char1, "field 'smsOtpChar1'", TextInputEditText.class);
    target.smsOtpChar2 = Utils.findRequiredViewAsType(source, R.id.sms_otp_char2, "field 'smsOtpChar2'", TextInputEditText.class);
    target.smsOtpChar3 = Utils.findRequiredViewAsType(source, R.id.sms_otp_char3, "field 'smsOtpChar3'", TextInputEditText.class);
    target.smsOtpChar4 = Utils.findRequiredViewAsType(source, R.id.sms_otp_char4, "field 'smsOtpChar4'", TextInputEditText.class);
    target.emailOtpChar1 = Utils.findRequiredViewAsType(source, R.id.email_otp_char1, "field 'emailOtpChar1'", TextInputEditText.class);
    target.emailOtpChar2 = Utils.findRequiredViewAsType(source, R.id.email_otp_char2, "field 'emailOtpChar2'", TextInputEditText.class);
    target.emailOtpChar3 = Utils.findRequiredViewAsType(source, R.id.email_otp_char3, "field 'emailOtpChar3'", TextInputEditText.class);
    target.emailOtpChar4 = Utils.findRequiredViewAsType(source, R.id.email_otp_char4, "field 'emailOtpChar4'", TextInputEditText.class);
    target.otpTxnId = Utils.findRequiredViewAsType(source, R.id.otp_txn_id, "field 'otpTxnId'", TextView.class);
    target.otpMobileNumber = Utils.findRequiredViewAsType(source, R.id.otp_mobile_num, "field 'otpMobileNumber'", TextView.class);
    target.otpEmailId = Utils.findRequiredViewAsType(source, R.id.otp_email_id, "field 'otpEmailId'", TextView.class);
    // The field shares its name with the ProgressBar class; inside the activity, Java resolves a
    // bare ProgressBar in an expression to this field, so static members of the class need the
    // fully qualified name there.
    target.ProgressBar = Utils.findRequiredViewAsType(source, R.id.simpleProgressBar, "field 'ProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    OtpVerificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw at the check above; afterwards every view
    // field is null, so activity code touching them after unbind gets a NullPointerException.
    this.target = null;

    target.continueBtn = null;
    target.resendBtn = null;
    target.smsOtpChar1 = null;
    target.smsOtpChar2 = null;
    target.smsOtpChar3 = null;
    target.smsOtpChar4 = null;
    target.emailOtpChar1 = null;
    target.emailOtpChar2 = null;
    target.emailOtpChar3 = null;
    target.emailOtpChar4 = null;
    target.otpTxnId = null;
    target.otpMobileNumber = null;
    target.otpEmailId = null;
    target.ProgressBar = null;
  }
}
