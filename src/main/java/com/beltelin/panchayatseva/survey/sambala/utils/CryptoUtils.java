package com.beltelin.panchayatseva.survey.sambala.utils;

import com.beltelin.panchayatseva.survey.sambala.constants.cryptoblocks.SignRegisterDemo;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Password-based encryption of the archive files and the sign-up token, and the checksum that the
 * archive transfer and the bulk upload compare.
 */
public class CryptoUtils {

    /**
     * Encrypts plainText with the given PBE algorithm (e.g. PBEWithMD5AndDES), password, salt and
     * iteration count, and returns the cipher bytes as Base64.
     */
    public String encrypt(String algorithm, String password, byte[] salt, int iterationCount, String plainText) throws ActivityException {
        try {
            PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt, iterationCount);
            SecretKey key = SecretKeyFactory.getInstance(algorithm).generateSecret(keySpec);
            PBEParameterSpec paramSpec = new PBEParameterSpec(salt, iterationCount);
            Cipher cipher = Cipher.getInstance(key.getAlgorithm());
            cipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
            byte[] out = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return new String(Base64.encodeBase64(out), StandardCharsets.US_ASCII);
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    /**
     * Encrypts the sign-up device token with the SB_REGISTER01 block (SignRegisterDemo).
     */
    public static String encryptRegisterData(String data) throws ActivityException {
        return new CryptoUtils().encrypt(SignRegisterDemo.ALGORITHM, SignRegisterDemo.SECRET_KEY,
                SignRegisterDemo.REGISTER_01_SALT, SignRegisterDemo.ITERATION_COUNT, data);
    }

    /**
     * The digest (MessageDigest algorithm name, e.g. "MD5") of the file's bytes, as lowercase hex.
     * A file that cannot be read ends in IllegalStateException, an unknown algorithm in
     * IllegalArgumentException.
     */
    public static String getChecksumForFile(String digestAlgorithm, File file) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(digestAlgorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new String(Hex.encodeHex(digest.digest()));
    }
}
