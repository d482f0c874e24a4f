/*
 * Wraps the Encryption library: decrypt only reverses encrypt when given the same key and salt,
 * and each call returns null instead of throwing on failure.
 */
package com.zendenix.sudo.utils;

import se.simbio.encryption.Encryption;

public class EncryptionUtil {
    public static String encrypt(String data, String key, String salt) {
        Encryption encryption = Encryption.getDefault(key, salt, new byte[16]);
        return encryption.encryptOrNull(data);
    }

    public static String decrypt(String encodeData, String key, String salt) {
        Encryption encryption = Encryption.getDefault(key, salt, new byte[16]);
        return encryption.decryptOrNull(encodeData);
    }
}
