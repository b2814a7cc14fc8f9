package com.beltelin.panchayatseva.survey.sambala.model.dao.ocrWord;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A correction for Aadhaar OCR: text the OCR reads wrongly (wrongWord) and what it should read
 * (correctWord). uploaded is true for words that came from, or were sent to, the server.
 */
@Entity(tableName = "ocr_word")
public class OcrWord {
    @PrimaryKey
    @NonNull
    private String id;
    @ColumnInfo(name = "wrong_word")
    private String wrongWord;
    @ColumnInfo(name = "correct_word")
    private String correctWord;
    private boolean uploaded;

    public OcrWord() {
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getWrongWord() {
        return wrongWord;
    }

    public void setWrongWord(String wrongWord) {
        this.wrongWord = wrongWord;
    }

    public String getCorrectWord() {
        return correctWord;
    }

    public void setCorrectWord(String correctWord) {
        this.correctWord = correctWord;
    }

    public boolean getUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }
}
