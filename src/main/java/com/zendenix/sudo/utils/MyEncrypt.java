/*
 * Reversible text scrambling: encodeString URL-encodes the text as UTF-8 and then reverses its
 * characters, and decodeString undoes those two steps in the opposite order. It also holds fixed
 * key and salt constants.
 */
package com.zendenix.sudo.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class MyEncrypt {
    // ================================================================================
// Key crypt
// ================================================================================
    public static final String KEY_API = "XXX";
    public static final String KEY_MAP = "zzz";
    public static final String KEY_SALT_API = "yyy";
    public static final String KEY_SALT_MAP = "AAA";

    public static String str = "NHCLOdyDBkjF3gBLCdUAfe0pdy1I8S0hd2DTh7EHfcKyGoAnLgGkLlwxebCOKtCbFt/0tjQ+lKK2Vqon8IPwRQ==";

    private static String stringEncode(String data) {
        String encodedString;

        try {
            encodedString = URLEncoder.encode(data, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Java requires every platform to support UTF-8, so this branch only satisfies the
            // checked exception.
            encodedString = "";
        }

        return encodedString;
    }

    private static String stringDecode(String data) {
        String decodedString;

        try {
            decodedString = URLDecoder.decode(data, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            decodedString = "";
        }

        return decodedString;
    }

    private static String stringReverse(String data) {
        return new StringBuilder(data).reverse().toString();
    }

    public static String encodeString(String data) {
        String result = stringEncode(data);
        // Example: "a b&" URL-encodes to "a+b%26", which reverses to "62%b+a".
        result = stringReverse(result);
        return result;
    }

    public static String decodeString(String data) {
        String result = stringReverse(data);
        // Reversing first restores the URL-encoded form; decoding before that would misread
        // reversed escapes such as "62%".
        result = stringDecode(result);
        return result;
    }
}
