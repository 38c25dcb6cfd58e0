// Stand-in for the BeeFramework library: first pinyin letter of a character, through pinyin4j.
package com.BeeFramework.Utils;

import net.sourceforge.pinyin4j.PinyinHelper;

public class FirstLetterUtil {
    /** The lower-case pinyin initial of a Chinese character, the character itself otherwise; never null. */
    public static String getFirstLetter(String oneChar) {
        if (oneChar == null || oneChar.length() == 0) {
            return "#";
        }
        char c = oneChar.charAt(0);
        if (c < 128) {
            return String.valueOf(c);
        }
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyin != null && pinyin.length > 0 && pinyin[0].length() > 0) {
            return pinyin[0].substring(0, 1);
        }
        return "#";
    }
}
