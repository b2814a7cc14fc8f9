/*
 * Produces a six-digit time-based code per user: the public method forms the HMAC key from the
 * user id plus a fixed suffix and passes current epoch seconds, and the overload counts 900-second
 * steps, signs that count with HMAC-SHA512, truncates the digest and keeps six zero-padded digits.
 */
package com.beltelin.panchayatseva.survey.sambala.utils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class TotpGeneratorUtils {

  private static final int TOTP_DIGITS = 6;
  private static final int TIME_STEP_SECONDS = 900;
  private static final String HMAC_ALGORITHM = "HmacSHA512";
  private static final String PADDING = "%0";
  private static final String INTEGER = "d";
  private static final String PANCHAYAT_SEVA_TITLE = "PANCHAYATSEVA";

  public static String generateTOTP(String userId) {
    return generateTOTP(userId + PANCHAYAT_SEVA_TITLE, System.currentTimeMillis() / 1000,
        TOTP_DIGITS, TIME_STEP_SECONDS);
  }

  private static String generateTOTP(String key, long time, int digits, int timeStep) {

    // Number of whole time steps elapsed since the epoch
    long times = time / timeStep;

    try {
      byte[] bytes = key.getBytes(StandardCharsets.UTF_8);
      ByteBuffer byteBuffer = ByteBuffer.allocate(8);
      // The step count becomes the 8-byte big-endian HMAC message.
      byteBuffer.putLong(times);
      byte[] message = byteBuffer.array();

      Mac hmac = Mac.getInstance(HMAC_ALGORITHM);
      hmac.init(new SecretKeySpec(bytes, HMAC_ALGORITHM));
      byte[] hash = hmac.doFinal(message);
      int result = truncate(hash);
      // Keeps the low digits, e.g. 1234567890 % 1000000 = 567890.
      int otp = result % (int) Math.pow(10, digits);

      // The format string becomes "%06d", so 4321 prints as "004321".
      return String.format(PADDING + digits + INTEGER, otp);
    } catch (Exception e) {
      // Wraps any failure, such as an unavailable algorithm, in an unchecked exception.
      throw new RuntimeException("Error generating TOTP", e);
    }
  }

  // Dynamic truncation: the low nibble of the last byte picks a 4-byte window,
  // read as a 31-bit big-endian integer.
  private static int truncate(byte[] hash) {
    // A SHA-512 digest has 64 bytes, so an offset of 0 to 15 keeps offset + 3 in range.
    int offset = hash[hash.length - 1] & 0xF;

    int binary =
        ((hash[offset] & 0x7F) << 24)
            | ((hash[offset + 1] & 0xFF) << 16)
            | ((hash[offset + 2] & 0xFF) << 8)
            | (hash[offset + 3] & 0xFF);

    return binary;
  }
}
