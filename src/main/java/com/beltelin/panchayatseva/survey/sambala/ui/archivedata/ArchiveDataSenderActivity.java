/*
 * Connects the device to a receiving server over TCP, either from a typed IPv4 address and
 * four-digit port or from a scanned QR code holding "host:port". Both paths store the values in
 * SERVER_IP and SERVER_PORT and start a ClientThread. That thread opens the socket off the main
 * thread, saves the address and port in PreferenceHelper, and registers the socket and its streams
 * with SocketManager for later screens. On success the connect card and scanning UI are hidden and
 * the send card is shown. From there the user moves on to the archive dashboard or to
 * MainActivity.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.archivedata;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityArchiveDataSenderBinding;
import com.beltelin.panchayatseva.survey.sambala.MainActivity;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.login.UserSessionPreferences;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import com.beltelin.panchayatseva.survey.sambala.utils.Validation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Objects;

public class ArchiveDataSenderActivity extends BaseActivity {

    ActivityArchiveDataSenderBinding binding;
    InputStream inputStream;
    OutputStream outputStream;
    /**
     * Set on the UI thread by the connect button or the scan result and read by ClientThread.
     * SERVER_PORT stays null until a port has been parsed.
     */
    String SERVER_IP;
    Integer SERVER_PORT;
    Thread clientThread = null;
    private PrintWriter output;
    private BufferedReader input;
    ArchivePropsSharedPreference archivePropPrefs;
    String EQUAL = "equal";
    String propertyType = "";
    String userId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityArchiveDataSenderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        this.archivePropPrefs = ArchivePropsSharedPreference.getInstance();
        // Reads the category label that the dashboard last stored under ARCHIVE_PROPERTY.
        propertyType = this.archivePropPrefs.getString(ArchivePropsSharedPreference.Key.ARCHIVE_PROPERTY);
        userId = UserSessionPreferences.getInstance().getString(UserSessionPreferences.Key.USERID, "");
        Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.survey_data_backup));

        binding.tvConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SERVER_IP = binding.ipAddressEdittxt.getText().toString().trim();
                String portStr = binding.etPort.getText().toString().trim();
                // The pattern \d{4} needs exactly four digits, so "8080" passes while "80" and
                // "65535" fail. SERVER_PORT keeps its previous value when the check fails.
                if (portStr != null && portStr.matches("\\d{4}")) {
                    SERVER_PORT = Integer.valueOf(portStr);
                }
                // The port must be exactly four digits
                if (SERVER_IP != null && portStr.matches("\\d{4}") && Validation.isValidIPv4(SERVER_IP)) {
                    // A new thread is started for each successful tap, because Android throws
                    // NetworkOnMainThreadException if a socket connects on the main thread.
                    clientThread = new Thread(new ClientThread());
                    clientThread.start();
                } else {
                    PanchayatSevaUtilities.showToast(getResources().getString(R.string.enter_ip_and_port_numbers));
                }
            }
        });
        binding.tvSendData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons record in PreferenceHelper that navigation came from this sender
                // screen before starting the next activity.
                PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_FROM_DATA_BACKUP_SENDER_SCREEN, true);
                Intent intent = new Intent(ArchiveDataSenderActivity.this, ArchiveDataDashboardActivity.class);
                startActivity(intent);
            }
        });
        binding.tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_FROM_DATA_BACKUP_SENDER_SCREEN, true);
                Intent intent = new Intent(ArchiveDataSenderActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onHomeBackPress() {
        finish();
    }


    /**
     * Takes a View so it can serve as a click handler. It starts a ZXing scan with the library's
     * CaptureActivity, and the result comes back through onActivityResult.
     */
    public void getIpAddressAndPortNumber(View view){
        IntentIntegrator intentIntegrator = new IntentIntegrator(this).setCaptureActivity(CaptureActivity.class);
        intentIntegrator.initiateScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // parseActivityResult returns null when the result does not belong to the scanner, so
        // other activity results pass through untouched.
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        try {
            if (intentResult != null) { // the scanned QR content is expected as "ip:port"
                if (intentResult.getContents() != null) {
                    // Needs exactly two parts, so "host:8080" gives host and "8080". Content with
                    // no colon or with more than one colon is ignored.
                    String[] ipAddressAndPort = intentResult.getContents().split(":");
                    if (ipAddressAndPort.length == 2) {
                        String ipAddress = ipAddressAndPort[0];
                        String port = ipAddressAndPort[1];
                        if (ipAddress != null && !ipAddress.isEmpty()) {
                            binding.ipAddressEdittxt.setText(ipAddress);
                            binding.etPort.setText(port);
                        }
                        // Unlike the typed path, scanned values skip the four-digit and IPv4
                        // checks. A non-numeric port makes Integer.valueOf throw
                        // NumberFormatException, which the catch below turns into a toast. An
                        // empty host is still stored, and a connection is still attempted.
                        SERVER_IP = ipAddress;
                        SERVER_PORT = Integer.valueOf(port);
                        clientThread = new Thread(new ClientThread());
                        clientThread.start();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            PanchayatSevaUtilities.showToast(getResources().getString(R.string.enter_ip_and_port_numbers));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes the screen through onHomeBackPress, and the event is still passed on
            // to the default handler.
            onHomeBackPress();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * A non-static inner class, so it can read the activity's SERVER_IP and SERVER_PORT and assign
     * its stream fields.
     */
    class ClientThread implements Runnable {

        @Override
        public void run() {
            try {
                // The Socket constructor connects at once. It throws IOException, including
                // UnknownHostException, when the host cannot be reached, which skips everything
                // below.
                Socket socket = new Socket(SERVER_IP, SERVER_PORT.intValue());
                // Address and port are saved only after a successful connect. The dashboard reads
                // them back to show the connected server.
                PreferenceHelper.getInstance().put(PreferenceHelper.Key.SERVER_ADDRESS, SERVER_IP);

                PreferenceHelper.getInstance().put(PreferenceHelper.Key.SERVER_PORT, SERVER_PORT.intValue());

                output = new PrintWriter(socket.getOutputStream());
                input = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();

                // SocketManager holds the open socket, the reader and writer, and the raw streams,
                // so later screens can keep using this connection.
                SocketManager.getInstance().setSocket(socket, output, input, outputStream, inputStream);

                // Views may only change on the UI thread, so the connected state is posted there:
                // the inputs are locked, the connect card, instructions and QR wrapper are hidden,
                // and the send card is shown.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.tvConnectionStatus.setBackground(ContextCompat.getDrawable(PanchayatSevaApplication.getAppContext(), R.drawable.rounded_corner_background_green));
                        binding.tvConnectionStatus.setTextColor(ContextCompat.getColor(PanchayatSevaApplication.getAppContext(), com.beltelin.aadhaar_ocr.R.color.green_700));
                        binding.tvConnectionStatus.setText(getResources().getString(R.string.status_connected));
                        binding.ipAddressEdittxt.setEnabled(false);
                        binding.etPort.setEnabled(false);
                        binding.cvConnect.setVisibility(View.GONE);
                        binding.cvSendData.setVisibility(View.VISIBLE);
                        binding.senderInstructionsCardView.setVisibility(View.GONE);
                        binding.llScanQrWrapper.setVisibility(View.GONE);
                    }
                });

            } catch (IOException e) {
                showErrorToast(getResources().getString(R.string.failed_to_connect_to_server));
            }
        }

        /**
         * Posts the toast to the main looper because this method runs on the socket thread.
         */
        private void showErrorToast(final String message) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    PanchayatSevaUtilities.showToast(message);
                }
            });
        }

    }
}
