/*
 * Runs a one-connection-at-a-time TCP receiver on port 8080 and shows this device's first IPv4
 * address and the port as text and as a QR code so a sending device can connect. onCreate starts a
 * ServerThread, which binds the port, accepts one client, hands the socket streams to
 * SocketManager, switches the status views and starts a ReceiveDataThread. That thread reads a
 * property type and a checksum, writes the rest of the stream to a per-type zip file, and compares
 * MD5 checksums. On a match it unzips the data on the UI thread into a per-type folder and repacks
 * the extracted files into numbered zips of up to 100 MB. After each success or failure the
 * sockets are closed and a fresh ServerThread is started, so the socket fields are shared between
 * background threads and UI-thread cleanup.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.archivedata;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityArchiveDataReceiverBinding;
import com.beltelin.panchayatseva.survey.sambala.MainActivity;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.ui.login.UserSessionPreferences;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CommonUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CryptoUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ArchiveDataReceiverActivity extends BaseActivity {

    /**
     * Log tag for the Log.i calls in this activity; deleteZipFile logs under its own tag.
     */
    private static final String TAG = "IPAddressHelper";
    /**
     * Assigned by ServerThread on a background thread and closed from the UI thread by
     * cleanupSocket or closeSockets.
     */
    ServerSocket serverSocket;
    Thread serverThread = null;
    /**
     * Fixed listening port, shown on screen and encoded into the QR text as ip:port.
     */
    public static final int SERVER_PORT = 8080;
    Socket socket = null;
    /**
     * Static, set in onCreate from getMobileIPAddress and reset to an empty string by
     * cleanupSocket.
     */
    public static String SERVER_IP = "";
    private BufferedReader input;
    private PrintWriter output;
    String userId = "";
    String checkSumFromSender = "";
    OutputStream outputStream;
    InputStream inputStream;
    ArchivePropsSharedPreference archivePropPrefs;
    ActivityArchiveDataReceiverBinding binding;
    /**
     * Kept in a field so its own listener can start the same runnable again.
     */
    private ReceiveDataThread receiveDataThread;
    /**
     * Copy buffer size for extractFile only; the receive loop and addFileToZip use 1024-byte
     * buffers.
     */
    private static final int BUFFER_SIZE = 4096;

    /**
     * Walks every network interface in enumeration order and returns the host string of the first
     * non-loopback IPv4 address, so IPv6 addresses are never returned; returns null if there is
     * none or the interface list cannot be read.
     */
    public static String getMobileIPAddress() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();

                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();

                    // Skip loopback address and check IPv4 address
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress(); // Return the first valid IPv4 address
                    }
                }
            }
        } catch (SocketException ex) {
            // getMessage can be null, so a fixed fallback text keeps the log call from receiving a
            // null message.
            Log.i(TAG,ex.getMessage() != null ? ex.getMessage() : "An unexpected error occurred",ex);
        }
        return null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated before anything below reads its views.
        binding = ActivityArchiveDataReceiverBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        SERVER_IP = getMobileIPAddress();
        // The QR code is drawn only when an address was found and the IP label still shows its
        // not-available placeholder text; otherwise the QR image is hidden.
        if (SERVER_IP != null && binding.tvIP.getText().toString().equals(getResources().getString(R.string.not_available))) {
            generateQR(SERVER_IP, SERVER_PORT);
        }else {
            binding.imgQrCode.setVisibility(View.GONE);
        }
        archivePropPrefs = ArchivePropsSharedPreference.getInstance();
        // Appended after a space to every per-type folder name; with no stored user id the names
        // end in a bare space.
        userId = UserSessionPreferences.getInstance().getString(UserSessionPreferences.Key.USERID, "");

        Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.survey_data_backup));

        // accept() blocks, so listening runs on its own thread rather than the UI thread.
        this.serverThread = new Thread(new ServerThread());
        this.serverThread.start();


        // Disconnecting needs confirmation in a dialog; an ActivityException is only logged.
        binding.tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    showDisconnectAlertDialog(ArchiveDataReceiverActivity.this);
                } catch (ActivityException e) {
                    Log.i(TAG,e.getMessage());
                }
            }
        });
    }

    /**
     * Closing the old sockets first matters because the new ServerThread binds the same port 8080;
     * if the old listener were still open, the new ServerSocket constructor would throw and
     * ServerThread would only print the error. The 200 ms sleep runs on the calling thread, which
     * is the UI thread when reached through runOnUiThread.
     */
    private void startServerThread(){
        try {
            closeSockets();
            Thread.sleep(200);
            new Thread(new ServerThread()).start();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing once the activity is finishing or destroyed, so no listener is restarted after
     * the screen is gone.
     */
    private void recoverAfterFailedTransfer() {
        if (!isFinishing() && !isDestroyed()) {
            CommonUtils.hideLoading();
            startServerThread();
        }
    }

    /**
     * Encodes text such as an address plus ":8080" into a 512 by 512 matrix and copies each module
     * to one pixel, black or white, which is 262,144 setPixel calls; RGB_565 is enough because no
     * transparency is needed. On WriterException the image view keeps its previous content.
     */
    private void generateQR(String ipAddress, int port) {
        String data = ipAddress + ":" + port;

        try {
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            BitMatrix bitMatrix = qrCodeWriter.encode(data, BarcodeFormat.QR_CODE, 512, 512);

            Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.RGB_565);

            for (int x = 0; x < 512; x++) {
                for (int y = 0; y < 512; y++) {
                    bitmap.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            binding.imgQrCode.setImageBitmap(bitmap);

        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes both sockets before finishing so the port is released.
     */
    @Override
    public void onHomeBackPress() {
        cleanupSocket();
        finish();
    }

    /**
     * The client socket field is set to null after closing, while serverSocket is closed but keeps
     * its reference. Closing serverSocket while ServerThread waits in accept() makes accept()
     * throw, which ends that thread through its catch.
     */
    private void cleanupSocket() {
        SERVER_IP = "";
        if (socket != null && !socket.isClosed()) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.i(TAG,e.getMessage());
            }
            socket = null;
        }
        if (serverSocket != null && !serverSocket.isClosed()) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cleanupSocket();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After the activity is cleaned up and finished, the key event is still passed on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeBackPress();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Maps the property type label sent by the other device to a folder name plus user id; an
     * unrecognised label leaves the name empty, so extraction targets the Downloads files
     * directory itself. An IOException is wrapped in a RuntimeException so the UI-thread caller in
     * ReceiveDataThread can catch it and show a dialog.
     */
    private void unzipDataByPropertyType(String filePath, String propertyType) {
        String destinationDirectoryName = "";
        switch (propertyType) {
            case "House":
                destinationDirectoryName = Constants.HOUSE_UNZIP_FOLDER_NAME + " " + userId;
                break;
            case "VacantLand":
                destinationDirectoryName = Constants.VACANT_LAND_UNZIP_FOLDER_NAME + " " + userId;
                break;
            case "Advertisement":
                destinationDirectoryName = Constants.ADVERTISEMENT_UNZIP_FOLDER_NAME + " " + userId;
                break;
            case "Auction":
                destinationDirectoryName = Constants.AUCTION_UNZIP_FOLDER_NAME + " " + userId;
                break;
            case "Trade License":
                destinationDirectoryName = Constants.TRADE_UNZIP_FOLDER_NAME + " " + userId;
                break;
            case "Pending Property":
                destinationDirectoryName = Constants.PENDING_PROPS_UNZIP_FOLDER_NAME + " " + userId;
                break;
            case "Kolagaram":
                destinationDirectoryName = Constants.KOLAGARAM_UNZIP_FOLDER_NAME + " " + userId;
                break;
            case "Panchayat Staff":
                destinationDirectoryName = Constants.PANCHAYAT_STAFF_UNZIP_FOLDER_NAME + " " + userId;
                break;
        }
        try {
           unzip(filePath, destinationDirectoryName);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void unzip(String zipFilePath, String outputDirectoryName) throws IOException {
        File externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File outputDirectory = new File(externalFilesDir, outputDirectoryName);

        if (!outputDirectory.exists()) {
            outputDirectory.mkdirs();
        } else {
            File[] files = outputDirectory.listFiles();
            if (files.length > 0) {
                for (File file : files) {
                    StringBuilder fileContents = new StringBuilder();
                    try (BufferedReader br = new BufferedReader(new FileReader(file))) {
                        String line;
                        while ((line = br.readLine()) != null) {
                            fileContents.append(line);
                        }
                    }
                }
            }
        }
        // The trailing separator keeps the prefix check exact: with an output folder of /x/out/, a
        // path such as /x/out-other/a does not pass.
        String canonicalOutputDirectory = outputDirectory.getCanonicalPath() + File.separator;
        ZipInputStream zipIn = new ZipInputStream(new FileInputStream(zipFilePath));
        try {
        ZipEntry entry = zipIn.getNextEntry();

        while (entry != null) {
            // Entry names like ../a.txt resolve to a canonical path outside the output folder and
            // are skipped by the check below.
            String filePath = outputDirectory + File.separator + entry.getName();

            // Skip entries that would be written outside the output directory
            if (!new File(filePath).getCanonicalPath().startsWith(canonicalOutputDirectory)) {
                zipIn.closeEntry();
                entry = zipIn.getNextEntry();
                continue;
            }

            // Directory entries only create folders; file entries are copied byte for byte by
            // extractFile.
            if (!entry.isDirectory()) {
                extractFile(zipIn, filePath);
            } else {
                File dir = new File(filePath);
                dir.mkdirs();
            }
            zipIn.closeEntry();
            entry = zipIn.getNextEntry();
        }
        } finally {
            // Closed in finally so the received zip file is released even when extraction throws.
            zipIn.close();
        }

        // If the folder holds files after extraction, they are repacked next to the received zip,
        // and createZips then deletes that zip and the loose extracted files.
        if(!outputDirectory.exists()) {
            outputDirectory.mkdirs();
        }else {
            File[] files = outputDirectory.listFiles();
            if (files.length > 0) {
                createZips(files,zipFilePath, outputDirectoryName);

            }
        }
    }


    /**
     * ZipInputStream.read returns -1 at the end of the current entry, not of the whole archive, so
     * this copies exactly one entry. An EOFException is printed and rethrown; other IOExceptions
     * propagate unchanged.
     */
    private void extractFile(ZipInputStream zipIn, String filePath) throws IOException {
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath))) {
            byte[] bytesIn = new byte[BUFFER_SIZE];
            int read;
            while ((read = zipIn.read(bytesIn)) != -1) {
                bos.write(bytesIn, 0, read);
            }
            bos.close();
        } catch (EOFException eofe) {
            eofe.printStackTrace();
            throw eofe;
        }
    }

    /**
     * Maps the property type to a fixed zip name inside a per-type secured folder plus user id,
     * creating the folder when missing. The returned file is opened by a FileOutputStream in
     * run(), which truncates any existing file of that name. With an unrecognised type both names
     * stay empty, the result is the Downloads files directory, and opening it for writing throws,
     * which run() catches.
     */
    private File getZipFileSaveDirectory(String propertyType) {
        String zipFileName = "";
        String destinationDirectory = "";
        switch (propertyType) {
            case "House":
                zipFileName = Constants.SECURED_HOUSE_ZIP_FILE_NAME;
                destinationDirectory = Constants.SECURED_HOUSE_FILES_ZIP_FOLDER + " " + userId;
                break;
            case "VacantLand":
                zipFileName = Constants.SECURED_VACANT_LAND_ZIP_FILE_NAME;
                destinationDirectory = Constants.SECURED_VACANT_LAND_FILES_ZIP_FOLDER + " " + userId;
                break;
            case "Advertisement":
                zipFileName = Constants.SECURED_ADVERTISEMENT_ZIP_FILE_NAME;
                destinationDirectory = Constants.SECURED_ADVERTISEMENT_FILES_ZIP_FOLDER + " " + userId;
                break;
            case "Auction":
                zipFileName = Constants.SECURED_AUCTION_ZIP_FILE_NAME;
                destinationDirectory = Constants.SECURED_AUCTION_FILES_ZIP_FOLDER + " " + userId;
                break;
            case "Trade License":
                zipFileName = Constants.SECURED_TRADE_ZIP_FILE_NAME;
                destinationDirectory = Constants.SECURED_TRADE_FILES_ZIP_FOLDER + " " + userId;
                break;
            case "Pending Property":
                zipFileName = Constants.SECURED_PENDING_PROPS_ZIP_FILE_NAME;
                destinationDirectory = Constants.SECURED_PENDING_PROPS_FILES_ZIP_FOLDER + " " + userId;
                break;
            case "Kolagaram":
                zipFileName = Constants.SECURED_KOLAGARAM_ZIP_FILE_NAME;
                destinationDirectory = Constants.SECURED_KOLAGARAM_FILES_ZIP_FOLDER + " " + userId;
                break;
            case "Panchayat Staff":
                zipFileName = Constants.SECURED_PANCHAYAT_STAFF_ZIP_FILE_NAME;
                destinationDirectory = Constants.SECURED_PANCHAYAT_STAFF_FILES_ZIP_FOLDER + " " + userId;
                break;
        }
        File rootDirectory = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File folderDirectory = new File(rootDirectory, destinationDirectory);

        if(!folderDirectory.exists()){
            folderDirectory.mkdirs();
        } else {
            File[] files = folderDirectory.listFiles();
            if (files.length> 0) {
                // Only the first existing file in the folder is deleted
                files[0].delete();
            }
        }

        return new File(folderDirectory, zipFileName);
    }

    /**
     * Both fields are set to null after closing, so later null checks treat the connection as
     * gone.
     */
    private void closeSockets() {
        try {
            if (socket != null && !socket.isClosed()) {
                socket.close();
                socket = null;
            }
            if (serverSocket != null && !serverSocket.isClosed()) {
                serverSocket.close();
                serverSocket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Serves one connection per run: bind, publish address and port, wait for a client, store its
     * streams, update the status views and start the receiver. Another connection is accepted only
     * after startServerThread creates a new ServerThread.
     */
    class ServerThread implements Runnable {
        public void run() {

            try {
                // Throws if port 8080 is still bound; the outer catch only prints it and no
                // listener is running afterwards.
                serverSocket = new ServerSocket(SERVER_PORT);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.tvIP.setText(SERVER_IP);
                        binding.tvPort.setText(String.valueOf(SERVER_PORT));
                    }
                });


                try {
                    // Blocks until a client connects or the server socket is closed from another
                    // thread.
                    socket = serverSocket.accept();
                    // The reader and the raw stream wrap the same socket input; ReceiveDataThread
                    // reads the raw stream, so any bytes read through this reader would be lost to
                    // it.
                    input = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    inputStream= socket.getInputStream();
                    outputStream= socket.getOutputStream();
                    // ReceiveDataThread reads socket and streams from SocketManager in its field
                    // initialisers, so this call must happen before startReceiveDataThread
                    // constructs it.
                    SocketManager.getInstance().setSocket(socket, output, input, outputStream, inputStream);

                    // Status changes must run on the UI thread because this runnable is on the
                    // server thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.tvConnectionStatus.setBackground(ContextCompat.getDrawable(PanchayatSevaApplication.getAppContext(), R.drawable.rounded_corner_background_green));
                            binding.tvConnectionStatus.setTextColor(ContextCompat.getColor(PanchayatSevaApplication.getAppContext(), com.beltelin.aadhaar_ocr.R.color.green_700));
                            binding.tvConnectionStatus.setText(getResources().getString(R.string.status_connected));

                            binding.receiverStatusLayout.setVisibility(View.VISIBLE);

                            binding.tvReceiverStatus.setBackground(ContextCompat.getDrawable(PanchayatSevaApplication.getAppContext(), R.drawable.rounded_corner_background_green));
                            binding.tvReceiverStatus.setTextColor(ContextCompat.getColor(PanchayatSevaApplication.getAppContext(), com.beltelin.aadhaar_ocr.R.color.green_700));
                            binding.tvReceiverStatus.setText(getResources().getString(R.string.receiver_status_msg));

                            binding.imgQrCode.setVisibility(View.GONE);
                            binding.receiverInstructionCardView.setVisibility(View.GONE);
                            binding.receivedPropertiesLayout.setVisibility(View.VISIBLE);
                        }
                    });

                    startReceiveDataThread();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Packs the files into numbered zip files of at most 100 MB each, repeating the
     * user info file at the start of every further zip, then removes the original
     * zip file and the unzipped files.
     */
    public void createZips(File[] sourceFiles, String destZipFile, String destinationDirectoryName) throws IOException {
        File zippedFile = new File(destZipFile);
        // Strips the last extension, so a received house.zip gives the stem house and the output
        // files house1.zip, house2.zip and so on in the same folder.
        String zipFileNameWitoutExtension = zippedFile.getName().replaceFirst("[.][^.]+$", "");

        File parentPath = zippedFile.getParentFile();

        if(parentPath != null && !parentPath.exists()) {
            parentPath.mkdirs();
        }

        int zipCount = 1;
        // Integer arithmetic gives 104,857,600 bytes, which fits in an int before widening to
        // long.
        long maxSizeLimit = 100 * 1024 * 1024;
        long currentSize = 0;
        ZipOutputStream zipOut = null;
        boolean userInfoSaved = false; // Flag to check if the user info file is already saved

        try {
            zipOut = new ZipOutputStream(new FileOutputStream(new File(parentPath, zipFileNameWitoutExtension + zipCount + ".zip")));
            File userFile = findUserInfoFile(sourceFiles);

            for (File file : sourceFiles) {
                if (file.isFile()) {
                    long fileSize = file.length();
                    // One file over the limit aborts the whole packing; the deletions at the end
                    // are then skipped, so the received zip and the extracted files stay on disk.
                    if (fileSize > maxSizeLimit) {
                        throw new IOException("File " + file.getName() + " exceeds the maximum allowed size of 2MB.");
                    }
                    // Sizes count uncompressed file lengths. Example: with 90 MB already in zip 1
                    // and a 20 MB file next, zip 1 is closed, zip 2 is opened, the user info file
                    // is written first, then the 20 MB file.
                    if (currentSize + fileSize > maxSizeLimit) {
                        zipOut.close();
                        zipCount++;
                        zipOut = new ZipOutputStream(new FileOutputStream(new File(parentPath, zipFileNameWitoutExtension + zipCount + ".zip")));
                        currentSize = 0;
                        userInfoSaved = false;

                        if (userFile != null) {
                            addFileToZip(zipOut, userFile);
                            currentSize += userFile.length();
                            userInfoSaved = true; // Set flag to true after adding user info file
                        }
                    }
                    // In the first zip the user info file is added at its own place in the list;
                    // after a rollover it is already at the head of the zip and is not added a
                    // second time.
                    if (!file.equals(userFile) || !userInfoSaved) {
                        addFileToZip(zipOut, file);
                        currentSize += fileSize;
                    }
                }
            }
        } finally {
            if (zipOut != null) {
                zipOut.close();
            }
        }

        // Deletion happens only after every zip was written and closed without an exception.
        deleteZipFile(destZipFile);
        deleteUnZipFiles(destinationDirectoryName);
    }

    /**
     * Entries are named by file name only, so every zip is flat with no folder paths.
     */
    private void addFileToZip(ZipOutputStream zipOut, File file) throws IOException {
        try (FileInputStream fis = new FileInputStream(file)) {
            ZipEntry zipEntry = new ZipEntry(file.getName());
            zipOut.putNextEntry(zipEntry);
            byte[] bytes = new byte[1024];
            int length;
            while ((length = fis.read(bytes)) > 0) {
                zipOut.write(bytes, 0, length);
            }
            zipOut.closeEntry();
        }
    }

    /**
     * Matches the exact file name from a string resource; null means no file is repeated across
     * zips.
     */
    private File findUserInfoFile(File[] files) {
        for (File file : files) {
            if (file.isFile() && file.getName().equals(getResources().getString(R.string.user_info_file))) {
                return file;
            }
        }
        return null;
    }

    /**
     * The listener, if invoked, starts the same runnable on a new thread, so the second run uses
     * the socket and streams captured when it was constructed.
     */
    private void startReceiveDataThread() {
        receiveDataThread = new ReceiveDataThread(new ReceiveDataThread.OnFileReceivedListener() {
            @Override
            public void onFileReceived() {
                runOnUiThread(() -> new Thread(receiveDataThread).start());
            }
        });
        new Thread(receiveDataThread).start();
    }

    private class ReceiveDataThread implements Runnable {
        /**
         * Captured once at construction, so these are the connection that was current in
         * SocketManager at that moment.
         */
        private Socket socket = SocketManager.getInstance().getSocket();
        private OutputStream outputStream = SocketManager.getInstance().getOutputStream();
        private InputStream inputStream = SocketManager.getInstance().getInputStream();
        /**
         * volatile so a change from another thread is seen by the loop; the loop also ends through
         * the break after one transfer.
         */
        private volatile boolean isThreadActive = true;
        private final OnFileReceivedListener listener;
        public interface OnFileReceivedListener {
            void onFileReceived();
        }

        public ReceiveDataThread(OnFileReceivedListener listener) {
            this.listener = listener;
        }

        /**
         * Protocol: read a writeUTF-encoded type, reply "equal", read a writeUTF-encoded checksum,
         * then treat every remaining byte until the sender closes its output as the zip. The copy
         * loop only ends at end of stream, so the sender must close or shut down its output after
         * sending the file.
         */
        @Override
        public void run() {
            try {
                System.out.println("Receive Called");
                DataInputStream dataInputStream = new DataInputStream(inputStream);
                DataOutputStream dataOutputStream = new DataOutputStream(outputStream);

                while (isThreadActive) {
                    String propertyType = dataInputStream.readUTF();
                    // readUTF never returns null; an empty type string makes the loop read another
                    // type before any reply is sent.
                    if (propertyType == null || propertyType.isEmpty()) {
                        // No property type received, wait for the next one
                        continue;
                    }

                    dataOutputStream.writeUTF("equal");
                    String receivedCheckSum = dataInputStream.readUTF();

                    // The loader is shown only while the activity is alive, to avoid touching a
                    // finished window.
                    if (!ArchiveDataReceiverActivity.this.isFinishing() && !ArchiveDataReceiverActivity.this.isDestroyed()) {
                        runOnUiThread(() -> {
                            CommonUtils.showLoading(ArchiveDataReceiverActivity.this);
                        });
                    }

                    File file = getZipFileSaveDirectory(propertyType);

                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    while ((bytesRead = dataInputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, bytesRead);
                    }

                    } finally {
                        fileOutputStream.close();
                    }
                    // The sender's checksum must match this string exactly, including its letter
                    // case and format.
                    String calculatedCheckSum = CryptoUtils.getChecksumForFile(Constants.MD5_DIGEST, file);

                    // Unzipping, repacking and the view updates all run inside this UI-thread
                    // runnable.
                    if (calculatedCheckSum.equals(receivedCheckSum)) {
                        runOnUiThread(() -> {
                            binding.llBothDevicesCheckStatus.setVisibility(View.VISIBLE);
                            try {
                                // A RuntimeException here carries an IOException from extraction
                                // or repacking, including a file over the 100 MB limit; a dialog
                                // is shown and a new listener is started.
                                unzipDataByPropertyType(file.getPath(), propertyType);
                            } catch (RuntimeException e) {
                                AlertDialogUtils.exceptionCustomDialog(ArchiveDataReceiverActivity.this, e);
                                recoverAfterFailedTransfer();
                                return;
                            }
                            if (!ArchiveDataReceiverActivity.this.isFinishing() && !ArchiveDataReceiverActivity.this.isDestroyed()) {
                                PanchayatSevaUtilities.showToast(getResources().getString(R.string.file_received_successfully));
                                // The displayed count comes from ArchiveUtils rather than from
                                // this transfer.
                                int totalFileCount = ArchiveUtils.getTotalFileCount();
                                binding.tvReceivedProperties.setText(String.valueOf(totalFileCount));

                                CommonUtils.hideLoading();
                                // Closes this connection's sockets and listens again for the next
                                // transfer.
                                startServerThread();
                            }
                        });
                    } else {
                        // On mismatch the received zip stays on disk and is truncated and
                        // overwritten by the next transfer of the same type.
                        runOnUiThread(() -> {
                            PanchayatSevaUtilities.showToast(getResources().getString(R.string.checksum_mismatch));
                            recoverAfterFailedTransfer();
                        });
                    }
                    // Only one archive is received per connection.
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    if (ArchiveDataReceiverActivity.this.socket != null) {
                        recoverAfterFailedTransfer();
                    }
                });
            } finally {
                // Runs whether the transfer succeeded or failed, closing the streams captured by
                // this runnable; the UI-thread steps queued above then close and null the fields.
                try {
                    if (inputStream != null) inputStream.close();
                    if (outputStream != null) outputStream.close();
                    if (socket != null) socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes only a regular file at the given path and logs whether the delete worked.
     */
    private void deleteZipFile(String destZipFile) {
        File zipFile = new File(destZipFile);
        if (zipFile.exists() && zipFile.isFile()) {
            if (zipFile.delete()) {
                Log.d("Unzip", "Original zip file deleted: " + destZipFile);
            } else {
                Log.e("Unzip", "Failed to delete original zip file: " + destZipFile);
            }
        }
    }

    /**
     * Removes regular files only; subfolders created by directory entries in the zip are left in
     * place.
     */
    private void deleteUnZipFiles(String destinationDirectoryName) {
        File externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File outputDirectory = new File(externalFilesDir, destinationDirectoryName);
        if (outputDirectory.exists() && outputDirectory.isDirectory()) {
            for (File file : outputDirectory.listFiles()) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Shows a cancel-warning style dialog for disconnecting; confirming closes the sockets, stores
     * a flag that the next screen came from this receiver, and starts MainActivity without
     * finishing this activity. Any exception while building the dialog is shown in an error dialog
     * instead of being thrown.
     */
    public void showDisconnectAlertDialog(Activity activity) throws ActivityException {
        try {
            final Dialog mDialog = new Dialog(activity);
            final Context mContext = activity;
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(R.layout.dialog_warning_cancel);
            WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
            mLayoutParams.copyFrom(mDialog.getWindow().getAttributes());
            mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;


            TextView contentTxt = mDialog.findViewById(R.id.dialog_warning_content);

            TextView titleTxt = mDialog.findViewById(R.id.dialog_warning_title);
            titleTxt.setText(PanchayatSevaApplication.getAppContext().getResources().getString(R.string.disconnect_title));
            contentTxt.setText(PanchayatSevaApplication.getAppContext().getResources().getString(R.string.disconnect_msg));
            contentTxt.setGravity(Gravity.CENTER);

            Button yesbutton = mDialog.findViewById(R.id.btn_yes);
            Button nobutton = mDialog.findViewById(R.id.btn_no);

            yesbutton.setOnClickListener((v) -> {
                mDialog.dismiss();
                cleanupSocket();
                PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_FROM_ARCHIVE_RECEIVER_ACTIVITY, true);
                Intent intent = new Intent(mContext,MainActivity.class);
                startActivity(intent);
            });
            nobutton.setOnClickListener((v) -> {
                mDialog.dismiss();
            });

            mDialog.show();
            // Not cancelable, so only the two buttons close the dialog.
            mDialog.setCancelable(false);
            // The copied layout parameters with wrap-content size are applied after show, once the
            // dialog window is set up.
            mDialog.getWindow().setAttributes(mLayoutParams);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(activity, e);
        }
    }
}
