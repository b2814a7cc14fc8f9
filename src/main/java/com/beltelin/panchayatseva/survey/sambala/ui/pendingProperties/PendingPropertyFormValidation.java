/*
 * Decides whether the pending-property form may be saved, calling helper classes that show alerts,
 * toasts or field messages along the way. checkValidation is the entry point. It first rejects a
 * form with no photo and no value in any key field. Once a photo exists, it picks a rule set from
 * the property type held in PendingPropertiesSharedPreference, not from the spinner. Most rule
 * sets end in validateStreetAndLocation, and the house rules also call apartmentValidation. All
 * three methods read the views of one ActivityPendingPropertyFormBinding each time they are
 * called.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.pendingProperties;

import static com.beltelin.panchayatseva.survey.sambala.ui.pendingProperties.PendingPropertiesSharedPreference.Key.HOUSE_CATEGORY_KEY_PENDING;
import static com.beltelin.panchayatseva.survey.sambala.ui.pendingProperties.PendingPropertiesSharedPreference.Key.PROPERTY_TYPE;
import static com.beltelin.panchayatseva.survey.sambala.ui.pendingProperties.PendingPropertiesSharedPreference.Key.VACANT_LAND_CATEGORY;

import android.app.Activity;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityPendingPropertyFormBinding;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.PendingProperty.PendingPropertyType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.HouseCategoryType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.vacantLand.VacantLandCategory;
import com.beltelin.panchayatseva.survey.sambala.ui.commons.UiActions;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.Validation;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Holds only static methods and keeps no state between calls, so every call reads the current view
 * contents again.
 */
public class PendingPropertyFormValidation {

