/*
 * Turns bitmaps into Base64 text and image files into byte arrays.
 */
package com.syrirel.mslibrary.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 图片工具类
 */

public class BitmapUtil {

    /**
     * bitmap转base64
     * @param bit
     * @return
     */
    public static String Bitmap2StrByBase64(Bitmap bit){
        ByteArrayOutputStream bos=new ByteArrayOutputStream();
        // Always JPEG at quality 40, so transparency is lost and the image is recompressed.
        bit.compress(Bitmap.CompressFormat.JPEG, 40, bos);//参数100表示不压缩
        byte[] bytes=bos.toByteArray();
        // Base64.DEFAULT wraps lines, so the resulting text contains newlines.
        return Base64.encodeToString(bytes,Base64.DEFAULT);
    }

    /**
     * 读取图片文件为字节数组
     * @param imgPath
     * @return
     */
    public static byte[] Bitmap2Bytes(String imgPath) {
        // Returns null when the file is missing or cannot be read; otherwise it returns the whole
        // file, copied in 1000-byte chunks.
        byte[] data = null;
        try {
            File f = new File(imgPath);
            FileInputStream fis = new FileInputStream(f);
            ByteArrayOutputStream baos = new ByteArrayOutputStream(1000);
            byte[] buffer = new byte[1000];
            int count = 0;
            while ((count = fis.read(buffer)) != -1) {
                baos.write(buffer, 0, count);
            }
            fis.close();
            baos.close();
            data = baos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }
}
