/*
 * Binds the sign-up card wizard layout: a LinearLayout root holding a dots container and a
 * ViewPager. Both inflate methods end in bind, which looks up layoutDots, then view_pager, and
 * builds the binding only when both exist. A missing view makes it throw, with the resource name
 * of the first absent id.
 */
package com.beltelin.panchayatseva.app.survey.sambala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.beltelin.panchayatseva.app.survey.sambala.R;

public final class ActivitySignupCardWizardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutDots;

  @NonNull
  public final ViewPager viewPager;

  private ActivitySignupCardWizardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutDots, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.layoutDots = layoutDots;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupCardWizardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupCardWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root handed to bind. Attaching
    // is done by hand afterwards, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_signup_card_wizard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupCardWizardBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which id is reported: if both views are missing, only layoutDots
    // appears in the exception.
    missingId: {
      id = R.id.layoutDots;
      LinearLayout layoutDots = ViewBindings.findChildViewById(rootView, id);
      if (layoutDots == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; with any other root type, this throws
      // ClassCastException instead of NullPointerException.
      return new ActivitySignupCardWizardBinding((LinearLayout) rootView, layoutDots, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
