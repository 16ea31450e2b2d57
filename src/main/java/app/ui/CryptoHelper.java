/*
 * Keeps one AES key per install and turns byte arrays into cipher text that starts with its IV,
 * and back again. getInstance builds the single instance on the first call. It reads the key from
 * a private preferences file, or generates a 256-bit key and stores it there when none is found.
 * encrypt and decrypt then share that key, and because the key is stored as its raw bytes in
 * Base64, later starts get the same key back.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the values AppPrefs stores: AES in CBC mode under a key made once per install and kept
 * in the app's private preferences. Each result is the random IV followed by the cipher text.
 */
public class CryptoHelper {
    /**
     * The preferences file takes the class's simple name, "CryptoHelper".
     */
    private static final String PREFS_NAME = CryptoHelper.class.getSimpleName();
    private static final String KEY_NAME = "KEY";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * 16 bytes is the AES block size, which CBC needs for its IV; encrypt writes the IV into the
     * first 16 bytes of its result and decrypt reads it from there.
     */
    private static final int IV_LENGTH = 16;

    private static CryptoHelper instance = null;

    private final SecretKey key;

    private CryptoHelper(SecretKey key) {
        this.key = key;
    }

    /**
     * Synchronized, so two threads making the first call together cannot each generate and store a
     * different key.
     */
    public static synchronized CryptoHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CryptoHelper(loadKey(context.getApplicationContext()));
        }
        return instance;
    }

    private static SecretKey loadKey(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY_NAME, null);
        if (stored != null) {
            return new SecretKeySpec(Base64.decode(stored, Base64.DEFAULT), "AES");
        }
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            SecretKey key = generator.generateKey();
            prefs.edit().putString(KEY_NAME, Base64.encodeToString(key.getEncoded(), Base64.DEFAULT)).apply();
            return key;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Example: 20 plain bytes pad to 32 cipher bytes, so the result is 48 bytes. An empty input
     * still yields one padding block, 32 bytes in all. A fresh IV each call makes equal inputs
     * encrypt differently.
     */
    public byte[] encrypt(byte[] plain) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(plain);
            // copyOf widens the IV with zeros to the full length, and the body is then copied in
            // behind it.
            byte[] out = Arrays.copyOf(iv, IV_LENGTH + body.length);
            System.arraycopy(body, 0, out, IV_LENGTH, body.length);
            return out;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Expects encrypt's layout; a wrong key or changed bytes usually fail the padding check and
     * throw.
     */
    public byte[] decrypt(byte[] data) throws GeneralSecurityException {
        if (data.length < IV_LENGTH) {
            throw new GeneralSecurityException("too short to hold an IV");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(data, 0, IV_LENGTH));
        return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
    }
}
