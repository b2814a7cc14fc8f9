/*
 * Binds the views of the citizen-detail screen to fields of ViewCitizenDataActivity and later
 * releases them. A constructor finds each required view by id under a root view, casts it to the
 * field's type and assigns it directly on the activity. unbind then nulls those same fields. The
 * binding keeps the activity in target from construction until unbind, and both methods rely on
 * that state. Construct once after the layout is in place, and call unbind exactly once at
 * teardown.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.citizen;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltelin.panchayatseva.survey.sambala.R;

/**
 * Implements Unbinder so the owner can keep one handle and release every bound field through
 * unbind without knowing the field list.
 */
public class ViewCitizenDataActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind and is null afterwards, which is how
   * unbind detects a second call.
   */
  private ViewCitizenDataActivity target;

  public ViewCitizenDataActivity_ViewBinding(ViewCitizenDataActivity target) {
    // Uses the window's decor view as the search root, so every id below is looked for across the
    // whole activity window. The content view must already be set, or the lookups fail at the
    // first missing id.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, so the same field wiring works on a view other than the decor view, as
   * long as that view contains every id below.
   */
  public ViewCitizenDataActivity_ViewBinding(ViewCitizenDataActivity target, View source) {
    this.target = target;

    // Each lookup is required. The ButterKnife helper throws IllegalStateException if the id is
    // absent under source or the view is not of the given class, and the quoted description names
    // the field in that message. Fields are assigned directly, so they must stay visible to this
    // class rather than private on the activity.
    target.aAdharValue = Utils.findRequiredViewAsType(source, R.id.aAdharValueLabel, "field 'aAdharValue'", TextView.class);
    target.nameValue = Utils.findRequiredViewAsType(source, R.id.nameValueLabel, "field 'nameValue'", TextView.class);
    target.surnameValue = Utils.findRequiredViewAsType(source, R.id.surnameValueLabel, "field 'surnameValue'", TextView.class);
    target.emailValue = Utils.findRequiredViewAsType(source, R.id.emailValueLabel, "field 'emailValue'", TextView.class);
    target.fatherNameValue = Utils.findRequiredViewAsType(source, R.id.fatherNameValueLabel, "field 'fatherNameValue'", TextView.class);
    target.mobileValue = Utils.findRequiredViewAsType(source, R.id.mobileValueLabel, "field 'mobileValue'", TextView.class);
    target.genderValue = Utils.findRequiredViewAsType(source, R.id.genderValueLabel, "field 'genderValue'", TextView.class);
    target.dobValue = Utils.findRequiredViewAsType(source, R.id.dobValueLabel, "field 'dobValue'", TextView.class);
    target.ageValue = Utils.findRequiredViewAsType(source, R.id.ageValueLabel, "field 'ageValue'", TextView.class);
    target.marriedStatusValue = Utils.findRequiredViewAsType(source, R.id.marriedStatusValueLabel, "field 'marriedStatusValue'", TextView.class);
    // This field maps to relationHeadLabel, not a name ending in ValueLabel like its neighbours,
    // so the layout id and this line must change together.
    target.relationHeadValue = Utils.findRequiredViewAsType(source, R.id.relationHeadLabel, "field 'relationHeadValue'", TextView.class);
    target.religionValue = Utils.findRequiredViewAsType(source, R.id.religionValueLabel, "field 'religionValue'", TextView.class);
    target.casteValue = Utils.findRequiredViewAsType(source, R.id.casteValueLabel, "field 'casteValue'", TextView.class);
    // Here the field name matches the id name exactly, unlike most fields above, which drop the
    // Label suffix.
    target.subCasteValueLabel = Utils.findRequiredViewAsType(source, R.id.subCasteValueLabel, "field 'subCasteValueLabel'", TextView.class);
    target.disableStatus = Utils.findRequiredViewAsType(source, R.id.disableStatusValueLabel, "field 'disableStatus'", TextView.class);
    target.disabledPrctValue = Utils.findRequiredViewAsType(source, R.id.disabledPrctValueLabel, "field 'disabledPrctValue'", TextView.class);
    target.eduStatusValue = Utils.findRequiredViewAsType(source, R.id.eduStatusValueLabel, "field 'eduStatusValue'", TextView.class);
    target.eduQualificationValue = Utils.findRequiredViewAsType(source, R.id.eduQualificationValueLabel, "field 'eduQualificationValue'", TextView.class);
    target.occupationValue = Utils.findRequiredViewAsType(source, R.id.occupationValueLabel, "field 'occupationValue'", TextView.class);
    target.healthcardUsedValue = Utils.findRequiredViewAsType(source, R.id.healthcardUsedValueLabel, "field 'healthcardUsedValue'", TextView.class);
    target.livingPlaceTypeValue = Utils.findRequiredViewAsType(source, R.id.livingPlaceTypeValueLabel, "field 'livingPlaceTypeValue'", TextView.class);
    target.generalInsuranceValue = Utils.findRequiredViewAsType(source, R.id.generalInsuranceValueLabel, "field 'generalInsuranceValue'", TextView.class);
    target.healthInsuranceValue = Utils.findRequiredViewAsType(source, R.id.healthInsuranceValueLabel, "field 'healthInsuranceValue'", TextView.class);
    target.longDiseaseTypeValue = Utils.findRequiredViewAsType(source, R.id.longDiseaseTypeValueLabel, "field 'longDiseaseTypeValue'", TextView.class);
    // From here most fields are containers cast to LinearLayout, so changing such an element in
    // the layout to another group type breaks the cast at bind time.
    target.relationHeadLayoutWidget = Utils.findRequiredViewAsType(source, R.id.relationHeadLayoutWidget, "field 'relationHeadLayoutWidget'", LinearLayout.class);
    target.religionLayoutWidget = Utils.findRequiredViewAsType(source, R.id.religionLayoutWidget, "field 'religionLayoutWidget'", LinearLayout.class);
    target.casteLayoutWidget = Utils.findRequiredViewAsType(source, R.id.casteLayoutWidget, "field 'casteLayoutWidget'", LinearLayout.class);
    target.subCasteLayoutWidget = Utils.findRequiredViewAsType(source, R.id.subCasteLayoutWidget, "field 'subCasteLayoutWidget'", LinearLayout.class);
    target.disableStatusLayoutWidget = Utils.findRequiredViewAsType(source, R.id.disableStatusLayoutWidget, "field 'disableStatusLayoutWidget'", LinearLayout.class);
    target.disabledPrctLayoutWidget = Utils.findRequiredViewAsType(source, R.id.disabledPrctLayoutWidget, "field 'disabledPrctLayoutWidget'", LinearLayout.class);
    target.eduStatusLayoutWidget = Utils.findRequiredViewAsType(source, R.id.eduStatusLayoutWidget, "field 'eduStatusLayoutWidget'", LinearLayout.class);
    target.eduQualificationLayoutWidget = Utils.findRequiredViewAsType(source, R.id.eduQualificationLayoutWidget, "field 'eduQualificationLayoutWidget'", LinearLayout.class);
    target.occupationLayoutWidget = Utils.findRequiredViewAsType(source, R.id.occupationLayoutWidget, "field 'occupationLayoutWidget'", LinearLayout.class);
    target.healthcardUsedLayoutWidget = Utils.findRequiredViewAsType(source, R.id.healthcardUsedLayoutWidget, "field 'healthcardUsedLayoutWidget'", LinearLayout.class);
    target.livingPlaceTypeLayoutWidget = Utils.findRequiredViewAsType(source, R.id.livingPlaceTypeLayoutWidget, "field 'livingPlaceTypeLayoutWidget'", LinearLayout.class);
    target.longDiseaseTypeLayoutWidget = Utils.findRequiredViewAsType(source, R.id.longDiseaseTypeLayoutWidget, "field 'longDiseaseTypeLayoutWidget'", LinearLayout.class);
    // mainLayoutwidget and viewCitizenLayout below are bound to two distinct ids, each to its own
    // field.
    target.mainLayoutwidget = Utils.findRequiredViewAsType(source, R.id.mainLayoutwidget, "field 'mainLayoutwidget'", LinearLayout.class);
    // The survey start and end times use ids ending in Value rather than ValueLabel, so they must
    // be looked up under these exact names.
    target.surveyStartTime = Utils.findRequiredViewAsType(source, R.id.surveyStartTimeValue, "field 'surveyStartTime'", TextView.class);
    target.surveyEndTime = Utils.findRequiredViewAsType(source, R.id.surveyEndTimeValue, "field 'surveyEndTime'", TextView.class);
    target.viewCitizenLayout = Utils.findRequiredViewAsType(source, R.id.view_citizen_main_layout, "field 'viewCitizenLayout'", LinearLayout.class);
    target.aadharInputType = Utils.findRequiredViewAsType(source, R.id.aadharInputValueLabel, "field 'aadharInputType'", TextView.class);
    target.casteNameLayoutWidget = Utils.findRequiredViewAsType(source, R.id.casteNameLayoutWidget, "field 'casteNameLayoutWidget'", LinearLayout.class);
    target.casteNameValue = Utils.findRequiredViewAsType(source, R.id.casteNameValueLabel, "field 'casteNameValue'", TextView.class);
    target.isOwnerAliveValue = Utils.findRequiredViewAsType(source, R.id.isOwnerAliveValueLabel, "field 'isOwnerAliveValue'", TextView.class);
    target.isOwnerAliveLayoutWidget = Utils.findRequiredViewAsType(source, R.id.isOwnerAliveLayoutWidget, "field 'isOwnerAliveLayoutWidget'", LinearLayout.class);
    // This is the only Button in the set, so a layout change that makes this id another widget
    // type fails the cast here.
    target.citizenFinishBtn = Utils.findRequiredViewAsType(source, R.id.citizenFinishBtn, "field 'citizenFinishBtn'", Button.class);
  }

  @Override
  public void unbind() {
    // Copies target into a local before clearing the field, so the resets below still have the
    // activity to write to.
    ViewCitizenDataActivity target = this.target;
    // A second unbind fails here with an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets every field set in the constructor to null, so the activity keeps no references to
    // the released views. Any field added to the constructor needs a matching line here.
    target.aAdharValue = null;
    target.nameValue = null;
    target.surnameValue = null;
    target.emailValue = null;
    target.fatherNameValue = null;
    target.mobileValue = null;
    target.genderValue = null;
    target.dobValue = null;
    target.ageValue = null;
    target.marriedStatusValue = null;
    target.relationHeadValue = null;
    target.religionValue = null;
    target.casteValue = null;
    target.subCasteValueLabel = null;
    target.disableStatus = null;
    target.disabledPrctValue = null;
    target.eduStatusValue = null;
    target.eduQualificationValue = null;
    target.occupationValue = null;
    target.healthcardUsedValue = null;
    target.livingPlaceTypeValue = null;
    target.generalInsuranceValue = null;
    target.healthInsuranceValue = null;
    target.longDiseaseTypeValue = null;
    target.relationHeadLayoutWidget = null;
    target.religionLayoutWidget = null;
    target.casteLayoutWidget = null;
    target.subCasteLayoutWidget = null;
    target.disableStatusLayoutWidget = null;
    target.disabledPrctLayoutWidget = null;
    target.eduStatusLayoutWidget = null;
    target.eduQualificationLayoutWidget = null;
    target.occupationLayoutWidget = null;
    target.healthcardUsedLayoutWidget = null;
    target.livingPlaceTypeLayoutWidget = null;
    target.longDiseaseTypeLayoutWidget = null;
    target.mainLayoutwidget = null;
    target.surveyStartTime = null;
    target.surveyEndTime = null;
    target.viewCitizenLayout = null;
    target.aadharInputType = null;
    target.casteNameLayoutWidget = null;
    target.casteNameValue = null;
    target.isOwnerAliveValue = null;
    target.isOwnerAliveLayoutWidget = null;
    target.citizenFinishBtn = null;
  }
}
