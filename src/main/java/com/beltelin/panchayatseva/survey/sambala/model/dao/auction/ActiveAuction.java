/*
 * Stores one active auction for an auction property in Room and turns it into an ActiveAuctionDto
 * for upload. auctionId holds the parent property's id, and Auction's @Relation uses it to load
 * these rows under their AuctionData. toDto copies every field except dataSync, which stays on the
 * device. Columns marked defaultValue "NULL" read as null on rows that existed before they were
 * added.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.auction;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.beltelin.panchayatseva.survey.sambala.api.dto.auction.ActiveAuctionDto;

/**
 * The current auction of an AuctionData property (auctionId): bid, dates, tender and owners (a
 * JSON array of citizens, as text). The balance, monthly instalment and tender number columns and
 * their indices are those MIGRATION_5_6 adds.
 */
@Entity(tableName = "active_auction",
        indices = {@Index(value = {"monthly_installment"}),
                @Index(value = {"tender_number"}),
                @Index(value = {"balance"})})
public class ActiveAuction {
    // Non-null String primary key; it must be set before insert.
    @PrimaryKey
    @NonNull
    private String id;
    // This auction_id column is the entityColumn in Auction's @Relation. Renaming it without
    // updating that annotation leaves auctions with no active auctions.
    @ColumnInfo(name = "auction_id")
    private String auctionId;
    // JSON array text, stored and copied without parsing; with no @ColumnInfo, the column name is
    // owners.
    private String owners;
    @ColumnInfo(name = "village_name")
    private String villageName;
    @ColumnInfo(name = "village_id")
    private String villageId;
    // The final bid is stored as text, with no numeric check here.
    @ColumnInfo(name = "end_bid")
    private String endBid;
    // Room writes defaultValue "NULL" into the table schema as DEFAULT NULL and checks it when the
    // database opens. A migration that adds this column must declare the same default, or schema
    // validation fails.
    @ColumnInfo(name = "balance", defaultValue = "NULL")
    private String balance;
    // Indexed but not unique, so many auctions may share one instalment value, and null values are
    // allowed.
    @ColumnInfo(name = "monthly_installment", defaultValue = "NULL")
    private String monthlyInstallment;
    @ColumnInfo(name = "auction_date")
    private String auctionDate;
    // The Java name spells it Startdate, but the column is tax_start_date. The getter, the setter
    // and the DTO setter all use the Startdate spelling, so a rename must touch all three.
    @ColumnInfo(name = "tax_start_date")
    private String taxStartdate;
    @ColumnInfo(name = "tax_end_date")
    private String taxEndDate;
    // Non-unique index: duplicate tender numbers are accepted, and rows from before the column
    // existed read null.
    @ColumnInfo(name = "tender_number", defaultValue = "NULL")
    private String tenderNumber;
    // Boxed, so it may be null as well as true or false. It is not sent by toDto.
    private Boolean dataSync;
    private String pendingPropertyId;
    @ColumnInfo(name = "survey_start_time")
    private String surveyStartTime;
    @ColumnInfo(name = "survey_end_time")
    private String surveyEndTime;

    // Room's constructor; it fills the fields through the setters afterwards.
    public ActiveAuction() {
    }

    // Ignored by Room. The 16 arguments are positional and mostly Strings, so their order must
    // follow the field list exactly; for example, swapping taxStartdate and taxEndDate still
    // compiles.
    @Ignore
    public ActiveAuction(@NonNull String id, String auctionId, String owners, String villageName,
            String villageId, String endBid, String balance, String monthlyInstallment,
            String auctionDate, String taxStartdate, String taxEndDate, String tenderNumber,
            Boolean dataSync, String pendingPropertyId, String surveyStartTime,
            String surveyEndTime) {
        this.id = id;
        this.auctionId = auctionId;
        this.owners = owners;
        this.villageName = villageName;
        this.villageId = villageId;
        this.endBid = endBid;
        this.balance = balance;
        this.monthlyInstallment = monthlyInstallment;
        this.auctionDate = auctionDate;
        this.taxStartdate = taxStartdate;
        this.taxEndDate = taxEndDate;
        this.tenderNumber = tenderNumber;
        this.dataSync = dataSync;
        this.pendingPropertyId = pendingPropertyId;
        this.surveyStartTime = surveyStartTime;
        this.surveyEndTime = surveyEndTime;
    }

    /**
     * Copies the fields the server takes into a new ActiveAuctionDto. The sync flag is left out.
     */
    public static ActiveAuctionDto toDto(ActiveAuction activeAuction) {
        // A new DTO is built on each call. A null argument throws NullPointerException at the
        // first getter.
        ActiveAuctionDto dto = new ActiveAuctionDto();
        dto.setId(activeAuction.getId());
        dto.setAuctionId(activeAuction.getAuctionId());
        dto.setOwners(activeAuction.getOwners());
        dto.setVillageName(activeAuction.getVillageName());
        dto.setVillageId(activeAuction.getVillageId());
        dto.setEndBid(activeAuction.getEndBid());
        // Balance, instalment and tender number may be null for older rows and are copied as null.
        dto.setBalance(activeAuction.getBalance());
        dto.setMonthlyInstallment(activeAuction.getMonthlyInstallment());
        dto.setAuctionDate(activeAuction.getAuctionDate());
        dto.setTaxStartdate(activeAuction.getTaxStartdate());
        dto.setTaxEndDate(activeAuction.getTaxEndDate());
        dto.setTenderNumber(activeAuction.getTenderNumber());
        // Links the upload to the pending-property record, if one was set; the value is copied
        // unchanged.
        dto.setPendingPropertyId(activeAuction.getPendingPropertyId());
        dto.setSurveyStartTime(activeAuction.getSurveyStartTime());
        dto.setSurveyEndTime(activeAuction.getSurveyEndTime());
        return dto;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(String auctionId) {
        this.auctionId = auctionId;
    }

    public String getOwners() {
        return owners;
    }

    public void setOwners(String owners) {
        this.owners = owners;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public String getVillageId() {
        return villageId;
    }

    public void setVillageId(String villageId) {
        this.villageId = villageId;
    }

    public String getEndBid() {
        return endBid;
    }

    public void setEndBid(String endBid) {
        this.endBid = endBid;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getMonthlyInstallment() {
        return monthlyInstallment;
    }

    public void setMonthlyInstallment(String monthlyInstallment) {
        this.monthlyInstallment = monthlyInstallment;
    }

    public String getAuctionDate() {
        return auctionDate;
    }

    public void setAuctionDate(String auctionDate) {
        this.auctionDate = auctionDate;
    }

    public String getTaxStartdate() {
        return taxStartdate;
    }

    public void setTaxStartdate(String taxStartdate) {
        this.taxStartdate = taxStartdate;
    }

    public String getTaxEndDate() {
        return taxEndDate;
    }

    public void setTaxEndDate(String taxEndDate) {
        this.taxEndDate = taxEndDate;
    }

    public String getTenderNumber() {
        return tenderNumber;
    }

    public void setTenderNumber(String tenderNumber) {
        this.tenderNumber = tenderNumber;
    }

    // May return null; avoid unboxing it directly.
    public Boolean getDataSync() {
        return dataSync;
    }

    public void setDataSync(Boolean dataSync) {
        this.dataSync = dataSync;
    }

    public String getPendingPropertyId() {
        return pendingPropertyId;
    }

    public void setPendingPropertyId(String pendingPropertyId) {
        this.pendingPropertyId = pendingPropertyId;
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
}
