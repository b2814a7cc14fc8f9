/*
 * Shows a read-only summary of a signup record handed over through the launching intent, then
 * submits it once both confirmation checkboxes are ticked and the connection is better than 2G.
 * onCreate fills the labels from the RegisterUser and keeps the two plain password strings in
 * fields. onClick gates on the checkboxes, and invokeRouteAuthorization rewrites a few displayed
 * values back into stored form, encodes the passwords and adds a random salt and a digest. It then
 * passes the record to AnonymousCallsHelper for the sign-up call. The photo comes from a static
 * byte array on RegisterUserSharedPreference, not from the record.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.signup;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityUserConfirmationBinding;
import com.beltelin.panchayatseva.survey.sambala.api.dto.signup.RegisterUser;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.GenderType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.MartialStatusType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.TshirtSize;
import com.beltelin.panchayatseva.survey.sambala.network.AnonymousCallsHelper;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CryptoUtil;
import com.beltelin.panchayatseva.survey.sambala.utils.DateUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.ImageUtility;
import com.beltelin.panchayatseva.survey.sambala.utils.NetworkUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;

public class UserConfirmationActivity extends BaseActivity implements View.OnClickListener{
	ActivityUserConfirmationBinding  binding;
	RegisterUser registerUser;

	private static final String TAG = "UserConfirmation";
	private String userPasswordStr = "", userConfirmPasswordStr = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityUserConfirmationBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		try{
			// The record arrives as a Serializable extra under the key "OBJECT"; when it is
			// absent, the labels keep their layout defaults and no passwords are captured.
			registerUser = (RegisterUser) getIntent().getSerializableExtra("OBJECT");
			actionBar.setTitle(getResources().getString(R.string.title_activity_userdetails));
			// The finish button is wired before the labels are filled, so it responds even when no
			// record was passed.
			initButtonClickListeners();
			if (registerUser !=null){
				binding.aAdharValueLabel.setText(registerUser.getAadharId());
				binding.nameValueLabel.setText(registerUser.getName());
				binding.surnameValueLabel.setText(registerUser.getSurName());
				binding.fatherNameValueLabel.setText(registerUser.getSpouseName());
				binding.mobileValueLabel.setText(registerUser.getMobileNumber());
				// Only gender is converted for display here; marital status, T-shirt size and date
				// of birth are shown as stored and turned back into enum or storage form from the
				// label text at submission.
				binding.genderValueLabel.setText(GenderType.getStringByEnum(registerUser.getGender()));
				binding.dobValueLabel.setText(registerUser.getDob());
				binding.ageValueLabel.setText(registerUser.getAge());
				binding.addressValueLabel.setText(registerUser.getAddress());
				binding.marriedStatusValueLabel.setText(registerUser.getMartialStatus());
				binding.emailLabel.setText(registerUser.getEmail());
				binding.userCompanyLabel.setText(registerUser.getSurveyCompanyName());
				binding.tshirtSizeValue.setText(registerUser.getTshirtSize());
				binding.osversionValue.setText(registerUser.getOsver());
				binding.deviceMakeValue.setText(registerUser.getMake());
				binding.deviceModelValue.setText(registerUser.getModel());
				binding.deviceIdValue.setText(registerUser.getDevUuid());
				// The photo is set only for a non-null, non-empty byte array, so a missing photo
				// leaves the layout's default image.
				if(RegisterUserSharedPreference.REGISTER_USER_IMAGE != null && RegisterUserSharedPreference.REGISTER_USER_IMAGE.length > 0) {
					binding.userPhoto.setImageBitmap(ImageUtility.byteArrayToBitmap(RegisterUserSharedPreference.REGISTER_USER_IMAGE));
				}
				binding.passwordValue.setText(registerUser.getUserPassword());
				// The plain passwords are kept in fields because submission overwrites the
				// record's password fields with their Base64 form. Encoding from these fields
				// means a second tap still encodes the plain text once instead of encoding the
				// already encoded value.
				userPasswordStr = registerUser.getUserPassword();
				userConfirmPasswordStr = registerUser.getConfirmPassword();
			}
			// Opens the terms screen on top of this one without finishing it, so Back returns here
			// with the checkboxes unchanged.
			binding.termsAndIconLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent myIntent = new Intent(UserConfirmationActivity.this, TermsConditionActivity.class);
					UserConfirmationActivity.this.startActivity(myIntent);
				}
			});
		}
		catch (Exception e) {
			// Any exception during setup is shown in a dialog rather than ending the activity;
			// labels filled before the failure stay filled.
			AlertDialogUtils.exceptionCustomDialog(UserConfirmationActivity.this, e);

		}
	}

	@Override
	public void onHomeBackPress() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back finishes the activity through onHomeBackPress, and the key event is still passed on
		// to the base handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onHomeBackPress();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void invokeRouteAuthorization() {

		// Both network checks return before the record is touched: no connection shows the
		// no-internet dialog, and an unknown or 2G class shows the speed alert.
		if (!NetworkUtils.isNetAvailable(this)) {
			AlertDialogUtils.noInternetDialog(this);
			return;
		}
		if(NetworkUtils.getNetworkClass(this).equals(Constants.NETWORK_UNKNOWN) ||
				NetworkUtils.getNetworkClass(this).equals(Constants.NETWORK_2G)) {
			AlertDialogUtils.networkSpeedAlert(this);
			return;
		}
		try {
			// The record is modified in place, so after this block it holds storage-format values
			// that differ from what the labels show.
			registerUser.setDob(DateUtils.dbDateFormat(binding.dobValueLabel.getText().toString()));
			registerUser.setMartialStatus(MartialStatusType.getEnumByString(binding.marriedStatusValueLabel.getText().toString()));
			registerUser.setTshirtSize(TshirtSize.getEnumByString(binding.tshirtSizeValue.getText().toString()));

			// A 4-character random string becomes the record's OTP transaction id and is also
			// saved under OTP_TXID, so the same value is held in the record and in preferences.
			String randomStringSalt = PanchayatSevaUtilities.randomString(4);
			registerUser.setOtpTxId(randomStringSalt);
			registerUser.setUserPassword(PanchayatSevaUtilities.encodeBase64(userPasswordStr));
			registerUser.setConfirmPassword(PanchayatSevaUtilities.encodeBase64(userConfirmPasswordStr));
			// The OTP uuid is the MD5 digest of whatever string is stored under MD_STRING in the
			// signup preferences.
			registerUser.setOtpUuid(CryptoUtil.md5Digest(RegisterUserSharedPreference.getInstance().getString(RegisterUserSharedPreference.Key.MD_STRING)));
			RegisterUserSharedPreference.getInstance().put(RegisterUserSharedPreference.Key.OTP_TXID, randomStringSalt);

			// The helper is constructed with the record and then the static sign-up call is made
			// against the register API; the new instance itself is not kept.
			new AnonymousCallsHelper(registerUser);
			AnonymousCallsHelper.invokeSignUpLogin(this, Constants.SURVEY_USER_REGISTER_API);
		}
		catch (Exception e) {
			AlertDialogUtils.exceptionCustomDialog(UserConfirmationActivity.this, e);

		}
	}

	@Override
	public void onClick (View v){
		final int id = v.getId();
		if (id == R.id.registerFinishBtn) {
			// Both unchecked shows the combined toast, and exactly one unchecked shows that box's
			// own toast. The separate check below submits only when both are ticked, so each tap
			// gives either one toast or one submission.
			if (!binding.termsCheckBox.isChecked() && !binding.networkConfirmCheckBox.isChecked()) {
				PanchayatSevaUtilities.showToast(getString(R.string.terms_conditions_and_network_availability));
			} else if (!binding.termsCheckBox.isChecked()) {
				PanchayatSevaUtilities.showToast(getString(R.string.please_select_terms_conditions));
			} else if (!binding.networkConfirmCheckBox.isChecked()) {
				PanchayatSevaUtilities.showToast(getString(R.string.please_select_network_availability));
			}

			if (binding.termsCheckBox.isChecked() && binding.networkConfirmCheckBox.isChecked()) {
				invokeRouteAuthorization();
			}
		}
	}

	/**
	 * ActivityException is declared, but every exception raised while wiring the button is caught
	 * here and shown in a dialog.
	 */
	private void initButtonClickListeners() throws ActivityException {
		try{
			binding.registerFinishBtn.setOnClickListener(this);
		}
		catch (Exception e) {
			AlertDialogUtils.exceptionCustomDialog(UserConfirmationActivity.this, e);

		}
	}
}
