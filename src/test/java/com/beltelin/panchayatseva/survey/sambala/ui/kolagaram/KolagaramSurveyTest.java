package com.beltelin.panchayatseva.survey.sambala.ui.kolagaram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.Citizen;
import com.beltelin.panchayatseva.survey.sambala.model.dao.kolagaram.Kolagaram;
import com.beltelin.panchayatseva.survey.sambala.ui.login.UserSessionPreferences;
import com.beltelin.panchayatseva.survey.sambala.ui.maps.GeoLocationSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.maps.MapsActivity;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** Kolagaram survey: listing → form → view → saved row → listing. */
@RunWith(RobolectricTestRunner.class)
public class KolagaramSurveyTest {

    private static final String LATITUDE = "17.40050";
    private static final String LONGITUDE = "78.50040";

    @Before
    public void setUp() {
        UserSessionPreferences.getInstance().put(UserSessionPreferences.Key.USERID, "surveyor1");
        // the village's streets, as panchayat selection stores them
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.STREET_NAMES_STRING, "Main Road,Others");
    }

    @Test
    public void kolagaramIsEnteredFinishedStoredAndListed() throws Exception {
        ViewKolagaramActivity view = next(openFilledForm("250000"));
        assertEquals("Rice Mill", view.binding.kolagaramNameLabel.getText().toString());
        assertEquals("Paddy", view.binding.goodstypeLabel.getText().toString());
        assertEquals(1, view.binding.ownerDetailsLayout.getChildCount());
        view.binding.kolagaramFinishBtn.performClick();
        waitForApp();
        Intent listingIntent = shadowOf(view).getNextStartedActivity();
        assertEquals(KolagaramListingActivity.class.getName(), listingIntent.getComponent().getClassName());

        Kolagaram row = onDiskIO(() -> AppDatabase.getInstance().kolagaramDao().loadAllKolagarams()).get(0);
        assertEquals("PADDY", row.getGoodsType());
        assertEquals("250000", row.getGoodsValue());
        assertEquals("GP/KOL/12", row.getGpSanctionId());
        assertEquals(LATITUDE, row.getLatitude());
        List<Citizen> owners = new Gson().fromJson(row.getOwners(), new TypeToken<List<Citizen>>() {}.getType());
        assertEquals("Ravi", owners.get(0).getName());

        KolagaramListingActivity listing = Robolectric.buildActivity(KolagaramListingActivity.class, listingIntent).setup().get();
        waitForApp();
        assertEquals("1", listing.binding.kolPropCountCard.totalPropValue.getText().toString());
        assertEquals("1", listing.binding.kolPropCountCard.uploadPendingValue.getText().toString());
        RecyclerView list = listing.binding.mRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals("Rice Mill", ((TextView) list.getChildAt(0).findViewById(R.id.kolagaram_name)).getText().toString());
    }

    @Test
    public void aKolagaramAtAnotherOnesLocationIsRefused() throws Exception {
        onDiskIO(() -> {
            AppDatabase.getInstance().kolagaramDao().insertKolagaram(new Kolagaram("K1", "Oil Mill", "Main Road", "GP/KOL/7",
                    "GROUNDNUT", "5000", "0", LATITUDE, LONGITUDE, null, "Village", "V1", false, false, false,
                    "01 Jan 2026 10:00:00", "01 Jan 2026 10:05:00", "300", "", "", false, "[]"));
            return null;
        });
        ViewKolagaramActivity view = next(openFilledForm("250000"));
        view.binding.kolagaramFinishBtn.performClick();
        waitForApp();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(view.getString(R.string.duplicate_found), ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString().contains(LATITUDE));
        assertEquals(1, onDiskIO(() -> AppDatabase.getInstance().kolagaramDao().getTotalRecords()).intValue());
    }

    @Test
    public void anEmptyGoodsValueIsShownOnTheField() throws Exception {
        KolagaramFormActivity form = openFilledForm("");
        form.findViewById(R.id.kolagaramNextBtn).performClick();
        waitForApp();
        EditText goodsValue = form.findViewById(R.id.goodsvalueEditTxt);
        assertEquals(form.getString(R.string.kolagaram_form_annual_turnover_error), String.valueOf(goodsValue.getError()));
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /** Opens the form from the listing's create button and fills it as a surveyor does, owner included. */
    private KolagaramFormActivity openFilledForm(String goodsValue) throws Exception {
        KolagaramListingActivity listing = Robolectric.buildActivity(KolagaramListingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KolagaramListingActivity.class)).setup().get();
        waitForApp();
        listing.findViewById(R.id.createFab).performClick();
        ActivityController<KolagaramFormActivity> controller =
                Robolectric.buildActivity(KolagaramFormActivity.class, shadowOf(listing).getNextStartedActivity()).setup();
        KolagaramFormActivity form = controller.get();

        // the property photo from the camera
        form.findViewById(R.id.capture_image).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));

        ((EditText) form.findViewById(R.id.kolagaramNameEdittxt)).setText("Rice Mill");
        pick(form.findViewById(R.id.kolagaram_category_spinner), 1);
        pick(form.findViewById(R.id.street_name_spinner), 0);
        ((EditText) form.findViewById(R.id.gpSactionEditTxt)).setText("GP/KOL/12");
        ((EditText) form.findViewById(R.id.goodsvalueEditTxt)).setText(goodsValue);
        pick(form.findViewById(R.id.motor_capacity_Spinner), 3);

        // location: the map picker opens and leaves the pinned point as it does on Done
        form.findViewById(R.id.location_enable_widget).performClick();
        assertEquals(MapsActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        GeoLocationSharedPreference.getInstance().put(GeoLocationSharedPreference.Key.GEO_LATTITUDE_KEY, LATITUDE);
        GeoLocationSharedPreference.getInstance().put(GeoLocationSharedPreference.Key.GEO_LONGITUDE_KEY, LONGITUDE);
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_LOCATION_CAPTURED, true);
        controller.pause().resume();
        assertEquals(LATITUDE, ((EditText) form.findViewById(R.id.latitudeEdittxt)).getText().toString());

        View owner = form.findViewById(R.id.static_owner_form);
        ((EditText) owner.findViewById(R.id.aAdharEdittxt)).setText("234567890123");
        ((EditText) owner.findViewById(R.id.nameEdittxt)).setText("Ravi");
        ((EditText) owner.findViewById(R.id.surnameEdittxt)).setText("Kumar");
        ((EditText) owner.findViewById(R.id.fatherNameEdittxt)).setText("Suresh");
        ((EditText) owner.findViewById(R.id.numberEdittxt)).setText("9876543210");
        ((EditText) owner.findViewById(R.id.dobEdittxt)).setText("01-01-1980");
        ((RadioGroup) owner.findViewById(R.id.radioGender)).check(R.id.radioMale);
        return form;
    }

    /** Next on the form; returns the view screen it opens. */
    private ViewKolagaramActivity next(KolagaramFormActivity form) throws Exception {
        form.findViewById(R.id.kolagaramNextBtn).performClick();
        waitForApp();
        Intent intent = shadowOf(form).getNextStartedActivity();
        assertEquals(ViewKolagaramActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ViewKolagaramActivity.class, intent).setup().get();
    }

    /** Taps a spinner field and picks an entry of the list it opens. */
    private static void pick(View spinner, int position) {
        spinner.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.listViewItems);
        if (list == null) {
            list = ((AlertDialog) dialog).getListView();
        }
        list.performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's disk work and the UI work it posts run to the end. */
    private static void waitForApp() throws Exception {
        for (int i = 0; i < 3; i++) {
            onDiskIO(() -> null);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static <T> T onDiskIO(Callable<T> body) throws Exception {
        FutureTask<T> task = new FutureTask<>(body);
        AppExecutors.getInstance().diskIO().execute(task);
        return task.get(10, TimeUnit.SECONDS);
    }
}
