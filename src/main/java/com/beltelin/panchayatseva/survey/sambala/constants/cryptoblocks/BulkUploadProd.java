/*
 * Holds the settings for the production bulk-upload password-based cipher. These are the JCE
 * algorithm name, a method tag, the iteration count, the secret key, and an eight-byte salt that
 * is also exposed as a US-ASCII string.
 */
package com.beltelin.panchayatseva.survey.sambala.constants.cryptoblocks;

import java.nio.charset.StandardCharsets;

/**
 * To encrypt and decrypt based on password
 */
public class BulkUploadProd {
    public static final String ALGORITHM = "PBEWithMD5AndDES";
    public static final String ENC_METHOD = "SB_BULK_UPLOAD_01";
    public static final int ITERATION_COUNT = 19;
    public static final String SECRET_KEY = "SECRET_KEY_PLACEHOLDER";
    public static final byte[] REGISTER_01_SALT =
            { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };

    public static final String SALT = new String(REGISTER_01_SALT, StandardCharsets.US_ASCII);
}
