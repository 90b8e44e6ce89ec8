/*
 * Hashes a string's UTF-8 bytes with MD5 and spells out the 16-byte digest as 32 lowercase hex
 * characters.
 */
package com.evtenix.ousi.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 字符串(UTF-8)的MD5，32位小写十六进制
     */
    public static String getMD5String(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(s.getBytes("UTF-8"));
            char[] str = new char[bytes.length * 2];
            int k = 0;
            for (byte b : bytes) {
                // The byte is widened to int with sign extension, so the mask keeps only the high
                // nibble. For example, byte 0xA7 gives 'a' and then '7'.
                str[k++] = HEX_DIGITS[(b >>> 4) & 0x0f];
                str[k++] = HEX_DIGITS[b & 0x0f];
            }
            return new String(str);
        } catch (NoSuchAlgorithmException e) {
            // MD5 and UTF-8 are required on every Java platform, so these cases are wrapped as
            // unchecked instead of declared.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
