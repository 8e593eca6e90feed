/*
 * Converts passwords to and from Base64 text using a DES key built once from a fixed byte array.
 * encrypt and decrypt return null for null input, and both go through run, which creates a new
 * DES/ECB/PKCS5Padding Cipher on each call, so no cipher state is kept between calls.
 */
package com.fenrelia.mft.client.cfg;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Encrypts the passwords of the configuration with DES; the text is Base64 so that it sits in XML.
 */
public class DESCrypt {

    private static final byte[] KEY = "b0sMfT!k".getBytes();

    private final SecretKey key;

    public DESCrypt() {
        try {
            key = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY));
        } catch (Exception e) {
            // A failure to build the key surfaces as IllegalStateException from the constructor.
            throw new IllegalStateException(e);
        }
    }

    public String encrypt(String text) {
        if (text == null)
            return null;
        return Base64.getEncoder().encodeToString(run(Cipher.ENCRYPT_MODE, text.getBytes()));
    }

    public String decrypt(String text) {
        if (text == null)
            return null;
        return new String(run(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(text)));
    }

    private byte[] run(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(mode, key);
            return cipher.doFinal(data);
        } catch (Exception e) {
            // Bad Base64 already fails in decrypt with IllegalArgumentException; wrong or damaged
            // cipher text fails here.
            throw new IllegalArgumentException("Cannot " + (mode == Cipher.ENCRYPT_MODE ? "encrypt" : "decrypt"), e);
        }
    }
}
