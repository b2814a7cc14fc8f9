/*
 * Attaches the panchayat selection screen's widgets to fields of a PanchayatSelectionActivity and
 * detaches them. The constructor finds five dropdowns, a button, a passphrase field, three
 * checkboxes and a text-input wrapper under the root view the caller passes in. unbind() may run
 * once: it nulls the stored target and each of the eleven fields it set.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.panchayat;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.beltelin.panchayatseva.survey.sambala.R;

public class PanchayatSelectionActivity_ViewBinding implements Unbinder {
  private PanchayatSelectionActivity target;

  public PanchayatSelectionActivity_ViewBinding(PanchayatSelectionActivity target, View source) {
    this.target = target;

    // The five location fields are bound as AutoCompleteTextView rather than Spinner, so their
    // layout views must be of that type whatever the field names say.
    target.divisionSpinner = Utils.findRequiredViewAsType(source, R.id.division_spinner, "field 'divisionSpinner'", AutoCompleteTextView.class);
    target.districtSpinner = Utils.findRequiredViewAsType(source, R.id.district_spinner, "field 'districtSpinner'", AutoCompleteTextView.class);
    target.mandalSpinner = Utils.findRequiredViewAsType(source, R.id.mandal_spinner, "field 'mandalSpinner'", AutoCompleteTextView.class);
    target.panchayatSpinner = Utils.findRequiredViewAsType(source, R.id.panchayat_spinner, "field 'panchayatSpinner'", AutoCompleteTextView.class);
    target.villageSpinner = Utils.findRequiredViewAsType(source, R.id.village_spinner, "field 'villageSpinner'", AutoCompleteTextView.class);
    target.startOfflineMapsExercise = Utils.findRequiredViewAsType(source, R.id.start_offline_maps_exercise, "field 'startOfflineMapsExercise'", MaterialButton.class);
    // Every lookup is required; a missing id or a wrong widget type stops binding with an error
    // naming the quoted field.
    target.passphraseField = Utils.findRequiredViewAsType(source, R.id.passphraseField, "field 'passphraseField'", TextInputEditText.class);
    target.firstMapsCheckCond = Utils.findRequiredViewAsType(source, R.id.maps__confirm_check_one, "field 'firstMapsCheckCond'", CheckBox.class);
    target.secondMapsCheckCond = Utils.findRequiredViewAsType(source, R.id.maps__confirm_check_two, "field 'secondMapsCheckCond'", CheckBox.class);
    target.thirdMapsCheckCond = Utils.findRequiredViewAsType(source, R.id.maps__confirm_check_three, "field 'thirdMapsCheckCond'", CheckBox.class);
    // The wrapping TextInputLayout is bound on its own, separate from the village dropdown inside
    // it.
    target.villageWidget = Utils.findRequiredViewAsType(source, R.id.village_widget, "field 'villageWidget'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    PanchayatSelectionActivity target = this.target;
    // A second unbind finds the target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divisionSpinner = null;
    target.districtSpinner = null;
    target.mandalSpinner = null;
    target.panchayatSpinner = null;
    target.villageSpinner = null;
    target.startOfflineMapsExercise = null;
    target.passphraseField = null;
    target.firstMapsCheckCond = null;
    target.secondMapsCheckCond = null;
    target.thirdMapsCheckCond = null;
    target.villageWidget = null;
  }
}
