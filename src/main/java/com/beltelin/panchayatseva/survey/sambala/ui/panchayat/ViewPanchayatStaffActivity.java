/*
 * Shows one panchayat staff record in view, survey or edit mode, chosen by flags in
 * PanchayatStaffSharedPreference. View mode loads the stored record by id on a disk executor and
 * fills the screen from it. Survey and edit modes fill the same fields from values the form left
 * in preferences, and show a finish button. Finish builds a PanchayatStaff from those values and
 * inserts or updates it on a background thread, then opens the staff list or shows an error or
 * duplicate dialog on the UI thread. The mode flags and survey timing keys are state shared with
 * the form activity.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.panchayat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityViewPanchayatStaffBinding;
import com.beltelin.panchayatseva.survey.sambala.commons.ActivityHelper;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.commons.GramSevakActionbar;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.AadhaarInputType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.EduQualificationType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.GenderType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.panchayatStaff.PanchayatStaff;
import com.beltelin.panchayatseva.survey.sambala.model.dao.panchayatStaff.StaffDesignation;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CommonUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.DateUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.ImageUtility;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import com.beltelin.panchayatseva.survey.sambala.utils.Tools;

import net.sqlcipher.database.SQLiteConstraintException;

import java.util.Map;

public class ViewPanchayatStaffActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Log tag for failures caught on the background threads.
     */
    private static final String TAG = "View Panchayat Staff";
    ActivityViewPanchayatStaffBinding binding;
    PreferenceHelper preferenceHelper;
    /**
     * Holds both the form's field values and the mode flags that decide how this screen behaves.
     */
    PanchayatStaffSharedPreference preferences;
    private AppDatabase appDatabase;
    /**
     * In edit mode this comes from the intent; in view mode it comes from the loaded record. It is
     * the row id on update and the id handed to the form on edit.
     */
    private String PanchayatStaffId;
    /**
     * Duration returned by DateUtils.surveyDateToMilliSeconds, plus the earlier total when
     * editing.
     */
    Long surveyTime;
    /**
     * Written by the save runnable on the disk thread and read in the UI callback it posts
     * afterwards.
     */
    boolean exceptionFlag = false;
    String exceptionMsg = "";
    /**
     * Both stay false until the background load in view mode finishes, so the edit menu action
     * checks whatever has been loaded by the time it is tapped.
     */
    private boolean isPanchayatStaffArchived = false;
    private boolean isPanchayatStaffDataSync = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view binding must be inflated and set before any method below touches binding
        // fields.
        binding = ActivityViewPanchayatStaffBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        try {
            appDatabase = AppDatabase.getInstance();
            preferences = PanchayatStaffSharedPreference.getInstance();
            preferenceHelper = PreferenceHelper.getInstance();
            actionBar.setTitle(getResources().getString(R.string.title_panchayat_staff));
            initButtonClickListeners();
            // Stamps the end time when the screen is created, before initSurveyView reads it, so
            // the shown end time and the computed duration reflect when review began.
            preferences.put(PanchayatStaffSharedPreference.Key.SURVEY_END_TIME, PanchayatSevaUtilities.displayCurrentTime(PanchayatSevaUtilities.getDateTime()));
            // View is checked first, so it wins if more than one flag is set. If no flag is set,
            // no fields are filled.
            if (preferences.getBoolean(PanchayatStaffSharedPreference.Key.IS_PANCHAYT_STAFF__VIEW_PAGE)) {
                getPanchayatStaffInfoById(getIntent().getStringExtra(Constants.PANCHAYAT_STAFF_ID));
            } else if (preferences.getBoolean(PanchayatStaffSharedPreference.Key.IS_PANCHAYT_STAFF_SURVEY_PAGE)) {
                initSurveyView();
            } else if (preferences.getBoolean(PanchayatStaffSharedPreference.Key.IS_PANCHAYT_STAFF_EDIT_PAGE)) {
                // Edit mode keeps the intent id so that a later save updates this row instead of
                // creating a new one.
                PanchayatStaffId = getIntent().getStringExtra(Constants.PANCHAYAT_STAFF_ID);
                initSurveyView();
            }
            // Only survey and edit have unsaved data to finish; view mode hides the button.
            if(preferences.getBoolean(PanchayatStaffSharedPreference.Key.IS_PANCHAYT_STAFF_EDIT_PAGE) || preferences.getBoolean(PanchayatStaffSharedPreference.Key.IS_PANCHAYT_STAFF_SURVEY_PAGE)) {
                binding.staffFinishBtn.setVisibility(View.VISIBLE);
            }else{
                binding.staffFinishBtn.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    private void initSurveyView() {
        try {
            if (preferences.getBoolean(PanchayatStaffSharedPreference.Key.IS_PANCHAYT_STAFF_EDIT_PAGE)) {
                // Edit mode adds this session to the stored total; for example, a
                // TOTAL_SURVEY_TIME of "120000" plus 60000 between edit start and end gives
                // 180000. A missing or non-numeric total makes Long.valueOf throw, which lands in
                // the catch below.
                surveyTime = Long.valueOf(preferences.getString(PanchayatStaffSharedPreference.Key.TOTAL_SURVEY_TIME));
                surveyTime = surveyTime + DateUtils.surveyDateToMilliSeconds(preferences.getString(PanchayatStaffSharedPreference.Key.SURVEY_EDIT_START_TIME), preferences.getString(PanchayatStaffSharedPreference.Key.SURVEY_END_TIME));
            } else {
                // A new survey measures only from its start time to the end time stamped in
                // onCreate.
                surveyTime = DateUtils.surveyDateToMilliSeconds(preferences.getString(PanchayatStaffSharedPreference.Key.SURVEY_START_TIME), preferences.getString(PanchayatStaffSharedPreference.Key.SURVEY_END_TIME));
            }
            // Stored so savePanchayatStaffObj can write it into the record.
            preferences.put(PanchayatStaffSharedPreference.Key.SURVEY_TIME, String.valueOf(surveyTime));
            // The Aadhaar input type is read from PreferenceHelper, not from the staff
            // preferences, and the same key is used when saving.
            binding.staffAadhaarInputType.setText(AadhaarInputType.getStringByEnum(preferenceHelper.getString(PreferenceHelper.Key.AADHAAR_INPUT_TYPE)));
            binding.staffAadhaarNumber.setText(preferences.getString(PanchayatStaffSharedPreference.Key.STAFF_AADHAAR_NUMBER_KEY));
            binding.staffName.setText(preferences.getString(PanchayatStaffSharedPreference.Key.STAFF_NAME_KEY));
            binding.staffSurname.setText(preferences.getString(PanchayatStaffSharedPreference.Key.STAFF_SUR_NAME_KEY));
            binding.staffFosName.setText(preferences.getString(PanchayatStaffSharedPreference.Key.STAFF_FATHER_SPOUSE_NAME_KEY));
            binding.staffMobileNum.setText(preferences.getString(PanchayatStaffSharedPreference.Key.STAFF_MOBILE_KEY));
            binding.staffDob.setText(preferences.getString(PanchayatStaffSharedPreference.Key.STAFF_DOB_KEY));
            // Stored gender is an enum name; it is mapped to a localized label. An unrecognised
            // value leaves the field's text unchanged.
            String gender = preferences.getString(PanchayatStaffSharedPreference.Key.STAFF_GENDER_KEY);
            if (GenderType.FEMALE.name().equals(gender)) {
                binding.staffGender.setText(getResources().getString(R.string.radioFemale));
            } else if (GenderType.MALE.name().equals(gender)) {
                binding.staffGender.setText(getResources().getString(R.string.radioMale));
            } else if (GenderType.OTHER.name().equals(gender)) {
                binding.staffGender.setText(getResources().getString(R.string.radioOthers));
            }
            binding.staffEmail.setText(preferences.getString(PanchayatStaffSharedPreference.Key.STAFF_EMAIL_KEY));
            // The email row is hidden when no email was entered.
            if (binding.staffEmail.getText().toString().isEmpty()) {
                binding.staffEmailWidget.setVisibility(View.GONE);
            } else {
                binding.staffEmailWidget.setVisibility(View.VISIBLE);
            }
            // Designation and qualification are stored as enum names and converted to display text
            // here.
            binding.staffDesignation.setText(StaffDesignation.getStringByEnum(preferences.getString(PanchayatStaffSharedPreference.Key.STAFF_DESIGNATION_KEY)));
            binding.staffQualification.setText(EduQualificationType.getStringByEnum(preferences.getString(PanchayatStaffSharedPreference.Key.STAFF_QUALIFICATION)));
            binding.staffJoinYear.setText(preferences.getString(PanchayatStaffSharedPreference.Key.STAFF_JOINING_KEY));
            // The captured photo is read from the same PROPERTY_IMAGE key that the save step
            // writes into the record.
            ActivityHelper.loadAndSetImage(PreferenceHelper.Key.PROPERTY_IMAGE, binding.staffCapturedImage);
            binding.surveyStartTimeValue.setText(preferences.getString(PanchayatStaffSharedPreference.Key.SURVEY_START_TIME));
            binding.surveyEndTimeValue.setText(preferences.getString(PanchayatStaffSharedPreference.Key.SURVEY_END_TIME));
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    @Override
    public void onHomeBackPress() {
        // Back, from either the action bar or the hardware key, just closes this screen and saves
        // nothing.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // finish() is requested first, then the event still goes to the superclass for default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeBackPress();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // Editing is offered only when viewing a stored record whose preference flags say it
            // is neither uploaded nor encrypted.
            if (preferences.getBoolean(PanchayatStaffSharedPreference.Key.IS_PANCHAYT_STAFF__VIEW_PAGE) && !preferences.getBoolean(PanchayatStaffSharedPreference.Key.IS_UPLOADED) && !preferences.getBoolean(PanchayatStaffSharedPreference.Key.IS_ENCRYPTED)) {
                GramSevakActionbar.setEditOptionMenu(menu);
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {

            int id = item.getItemId();
            // Edit menu item added by GramSevakActionbar.setEditOptionMenu
            if (id == 3) {
                // The sync check comes before the archive check, so a record that is both gets the
                // sync message.
                if (isPanchayatStaffDataSync) {
                    AlertDialogUtils.showAlertCustomDialog(ViewPanchayatStaffActivity.this, getResources().getString(R.string.unable_edit_title), getResources().getString(R.string.unable_edit_message));
                } else if (isPanchayatStaffArchived) {
                    AlertDialogUtils.showAlertCustomDialog(ViewPanchayatStaffActivity.this,
                            getResources().getString(R.string.unable_edit_title), getString(R.string.unable_edit_archived_prop_message));
                } else {
                    Intent intent = new Intent(ViewPanchayatStaffActivity.this, PanchayatStaffFormActivity.class);
                    // The flags are switched to edit before the form starts, so the form, and this
                    // screen when it reopens, run in edit mode.
                    preferences.put(PanchayatStaffSharedPreference.Key.IS_PANCHAYT_STAFF_EDIT_PAGE, true);
                    preferences.put(PanchayatStaffSharedPreference.Key.IS_PANCHAYT_STAFF_SURVEY_PAGE, false);
                    preferences.put(PanchayatStaffSharedPreference.Key.IS_PANCHAYT_STAFF__VIEW_PAGE, false);
                    // Passes the id captured in setDataToUIFields; if the load has not finished,
                    // this may still be null.
                    intent.putExtra(Constants.PANCHAYAT_STAFF_ID, PanchayatStaffId);
                    startActivity(intent);
                }

            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
        // The superclass result is returned for every item, including the edit item.
        return super.onOptionsItemSelected(item);
    }


    private void savePanchayatStaffObj() {
            // Database work runs on the disk executor; its outcome is handed to the UI thread
            // through runOnUiThread.
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                // Fields of the runnable carry the chosen id and any general failure from the disk
                // thread to the UI callback.
                String panchayatStaffDbId;
                Exception saveError;
                @Override
                public void run() {
                    try {
                        // Cleared at the start of each attempt so an earlier failure does not
                        // block a successful retry.
                        exceptionFlag = false;
                        String image = PreferenceHelper.getInstance().getString(PreferenceHelper.Key.PROPERTY_IMAGE);
                        // Edit reuses the existing id so the update targets the same row; a new
                        // survey gets a fresh UUID.
                        if (preferences.getBoolean(PanchayatStaffSharedPreference.Key.IS_PANCHAYT_STAFF_EDIT_PAGE)) {
                            panchayatStaffDbId = PanchayatStaffId;
                        } else {
                            panchayatStaffDbId = Tools.generateUuid();
                        }
                        // Every value comes from preferences filled by the form, passed in
                        // constructor order; the trailing false flags and empty strings are
                        // literal values for the remaining fields.
                        PanchayatStaff panchayatStaff = new PanchayatStaff(panchayatStaffDbId,
                                preferenceHelper.getString(PreferenceHelper.Key.AADHAAR_INPUT_TYPE),
                                preferences.getString(PanchayatStaffSharedPreference.Key.STAFF_AADHAAR_NUMBER_KEY),
                                preferences.getString(PanchayatStaffSharedPreference.Key.STAFF_NAME_KEY),
                                preferences.getString(PanchayatStaffSharedPreference.Key.STAFF_SUR_NAME_KEY),
                                preferences.getString(PanchayatStaffSharedPreference.Key.STAFF_FATHER_SPOUSE_NAME_KEY),
                                preferences.getString(PanchayatStaffSharedPreference.Key.STAFF_MOBILE_KEY), preferences.getString(PanchayatStaffSharedPreference.Key.STAFF_GENDER_KEY),
                                preferences.getString(PanchayatStaffSharedPreference.Key.STAFF_DOB_KEY), preferences.getString(PanchayatStaffSharedPreference.Key.STAFF_EMAIL_KEY),
                                preferences.getString(PanchayatStaffSharedPreference.Key.STAFF_DESIGNATION_KEY), preferences.getString(PanchayatStaffSharedPreference.Key.STAFF_QUALIFICATION),
                                preferences.getString(PanchayatStaffSharedPreference.Key.STAFF_JOINING_KEY),
                                image, false,
                                preferences.getString(PanchayatStaffSharedPreference.Key.SURVEY_START_TIME),
                                preferences.getString(PanchayatStaffSharedPreference.Key.SURVEY_END_TIME),
                                preferences.getString(PanchayatStaffSharedPreference.Key.SURVEY_TIME), "", "", false);
                        // The same edit flag that chose the id now chooses update or insert, so id
                        // and operation always match.
                        if (preferences.getBoolean(PanchayatStaffSharedPreference.Key.IS_PANCHAYT_STAFF_EDIT_PAGE)) {
                            appDatabase.panchayatStaffDao().updatePanchayatStaff(panchayatStaff);
                        } else {
                            appDatabase.panchayatStaffDao().insertPanchayatStaff(panchayatStaff);
                        }
                    } catch (SQLiteConstraintException e) {
                        exceptionFlag = true;
                        exceptionMsg  = e.getMessage();
                    } catch (Exception e) {
                         Log.i(TAG, e.getMessage() != null ? e.getMessage():"An unexpected error occurred", e);
                         exceptionFlag = true;
                         exceptionMsg = "";
                         saveError = e;
                    }
                    // Always posted, whether the save succeeded or failed; exceptionFlag decides
                    // the outcome.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                          try {
                              if (!exceptionFlag) {
                                  Intent intent = new Intent(ViewPanchayatStaffActivity.this, PanchayatStaffListActivity.class);
                                  // Clearing the task means back from the list does not return to
                                  // this screen or the form.
                                  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                  startActivity(intent);
                                  finish();
                              } else {
                                  // A general error is checked before the constraint message, so a
                                  // saved exception is shown first.
                                  if (saveError != null) {
                                      AlertDialogUtils.exceptionCustomDialog(ViewPanchayatStaffActivity.this, saveError);
                                  } else if (exceptionMsg.contains(Constants.PANCHAYAT_STAFF_AADHAAR_ID)) {
                                      AlertDialogUtils.showCustomDuplicateAlertDialog(ViewPanchayatStaffActivity.this, getResources().getString(R.string.duplicate_found),
                                              PanchayatSevaUtilities.getSpannableString(getResources().getString(R.string.panchayat_staff_already_exist),
                                                      preferences.getString(PanchayatStaffSharedPreference.Key.STAFF_AADHAAR_NUMBER_KEY), getResources().getString(R.string.already_exists)));
                                  }
                              }
                          } catch (Exception e) {
                              AlertDialogUtils.exceptionCustomDialog(ViewPanchayatStaffActivity.this, e);
                          }

                        }
                    });

                }
            });
    }


    private void getPanchayatStaffInfoById(String pendingPropertyId) {
        try {
            // The layout stays hidden behind a loading indicator until setDataToUIFields fills it
            // and reveals it.
            binding.viewPanchayatStaffMainLayout.setVisibility(View.GONE);
            CommonUtils.showLoading(ViewPanchayatStaffActivity.this);
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                PanchayatStaff panchayatStaffObj;

                @Override
                public void run() {
                    try {
                        // The lookup runs on the disk executor because it queries the database.
                        panchayatStaffObj = appDatabase.panchayatStaffDao().getPanchayatStaffById(pendingPropertyId);
                        // These flags are what the edit menu action later checks.
                        isPanchayatStaffDataSync = panchayatStaffObj.getDataSync();
                        isPanchayatStaffArchived = panchayatStaffObj.getIsEncrypted();
                    } catch (Exception e) {
                       // Failures here are only logged; the UI callback below still runs with
                       // whatever was loaded.
                       Log.i(TAG, e.getMessage() != null ? e.getMessage():"An unexpected error occurred", e);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Views may only be touched on the UI thread, hence the hop back
                                // before filling fields.
                                setDataToUIFields(panchayatStaffObj);
                            } catch (Exception e) {
                                Log.i(TAG, e.getMessage() != null ? e.getMessage():"An unexpected error occurred", e);
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {}
    }


    private void setDataToUIFields(PanchayatStaff panchayatStaff) throws ActivityException {
        try {
            // Captured so the edit menu can pass this record's id to the form.
            PanchayatStaffId = panchayatStaff.getId();
            // The stored image is a Base64 string, decoded to bytes and later turned into a
            // bitmap.
            byte[] decodedImage = PanchayatSevaUtilities.decodeBase64Image(panchayatStaff.getStaffImage());
            binding.staffAadhaarInputType.setText(AadhaarInputType.getStringByEnum(panchayatStaff.getStaffAadhaarInputType()));
            binding.staffAadhaarNumber.setText(panchayatStaff.getStaffAid());
            binding.staffName.setText(panchayatStaff.getStaffName());
            binding.staffSurname.setText(panchayatStaff.getStaffSurname());
            binding.staffFosName.setText(panchayatStaff.getStaffFsname());
            binding.staffMobileNum.setText(panchayatStaff.getStaffMobileNumber());
            String staffGender = panchayatStaff.getStaffGender();
            if (GenderType.FEMALE.name().equals(staffGender)) {
                binding.staffGender.setText(getResources().getString(R.string.radioFemale));
            } else if (GenderType.MALE.name().equals(staffGender)) {
                binding.staffGender.setText(getResources().getString(R.string.radioMale));
            } else if (GenderType.OTHER.name().equals(staffGender)) {
                binding.staffGender.setText(getResources().getString(R.string.radioOthers));
            }
            binding.staffDob.setText(panchayatStaff.getStaffDob());
            binding.staffEmail.setText(panchayatStaff.getStaffEmail());
            if (binding.staffEmail.getText().toString().isEmpty()) {
                binding.staffEmailWidget.setVisibility(View.GONE);
            } else {
                binding.staffEmailWidget.setVisibility(View.VISIBLE);
            }
            binding.staffDesignation.setText(StaffDesignation.getStringByEnum(panchayatStaff.getStaffDesg()));
            binding.staffQualification.setText(EduQualificationType.getStringByEnum(panchayatStaff.getStaffQualification()));
            binding.staffJoinYear.setText(panchayatStaff.getStaffJoinYear());
            binding.staffCapturedImage.setImageBitmap(ImageUtility.byteArrayToBitmap(decodedImage));
            binding.surveyStartTimeValue.setText(panchayatStaff.getSurveyStartTime());
            binding.surveyEndTimeValue.setText(panchayatStaff.getSurveyEndTime());
            // Stores the record's survey time as the running total, which initSurveyView adds the
            // edit session to.
            preferences.put(PanchayatStaffSharedPreference.Key.TOTAL_SURVEY_TIME, panchayatStaff.getAvgSurveyTime());
            // The error card appears only when the record carries a non-empty server response
            // error string.
            if (panchayatStaff.getResponseErrorMsg() != null && !panchayatStaff.getResponseErrorMsg().isEmpty()) {
                binding.panchayatStaffResponseMsgCardView.setVisibility(View.VISIBLE);
                // The JSON is read as a map whose keys are messages and whose values are error
                // codes.
                Map<String, String> jsonMap = PanchayatSevaUtilities.getMapFromJSON(panchayatStaff.getResponseErrorMsg());
                // Each entry inflates its own row and appends it after the existing rows, so
                // several errors stack in map order.
                jsonMap.forEach((message, errorCode) -> {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View v = inflater.inflate(R.layout.response_error_messgae_list_view, null);
                    binding.responseErrorMsgWidget.addView(v, binding.responseErrorMsgWidget.getChildCount());
                    TextView errorMessage = (TextView) v.findViewById(R.id.pendingPropResponseErrorMsgText);
                    // When both parts are present, the code picks a localized string, and three
                    // input-type codes share one message. For example, a value of
                    // "OrgEmploy.form.name.error" shows org_employee_name_error.
                    if (!message.isEmpty() && !errorCode.isEmpty()) {
                        switch (errorCode) {
                            case "OrgEmploy.form.name.error":
                                errorMessage.setText(getResources().getString(R.string.org_employee_name_error));
                                break;
                            case "OrgEmploy.form.fsname.error":
                                errorMessage.setText(getResources().getString(R.string.org_employee_fsname_error));
                                break;
                            case "OrgEmploy.form.surname.error":
                                errorMessage.setText(getResources().getString(R.string.org_employee_surname_error));
                                break;
                            case "OrgEmploy.form.gender.error":
                                errorMessage.setText(getResources().getString(R.string.org_employee_gender_error));
                                break;
                            case "OrgEmploy.form.mobile.error":
                                errorMessage.setText(getResources().getString(R.string.org_employee_mobile_error));
                                break;
                            case "OrgEmploy.form.dob.error":
                                errorMessage.setText(getResources().getString(R.string.org_employee_dob_error));
                                break;
                            case "OrgEmploy.form.inputType.error":
                            case "Citizen.form.inputType.api.error":
                            case "BaseForm.form.inputType.error":
                                errorMessage.setText(getResources().getString(R.string.aadhaar_input_type_error));
                                break;
                            case "OrgEmploy.form.email.error":
                                errorMessage.setText(getResources().getString(R.string.org_employee_email_error));
                                break;
                            case "OrgEmploy.form.qualification.error":
                                errorMessage.setText(getResources().getString(R.string.org_employee_edu_qualification_error));
                                break;
                            case "OrgEmploy.form.designation.error":
                                errorMessage.setText(getResources().getString(R.string.org_employee_designation_error));
                                break;
                            case "Ukey.failed.PANCHAYAT_PRESIDENT":
                                errorMessage.setText(getResources().getString(R.string.org_employee_panchayat_presedent_designation));
                                break;
                            case "Ukey.failed.PANCHAYAT_SECRETARY":
                                errorMessage.setText(getResources().getString(R.string.org_employee_panchayat_secratery_designation));
                                break;
                            case "OrgEmploy.form.appointedDate.error":
                                errorMessage.setText(getResources().getString(R.string.org_employee_appointed_date_error));
                                break;
                            case "BaseForm.form.attachment.notfound.error":
                                errorMessage.setText(getResources().getString(R.string.org_employee_invalid_attachment_not_found_error));
                                break;
                            case "BaseForm.form.attachment.size.error":
                                errorMessage.setText(getResources().getString(R.string.org_employee_invalid_photo_size_error));
                                break;
                            case "BaseForm.form.attachment.error":
                                errorMessage.setText(getResources().getString(R.string.org_employee_invalid_attachment_error));
                                break;
                            case "BaseForm.form.attachment.image.error":
                                errorMessage.setText(getResources().getString(R.string.org_employee_invalid_photo_file_error));
                                break;
                            case "Ukey.failed":
                                errorMessage.setText(getResources().getString(R.string.org_employee_duplicate_panchayat_staff_error));
                                break;
                            case "Ukey.failed.aid.OrgEmploy":
                                errorMessage.setText(getResources().getString(R.string.duplicate_staff_found));
                                break;
                            case "Org.Survey.Locked.Error":
                                errorMessage.setText(getResources().getString(R.string.org_survey_locked_error));
                                break;
                            // An unrecognised code is shown as the raw code text.
                            default:
                                errorMessage.setText(errorCode);
                                break;
                        }
                    } else if (errorCode.isEmpty()) {
                        errorMessage.setText(message);
                    }
                });
            } else {
                binding.panchayatStaffResponseMsgCardView.setVisibility(View.GONE);
            }
            // Loading is hidden and the layout revealed only after every field is filled; an
            // exception above skips this and shows the dialog.
            CommonUtils.hideLoading();
            binding.viewPanchayatStaffMainLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    @Override
    public void onClick(View v) {
        if(R.id.staffFinishBtn == v.getId()) {
            // Saving is allowed only in survey or edit mode; in view mode the button is hidden and
            // this guard also blocks a save.
            if(preferences.getBoolean(PanchayatStaffSharedPreference.Key.IS_PANCHAYT_STAFF_SURVEY_PAGE) || preferences.getBoolean(PanchayatStaffSharedPreference.Key.IS_PANCHAYT_STAFF_EDIT_PAGE)) {
                savePanchayatStaffObj();
            }
        }
    }

    private void initButtonClickListeners() throws ActivityException {
        try {
            // The finish button is the only view routed to this activity's onClick.
            binding.staffFinishBtn.setOnClickListener(this);
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }
}
