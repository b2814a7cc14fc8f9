/*
 * Binds the sign-up success layout, a LinearLayout root holding one required AppCompatButton with
 * the continue_btn id. inflate builds the tree, and bind returns a binding only when that button
 * is present; otherwise it throws.
 */
package com.beltelin.panchayatseva.app.survey.sambala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltelin.panchayatseva.app.survey.sambala.R;

public final class ActivitySignUpSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton continueBtn;

  private ActivitySignUpSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton continueBtn) {
    this.rootView = rootView;
    this.continueBtn = continueBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignUpSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignUpSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attachToRoot is false. A null parent is accepted only
    // while attachToParent is false.
    View root = inflater.inflate(R.layout.activity_sign_up_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignUpSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id first lets the exception below name continue_btn if the lookup fails.
      id = R.id.continue_btn;
      AppCompatButton continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root throws ClassCastException even when
      // the button exists.
      return new ActivitySignUpSuccessBinding((LinearLayout) rootView, continueBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
