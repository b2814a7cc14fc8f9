package com.beltelin.panchayatseva.survey.sambala.ui.archivedata;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltelin.panchayatseva.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.utils.CommonUtils;

/**
 * One property type on the sending phone, the type and count as the archive dashboard stored them
 * in ArchivePropsSharedPreference. Archive builds the type's zip through DataBackupUploadActivity's
 * chain (rows to JSON, encrypted into a file each, zipped with the user info file, rows marked
 * encrypted), send passes the zip to the connected receiver with SendDataThread, and the upload
 * section below is DataBackupUploadActivity's own: this type's received archives to the server.
 */
public class ArchiveDataPropertiesActivity extends DataBackupUploadActivity {

    @BindView(R.id.tv_avail_archival_props)
    TextView tvAvailArchivalProps;

    @BindView(R.id.tv_last_archived_time)
    TextView tvLastArchivedTime;

    @BindView(R.id.tv_last_archived_props_count)
    TextView tvLastArchivedTimePropsCount;

    @BindView(R.id.tv_received_properties_count)
    TextView tvReceivedPropertiesCount;

    @BindView(R.id.btn_archive_properties)
    Button btnArchiveProperties;

    @BindView(R.id.btn_send_vacant_land_data)
    Button btnSendVacantLandData;

    @BindView(R.id.btn_receive_vacant_land_data)
    Button btnReceiveVacantLandData;

    @BindView(R.id.btn_upload_archive_props)
    Button btnUploadArchiveProps;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The upload screen's layout, already wired by DataBackupUploadActivity, moves under the
        // archive section.
        View uploadSection = binding.getRoot();
        setContentView(R.layout.activity_archive_data_properties);
        ((ViewGroup) findViewById(R.id.ll_archive_upload_section)).addView(uploadSection);
        ButterKnife.bind(this);

        tvAvailArchivalProps.setText(archivePropPrefs.getString(ArchivePropsSharedPreference.Key.ARCHIVAL_PROPERTIES_COUNT));
        showLastArchive();
        btnArchiveProperties.setOnClickListener(v -> archiveProperties());
        btnSendVacantLandData.setOnClickListener(v -> new Thread(new SendDataThread(this)).start());
    }

    /**
     * Starts the chain for the type; it fetches one row after another and zips the files once no
     * archivable row is left.
     */
    private void archiveProperties() {
        CommonUtils.showLoading(this);
        switch (propertyType) {
            case "House":
                fetchHouseAndFamily();
                break;
            case "Auction":
                fetchAuctionObject();
                break;
            case "Advertisement":
                fetchAdvertisementObject();
                break;
            case "Trade License":
                fetchTradeLicenseObject();
                break;
            case "Kolagaram":
                fetchKolagaramProperty();
                break;
            case "VacantLand":
                fetchVacantLandObject();
                break;
            case "Pending Property":
                fetchPendingPropertyObject();
                break;
            case "Panchayat Staff":
                fetchPanchayatStaffObject();
                break;
            default:
                CommonUtils.hideLoading();
        }
    }

    /**
     * Called by the chain once the zip is written.
     */
    @Override
    public void updateArchivedPropsTime() {
        super.updateArchivedPropsTime();
        // The chain stops only when no archivable row of the type is left.
        tvAvailArchivalProps.setText(String.valueOf(0));
        showLastArchive();
    }

    private void showLastArchive() {
        ArchivePropsSharedPreference.Key timeKey;
        ArchivePropsSharedPreference.Key countKey;
        switch (propertyType) {
            case "House":
                timeKey = ArchivePropsSharedPreference.Key.LAST_HOUSE_ARCHIVED_TIME;
                countKey = ArchivePropsSharedPreference.Key.LAST_HOUSE_ARCHIVE_PROPS_COUNT;
                break;
            case "Auction":
                timeKey = ArchivePropsSharedPreference.Key.LAST_AUCTION_ARCHIVED_TIME;
                countKey = ArchivePropsSharedPreference.Key.LAST_AUCTION_ARCHIVE_PROPS_COUNT;
                break;
            case "Advertisement":
                timeKey = ArchivePropsSharedPreference.Key.LAST_ADVERTISEMENT_ARCHIVED_TIME;
                countKey = ArchivePropsSharedPreference.Key.LAST_ADVERTISEMENT_ARCHIVE_PROPS_COUNT;
                break;
            case "Trade License":
                timeKey = ArchivePropsSharedPreference.Key.LAST_TRADE_ARCHIVED_TIME;
                countKey = ArchivePropsSharedPreference.Key.LAST_TRADE_ARCHIVE_PROPS_COUNT;
                break;
            case "Kolagaram":
                timeKey = ArchivePropsSharedPreference.Key.LAST_KOLAGARAM_ARCHIVED_TIME;
                countKey = ArchivePropsSharedPreference.Key.LAST_KOLAGARAM_ARCHIVE_PROPS_COUNT;
                break;
            case "VacantLand":
                timeKey = ArchivePropsSharedPreference.Key.LAST_VACANT_LAND_ARCHIVED_TIME;
                countKey = ArchivePropsSharedPreference.Key.LAST_VACANT_LAND_ARCHIVE_PROPS_COUNT;
                break;
            case "Pending Property":
                timeKey = ArchivePropsSharedPreference.Key.LAST_PENDING_PROP_ARCHIVED_TIME;
                countKey = ArchivePropsSharedPreference.Key.LAST_PENDING_PROP_ARCHIVE_PROPS_COUNT;
                break;
            case "Panchayat Staff":
                timeKey = ArchivePropsSharedPreference.Key.LAST_PANCHAYAT_STAFF_ARCHIVED_TIME;
                countKey = ArchivePropsSharedPreference.Key.LAST_PANCHAYAT_STAFF_ARCHIVE_PROPS_COUNT;
                break;
            default:
                return;
        }
        String lastArchivedTime = archivePropPrefs.getString(timeKey);
        tvLastArchivedTime.setText(lastArchivedTime != null ? lastArchivedTime : getString(R.string.not_available));
        tvLastArchivedTimePropsCount.setText(String.valueOf(archivePropPrefs.getInt(countKey)));
    }
}
