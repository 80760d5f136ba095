/*
 * Static helpers that move file contents to and from Base64 text and byte arrays, save a Bitmap as
 * a JPEG, and create a path's parent directories. They share no state, and each opens and closes
 * its own streams.
 */
package com.syrirel.mslibrary.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    public static String encodeBase64File(String path) throws Exception {
        File file = new File(path);
        FileInputStream inputFile = new FileInputStream(file);
        // The buffer is sized from the file length at open time, and the whole file is taken in
        // one read call.
        byte[] buffer = new byte[(int) file.length()];
        inputFile.read(buffer);
        inputFile.close();
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }

    public static void decoderBase64File(String base64Code, String savePath)
            throws Exception {
        // Decodes the whole string into memory first; FileOutputStream then creates or truncates
        // savePath.
        byte[] buffer = Base64.decode(base64Code, Base64.DEFAULT);
        FileOutputStream out = new FileOutputStream(savePath);
        out.write(buffer);
        out.close();
    }

    public static byte[] bitmap2Bytes(String path) {
        FileInputStream fis = null;
        ByteArrayOutputStream baos = null;
        try {
            File file = new File(path);
            fis = new FileInputStream(file);
            baos = new ByteArrayOutputStream(1000);
            byte[] c = new byte[1000];
            int len;
            while ((len = fis.read(c)) != -1) {
                baos.write(c, 0, len);
            }
            fis.close();
            baos.close();
            // toByteArray still works after close, because closing a ByteArrayOutputStream has no
            // effect.
            return baos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached when the file is missing or a read fails, so callers must handle null.
        return null;
    }

    public static boolean saveBitmapFile(final Bitmap bitmap, final String path) {
        File f = new File(path);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(f));
            // Always encodes as JPEG at quality 100, whatever extension the path has.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void checkFileDir(String path) throws IOException {
        // Takes everything before the last slash, so "/a/b/c.jpg" gives "/a/b". A path with no
        // slash makes lastIndexOf return -1 and substring throw.
        String parentPath = path.substring(0, path.lastIndexOf("/"));
        File dir = new File(parentPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
