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

    public void setAuctionId(String auctionId) {
        this.auctionId = auctionId;
    }

    public void setOwners(String owners) {
        this.owners = owners;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public void setVillageId(String villageId) {
        this.villageId = villageId;
    }

    public void setEndBid(String endBid) {
        this.endBid = endBid;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setMonthlyInstallment(String monthlyInstallment) {
        this.monthlyInstallment = monthlyInstallment;
    }

    public void setAuctionDate(String auctionDate) {
        this.auctionDate = auctionDate;
    }

    public void setTaxStartdate(String taxStartdate) {
        this.taxStartdate = taxStartdate;
    }

    public void setTaxEndDate(String taxEndDate) {
        this.taxEndDate = taxEndDate;
    }

    public void setTenderNumber(String tenderNumber) {
        this.tenderNumber = tenderNumber;
    }

    public void setPendingPropertyId(String pendingPropertyId) {
        this.pendingPropertyId = pendingPropertyId;
    }

    public void setSurveyStartTime(String surveyStartTime) {
        this.surveyStartTime = surveyStartTime;
    }

    public void setSurveyEndTime(String surveyEndTime) {
        this.surveyEndTime = surveyEndTime;
    }
}
