/*
 * Each encryption or decryption builds a fresh AES/ECB/PKCS5Padding Cipher around the one static
 * key, so no cipher state is kept between calls. encryptPwd and decryptPwd undo each other for any
 * non-empty text: UTF-8 bytes, cipher, then Base64 one way, and the same steps reversed the other
 * way.
 */
package com.talveren.greeaccount.common;

import android.util.Base64;

import com.talveren.greeaccount.util.StrUtil;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the passwords the app stores: text in, Base64 text out, and back. An empty value stays
 * empty.
 */
public class AESEncryptor {
    private static final SecretKeySpec KEY =
            new SecretKeySpec("GreeAccountPwKey".getBytes(StandardCharsets.UTF_8), "AES");

    public static String encryptPwd(String pwd) {
        if (StrUtil.isEmpty(pwd)) {
            return "";
        }
        byte[] data = cipher(Cipher.ENCRYPT_MODE, pwd.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP leaves out line breaks, so the stored text is a single line.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String decryptPwd(String data) {
        if (StrUtil.isEmpty(data)) {
            return "";
        }
        return new String(cipher(Cipher.DECRYPT_MODE, Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private static byte[] cipher(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, KEY);
            return cipher.doFinal(input);
        } catch (Exception e) {
            // Cipher failures, such as bad padding on decrypt, leave as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
