/*
 * Holds the settings for the demo orbit signing cipher: the JCE algorithm name, a method tag, the
 * iteration count, the secret key, and an eight-byte salt that is also exposed as US-ASCII text.
 */
package com.beltelin.panchayatseva.survey.sambala.constants.cryptoblocks;

import java.nio.charset.StandardCharsets;

public class SignOrbitDemo {
    public static final String ALGORITHM = "PBEWithMD5AndDES";
    public static final String ENC_METHOD = "SB_ORBIT01";
    public static final int ITERATION_COUNT = 19;
    public static final String SECRET_KEY = "SECRET_KEY_PLACEHOLDER";
    public static final byte[] ORBIT_01_SALT = new byte[] {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    public static final String SALT = new String(ORBIT_01_SALT, StandardCharsets.US_ASCII);
}
