package com.beltelin.panchayatseva.survey.sambala.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.beltelin.panchayatseva.survey.sambala.model.dao.ocrWord.OcrWord;

import java.util.List;

@Dao
public interface OcrWordDao {

    /** A word downloaded again replaces the stored copy with the same id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertListOfWords(List<OcrWord> ocrWords);

    @Query("SELECT * FROM ocr_word")
    List<OcrWord> loadAllWords();

    /** Words not yet sent to the server. */
    @Query("SELECT * FROM ocr_word WHERE uploaded = 0")
    List<OcrWord> loadSyncableOCRWords();

    @Query("UPDATE ocr_word SET uploaded = 1 WHERE id = :id")
    void updateOcrWordAfterSync(String id);
}
