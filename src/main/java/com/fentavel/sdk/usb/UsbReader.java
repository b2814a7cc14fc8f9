/*
 * Reader loop that UsbHandler.openDevice starts on its own thread to collect replies from the
 * interrupt IN endpoint. It reads 8-byte chunks until a read times out and joins them into one hex
 * string. It checks the 02 start byte and the two-byte length, then passes only the payload to
 * UsbHandler.onDataReceived. stop clears running, which ends the loop after the current pass.
 */
package com.fentavel.sdk.usb;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.util.Log;

import com.fentavel.sdk.util.LogUtils;
import com.fentavel.sdk.util.StringUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

//USB 读取 线程
public class UsbReader implements Runnable {

    private static String TAG = UsbReader.class.getSimpleName();

    private UsbDeviceConnection connection;
    private UsbEndpoint endpoint;
    private UsbHandler handler;

    private volatile boolean running = false;
    private StringBuffer recvBuffer = new StringBuffer();
    /**
     * Holds the hex of each chunk of the packet being read; stop sets it to null.
     */
    private List<String> frameList = Collections.synchronizedList(new LinkedList<String>());

    private volatile int timeout = 30;

    public UsbReader(UsbHandler handler, UsbEndpoint endpoint,
                     UsbDeviceConnection connection) {
        this.endpoint = endpoint;
        this.connection = connection;
        this.handler = handler;
    }

    private boolean isReady() {
        return (handler != null && endpoint != null && connection != null);
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {

        byte[] buf = new byte[8];

        // The timeout is read once, so setTimeout after start has no effect on this loop.
        int time = getTimeout();
        while (running && isReady()) {
            try {
                // A read returning 0 or less, usually because no data came within the timeout,
                // marks the end of a packet.
                while (connection.bulkTransfer(endpoint, buf, buf.length, time) > 0) {

                    // 跳过开头的全零帧
                    if (frameList.size() == 0 && !StringUtils.convertBytesToHex(buf).equals("0000000000000000")) {
                        frameList.add(StringUtils.convertBytesToHex(buf));
                    } else if (frameList.size() > 0) {
                        frameList.add(StringUtils.convertBytesToHex(buf));
                    }
                    Thread.sleep(1);
                }
                //一包读取结束-------------------------------------------------
                if (frameList != null && frameList.size() > 0) {
                    //合并帧
                    recvBuffer.setLength(0);
                    for (int i = 0; i < frameList.size(); i++) {
                        recvBuffer.append(frameList.get(i));//取每一帧VALUE
                    }
                    String hex = recvBuffer.toString().trim();
                    if (hex.startsWith("02")) {
                        // Big-endian length from bytes 1 and 2; the check below needs STX, two
                        // length bytes, len payload bytes and one trailing byte, so len 3 needs at
                        // least 14 hex characters.
                        int len = Integer.parseInt(hex.substring(2, 4), 16) * 256
                                + Integer.parseInt(hex.substring(4, 6), 16);
                        if (hex.length() >= (len + 4) * 2) {
                            LogUtils.d("Usb read <==", hex);
                            // Drops 02 and the length field, then cuts off the checksum and any
                            // zero padding after the payload.
                            hex = hex.substring(6);
                            hex = hex.substring(0, len * 2);
                            handler.onDataReceived(hex);//处理接收返回数据
                        } else {
                            Log.d(TAG, "length error," + hex);
                        }
                    } else {
                        Log.d(TAG, "start error," + hex);
                    }
                    frameList.clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, e.toString());
                // After stop sets frameList to null, the current pass can throw; this clears what
                // is left, and the loop then ends because running is false.
                List<String> frames = frameList;
                if (frames != null) {
                    frames.clear();
                }
            }
        }
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void start() {
        running = true;
        new Thread(this).start();
    }

    public void stop() {
        running = false;
        if (frameList != null) {
            frameList.clear();
            frameList = null;
        }
    }

}
