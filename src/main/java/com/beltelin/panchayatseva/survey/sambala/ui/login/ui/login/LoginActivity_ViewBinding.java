/*
 * Attaches the login screen's widgets to fields of a LoginActivity and later detaches them. The
 * one-argument constructor searches the activity window's decor view and hands off to the
 * two-argument constructor, which fills each field from a required lookup by resource id. unbind()
 * clears the stored target and then every field it set, so it may run only once per binding.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.login.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.beltelin.panchayatseva.survey.sambala.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The decor view is the window's top view, so every view in the activity's layout lies beneath
   * it and can be found.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an error quoting the field description if the id is missing
    // from source or the view has another type, so the layout must hold all thirteen ids.
    target.checkDeviceStatus = Utils.findRequiredViewAsType(source, R.id.check_status, "field 'checkDeviceStatus'", TextView.class);
    target.signUp = Utils.findRequiredViewAsType(source, R.id.sign_up, "field 'signUp'", TextView.class);
    target.supportLayout = Utils.findRequiredViewAsType(source, R.id.support, "field 'supportLayout'", TextView.class);
    target.forgotPassword = Utils.findRequiredViewAsType(source, R.id.forgot_password, "field 'forgotPassword'", TextView.class);
    target.usernameEditText = Utils.findRequiredViewAsType(source, R.id.username, "field 'usernameEditText'", TextInputEditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordEditText'", TextInputEditText.class);
    // These two are bound as plain View with no type check, so any widget with that id is
    // accepted.
    target.mProgressView = Utils.findRequiredView(source, R.id.loading, "field 'mProgressView'");
    target.mLoginFormView = Utils.findRequiredView(source, R.id.login_form, "field 'mLoginFormView'");
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login, "field 'loginButton'", Button.class);
    target.appVersion = Utils.findRequiredViewAsType(source, R.id.app_version_view, "field 'appVersion'", TextView.class);
    target.appNameTV = Utils.findRequiredViewAsType(source, R.id.appNameTV, "field 'appNameTV'", TextView.class);
    target.userNameTV = Utils.findRequiredViewAsType(source, R.id.userNameTV, "field 'userNameTV'", TextView.class);
    target.passwordTv = Utils.findRequiredViewAsType(source, R.id.passwordTv, "field 'passwordTv'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkDeviceStatus = null;
    target.signUp = null;
    target.supportLayout = null;
    target.forgotPassword = null;
    target.usernameEditText = null;
    target.passwordEditText = null;
    target.mProgressView = null;
    target.mLoginFormView = null;
    target.loginButton = null;
    target.appVersion = null;
    target.appNameTV = null;
    target.userNameTV = null;
    target.passwordTv = null;
  }
}
