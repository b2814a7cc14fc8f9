/*
 * Runs an offline map check in which the user must tap within 100 meters of the village landmark
 * stored in DashboardPreference, with a limited number of taps. onCreateView fills the landmark
 * labels, asks the map fragment for its map and requests location permission. onMapReady then
 * draws tiles from the app cache directory through OfflineTileProvider, circles the landmark and
 * centres the camera on the stored survey bounds. Each tap moves a single marker, counts down the
 * attempts and sets isTestedPassed, which shows or hides the Done button. onClick records a pass
 * and returns to MainActivity, while running out of attempts leads to TimerActivity for a timed
 * wait.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.offiineMapsTesting;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityOfflineMapsTestingBinding;
import com.beltelin.panchayatseva.survey.sambala.MainActivity;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.ui.dashboard.DashboardPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.maps.MapsActivity;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class OfflineMapsTestingActivity extends Fragment implements OnMapReadyCallback, View.OnClickListener {
    /**
     * Passed as the second argument when the landmark coordinates are read as doubles in
     * onMapReady.
     */
    double lat, lng;
    /**
     * Incremented once for every map tap.
     */
    int geoTagListener = 0;
    /**
     * Taps left before the retry alert; it starts at ten and each map tap lowers it by one.
     */
    int attempts = 10;
    ActivityOfflineMapsTestingBinding binding;
    /**
     * Marker from the latest tap; it is removed before the next one is added, so only one tap
     * marker is on the map at a time.
     */
    private Marker lastMarker;
    private GoogleMap mMap;
    DashboardPreference dashboardPreference;
    /**
     * Result of the latest distance check; Done is visible only while it is true, and onClick
     * reads it to choose between pass and fail.
     */
    private Boolean isTestedPassed = false;
    private LocationRequest mLocationRequest;
    PreferenceHelper preferenceHelper;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated before the try block so the return at the end has a view even if the setup
        // below throws.
        binding = ActivityOfflineMapsTestingBinding.inflate(inflater, container, false);
        try {
            dashboardPreference = DashboardPreference.getInstance();
            preferenceHelper = PreferenceHelper.getInstance();
            if (dashboardPreference != null) {
                binding.tvLandmark.setText(dashboardPreference.getString(DashboardPreference.Key.VILLAGE_LANDMARK));
                binding.tvLandmarkLat.setText(dashboardPreference.getString(DashboardPreference.Key.VILLAGE_LANDMARK_LAT));
                binding.tvLandmarkLng.setText(dashboardPreference.getString(DashboardPreference.Key.VILLAGE_LANDMARK_LNG));
            }
            binding.btnDone.setOnClickListener(this);
            // getMapAsync later calls onMapReady; if the child fragment is not found, the map is
            // never set up and taps are never handled.
            SupportMapFragment supportMapFragment = (SupportMapFragment) getChildFragmentManager()
                    .findFragmentById(R.id.offlineMapView);
            if (supportMapFragment != null) {
                supportMapFragment.getMapAsync(this);
            }
            String[] permissionsNeeded = {Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION};

            // Request code 1; the answer arrives asynchronously, so createLocationRequest below
            // may still find no permission on the first launch.
            if (!MapsActivity.hasPermissions(getActivity(), permissionsNeeded)) {
                ActivityCompat.requestPermissions(getActivity(),
                        permissionsNeeded, 1);
            }
            createLocationRequest();
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
        }
        return binding.getRoot();
    }

    protected void createLocationRequest() {
        // Builds a high-accuracy request only when fine or coarse location is already granted;
        // otherwise mLocationRequest stays null.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLocationRequest = new LocationRequest();
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        }
    }


    /**
     * Used when the attempts run out. When the user confirms, it marks the test as failed in
     * PreferenceHelper before opening TimerActivity, which makes the user wait before another try.
     */
    private void showRetryAlert() throws ActivityException {
            AlertDialogUtils.showAlertRetryOkDialog(getContext(), getString(R.string.maximum_attempts_reached),
                    getString(R.string.please_try_again), getResources().getDrawable(R.drawable.alert_dialog_info_rounded_corner_bg),
                    getResources().getDrawable(R.drawable.btn_rounded_info), R.drawable.grey_info_icon, () -> {

                        Intent intent = new Intent(getActivity(), TimerActivity.class);
                        preferenceHelper.put(PreferenceHelper.Key.IS_OFFLINE_MAPS_TEST_FAILED, true);
                        startActivity(intent);

                    });
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Landmark position for the circle, read as doubles from the same keys that onCreateView
        // shows as text.
        LatLng latLng = new LatLng(dashboardPreference.getDouble(DashboardPreference.Key.VILLAGE_LANDMARK_LAT, lat), dashboardPreference.getDouble(DashboardPreference.Key.VILLAGE_LANDMARK_LNG, lng));
        // MAP_TYPE_NONE hides the base map, so only the tile overlay from the cache directory is
        // drawn; where the provider returns no tile, that area stays blank.
        mMap.setMapType(GoogleMap.MAP_TYPE_NONE);

        OfflineTileProvider tileProvider = new OfflineTileProvider(requireActivity().getCacheDir());
        mMap.addTileOverlay(new TileOverlayOptions().tileProvider(tileProvider));

        // Circle around the village landmark
        CircleOptions circleOptions = new CircleOptions()
                .center(new MarkerOptions().position(latLng).getPosition())
                .radius(100) // Set the radius in meters
                .strokeColor(0xFFFFFF00)
                .fillColor(0x22FFFF00)
                .strokeWidth(4);

        // The 100 m radius matches the threshold in isDistanceWithin100Meters, so a tap inside the
        // circle passes.
        mMap.addCircle(circleOptions);

        // The survey bounds are stored as strings and parsed here.
        Double south_west_lat = Double.parseDouble(DashboardPreference.getInstance().getString(DashboardPreference.Key.SOUTH_WEST_LAT_));
        Double south_west_lng = Double.parseDouble(DashboardPreference.getInstance().getString(DashboardPreference.Key.SOUTH_WEST_LNG_));
        Double north_east_lat = Double.parseDouble(DashboardPreference.getInstance().getString(DashboardPreference.Key.NORTH_EAST_LAT_));
        Double north_east_lng = Double.parseDouble(DashboardPreference.getInstance().getString(DashboardPreference.Key.NORTH_EAST_LNG_));

        // The camera centre is the midpoint of the bounds: a south-west latitude of 12.0 and a
        // north-east latitude of 12.2 give 12.1. The zoom range set next limits how far the user
        // can zoom from this zoom-18 view.
        double centerLatitude = (south_west_lat + north_east_lat) / 2;
        double centerLongitude = (south_west_lng + north_east_lng) / 2;

        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(centerLatitude, centerLongitude), 18));
        mMap.setMinZoomPreference(Constants.MIN_ZOOM_LEVEL);
        mMap.setMaxZoomPreference(Constants.MAX_ZOOM_LEVEL);
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {


            @Override
            public void onMapClick(@NonNull LatLng latLng) {
                // The coordinates are shown here and then read back from these views further down
                // for the distance check.
                binding.tvLatitudeValue.setText(String.valueOf(latLng.latitude));
                binding.tvLongitudeValue.setText(String.valueOf(latLng.longitude));

                if (lastMarker != null) {
                    lastMarker.remove();
                }
                // The count drops before the marker is placed, so the tap that reaches zero still
                // gets a marker and a distance check. The alert opens only when the count is
                // exactly zero; later taps take it below zero without reopening it.
                attempts--;
                binding.tvAttemptsLabel.setText(String.valueOf(attempts));
                if (attempts == 0) {
                    try {
                        showRetryAlert();
                    } catch (ActivityException e) {
                        // The ActivityException from the dialog is rethrown unchecked because
                        // onMapClick cannot declare it.
                        throw new RuntimeException(e);
                    }
                }

                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                // The title is looked up in the background; getAddress can return null, which
                // leaves the marker without a title.
                googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                lastMarker = googleMap.addMarker(markerOptions);
                // Captured so the background lookup works with the marker and activity that
                // existed at tap time.
                final Marker tappedMarker = lastMarker;
                final Activity activity = getActivity();
                if (activity != null && tappedMarker != null) {
                    // getFromLocation blocks on I/O, so it runs off the main thread. The title is
                    // set on the UI thread only if no newer tap has replaced the marker, so a slow
                    // lookup never labels a later marker.
                    new Thread(() -> {
                        String title = getAddress(activity, latLng.latitude, latLng.longitude);
                        activity.runOnUiThread(() -> {
                            if (tappedMarker == lastMarker) {
                                tappedMarker.setTitle(title);
                            }
                        });
                    }).start();
                }
                geoTagListener++;

                // Parsed back from the text written by String.valueOf above, so it holds the
                // tapped coordinates.
                double _tappedLatitude = Double.parseDouble(binding.tvLatitudeValue.getText().toString());
                double _tappedLongitude = Double.parseDouble(binding.tvLongitudeValue.getText().toString());

                // If either landmark string is missing, the check is skipped and isTestedPassed
                // keeps its previous value.
                if(dashboardPreference.getString(DashboardPreference.Key.VILLAGE_LANDMARK_LAT) != null && dashboardPreference.getString(DashboardPreference.Key.VILLAGE_LANDMARK_LNG) != null){
                    double _villageLandmarkLatitude = Double.parseDouble(dashboardPreference.getString(DashboardPreference.Key.VILLAGE_LANDMARK_LAT));
                    double _villageLandmarkLongitude = Double.parseDouble(dashboardPreference.getString(DashboardPreference.Key.VILLAGE_LANDMARK_LNG));
                    isTestedPassed = isDistanceWithin100Meters(_tappedLatitude, _tappedLongitude, _villageLandmarkLatitude, _villageLandmarkLongitude);
                }

                if(isTestedPassed){
                    binding.btnDone.setVisibility(View.VISIBLE);
                }else{
                    binding.btnDone.setVisibility(View.GONE);
                }
            }
        });

    }


    /**
     * Reverse-geocodes to the first address line of at most one result; it returns null when no
     * address is found or the lookup throws IOException.
     */
    public String getAddress(Context context, double latitude, double longitude) {
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                return address.getAddressLine(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
     public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.btn_done) {
            // With attempts left, a pass stores IS_OFFLINE_MAPS_TEST_PASSED as true and clears the
            // failed flag before opening MainActivity; a fail shows the error dialog and also
            // opens MainActivity.
            if(attempts > 0){
                if (isTestedPassed) {
                    dashboardPreference.put(DashboardPreference.Key.IS_OFFLINE_MAPS_TEST_PASSED, true);
                    preferenceHelper.put(PreferenceHelper.Key.IS_OFFLINE_MAPS_TEST_FAILED, false);
                    Intent intent = new Intent(getContext(),
                            MainActivity.class);
                    preferenceHelper.put(PreferenceHelper.Key.IS_BACK_TO_SURVEY_HOME, false);
                    startActivity(intent);
                }else{
                    try {
                        AlertDialogUtils.showAlertCustomOkDialog(getContext(), getString(R.string.test_failed), getString(R.string.location_pin_error_message));
                        Intent intent = new Intent(getActivity(),
                                MainActivity.class);
                        startActivity(intent);

                    } catch (ActivityException e) {
                        Log.i("ContentValues", e.getMessage());
                    }

                }
            }else{
                // With no attempts left, the same retry alert as in the tap handler is shown.
                try {
                    showRetryAlert();
                } catch (ActivityException e) {
                    throw new RuntimeException(e);
                }
            }
        }

    }


    /**
     * Location.distanceBetween writes the distance in meters into results[0]; the bound is
     * inclusive, so exactly 100 m passes and 100.1 m fails.
     */
    public boolean isDistanceWithin100Meters(double sourceLat, double sourceLng, double destinationLat, double destinationLng) {
        float[] results = new float[1];
        Location.distanceBetween(sourceLat, sourceLng, destinationLat, destinationLng, results);
        return results[0] <= 100; // Distance in meters
    }

}
