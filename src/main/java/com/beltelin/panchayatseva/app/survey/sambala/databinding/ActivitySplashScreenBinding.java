/*
 * Binds the splash screen layout, a RelativeLayout root with two ImageViews and a TextView.
 * Callers get an instance from either inflate method, or from bind on an existing tree. bind
 * checks the three ids in a fixed order and throws on the first one missing, so each field of a
 * returned binding is non-null.
 */
package com.beltelin.panchayatseva.app.survey.sambala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltelin.panchayatseva.app.survey.sambala.R;

public final class ActivitySplashScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * certSurveyAppImage and ivSplashScreen share the ImageView type, so only the constructor's
   * argument order keeps them apart.
   */
  @NonNull
  public final ImageView certSurveyAppImage;

  @NonNull
  public final ImageView ivSplashScreen;

  @NonNull
  public final TextView tvSplashScreenContent;

  private ActivitySplashScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView certSurveyAppImage, @NonNull ImageView ivSplashScreen,
      @NonNull TextView tvSplashScreenContent) {
    this.rootView = rootView;
    this.certSurveyAppImage = certSurveyAppImage;
    this.ivSplashScreen = ivSplashScreen;
    this.tvSplashScreenContent = tvSplashScreenContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root rather than the parent. parent
    // must be non-null when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashScreenBinding bind(@NonNull View rootView) {
    int id;
    // id follows each lookup, so a break reports the first gap. For example, if iv_splash_screen
    // is absent, tv_splash_screen_content is never checked and the message names iv_splash_screen.
    missingId: {
      id = R.id.cert_survey_app_image;
      ImageView certSurveyAppImage = ViewBindings.findChildViewById(rootView, id);
      if (certSurveyAppImage == null) {
        break missingId;
      }

      id = R.id.iv_splash_screen;
      ImageView ivSplashScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashScreen == null) {
        break missingId;
      }

      id = R.id.tv_splash_screen_content;
      TextView tvSplashScreenContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSplashScreenContent == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // after all three lookups succeed.
      return new ActivitySplashScreenBinding((RelativeLayout) rootView, certSurveyAppImage,
          ivSplashScreen, tvSplashScreenContent);
    }
    // Reached only through a break. getResourceName converts the numeric id into its
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
