/*
 * Drives the household part of the survey end to end under Robolectric, starting from a house row
 * that setUp stores and marks for editing in HouseSharedPreference. Each test chains screens
 * through the local next helper, which clicks a button and then asks SurveyTestSupport.next for
 * the screen of the expected class, so the order of clicks is the path the surveyor takes. Forms
 * are answered through the local pick, which works on the picker dialogs, and fillCitizen, which
 * builds on SurveyTestSupport.fillOwner. Stored results are read back from AppDatabase through
 * onDiskIO, which returns whatever its block returns.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.family;

import static com.beltelin.panchayatseva.survey.sambala.StubBackend.onDiskIO;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.fillOwner;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.firstRow;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.open;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.start;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.text;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.waitForApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.Citizen;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.DisabledStatusType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.EduStatusType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.EmpOccupationType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.LongDiseaseType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.MartialStatusType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.ReligionType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.family.FarmWaterType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.family.PrimaryCorpType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.House;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.HouseCategoryType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.HouseFamily;
import com.beltelin.panchayatseva.survey.sambala.ui.citizen.CitizenFormActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.citizen.ViewCitizenDataActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.house.CreateHousePropertyActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.house.HouseSharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Households of a saved house: house → family form → head / member form → summary → family → house. */
@RunWith(RobolectricTestRunner.class)
public class HouseholdSurveyTest {

    /**
     * The house every test works on: setUp stores it and puts it in HouseSharedPreference, and the
     * assertions load families by the same id.
     */
    private static final String HOUSE_ID = "H1";
    /**
     * Families are keyed by their head's Aadhaar: the stored family's aid must equal it, citizens
     * are loaded by it, and the second test reuses it to provoke the duplicate check.
     */
    private static final String HEAD_AADHAAR = "234567890123";

    @Before
    public void setUp() throws Exception {
        // Granting the camera permission up front lets screens that ask for it carry on without a
        // permission prompt in the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The block returns null only because onDiskIO hands back its block's result. The house is
        // stored as unsynced, unencrypted and still pending survey.
        onDiskIO(() -> {
            House house = new House();
            house.setId(HOUSE_ID);
            house.setHouseCategory(HouseCategoryType.RESIDENTIAL.name());
            house.setDataSync(false);
            house.setIsEncrypted(false);
            house.setSurveyPending(true);
            AppDatabase.getInstance().houseDao().insertHouse(house);
            return null;
        });
        // the house listing opens a stored house in edit mode
        HouseSharedPreference housePrefs = HouseSharedPreference.getInstance();
        housePrefs.put(HouseSharedPreference.Key.HOUSE_ID, HOUSE_ID);
        housePrefs.put(HouseSharedPreference.Key.IS_EDIT_HOUSE_PROPERTY, true);
    }

    @Test
    public void aFamilyWithItsHeadAndAMemberIsStoredAndListedOnTheHouse() throws Exception {
        // newHousehold leaves the family form answered, so the head's form can be opened from it
        // straight away.
        Activity family = newHousehold(openHouse());
        Activity head = next(family, R.id.addHeadButton, CitizenFormActivity.class);
        fillCitizen(head, HEAD_AADHAAR, "Ramesh", "01-01-1980", R.id.radioMale);
        ((EditText) head.findViewById(R.id.emailEdittxt)).setText("ramesh@example.com");
        // Finishing on the head's summary returns to the family form, which then offers the button
        // for adding members.
        family = finish(next(head, R.id.citizenNextBtn, ViewCitizenDataActivity.class));

        Activity member = next(family, R.id.create_citizen, CitizenFormActivity.class);
        // a member starts with the head's surname, mobile and religion
        assertEquals("Kumar", text(member, R.id.surnameEdittxt));
        // No surname is typed for the member here, so the "Kumar" checked above has to be the
        // prefilled value.
        fillCitizen(member, "345678901234", "Lakshmi", "01-01-1985", R.id.radioFemale);
        // With a null label the relation picker takes its entry at index 1, the first real entry.
        pick(member, R.id.relationHeadSpinner, null);
        family = finish(next(member, R.id.citizenNextBtn, ViewCitizenDataActivity.class));
        // The head and the member go to different lists, so each list holds exactly one row.
        assertEquals(1, ((RecyclerView) family.findViewById(R.id.family_head_recyclerview)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) family.findViewById(R.id.rvListPerson)).getAdapter().getItemCount());

