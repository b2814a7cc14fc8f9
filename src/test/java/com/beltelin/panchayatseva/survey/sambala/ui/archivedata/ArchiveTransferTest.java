/*
 * Exercises the archive transfer end to end under Robolectric against a stub backend. Vacant lands
 * are written to the database, archived into a zip, sent over a local socket from the sender
 * screen to the receiver screen in the same JVM, and uploaded from the receiving side to the stub
 * server. The second test covers three refusals: a port the sender rejects, the archive screen
 * switching instructions when Wi-Fi goes off, and a zip whose bytes don't match the MD5 sent with
 * it. setUp stores the user and panchayat that folder names and queries depend on and starts the
 * server. tearDown destroys any receiver before stopping the server.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.archivedata;

import static com.beltelin.panchayatseva.survey.sambala.StubBackend.await;
import static com.beltelin.panchayatseva.survey.sambala.StubBackend.onDiskIO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.navigation.Navigation;


import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.MainActivity;
import com.beltelin.panchayatseva.survey.sambala.StubBackend;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.model.dao.vacantLand.VacantLand;
import com.beltelin.panchayatseva.survey.sambala.network.APIService;
import com.beltelin.panchayatseva.survey.sambala.network.HttpClientImpl;
import com.beltelin.panchayatseva.survey.sambala.ui.login.ContextPreferences;
import com.beltelin.panchayatseva.survey.sambala.ui.dashboard.DashboardPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.login.UserSessionPreferences;
import com.beltelin.panchayatseva.survey.sambala.utils.CryptoUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import stubs.server.StubServer;

/**
 * Both phones in one JVM: the receiver listens on its port, the sender is given 127.0.0.1 by hand.
 * They share the app's files and its SocketManager, as two phones would not.
 */
@RunWith(RobolectricTestRunner.class)
public class ArchiveTransferTest {

    /**
     * Stub backend, started fresh for each test and stopped in tearDown; login and the bulk upload
     * go to its host.
     */
    private StubServer server;
    /**
     * Kept so tearDown can take the receiver through pause, stop and destroy; it stays null when a
     * test never starts a receiver.
     */
    private ActivityController<ArchiveDataReceiverActivity> receiverController;
    /**
     * The app's external Downloads folder; the archive, received-zip and unzip folders are created
     * under it with the user id in their names.
     */
    private File downloads;

    @Before
    public void setUp() throws Exception {
        // The id set here is why the folders checked below are named like "vacant_land_zip
        // surveyor1".
        UserSessionPreferences.getInstance().put(UserSessionPreferences.Key.USERID, "surveyor1");
        DashboardPreference.getInstance().put(DashboardPreference.Key.CURRENT_PANCHAYAT_ID, "P1");
        downloads = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        server = StubBackend.start();
    }

    @After
    public void tearDown() {
        if (receiverController != null) {
            // Both tests listen on the same static SERVER_PORT, so the socket is closed here
            // before another test's receiver needs it.
            receiverController.pause().stop().destroy(); // closes its server socket
        }
        server.stop();
    }

