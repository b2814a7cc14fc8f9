package com.beltelin.panchayatseva.survey.sambala.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.beltelin.panchayatseva.survey.sambala.model.dao.auction.ActiveAuction;

/**
 * Data access for the `active_auction` table.
 */
@Dao
public interface ActiveAuctionDao {

    @Insert
    void insertActiveAuction(ActiveAuction activeAuction);

    @Update
    void updateActiveAuction(ActiveAuction activeAuction);

    @Delete
    void deleteActiveAuction(ActiveAuction activeAuction);

    /**
     * The active auction of an auction_data row, or null when it has none.
     */
    @Query("SELECT * FROM active_auction WHERE auction_id = :auctionId LIMIT 1")
    ActiveAuction loadOneActiveAuction(String auctionId);

    @Query("UPDATE active_auction SET dataSync = 1 WHERE id = :id")
    void updateActiveAuctionAfterSync(String id);
}
