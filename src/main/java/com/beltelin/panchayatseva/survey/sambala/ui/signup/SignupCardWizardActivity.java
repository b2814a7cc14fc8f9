/*
 * Runs sign-up as a two-page wizard. onCreate inflates the form page and the completion page into
 * the ViewPager. initForm then fills the device fields and spinners, wires the buttons and asks
 * the server for survey companies, which arrive through setSurveyCompanies. Next runs
 * validateForm; only when every check passes does saveRegisterUser build the RegisterUser and
 * store its Aadhaar, mobile and device string in RegisterUserSharedPreference, and then the pager
 * moves to the completion page. A camera result goes into the static REGISTER_USER_IMAGE. Continue
 * needs registerUser to be set, otherwise it returns to the form.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.signup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivitySignUpBinding;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivitySignUpSuccessBinding;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivitySignupCardWizardBinding;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.RegisterUserDetailsLayoutBinding;
import com.beltelin.panchayatseva.survey.sambala.api.dto.signup.RegisterUser;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.DeviceInfo;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.GenderType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.MartialStatusType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.TshirtSize;
import com.beltelin.panchayatseva.survey.sambala.network.AnonymousCallsHelper;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.ImageUtility;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.Tools;
import com.beltelin.panchayatseva.survey.sambala.utils.Validation;

import java.util.ArrayList;
import java.util.List;

/**
 * Sign-up as a two-card wizard (ViewPager with dots): the form card (activity_sign_up) with the
 * user's details, photo, T-shirt size and device, then the card saying the form is complete
 * (activity_sign_up_success), whose Continue opens UserConfirmationActivity with the RegisterUser
 * as the "OBJECT" extra.
 */
public class SignupCardWizardActivity extends BaseActivity {

    /**
     * Matched in onActivityResult to recognise the camera's reply.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Page indexes; they must follow the order of the cards array.
     */
    private static final int FORM_CARD = 0;
    private static final int COMPLETE_CARD = 1;

