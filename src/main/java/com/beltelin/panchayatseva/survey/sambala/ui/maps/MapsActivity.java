/*
 * Lets the user pick a geotag point on an offline tile map, or only view the last saved point when
 * the IS_VIEW_TO_MAPS preference is set. onCreate requests location permissions and starts loading
 * the map. onMapReady then shows the previous point as a yellow marker, adds an
 * OfflineTileProvider overlay, confines the camera to bounds read from preferences and installs
 * the click and zoom listeners. A click is accepted only where the cache holds a tile; it moves
 * the marker, fills the latitude and longitude fields and sets the capture flags.
 * captureGeoPointsAndReturnback copies those field values into GeoLocationSharedPreference, and
 * the back handler offers that save before the screen closes.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.maps;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProvider;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityMapsBinding;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.commons.GmapsCordinates;
import com.beltelin.panchayatseva.survey.sambala.commons.GramSevakActionbar;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.ui.offiineMapsTesting.OfflineTileProvider;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

public class MapsActivity extends BaseActivity implements OnMapReadyCallback {
    /**
     * Set by an accepted map click and cleared when the back-press dialog opens. Together with the
     * IS_LOCATION_CAPTURED preference, it decides whether leaving the screen asks to save.
     */
    private boolean isLocationCaptured = false;
    GeoLocationSharedPreference geoLocPrefs;
    PreferenceHelper preferenceHelper;
    /**
     * Counts the clicks accepted in this activity instance. Saving needs at least one, so a point
     * can be stored only after it has been pinned here.
     */
    int geoTagListener = 0;
    ActivityMapsBinding binding;
    private GoogleMap mMap;
    private Marker lastMarker;
    SupportMapFragment mapFragment;
    /**
     * Used only as the fallbacks when onMapReady reads the previous point. The shown code never
     * assigns lat or lng, so that fallback is 0.0.
     */
    double lat;
    double lng;
    /**
     * Marker for the previously saved point. The first accepted click removes it.
     */
    private Marker yellowMarker;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMapsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        geoLocPrefs = GeoLocationSharedPreference.getInstance();
        preferenceHelper = PreferenceHelper.getInstance();
        geoTagListener = 0;
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady runs later, once the map has loaded; the permission request below does not
        // wait for it.
        mapFragment.getMapAsync(this);
        // below line is for checking permission.
        String[] perms = {"android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"};
        // Asks for both permissions if either one is missing, because hasPermissions returns false
        // at the first entry that is not granted.
        if (!hasPermissions(this, perms)) { //if permissions not granted, request permission
            ActivityCompat.requestPermissions(this, perms, 1);
        }

        // create a locationRequest
        createLocationRequest();
        // The IS_VIEW_TO_MAPS flag also turns off the click handler and the Done menu, so in view
        // mode the screen only displays the point.
        if (preferenceHelper.getBoolean(PreferenceHelper.Key.IS_VIEW_TO_MAPS))
            getSupportActionBar().setTitle(getResources().getString(R.string.property_view_on_gps));

    }

    @Override
    public void onHomeBackPress() {
        // Both conditions must hold: the preference can be left over from earlier, while the field
        // confirms a click in this instance. The field is cleared first, so after the dialog is
        // cancelled, the next back press simply finishes.
        if (preferenceHelper.getBoolean(PreferenceHelper.Key.IS_LOCATION_CAPTURED) && isLocationCaptured) {
            isLocationCaptured = false;
            try {
                @SuppressLint("CutPasteId") final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_warning_cancel);
                dialog.setCancelable(true);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                TextView text = dialog.findViewById(R.id.dialog_warning_content);
                TextView txtTitle = dialog.findViewById(R.id.dialog_warning_title);
                text.setText(R.string.location_warning_message);
                txtTitle.setText(R.string.location_warning_title);
                Button okBtn = dialog.findViewById(R.id.btn_yes);
                Button noBtn = dialog.findViewById(R.id.btn_no);

                // Saves the pinned point and closes the screen; the save itself still requires
                // geoTagListener >= 1.
                okBtn.setOnClickListener(v -> {
                    captureGeoPointsAndReturnback();
                    dialog.dismiss();
                    finish();
                });

                // Discards the pick: it clears the capture preference and leaves without writing
                // any coordinates.
                noBtn.setOnClickListener(v -> {
                    preferenceHelper.put(PreferenceHelper.Key.IS_LOCATION_CAPTURED, false);
                    dialog.dismiss();
                    finish();
                });

                dialog.show();
                dialog.getWindow().setAttributes(lp);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } catch (Exception e) {
                AlertDialogUtils.exceptionCustomDialog(this, e);
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends only the back key to onHomeBackPress, and returns false for every key without
        // calling super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onHomeBackPress();
        }
        return false;
    }

    protected void createLocationRequest() {
        // check if permission is granted
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationRequest mLocationRequest = new LocationRequest();
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // MAP_TYPE_NONE draws no base map, so the only imagery comes from the offline tile overlay
        // added below.
        googleMap.setMapType(GoogleMap.MAP_TYPE_NONE);
        // Add a marker at the previously captured location.
        LatLng previousLocation = new LatLng(geoLocPrefs.getDouble(GeoLocationSharedPreference.Key.PREV_GEO_LATTITUDE_KEY, lat), geoLocPrefs.getDouble(GeoLocationSharedPreference.Key.PREV_GEO_LONGITUDE_KEY, lng));
        // Reverse-geocodes the previous point to use as the marker title; a null result leaves the
        // marker without a title.
        String address = getAddress(this, geoLocPrefs.getDouble(GeoLocationSharedPreference.Key.PREV_GEO_LATTITUDE_KEY, lat), geoLocPrefs.getDouble(GeoLocationSharedPreference.Key.PREV_GEO_LONGITUDE_KEY, lng));
        // These calls use the one-argument getDouble, whose default comes from
        // GeoLocationSharedPreference rather than from the lat and lng fields.
        binding.latitude.setText(String.valueOf(geoLocPrefs.getDouble(GeoLocationSharedPreference.Key.PREV_GEO_LATTITUDE_KEY)));
        binding.longitude.setText(String.valueOf(geoLocPrefs.getDouble(GeoLocationSharedPreference.Key.PREV_GEO_LONGITUDE_KEY)));
        yellowMarker = mMap.addMarker(new MarkerOptions().position(previousLocation).title(address).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW)));
        // Opens at zoom 19.99, which is also the maximum set below. If saved bounds exist, these
        // limits and this camera position are replaced further down.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(previousLocation, 19.99f));
        mMap.animateCamera(CameraUpdateFactory.zoomTo(19.99f));
        mMap.setMinZoomPreference(Constants.MIN_ZOOM_LEVEL);
        mMap.setMaxZoomPreference(19.99f);
        // The AtomicReference lets the click lambda swap the provider it queries, while the
        // overlay keeps this first instance.
        AtomicReference<TileProvider> tileProvider = new AtomicReference<>(new OfflineTileProvider(getCacheDir()));
        mMap.addTileOverlay(new TileOverlayOptions().tileProvider(tileProvider.get()));

        mMap.setOnMapClickListener(latLong -> {
            if (!preferenceHelper.getBoolean(PreferenceHelper.Key.IS_VIEW_TO_MAPS)) {
                try {
                    // The zoom is truncated to a whole tile zoom; for example, 19.99 becomes 19.
                    int zoom = (int) mMap.getCameraPosition().zoom;
                    // Convert LatLng to tile coordinates
                    double lon = latLong.longitude;
                    double lat = latLong.latitude;
                    // Web Mercator tile indices. At zoom 1, lon 0 gives x = floor(180/360 * 2) =
                    // 1, and lat 0 gives y = floor((1 - ln(tan 0 + 1/cos 0)/π) / 2 * 2) = floor(1)
                    // = 1, which is tile (1, 1).
                    int x = (int) Math.floor((lon + 180) / 360 * (1 << zoom));
                    int y = (int) Math.floor((1 - Math.log(Math.tan(Math.toRadians(lat)) + 1 / Math.cos(Math.toRadians(lat))) / Math.PI) / 2 * (1 << zoom));

                    // A new provider over the cache directory is created for each click, just
                    // before the tile lookup.
                    tileProvider.set(new OfflineTileProvider(getCacheDir()));
                    Tile tile = tileProvider.get().getTile(x, y, zoom);
                    // A click counts only where the cache has non-empty tile data at the current
                    // zoom, so points outside the downloaded area are rejected.
                    if (tile == null || tile.data == null || tile.data.length == 0) {
                        Toast.makeText(this, "Invalid Location", Toast.LENGTH_SHORT).show();
                    } else {
                        // Add the pinpoint marker
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(latLong);
                        // Only one pick marker stays on the map, and the yellow marker for the
                        // previous point is removed as well.
                        if (lastMarker != null) {
                            lastMarker.remove(); // Remove any existing last marker
                        }
                        if (yellowMarker != null) {
                            yellowMarker.remove(); // Remove the initial location marker
                        }
                        mMap.animateCamera(CameraUpdateFactory.newLatLng(latLong));
                        lastMarker = mMap.addMarker(markerOptions);
                        binding.latitude.setText(String.valueOf(latLong.latitude));
                        binding.longitude.setText(String.valueOf(latLong.longitude));
                        // Sets both the stored flag and the field, because onHomeBackPress needs
                        // both before it offers to save.
                        preferenceHelper.put(PreferenceHelper.Key.IS_LOCATION_CAPTURED, true);
                        isLocationCaptured = true;
                        geoTagListener++;
                    }
                } catch (Exception e) {
                    // An exception from the tile lookup or the marker update is printed and
                    // reported with a toast instead of propagating.
                    e.printStackTrace();
                    Toast.makeText(this, "Error validating tile.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                // Get the new zoom level after the user finishes zooming
                float newZoomLevel = mMap.getCameraPosition().zoom;

                // Whenever the camera comes to rest beyond zoom 20, it is animated back to 20.
                if (newZoomLevel > 20) {
                    mMap.animateCamera(CameraUpdateFactory.zoomTo(20));
                }
            }
        });

        List<LatLngBounds> boundsList = getBoundsListFromPreferences();
        // With saved bounds, the camera target is confined to their union and the zoom limits
        // switch to the Constants values. The camera then jumps to the union's centre at zoom 18,
        // replacing the start on the previous point.
        if (!boundsList.isEmpty()) {
            LatLngBounds encompassingBounds = calculateEncompassingBounds(boundsList);
            mMap.setLatLngBoundsForCameraTarget(encompassingBounds);
            mMap.setMinZoomPreference(Constants.MIN_ZOOM_LEVEL);
            mMap.setMaxZoomPreference(Constants.MAX_ZOOM_LEVEL);
            // Set the initial camera position to the center of the bounds
            LatLng center = new LatLng((encompassingBounds.southwest.latitude + encompassingBounds.northeast.latitude) / 2, (encompassingBounds.southwest.longitude + encompassingBounds.northeast.longitude) / 2);
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 18));
        }

    }

    /**
     * Returns the first address line of the first Geocoder match. It returns null when there is no
     * match or the lookup throws IOException.
     */
    public String getAddress(Context ctx, double lat, double lng) {
        String fullAdd = null;
        try {
            Geocoder geocoder = new Geocoder(ctx, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);

            if (addresses != null && addresses.size() > 0) {
                Address returnedAddress = addresses.get(0);
                fullAdd = returnedAddress.getAddressLine(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fullAdd;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Checks whether all of the given permissions are granted.
     *
     * @param context
     * @param permissions
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // A null context or a null permission array counts as granted. Otherwise, the first
        // permission that is not granted returns false.
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The Done menu is added only in picking mode, not in view-only mode.
        if (!preferenceHelper.getBoolean(PreferenceHelper.Key.IS_VIEW_TO_MAPS))
            GramSevakActionbar.setDoneOptionMenu(menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // An item with id 11 triggers the save; every item is still passed on to super.
        if (item.getItemId() == 11) {
            captureGeoPointsAndReturnback();
        }
        return super.onOptionsItemSelected(item);
    }

    private void captureGeoPointsAndReturnback() {
        try {
            // Without an accepted click, nothing is saved and an alert asks the user to pin a
            // location.
            if (geoTagListener >= 1) {
                // The text field values are written as strings to both the current and the PREV
                // keys, so the PREV keys that onMapReady reads next time hold this point too.
                geoLocPrefs.put(GeoLocationSharedPreference.Key.GEO_LATTITUDE_KEY, binding.latitude.getText().toString());
                geoLocPrefs.put(GeoLocationSharedPreference.Key.GEO_LONGITUDE_KEY, binding.longitude.getText().toString());
                geoLocPrefs.put(GeoLocationSharedPreference.Key.PREV_GEO_LATTITUDE_KEY, binding.latitude.getText().toString());
                geoLocPrefs.put(GeoLocationSharedPreference.Key.PREV_GEO_LONGITUDE_KEY, binding.longitude.getText().toString());
                // finish() does not return early, so the capture flag on the next line is still
                // written.
                finish();
                preferenceHelper.put(PreferenceHelper.Key.IS_LOCATION_CAPTURED, true);
            } else {
                AlertDialogUtils.showAlertCustomDialog(this, getString(R.string.location_not_pinned_title), getString(R.string.pin_location_msg));
            }
        } catch (ActivityException activityException) {
            Log.i(MapsActivity.class.getName(), activityException.getMessage());
        }
    }

    public List<LatLngBounds> getBoundsListFromPreferences() {
        // Reads a JSON array of GmapsCordinates whose corners are strings. Gson returns null for a
        // null JSON string, and that leaves the bounds list empty.
        String json = preferenceHelper.getString(PreferenceHelper.Key.G_MAPS_COORDINATES);
        Gson gson = new Gson();
        Type type = new TypeToken<List<GmapsCordinates>>() {
        }.getType();
        List<GmapsCordinates> coordinatesList = gson.fromJson(json, type);
        List<LatLngBounds> boundsList = new ArrayList<>();
        if (coordinatesList != null) {
            for (int i = 0; i < coordinatesList.size(); i++) {
                GmapsCordinates coordinates = coordinatesList.get(i);
                // Double.parseDouble throws NumberFormatException for a non-numeric corner and
                // NullPointerException for a null one. Neither is caught here, so the exception
                // reaches onMapReady.
                double southwestLat = Double.parseDouble(coordinates.getSouthwestLat());
                double southwestLng = Double.parseDouble(coordinates.getSouthwestLng());
                double northeastLat = Double.parseDouble(coordinates.getNortheastLat());
                double northeastLng = Double.parseDouble(coordinates.getNortheastLng());

                LatLng southwest = new LatLng(southwestLat, southwestLng);
                LatLng northeast = new LatLng(northeastLat, northeastLng);
                // LatLngBounds requires the southwest latitude to be no greater than the northeast
                // latitude, and throws IllegalArgumentException otherwise.
                LatLngBounds bounds = new LatLngBounds(southwest, northeast);
                boundsList.add(bounds);
            }
        }
        return boundsList;
    }

    /**
     * Includes both corners of every box, so the result spans all of them. For example,
     * (10,10)-(11,11) and (12,9)-(13,10) give (10,9)-(13,11), whose centre in onMapReady is (11.5,
     * 10). build() throws on an empty list, which the caller avoids by checking isEmpty first.
     */
    private LatLngBounds calculateEncompassingBounds(List<LatLngBounds> boundsList) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLngBounds bounds : boundsList) {
            builder.include(bounds.southwest);
            builder.include(bounds.northeast);
        }
        return builder.build();
    }
}
