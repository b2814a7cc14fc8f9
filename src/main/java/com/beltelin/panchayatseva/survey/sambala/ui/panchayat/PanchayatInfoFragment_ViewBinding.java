/*
 * Attaches the panchayat summary card's widgets to fields of a PanchayatInfoFragment and detaches
 * them. Five text views, two buttons and a card are found under the root view the caller passes
 * in. unbind() nulls the stored target and each of those eight fields, and it may run only once.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.panchayat;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltelin.panchayatseva.survey.sambala.R;

public class PanchayatInfoFragment_ViewBinding implements Unbinder {
  private PanchayatInfoFragment target;

  /**
   * Each lookup is required, so the layout under source must contain all eight ids with matching
   * widget types.
   */
  public PanchayatInfoFragment_ViewBinding(PanchayatInfoFragment target, View source) {
    this.target = target;

    target.districtValue = Utils.findRequiredViewAsType(source, R.id.district_value, "field 'districtValue'", TextView.class);
    target.divisionValue = Utils.findRequiredViewAsType(source, R.id.division_value, "field 'divisionValue'", TextView.class);
    target.mandalValue = Utils.findRequiredViewAsType(source, R.id.manadal_value, "field 'mandalValue'", TextView.class);
    target.panchayatValue = Utils.findRequiredViewAsType(source, R.id.panchayat_value, "field 'panchayatValue'", TextView.class);
    target.villageValue = Utils.findRequiredViewAsType(source, R.id.village_value, "field 'villageValue'", TextView.class);
    target.choosePanchayat = Utils.findRequiredViewAsType(source, R.id.choose_panchayat_button, "field 'choosePanchayat'", AppCompatButton.class);
    // The card is typed as CardView, so the id must belong to that class or a subclass of it.
    target.panchayatSelectionCard = Utils.findRequiredViewAsType(source, R.id.current_panchayat_card, "field 'panchayatSelectionCard'", CardView.class);
    target.btnCompleteSurvey = Utils.findRequiredViewAsType(source, R.id.btn_complete_survey, "field 'btnCompleteSurvey'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    // Holding the target in a local lets the field be cleared before the views are released, and a
    // second call throws.
    PanchayatInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.districtValue = null;
    target.divisionValue = null;
    target.mandalValue = null;
    target.panchayatValue = null;
    target.villageValue = null;
    target.choosePanchayat = null;
    target.panchayatSelectionCard = null;
    target.btnCompleteSurvey = null;
  }
}