    ActivitySignupCardWizardBinding binding;
    ActivitySignUpBinding signUpBinding;
    ActivitySignUpSuccessBinding signUpSuccessBinding;
    private View[] cards;
    /**
     * Null until Next first passes validation. Later edits are not read until Next is pressed
     * again, so Continue sends the last validated values.
     */
    private RegisterUser registerUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySignupCardWizardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (actionBar != null) {
            actionBar.setTitle(R.string.sign_up);
        }
        try {
            // Inflated with the pager as parent for layout params but not attached;
            // CardsAdapter.instantiateItem attaches them.
            signUpBinding = ActivitySignUpBinding.inflate(getLayoutInflater(), binding.viewPager, false);
            signUpSuccessBinding = ActivitySignUpSuccessBinding.inflate(getLayoutInflater(), binding.viewPager, false);
            // Array order defines page positions, so it must match FORM_CARD and COMPLETE_CARD.
            cards = new View[]{signUpBinding.getRoot(), signUpSuccessBinding.getRoot()};
            binding.viewPager.setAdapter(new CardsAdapter());
            binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // The dots are redrawn on every page change, whether from a swipe or from
                    // setCurrentItem.
                    bottomProgressDots(position);
                }
            });
            // The page listener fires only on changes, so the first page's dots are drawn here;
            // cards must already be set, because bottomProgressDots loops over it.
            bottomProgressDots(FORM_CARD);
            initForm();
        } catch (Exception e) {
            // Any setup failure shows a dialog and leaves the screen open as far as it got.
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    private void initForm() throws ActivityException {
        DeviceInfo deviceInfo = Tools.getDeviceInfo(this);
        signUpBinding.osVerInput.setText(deviceInfo.os_version);
        signUpBinding.makeInput.setText(deviceInfo.make);
        signUpBinding.modelInput.setText(deviceInfo.model);
        signUpBinding.deviceIdInput.setText(Tools.generateUuid());

        List<String> sizes = new ArrayList<>();
        for (TshirtSize size : TshirtSize.values()) {
            sizes.add(size.toString());
        }
        signUpBinding.tshirtSizeSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, sizes));
        List<String> statuses = new ArrayList<>();
        for (MartialStatusType status : MartialStatusType.values()) {
            // CHOOSE is left out so it cannot be picked; validateForm rejects marital text that
            // matches no enum value.
            if (status != MartialStatusType.CHOOSE) {
                statuses.add(status.toString());
            }
        }
        RegisterUserDetailsLayoutBinding form = signUpBinding.registerUserForm;
        form.marriedStatusSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, statuses));
        // The company field has no suggestions until setSurveyCompanies is called.
        AnonymousCallsHelper.invokeSignUpLogin(this, Constants.SURVEY_COMPANY_LIST_API);
        form.dobEdittxt.setOnClickListener(view -> PanchayatSevaUtilities.dateDialog(form.dobEdittxt, this));

        // The camera's reply comes back through onActivityResult under REQUEST_IMAGE_CAPTURE.
        signUpBinding.captureImage.setOnClickListener(view ->
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE_CAPTURE));
        signUpBinding.registerNextBtn.setOnClickListener(view -> {
            try {
                // Saving and the page change happen only after a full pass; an exception in either
                // shows a dialog and stays on the form.
                if (validateForm()) {
                    saveRegisterUser();
                    binding.viewPager.setCurrentItem(COMPLETE_CARD);
                }
            } catch (Exception e) {
                AlertDialogUtils.exceptionCustomDialog(this, e);
            }
        });
        signUpSuccessBinding.continueBtn.setOnClickListener(view -> {
            // The completion page can be reached by swiping without pressing Next; with no saved
            // user, this sends the user back to the form.
            if (registerUser == null) {
                binding.viewPager.setCurrentItem(FORM_CARD);
                return;
            }
            Intent intent = new Intent(this, UserConfirmationActivity.class);
            // Passed as an Intent extra, so RegisterUser must be a type extras accept.
            intent.putExtra("OBJECT", registerUser);
            startActivity(intent);
        });
    }

    /** The survey company names the server gave, offered in the company field. */
    public void setSurveyCompanies(List<String> names) {
        // Each call replaces the adapter; signUpBinding must already exist from onCreate.
        signUpBinding.registerUserForm.userCompanySpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    /** Each check shows its message on the field (and as a toast) and stops at the first failure. */
    private boolean validateForm() throws ActivityException {
        RegisterUserDetailsLayoutBinding form = signUpBinding.registerUserForm;
        if (!Validation.validateAadharNumber(PanchayatSevaUtilities.getTextFromEditText(form.aAdharEdittxt))) {
            return fail(form.aAdharEdittxt, R.string.survey_user_aadhaar_error_msg);
        }
        // The || chain short-circuits, so only the first failing validator runs, and the fields
        // after it are not checked.
        if (!PanchayatSevaUtilities.validateNameText(form.nameEdittxt, getString(R.string.survey_user_name_error_msg), getString(R.string.survey_user_name_error_msg), true)
                || !PanchayatSevaUtilities.validateSurname(form.surnameEdittxt, getString(R.string.survey_user_surname_error_msg), getString(R.string.survey_user_surname_error_msg), true)
                || !PanchayatSevaUtilities.validateFatherOrSpouseText(form.fatherNameEdittxt, getString(R.string.survey_user_spouse_name_error_msg), getString(R.string.survey_user_spouse_name_error_msg), true)
                || !PanchayatSevaUtilities.validatePhoneNumber(form.numberEdittxt, getString(R.string.survey_user_mobile_number_error_msg), getString(R.string.survey_user_mobile_number_error_msg), true)) {
            return false;
        }
        // A radio group has no text field to mark, so only a toast is shown.
        if (form.radioGender.getCheckedRadioButtonId() == View.NO_ID) {
            PanchayatSevaUtilities.showToast(getString(R.string.survey_user_gender_error_msg));
            return false;
        }
        if (!PanchayatSevaUtilities.hasText(form.dobEdittxt)) {
            return fail(form.dobEdittxt, R.string.survey_user_dob_error_msg);
        }
        // The age field reuses the date-of-birth message.
        if (!PanchayatSevaUtilities.validateNumberValues_1_3(form.ageEdittxt, getString(R.string.survey_user_dob_error_msg), getString(R.string.survey_user_dob_error_msg), true)
                || !PanchayatSevaUtilities.validateSignUpAddress(form.addressEdittxt, getString(R.string.survey_user_address_error_msg), getString(R.string.survey_user_address_error_msg), true)
                || !PanchayatSevaUtilities.validateEmail(form.emailEdittext, getString(R.string.survey_user_mail_error_msg), getString(R.string.survey_user_mail_error_msg), true)) {
            return false;
        }
        // The typed or picked text must map to an enum through getEnumByString; blank or free text
        // gives null and fails.
        if (MartialStatusType.getEnumByString(form.marriedStatusSpinner.getText().toString()) == null) {
            return fail(form.marriedStatusSpinner, R.string.survey_user_marital_status_error_msg);
        }
        // The company only needs non-blank text; it is not checked against the server's list.
        if (form.userCompanySpinner.getText().toString().trim().isEmpty()) {
            return fail(form.userCompanySpinner, R.string.survey_user_company_name_error_msg);
        }
        if (TshirtSize.getEnumByString(signUpBinding.tshirtSizeSpinner.getText().toString()) == null) {
            return fail(signUpBinding.tshirtSizeSpinner, R.string.survey_user_tshirt_size_error_msg);
        }
        if (!PanchayatSevaUtilities.validatePassword(form.passwordInput, getString(R.string.survey_user_password_error_msg), getString(R.string.survey_user_password_error_msg), true)) {
            return false;
        }
        // Compared untrimmed, unlike the trimmed fields, so "abc " and "abc" do not match.
        if (!form.passwordInput.getText().toString().equals(form.confirmPasswordInput.getText().toString())) {
            return fail(form.confirmPasswordInput, R.string.survey_user_password_not_match_error_msg);
        }
        return true;
    }

    private boolean fail(TextView field, int messageId) {
        // Always returns false, so a check can return its result directly.
        field.requestFocus();
        field.setError(getString(messageId));
        PanchayatSevaUtilities.showToast(getString(messageId));
        return false;
    }

    /**
     * Keeps the form as a RegisterUser (gender as its enum name; date of birth, marital status and
     * T-shirt size as shown, the confirmation screen converts them) and the string whose MD5 the
     * confirmation sends as the registration's OTP UUID.
     */
    private void saveRegisterUser() throws ActivityException {
        RegisterUserDetailsLayoutBinding form = signUpBinding.registerUserForm;
        // validateForm has already ensured a gender is checked, so this lookup finds a button.
        RadioButton gender = findViewById(form.radioGender.getCheckedRadioButtonId());
        // text() trims every field, but both passwords are taken raw, keeping any spaces.
        registerUser = new RegisterUser(
                text(form.nameEdittxt), text(form.surnameEdittxt), text(form.fatherNameEdittxt),
                text(form.aAdharEdittxt), text(form.numberEdittxt), text(form.emailEdittext),
                GenderType.getEnumByString(gender.getText().toString()), text(form.dobEdittxt), text(form.ageEdittxt),
                text(form.marriedStatusSpinner), text(form.addressEdittxt), text(form.userCompanySpinner),
                text(signUpBinding.tshirtSizeSpinner), form.passwordInput.getText().toString(),
                form.confirmPasswordInput.getText().toString(), text(signUpBinding.osVerInput),
                text(signUpBinding.makeInput), text(signUpBinding.modelInput), text(signUpBinding.deviceIdInput));
        // The stored value is the Aadhaar, the delimiter, the mobile number, the delimiter and the
        // device UUID, joined in that order.
        RegisterUserSharedPreference.getInstance().put(RegisterUserSharedPreference.Key.MD_STRING,
                registerUser.getAadharId() + Constants.ENCRYPT_DELIMITER + registerUser.getMobileNumber()
                        + Constants.ENCRYPT_DELIMITER + registerUser.getDevUuid());
    }

    private static String text(TextView field) {
        return field.getText().toString().trim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ACTION_IMAGE_CAPTURE without an output URI returns a thumbnail under the "data" extra; a
        // cancelled or empty reply changes nothing.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            try {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                if (photo != null) {
                    signUpBinding.profileImage.setImageBitmap(photo);
                    // The static field outlives this screen, and a new photo replaces the old
                    // bytes.
                    RegisterUserSharedPreference.REGISTER_USER_IMAGE = ImageUtility.getImageBytes(photo);
                }
            } catch (Exception e) {
                AlertDialogUtils.exceptionCustomDialog(this, e);
            }
        }
    }

    private void bottomProgressDots(int current) {
        // Rebuilt from scratch each time: one dot per card, with the current one selected; the
        // margins are in pixels.
        binding.layoutDots.removeAllViews();
        for (int i = 0; i < cards.length; i++) {
            ImageView dot = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 8, 0);
            dot.setLayoutParams(params);
            dot.setImageResource(i == current ? R.drawable.dot_selected : R.drawable.dot_unselected);
            binding.layoutDots.addView(dot);
        }
    }

    @Override
    public void onHomeBackPress() {
        // Back from the completion page returns to the form; back from the form closes the screen.
        if (binding.viewPager.getCurrentItem() == COMPLETE_CARD) {
            binding.viewPager.setCurrentItem(FORM_CARD);
        } else {
            finish();
        }
    }

    /** The two cards, kept as views for the life of the screen. */
    private class CardsAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return cards.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the view itself, so identity is the test.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The same views are re-added each time; destroyItem detaches them but cards keeps
            // them, so form input survives paging.
            container.addView(cards[position]);
            return cards[position];
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
