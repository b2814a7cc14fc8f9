/*
 * Connects the inputs of the house-owner form to fields of HouseOwnersActivity. These are text
 * fields for the owner's details, the TextInputLayout wrappers around them, and radio groups for
 * gender, alive status and Aadhaar availability, plus the next button and a gender error label.
 * Construction does all lookups at once against one root view. unbind sets the same twenty fields
 * to null and drops the activity reference. The activity's content view must already be set when
 * binding starts.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.house;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.beltelin.panchayatseva.survey.sambala.R;

public class HouseOwnersActivity_ViewBinding implements Unbinder {
    private HouseOwnersActivity target;

    /**
     * Uses the window's decor view as the root, which covers the whole layout set through
     * setContentView.
     */
    public HouseOwnersActivity_ViewBinding(HouseOwnersActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HouseOwnersActivity_ViewBinding(HouseOwnersActivity target, View source) {
        this.target = target;

        // Every lookup throws if its id is missing under source or belongs to a view of another
        // class. The quoted field name is what the failure message reports.
        target.aAdharValue = Utils.findRequiredViewAsType(source, R.id.aAdharEdittxt, "field 'aAdharValue'", TextInputEditText.class);
        target.ownerName = Utils.findRequiredViewAsType(source, R.id.nameEdittxt, "field 'ownerName'", TextInputEditText.class);
        target.surName = Utils.findRequiredViewAsType(source, R.id.surnameEdittxt, "field 'surName'", TextInputEditText.class);
        target.fatherOrSpouseName = Utils.findRequiredViewAsType(source, R.id.fatherNameEdittxt, "field 'fatherOrSpouseName'", TextInputEditText.class);
        target.mobileNumber = Utils.findRequiredViewAsType(source, R.id.numberEdittxt, "field 'mobileNumber'", TextInputEditText.class);
        target.radioGender = Utils.findRequiredViewAsType(source, R.id.radioGender, "field 'radioGender'", RadioGroup.class);
        target.dobValue = Utils.findRequiredViewAsType(source, R.id.dobEdittxt, "field 'dobValue'", TextInputEditText.class);
        // Each text input and its wrapping TextInputLayout come from different ids and go into
        // different fields. For example, aAdharValue comes from aAdharEdittxt and aadharWidget
        // comes from aadhar_widget.
        target.aadharWidget = Utils.findRequiredViewAsType(source, R.id.aadhar_widget, "field 'aadharWidget'", TextInputLayout.class);
        target.nameWidget = Utils.findRequiredViewAsType(source, R.id.name_widget, "field 'nameWidget'", TextInputLayout.class);
        target.surNameWidget = Utils.findRequiredViewAsType(source, R.id.surname_widget, "field 'surNameWidget'", TextInputLayout.class);
        target.fatherOrSpouseNameWidget = Utils.findRequiredViewAsType(source, R.id.father_or_spouse_widget, "field 'fatherOrSpouseNameWidget'", TextInputLayout.class);
        target.mobileNumberWidget = Utils.findRequiredViewAsType(source, R.id.mobile_number_widget, "field 'mobileNumberWidget'", TextInputLayout.class);
        target.genderWidget = Utils.findRequiredViewAsType(source, R.id.gender_widget, "field 'genderWidget'", LinearLayout.class);
        target.dobWidget = Utils.findRequiredViewAsType(source, R.id.dob_widget, "field 'dobWidget'", TextInputLayout.class);
        target.houseOwnerNextBtn = Utils.findRequiredViewAsType(source, R.id.houseOwnerNextBtn, "field 'houseOwnerNextBtn'", Button.class);
        target.isOwnerAlive = Utils.findRequiredViewAsType(source, R.id.radioIsAlive, "field 'isOwnerAlive'", RadioGroup.class);
        // The Aadhaar-availability container, its radio group and that group's yes option are
        // three separate lookups, all made against the same source root.
        target.isOwnerAadhharAvailableLayout = Utils.findRequiredViewAsType(source, R.id.llHavingAadhaarWidget, "field 'isOwnerAadhharAvailableLayout'", LinearLayout.class);
        target.isOwnerAadharAvailable = Utils.findRequiredViewAsType(source, R.id.radioIsAadhaarAvailable, "field 'isOwnerAadharAvailable'", RadioGroup.class);
        target.radioAadhaarAvailableYes = Utils.findRequiredViewAsType(source, R.id.radioAvailableYes, "field 'radioAadhaarAvailableYes'", RadioButton.class);
        target.genderErrorMsg = Utils.findRequiredViewAsType(source, R.id.genderErrorMsg, "field 'genderErrorMsg'", TextView.class);
    }

    @Override
    public void unbind() {
        HouseOwnersActivity target = this.target;
        // Guards against a second unbind. this.target is set to null before the fields, so any
        // repeated call reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null drops the view references held by the activity. Code that
        // reads these fields after unbind gets null.
        target.aAdharValue = null;
        target.ownerName = null;
        target.surName = null;
        target.fatherOrSpouseName = null;
        target.mobileNumber = null;
        target.radioGender = null;
        target.dobValue = null;
        target.aadharWidget = null;
        target.nameWidget = null;
        target.surNameWidget = null;
        target.fatherOrSpouseNameWidget = null;
        target.mobileNumberWidget = null;
        target.genderWidget = null;
        target.dobWidget = null;
        target.houseOwnerNextBtn = null;
        target.isOwnerAlive = null;
        target.isOwnerAadhharAvailableLayout = null;
        target.isOwnerAadharAvailable = null;
        target.radioAadhaarAvailableYes = null;
        target.genderErrorMsg = null;
    }
}
