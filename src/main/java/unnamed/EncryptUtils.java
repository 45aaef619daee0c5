/*
 * Static helpers for byte scrambling and encoding: an in-place XOR stream driven by a
 * shift-register key, MD5 hex digests, DES/ECB encryption and unwrapped Base64. Failures are
 * logged and turned into an empty string or null rather than thrown.
 */
package unnamed;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class EncryptUtils {

    /**
     * 异或加密
     */
    public static void xorScramble(byte[] data, int key) {
        // Null or empty input is left untouched.
        if (data == null || data.length == 0) {
            return;
        }

        int len = data.length;
        // Sixty-four warm-up steps each shift the key left and feed the XOR of its bits 3, 7, 15
        // and 23 into bit 0, so the same int key always gives the same stream.
        for (int index = 0; index < 64; ++index) {
            key = key << 1;
            int bit = ((key >> 15) ^ (key >> 23) ^ (key >> 3) ^ (key >> 7)) & 1;
            key = key | bit;
        }

        for (int index = 0; index < len; ++index) {
            int keyByte = 0;
            // Each data byte is XORed with a byte gathered from bit 31 of the register over eight
            // further steps, so running the method twice with the same key restores the data.
            for (int bit = 0; bit < 8; ++bit) {
                if (1 == ((key >> 31) & 1)) {
                    keyByte = keyByte | 1;
                }
                keyByte = keyByte << 1;
                key = key << 1;
                int newBit = ((key >> 15) ^ (key >> 23) ^ (key >> 3) ^ (key >> 7)) & 1;
                key = key | newBit;
            }

            data[index] = (byte) (data[index] ^ keyByte);
        }
    }

    public static String md5Text(String string) {
        try {
            return md5Hex(string.getBytes("UTF-8"), false);
        } catch (Throwable e) {
            Logger.logException("ih1", e);
        }

        return "";
    }

    public static String md5Hex(byte[] datas, boolean uppercase) {
        String result = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(datas);
            byte byteData[] = md5.digest();
            StringBuilder sb = new StringBuilder();
            for (byte aByteData : byteData) {
                // Masking with 0xFF stops sign extension, and single-digit values get a leading
                // zero, so each digest byte gives two characters; for example, 0x0A becomes "0a".
                String hex = Integer.toHexString(0xFF & aByteData);
                if (hex.length() == 1) {
                    sb.append('0').append(hex);
                } else {
                    sb.append(hex);
                }
            }

            result = sb.toString();
        } catch (Throwable e) {
            Logger.logException("ih1", e);
        }

        if (uppercase) {
            return result.toUpperCase();
        }

        return result;
    }

    public static byte[] desEncrypt(String data, String key) {
        byte[] byteMi = null;
        // Both strings use the platform default charset, and DESKeySpec takes the key's first 8
        // bytes. A shorter key throws, and the method then returns null.
        byte[] byteData = data.getBytes();
        try {
            DESKeySpec desKey = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(desKey);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byteMi = cipher.doFinal(byteData);
        } catch (Throwable e) {
            Logger.error("ih1", e.getMessage());
        }
        return byteMi;
    }

    public static String base64Encode(byte[] data) {
        try {
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Throwable e) {
            Logger.logException("ih1", e);
        }

        return "";
    }
}
