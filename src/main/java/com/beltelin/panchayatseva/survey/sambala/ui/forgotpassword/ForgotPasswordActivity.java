package com.beltelin.panchayatseva.survey.sambala.ui.forgotpassword;

import android.os.Bundle;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityForgotPasswordBinding;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;

/**
 * Opened from the login screen's "Forgot password" link. The app has no password reset call, so
 * the screen tells the user how the password is reset (by the survey manager, through support).
 */
public class ForgotPasswordActivity extends BaseActivity {

    ActivityForgotPasswordBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityForgotPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (actionBar != null) {
            actionBar.setTitle(R.string.forgot_password);
        }
    }

    @Override
    public void onHomeBackPress() {
        finish();
    }
}
