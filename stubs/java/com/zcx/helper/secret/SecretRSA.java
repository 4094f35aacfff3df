// Replacement for the zcx helper's SecretRSA (RSA/ECB/PKCS1Padding in blocks, Base64), written from this app's callers.
package com.zcx.helper.secret;

import android.util.Base64;

import com.zcx.helper.app.AppApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

public class SecretRSA {

    private static final Map<String, Key> KEYS = new HashMap<>();

    private final String publicKeyFile;

    private final String privateKeyFile;

    public SecretRSA(String publicKeyFile, String privateKeyFile) {
        this.publicKeyFile = publicKeyFile;
        this.privateKeyFile = privateKeyFile;
    }

    public String encrypt(String text) throws Exception {
        Key key = key(publicKeyFile, false);
        byte[] out = crypt(Cipher.ENCRYPT_MODE, key, text.getBytes(StandardCharsets.UTF_8), size(key) - 11);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public String decrypt(String text) throws Exception {
        Key key = key(privateKeyFile, true);
        byte[] out = crypt(Cipher.DECRYPT_MODE, key, Base64.decode(text.trim(), Base64.DEFAULT), size(key));
        return new String(out, StandardCharsets.UTF_8);
    }

    private static byte[] crypt(int mode, Key key, byte[] data, int block) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += block) {
            out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
        }
        return out.toByteArray();
    }

    private static int size(Key key) {
        return (((RSAKey) key).getModulus().bitLength() + 7) / 8;
    }

    private static synchronized Key key(String file, boolean isPrivate) throws Exception {
        Key key = KEYS.get(file);
        if (key == null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = AppApplication.INSTANCE.getAssets().open(file)) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            String pem = out.toString("UTF-8").replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            byte[] der = Base64.decode(pem, Base64.DEFAULT);
            KeyFactory factory = KeyFactory.getInstance("RSA");
            key = isPrivate ? factory.generatePrivate(new PKCS8EncodedKeySpec(der))
                    : factory.generatePublic(new X509EncodedKeySpec(der));
            KEYS.put(file, key);
        }
        return key;
    }
}
