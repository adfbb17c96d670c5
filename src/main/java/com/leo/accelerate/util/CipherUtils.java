/*
 * Wraps an output stream so bytes written to it are AES-encrypted in CBC mode with PKCS5 padding,
 * using one key and IV held in static fields; callers must handle a null result.
 */
package com.leo.accelerate.util;

import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtils {

    private static SecretKey secretKey = new SecretKeySpec(new byte[]{}, "AES");

    private static IvParameterSpec ivSpec = new IvParameterSpec(new byte[]{});

    public static CipherOutputStream encryptStream(OutputStream out){
        if (isConfigured()) {
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

                // Any algorithm, padding, key or IV problem is printed and ends in a null return
                // rather than an exception, so the caller gets no stream.
                cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);

                // Closing the returned stream is what writes the final padded block; bytes written
                // but never closed may stay buffered.
                return new CipherOutputStream(out, cipher);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (InvalidAlgorithmParameterException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static boolean isConfigured() {
        if (secretKey == null || ivSpec == null) {
            return false;
        }
        return true;
    }
}
