/*
 * Hashes text to a hex SHA-1 string; a NoSuchAlgorithmException from MessageDigest goes to the
 * caller.
 */
package com.dji.store.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA1 {

    private SHA1() {
        throw new AssertionError();
    }

    /**
     * Lower-case hex of the SHA-1 digest of the UTF-8 bytes, 40 characters.
     */
    public static String getSHA(String str) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        byte[] bytes = digest.digest(str.getBytes(Charset.forName("UTF-8")));
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // High nibble first; masking with 0xf drops the sign extension of negative bytes, so
            // byte 0xAB gives "a" then "b".
            builder.append(Character.forDigit((b >> 4) & 0xf, 16));
            builder.append(Character.forDigit(b & 0xf, 16));
        }
        return builder.toString();
    }
}
