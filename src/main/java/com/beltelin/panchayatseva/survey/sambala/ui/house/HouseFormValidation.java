/*
 * Validation runs in one pass with no shared state: checkValidation reads the form's widgets
 * through the binding and combines them with four values the activity tracks itself. It walks a
 * fixed chain of checks. Each field goes to the Validation or PanchayatSevaUtilities helpers, or
 * to the private helpers for sub-category, street and site measurement. The result is true only
 * when every link passes, the last being latitude then longitude, so the caller may rerun it after
 * any edit.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.house;

import android.view.View;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityHouseFormBinding;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ContentHouseFormBinding;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.HouseCategoryType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.LandMeasurementType;
import com.beltelin.panchayatseva.survey.sambala.ui.commons.UiActions;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.Validation;

import java.util.Objects;

/**
 * Checks the house form before its summary opens. Fields are checked in screen order and the first
 * failure stops the check, with its message on the field (or the legal-issue line) and as a toast.
 */
public class HouseFormValidation {

    /**
     * Never instantiated; every member is static.
     */
    private HouseFormValidation() {
    }

    /**
     * @param isImageCaptured    whether the house photo is taken
     * @param siteArea           length × breadth of an LBW site, null until both are typed
     * @param measurementValue   the measured site value; null when the caller has none, and then
     *                           the value field's text is read
     * @param selectedLegalIssue the checked legal-issue button, -1 for none
     */
    public static boolean checkValidation(HouseFormActivity context, ActivityHouseFormBinding activityBinding,
                                          boolean isImageCaptured, Double siteArea, Double measurementValue,
                                          int selectedLegalIssue) throws ActivityException {
        ContentHouseFormBinding form = activityBinding.houseForm;
        // The category is resolved from the spinner's display text before any check runs, but
        // validateSubCategory only uses it after the category spinner itself has passed.
        String houseCategory = HouseCategoryType.getEnumByString(form.houseCategorySpinner.getText().toString());

        // The photo check comes first and sets no field error; it only focuses the capture control
        // and shows a toast.
        if (!isImageCaptured) {
            form.captureImage.captureImage.requestFocus();
            PanchayatSevaUtilities.showToast(context.getString(R.string.capture_photo_message));
            return false;
        }
        if (!Validation.validateSpinnerValue(form.houseCategorySpinner, context.getString(R.string.house_form_house_category_error))) {
            return false;
        }
        if (!validateSubCategory(context, form, houseCategory)) {
            return false;
        }
        if (!Validation.validateSpinnerValue(form.houseOrApartmentSpinner, context.getString(R.string.invalid_house_or_apartment_type))) {
            return false;
        }
        // Only when the house-or-apartment text equals the localized "apartment" label are the
        // apartment and community names checked; a house skips both.
        if (form.houseOrApartmentSpinner.getText().toString().equals(context.getString(R.string.apartment))) {
            // The apartment name always gets true as its last argument, unlike the community name
            // below, which gets whether anything was typed.
            if (!PanchayatSevaUtilities.validateApartmentCommunityNameText(form.apartmentNameEdittxt,
                    context.getString(R.string.invalid_apartment_name), context.getString(R.string.validate_apartment_name), true)) {
                return false;
            }
            // The community name may be left empty; a typed one must be a valid name.
            boolean communityTyped = !Objects.requireNonNull(form.communityNameEdittxt.getText()).toString().trim().isEmpty();
            if (!PanchayatSevaUtilities.validateApartmentCommunityNameText(form.communityNameEdittxt,
                    context.getString(R.string.invalid_community_name), context.getString(R.string.validate_community_name), communityTyped)) {
                return false;
            }
        }
        if (!PanchayatSevaUtilities.validateDoorNumber(form.doorNoEdittxt, context.getString(R.string.invalid_door_number),
                context.getString(R.string.validate_door_number), true)) {
            return false;
        }
        if (!validateStreet(context, form)) {
            return false;
        }
        // The three spinners are joined with ||, so the first failure stops the rest and only one
        // message appears. The measurement type must pass here because validateSiteMeasurement
        // reads that spinner to choose its branch.
        if (!Validation.validateSpinnerValue(form.wardNumberSpinner, context.getString(R.string.invalid_ward_number))
                || !Validation.validateSpinnerValue(form.landRecordType, context.getString(R.string.house_form_land_record_type_error))
                || !Validation.validateSpinnerValue(form.landMeasurementTypeSpinner, context.getString(R.string.invalid_land_measurment))) {
            return false;
        }
        if (!validateSiteMeasurement(context, form, siteArea, measurementValue)) {
            return false;
        }
        if (!Validation.validateSpinnerValue(form.drainageSpinner, context.getString(R.string.house_form_drainage_type_error))
                || !Validation.validateSpinnerValue(form.roadSpinner, context.getString(R.string.house_form_road_type_error))) {
            return false;
        }
        // The message is the legal-issue widget's own error text rather than a string resource;
        // that line is made visible, the group is focused and the same text is toasted.
        if (selectedLegalIssue == -1) {
            form.legalIssueErrorMsg.setVisibility(View.VISIBLE);
            form.houseLegalIssueWidget.requestFocus();
            PanchayatSevaUtilities.showToast(form.legalIssueErrorMsg.getText().toString());
            return false;
        }
        // The same capture_location string is passed as both messages, so an empty and an invalid
        // coordinate give the same prompt; longitude is only checked once latitude passes.
        return PanchayatSevaUtilities.validateLatitude(form.latitudeEdittxt, context.getString(R.string.capture_location),
                context.getString(R.string.capture_location), true)
                && PanchayatSevaUtilities.validateLongitude(form.longitudeEdittxt, context.getString(R.string.capture_location),
                context.getString(R.string.capture_location), true);
    }