    @Test
    public void vacantLandsAreArchivedSentReceivedAndUploaded() throws Exception {
        // Two vacant lands are stored before any screen loads, so the dashboard and the properties
        // screen both count 2 records to archive.
        onDiskIO(() -> {
            AppDatabase.getInstance().vacantLandDao().insertVacantLand(vacantLand("V1", "17.40010"));
            AppDatabase.getInstance().vacantLandDao().insertVacantLand(vacantLand("V2", "17.40020"));
            return null;
        });
        // Logs in up front so the session exists when the receiving side uploads near the end of
        // the test.
        login();
        MainActivity drawer = drawer(R.id.nav_archive_data);
        ArchiveDataReceiverActivity receiver = startReceiver(drawer);
        ArchiveDataSenderActivity sender = Robolectric.buildActivity(ArchiveDataSenderActivity.class,
                started(drawer, R.id.send_data, ArchiveDataSenderActivity.class)).setup().get();
        // After this both sides share one live socket pair; sending depends on it.
        connect(sender, receiver);

        // Robolectric only records the started intent, so the dashboard is built by hand from it.
        sender.binding.tvSendData.performClick();
        ArchiveDataDashboardActivity dashboard = Robolectric.buildActivity(ArchiveDataDashboardActivity.class,
                shadowOf(sender).getNextStartedActivity()).setup().get();
        // An empty disk task followed by the await gives the dashboard's background count loading
        // time to reach its view.
        onDiskIO(() -> null);
        await(() -> "2".equals(text(dashboard, R.id.tv_archival_vacant_lands_count)));
        dashboard.findViewById(R.id.llVacantLand).performClick();
        ArchiveDataPropertiesActivity properties = Robolectric.buildActivity(ArchiveDataPropertiesActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        assertEquals("2", properties.tvAvailArchivalProps.getText().toString());

        // Archiving empties the archivable count (2 → 0), moves the 2 into the last-archived
        // count, and leaves every row encrypted.
        properties.btnArchiveProperties.performClick();
        await(() -> "2".equals(properties.tvLastArchivedTimePropsCount.getText().toString()));
        assertEquals("0", properties.tvAvailArchivalProps.getText().toString());
        assertEquals(0, onDiskIO(() -> AppDatabase.getInstance().vacantLandDao().getArchivablePropsCount()).intValue());
        assertTrue(onDiskIO(() -> AppDatabase.getInstance().vacantLandDao().loadAllVacantLands())
                .stream().allMatch(VacantLand::getIsEncrypted));
        // One text entry per vacant land id plus user_info.txt, compared sorted because entries()
        // sorts names.
        File sent = new File(downloads, "vacant_land_zip surveyor1/vacant_land_data.zip");
        assertEquals(Arrays.asList("V1.txt", "V2.txt", "user_info.txt"), entries(sent));

        properties.btnSendVacantLandData.performClick();
        // The receiver writes the file under the numbered name secured_vacant_land_data1.zip; the
        // check below shows the unnumbered name is not left behind.
        File received = new File(downloads, "secured_vacant_land_zip surveyor1/secured_vacant_land_data1.zip");
        await(() -> received.exists() && receiver.serverSocket != null); // repacked, listening again
        assertEquals(entries(sent), entries(received));
        assertFalse(new File(received.getParentFile(), "secured_vacant_land_data.zip").exists());
        assertEquals(receiver.getString(R.string.file_received_successfully), ShadowToast.getTextOfLatestToast());

        // the receiving phone, online, uploads what it received
        String receivedMd5 = CryptoUtils.getChecksumForFile("MD5", received);
        // Same JVM and files, so the upload screen sees what the receiver stored and counts its 2
        // records.
        MainActivity uploads = drawer(R.id.nav_upload_backup_data);
        assertEquals("2", text(uploads, R.id.tv_archival_vacant_lands_count));
        DataBackupUploadActivity upload = Robolectric.buildActivity(DataBackupUploadActivity.class,
                started(uploads, R.id.llVacantLand, DataBackupUploadActivity.class)).setup().get();
        assertEquals("2", text(upload, R.id.tv_received_properties_count));
        upload.findViewById(R.id.btn_upload_archive_props).performClick();
        await(() -> "0".equals(text(upload, R.id.tv_received_properties_count)));
        // One bulk file for the VacantLand type is expected, with the received file's MD5 and the
        // same entry names; the server's entries are sorted before comparing.
        List<StubServer.BulkFile> stored = server.bulkUploads("VacantLand");
        assertEquals(1, stored.size());
        assertEquals(receivedMd5, stored.get(0).md5);
        assertEquals(entries(sent), stored.get(0).zipEntries.stream().sorted().collect(Collectors.toList()));
        assertEquals(upload.getString(R.string.files_successfully_uploaded), ShadowToast.getTextOfLatestToast());

        // the sender ends the transfer and is back on the drawer's archive screen
        dashboard.findViewById(R.id.disconnect_btn).performClick();
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes)).performClick();
        // Confirming the disconnect finishes the dashboard and starts MainActivity, which is built
        // from that intent and idled so its navigation settles on the archive entry.
        assertTrue(dashboard.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.nav_archive_data, Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId());
        // The disconnect-request flag is expected to be cleared once the main screen has handled
        // it.
        assertFalse(PreferenceHelper.getInstance().getBoolean(PreferenceHelper.Key.IS_ARCHIVE_DISCONNECT_REQUESTED));
    }

    @Test
    public void aBadPortIsRefusedAndACorruptedZipIsNotKept() throws Exception {
        // Built without an intent; port 80 is refused with the ip-and-port toast, and the send
        // card stays hidden because no connection was made.
        ArchiveDataSenderActivity sender = Robolectric.buildActivity(ArchiveDataSenderActivity.class).setup().get();
        sender.binding.ipAddressEdittxt.setText("127.0.0.1");
        sender.binding.etPort.setText("80");
        sender.binding.tvConnect.performClick();
        assertEquals(sender.getString(R.string.enter_ip_and_port_numbers), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, sender.binding.cvSendData.getVisibility());

        // the archive screen offers sending while Wi-Fi is on, receiving once it is off
        MainActivity drawer = drawer(R.id.nav_archive_data);
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.sender_instructions_card_view).getVisibility());
        ((WifiManager) drawer.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        drawer.sendBroadcast(new Intent("android.net.wifi.STATE_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.receiver_instructions_card_view).getVisibility());
        assertEquals(View.GONE, drawer.findViewById(R.id.sender_instructions_card_view).getVisibility());

        // a peer whose zip changed on the way: the MD5 sent is that of the original bytes
        ArchiveDataReceiverActivity receiver = startReceiver(drawer);
        File zip = File.createTempFile("original", ".zip");
        try (FileOutputStream out = new FileOutputStream(zip)) {
            out.write("original archive".getBytes(StandardCharsets.UTF_8));
        }
        try (Socket socket = new Socket("127.0.0.1", ArchiveDataReceiverActivity.SERVER_PORT)) {
            // Bounds the readUTF wait to ten seconds so a silent receiver fails the test instead
            // of hanging it.
            socket.setSoTimeout(10_000);
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            out.writeUTF("VacantLand");
            assertEquals("equal", new DataInputStream(socket.getInputStream()).readUTF());
            out.writeUTF(CryptoUtils.getChecksumForFile("MD5", zip));
            out.write("corrupted archive".getBytes(StandardCharsets.UTF_8));
        }
        await(() -> receiver.getString(R.string.checksum_mismatch).equals(ShadowToast.getTextOfLatestToast()));
        // After the mismatch there must be no numbered zip kept, no file in the zip folder and no
        // unzip folder.
        File[] kept = new File(downloads, "secured_vacant_land_zip surveyor1").listFiles((dir, name) -> name.matches(".*\\d+.*"));
        assertEquals(0, kept.length);
        assertEquals(0, ArchiveUtils.getFileCountInZipFolder(ArchiveUtils.getFolderNameForPropertyType("VacantLand")));
        assertFalse(new File(downloads, "vacant_land_unzip surveyor1").exists());
    }

    /** The receiver, from the drawer's archive screen, listening on its port. */
    private ArchiveDataReceiverActivity startReceiver(Activity drawer) throws Exception {
        // Saved in the field so tearDown can close this receiver's server socket.
        receiverController = Robolectric.buildActivity(ArchiveDataReceiverActivity.class,
                started(drawer, R.id.receive_data, ArchiveDataReceiverActivity.class)).setup();
        ArchiveDataReceiverActivity receiver = receiverController.get();
        // tvPort shows SERVER_PORT once the receiver is listening; waiting for it ensures the
        // sender's connect can reach it.
        await(() -> String.valueOf(ArchiveDataReceiverActivity.SERVER_PORT).equals(text(receiver, R.id.tvPort)));
        return receiver;
    }

    /**
     * The sender types the receiver's address. Its connect thread is held (on PreferenceHelper, its
     * next step) until the receiver has taken the shared SocketManager's streams, so the sender's
     * are the ones stored last, as on its own phone.
     */
    private void connect(ArchiveDataSenderActivity sender, ArchiveDataReceiverActivity receiver) throws Exception {
        sender.binding.ipAddressEdittxt.setText("127.0.0.1");
        sender.binding.etPort.setText(String.valueOf(ArchiveDataReceiverActivity.SERVER_PORT));
        // The wait runs while the lock is held, so the sender's thread can't go past that step
        // until receiveDataThread is set; leaving the block lets it continue.
        synchronized (PreferenceHelper.class) {
            sender.binding.tvConnect.performClick();
            await(() -> ReflectionHelpers.getField(receiver, "receiveDataThread") != null);
        }
        // Both sides are connected only when the sender's send card and the receiver's
        // received-properties layout are both visible.
        await(() -> sender.binding.cvSendData.getVisibility() == View.VISIBLE
                && receiver.binding.receivedPropertiesLayout.getVisibility() == View.VISIBLE);
        assertEquals(sender.getString(R.string.status_connected), sender.binding.tvConnectionStatus.getText().toString());
    }

    private void login() throws Exception {
        // The host is stored first and the API base URL reset from it, so the login call below
        // goes to the stub server and must answer 200.
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.HOST_NAME, server.host());
        HttpClientImpl.changeApiBaseUrl(HttpClientImpl.getBaseURL());
        JsonObject credentials = new JsonObject();
        credentials.addProperty("username", "surveyor1");
        credentials.addProperty("password", "Survey@123");
        assertEquals(200, HttpClientImpl.createLoginService(APIService.class).login(credentials).execute().code());
    }

    /** The logged-in app (opened on the survey hub: the home dashboard is not in this build) with the drawer entry chosen. */
    private static MainActivity drawer(int destination) {
        // These three flags let MainActivity open logged in and past its start checks; the drawer
        // item is then chosen and the looper idled so navigation reaches it.
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_LOGIN, true);
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_BACK_TO_SURVEY_HOME, true);
        ContextPreferences.getInstance().put(ContextPreferences.Key.QUALIFIED, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(destination, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(destination, Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId());
        return main;
    }

    /** Clicks the view and returns the Intent it started for the screen (the drawer screens may also open the location settings). */
    private static Intent started(Activity activity, int viewId, Class<?> screen) {
        activity.findViewById(viewId).performClick();
        // Drains every recorded start and skips the ones for other components; if none is for the
        // screen, the test fails with an AssertionError naming it.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Entry names sorted, so comparisons don't depend on zip order; an empty zip gives an empty
     * list.
     */
    private static List<String> entries(File zip) throws Exception {
        try (ZipFile file = new ZipFile(zip)) {
            return file.stream().map(ZipEntry::getName).sorted().collect(Collectors.toList());
        }
    }

    /**
     * Only the id and latitude differ between records; every other field is fixed.
     */
    private static VacantLand vacantLand(String id, String latitude) {
        return new VacantLand(id, "OPEN_PLOT", "RESIDENTIAL", "Plot " + id, "Main Road", "1", "YARDS", "10", "20",
                "200", "200", latitude, "78.50010", null, "Village", "V1", false, false, false,
                "01 Jan 2026 10:00:00", "01 Jan 2026 10:05:00", "300", "", "", false, "[]");
    }
}
