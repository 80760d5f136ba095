/*
 * Copies a database file from the app's assets into a fixed databases directory and opens it
 * through KJDB at version 1, with an upgrade callback that does nothing. getInstance runs
 * checkFile first, so every call copies the asset over dbName again before opening it, which
 * replaces any rows written since the last copy.
 */
package com.syrirel.serverlib.utils;

import android.database.sqlite.SQLiteDatabase;

import com.syrirel.mslibrary.base.MSApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.kymjs.kjframe.KJDB;

/**
 * assets目录依赖
 */
public class AssetsDbUtile {

    private static String DB_PATH = "/data/data/syrirel.yiliao.server/databases/";

    private static final int DB_VERSION = 1;

    /**
     * synchronized stops concurrent getInstance calls from copying over one another.
     */
    public static synchronized KJDB getInstance(String assetsBase, String dbName) {
        checkFile(assetsBase, dbName);
        return KJDB.create(MSApp.getApp(), AssetsDbUtile.DB_PATH, dbName, true, DB_VERSION, new KJDB.DbUpdateListener() {
            @Override
            public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVerison, int newVerison) {

            }
        });
    }

    public static void checkFile(String assetsBase, String dbName) {
        try {
            File dir = new File(DB_PATH);

            boolean b = dir.exists();
            if (!b) {
                dir.mkdirs();

            }

            File dbFile = new File(assetsBase);
            boolean c = dbFile.exists();
            if (c) {
                dbFile.delete();
            }

            copyDataBase(assetsBase, dbName);
        } catch (IOException e) {
            // An IOException during the copy surfaces as an Error, which catch (Exception) blocks
            // do not catch.
            throw new Error("数据库创建失败");
        }
    }

    private static void copyDataBase(String assetsBase, String dbName) throws IOException {

        InputStream myInput = MSApp.getApp().getAssets().open(assetsBase);
        String outFileName = DB_PATH + dbName;
        // FileOutputStream truncates an existing file, so the copy replaces it completely.
        OutputStream myOutput = new FileOutputStream(outFileName);

        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

}