    /** Commercial, exempted and concession houses need their sub-category picked. */
    private static boolean validateSubCategory(HouseFormActivity context, ContentHouseFormBinding form, String houseCategory) throws ActivityException {
        // The category alone decides which error text the shared sub-category spinner gets; for
        // example COMMERCIAL checks it with the commercial message.
        int message;
        if (HouseCategoryType.COMMERCIAL.name().equals(houseCategory)) {
            message = R.string.house_form_commercial_type_error;
        } else if (HouseCategoryType.EXEMPTION.name().equals(houseCategory)) {
            message = R.string.house_form_exemption_type_error;
        } else if (HouseCategoryType.CONCESSION.name().equals(houseCategory)) {
            message = R.string.house_form_concession_type_error;
        } else {
            // Any other category, including one that did not resolve, needs no sub-category and
            // passes without the spinner being read.
            return true;
        }
        return Validation.validateSpinnerValue(form.houseSubCategorySpinner, context.getString(message));
    }

    /** A picked street, or under "Others" a typed one that is not already in the street list. */
    private static boolean validateStreet(HouseFormActivity context, ContentHouseFormBinding form) throws ActivityException {
        // A street must be picked before the "Others" case is looked at.
        if (!Validation.validateSpinnerValue(form.streetNameSpinner, context.getString(R.string.invalid_street_name))) {
            return false;
        }
        // The picked street is compared with the localized "Others" label ignoring case; any
        // listed street passes at once.
        if (form.streetNameSpinner.getText().toString().equalsIgnoreCase(context.getString(R.string.others))) {
            if (!PanchayatSevaUtilities.validateStreetNameText(form.streetEdittxt, context.getString(R.string.invalid_address),
                    context.getString(R.string.validate_address), true)) {
                return false;
            }
            // The typed name is checked against the list from UiActions.getStreetNameList(); a
            // clash is reported by toast only, with no error set on the field here.
            if (UiActions.duplicateStreetName(UiActions.getStreetNameList(), form.streetEdittxt.getText().toString())) {
                PanchayatSevaUtilities.showToast(context.getString(R.string.duplicate_streetname));
                return false;
            }
        }
        return true;
    }

    /**
     * LBW sites need a valid length and breadth and a site area of at least 1; every other unit
     * needs a valid measured value of at least 1.
     */
    private static boolean validateSiteMeasurement(HouseFormActivity context, ContentHouseFormBinding form,
                                                   Double siteArea, Double measurementValue) {
        String measurementType = LandMeasurementType.getEnumByString(form.landMeasurementTypeSpinner.getText().toString());
        // For LBW the length is checked before the breadth, and the || stops at the first failure.
        if (LandMeasurementType.LBW.name().equals(measurementType)) {
            if (!PanchayatSevaUtilities.validateSiteLengthBreadthValues(form.siteareaLengthEdittxt,
                    context.getString(R.string.invalid_site_area_length), context.getString(R.string.validate_site_area_length), true)
                    || !PanchayatSevaUtilities.validateSiteLengthBreadthValues(form.siteareaBreadthEdittxt,
                    context.getString(R.string.invalid_site_area_breadth), context.getString(R.string.validate_site_area_breadth), true)) {
                return false;
            }
            // A null siteArea means the caller has no product yet; the check then fails here
            // without validateSiteArea being called.
            return siteArea != null && PanchayatSevaUtilities.validateSiteArea(siteArea, form.siteareaEdittxt,
                    context.getString(R.string.invalid_site_area), context.getString(R.string.validate_site_area), true);
        }
        // A value the caller supplies is used as given; the field's text is parsed only when it is
        // null.
        Double value = measurementValue;
        String valueText = Objects.requireNonNull(form.landMeasurementValueEdittxt.getText()).toString().trim();
        // Empty text and a lone "." are not parsed and stay null; for example "12.5" becomes 12.5,
        // while "abc" throws and is reset to null in the catch.
        if (value == null && !valueText.isEmpty() && !valueText.equals(".")) {
            try {
                value = Double.parseDouble(valueText);
            } catch (NumberFormatException e) {
                value = null;
            }
        }
        // With no usable number the field is focused, marked with invalid_site_area and the same
        // text is toasted.
        if (value == null) {
            form.landMeasurementValueEdittxt.requestFocus();
            form.landMeasurementValueEdittxt.setError(context.getString(R.string.invalid_site_area));
            PanchayatSevaUtilities.showToast(context.getString(R.string.invalid_site_area));
            return false;
        }
        return PanchayatSevaUtilities.validateSiteArea(value, form.landMeasurementValueEdittxt,
                context.getString(R.string.invalid_site_area), context.getString(R.string.validate_site_area), true);
    }
}
