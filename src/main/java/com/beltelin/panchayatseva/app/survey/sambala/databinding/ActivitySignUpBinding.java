/*
 * Wraps the sign-up layout, rooted at a LinearLayout, and exposes its photo capture button, device
 * and location fields, progress bar, size picker and a nested form. The form is an included layout
 * with its own binding class, so bind passes the found view to
 * RegisterUserDetailsLayoutBinding.bind and stores that result instead of the raw view. Both
 * inflate methods build the tree and end in bind, which checks seventeen ids in a fixed order and
 * throws on the first one that is absent. Only a complete set reaches the private constructor, so
 * every public field is non-null.
 */
package com.beltelin.panchayatseva.app.survey.sambala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.beltelin.panchayatseva.app.survey.sambala.R;

public final class ActivitySignUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton captureImage;

  @NonNull
  public final TextInputEditText deviceIdInput;

  @NonNull
  public final TextView gpsEnableText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextInputEditText latitudeEdittxt;

  /**
   * ll_scan_qr_wrapper is also looked up by ActivityScanQrBinding, but each binding searches only
   * the tree it was given.
   */
  @NonNull
  public final LinearLayout llScanQrWrapper;

  @NonNull
  public final LinearLayout locationEnableWidget;

  @NonNull
  public final TextInputEditText longitudeEdittxt;

  @NonNull
  public final TextInputEditText makeInput;

  @NonNull
  public final TextInputEditText modelInput;

  @NonNull
  public final TextInputEditText osVerInput;

  @NonNull
  public final CircularImageView profileImage;

  @NonNull
  public final Button registerNextBtn;

  /**
   * Holds the nested binding of the included form, not its root view; views inside the form are
   * reached through that binding.
   */
  @NonNull
  public final RegisterUserDetailsLayoutBinding registerUserForm;

  @NonNull
  public final LinearLayout signUpMainLayout;

  @NonNull
  public final ProgressBar simpleProgressBar;

  @NonNull
  public final AutoCompleteTextView tshirtSizeSpinner;

  private ActivitySignUpBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton captureImage, @NonNull TextInputEditText deviceIdInput,
      @NonNull TextView gpsEnableText, @NonNull ImageView imageView,
      @NonNull TextInputEditText latitudeEdittxt, @NonNull LinearLayout llScanQrWrapper,
      @NonNull LinearLayout locationEnableWidget, @NonNull TextInputEditText longitudeEdittxt,
      @NonNull TextInputEditText makeInput, @NonNull TextInputEditText modelInput,
      @NonNull TextInputEditText osVerInput, @NonNull CircularImageView profileImage,
      @NonNull Button registerNextBtn, @NonNull RegisterUserDetailsLayoutBinding registerUserForm,
      @NonNull LinearLayout signUpMainLayout, @NonNull ProgressBar simpleProgressBar,
      @NonNull AutoCompleteTextView tshirtSizeSpinner) {
    this.rootView = rootView;
    this.captureImage = captureImage;
    this.deviceIdInput = deviceIdInput;
    this.gpsEnableText = gpsEnableText;
    this.imageView = imageView;
    this.latitudeEdittxt = latitudeEdittxt;
    this.llScanQrWrapper = llScanQrWrapper;
    this.locationEnableWidget = locationEnableWidget;
    this.longitudeEdittxt = longitudeEdittxt;
    this.makeInput = makeInput;
    this.modelInput = modelInput;
    this.osVerInput = osVerInput;
    this.profileImage = profileImage;
    this.registerNextBtn = registerNextBtn;
    this.registerUserForm = registerUserForm;
    this.signUpMainLayout = signUpMainLayout;
    this.simpleProgressBar = simpleProgressBar;
    this.tshirtSizeSpinner = tshirtSizeSpinner;
  }

  /**
   * Narrows the return type to LinearLayout, matching the cast made in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return this layout's root, which bind
    // expects. parent is used for layout params, and it must be non-null when attachToParent is
    // true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignUpBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so a break leaves it naming the first missing view. For
    // example, if osVerInput is absent the message names osVerInput, and profile_image and every
    // id after it are never checked.
    int id;
    missingId: {
      id = R.id.capture_image;
      FloatingActionButton captureImage = ViewBindings.findChildViewById(rootView, id);
      if (captureImage == null) {
        break missingId;
      }

      id = R.id.deviceIdInput;
      TextInputEditText deviceIdInput = ViewBindings.findChildViewById(rootView, id);
      if (deviceIdInput == null) {
        break missingId;
      }

      id = R.id.gps_enable_text;
      TextView gpsEnableText = ViewBindings.findChildViewById(rootView, id);
      if (gpsEnableText == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.latitudeEdittxt;
      TextInputEditText latitudeEdittxt = ViewBindings.findChildViewById(rootView, id);
      if (latitudeEdittxt == null) {
        break missingId;
      }

      id = R.id.ll_scan_qr_wrapper;
      LinearLayout llScanQrWrapper = ViewBindings.findChildViewById(rootView, id);
      if (llScanQrWrapper == null) {
        break missingId;
      }

      id = R.id.location_enable_widget;
      LinearLayout locationEnableWidget = ViewBindings.findChildViewById(rootView, id);
      if (locationEnableWidget == null) {
        break missingId;
      }

      id = R.id.longitudeEdittxt;
      TextInputEditText longitudeEdittxt = ViewBindings.findChildViewById(rootView, id);
      if (longitudeEdittxt == null) {
        break missingId;
      }

      id = R.id.makeInput;
      TextInputEditText makeInput = ViewBindings.findChildViewById(rootView, id);
      if (makeInput == null) {
        break missingId;
      }

      id = R.id.modelInput;
      TextInputEditText modelInput = ViewBindings.findChildViewById(rootView, id);
      if (modelInput == null) {
        break missingId;
      }

      id = R.id.osVerInput;
      TextInputEditText osVerInput = ViewBindings.findChildViewById(rootView, id);
      if (osVerInput == null) {
        break missingId;
      }

      id = R.id.profile_image;
      CircularImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.registerNextBtn;
      Button registerNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerNextBtn == null) {
        break missingId;
      }

      id = R.id.register_user_form;
      // Looked up as a plain View, because turning it into typed fields is left to the included
      // layout's own binding.
      View registerUserForm = ViewBindings.findChildViewById(rootView, id);
      if (registerUserForm == null) {
        break missingId;
      }
      // The nested bind runs before sign_up_main_layout and the remaining ids are checked.
      // Anything it throws therefore surfaces ahead of a missing id later in this method.
      RegisterUserDetailsLayoutBinding binding_registerUserForm = RegisterUserDetailsLayoutBinding.bind(registerUserForm);

      id = R.id.sign_up_main_layout;
      LinearLayout signUpMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (signUpMainLayout == null) {
        break missingId;
      }

      id = R.id.simpleProgressBar;
      ProgressBar simpleProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (simpleProgressBar == null) {
        break missingId;
      }

      id = R.id.tshirtSizeSpinner;
      AutoCompleteTextView tshirtSizeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (tshirtSizeSpinner == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root. Arguments must follow the constructor's parameter
      // order exactly: several neighbours share the TextInputEditText type, so a swap would still
      // compile but fill the wrong fields.
      return new ActivitySignUpBinding((LinearLayout) rootView, captureImage, deviceIdInput,
          gpsEnableText, imageView, latitudeEdittxt, llScanQrWrapper, locationEnableWidget,
          longitudeEdittxt, makeInput, modelInput, osVerInput, profileImage, registerNextBtn,
          binding_registerUserForm, signUpMainLayout, simpleProgressBar, tshirtSizeSpinner);
    }
    // Reached only through a break. The message carries the readable package:id/name of the view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
