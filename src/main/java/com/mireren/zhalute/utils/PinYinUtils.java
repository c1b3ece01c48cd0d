/*
 * Builds the result char by char with pinyin4j, using a format fixed to no tone and upper case,
 * and appends the first reading of each char, or the char itself when it has none.
 */
package com.mireren.zhalute.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Upper-case pinyin of Chinese characters, without tones; other characters stay as they are.
 */
public class PinYinUtils {

    public static String getPinYin(String text) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        StringBuilder pinyin = new StringBuilder();
        // It works per char, so a character outside the basic plane, held as two chars, is looked
        // up as two halves, and each half is kept as it is.
        for (char c : text.toCharArray()) {
            try {
                String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
                // A char with several readings takes only the first, and a non-Chinese char gives
                // null and is kept, so "重A" becomes the first reading of 重 followed by A.
                pinyin.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c));
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // If the format is refused, the char is kept as is and the loop goes on with the
                // next one.
                pinyin.append(c);
            }
        }
        return pinyin.toString();
    }
}
