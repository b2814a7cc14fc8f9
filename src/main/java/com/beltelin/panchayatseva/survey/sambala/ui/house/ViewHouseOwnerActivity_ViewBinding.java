/*
 * Binds an owner-details activity to its layout: the constructor finds each view by id under a
 * root view, checks that it is a TextView or, for the finish button, a Button, and stores it in
 * the activity's field; unbind sets those fields back to null. The text views show the aadhaar
 * input type and number, names, father-or-spouse name, mobile, gender, birth date and age.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.house;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltelin.panchayatseva.survey.sambala.R;

public class ViewHouseOwnerActivity_ViewBinding implements Unbinder {
  private ViewHouseOwnerActivity target;

  /**
   * Searches the whole window from its decor view, so the activity's content must be set before
   * this runs.
   */
  public ViewHouseOwnerActivity_ViewBinding(ViewHouseOwnerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ViewHouseOwnerActivity_ViewBinding(ViewHouseOwnerActivity target, View source) {
    this.target = target;

    // A missing id or wrong view class throws IllegalStateException naming the quoted field;
    // fields bound before the throw stay set.
    target.aadhaarInputType = Utils.findRequiredViewAsType(source, R.id.aadharInputTypeLabel, "field 'aadhaarInputType'", TextView.class);
    target.aadhaarNumLabel = Utils.findRequiredViewAsType(source, R.id.aadharNumberLabel, "field 'aadhaarNumLabel'", TextView.class);
    target.nameLanbel = Utils.findRequiredViewAsType(source, R.id.nameLabel, "field 'nameLanbel'", TextView.class);
    target.surnameLabel = Utils.findRequiredViewAsType(source, R.id.surNameLabel, "field 'surnameLabel'", TextView.class);
    target.fsNameLabel = Utils.findRequiredViewAsType(source, R.id.fatherOrSpouseLabel, "field 'fsNameLabel'", TextView.class);
    target.mobileNumLabel = Utils.findRequiredViewAsType(source, R.id.mobileLabel, "field 'mobileNumLabel'", TextView.class);
    target.genderLabel = Utils.findRequiredViewAsType(source, R.id.genderLabel, "field 'genderLabel'", TextView.class);
    target.dobLabel = Utils.findRequiredViewAsType(source, R.id.dobLabel, "field 'dobLabel'", TextView.class);
    target.ageLabel = Utils.findRequiredViewAsType(source, R.id.ageLabel, "field 'ageLabel'", TextView.class);
    target.houseOwnerFinishBtn = Utils.findRequiredViewAsType(source, R.id.houseOwnerFinishBtn, "field 'houseOwnerFinishBtn'", Button.class);
  }

  @Override
  public void unbind() {
    ViewHouseOwnerActivity target = this.target;
    // Throws on a repeated call, since the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aadhaarInputType = null;
    target.aadhaarNumLabel = null;
    target.nameLanbel = null;
    target.surnameLabel = null;
    target.fsNameLabel = null;
    target.mobileNumLabel = null;
    target.genderLabel = null;
    target.dobLabel = null;
    target.ageLabel = null;
    target.houseOwnerFinishBtn = null;
  }
}
