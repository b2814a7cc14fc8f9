package com.beltelin.panchayatseva.survey.sambala;

import static com.beltelin.panchayatseva.survey.sambala.StubBackend.onDiskIO;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.Citizen;
import com.beltelin.panchayatseva.survey.sambala.ui.maps.GeoLocationSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.maps.MapsActivity;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** For the survey screen tests: what a surveyor does on the forms and listings, and waiting for the app. */
public final class SurveyTestSupport {

    private SurveyTestSupport() {
    }

    /** Lets the app's disk work and the UI work it posts run to the end. */
    public static void waitForApp() throws Exception {
        for (int i = 0; i < 3; i++) {
            onDiskIO(() -> null);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Builds the screen from the Intent (null: its plain one) and waits for what it loads. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        waitForApp();
        return activity;
    }

    /** Opens the screen as the app's own Intent for it does (e.g. a listing). */
    public static <T extends Activity> T open(Class<T> type) throws Exception {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The screen the previous one started, built from the Intent it sent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        waitForApp();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** The camera button, answered with a small photo; returns the camera Intent. */
    public static Intent takePhoto(Activity form, View button) {
        button.performClick();
        Intent camera = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        return camera;
    }

    /** Taps the location widget, sees the map picker open, and comes back with the point it leaves on Done. */
    public static void pinLocation(ActivityController<?> form, View widget, String latitude, String longitude) {
        widget.performClick();
        assertEquals(MapsActivity.class.getName(),
                shadowOf(form.get()).getNextStartedActivity().getComponent().getClassName());
        leaveMapPoint(latitude, longitude);
        form.pause().resume();
    }

    /** The point the map picker stores on Done. */
    public static void leaveMapPoint(String latitude, String longitude) {
        GeoLocationSharedPreference.getInstance().put(GeoLocationSharedPreference.Key.GEO_LATTITUDE_KEY, latitude);
        GeoLocationSharedPreference.getInstance().put(GeoLocationSharedPreference.Key.GEO_LONGITUDE_KEY, longitude);
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_LOCATION_CAPTURED, true);
    }

    /** Types an owner's (or citizen's) details into the owner form. */
    public static void fillOwner(View owner, String aadhaar, String name, String dob, int gender) {
        ((EditText) owner.findViewById(R.id.aAdharEdittxt)).setText(aadhaar);
        ((EditText) owner.findViewById(R.id.nameEdittxt)).setText(name);
        ((EditText) owner.findViewById(R.id.surnameEdittxt)).setText("Kumar");
        ((EditText) owner.findViewById(R.id.fatherNameEdittxt)).setText("Suresh");
        ((EditText) owner.findViewById(R.id.numberEdittxt)).setText("9876543210");
        ((EditText) owner.findViewById(R.id.dobEdittxt)).setText(dob);
        ((RadioGroup) owner.findViewById(R.id.radioGender)).check(gender);
    }

    /** Taps a spinner field and picks an entry of the list it opens. */
    public static void pick(View spinner, int position) {
        spinner.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.listViewItems);
        if (list == null) {
            list = ((AlertDialog) dialog).getListView();
        }
        list.performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out on a phone-sized screen and returns its first row. */
    public static View firstRow(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(0);
    }

    /** A finger drag across the row, as ItemTouchHelper reads a swipe. */
    public static void swipeLeft(RecyclerView rows, View row) {
        long down = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 400, y, 0));
        for (int i = 1; i <= 10; i++) {
            rows.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 400 - i * 38, y, 0));
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, 20, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }

    /**
     * Lets go a snackbar that an earlier test left showing: Robolectric drops its timeout with the
     * looper, and Material's manager keeps the next snackbar waiting behind it, held only weakly.
     */
    public static void dismissLeftSnackbar(View parent) {
        Snackbar snackbar = Snackbar.make(parent, "", Snackbar.LENGTH_SHORT);
        snackbar.show();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        snackbar.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    /** Opens the listing's search in the action bar and types the query; waits for the rows it leaves. */
    public static void search(Activity listing, RecyclerView rows, String query) throws Exception {
        MenuItem item = toolbar(listing.getWindow().getDecorView()).getMenu().findItem(R.id.action_search);
        item.expandActionView();
        int before = rows.getAdapter().getItemCount();
        ((SearchView) item.getActionView()).setQuery(query, false);
        for (int i = 0; i < 200 && rows.getAdapter().getItemCount() == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Toolbar toolbar(View view) {
        if (view instanceof Toolbar && ((Toolbar) view).getMenu().findItem(R.id.action_search) != null) {
            return (Toolbar) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Toolbar found = toolbar(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    public static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /** The owners a record stores as JSON. */
    public static List<Citizen> owners(String json) {
        return new Gson().fromJson(json, new TypeToken<List<Citizen>>() {}.getType());
    }
}
