package com.beltelin.panchayatseva.survey.sambala.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.beltelin.panchayatseva.survey.sambala.model.dao.auction.AuctionData;

/**
 * Writes and upload queue of the `auction_data` table. Reads of an auction together with its
 * active auctions go through AuctionDao.
 */
@Dao
public interface AuctionDataDao {

    @Insert
    void insertAuctionData(AuctionData auctionData);

    @Update
    void updateAuctionData(AuctionData auctionData);

    @Delete
    void deleteAuctionData(AuctionData auctionData);

    @Query("UPDATE auction_data SET dataSync = 1 WHERE id = :id")
    void updateAuctionDataAfterSync(String id);

    @Query("UPDATE auction_data SET response_error_msg = :responseMsg WHERE id = :id")
    void updateAuctionDataResponseMsg(String responseMsg, String id);

    @Query("UPDATE auction_data SET is_encrypted = 1 WHERE id = :id")
    void updateAuctionDataAfterEncryption(String id);

    /**
     * One row still to be uploaded: not synced, not survey-pending, no error message.
     */
    @Query("SELECT * FROM auction_data WHERE dataSync = 0 AND survey_pending = 0 AND response_error_msg = '' ORDER BY id DESC LIMIT 1")
    AuctionData loadOneAuctionData();

    /**
     * One row that can go into an archive: as loadOneAuctionData, and not yet encrypted.
     */
    @Query("SELECT * FROM auction_data WHERE survey_pending = 0 AND dataSync = 0 AND is_encrypted = 0 AND response_error_msg = ''")
    AuctionData loadArchivalAuction();

    @Query("SELECT AVG(avgSurveyTime) FROM auction_data")
    Long getAverageSurveyTime();
}
