/*
 * Checks the map picker against stored village bounds. A JSON array of corner coordinates in
 * preferences becomes a list of LatLngBounds. Pressing the menu item with id 11 before any pin
 * shows the not-pinned warning, stores no latitude and keeps the screen open.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    @Test
    public void pickerConfinesToStoredBoundsAndSavesNothingWithoutATap() {
        // the village's map area as the download screen stores it
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.G_MAPS_COORDINATES, "[{\"northeastLat\":\"17.40090\","
                + "\"northeastLng\":\"78.50090\",\"southwestLat\":\"17.40000\",\"southwestLng\":\"78.50000\"}]");
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();

        // The single stored object gives one box. The point 17.40050, 78.50040 lies between the
        // southwest and northeast corners, while 17.41240, 78.51250 lies north and east of the
        // northeast corner at 17.40090, 78.50090.
        List<LatLngBounds> bounds = activity.getBoundsListFromPreferences();
        assertEquals(1, bounds.size());
        assertTrue(bounds.get(0).contains(new LatLng(17.40050, 78.50040)));
        assertFalse(bounds.get(0).contains(new LatLng(17.41240, 78.51250)));

        // Done before any accepted tap: asks for a pin, stores no location
        shadowOf(activity).clickMenuItem(11);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_warning_title);
        assertEquals(activity.getString(R.string.location_not_pinned_title), title.getText().toString());
        // No latitude has been written, so getString returns null.
        assertNull(GeoLocationSharedPreference.getInstance().getString(GeoLocationSharedPreference.Key.GEO_LATTITUDE_KEY));
        assertFalse(activity.isFinishing());
    }
}
