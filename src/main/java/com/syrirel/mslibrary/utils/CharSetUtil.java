/*
 * Replaces each backslash-u escape of four hex digits in a string with the character it encodes,
 * and copies all other text unchanged.
 */
package com.syrirel.mslibrary.utils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 编码转换工具类
 */

public class CharSetUtil {

   public static String decodeUnicode(final String dataStr) {
        int start = 0;
        int end = 0;
        final StringBuffer buffer = new StringBuffer();
        Charset charset = Charset.forName("UTF-16");
        Pattern pattern = Pattern.compile("\\\\u([0-9a-fA-F]{4})"); // 编译正则表达式
        Matcher matcher = pattern.matcher(dataStr);// 指定要匹配的字符序列
        // find(start) resumes after the previous escape, so text between escapes is appended in
        // order.
        while (matcher.find(start)) {
            end = matcher.start();
            if (end > start)
                buffer.append(dataStr.substring(start, end));
            int code = Integer.valueOf(matcher.group(1), 16); // 解析十六进制码点
            byte[] chars = new byte[4];
            chars[0] = (byte) ((code >> 8) & 0xFF);
            chars[1] = (byte) (code & 0xFF);
            buffer.append(charset.decode(ByteBuffer.wrap(chars)).toString().trim());
            start = matcher.end(); // 从本次匹配结束处继续
        }
        // Appends text after the last escape. With no escapes, the whole input is returned.
        end = dataStr.length();
        if (end > start)
            buffer.append(dataStr.substring(start, end));
        return buffer.toString();
    }

}
