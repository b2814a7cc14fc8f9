/*
 * Finds fifty-one views of the citizen form by id, assigns them to CitizenFormActivity fields, and
 * clears them again in unbind. All lookups happen in the constructor. A layout that lacks any one
 * id, or holds a view of another type under it, fails before the form code can use the fields. The
 * fields are input controls (text fields, AutoCompleteTextViews, switches and a radio group) plus
 * the TextInputLayout or LinearLayout containers named after them, and every one must be present.
 * unbind may be called once per binding.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.citizen;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.beltelin.panchayatseva.survey.sambala.R;

public class CitizenFormActivity_ViewBinding implements Unbinder {
  /**
   * Form whose fields are filled. unbind sets this to null, which makes any later unbind call
   * throw.
   */
  private CitizenFormActivity target;

  public CitizenFormActivity_ViewBinding(CitizenFormActivity target) {
    // Uses the window's decor view as root, so the form's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup below casts to the named class and throws, with the quoted field description in
   * its message, if the id is missing or the type differs.
   */
  public CitizenFormActivity_ViewBinding(CitizenFormActivity target, View source) {
    this.target = target;

    // Lookup order has no effect, since no lookup depends on another.
    target.residingDependentLayout = Utils.findRequiredViewAsType(source, R.id.residingDependentLayout, "field 'residingDependentLayout'", LinearLayout.class);
    // Text entry fields are TextInputEditText. Their ids do not always match the field names
    // (email is bound from emailEdittxt1), so search the layout by the id shown here.
    target.aAdharId = Utils.findRequiredViewAsType(source, R.id.aAdharEdittxt, "field 'aAdharId'", TextInputEditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.nameEdittxt, "field 'name'", TextInputEditText.class);
    target.surname = Utils.findRequiredViewAsType(source, R.id.surnameEdittxt, "field 'surname'", TextInputEditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.emailEdittxt1, "field 'email'", TextInputEditText.class);
    target.fatherOrSpouseName = Utils.findRequiredViewAsType(source, R.id.fatherNameEdittxt, "field 'fatherOrSpouseName'", TextInputEditText.class);
    // Gender is a RadioGroup, not a text field. Its container genderWidget below is a
    // LinearLayout, unlike the other Widget fields, which are TextInputLayouts.
    target.radioGender = Utils.findRequiredViewAsType(source, R.id.radioGender, "field 'radioGender'", RadioGroup.class);
    target.dateOfBirth = Utils.findRequiredViewAsType(source, R.id.dobEdittxt, "field 'dateOfBirth'", TextInputEditText.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.numberEdittxt, "field 'mobile'", TextInputEditText.class);
    // Fields whose ids end in Spinner are AutoCompleteTextViews here. The layout must declare an
    // AutoCompleteTextView or a subclass under each id; a platform Spinner would fail the cast.
    target.marriedStatusSpinner = Utils.findRequiredViewAsType(source, R.id.marriedStatusSpinner, "field 'marriedStatusSpinner'", AutoCompleteTextView.class);
    target.disableStatusSpinner = Utils.findRequiredViewAsType(source, R.id.disableStatusSpinner, "field 'disableStatusSpinner'", AutoCompleteTextView.class);
    target.disabilityPercentageSpinner = Utils.findRequiredViewAsType(source, R.id.disabilityPercentageSpinner, "field 'disabilityPercentageSpinner'", AutoCompleteTextView.class);
    // SwitchCompat fields run from here through foreignScholarship. longDiseaseType is the one
    // AutoCompleteTextView among them.
    target.shgmSwitch = Utils.findRequiredViewAsType(source, R.id.shgmSwitch, "field 'shgmSwitch'", SwitchCompat.class);
    target.relationHead = Utils.findRequiredViewAsType(source, R.id.relationHeadSpinner, "field 'relationHead'", AutoCompleteTextView.class);
    target.religionType = Utils.findRequiredViewAsType(source, R.id.religionTypeSpinner, "field 'religionType'", AutoCompleteTextView.class);
    target.caste = Utils.findRequiredViewAsType(source, R.id.casteSpinner, "field 'caste'", AutoCompleteTextView.class);
    target.eduStatusType = Utils.findRequiredViewAsType(source, R.id.eduStatusTypeSpinner, "field 'eduStatusType'", AutoCompleteTextView.class);
    target.eduQualification = Utils.findRequiredViewAsType(source, R.id.eduQualificationSpinner, "field 'eduQualification'", AutoCompleteTextView.class);
    target.occupation = Utils.findRequiredViewAsType(source, R.id.occupationSpinner, "field 'occupation'", AutoCompleteTextView.class);
    target.healthcardUsed = Utils.findRequiredViewAsType(source, R.id.healthcardUsedSwitch, "field 'healthcardUsed'", SwitchCompat.class);
    target.generalInsurance = Utils.findRequiredViewAsType(source, R.id.generalInsuranceSwitch, "field 'generalInsurance'", SwitchCompat.class);
    target.healthInsurance = Utils.findRequiredViewAsType(source, R.id.healthInsuranceSwitch, "field 'healthInsurance'", SwitchCompat.class);
    target.livingPlaceType = Utils.findRequiredViewAsType(source, R.id.livingPlaceSwitch, "field 'livingPlaceType'", SwitchCompat.class);
    target.isAlive = Utils.findRequiredViewAsType(source, R.id.isAliveSwitch, "field 'isAlive'", SwitchCompat.class);
    target.longDiseaseType = Utils.findRequiredViewAsType(source, R.id.longDiseaseTypeSpinner, "field 'longDiseaseType'", AutoCompleteTextView.class);
    target.foreignScholarship = Utils.findRequiredViewAsType(source, R.id.foreignScholarshipSwitch, "field 'foreignScholarship'", SwitchCompat.class);
    // TextInputLayout containers for the AutoCompleteTextView fields start here. relationWithHead
    // and disabilityPercentageLayout use ids that do not follow their field names.
    target.religionLayout = Utils.findRequiredViewAsType(source, R.id.religionLayout, "field 'religionLayout'", TextInputLayout.class);
    target.casteLayout = Utils.findRequiredViewAsType(source, R.id.casteLayout, "field 'casteLayout'", TextInputLayout.class);
    target.disabilityLayout = Utils.findRequiredViewAsType(source, R.id.disabilityLayout, "field 'disabilityLayout'", TextInputLayout.class);
    target.relationWithHead = Utils.findRequiredViewAsType(source, R.id.relation_head_layout, "field 'relationWithHead'", TextInputLayout.class);
    target.eduStatusLayout = Utils.findRequiredViewAsType(source, R.id.eduStatusLayout, "field 'eduStatusLayout'", TextInputLayout.class);
    target.eduQualificationLayout = Utils.findRequiredViewAsType(source, R.id.eduQualificationLayout, "field 'eduQualificationLayout'", TextInputLayout.class);
    target.occupationLayout = Utils.findRequiredViewAsType(source, R.id.occupationLayout, "field 'occupationLayout'", TextInputLayout.class);
    target.longDiseaseLayout = Utils.findRequiredViewAsType(source, R.id.longDiseaseLayout, "field 'longDiseaseLayout'", TextInputLayout.class);
    target.disabilityPercentageLayout = Utils.findRequiredViewAsType(source, R.id.disability_percentage_widget, "field 'disabilityPercentageLayout'", TextInputLayout.class);
    target.citizenMainLayout = Utils.findRequiredViewAsType(source, R.id.citizen_main_layout, "field 'citizenMainLayout'", LinearLayout.class);
    // subCaste, casteNameSpinner and their layouts are bound apart from caste. Anyone changing
    // caste-related fields has to check both places.
    target.subCaste = Utils.findRequiredViewAsType(source, R.id.subCasteSpinner, "field 'subCaste'", AutoCompleteTextView.class);
    target.subCasteLayout = Utils.findRequiredViewAsType(source, R.id.subCasteLayout, "field 'subCasteLayout'", TextInputLayout.class);
    target.marriedStatusLayout = Utils.findRequiredViewAsType(source, R.id.marriedStatusLayout, "field 'marriedStatusLayout'", TextInputLayout.class);
    // Seven TextInputLayout widgets named after the seven text inputs bound at the start.
    // genderWidget, in between, is the LinearLayout exception.
    target.aadharWidget = Utils.findRequiredViewAsType(source, R.id.aadhar_widget, "field 'aadharWidget'", TextInputLayout.class);
    target.nameWidget = Utils.findRequiredViewAsType(source, R.id.name_widget, "field 'nameWidget'", TextInputLayout.class);
    target.surNameWidget = Utils.findRequiredViewAsType(source, R.id.surname_widget, "field 'surNameWidget'", TextInputLayout.class);
    target.emailWidget = Utils.findRequiredViewAsType(source, R.id.email_widget, "field 'emailWidget'", TextInputLayout.class);
    target.fatherOrSpouseNameWidget = Utils.findRequiredViewAsType(source, R.id.father_or_spouse_widget, "field 'fatherOrSpouseNameWidget'", TextInputLayout.class);
    target.mobileNumberWidget = Utils.findRequiredViewAsType(source, R.id.mobile_number_widget, "field 'mobileNumberWidget'", TextInputLayout.class);
    target.genderWidget = Utils.findRequiredViewAsType(source, R.id.gender_widget, "field 'genderWidget'", LinearLayout.class);
    target.dobWidget = Utils.findRequiredViewAsType(source, R.id.dob_widget, "field 'dobWidget'", TextInputLayout.class);
    target.casteNameLayout = Utils.findRequiredViewAsType(source, R.id.casteNameLayout, "field 'casteNameLayout'", TextInputLayout.class);
    target.casteNameSpinner = Utils.findRequiredViewAsType(source, R.id.casteNameSpinner, "field 'casteNameSpinner'", AutoCompleteTextView.class);
    // The next button and the gender error text end the list. Like every other field, both must
    // exist in the layout.
    target.citizenNextBtn = Utils.findRequiredViewAsType(source, R.id.citizenNextBtn, "field 'citizenNextBtn'", Button.class);
    target.genderErrorMsg = Utils.findRequiredViewAsType(source, R.id.genderErrorMsg, "field 'genderErrorMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    // The reference is copied to a local before the field is cleared, so the nulling still reaches
    // the form while a repeated call throws.
    CitizenFormActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order the constructor sets them. The two lists can be compared
    // line by line when a field is added or removed.
    target.residingDependentLayout = null;
    target.aAdharId = null;
    target.name = null;
    target.surname = null;
    target.email = null;
    target.fatherOrSpouseName = null;
    target.radioGender = null;
    target.dateOfBirth = null;
    target.mobile = null;
    target.marriedStatusSpinner = null;
    target.disableStatusSpinner = null;
    target.disabilityPercentageSpinner = null;
    target.shgmSwitch = null;
    target.relationHead = null;
    target.religionType = null;
    target.caste = null;
    target.eduStatusType = null;
    target.eduQualification = null;
    target.occupation = null;
    target.healthcardUsed = null;
    target.generalInsurance = null;
    target.healthInsurance = null;
    target.livingPlaceType = null;
    target.isAlive = null;
    target.longDiseaseType = null;
    target.foreignScholarship = null;
    target.religionLayout = null;
    target.casteLayout = null;
    target.disabilityLayout = null;
    target.relationWithHead = null;
    target.eduStatusLayout = null;
    target.eduQualificationLayout = null;
    target.occupationLayout = null;
    target.longDiseaseLayout = null;
    target.disabilityPercentageLayout = null;
    target.citizenMainLayout = null;
    target.subCaste = null;
    target.subCasteLayout = null;
    target.marriedStatusLayout = null;
    target.aadharWidget = null;
    target.nameWidget = null;
    target.surNameWidget = null;
    target.emailWidget = null;
    target.fatherOrSpouseNameWidget = null;
    target.mobileNumberWidget = null;
    target.genderWidget = null;
    target.dobWidget = null;
    target.casteNameLayout = null;
    target.casteNameSpinner = null;
    target.citizenNextBtn = null;
    // After this line none of the fifty-one fields holds a view, so form code running after unbind
    // must not touch them.
    target.genderErrorMsg = null;
  }
}
