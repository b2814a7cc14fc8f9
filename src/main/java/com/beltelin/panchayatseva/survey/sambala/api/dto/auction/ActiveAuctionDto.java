package com.beltelin.panchayatseva.survey.sambala.api.dto.auction;

/**
 * The active (current) auction of an auction property as the server receives it, filled by
 * ActiveAuction.toDto and sent inside AuctionModel (POST 1/Auction). The sync screens replace
 * the dates and survey times with the server's formats.
 */
public class ActiveAuctionDto {
    private String id;
    /**
     * Id of the AuctionData row this auction belongs to.
     */
    private String auctionId;
    /**
     * The owners as the entity stores them: a JSON array of citizens, as text.
     */
    private String owners;
    private String villageName;
    private String villageId;
    private String endBid;
    private String balance;
    private String monthlyInstallment;
    private String auctionDate;
    private String taxStartdate;
    private String taxEndDate;
    private String tenderNumber;
    private String pendingPropertyId;
    private String surveyStartTime;
    private String surveyEndTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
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
