/*
 * Null-tolerant string helpers: concatenation through a presized StringBuilder, an HTML font-color
 * wrapper built on it, parsers that fall back to a default instead of throwing, blank checks, and
 * a GBK byte-length count.
 */
package com.valvodor.mobile.scene.util.text;

import java.io.UnsupportedEncodingException;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * 用font标签包裹内容(加font标签是为了让字体变色)
     * </p>
     * <p><font color='EFEFEF'>xxx</font></p>
     * @param content 需要添加font标签的字符串
     * @param color 字体颜色，如:0xC6E2FF
     * @return 包裹了font标签的内容
     */
    public static String wrapWithFontColor(Object content, String color) {
        // For content "hi" and color "#FF0000" the result is "<font color='#FF0000'>hi</font>"; 30
        // is only the builder's initial capacity.
        return joinWithCapacity(new Object[] { "<font color='", color, "'>",
                content, "</font>" }, 30);
    }

    /**
     * 在内存中创建一个StringBuilder,使用默认的Capacity(80),<br>
     * 最后将StringBuilder.toString()的字符串返回
     * @param members 任何对象(会自动调动他们的toString()方法)
     * @return 所有Object对象连起来的字符串
     */
    public static String joinAll(Object... members) {
        return joinWithCapacity(members, 80);
    }

    /**
     * 在内存中创建一个StringBuilder,<br>
     * 最后将StringBuilder.toString()的字符串返回
     * @param members 任何对象(会自动调动他们的toString()方法)
     * @param capacity 初始化StringBuilder的capacity
     * @return 所有Object对象连起来的字符串
     */
    public static String joinWithCapacity(Object[] members, int capacity) {
        final StringBuilder sb = new StringBuilder(capacity);
        for (final Object member : members) {
            // append(Object) writes "null" for a null member, so null entries never throw here.
            sb.append(member);
        }
        return sb.toString();
    }
    
    public static int parseIntOr(String value, int def) {
        int parsed;
        try {
            // Null, empty or "12a" all throw NumberFormatException, so parseIntOr("12a", 5)
            // returns 5.
            parsed = Integer.parseInt(value);
        } catch (Exception e) {
            parsed = def;
        }
        return parsed;
    }
    
    public static boolean parseBooleanOr(String value, boolean def) {
        boolean parsed = def;
        try {
            // Boolean.parseBoolean does not throw; it returns true only for a case-insensitive
            // "true", so "yes" or null give false even when def is true.
            parsed = Boolean.parseBoolean(value);
        } catch (Exception e) {
            e.printStackTrace();
            parsed = def;
        }
        return parsed;
    }
    
    public static int parseIntOrZero(Object value) {
        int i = 0;
        if (value != null) {
            // Goes through toString, so an Integer 7 and the string "7" both give 7; text that
            // does not parse gives 0.
            i = parseIntOr(value.toString(), 0);
        }
        return i;
    }
    
    public static Long parseLongOrZero(Object value) {
        Long l = 0L;
        if (value == null) {
            return l;
        }
        try {
            // On failure the value stays 0L, e.g. "abc" returns 0.
            l = Long.parseLong(value.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return l;
    }
    
    public static Long parseLongSafe(String value) {
        Long l = 0L;
        try {
            // Null or non-numeric text returns 0 after the stack trace is printed.
            l = Long.parseLong(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return l;
    }
    
    
    public static Long parseLongOr(String value, long def) {
        // def is boxed up front and kept when parsing fails.
        Long l = def;
        try {
            l = Long.parseLong(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return l;
    }
    
    /**
     * 按照GBK编码计算字符串的字节长度(中文字符算成两个字节)
     * 空字符串返回0
     * @param str
     * @return
     */
    public static int byteLength(String str) {
        // Blank covers whitespace-only text, so "  " returns 0 rather than 2.
        if (isBlank(str)) {
            return 0;
        }
        int nStrLength = 0;
        int length = str.length();
        int[] letterLength = new int[length];
        char[] c = str.toCharArray();
        for (int i = 0; i < length; i++) {
            try {
                // Each char is encoded on its own, so "a中" counts 1 + 2 = 3.
                letterLength[i] = String.valueOf(c[i]).getBytes("GBK").length;
                nStrLength += letterLength[i];
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return nStrLength;
    }
    
    public static boolean toBooleanOrFalse(Object object) {
        if (object == null) {
            return false;
        }
        return parseBooleanOr(object.toString(), false);
    }
    
    public static boolean isBlank(String str) {
        return str == null || str.trim().equals("");
    }
    
    /**
     * 字符串str是否为空(null,"",或字母null均为空)
     */
    public static boolean isBlankOrNull(String str) {
        // " NULL " counts as blank because the check trims and ignores case.
        return str == null
                || str.trim().equals("")
                || str.trim().equalsIgnoreCase("null");
    }
    
    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

}
