/*
 * Compresses a string with GZIP and carries the compressed bytes as a string, then restores the
 * original. Text becomes UTF-8 bytes before compression, and compressed bytes become characters
 * through ISO-8859-1, which maps each byte 0 to 255 to exactly one character and back. unCompress
 * must undo these steps in reverse order, so both methods must keep the same two charsets. main
 * runs one round trip on sample JSON and prints the lengths, the ratio and whether the result
 * matches.
 */
package com.syrirel.mslibrary.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZIP {

    public static void main(String[] args) throws IOException {
        String str = "{\"code\":\"0\",\"msg\":\"查询科室信息成功！\",\"data\":[{\"code\":\"K01\",\"name\":\"全科\"},{\"code\":\"K02\",\"name\":\"预防保健科\"},{\"code\":\"K03\",\"name\":\"呼吸内科\"},{\"code\":\"K04\",\"name\":\"消化内科\"},{\"code\":\"K05\",\"name\":\"神经内科\"},{\"code\":\"K06\",\"name\":\"心血管内科\"},{\"code\":\"K07\",\"name\":\"内分泌科\"},{\"code\":\"K08\",\"name\":\"普通外科\"},{\"code\":\"K09\",\"name\":\"神经外科\"},{\"code\":\"K10\",\"name\":\"骨科\"},{\"code\":\"K11\",\"name\":\"泌尿外科\"},{\"code\":\"K12\",\"name\":\"妇科\"},{\"code\":\"K13\",\"name\":\"儿科\"},{\"code\":\"K14\",\"name\":\"眼科\"},{\"code\":\"K15\",\"name\":\"口腔科\"},{\"code\":\"K16\",\"name\":\"耳鼻咽喉科\"},{\"code\":\"K17\",\"name\":\"肿瘤科\"},{\"code\":\"K18\",\"name\":\"重症医学科\"},{\"code\":\"K19\",\"name\":\"中医科\"},{\"code\":\"K20\",\"name\":\"感染性疾病科\"},{\"code\":\"K21\",\"name\":\"肾内科\"},{\"code\":\"K22\",\"name\":\"血液内科\"},{\"code\":\"K23\",\"name\":\"肿瘤内科\"},{\"code\":\"K24\",\"name\":\"皮肤性病科\"},{\"code\":\"K25\",\"name\":\"乳腺外科\"},{\"code\":\"K26\",\"name\":\"疼痛科\"},{\"code\":\"K27\",\"name\":\"胃肠肛外科\"},{\"code\":\"K28\",\"name\":\"心胸外科\"},{\"code\":\"K29\",\"name\":\"血管外科\"},{\"code\":\"K30\",\"name\":\"肿瘤外科\"},{\"code\":\"K31\",\"name\":\"肿瘤放疗科\"},{\"code\":\"K32\",\"name\":\"精神卫生科\"}]}";
        System.out.println("\n原始的字符串为------->" + str);
        // Held as a float so that length2 / length1 below is a fractional ratio, not integer
        // division.
        float length1 = str.length();
        System.out.println("原始的字符串长度为------->" + length1);

        String compressed = compress(str);

        System.out.println("\n压缩后的字符串为----->" + compressed);
        float length2 = compressed.length();
        System.out.println("压缩后的字符串长度为----->" + length2);

        String decompressed = unCompress(compressed);

        System.out.println("\n解压缩后的字符串为--->" + decompressed);
        System.out.println("解压缩后的字符串长度为--->" + decompressed.length());
        System.out.println("\n压缩比例为" + (length2 / length1));

        if (str.equals(decompressed)) {
            System.out.println("先压缩再解压以后字符串和原来的【是】一模一样的！");
        } else {
            System.out.println("先压缩再解压以后字符串和原来的【不是】一模一样的！");
        }
    }

    /**
     * Because of the ISO-8859-1 mapping, the returned string's length equals the compressed byte
     * count.
     */
    public static String compress(String str) throws IOException {

        // Null or empty input comes back unchanged rather than as an empty GZIP stream.
        if (str == null || str.length() <= 0) {
            return str;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(str.getBytes("UTF-8"));
        // Close must come before reading the buffer, because it finishes the deflate data and
        // writes the GZIP trailer.
        gzip.close();
        String b = out.toString("ISO-8859-1");

        return b;
    }

    /**
     * Expects a string made by compress; input that is not GZIP data makes GZIPInputStream throw
     * an IOException.
     */
    public static String unCompress(String str) throws IOException {

        if (str == null || str.length() <= 0) {
            return str;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(
                str.getBytes("ISO-8859-1"));
        GZIPInputStream gunzip = new GZIPInputStream(in);
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 at end of stream, so zero-length reads keep the loop going.
        while ((n = gunzip.read(buffer)) >= 0) {
            out.write(buffer, 0, n);
        }
        String originStr = out.toString("UTF-8");

        return originStr;
    }
}
