/*
 * Binds the single citizen card of CitizenActivity by id and clears it again on unbind.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.citizen;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltelin.panchayatseva.survey.sambala.R;

public class CitizenActivity_ViewBinding implements Unbinder {
  private CitizenActivity target;

  public CitizenActivity_ViewBinding(CitizenActivity target) {
    // Searches the whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public CitizenActivity_ViewBinding(CitizenActivity target, View source) {
    this.target = target;

    target.addCitizen = Utils.findRequiredViewAsType(source, R.id.addCitizenCard, "field 'addCitizen'", CardView.class);
  }

  @Override
  public void unbind() {
    CitizenActivity target = this.target;
    // A second unbind finds target null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addCitizen = null;
  }
}
