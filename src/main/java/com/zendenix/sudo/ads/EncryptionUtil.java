/*
 * Builds the Encryption object with the same fixed password and IV for both methods, passing myID
 * as the key, so decrypt reverses encrypt for the same myID. The OrNull calls give null instead of
 * throwing on failure.
 */
package com.zendenix.sudo.ads;

import se.simbio.encryption.Encryption;

public class EncryptionUtil {
    private static final String myPrivate = "test";

    public static String encrypt(String data, String myID) {
        Encryption encryption = Encryption.getDefault(myID, myPrivate, new byte[16]);
        String result = encryption.encryptOrNull(data);
        return result;
    }
    public  static String decrypt(String data, String myID) {
        Encryption encryption = Encryption.getDefault(myID, myPrivate, new byte[16]);
        String result = encryption.decryptOrNull(data);
        return result;
    }

}
