package com.beltelin.panchayatseva.survey.sambala.api.dto.pic2pay;

/**
 * Encrypted payload of the Pic2Pay QR string (GET 1/Pic2Pay/qrStr).
 */
public class EncChunkDto {
    /**
     * The encrypted data, Base64-encoded.
     */
    private String encData;

    public String getEncData() {
        return encData;
    }
}