    /**
     * Returns true when the form passes. The result is built by folding each type-specific check
     * into isPassed, which starts as true.
     */
    public static boolean checkValidation(Activity context, ActivityPendingPropertyFormBinding binding,
                                          PendingPropertiesSharedPreference pendingPropPref, boolean takenPhoto) throws ActivityException {
        boolean isPassed = true;
        try {
            String propertyType = pendingPropPref.getString(PROPERTY_TYPE);
            // The required-fields alert appears only when every check in this condition returns
            // false and no photo was taken. One check returning true, or a photo alone, is enough
            // to move on to the detailed checks below.
            if (!(takenPhoto || Validation.hasSpinnerValueChoose(binding.propertyTypeSpinner, context.getString(R.string.select_property_type)) ||
                    Validation.hasText(binding.nameInputText, context.getString(R.string.invalid_name)) ||
                    Validation.hasText(binding.doorNumberInputText, context.getString(R.string.invalid_door_number)) ||
                    Validation.hasSpinnerValueChoose(binding.streetNameSpinner, context.getString(R.string.invalid_street)) ||
                    PanchayatSevaUtilities.latitudeHasValue(binding.pendingPropLatitude, context.getString(R.string.capture_location), true) ||
                    PanchayatSevaUtilities.longitudeHasValue(binding.pendingPropLongitude, context.getString(R.string.capture_location), true))) {
                AlertDialogUtils.showAlertRequiredFields(context, context.getString(R.string.fill_the_required_fields),
                        context.getString(R.string.form_contains_error));
                isPassed = false;
            } else {
                // Detailed checks run only after a photo exists. Without one, the photo view gets
                // focus and a toast asks for a photo.
                if (takenPhoto) {
                    if (Validation.validateSpinnerValue(binding.propertyTypeSpinner, context.getString(R.string.select_property_type))) {
                        // The branch is picked from the type stored in preferences, not from the
                        // spinner text that was just validated.
                        if (PendingPropertyType.HOUSE.name().equals(propertyType)) {
                            // The && chain short-circuits, so later checks are not called once one
                            // fails. For example, a failing door-number check means the ward
                            // spinner and the street and location are never checked.
                            isPassed =
                                    Validation.validateSpinnerValue(binding.houseOrApartmentSpinner, context.getString(R.string.invalid_house_or_apartment_type))
                                            && apartmentValidation(binding, context) &&
                                            PanchayatSevaUtilities.validateDoorNumber(binding.doorNumberInputText, context.getString(R.string.invalid_door_number), context.getString(R.string.validate_door_number), true)
                                            && Validation.hasSpinnerValueChoose(binding.wardNumberSpinner, context.getString(R.string.invalid_ward_number))
                                            && validateStreetAndLocation(context, binding);
                            String houseCategory = pendingPropPref.getString(HOUSE_CATEGORY_KEY_PENDING);
                            // The house sub-category spinner is required only for the commercial,
                            // concession and exemption categories read from preferences. This
                            // check can turn a passing result into false, but never the reverse.
                            if ((HouseCategoryType.COMMERCIAL.name().equals(houseCategory) || HouseCategoryType.CONCESSION.name().equals(houseCategory) ||
                                    HouseCategoryType.EXEMPTION.name().equals(houseCategory)) && !Validation.validateSpinnerValue(binding.housePendingPropForm.houseSubCategorySpinner, context.getString(R.string.invalid_landsubcategory))) {
                                isPassed = false;

                            }
                        } else if (PendingPropertyType.VACANT_LAND.name().equals(propertyType)) {
                            // Unlike the house branch, these checks are not one chain, so the ward
                            // and the category are both checked in the same pass.
                            isPassed = Validation.validateSpinnerValue(binding.wardNumberSpinner, context.getString(R.string.invalid_ward_number));
                            String vacantLandCategory = pendingPropPref.getString(VACANT_LAND_CATEGORY);
                            // The category spinner is always checked, while street and location
                            // are checked only when the ward check passed.
                            if (!Validation.validateSpinnerValue(binding.vacantLandCategoryTypeSpinner, context.getString(R.string.invalid_vacantland_category)) ||
                                    (isPassed && !validateStreetAndLocation(context, binding))) {
                                isPassed = false;
                            }
                            // Concession and exemption vacant land also need a sub-category,
                            // whatever the earlier checks returned.
                            if ((VacantLandCategory.CONCESSION.name().equals(vacantLandCategory) || VacantLandCategory.EXEMPTION.name().equals(vacantLandCategory)) &&
                                    !Validation.validateSpinnerValue(binding.vacantLandSubCategorySpinner, context.getString(R.string.invalid_vacant_land_sub_category_type))) {
                                isPassed = false;
                            }
                        } else if (PendingPropertyType.AUCTION.name().equals(propertyType)) {
                            // Auction, advertisement, kolagaram and trade-license forms share one
                            // pattern: property name text first, then that type's own spinner,
                            // then street and location. Each stops at the first failure.
                            isPassed = PanchayatSevaUtilities.validatePropertyNameText(binding.nameInputText,
                                    context.getString(R.string.invalid_auction_name),
                                    context.getString(R.string.validate_auction_name), true)
                                    && Validation.validateSpinnerValue(binding.pendingAuctionType, context.getString(R.string.invalid_auction_type))
                                    && validateStreetAndLocation(context, binding);
                        } else if (PendingPropertyType.ADVERTISEMENT.name().equals(propertyType)) {
                            isPassed = PanchayatSevaUtilities.validatePropertyNameText(binding.nameInputText,
                                    context.getString(R.string.invalid_advertisement_name),
                                    context.getString(R.string.validate_advertisement_name), true)
                                    && Validation.validateSpinnerValue(binding.pendingAdvCategorySpinner, context.getString(R.string.invalid_adv_category))
                                    && validateStreetAndLocation(context, binding);
                        } else if (PendingPropertyType.KOLAGARAM.name().equals(propertyType)) {
                            isPassed = PanchayatSevaUtilities.validatePropertyNameText(binding.nameInputText,
                                    context.getString(R.string.invalid_kolagaram_name),
                                    context.getString(R.string.validate_kolagaram_name), true)
                                    && Validation.validateSpinnerValue(binding.pendingGoodstypeSpinner, context.getString(R.string.invalid_kol_goods_type))
                                    && validateStreetAndLocation(context, binding);
                        } else if (PendingPropertyType.TRADE_LICENSE.name().equals(propertyType)) {
                            isPassed = PanchayatSevaUtilities.validatePropertyNameText(binding.nameInputText,
                                    context.getString(R.string.invalid_trade_name),
                                    context.getString(R.string.validate_trade_name), true)
                                    && Validation.validateSpinnerValue(binding.pendingTradetypeSpinner, context.getString(R.string.invalid_trade_type))
                                    && validateStreetAndLocation(context, binding);
                        }

                    } else {
                        // An invalid property type spinner fails the form without running any
                        // type-specific check.
                        isPassed = false;
                    }
                } else {
                    binding.captureImage.imageView.requestFocus();
                    PanchayatSevaUtilities.showToast(context.getResources().getString(R.string.capture_photo_message));
                }
            }
        } catch (Exception exception) {
            // Any exception from the helpers, including ActivityException from
            // validateStreetAndLocation, ends here as a dialog. The method then returns whatever
            // isPassed held when the exception was thrown.
            AlertDialogUtils.exceptionCustomDialog(context, exception);
        }
        return isPassed;

    }

