package com.beltelin.panchayatseva.survey.sambala.database.dao;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import com.beltelin.panchayatseva.survey.sambala.model.dao.auction.Auction;

import java.util.List;

/**
 * Reads auctions (an `auction_data` row with its `active_auction` rows) and the auction counts.
 */
@Dao
public interface AuctionDao {

    @Transaction
    @Query("SELECT * FROM auction_data WHERE id = :id")
    Auction getActionDataById(String id);

    /**
     * The auctions that have an active auction, unsynced first, newest survey first.
     */
    @Transaction
    @Query("SELECT * FROM auction_data WHERE id IN (SELECT auction_id FROM active_auction) ORDER BY dataSync ASC, survey_start_time DESC")
    List<Auction> getActionDataWithActiveUser();

    @Transaction
    @Query("SELECT * FROM auction_data ORDER BY dataSync ASC, survey_start_time DESC")
    List<Auction> loadAllAuctions();

    @Query("SELECT COUNT(id) FROM auction_data")
    int getTotalRecords();

    @Query("SELECT COUNT(id) FROM auction_data WHERE dataSync = 1")
    int getTotalSyncedRecords();

    @Query("SELECT COUNT(id) FROM auction_data WHERE LENGTH(response_error_msg) > 1")
    int getFailedRecordsCount();

    /**
     * Rows AuctionDataDao.loadOneAuctionData can still return.
     */
    @Query("SELECT COUNT(id) FROM auction_data WHERE dataSync = 0 AND survey_pending = 0 AND response_error_msg = ''")
    int getSyncableOrArchivablePropsCount();
}
