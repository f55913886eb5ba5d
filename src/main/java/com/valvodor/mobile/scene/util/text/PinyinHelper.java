/*
 * Walks the string one char at a time. pinyin4j returns null for a char that is not Chinese, and
 * the char is then copied through; for a character with several readings it returns all of them,
 * and only the first is used.
 */
package com.valvodor.mobile.scene.util.text;

/**
 * 汉字转拼音(pinyin4j)
 */
public class PinyinHelper {

    /**
     * 每个汉字取其拼音首字母，非汉字原样保留。例如 "周a" 得到 "za"
     */
    public static String getPinyinFirst(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            String[] pinyins = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c);
            sb.append(pinyins != null && pinyins.length > 0 ? pinyins[0].charAt(0) : c);
        }
        return sb.toString();
    }
}
