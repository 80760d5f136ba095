/*
 * Opens a pre-built SQLite database shipped in assets (meituan_cities.db) at an absolute path
 * under the app's databases directory, at version 3. createDataBase must run before the helper
 * opens the database. It probes the file read-only and copies the asset in only when that probe
 * fails. onCreate and onUpgrade do nothing, so if the helper opened the path first it would leave
 * an empty database there, and the probe would then find that file and skip the copy.
 */
package com.syrirel.serverlib.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBHelper extends SQLiteOpenHelper {

    public static String DB_NAME = "meituan_cities.db";//保存的数据库文件名
    public static String ASSETS_NAME = "meituan_cities.db";
    private static String DB_PATH = "/data/data/syrirel.yiliao.server/databases/";
    private final Context myContext;
    private SQLiteDatabase myDataBase = null;
    private static final int DB_VERSION = 3;

    public DBHelper(Context context, String dbfile, SQLiteDatabase.CursorFactory factory,
                    int version) {
        super(context, dbfile, null, version);
        this.myContext = context;
    }

    public DBHelper(Context context, String dbfile, int version) {
        this(context, dbfile, null, version);
    }

    public DBHelper(Context context, String dbfile) {
        this(context, dbfile, DB_VERSION);
    }

    public DBHelper(Context context) {
        // The no-argument form opens DB_PATH plus DB_NAME, the same file createDataBase fills, at
        // DB_VERSION 3.
        this(context, DB_PATH + DB_NAME);
    }

    /**
     * 数据库不存在时从assets复制
     *
     * @throws IOException
     */
    public void createDataBase() throws IOException {
        boolean dbExist = checkDataBase();

        if (dbExist) {
            // do nothing - database already exist
        } else {
            try {
                // 创建文件夹
                File f = new File(DB_PATH);
                if (!f.exists()) {
                    f.mkdirs();
                }
                // 删除已有数据库
                File dbFile = new File(DB_PATH + DB_NAME);
                if (dbFile.exists()) {
                    dbFile.delete();
                }
                //创建数据库
                SQLiteDatabase.openOrCreateDatabase(dbFile, null);
                // 复制数据库
                copyDataBase();
            } catch (IOException e) {
                throw new Error("数据库创建失败");
            }
        }
    }

    // 检查数据库是否存在
    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        String myPath = DB_PATH + DB_NAME;
        try {
            // Any SQLiteException, such as a missing or unreadable file, counts as absent and
            // leads to a copy; a handle that does open is closed right away.
            checkDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            // database does't exist yet.
        }

        if (checkDB != null) {
            checkDB.close();
        }

        return checkDB != null;
    }

    /* 复制文件 */
    private void copyDataBase() throws IOException {

        InputStream myInput = myContext.getAssets().open(ASSETS_NAME);
        String outFileName = DB_PATH + DB_NAME;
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

    private static final int ASSETS_SUFFIX_BEGIN = 101;
    private static final int ASSETS_SUFFIX_END = 103;

    /**
     * 从分卷文件复制数据库
     *
     * @throws IOException
     */
    private void copyBigDataBase() throws IOException {
        String outFileName = DB_PATH + DB_NAME;
        OutputStream myOutput = new FileOutputStream(outFileName);

        // Joins the asset parts named ASSETS_NAME.101 through ASSETS_NAME.103, both ends included,
        // into one output file in that order, for a database shipped split into pieces.
        for (int i = ASSETS_SUFFIX_BEGIN; i < ASSETS_SUFFIX_END + 1; i++) {
            InputStream myInput = myContext.getAssets().open(ASSETS_NAME + "." + i);

            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            myOutput.flush();
            myInput.close();
        }
        myOutput.close();
    }

    @Override
    public synchronized void close() {

        if (myDataBase != null)
            myDataBase.close();

        super.close();

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Empty, so raising DB_VERSION changes neither the schema nor the contents of the copied file.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
