package com.beltelin.panchayatseva.survey.sambala.api.dto.auction;

import com.beltelin.panchayatseva.survey.sambala.model.dao.auction.ActiveAuction;
import com.beltelin.panchayatseva.survey.sambala.model.dao.auction.AuctionData;

/**
 * An auction property in two roles. Built from an AuctionData and an ActiveAuctionDto it is the
 * body of the auction upload (POST 1/Auction): only those two go into the JSON. Built from the
 * list fields it is a row of the auction list; those fields are transient, so they never reach
 * the JSON.
 */
public class AuctionModel {
    private AuctionData auctionData;
    private ActiveAuctionDto activeAuction;

    private transient String id;
    private transient String aucType;
    private transient String aucName;
    private transient String streetName;
    private transient String image;
    private transient boolean dataUploaded;
    private transient boolean dataEncrypted;
    private transient String responseErrorMsg;
    /**
     * The row's active auction, whose owners the list filters on.
     */
    private transient ActiveAuction mactiveAuction;

    public AuctionModel(AuctionData auctionData, ActiveAuctionDto activeAuction) {
        this.auctionData = auctionData;
        this.activeAuction = activeAuction;
    }

    public AuctionModel(String id, String aucType, String aucName, String streetName, String image,
            boolean dataUploaded, boolean dataEncrypted, String responseErrorMsg,
            ActiveAuction mactiveAuction) {
        this.id = id;
        this.aucType = aucType;
        this.aucName = aucName;
        this.streetName = streetName;
        this.image = image;
        this.dataUploaded = dataUploaded;
        this.dataEncrypted = dataEncrypted;
        this.responseErrorMsg = responseErrorMsg;
        this.mactiveAuction = mactiveAuction;
    }

    public AuctionData getAuctionData() {
        return auctionData;
    }

    public ActiveAuctionDto getActiveAuction() {
        return activeAuction;
    }

    public String getId() {
        return id;
    }

    public String getAucType() {
        return aucType;
    }

    public String getAucName() {
        return aucName;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getImage() {
        return image;
    }

    public boolean isDataUploaded() {
        return dataUploaded;
    }

    public boolean isDataEncrypted() {
        return dataEncrypted;
    }

    public String getResponseErrorMsg() {
        return responseErrorMsg;
    }

    public ActiveAuction getMactiveAuction() {
        return mactiveAuction;
    }
}
