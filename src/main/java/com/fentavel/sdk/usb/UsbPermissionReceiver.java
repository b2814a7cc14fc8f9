package com.fentavel.sdk.usb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.fentavel.sdk.util.LogUtils;

/**
 * Receives the user's answer to UsbHandler.checkPermission(). When permission is granted it opens
 * the reader through UsbHandler.connect().
 */
public class UsbPermissionReceiver extends BroadcastReceiver {

    private final UsbHandler handler;

    public UsbPermissionReceiver(UsbHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
        // checkPermission kept the device it asked about, and connect() takes a kept device as
        // already connected without opening it, so it is dropped here and connect() finds it again.
        handler.device = null;
        if (!intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
            LogUtils.e(UsbHandler.TAG, "usb permission denied: " + device);
            return;
        }
        LogUtils.d(UsbHandler.TAG, "usb permission granted: " + device);
        handler.connect();
    }
}
