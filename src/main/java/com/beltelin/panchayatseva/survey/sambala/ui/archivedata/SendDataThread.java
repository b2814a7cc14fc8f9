/*
 * Uploads one zip archive for the chosen property category over a TCP connection that is shared
 * through SocketManager. The constructor copies the shared socket and streams. run() then reopens
 * the connection if it is missing or closed and resolves the archive file. It computes a checksum
 * of the file, sends the property type and waits for the server's reply. Only when the reply is
 * "equal" does it send the checksum and then the raw file bytes. Results are shown as toasts on
 * the UI thread, and any exception ends in a dialog whose retry action reopens
 * ArchiveDataSenderActivity.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.archivedata;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.ui.login.UserSessionPreferences;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CryptoUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

class SendDataThread implements Runnable {

    private final Activity context;

    private Socket socket;
    private PrintWriter output;
    private BufferedReader input;
    private OutputStream outputStream;
    private InputStream inputStream;
    private volatile boolean isRunning = true;
    /**
     * Read once when the object is built, with "" when no user is stored; an empty id still gives
     * a folder name that ends in a space.
     */
    private String userId = UserSessionPreferences.getInstance().getString(UserSessionPreferences.Key.USERID, "");
    /**
     * Captured when the object is built, so a later change to the archive preference needs a new
     * SendDataThread. A null value makes the switch in sendArchivedData throw, which lands in
     * run's catch block.
     */
    String propertyType = ArchivePropsSharedPreference.getInstance().getString(ArchivePropsSharedPreference.Key.ARCHIVE_PROPERTY);

    public SendDataThread(Activity context) {
        this.context = context;
        this.socket = SocketManager.getInstance().getSocket();
        this.outputStream = SocketManager.getInstance().getOutputStream();
        this.inputStream = SocketManager.getInstance().getInputStream();
        // The wrapper is built only when SocketManager already holds a writer; it auto-flushes on
        // println.
        if (SocketManager.getInstance().getOutput() != null) {
            this.output = new PrintWriter(SocketManager.getInstance().getOutput(), true);
        }
    }

    @Override
    public void run() {
        try {
            File file;
            // Must run before any stream use, because it replaces the stream fields when the
            // stored socket is null or closed.
            getOrCreateSocketConnection(socket);
            file = sendArchivedData();
            // A non-null file only means the per-user folder exists; if the zip itself is absent,
            // opening it throws and the catch block shows the connection dialog instead of this
            // toast.
            if (file == null) {
                context.runOnUiThread(() -> PanchayatSevaUtilities.showToast(
                        PanchayatSevaApplication.getAppContext().getResources().getString(R.string.unable_to_send_file)
                ));
                return;
            }

            // Computed before the handshake so the server can compare it against the bytes it
            // receives.
            String calculatedDigest = CryptoUtils.getChecksumForFile(Constants.MD5_DIGEST, file);

            DataOutputStream dataOutput = new DataOutputStream(outputStream);
            DataInputStream dataInput = new DataInputStream(inputStream);
            // writeUTF sends a two-byte length followed by modified UTF-8 text, so the server must
            // read it with a matching readUTF.
            dataOutput.writeUTF(getPropertyType());

            // Blocks until the server answers. If the stream ends first, an EOFException is
            // thrown, which goes through handleSocketError.
            String result = dataInput.readUTF();
            if (result.equals("equal")) {

                // The checksum is sent before the file data, and no byte count is sent, so the
                // server sees the end of the file only when the stream ends.
                dataOutput.writeUTF(calculatedDigest);

                // Send the file data
                FileInputStream fileInput = new FileInputStream(file);
                try {
                    // Each read fills at most 1024 bytes, so only bytesRead bytes are written; for
                    // a 2500-byte file that is 1024, 1024 and 452.
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    while ((bytesRead = fileInput.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                } finally {
                    fileInput.close();
                }

                context.runOnUiThread(() -> PanchayatSevaUtilities.showToast(

                        PanchayatSevaApplication.getAppContext().getResources().getString(R.string.file_send_successfully)

                ));
                // Closing this writer also closes the stream it wraps, and for a socket stream
                // that closes the socket; the next run then takes the reconnect path.
                output.flush();
                output.close();
            } else {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PanchayatSevaUtilities.showToast(
                                PanchayatSevaApplication.getAppContext().getResources().getString(R.string.unable_to_send_file)
                        );
                    }
                });
            }

        } catch (Exception e) {
            // Every failure, including a missing file or a null preference, reaches the same
            // dialog.
            handleSocketError(e);
            e.printStackTrace();
        }
    }


    /**
     * All three branches show the same retry dialog and differ only in logging; an EOFException is
     * not logged.
     */
    private void handleSocketError(Exception e) {
        if (e instanceof ConnectException ||
                e instanceof SocketTimeoutException ||
                e instanceof SocketException) {
            // Handle specific network-related exceptions
            Log.e("ContentValues", "Network error, retrying...", e);
            handleConnectException();

        } else if (e instanceof EOFException) {
            handleConnectException();

        } else {
            // Handle any other exceptions
            Log.e("ContentValues", "Unrecoverable socket error", e);
            handleConnectException();
        }
    }

    private String getPropertyType() {
        return propertyType;
    }

    /**
     * Only resolves a path and does no network I/O. The folder is the category's folder constant
     * plus a space and the user id, under the app's external Downloads directory. For example,
     * "House" with user id "u7" gives HOUSE_FILES_ZIP_FOLDER + " u7". A type with no case leaves
     * both names empty.
     */
    private File sendArchivedData() {

        System.out.println("Started Sending");

        File file = null;

        String fileName = "";
        String folder = "";
        switch (propertyType) {
            case "Panchayat Staff":
                fileName = Constants.PANCHAYAT_STAFF_ZIP_FILE_NAME;
                folder = Constants.PANCHAYAT_STAFF_FILES_ZIP_FOLDER + " " + userId;
                break;
            case "Pending Property":
                fileName = Constants.PENDING_PROPS_ZIP_FILE_NAME;
                folder = Constants.PENDING_PROPS_FILES_ZIP_FOLDER + " " + userId;
                break;
            case "House":
                fileName = Constants.HOUSE_ZIP_FILE_NAME;
                folder = Constants.HOUSE_FILES_ZIP_FOLDER + " " + userId;
                break;
            case "Advertisement":
                fileName = Constants.ADVERTISEMENT_ZIP_FILE_NAME;
                folder = Constants.ADVERTISEMENT_FILES_ZIP_FOLDER + " " + userId;
                break;
            case "VacantLand":
                fileName = Constants.VACANT_LAND_ZIP_FILE_NAME;
                folder = Constants.VACANT_LAND_FILES_ZIP_FOLDER + " " + userId;
                break;
            case "Auction":
                fileName = Constants.AUCTION_ZIP_FILE_NAME;
                folder = Constants.AUCTION_FILES_ZIP_FOLDER + " " + userId;
                break;
            case "Trade License":
                fileName = Constants.TRADE_ZIP_FILE_NAME;
                folder = Constants.TRADE_FILES_ZIP_FOLDER + " " + userId;
                break;
            case "Kolagaram":
                fileName = Constants.KOLAGARAM_ZIP_FILE_NAME;
                folder = Constants.KOLAGARAM_FILES_ZIP_FOLDER + " " + userId;
                break;
        }

        File storageFolder = PanchayatSevaApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File filesZipFolder = new File(storageFolder, folder);
        // The folder is checked, but the zip file inside it is not.
        if(filesZipFolder.exists()){
            file = new File(filesZipFolder, fileName);
        }
        return file;
    }

    /**
     * Posted to the UI thread because run executes on a worker thread. The retry action starts
     * ArchiveDataSenderActivity again, and an ActivityException from the dialog helper is only
     * logged.
     */
    private void handleConnectException() {
        context.runOnUiThread(() -> {
            try {
                AlertDialogUtils.showAlertRetryOkDialog(
                        context,
                        PanchayatSevaApplication.getAppContext().getString(R.string.connection_lost_title),
                        PanchayatSevaApplication.getAppContext().getString(R.string.connection_lost_msg),
                        PanchayatSevaApplication.getAppContext().getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg),
                        PanchayatSevaApplication.getAppContext().getResources().getDrawable(R.drawable.btn_rounded_red),
                        R.drawable.warning_icon,
                        () -> {
                            Intent intent = new Intent(context, ArchiveDataSenderActivity.class);
                            ContextCompat.startActivity(context, intent, null);
                        });
            } catch (ActivityException e) {
                Log.i("ContentValues", e.getMessage());
            }
        });
    }

    /**
     * When the stored socket is null or closed, it opens a blocking connection to the host and
     * port saved in PreferenceHelper. It rebuilds all four stream fields and publishes them to
     * SocketManager so later senders reuse the connection. An unreachable server throws
     * ConnectException to run's catch block.
     */
    private void getOrCreateSocketConnection(Socket socket) throws IOException {
        if (socket == null || socket.isClosed()) {
            String serverHost = PreferenceHelper.getInstance().getString(PreferenceHelper.Key.SERVER_ADDRESS);
            int serverPort = PreferenceHelper.getInstance().getInt(PreferenceHelper.Key.SERVER_PORT);
            socket = new Socket(serverHost, serverPort);
            // Unlike the constructor's writer, this one does not auto-flush.
            output = new PrintWriter(socket.getOutputStream());
            input = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
            SocketManager.getInstance().setSocket(socket, output, input, outputStream, inputStream);
        }
    }
}
