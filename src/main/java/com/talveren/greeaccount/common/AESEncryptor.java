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
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, KEY);
            return Base64.encodeToString(cipher.doFinal(pwd.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decryptPwd(String data) {
        if (StrUtil.isEmpty(data)) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, KEY);
            return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
