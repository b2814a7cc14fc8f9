package com.fentavel.sdk.usb;

/**
 * Result codes of UsbHandler.connect(): USB_STATUS_OK when the reader is open, USB_HAS_CONNECTED
 * when it was already found, a negative code for each way finding or opening it can fail.
 */
public class USBConstants {

    public static final int USB_STATUS_OK = 0;
    public static final int USB_HAS_CONNECTED = 1;

    public static final int USB_GET_SERVICE_FAIL = -1;
    public static final int USB_NO_USB_DEVICE = -2;
    public static final int USB_NOT_FIND_DEVICE = -3;
    public static final int USB_DEVICE_DISCONN = -4;
    public static final int USB_NO_PERMISSION = -5;
    public static final int USB_DEVICE_OPENERR = -6;
    public static final int USB_INFCOUNT_ERR = -7;
    public static final int USB_OPEN_INTERERR = -8;
    public static final int USB_NO_ENDPOINT = -9;
    public static final int USB_POINT_NULL = -10;

    private USBConstants() {
    }
}
