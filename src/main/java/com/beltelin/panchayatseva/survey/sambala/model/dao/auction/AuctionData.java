/*
 * Holds one auction property row for Room, which builds it through the no-argument constructor and
 * fills the private fields through the setters; app code can instead build a whole row in one call
 * with the ignored constructor. Bid, deposit, month counts and coordinates are all kept as text,
 * so this class does no arithmetic or range check on them. The sync, pending and encrypted flags
 * sit in the same row as the survey values.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.auction;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A panchayat property put up for auction (its current auction is an ActiveAuction). The table,
 * its defaults and its indices are those MIGRATION_4_5 creates: an auction name and a location
 * (latitude with longitude) may each be used by one auction only.
 */
@Entity(tableName = "auction_data",
        indices = {@Index(value = {"id"}),
                @Index(value = {"auction_name"}, unique = true),
                @Index(value = {"auction_type"}),
                @Index(value = {"street"}),
                @Index(value = {"start_bid"}),
                @Index(value = {"deposit_amount"}),
                @Index(value = {"tenure_months"}),
                @Index(value = {"installment_months"}),
                @Index(value = {"latitude"}),
                @Index(value = {"longitude"}),
                @Index(value = {"latitude", "longitude"}, unique = true),
                @Index(value = {"image"}),
                @Index(value = {"dataSync"}),
                @Index(value = {"survey_pending"}),
                @Index(value = {"survey_start_time"}),
                @Index(value = {"survey_end_time"}),
                @Index(value = {"response_error_msg"})})
public class AuctionData {
    // Room needs a String primary key to be non-null, but the no-argument constructor leaves id
    // null, so setId has to run before such a row is written.
    @PrimaryKey
    @NonNull
    private String id;
    // Month counts are text, so values such as "12" or "" are stored as given; this class checks
    // no number.
    @ColumnInfo(name = "tenure_months", defaultValue = "NULL")
    private String tenureMonths;
    @ColumnInfo(name = "installment_months", defaultValue = "NULL")
    private String installmentMonths;
    // The unique index rejects a second row with the same auction name; SQLite treats NULLs as
    // distinct, so any number of rows without a name are accepted.
    @ColumnInfo(name = "auction_name")
    private String auctionName;
    @ColumnInfo(name = "auction_type")
    private String auctionType;
    // The field is address but its column is street, which is the name the street index and any
    // query use.
    @ColumnInfo(name = "street")
    private String address;
    @ColumnInfo(name = "start_bid")
    private String startBid;
    @ColumnInfo(name = "deposit_amount")
    private String depositAmount;
    // With no ColumnInfo, latitude and longitude take their field names as column names, the names
    // the indices refer to, so renaming a field no longer matches them. The pair is unique as
    // text: "17.1","78.4" and "17.10","78.4" count as two places, while a repeat of "17.1","78.4"
    // is rejected.
    private String latitude;
    private String longitude;
    private String image;
    // The default 0 shapes the schema only; an insert of the whole entity binds the field as it
    // is, so a null dataSync is stored as NULL, and a query for dataSync = 0 does not match it.
    @ColumnInfo(defaultValue = "0")
    private Boolean dataSync;
    @ColumnInfo(name = "survey_pending", defaultValue = "0")
    private Boolean surveyPending;
    @ColumnInfo(name = "survey_start_time")
    private String surveyStartTime;
    @ColumnInfo(name = "survey_end_time")
    private String surveyEndTime;
    // Stored under its field name and not derived here from the start and end times.
    private String avgSurveyTime;
    @ColumnInfo(name = "response_error_msg")
    private String responseErrorMsg;
    @ColumnInfo(name = "is_encrypted", defaultValue = "0")
    private Boolean isEncrypted;

    // Room uses this constructor because the other is marked Ignore; every field starts null.
    public AuctionData() {
    }

    // Many neighbouring parameters are Strings, so swapping two, such as startBid and
    // depositAmount, still compiles; tenureMonths and installmentMonths come after depositAmount
    // here, not in field order.
    @Ignore
    public AuctionData(@NonNull String id, String auctionName, String auctionType, String address,
            String startBid, String depositAmount, String tenureMonths, String installmentMonths,
            String latitude, String longitude, String image, Boolean dataSync,
            Boolean surveyPending, String surveyStartTime, String surveyEndTime,
            String avgSurveyTime, String responseErrorMsg, Boolean isEncrypted) {
        this.id = id;
        this.auctionName = auctionName;
        this.auctionType = auctionType;
        this.address = address;
        this.startBid = startBid;
        this.depositAmount = depositAmount;
        this.tenureMonths = tenureMonths;
        this.installmentMonths = installmentMonths;
        this.latitude = latitude;
        this.longitude = longitude;
        this.image = image;
        this.dataSync = dataSync;
        this.surveyPending = surveyPending;
        this.surveyStartTime = surveyStartTime;
        this.surveyEndTime = surveyEndTime;
        this.avgSurveyTime = avgSurveyTime;
        this.responseErrorMsg = responseErrorMsg;
        this.isEncrypted = isEncrypted;
    }

    // Room reaches the private fields only through these getters and setters, so each column needs
    // a pair whose names match its field.
    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getTenureMonths() {
        return tenureMonths;
    }

    public void setTenureMonths(String tenureMonths) {
        this.tenureMonths = tenureMonths;
    }

    public String getInstallmentMonths() {
        return installmentMonths;
    }

    public void setInstallmentMonths(String installmentMonths) {
        this.installmentMonths = installmentMonths;
    }

    public String getAuctionName() {
        return auctionName;
    }

    public void setAuctionName(String auctionName) {
        this.auctionName = auctionName;
    }

    public String getAuctionType() {
        return auctionType;
    }

    public void setAuctionType(String auctionType) {
        this.auctionType = auctionType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStartBid() {
        return startBid;
    }

    public void setStartBid(String startBid) {
        this.startBid = startBid;
    }

    public String getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(String depositAmount) {
        this.depositAmount = depositAmount;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Boolean getDataSync() {
        return dataSync;
    }

    public void setDataSync(Boolean dataSync) {
        this.dataSync = dataSync;
    }

    public Boolean getSurveyPending() {
        return surveyPending;
    }

    public void setSurveyPending(Boolean surveyPending) {
        this.surveyPending = surveyPending;
    }

    public String getSurveyStartTime() {
        return surveyStartTime;
    }

    public void setSurveyStartTime(String surveyStartTime) {
        this.surveyStartTime = surveyStartTime;
    }

    public String getSurveyEndTime() {
        return surveyEndTime;
    }

    public void setSurveyEndTime(String surveyEndTime) {
        this.surveyEndTime = surveyEndTime;
    }

    public String getAvgSurveyTime() {
        return avgSurveyTime;
    }

    public void setAvgSurveyTime(String avgSurveyTime) {
        this.avgSurveyTime = avgSurveyTime;
    }

    public String getResponseErrorMsg() {
        return responseErrorMsg;
    }

    public void setResponseErrorMsg(String responseErrorMsg) {
        this.responseErrorMsg = responseErrorMsg;
    }

    public Boolean getIsEncrypted() {
        return isEncrypted;
    }

    public void setIsEncrypted(Boolean isEncrypted) {
        this.isEncrypted = isEncrypted;
    }
}
