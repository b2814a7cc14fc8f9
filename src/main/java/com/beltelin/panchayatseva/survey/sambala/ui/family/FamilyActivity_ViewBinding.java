/*
 * Binds and releases a FamilyActivity's single card field, using the window's decor view as the
 * default root. unbind nulls the field and the stored activity, and a second call throws.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.family;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltelin.panchayatseva.survey.sambala.R;

public class FamilyActivity_ViewBinding implements Unbinder {
  private FamilyActivity target;

  /**
   * Searches the whole window, so it works only after the content view is set.
   */
  public FamilyActivity_ViewBinding(FamilyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FamilyActivity_ViewBinding(FamilyActivity target, View source) {
    this.target = target;

    target.createFamily = Utils.findRequiredViewAsType(source, R.id.createFamilyCard, "field 'createFamily'", CardView.class);
  }

  @Override
  public void unbind() {
    FamilyActivity target = this.target;
    // The activity link is cleared before the field, so any repeated call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.createFamily = null;
  }
}
