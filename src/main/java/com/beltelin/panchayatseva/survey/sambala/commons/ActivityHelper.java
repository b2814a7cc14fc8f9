package com.beltelin.panchayatseva.survey.sambala.commons;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.api.dto.login.ContextModel;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.ui.login.ContextPreferences;
import com.beltelin.panchayatseva.survey.sambala.ui.maps.GeoLocationSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.utils.ImageUtility;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * Steps the survey forms and the login share: the property photo, the picked location, the gender
 * check, how an owner's Aadhaar was entered, and storing the server's context and map areas.
 */
public class ActivityHelper {

    private static final String NO_LOCATION = "0.0";

    private ActivityHelper() {
    }

    /** Opens the camera for the property photo; the thumbnail comes back to onActivityResult. */
    public static void navigateToCapturePropertyImageIntent(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
    }

    /** Keeps the photo as the current property image (Base64 under PROPERTY_IMAGE). */
    public static void saveImageToPrefernce(byte[] imageBytes) {
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.PROPERTY_IMAGE,
                Base64.encodeToString(imageBytes, Base64.DEFAULT));
    }

    /** Shows the Base64 image stored under the key; leaves the view as it is when there is none. */
    public static void loadAndSetImage(PreferenceHelper.Key key, ImageView imageView) throws ActivityException {
        byte[] imageBytes = PanchayatSevaUtilities.decodeBase64Image(PreferenceHelper.getInstance().getString(key));
        if (imageBytes != null) {
            imageView.setImageBitmap(ImageUtility.byteArrayToBitmap(imageBytes));
        }
    }

    /**
     * Updates a form's location block on resume. A location picked on the map opened from this
     * form (isLocationCalled) fills the latitude and longitude fields; the tick shows once there is
     * a location: always in the edit and locked-property flows, whose fields are already filled.
     */
    public static void handleLocationLayout(Activity activity, boolean isFromLocked, boolean isEditPage, ImageView gpsMapIcon,
                                            TextView gpsText, EditText latitudeEditText, EditText longitudeEditText,
                                            boolean isLocationCalled) {
        GeoLocationSharedPreference geoLocationPreference = GeoLocationSharedPreference.getInstance();
        String latitude = geoLocationPreference.getString(GeoLocationSharedPreference.Key.GEO_LATTITUDE_KEY, NO_LOCATION);
        String longitude = geoLocationPreference.getString(GeoLocationSharedPreference.Key.GEO_LONGITUDE_KEY, NO_LOCATION);
        boolean isPicked = isLocationCalled
                && PreferenceHelper.getInstance().getBoolean(PreferenceHelper.Key.IS_LOCATION_CAPTURED)
                && !NO_LOCATION.equals(latitude) && !NO_LOCATION.equals(longitude);
        if (isPicked) {
            latitudeEditText.setText(latitude);
            longitudeEditText.setText(longitude);
        }
        if (isPicked || isEditPage || isFromLocked) {
            gpsMapIcon.setImageResource(R.drawable.location_ticked);
            gpsText.setText(activity.getString(R.string.geo_location_captured));
        }
    }

    /** False, with the message shown under the group, when no gender is checked. */
    public static boolean hasGenderSelected(RadioGroup radioGroup, String errorMessage, TextView errorTextView) {
        if (radioGroup.getCheckedRadioButtonId() == -1) {
            errorTextView.setText(errorMessage);
            errorTextView.setVisibility(View.VISIBLE);
            return false;
        }
        errorTextView.setVisibility(View.GONE);
        return true;
    }

    /** Records how the owner block's Aadhaar was entered (manual, QR code, OCR). */
    public static void onLayoutClick(Map<View, String> layoutMap, View view, String inputType) {
        layoutMap.put(view, inputType);
    }

    /** Stores the user's working context from GET 1/CtxDto. */
    public static void saveContextResponseInPreferences(Response<?> response) {
        ContextModel contextModel = (ContextModel) response.body();
        ContextPreferences contextPreferences = ContextPreferences.getInstance();
        contextPreferences.put(ContextPreferences.Key.STATE_ID, contextModel.getStateId());
        contextPreferences.put(ContextPreferences.Key.STATE_NAME, contextModel.getStateName());
        contextPreferences.put(ContextPreferences.Key.DISTRICT_ID, contextModel.getDistrictId());
        contextPreferences.put(ContextPreferences.Key.DISTRICT_NAME, contextModel.getDistrictName());
        contextPreferences.put(ContextPreferences.Key.DIVISION_ID, contextModel.getDivisionId());
        contextPreferences.put(ContextPreferences.Key.DIVISION_NAME, contextModel.getDivisionName());
        contextPreferences.put(ContextPreferences.Key.MANDAL_ID, contextModel.getMandalId());
        contextPreferences.put(ContextPreferences.Key.MANDAL_NAME, contextModel.getMandalName());
        contextPreferences.put(ContextPreferences.Key.PANCHAYAT_ID, contextModel.getPanchayatId());
        contextPreferences.put(ContextPreferences.Key.PANCHAYAT_NAME, contextModel.getPanchayatName());
        contextPreferences.put(ContextPreferences.Key.VILLAGE_ID, contextModel.getVillageId());
        contextPreferences.put(ContextPreferences.Key.VILLAGE_NAME, contextModel.getVillageName());
        contextPreferences.put(ContextPreferences.Key.QUALIFIED, Boolean.TRUE.equals(contextModel.getQualified()));
    }

    /** Stores the offline map areas as JSON, read back by the map and tile download screens. */
    public static void saveGmapsCoordsList(List<GmapsCordinates> gmapsCoordsList) {
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.G_MAPS_COORDINATES, new Gson().toJson(gmapsCoordsList));
    }
}
