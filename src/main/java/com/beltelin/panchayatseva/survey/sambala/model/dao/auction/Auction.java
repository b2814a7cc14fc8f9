package com.beltelin.panchayatseva.survey.sambala.model.dao.auction;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

/**
 * An auction property read together with its active auctions (the active_auction rows whose
 * auction_id is the property's id).
 */
public class Auction {
    @Embedded
    public AuctionData auctionData;

    @Relation(parentColumn = "id", entityColumn = "auction_id")
    public List<ActiveAuction> activeAuction;
}
