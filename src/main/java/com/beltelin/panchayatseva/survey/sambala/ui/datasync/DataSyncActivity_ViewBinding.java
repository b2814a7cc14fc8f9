/*
 * Connects a DataSyncActivity's view fields to the views of its layout and later releases them.
 * The constructor looks up each view under the given root by resource id, checks that it has the
 * expected widget type, and stores it on the activity. unbind then sets every one of those fields
 * back to null and drops its own link to the activity. The constructor needs the layout to be in
 * place, and unbind can succeed only once per binding object.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.datasync;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltelin.panchayatseva.survey.sambala.R;

/**
 * Holds the link between one activity and its bound views. Only the two-argument constructor
 * exists, so the caller has to supply the root view to search.
 */
public class DataSyncActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses its null state to detect a
   * repeated call.
   */
  private DataSyncActivity target;

  /**
   * Each lookup throws as soon as a required id is missing under source or the view is not the
   * requested class, so binding stops at the first mismatch. Fields assigned before that point
   * stay set. The quoted field description only feeds that error message.
   */
  public DataSyncActivity_ViewBinding(DataSyncActivity target, View source) {
    this.target = target;

    // Per-category total record counts, one TextView each; the ids and field names do not always
    // match in spelling, so a rename has to be made on both sides.
    target.totalHouseRecordsTV = Utils.findRequiredViewAsType(source, R.id.total_house_records, "field 'totalHouseRecordsTV'", TextView.class);
    target.totalAuctionRecordsTV = Utils.findRequiredViewAsType(source, R.id.total_auction_records, "field 'totalAuctionRecordsTV'", TextView.class);
    target.totalKolagaramRecordsTV = Utils.findRequiredViewAsType(source, R.id.total_kolagaram_records, "field 'totalKolagaramRecordsTV'", TextView.class);
    target.totalTradeLicenceRecordsTV = Utils.findRequiredViewAsType(source, R.id.total_trade_license_records, "field 'totalTradeLicenceRecordsTV'", TextView.class);
    target.totalAdvertisementRecordsTV = Utils.findRequiredViewAsType(source, R.id.total_advertisement_records, "field 'totalAdvertisementRecordsTV'", TextView.class);
    target.pendingPropertyTotalRecord = Utils.findRequiredViewAsType(source, R.id.total_pending_property_records, "field 'pendingPropertyTotalRecord'", TextView.class);
    target.panchayatStaffTotalRecord = Utils.findRequiredViewAsType(source, R.id.total_panchayat_staff_records, "field 'panchayatStaffTotalRecord'", TextView.class);
    target.totalVacantLandRecordsTV = Utils.findRequiredViewAsType(source, R.id.total_vacant_land_records, "field 'totalVacantLandRecordsTV'", TextView.class);
    // Per-category counts of synced records, in the same category order as the totals above.
    target.tvSyncedHouses = Utils.findRequiredViewAsType(source, R.id.synced_houses, "field 'tvSyncedHouses'", TextView.class);
    target.tvSyncedAuctions = Utils.findRequiredViewAsType(source, R.id.synced_auctions, "field 'tvSyncedAuctions'", TextView.class);
    target.tvSyncedKolagarams = Utils.findRequiredViewAsType(source, R.id.synced_kolagarams, "field 'tvSyncedKolagarams'", TextView.class);
    target.tvSyncedTradeLicenses = Utils.findRequiredViewAsType(source, R.id.synced_trade_licenses, "field 'tvSyncedTradeLicenses'", TextView.class);
    target.tvSyncedAdvertisements = Utils.findRequiredViewAsType(source, R.id.synced_advertisements, "field 'tvSyncedAdvertisements'", TextView.class);
    target.tvSyncedPendingProperties = Utils.findRequiredViewAsType(source, R.id.synced_pending_property, "field 'tvSyncedPendingProperties'", TextView.class);
    target.tvSyncedPanchayatStaff = Utils.findRequiredViewAsType(source, R.id.synced_panchayat_staff, "field 'tvSyncedPanchayatStaff'", TextView.class);
    target.tvSyncedVacantLands = Utils.findRequiredViewAsType(source, R.id.synced_vacant_lands, "field 'tvSyncedVacantLands'", TextView.class);
    // Per-category counts of failed records, again in the same order; the pending-property field
    // keeps its underscore name, and any change must match the activity field exactly.
    target.tvFailedHouses = Utils.findRequiredViewAsType(source, R.id.failed_houses, "field 'tvFailedHouses'", TextView.class);
    target.tvFailedAuctions = Utils.findRequiredViewAsType(source, R.id.failed_auctions, "field 'tvFailedAuctions'", TextView.class);
    target.tvFailedKolagarams = Utils.findRequiredViewAsType(source, R.id.failed_kolagarams, "field 'tvFailedKolagarams'", TextView.class);
    target.tvFailedTradeLicenses = Utils.findRequiredViewAsType(source, R.id.failed_trade_licenses, "field 'tvFailedTradeLicenses'", TextView.class);
    target.tvFailedAdvertisements = Utils.findRequiredViewAsType(source, R.id.failed_advertisements, "field 'tvFailedAdvertisements'", TextView.class);
    target.tvFailed_pending_properties = Utils.findRequiredViewAsType(source, R.id.failed_pending_properties, "field 'tvFailed_pending_properties'", TextView.class);
    target.tvFailedPanchayatStaff = Utils.findRequiredViewAsType(source, R.id.failed_panchayat_staff, "field 'tvFailedPanchayatStaff'", TextView.class);
    target.tvFailedVacantLands = Utils.findRequiredViewAsType(source, R.id.failed_vacant_lands, "field 'tvFailedVacantLands'", TextView.class);
    // A single count shown apart from the three per-category groups.
    target.surveyPendingHouseTV = Utils.findRequiredViewAsType(source, R.id.survey_pending_houses, "field 'surveyPendingHouseTV'", TextView.class);
    // One SwitchCompat per category, requested as SwitchCompat, so a plain Switch in the layout
    // would fail the type check.
    target.houseSync = Utils.findRequiredViewAsType(source, R.id.house_sync, "field 'houseSync'", SwitchCompat.class);
    target.auctionSync = Utils.findRequiredViewAsType(source, R.id.auction_sync, "field 'auctionSync'", SwitchCompat.class);
    target.kolagaramSync = Utils.findRequiredViewAsType(source, R.id.kolagaram_sync, "field 'kolagaramSync'", SwitchCompat.class);
    target.tradeLicenseSync = Utils.findRequiredViewAsType(source, R.id.trade_license_sync, "field 'tradeLicenseSync'", SwitchCompat.class);
    target.advertisementSync = Utils.findRequiredViewAsType(source, R.id.advertisement_sync, "field 'advertisementSync'", SwitchCompat.class);
    target.pendingPropertySync = Utils.findRequiredViewAsType(source, R.id.pending_property_sync, "field 'pendingPropertySync'", SwitchCompat.class);
    target.panchayatStaffSync = Utils.findRequiredViewAsType(source, R.id.panchayat_staff_sync, "field 'panchayatStaffSync'", SwitchCompat.class);
    target.vacantLandSync = Utils.findRequiredViewAsType(source, R.id.vacant_land_sync, "field 'vacantLandSync'", SwitchCompat.class);
    // Bound as a CardView, so the id must point at a card and not merely a text view.
    target.dataSyncDisabledWidget = Utils.findRequiredViewAsType(source, R.id.data_sync_disable_text, "field 'dataSyncDisabledWidget'", CardView.class);
  }

  /**
   * Clears every field that the constructor set, so the activity stops holding views that belong
   * to a released layout.
   */
  @Override
  public void unbind() {
    DataSyncActivity target = this.target;
    // A second call, or a call on a binding whose target was already cleared, fails here instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The link is cleared before the fields, so even if a later step failed, another unbind would
    // still be rejected.
    this.target = null;

    // Each field assigned in the constructor must have a matching null here; a field added above
    // but left out here keeps its view alive after unbind.
    target.totalHouseRecordsTV = null;
    target.totalAuctionRecordsTV = null;
    target.totalKolagaramRecordsTV = null;
    target.totalTradeLicenceRecordsTV = null;
    target.totalAdvertisementRecordsTV = null;
    target.pendingPropertyTotalRecord = null;
    target.panchayatStaffTotalRecord = null;
    target.totalVacantLandRecordsTV = null;
    target.tvSyncedHouses = null;
    target.tvSyncedAuctions = null;
    target.tvSyncedKolagarams = null;
    target.tvSyncedTradeLicenses = null;
    target.tvSyncedAdvertisements = null;
    target.tvSyncedPendingProperties = null;
    target.tvSyncedPanchayatStaff = null;
    target.tvSyncedVacantLands = null;
    target.tvFailedHouses = null;
    target.tvFailedAuctions = null;
    target.tvFailedKolagarams = null;
    target.tvFailedTradeLicenses = null;
    target.tvFailedAdvertisements = null;
    target.tvFailed_pending_properties = null;
    target.tvFailedPanchayatStaff = null;
    target.tvFailedVacantLands = null;
    target.surveyPendingHouseTV = null;
    target.houseSync = null;
    target.auctionSync = null;
    target.kolagaramSync = null;
    target.tradeLicenseSync = null;
    target.advertisementSync = null;
    target.pendingPropertySync = null;
    target.panchayatStaffSync = null;
    target.vacantLandSync = null;
    target.dataSyncDisabledWidget = null;
  }
}