        // Only one family was made, so exactly one family should hang off the house.
        HouseFamily stored = onDiskIO(() -> AppDatabase.getInstance().houseFamilyDao().loadHouseWithFamiliesByHouseId(HOUSE_ID));
        assertEquals(1, stored.families.size());
        assertEquals(HEAD_AADHAAR, stored.families.get(0).getAid());
        // The picker showed the label from PrimaryCorpType.getStringByEnum("RICE"), but the family
        // keeps the enum name.
        assertEquals("RICE", stored.families.get(0).getPrimaryCrop());
        List<Citizen> citizens = onDiskIO(() -> AppDatabase.getInstance().familyCitizensDao().loadCitizensFromFamily(HEAD_AADHAAR));
        // Both citizens are found by the head's Aadhaar: the head and the member.
        assertEquals(2, citizens.size());

        // the stored head opens in its view, with the email typed on the form
        firstRow(family.findViewById(R.id.family_head_recyclerview)).performClick();
        // The row click has already started the view, so SurveyTestSupport.next is called directly
        // rather than through the local next helper.
        assertEquals("ramesh@example.com", text(SurveyTestSupport.next(family, ViewCitizenDataActivity.class), R.id.emailValueLabel));

        family.findViewById(R.id.familyFinishBtn).performClick();
        // Robolectric only records the intent, so the test checks its target and then starts the
        // house hub with it itself.
        Intent back = shadowOf(family).getNextStartedActivity();
        assertEquals(CreateHousePropertyActivity.class.getName(), back.getComponent().getClassName());
        Activity house = start(CreateHousePropertyActivity.class, back);
        assertEquals("Ramesh", text(firstRow(house.findViewById(R.id.rv_household_list)), R.id.family_head_name));
    }

    @Test
    public void aSecondHeadWithTheSameAadhaarIsRefused() throws Exception {
        // The first head is saved completely, so the second head below meets an Aadhaar that is
        // already stored.
        Activity head = next(newHousehold(openHouse()), R.id.addHeadButton, CitizenFormActivity.class);
        fillCitizen(head, HEAD_AADHAAR, "Ramesh", "01-01-1980", R.id.radioMale);
        finish(next(head, R.id.citizenNextBtn, ViewCitizenDataActivity.class));

        // openHouse gives a fresh hub for the same house, so the second household belongs to the
        // same house as the first.
        Activity second = next(newHousehold(openHouse()), R.id.addHeadButton, CitizenFormActivity.class);
        fillCitizen(second, HEAD_AADHAAR, "Suresh", "01-01-1982", R.id.radioMale);
        Activity summary = next(second, R.id.citizenNextBtn, ViewCitizenDataActivity.class);
        summary.findViewById(R.id.citizenFinishBtn).performClick();
        // The duplicate check runs after the click, so the assertions wait for the app first.
        waitForApp();

        assertEquals(summary.getString(R.string.duplicate_found),
                text(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)));
        // No screen is started after the refusal, so the surveyor stays on the summary.
        assertNull(shadowOf(summary).getNextStartedActivity());
        // the family made for the refused head is removed again
        HouseFamily stored = onDiskIO(() -> AppDatabase.getInstance().houseFamilyDao().loadHouseWithFamiliesByHouseId(HOUSE_ID));
        assertEquals(1, stored.families.size());
    }

    @Test
    public void aCitizenWithoutANameShowsItsMessage() throws Exception {
        Activity head = next(newHousehold(openHouse()), R.id.addHeadButton, CitizenFormActivity.class);
        // The empty name is the only faulty input; every other field is filled as in the passing
        // test.
        fillCitizen(head, HEAD_AADHAAR, "", "01-01-1980", R.id.radioMale);
        head.findViewById(R.id.citizenNextBtn).performClick();
        waitForApp();
        // getError returns a CharSequence, and String.valueOf turns it into text that can be
        // compared with the string resource.
        assertEquals(head.getString(R.string.invalid_name), String.valueOf(((EditText) head.findViewById(R.id.nameEdittxt)).getError()));
        assertNull(shadowOf(head).getNextStartedActivity());
    }

    private static Activity openHouse() throws Exception {
        return open(CreateHousePropertyActivity.class);
    }

    /** Adds a household on the house and answers the family form. */
    private static Activity newHousehold(Activity house) throws Exception {
        // The crop and water pickers are matched by the labels their enums produce, so a change in
        // label text still lands on RICE and CANAL.
        Activity family = next(house, R.id.create_households, CreateFamilyActivity.class);
        pick(family, R.id.primaryCorpSpinner, PrimaryCorpType.getStringByEnum("RICE"));
        pick(family, R.id.farmWaterTypeSpinner, FarmWaterType.getStringByEnum("CANAL"));
        pick(family, R.id.drinkingWaterSpinner, null);
        pick(family, R.id.rationCardTypeSpinner, null);
        ((EditText) family.findViewById(R.id.no_aadhaar_count)).setText("0");
        pick(family, R.id.houseSchemeTypeSpinner, null);
        pick(family, R.id.powerConnectSpinner, Constants.YES);
        pick(family, R.id.lpgConnectSpinner, Constants.YES);
        return family;
    }

    /** Types and picks a citizen's details as a surveyor does (date of birth and gender first). */
    private static void fillCitizen(Activity form, String aadhaar, String name, String dob, int gender) {
        // fillOwner searches the whole content view, so it finds the Aadhaar, name, date-of-birth
        // and gender fields wherever the form places them.
        fillOwner(form.findViewById(android.R.id.content), aadhaar, name, dob, gender);
        pick(form, R.id.marriedStatusSpinner, MartialStatusType.getStringByEnum("MARRIED"));
        pick(form, R.id.religionTypeSpinner, ReligionType.getStringByEnum("JAIN"));
        pick(form, R.id.disableStatusSpinner, DisabledStatusType.getStringByEnum("NONE"));
        pick(form, R.id.eduStatusTypeSpinner, EduStatusType.getStringByEnum("ILLITERATE"));
        pick(form, R.id.occupationSpinner, EmpOccupationType.getStringByEnum("FARMER"));
        pick(form, R.id.longDiseaseTypeSpinner, LongDiseaseType.getStringByEnum("NONE"));
    }

    /** Finish on the summary; returns the family screen it goes back to. */
    private static Activity finish(Activity summary) throws Exception {
        summary.findViewById(R.id.citizenFinishBtn).performClick();
        // Finishing on a citizen summary leads back to the family form, and the callers keep
        // working on that new instance.
        return SurveyTestSupport.next(summary, CreateFamilyActivity.class);
    }

    private static Activity next(Activity from, int button, Class<? extends Activity> expected) throws Exception {
        from.findViewById(button).performClick();
        return SurveyTestSupport.next(from, expected);
    }

    /** Taps a picker and chooses the entry with that label (null: the first real entry). */
    private static void pick(Activity activity, int picker, String label) {
        // The click opens an AlertDialog list, and getLatestDialog picks up that dialog because it
        // is the most recent one shown.
        activity.findViewById(picker).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = ((AlertDialog) dialog).getListView();
        ListAdapter items = list.getAdapter();
        // Index 0 is passed over by default. For example, a null label leaves position at 1, and
        // so does a label that matches nothing.
        int position = 1;
        // The loop has no break, so with duplicate labels the last match wins. For example,
        // matches at 2 and 5 give 5.
        for (int i = 0; label != null && i < items.getCount(); i++) {
            if (label.equals(String.valueOf(items.getItem(i)))) {
                position = i;
            }
        }
        list.performItemClick(null, position, 0);
        // Idling the main looper lets the selection's posted work run before the next field is
        // touched.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
