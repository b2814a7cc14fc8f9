package com.beltelin.panchayatseva.survey.sambala.model.dao.ocrWord;

import java.util.List;

/**
 * The server's answer to an OCR-word download: the words created after the requested time and the
 * creation time of the newest of them, in milliseconds, which the next download asks from.
 */
public class OcrWordList {
    private List<OcrWord> aadhaarOCRWordApiSyncDtoList;
    private String maxCreatedTimeInMs;

    public List<OcrWord> getAadhaarOCRWordApiSyncDtoList() {
        return aadhaarOCRWordApiSyncDtoList;
    }

    public String getMaxCreatedTimeInMs() {
        return maxCreatedTimeInMs;
    }
}
