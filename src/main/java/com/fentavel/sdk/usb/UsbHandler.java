/*
 * Drives a USB card reader through Android's USB host API as a process-wide singleton: set the
 * context, then init, then connect or wait for an attach broadcast. connect finds the device by
 * vendor and product id and opens its first interface with interrupt endpoints. It also starts a
 * UsbReader thread that pushes each decoded reply into recvData. Commands are framed as hex text
 * (STX 02, a two-byte length, payload and XOR checksum), split into 8-byte writes, and answered by
 * polling recvData with timeouts and retries. A detach broadcast tears everything down and clears
 * the singleton.
 */
package com.fentavel.sdk.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.fentavel.sdk.util.LogUtils;
import com.fentavel.sdk.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;

public class UsbHandler {

    /**
     * Action string for the PendingIntent that requestPermission answers; checkPermission
     * registers permissionReceiver for it.
     */
    private static final String ACTION_USB_PERMISSION = "com.imagpay.usb.USB_PERMISSION";

    /**
     * Prefix that buildCommand puts before contact (cmdType 0) commands; the next constant is the
     * prefix for contactless (cmdType 1) commands.
     */
    private static final String CMD_HEADER_IC = "0154" ;
    private static final String CMD_HEADER_RF = "5004" ;

    /**
     * Created lazily by getInstance and set back to null by onDestroy, so a later getInstance
     * returns a fresh object that needs setContext and init again.
     */
    private static UsbHandler instance;


    static String TAG = UsbHandler.class.getSimpleName();

    private UsbManager usbManager;
    private UsbInterface usbInterface;
    UsbDevice device;
    private UsbDeviceConnection connection;
    private UsbEndpoint outEndpoint;
    private UsbEndpoint inEndpoint;
    private UsbReader reader;
    private UsbPlugReceiver plugReceiver;
    private Context context;
    private PendingIntent permissionIntent = null;

    /**
     * Number of extra attempts after the first: the default 2 gives up to three sends and waits in
     * recv and getDataWithCipherCode.
     */
    private int retryCount = 2;
    /**
     * Milliseconds, used as the per-chunk bulkTransfer timeout in send and as the reply wait in
     * getDataWithCipherCode.
     */
    private int timeout = 3000;

    /**
     * Reply wait in milliseconds that icExchangeAPDU and rfExchangeAPDU pass to recv.
     */
    private int apduTimeout = 3000;

    /**
     * Handed to the reader only when openDevice creates it, so setting it later does not change a
     * reader that is already running.
     */
    private volatile int readTimeout = 30;
    /**
     * 1 once openDevice has claimed the interface, 0 otherwise; close releases the interface only
     * when it is 1.
     */
    private int claimState = 0;
    /**
     * Set by an attach broadcast or connect, cleared by a detach; openDevice, sendFrame and the
     * receive loops refuse to work while it is false.
     */
    private boolean connected = false;
    /**
     * Written by the reader thread through onDataReceived and polled by the caller's thread, so it
     * is volatile; send resets it to null before each write.
     */
    private volatile String recvData = null;
    private volatile String lastSent = null;// 上次发送的数据，超时时使用

    private boolean autoConnect = false;
    private boolean printing = false;
    private boolean reserved = false;

    private final BroadcastReceiver permissionReceiver = new UsbPermissionReceiver(this);

    private UsbHandler() {
    }


    /**
     * Turns a count into the two-byte length field as hex through StringUtils.
     */
    private String toHex2(int len) {
        byte[] data = StringUtils.intToBytes2Byte(len);
        return StringUtils.convertBytesToHex(data);
    }

    //控制指令
    private String buildCommand(int cmdType, int ic, String data) {
        // Builds the command payload that sendFrame then wraps; cmdType 0 gives IC header, ic as
        // one hex byte, byte length, data; cmdType 1 gives RF header, byte length, data; any other
        // type yields an empty string.
        String command = "" ;
        StringBuffer stringBuffer = new StringBuffer();
        // Length counts bytes, not characters: data "00A40400" gives 4.
        int datalen = data.length() /2;
        String len = toHex2(datalen);

        if (cmdType == 0) {
            command = stringBuffer.append(CMD_HEADER_IC)
                    .append(toHexByte(ic)).append(len).append(data).toString();
        } else if (cmdType == 1) {
            command = stringBuffer.append(CMD_HEADER_RF)
                    .append(len).append(data).toString();
        }
        return command;
    }

