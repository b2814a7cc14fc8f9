/*
 * Inflates the survey layout, lets ButterKnife fill the eight card fields from it, and gives each
 * card a click handler that starts its listing activity from the hosting activity. The fields are
 * set only by the bind call, so every open call must come after it. No card depends on another, so
 * the order of the open calls does not matter. The fragment keeps no state beyond the bound views
 * and the dashboard flag it clears.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.survey;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.ui.advertisement.AdvertisementListingActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.auction.AuctionListingActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.house.HouseListingActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.kolagaram.KolagaramListingActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.panchayat.PanchayatStaffListActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.pendingProperties.PendingPropertiesListActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseListingActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.vacantland.VacantLandListActivity;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

import butterknife.ButterKnife;

/**
 * Survey home (drawer destination nav_start_survey): one card per property type, each opening
 * that type's listing screen. The cards are bound by SurveyActivity_ViewBinding.
 */
public class SurveyActivity extends Fragment {

    LinearLayout createHouseLayout;
    LinearLayout auctionLayout;
    LinearLayout advertisementLayout;
    LinearLayout kolagaramLayout;
    LinearLayout tradeLicenseLayout;
    LinearLayout pendingPropertyLayout;
    LinearLayout vacantLandLayout;
    LinearLayout panchayatStaffLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_survey, container, false);
        // This fills createHouseLayout through panchayatStaffLayout from root; open reads those
        // fields, so it must run first.
        ButterKnife.bind(this, root);
        // Not the dashboard, so back from here returns to it.
        PreferenceHelper.IS_DASH_BOARD_PAGE = false;
        // Each card gets its own listener, and nothing here ties one card to another.
        open(createHouseLayout, HouseListingActivity.class);
        open(auctionLayout, AuctionListingActivity.class);
        open(advertisementLayout, AdvertisementListingActivity.class);
        open(kolagaramLayout, KolagaramListingActivity.class);
        open(tradeLicenseLayout, TradeLicenseListingActivity.class);
        open(vacantLandLayout, VacantLandListActivity.class);
        open(pendingPropertyLayout, PendingPropertiesListActivity.class);
        open(panchayatStaffLayout, PanchayatStaffListActivity.class);
        return root;
    }

    /** A tap on the card opens its property type's listing screen. */
    private void open(LinearLayout card, Class<?> listingScreen) {
        // getActivity() is read when the card is tapped, not when the listener is set, so the
        // intent starts from whatever activity hosts the fragment at that moment.
        card.setOnClickListener(view -> startActivity(new Intent(getActivity(), listingScreen)));
    }
}
