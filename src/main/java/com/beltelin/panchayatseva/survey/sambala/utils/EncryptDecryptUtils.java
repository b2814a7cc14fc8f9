/*
 * Performs password-based encryption and decryption of strings. Each call derives a SecretKey from
 * the password, salt and iteration count through a SecretKeyFactory chosen by the algorithm name.
 * It then obtains a Cipher for the key's algorithm and initialises it with a PBEParameterSpec
 * built from the same salt and count. Encryption returns Base64 text and decryption takes that
 * text back to a string. Text from doEncrypt can only be decrypted by doDecrypt given the same
 * algorithm, key, salt and iteration count.
 */
package com.beltelin.panchayatseva.survey.sambala.utils;

import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;

import org.apache.commons.codec.binary.Base64;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class EncryptDecryptUtils {

    /**
     * Public salt and iteration count that callers can share. Encryption and decryption must use
     * an identical pair for a value to round-trip.
     */
    public final static byte[] SALT = new byte[]{
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00
    };

    public final static int ITERATION_COUNT = 19;
    /**
     * Static cipher holders that are reassigned on each call. After a call they hold the cipher
     * most recently initialised.
     */
    private static Cipher ecipher;
    private static Cipher dcipher;

    /**
     * The algorithm name must be accepted by SecretKeyFactory and, through
     * secretKey.getAlgorithm(), by Cipher. An unknown name raises NoSuchAlgorithmException before
     * any data is touched.
     */
    public static String doEncrypt(final String algorithm, final String key, byte[] salt, int iterationCount, String plainString) throws NoSuchAlgorithmException,
            InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException, ActivityException {
        PBEKeySpec pBEKeySpec = new PBEKeySpec(key.toCharArray(), salt, iterationCount);
        SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance(algorithm);
        SecretKey secretKey = secretKeyFactory.generateSecret(pBEKeySpec);

        // Create PBE parameter set
        PBEParameterSpec pBEParamSpec = new PBEParameterSpec(salt, iterationCount);
        // The cipher is looked up by the derived key's algorithm rather than the argument, so the
        // key and the cipher always agree on the scheme.
        ecipher = Cipher.getInstance(secretKey.getAlgorithm());
        ecipher.init(Cipher.ENCRYPT_MODE, secretKey, pBEParamSpec);
        // The plaintext is encoded with the platform default charset before encryption.
        byte[] in = plainString.getBytes(Charset.defaultCharset());
        byte[] out = ecipher.doFinal(in);
        // Base64 turns the ciphertext bytes into printable text that can be stored or sent as a
        // string.
        return new String(Base64.encodeBase64(out));
    }

    /**
     * Mirrors doEncrypt step for step. Any difference in algorithm, key, salt or count yields a
     * different key, and then doFinal fails or returns wrong bytes.
     */
    public static String doDecrypt(final String algorithm, final String key, byte[] salt, int iterationCount, String secureString) throws NoSuchAlgorithmException,
            InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException {
        // use pass phrase to initialize key
        PBEKeySpec pBEKeySpec = new PBEKeySpec(key.toCharArray(), salt, iterationCount);
        SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance(algorithm);
        SecretKey secretKey = secretKeyFactory.generateSecret(pBEKeySpec);

        // create a parameter spec
        PBEParameterSpec pBEParamSpec = new PBEParameterSpec(salt, iterationCount);

        // use pass phrase and parameter spec to do the actual decryption
        dcipher = Cipher.getInstance(secretKey.getAlgorithm());
        dcipher.init(Cipher.DECRYPT_MODE, secretKey, pBEParamSpec);

        // remove base64 encoding
        byte[] dec = Base64.decodeBase64(secureString);
        byte[] utf8 = dcipher.doFinal(dec);
        // The decrypted bytes are read as UTF-8 to form the returned string.
        return new String(utf8, StandardCharsets.UTF_8);
    }
}