    /**
     * Pads single hex digits, so 5 becomes "05" and 171 becomes "ab" (lower case); values above
     * 255 give more than two characters.
     */
    private String toHexByte(int i) {
        String result = Integer.toHexString(i);
        if (result.length() == 1) result = "0" + result;
        return result;
    }

    /**
     * Handles attach and detach broadcasts registered by init, acting only for the reader's vendor
     * and product ids.
     */
    private class UsbPlugReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "UsbPlugReceiver onReceive: " + intent);
            String action = intent.getAction();
            UsbDevice d = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (!isReaderDevice(d)) return;
            if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                // Detach runs onDestroy, which also unregisters this receiver and drops the
                // singleton.
                handleDetach();
            } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                if (connected) return; //已连接不重复处理

                markConnected();
                // Attach only marks the device present; the port is opened here only when
                // auto-connect is on, otherwise the app must call connect.
                if (isAutoConn()) connect();
            }
        }

        private boolean isReaderDevice(UsbDevice d) {
            return d != null && (d.getVendorId() == 2049 || d.getVendorId() == 2050)
                    && d.getProductId() == 5;
        }
    }

    //发送数组
    private boolean sendFrame(String send) {
        // Wraps a hex payload into a full frame: spaces removed, a two-byte length from toHex2 of
        // the character count prefixed, an XOR checksum of every byte of length plus payload
        // appended, and 02 in front.
        if (!isConnected()) {
            return false;
        }
        send = send.replaceAll(" ", "");
        int len = send.length();
        StringBuffer sbuf = new StringBuffer();
        String str = toHex2(len);
        String data = str + send;
        int checkSum = 0;
        String _p1 = "";
        // data holds 4 + len characters, so the step of 2 visits every byte; for length field 0004
        // and payload 0A0B the XOR is 00^04^0A^0B = 05.
        for (int i = 0; i < 4 + len; i = i + 2) {
            if (i == 0) {
                checkSum = Integer.parseInt(data.substring(i, i + 2), 16);
            } else {
                checkSum = checkSum ^ Integer.parseInt(data.substring(i, i + 2), 16);
            }
        }
        _p1 = toHexByte(checkSum);
        return send(sbuf.append("02").append(data).append(_p1).toString());
    }

    /**
     * Listens for both attach and detach; onDestroy undoes this through unregisterPlugReceiver.
     */
    private void registerPlugReceiver() {
        plugReceiver = new UsbPlugReceiver();
        IntentFilter intent = new IntentFilter();
        intent.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        intent.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        context.registerReceiver(plugReceiver, intent);
    }

    /**
     * unregisterReceiver throws if the receiver is not registered, so the error is only logged.
     */
    private void unregisterPlugReceiver() {
        try {
            context.unregisterReceiver(plugReceiver);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    private void handleDetach() {
        connected = false;//usb已断开
        onDestroy();
    }

    /**
     * Only sets the flag; opening the device is left to connect or openDevice.
     */
    private void markConnected() {
        if (connected) return;//已经插入
        connected = true;
    }

    //打开usb设备
    private int openDevice() {
        // Returns a USBConstants code; each failure step returns at once, and connect then calls
        // close to release what was opened so far.
        if (!isConnected()) {
            Log.d(TAG, "pls insert usb device");
            return USBConstants.USB_DEVICE_DISCONN;
        }
        Log.d(TAG, "open usb device...");

        try {
            // 检查是否有权限，
            if (!usbManager.hasPermission(device)) {
                Log.d(TAG, "usb no permission");
                return USBConstants.USB_NO_PERMISSION;
            }
            connection = usbManager.openDevice(device);//取连接
            if (connection == null) {
                Log.d(TAG, "usbManager.openDevice error");
                return USBConstants.USB_DEVICE_OPENERR;
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            return USBConstants.USB_DEVICE_OPENERR;
        }

        int interfaceCount = device.getInterfaceCount();//取接口数
        Log.d(TAG, "usbManager.openDevice ,Interface Count=" + interfaceCount);
        if (interfaceCount == 0) {
            Log.d(TAG, "getInterfaceCount is 0");
            return USBConstants.USB_INFCOUNT_ERR;
        }

        // Only the first interface is used; true in claimInterface below forces the kernel driver
        // off it.
        usbInterface = device.getInterface(0); //取接口

        if (usbInterface == null) {
            Log.d(TAG, "getInterface(0) error");
            return USBConstants.USB_OPEN_INTERERR;
        }
        if (!connection.claimInterface(usbInterface, true)) {
            Log.d(TAG, "claimInterface error");
            return USBConstants.USB_OPEN_INTERERR;
        }
        int nums = usbInterface.getEndpointCount();
        if (nums < 1) {
            Log.d(TAG, "getEndpointCount() < 1");
            return USBConstants.USB_NO_ENDPOINT;
        }
        // Picks the interrupt endpoints by direction; if several match, the last one in the list
        // is kept.
        for (int i = 0; i < nums; i++) {
            UsbEndpoint end = usbInterface.getEndpoint(i);
            if (end.getType() == UsbConstants.USB_ENDPOINT_XFER_INT
                    && end.getDirection() == UsbConstants.USB_DIR_OUT) {
                outEndpoint = end; //端点OUT
                Log.d(TAG, "get EndPoint epOut");
            }
            if (end.getType() == UsbConstants.USB_ENDPOINT_XFER_INT
                    && end.getDirection() == UsbConstants.USB_DIR_IN) {
                inEndpoint = end;//端点IN
                Log.d(TAG, "get EndPoint epIn");
            }
        }
        if (inEndpoint == null || outEndpoint == null) {
            Log.d(TAG, "epIn or epOut is null");
            return USBConstants.USB_POINT_NULL;
        }
        // The reader is started only after both endpoints are found, and it shares this connection
        // for reads while send writes on outEndpoint.
        claimState = 1;
        reader = new UsbReader(this, inEndpoint, connection);
        reader.setTimeout(readTimeout);
        reader.start();
        return USBConstants.USB_STATUS_OK;
    }

    /**
     * Double-checked creation under the class lock; the constructor is private, so this is the
     * only way to get the handler.
     */
    public static UsbHandler getInstance() {
        if (instance == null) {
            synchronized (UsbHandler.class) {
                if (instance == null) {
                    instance = new UsbHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Called from the reader thread with the payload of one complete frame; the newest reply
     * overwrites any unread one.
     */
    protected void onDataReceived(String data) {
        recvData = data;
    }

    /**
     * Creates the permission PendingIntent and registers permissionReceiver only on the first
     * call; later calls reuse them.
     */
    public void checkPermission() {
        if (permissionIntent == null) {
            permissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION), 0);
            IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
            context.registerReceiver(permissionReceiver, filter);
        }
        // With device and manager already known, the scan is skipped and permission is requested
        // again directly.
        if (null != device && null != usbManager) {
            usbManager.requestPermission(device, permissionIntent);
            return;
        }
        /******************get usb info***********************/
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (null == usbManager) {
            Log.d(TAG, "checkPermission:get usb service failure");
            return;
        }
        // get usb device linked
        HashMap<String, UsbDevice> devices = usbManager.getDeviceList();
        Iterator<UsbDevice> it = devices.values().iterator();

        // no usb device found
        if (devices.size() < 1) {
            Log.d(TAG, "checkPermission:get:do not find any usb device");
            return;
        }

        // traverse
        while (it.hasNext()) {
            UsbDevice d = it.next();
            // Same id test as connect and the plug receiver; the last matching device in the list
            // wins.
            if ((d.getVendorId() == 2049 || d.getVendorId() == 2050) && d.getProductId() == 5) {
                device = d;
                Log.d(TAG, "checkPermission:get:find vendor=0x0801/0x0802, productId=0x0005");
            } else {
                Log.d(TAG, String.format("VendorId:%d,ProductId:%d",
                        d.getVendorId(), d.getProductId()));
            }
        }
        if (device == null) {
            Log.d(TAG, "checkPermission:get:not find vendor=0x0801/0x0802, productId=0x0005");
            return;
        }
        /*************************Get permissions**********************************/
        // 需要获取权限
        usbManager.requestPermission(device, permissionIntent);
    }


    //关闭USB 接口
    public synchronized void close() {
        // Releases the interface before closing the connection, and stops the reader so its loop
        // ends.
        if (claimState > 0 && connection != null) {
            connection.releaseInterface(usbInterface);//释放接口
            claimState = 0;
        }
        if (device != null) device = null;
        if (reader != null) reader.stop();// 停止读
        if (connection != null) {
            connection.close();
            connection = null;
        }
    }

    //连接USB 设备
    public synchronized int connect() {
        // A non-null device counts as connected, even when openDevice has not succeeded.
        if (device != null) {
            Log.d(TAG, "usb device has been connected");
            return USBConstants.USB_HAS_CONNECTED;// 如果设备已经找到
        }
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);//取得USB-Manager 端口
        if (null == usbManager) {
            Log.d(TAG, "get usb service failure");
            return USBConstants.USB_GET_SERVICE_FAIL;// 获取USB失败
        }
        //取usb 当前连接信息
        HashMap<String, UsbDevice> devices = usbManager.getDeviceList();
        Iterator<UsbDevice> it = devices.values().iterator();
        // 如果找不到设备
        if (devices.size() < 1) {
            Log.d(TAG, "do not find any usb device");
            return USBConstants.USB_NO_USB_DEVICE;//usb没有连接设备
        }
        //开始查找制定VID,PID 设备
        while (it.hasNext()) {
            UsbDevice d = it.next();
            Log.d(TAG, String.format("VendorId:%d,ProductId:%d", d.getVendorId(), d.getProductId()));
            if ((d.getVendorId() == 2049 || d.getVendorId() == 2050) && d.getProductId() == 5) {
                device = d;
                Log.d(TAG, "find vendor=0x0801/0x0802, productId=0x0005");
            }
        }
        if (device == null) {
            Log.d(TAG, "not find vendor=0x0801/0x0802, productId=0x0005");
            return USBConstants.USB_NOT_FIND_DEVICE;//USB未找到设备
        }
        markConnected();//conn device标志
        // The device is opened only when no interface is claimed yet; on failure close undoes the
        // partial open and the error code is returned.
        if (claimState < 1) {
            int ret = openDevice();//发送打开请求,由USB 线程去读取返回数据
            if (ret != USBConstants.USB_STATUS_OK) {
                close();
                return ret;
            }
            return ret;
        }
        return USBConstants.USB_STATUS_OK;
    }

    /**
     * Sends one framed command and polls every 100 ms up to timeout for a reply; with the defaults
     * that is up to three attempts of about 3 s each. It returns null if the link drops or no
     * reply comes.
     */
    public String getDataWithCipherCode(String data) {
        for (int i = retryCount + 1; i > 0; i--) {
            if (!isConnected()) {
                return null;
            }

            // 上次处理结束后，准备下一次通讯，延时50毫秒（保证上次通讯的数据误收）
            try {
                Thread.sleep(50);
                //确保数据不被误收和之后第一次命令发送完成
            } catch (InterruptedException e) {
            }
            recvData = null; // 放在延迟之后（否则会收到前面的数据）
            //发送数据
            sendFrame(data);

            int sleep = 0;
            // sendFrame also clears recvData inside send, so only a reply that arrives after the
            // write ends this wait.
            while (recvData == null && sleep < timeout) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
                sleep += 100;
            }
            if (recvData != null) {
                return recvData;
            }
        }
        return recvData;
    }

    //取重试次数
    public int getRetryCount() {
        return retryCount;
    }

    //取超时 毫秒数
    public int getTimeout() {
        return timeout;
    }

    /**
     * Sends an APDU as a contact command and returns the reply without its first three bytes when
     * the reply is longer than three bytes and starts with 00; otherwise it returns null.
     */
    public String icExchangeAPDU(String apdu) {
        sendFrame(buildCommand(0, 0, apdu));
        String result = recv(apduTimeout);
        if (result != null && (result.length() / 2) > 3 && result.startsWith("00")) {
            // For reply "0000029000" (5 bytes) this returns "9000".
            return result.substring(6);
        }
        return null;
    }

    //设置并初始化 UsbHandler组件
    public UsbHandler init() {
        // setContext must come before init, because registering the plug receiver needs the
        // context.
        if (context == null) {
            throw new RuntimeException("UsbHandler must set Context");
        }
        // 注册插拔广播
        registerPlugReceiver();
        return this;
    }

    //查询自动USB 连接
    public boolean isAutoConn() {
        return autoConnect;
    }

    //判断USB是否已经连接
    public boolean isConnected() {
        return connected;
    }

    public boolean isPrn() {
        return printing;
    }

    /**
     * Tears down in order: broadcast receivers, then the USB connection, then the singleton
     * reference.
     */
    public void onDestroy() {
        unregisterPlugReceiver();//去注册USB状态广播
        if (permissionIntent != null) {
            context.unregisterReceiver(permissionReceiver);
        }
        close();//关闭USB设备
        if (instance != null) instance = null;//单例销毁
    }

    /**
     * Waits in 10 ms steps up to timeout for the reader's reply; each retry re-sends lastSent
     * exactly as written, which also clears recvData. It returns null if the device disconnects.
     */
    public String recv(int timeout) {
        for (int i = retryCount; i >= 0; i--) {
            if (!isConnected()) {
                return null;
            }
            // 如果是重试，则发送上一次的数据
            if (i != retryCount) {
                send(lastSent);
            }

            //等待接收到一个完整的数据包.
            int sleep = 0;
            while (recvData == null && sleep < timeout) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // ignore
                }
                sleep += 10;
            }
            if (recvData != null) {
                return recvData;
            }
            // The logged number is one less than the remaining loop count, so the last timeout
            // logs -1.
            LogUtils.e("Usb recv", "Time out, retry count = " + (i - 1));
        }
        return recvData;
    }

    /**
     * The 5 passed as ic is not used, because buildCommand adds no ic byte for cmdType 1; the
     * reply is handled as in icExchangeAPDU.
     */
    public String rfExchangeAPDU(String apdu) {
        sendFrame(buildCommand(1, 5, apdu));
        String result = recv(apduTimeout);
        if (result != null && (result.length() / 2) > 3 && result.startsWith("00")) {
            return result.substring(6);
        }
        return null;
    }

    //发送 函数
    public boolean send(String data) {
        // Works on the raw hex it is given; sendFrame adds the framing before calling this.
        if (connection == null) return false;
        recvData = null; // 发送之前，清空之前接收到的数据
        lastSent = data; // 保持上次发送的数据，当接收超时时，重新将数据发送
        LogUtils.d(TAG, "Usb send ==> " + data);
        StringBuffer hex = new StringBuffer(data);
        // Pads to whole 8-byte chunks: 20 hex characters get six "00" pairs, making 32 characters,
        // which are sent as 2 transfers of 8 bytes.
        if (hex.length() % 16 != 0)//用0补足16的倍数
        {
            int fillnum = 16 - (hex.length() % 16);
            for (int j = 0; j < fillnum / 2; j++) {
                hex.append("00");
            }
        }
        byte[] bytes = StringUtils.convertHexToBytes(hex.toString());
        byte[] b = new byte[8];
        int size = bytes.length / 8;
        for (int i = 0; i < size; i++) {
            System.arraycopy(bytes, i * 8, b, 0, 8);
            // Each chunk goes out as one 8-byte transfer; a negative result stops at once and
            // leaves later chunks unsent.
            int r = connection.bulkTransfer(outEndpoint, b, 8, timeout);
            if (r < 0) {
                Log.d(TAG, "cmd send error,cnt =" + r + ",i=" + i);
                return false;
            }
        }
        return true;
    }

    public void setAutoConn(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    public UsbHandler setContext(Context context) {
        // Keeps the application context so the singleton does not hold an Activity.
        this.context = context.getApplicationContext();
        return this;
    }

    //设置Usb 读数据 最大超时
    public void setReadTimeOut(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTimeout(int timeout) {//超时
        this.timeout = timeout;
    }
}
