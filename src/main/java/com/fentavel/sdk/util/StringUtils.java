package com.fentavel.sdk.util;

/**
 * Hex-string and byte conversions for the frames the USB reader exchanges.
 */
public class StringUtils {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private StringUtils() {
    }

    /**
     * Two hex characters per byte, upper case: {0x02, 0x0A} gives "020A".
     */
    public static String convertBytesToHex(byte[] data) {
        StringBuilder hex = new StringBuilder(data.length * 2);
        for (byte b : data) {
            hex.append(HEX_DIGITS[(b >> 4) & 0x0F]).append(HEX_DIGITS[b & 0x0F]);
        }
        return hex.toString();
    }

    /**
     * Reads the string two hex characters at a time: "020a" gives {0x02, 0x0A}. A trailing odd
     * character is ignored.
     */
    public static byte[] convertHexToBytes(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return data;
    }

    /**
     * The low 16 bits of the value as two bytes, high byte first: 260 gives {0x01, 0x04}.
     */
    public static byte[] intToBytes2Byte(int value) {
        return new byte[]{(byte) ((value >> 8) & 0xFF), (byte) (value & 0xFF)};
    }
}
