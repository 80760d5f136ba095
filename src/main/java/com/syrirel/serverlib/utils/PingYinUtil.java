/*
 * Turns Chinese text into Hanyu Pinyin with pinyin4j. getPingYin gives the full lowercase spelling
 * without tones, and converterToFirstSpell gives uppercase initials. Both use the first reading
 * pinyin4j returns, so a character with several readings always gets its first one. Characters
 * neither method converts are copied through unchanged.
 */
package com.syrirel.serverlib.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 拼音转化
 */
public class PingYinUtil {
    /**
     * 汉字转换为汉语拼音（英文）
     * @param hanzi
     * @return
     */
    public static String getPingYin(String hanzi) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType. WITHOUT_TONE);
        // WITH_V writes ü as v, so 绿 gives "lv".
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        // 第一个字
        String reg="^[\u4e00-\u9fa5A-Za-z_]+$";
        Pattern pattern = Pattern.compile(reg);
        // Only the first character of the untrimmed input is tested. An empty string throws here,
        // and a leading digit, space or symbol makes the whole result empty; for example "1路"
        // gives "".
        Matcher matcher = pattern.matcher(hanzi.substring(0,1));
        boolean isHz = matcher.find();
        String output = "";
        // 如果第一个字为汉字、字母或下划线
        if(isHz){
            char[] input = hanzi.trim().toCharArray();
            try {
                for (int i = 0; i < input.length; i++) {
                    // Only characters in the CJK block U+4E00–U+9FA5 are converted; letters,
                    // digits and punctuation are appended as they are. Example: "北京A" gives
                    // "beijingA".
                    if (Character.toString(input[i]).matches("[\\u4E00-\\u9FA5]+")) {
                        String[] temp = PinyinHelper.toHanyuPinyinStringArray(input[i], format);
                        output += temp[0];
                    } else
                        output +=Character.toString(input[i]);
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
        }

        return output;
    }

    /**
     * 汉字转换为汉语拼音首字母（英文）
     *
     * @param hanzi
     * @return
     */
    public static String converterToFirstSpell(String hanzi) {
        char[] chars = hanzi.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType. WITHOUT_TONE);

        String pinyinName = "";
        for (int i = 0; i < chars.length; i++) {
            // Any char above 128 is sent to pinyin4j, not just CJK characters. For characters it
            // has no reading for (e.g. full-width punctuation) it returns null, and such
            // characters are kept as they are.
            if (chars[i] > 128) {
                try {
                    String[] readings = PinyinHelper.toHanyuPinyinStringArray(chars[i], defaultFormat);
                    // Only the first letter of the first reading is kept. Example: "北京a" gives
                    // "BJa".
                    pinyinName += readings != null ? readings[0].charAt(0) : chars[i];
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    // When pinyin4j rejects the format, the character is dropped rather than
                    // copied.
                    e.printStackTrace();
                }
            } else {
                pinyinName += chars[i];
            }
        }
        return pinyinName;
    }
}
