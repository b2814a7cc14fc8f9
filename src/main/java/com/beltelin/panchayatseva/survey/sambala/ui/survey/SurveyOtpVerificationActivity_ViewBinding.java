/*
 * Binds the OTP verification screen's views onto a SurveyOtpVerificationActivity: two
 * AppCompatButtons, the four TextInputEditText fields smsOtpChar1 to smsOtpChar4, a passphrase
 * field and six TextViews for panchayat, mandal, division, district, email and mobile details.
 * Construction looks each id up under a root view, which defaults to the window decor view, and
 * stores the activity. unbind clears that reference and nulls each bound field, and it throws if
 * called twice.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.survey;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import java.util.Objects;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.beltelin.panchayatseva.survey.sambala.R;

public class SurveyOtpVerificationActivity_ViewBinding implements Unbinder {

    private SurveyOtpVerificationActivity target;

    /**
     * Searches the whole window's decor view, so it finds the views only once the activity's
     * content view has been set.
     */
    public SurveyOtpVerificationActivity_ViewBinding(SurveyOtpVerificationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in order. A missing id or a wrong view type throws at that line and names the
     * quoted field, and the fields assigned before it remain set.
     */
    public SurveyOtpVerificationActivity_ViewBinding(SurveyOtpVerificationActivity target, View source) {
        this.target = target;

        target.continueBtn = Utils.findRequiredViewAsType(source,R.id.continue_btn,"field 'continueBtn'",AppCompatButton.class);
        target.resendBtn = Utils.findRequiredViewAsType(source,R.id.resend_btn,"field 'resendBtn'",AppCompatButton.class);
        target.smsOtpChar1 = Utils.findRequiredViewAsType(source,R.id.sms_otp_char1,"field 'smsOtpChar1'",TextInputEditText.class);
        target.smsOtpChar2 = Utils.findRequiredViewAsType(source,R.id.sms_otp_char2,"field 'smsOtpChar2'",TextInputEditText.class);
        target.smsOtpChar3 = Utils.findRequiredViewAsType(source,R.id.sms_otp_char3,"field 'smsOtpChar3'",TextInputEditText.class);
        target.smsOtpChar4 = Utils.findRequiredViewAsType(source,R.id.sms_otp_char4,"field 'smsOtpChar4'",TextInputEditText.class);
        // passphraseField is found by the survey_otp_phrase_field id; the id, not the field name,
        // decides which view is used.
        target.passphraseField = Utils.findRequiredViewAsType(source,R.id.survey_otp_phrase_field,"field 'passphraseField'",TextInputEditText.class);
        target.tvPanchayatName = Utils.findRequiredViewAsType(source,R.id.tvPanchayatName,"field 'tvPanchayatName'",TextView.class);
        target.tvMandalName = Utils.findRequiredViewAsType(source,R.id.tvMandalName,"field 'tvMandalName'",TextView.class);
        target.tvDivisionName = Utils.findRequiredViewAsType(source,R.id.tvDivisionName,"field 'tvDivisionName'",TextView.class);
        target.tvDistrictName = Utils.findRequiredViewAsType(source,R.id.tvDistrictName,"field 'tvDistrictName'",TextView.class);
        // tvEmailId is bound to the view with the tvEmail id.
        target.tvEmailId = Utils.findRequiredViewAsType(source, R.id.tvEmail,"field 'tvEmailId'",TextView.class);
        target.tvMobileNumber = Utils.findRequiredViewAsType(source,R.id.tvMobileNumber,"field 'tvMobileNumber'",TextView.class);
    }

    @Override
    public void unbind() {
        // Reading the reference into a local lets the fields be cleared after this.target is
        // nulled. A null here means unbind already ran.
        SurveyOtpVerificationActivity target = this.target;
        if (Objects.isNull(target)) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field the constructor assigns is nulled here, so a field added there needs a
        // matching line here.
        target.continueBtn = null;
        target.resendBtn = null;
        target.smsOtpChar1 = null;
        target.smsOtpChar2 = null;
        target.smsOtpChar3 = null;
        target.smsOtpChar4 = null;
        target.passphraseField = null;
        target.tvPanchayatName = null;
        target.tvMandalName = null;
        target.tvDivisionName = null;
        target.tvDistrictName = null;
        target.tvEmailId = null;
        target.tvMobileNumber = null;
    }
}
