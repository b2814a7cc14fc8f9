/*
 * Binds an IP settings activity to its layout: the constructor finds a Material text input for the
 * user's IP, buttons for testing login, production login and a ping test, and text views for the
 * ping result and the device IP, storing each in the activity; unbind clears them.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.ip;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.beltelin.panchayatseva.survey.sambala.R;

public class IPAddressActivity_ViewBinding implements Unbinder {
  private IPAddressActivity target;

  public IPAddressActivity_ViewBinding(IPAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IPAddressActivity_ViewBinding(IPAddressActivity target, View source) {
    this.target = target;

    // Typed as TextInputEditText, the Material input class, so a plain EditText at this id fails
    // the type check.
    target.etUserIp = Utils.findRequiredViewAsType(source, R.id.et_user_ip, "field 'etUserIp'", TextInputEditText.class);
    target.btnTestingLogin = Utils.findRequiredViewAsType(source, R.id.btn_testing_login, "field 'btnTestingLogin'", Button.class);
    target.btnProductionLogin = Utils.findRequiredViewAsType(source, R.id.btn_production_login, "field 'btnProductionLogin'", Button.class);
    target.pingTest = Utils.findRequiredViewAsType(source, R.id.btn_ping_test, "field 'pingTest'", Button.class);
    target.pingResult = Utils.findRequiredViewAsType(source, R.id.tv_ping_result, "field 'pingResult'", TextView.class);
    target.deviceIPAddress = Utils.findRequiredViewAsType(source, R.id.tv_device_ip_value, "field 'deviceIPAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    IPAddressActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserIp = null;
    target.btnTestingLogin = null;
    target.btnProductionLogin = null;
    target.pingTest = null;
    target.pingResult = null;
    target.deviceIPAddress = null;
  }
}
