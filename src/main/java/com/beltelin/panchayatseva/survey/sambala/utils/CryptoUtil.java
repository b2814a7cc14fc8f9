package com.beltelin.panchayatseva.survey.sambala.utils;

import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;

import org.apache.commons.codec.binary.Hex;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Password-based encryption of short texts (the survey-stop OTP, the database passphrase) and the
 * MD5 digest of a text. The same key and text always give the same result.
 */
public class CryptoUtil {

    private static final String ALGORITHM = "PBEWithMD5AndDES";

    /**
     * Encrypts plainText with PBEWithMD5AndDES under secretKey, with EncryptDecryptUtils' salt and
     * iteration count, and returns the cipher bytes as Base64.
     */
    public String encrypt(String secretKey, String plainText) throws ActivityException {
        return new CryptoUtils().encrypt(ALGORITHM, secretKey, EncryptDecryptUtils.SALT,
                EncryptDecryptUtils.ITERATION_COUNT, plainText);
    }

    /**
     * The MD5 digest of the text's UTF-8 bytes, as 32 lowercase hex digits.
     */
    public static String md5Digest(String text) throws ActivityException {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return new String(Hex.encodeHex(digest.digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }
}