    // validates the apartment and community names when an apartment is chosen
    public static boolean apartmentValidation(ActivityPendingPropertyFormBinding binding, Activity context) {
        boolean isPassed = true;
        try {
            // The names are checked only when the house/apartment spinner shows the apartment
            // string. The apartment name is then always required, while the community name is
            // optional and is validated only when it holds non-blank text. Example: apartment
            // chosen, valid apartment name, blank community name, so isPassed stays true.
            if (binding.houseOrApartmentSpinner.getText().toString().equals(context.getResources().getString(R.string.apartment)) &&
                    (!PanchayatSevaUtilities.validateNameText(binding.apartmentNameEdittxt, context.getString(R.string.invalid_apartment_name),
                            context.getString(R.string.validate_apartment_name), true) || (!Objects.requireNonNull(binding.communityNameEdittxt.getText()).toString().trim().isEmpty() && !PanchayatSevaUtilities.validateNameText(binding.communityNameEdittxt, context.getString(R.string.invalid_community_name),
                            context.getString(R.string.validate_community_name), true)))) {
                isPassed = false;
            }
        } catch (Exception exception) {
            // If requireNonNull throws on a null community-name text, the dialog shows it and the
            // method returns its initial true.
            AlertDialogUtils.exceptionCustomDialog(context, exception);
        }
        return isPassed;

    }

    /**
     * Returns true only when all of these hold: the street choice is valid, a typed street name is
     * not already listed, and both coordinates validate without reading "0.0". Exceptions from
     * requireNonNull are not caught here and pass to the caller.
     */
    private static boolean validateStreetAndLocation(Activity context, ActivityPendingPropertyFormBinding binding) throws ActivityException {
        boolean isPassed = false;
        // The typed address is read up front even when a listed street is chosen. It is compared
        // against the street list only when the spinner shows the others entry.
        String streetName = Objects.requireNonNull(binding.addressInputText.getText()).toString();
        ArrayList<String> streetNamelist = UiActions.getStreetNameList();
        // A listed street passes this gate on the spinner alone. Choosing others, compared
        // ignoring case, also requires the typed address to validate.
        if (Validation.validateSpinnerValue(binding.streetNameSpinner, context.getString(R.string.invalid_street_name)) &&
                    (!binding.streetNameSpinner.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.others)) ||
                            PanchayatSevaUtilities.validateStreetNameText(binding.addressInputText, context.getString(R.string.invalid_address),
                                    context.getString(R.string.validate_address), true))) {
                // The duplicate check applies only to others. For example, typing a name already
                // in the street list shows the duplicate toast and returns false without checking
                // the location.
                if (!binding.streetNameSpinner.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.others)) ||
                        !UiActions.duplicateStreetName(streetNamelist, streetName)) {
                    // This string comparison rejects coordinate text equal to exactly "0.0" even
                    // when validateLatitude or validateLongitude accepts it. Other spellings such
                    // as "0" do not match this test. The empty branch leaves isPassed false.
                    if (!(PanchayatSevaUtilities.validateLatitude(binding.pendingPropLatitude, context.getString(R.string.capture_location),
                            context.getString(R.string.capture_location), true)) ||
                            !(PanchayatSevaUtilities.validateLongitude(binding.pendingPropLongitude, context.getString(R.string.capture_location), context.getString(R.string.capture_location),
                                    true)) || ("0.0").equals(Objects.requireNonNull(binding.pendingPropLongitude.getText()).toString()) || ("0.0").equals(Objects.requireNonNull(binding.pendingPropLatitude.getText()).toString())) {

                    } else {
                        isPassed = true;
                    }
                } else {
                    PanchayatSevaUtilities.showToast(context.getResources().getString(R.string.duplicate_streetname));
                }
            }
        return isPassed;

    }

}
