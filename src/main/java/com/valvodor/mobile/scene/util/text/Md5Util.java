/*
 * Produces the MD5 of a string's UTF-8 bytes as 32 lowercase hex characters. It uses one
 * MessageDigest held by a lazily created singleton, and null input is hashed as the empty string.
 */
package com.valvodor.mobile.scene.util.text;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5相关操作 
 */
public class Md5Util {

    private MessageDigest digest;

    private static Md5Util instance;

    private Md5Util() {
        try {
            this.digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * @return 单例
     */
    public static Md5Util getInstance() {
        if (instance == null) {
            instance = new Md5Util();
        }
        return instance;
    }

    /**
     * 将字节数据转换为小写的hex string
     * Converts data bytes into a lower-case hex string
     * 
     * @param bytes The digest of the string to convert
     * @return The hex string
     */
    private static String toHexString(byte[] bytes) {
        // Signum 1 makes the bytes read as a non-negative number, so a first byte of 0xff gives no
        // minus sign.
        return new BigInteger(1, bytes).toString(16).toLowerCase();
    }

    /**
     * 获得str的MD5值
     * @param str MD5的原串
     * @return
     */
    public String md5(String str) {
        if (str == null) {
            str = "";
        }
        // Clears any input left in the shared digest before this hash.
        this.digest.reset();
        byte[] b = null;
        try {
            b = str.getBytes("UTF-8");
            if (b == null) {
                return "";
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
        String md5Str = "";
        try {
            b = this.digest.digest(b);
        } catch (Exception ex) {
            return md5Str;
        }
        // BigInteger drops leading zeros, so a digest starting with byte 0x0a yields 31
        // characters; the loop below prepends "0" until the length is 32.
        md5Str = toHexString(b);
        while (32 > md5Str.length()) {
            md5Str = "0" + md5Str;
        }
        return md5Str;
    }

}
