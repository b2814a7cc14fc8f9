/*
 * Tests the USB handler end to end against Robolectric's UsbManager shadow. device builds a USB
 * device with one interface holding an interrupt IN endpoint and an interrupt OUT endpoint, each
 * with an 8-byte packet. The test attaches a permitted unrelated device and the reader without
 * permission, and checks that the handler picks the reader and asks permission. It then delivers
 * the granted-permission intent, confirms that a connection opened, and checks the exact 8-byte
 * frame that send writes.
 */
package com.fentavel.sdk.usb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.os.Parcelable;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataInputStream;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UsbHandlerTest {

    private static UsbDevice device(String name, int vendorId, int productId) {
        UsbInterface usbInterface = new UsbInterface(0, 0, "reader", 3, 0, 0);
        // Endpoint 0x81 has the direction bit set, so it is IN; 0x02 is OUT. Both have an 8-byte
        // maximum packet.
        usbInterface.setEndpoints(new Parcelable[]{
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_INT, 8, 1),
                new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_INT, 8, 1)});
        UsbConfiguration configuration = new UsbConfiguration(1, "", 0, 50);
        configuration.setInterfaces(new Parcelable[]{usbInterface});
        // A null proxy stands in for the serial reader interface the builder requires.
        return new UsbDevice.Builder(name, vendorId, productId, 0, 0, 0, "maker", "reader", "1.0",
                new UsbConfiguration[]{configuration}, null, false, false, false, false, false)
                .build(ReflectionHelpers.createNullProxy(IUsbSerialReader.class));
    }

    @Test
    public void findsTheReaderAsksPermissionOpensItAndSendsAFrame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UsbManager usbManager = (UsbManager) app.getSystemService(Context.USB_SERVICE);
        UsbDevice reader = device("/dev/bus/usb/001/003", 0x0801, 5);
        // Another device is attached first and already permitted, so picking the reader cannot
        // come from order or permission.
        shadowOf(usbManager).addOrUpdateUsbDevice(device("/dev/bus/usb/001/002", 0x1234, 1), true);
        shadowOf(usbManager).addOrUpdateUsbDevice(reader, false);

        UsbHandler handler = UsbHandler.getInstance().setContext(app).init();
        handler.checkPermission();
        // The handler chose the reader device and prepared a permission intent for it.
        assertEquals(reader, handler.device);
        PendingIntent permissionIntent = ReflectionHelpers.getField(handler, "permissionIntent");
        assertNotNull(permissionIntent);

        // The system's answer once the user allows it: the permission intent with the device.
        usbManager.grantPermission(reader);
        permissionIntent.send(app, 0, new Intent().putExtra(UsbManager.EXTRA_DEVICE, reader)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        // Delivers the permission result on the main looper, after which the handler has
        // connected.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(handler.isConnected());
        UsbDeviceConnection connection = ReflectionHelpers.getField(handler, "connection");
        assertNotNull(connection);

        // Robolectric's connection writes every bulk transfer to one pipe; the reader thread's
        // reads write zero packets there too, so the frame is the first non-zero 8-byte packet.
        DataInputStream out = new DataInputStream(shadowOf(connection).getOutgoingDataStream());
        // Runs on its own thread because readFully blocks until eight bytes arrive.
        ExecutorService drain = Executors.newSingleThreadExecutor();
        Future<byte[]> sent = drain.submit(() -> {
            byte[] packet = new byte[8];
            // Skips all-zero packets until the first non-zero one, which is the frame.
            do {
                out.readFully(packet);
            } while (Arrays.equals(packet, new byte[8]));
            return packet;
        });
        // The hex string "020004010207" becomes the bytes 2, 0, 4, 1, 2, 7, padded with zeros to
        // the 8-byte packet.
        assertTrue(handler.send("020004010207"));
        assertEquals("[2, 0, 4, 1, 2, 7, 0, 0]", Arrays.toString(sent.get(5, TimeUnit.SECONDS)));
        drain.shutdown();
        handler.onDestroy();
    }
}
