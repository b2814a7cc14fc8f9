/*
 * Binds the views of the permission screen to fields of a PermissionActivity and later releases
 * them. The constructor looks up each view by resource id under a root view, casts it to the
 * expected widget class and stores it straight into the activity's field, so those fields must be
 * reachable from this package. unbind() undoes this by setting the same 64 fields back to null,
 * and it may run only once per binding. Between the two calls the activity can use its view
 * fields; after unbind() they are null again.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.permission;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltelin.panchayatseva.survey.sambala.R;

/**
 * Holds the one activity whose fields it filled, so that unbind() can find and clear them; the
 * Unbinder interface lets callers release the views without knowing which fields were set.
 */
public class PermissionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(); null afterwards, which is how a second
   * unbind() is detected.
   */
  private PermissionActivity target;

  /**
   * Convenience form for an activity: it searches the activity's whole window rather than a
   * caller-chosen subtree.
   */
  public PermissionActivity_ViewBinding(PermissionActivity target) {
    // The decor view is the root of the window, so every id in the activity's layout lies beneath
    // it; this only works once the activity's content view has been set, otherwise the lookups
    // below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills every view field of target by searching source; if any lookup fails the constructor
   * throws, fields assigned before the failure stay set, later ones stay untouched, and no binding
   * object is returned.
   */
  public PermissionActivity_ViewBinding(PermissionActivity target, View source) {
    // Stored first so the binding keeps its target, and unbind() can reach it, once construction
    // completes.
    this.target = target;

    // Each lookup finds the view with this id under source and casts it to the given class; a
    // missing id or a view of another class raises an IllegalStateException whose message quotes
    // the description string, so that string names the field rather than the id.
    target.ivLocationBg = Utils.findRequiredViewAsType(source, R.id.ivLocationBg, "field 'ivLocationBg'", ImageView.class);
    target.ivLocationStatus = Utils.findRequiredViewAsType(source, R.id.ivLocationStatus, "field 'ivLocationStatus'", ImageView.class);
    target.tvLocationStatus = Utils.findRequiredViewAsType(source, R.id.tvLocationStatus, "field 'tvLocationStatus'", TextView.class);
    // Rows come in groups of four per permission (background image, status image, status text,
    // enclosing RelativeLayout); nine permissions use this pattern, from location down to nearby
    // Wi-Fi devices.
    target.rlLocation = Utils.findRequiredViewAsType(source, R.id.rlLocation, "field 'rlLocation'", RelativeLayout.class);
    target.ivCameraBg = Utils.findRequiredViewAsType(source, R.id.ivCameraBg, "field 'ivCameraBg'", ImageView.class);
    target.ivCameraStatus = Utils.findRequiredViewAsType(source, R.id.ivCameraStatus, "field 'ivCameraStatus'", ImageView.class);
    target.tvCameraStatus = Utils.findRequiredViewAsType(source, R.id.tvCameraStatus, "field 'tvCameraStatus'", TextView.class);
    target.rlCamera = Utils.findRequiredViewAsType(source, R.id.rlCamera, "field 'rlCamera'", RelativeLayout.class);
    target.ivStorageBg = Utils.findRequiredViewAsType(source, R.id.ivStorageBg, "field 'ivStorageBg'", ImageView.class);
    target.ivStorageStatus = Utils.findRequiredViewAsType(source, R.id.ivStorageStatus, "field 'ivStorageStatus'", ImageView.class);
    target.tvStorageStatus = Utils.findRequiredViewAsType(source, R.id.tvStorageStatus, "field 'tvStorageStatus'", TextView.class);
    target.rlStorage = Utils.findRequiredViewAsType(source, R.id.rlStorage, "field 'rlStorage'", RelativeLayout.class);
    target.ivBluetoothBg = Utils.findRequiredViewAsType(source, R.id.ivBluetoothBg, "field 'ivBluetoothBg'", ImageView.class);
    target.ivBluetoothStatus = Utils.findRequiredViewAsType(source, R.id.ivBluetoothStatus, "field 'ivBluetoothStatus'", ImageView.class);
    target.tvBluetoothStatus = Utils.findRequiredViewAsType(source, R.id.tvBluetoothStatus, "field 'tvBluetoothStatus'", TextView.class);
    target.rlBluetooth = Utils.findRequiredViewAsType(source, R.id.rlBluetooth, "field 'rlBluetooth'", RelativeLayout.class);
    target.ivBluetoothScanBg = Utils.findRequiredViewAsType(source, R.id.ivBluetoothScanBg, "field 'ivBluetoothScanBg'", ImageView.class);
    target.ivBluetoothScanStatus = Utils.findRequiredViewAsType(source, R.id.ivBluetoothScanStatus, "field 'ivBluetoothScanStatus'", ImageView.class);
    target.tvBluetoothScanStatus = Utils.findRequiredViewAsType(source, R.id.tvBluetoothScanStatus, "field 'tvBluetoothScanStatus'", TextView.class);
    target.rlBluetoothScan = Utils.findRequiredViewAsType(source, R.id.rlBluetoothScan, "field 'rlBluetoothScan'", RelativeLayout.class);
    target.ivBluetoothConnectBg = Utils.findRequiredViewAsType(source, R.id.ivBluetoothConnectBg, "field 'ivBluetoothConnectBg'", ImageView.class);
    target.ivBluetoothConnectStatus = Utils.findRequiredViewAsType(source, R.id.ivBluetoothConnectStatus, "field 'ivBluetoothConnectStatus'", ImageView.class);
    target.tvBluetoothConnectStatus = Utils.findRequiredViewAsType(source, R.id.tvBluetoothConnectStatus, "field 'tvBluetoothConnectStatus'", TextView.class);
    target.rlBluetoothConnect = Utils.findRequiredViewAsType(source, R.id.rlBluetoothConnect, "field 'rlBluetoothConnect'", RelativeLayout.class);
    target.ivReadPhoneStateBg = Utils.findRequiredViewAsType(source, R.id.ivReadPhoneStateBg, "field 'ivReadPhoneStateBg'", ImageView.class);
    target.ivReadPhoneStateStatus = Utils.findRequiredViewAsType(source, R.id.ivReadPhoneStateStatus, "field 'ivReadPhoneStateStatus'", ImageView.class);
    target.tvReadPhoneStateStatus = Utils.findRequiredViewAsType(source, R.id.tvReadPhoneStateStatus, "field 'tvReadPhoneStateStatus'", TextView.class);
    target.rlReadPhoneState = Utils.findRequiredViewAsType(source, R.id.rlReadPhoneState, "field 'rlReadPhoneState'", RelativeLayout.class);
    target.ivBluetoothAdvertiseBg = Utils.findRequiredViewAsType(source, R.id.ivBluetoothAdvertiseBg, "field 'ivBluetoothAdvertiseBg'", ImageView.class);
    target.ivBluetoothAdvertiseStatus = Utils.findRequiredViewAsType(source, R.id.ivBluetoothAdvertiseStatus, "field 'ivBluetoothAdvertiseStatus'", ImageView.class);
    target.tvBluetoothAdvertiseStatus = Utils.findRequiredViewAsType(source, R.id.tvBluetoothAdvertiseStatus, "field 'tvBluetoothAdvertiseStatus'", TextView.class);
    target.rlBluetoothAdvertise = Utils.findRequiredViewAsType(source, R.id.rlBluetoothAdvertise, "field 'rlBluetoothAdvertise'", RelativeLayout.class);
    target.ivNearByWifiDevicesBg = Utils.findRequiredViewAsType(source, R.id.ivNearByWifiDevicesBg, "field 'ivNearByWifiDevicesBg'", ImageView.class);
    target.ivNearByWifiDevicesStatus = Utils.findRequiredViewAsType(source, R.id.ivNearByWifiDevicesStatus, "field 'ivNearByWifiDevicesStatus'", ImageView.class);
    target.tvNearByWifiDevicesStatus = Utils.findRequiredViewAsType(source, R.id.tvNearByWifiDevicesStatus, "field 'tvNearByWifiDevicesStatus'", TextView.class);
    target.rlNearByWifiDevices = Utils.findRequiredViewAsType(source, R.id.rlNearByWifiDevices, "field 'rlNearByWifiDevices'", RelativeLayout.class);
    // Second block: one LinearLayout per permission, in the same permission order as the rows
    // above, nine in all.
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.llLocation, "field 'llLocation'", LinearLayout.class);
    target.llCamera = Utils.findRequiredViewAsType(source, R.id.llCamera, "field 'llCamera'", LinearLayout.class);
    target.llStorage = Utils.findRequiredViewAsType(source, R.id.llStorage, "field 'llStorage'", LinearLayout.class);
    target.llBluetooth = Utils.findRequiredViewAsType(source, R.id.llBluetooth, "field 'llBluetooth'", LinearLayout.class);
    target.llBluetoothScan = Utils.findRequiredViewAsType(source, R.id.llBluetoothScan, "field 'llBluetoothScan'", LinearLayout.class);
    target.llBluetoothConnect = Utils.findRequiredViewAsType(source, R.id.llBluetoothConnect, "field 'llBluetoothConnect'", LinearLayout.class);
    // The field name and the resource id differ here (llPhoneState versus llReadPhoneState); the
    // description string follows the field name, so an error message will not match the id
    // spelling.
    target.llPhoneState = Utils.findRequiredViewAsType(source, R.id.llReadPhoneState, "field 'llPhoneState'", LinearLayout.class);
    target.llBluetoothAdvertise = Utils.findRequiredViewAsType(source, R.id.llBluetoothAdvertise, "field 'llBluetoothAdvertise'", LinearLayout.class);
    target.llNearByWifiDevices = Utils.findRequiredViewAsType(source, R.id.llNearByWifiDevices, "field 'llNearByWifiDevices'", LinearLayout.class);
    // Third block: one CardView per permission, again nine, bound in the same order as the linear
    // layouts.
    target.cvLocation = Utils.findRequiredViewAsType(source, R.id.cvLocation, "field 'cvLocation'", CardView.class);
    target.cvCamera = Utils.findRequiredViewAsType(source, R.id.cvCamera, "field 'cvCamera'", CardView.class);
    target.cvStorage = Utils.findRequiredViewAsType(source, R.id.cvStorage, "field 'cvStorage'", CardView.class);
    target.cvBluetooth = Utils.findRequiredViewAsType(source, R.id.cvBluetooth, "field 'cvBluetooth'", CardView.class);
    target.cvBluetoothScan = Utils.findRequiredViewAsType(source, R.id.cvBluetoothScan, "field 'cvBluetoothScan'", CardView.class);
    target.cvBluetoothConnect = Utils.findRequiredViewAsType(source, R.id.cvBluetoothConnect, "field 'cvBluetoothConnect'", CardView.class);
    // Same naming split as llPhoneState: field cvPhoneState is filled from the cvReadPhoneState
    // id.
    target.cvPhoneState = Utils.findRequiredViewAsType(source, R.id.cvReadPhoneState, "field 'cvPhoneState'", CardView.class);
    target.cvBluetoothAdvertise = Utils.findRequiredViewAsType(source, R.id.cvBluetoothAdvertise, "field 'cvBluetoothAdvertise'", CardView.class);
    target.cvNearByWifiDevices = Utils.findRequiredViewAsType(source, R.id.cvNearByWifiDevices, "field 'cvNearByWifiDevices'", CardView.class);
    // Fourth block: nine TextViews from the per_ ids; the field names drop the prefix, and the
    // phone and Wi-Fi entries are named phoneCalls and wifi.
    target.location = Utils.findRequiredViewAsType(source, R.id.per_location, "field 'location'", TextView.class);
    target.camera = Utils.findRequiredViewAsType(source, R.id.per_camera, "field 'camera'", TextView.class);
    target.storage = Utils.findRequiredViewAsType(source, R.id.per_storage, "field 'storage'", TextView.class);
    target.bluetooth = Utils.findRequiredViewAsType(source, R.id.per_bluetooth, "field 'bluetooth'", TextView.class);
    target.bluetoothScan = Utils.findRequiredViewAsType(source, R.id.per_bluetoothScan, "field 'bluetoothScan'", TextView.class);
    target.bluetoothConnect = Utils.findRequiredViewAsType(source, R.id.per_bluetoothConnect, "field 'bluetoothConnect'", TextView.class);
    target.bluetoothAdvertise = Utils.findRequiredViewAsType(source, R.id.per_bluetoothAdvertise, "field 'bluetoothAdvertise'", TextView.class);
    // Bound after bluetoothAdvertise, so this block's order differs slightly from the row order
    // above, where read phone state comes before bluetooth advertise.
    target.phoneCalls = Utils.findRequiredViewAsType(source, R.id.per_phone, "field 'phoneCalls'", TextView.class);
    target.wifi = Utils.findRequiredViewAsType(source, R.id.per_wifi, "field 'wifi'", TextView.class);
    // The only button, bound as AppCompatButton; a plain Button in the layout would fail the class
    // check and throw.
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btnContinue, "field 'btnContinue'", AppCompatButton.class);
  }

  /**
   * Releases every view reference taken in the constructor so the activity stops pointing at its
   * old view tree after teardown.
   */
  @Override
  public void unbind() {
    // Copied into a local so the field can be cleared before the view fields are nulled.
    PermissionActivity target = this.target;
    // A second call finds the target already cleared and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields so that any later call, even one made while this method is
    // still running, trips the check above.
    this.target = null;

    // Each field bound in the constructor is set back to null here, 64 in all; a field added to
    // the constructor but not here would keep its view alive after unbinding.
    target.ivLocationBg = null;
    target.ivLocationStatus = null;
    target.tvLocationStatus = null;
    target.rlLocation = null;
    target.ivCameraBg = null;
    target.ivCameraStatus = null;
    target.tvCameraStatus = null;
    target.rlCamera = null;
    target.ivStorageBg = null;
    target.ivStorageStatus = null;
    target.tvStorageStatus = null;
    target.rlStorage = null;
    target.ivBluetoothBg = null;
    target.ivBluetoothStatus = null;
    target.tvBluetoothStatus = null;
    target.rlBluetooth = null;
    target.ivBluetoothScanBg = null;
    target.ivBluetoothScanStatus = null;
    target.tvBluetoothScanStatus = null;
    target.rlBluetoothScan = null;
    target.ivBluetoothConnectBg = null;
    target.ivBluetoothConnectStatus = null;
    target.tvBluetoothConnectStatus = null;
    target.rlBluetoothConnect = null;
    target.ivReadPhoneStateBg = null;
    target.ivReadPhoneStateStatus = null;
    target.tvReadPhoneStateStatus = null;
    target.rlReadPhoneState = null;
    target.ivBluetoothAdvertiseBg = null;
    target.ivBluetoothAdvertiseStatus = null;
    target.tvBluetoothAdvertiseStatus = null;
    target.rlBluetoothAdvertise = null;
    target.ivNearByWifiDevicesBg = null;
    target.ivNearByWifiDevicesStatus = null;
    target.tvNearByWifiDevicesStatus = null;
    target.rlNearByWifiDevices = null;
    // The linear layouts are cleared in the same order they were bound.
    target.llLocation = null;
    target.llCamera = null;
    target.llStorage = null;
    target.llBluetooth = null;
    target.llBluetoothScan = null;
    target.llBluetoothConnect = null;
    target.llPhoneState = null;
    target.llBluetoothAdvertise = null;
    target.llNearByWifiDevices = null;
    // The card views are cleared next, in their binding order.
    target.cvLocation = null;
    target.cvCamera = null;
    target.cvStorage = null;
    target.cvBluetooth = null;
    target.cvBluetoothScan = null;
    target.cvBluetoothConnect = null;
    target.cvPhoneState = null;
    target.cvBluetoothAdvertise = null;
    target.cvNearByWifiDevices = null;
    // The per-permission text views are cleared last among the groups, matching their binding
    // order.
    target.location = null;
    target.camera = null;
    target.storage = null;
    target.bluetooth = null;
    target.bluetoothScan = null;
    target.bluetoothConnect = null;
    target.bluetoothAdvertise = null;
    target.phoneCalls = null;
    target.wifi = null;
    // The button is the final field cleared; after this line the activity holds no reference to
    // any view this binding set.
    target.btnContinue = null;
  }
}
