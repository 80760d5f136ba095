/*
 * Creates the city.db database at version 1, with a single recentcity table of names and integer
 * dates that onCreate builds the first time the database is opened.
 */
package com.syrirel.serverlib.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper
{
    private static final String name="city.db"; //数据库名称
    private static final int version=1; //数据库版本

    public DatabaseHelper(Context context)
    {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        Log.e("info", "create table");
        /**
         * 创建最近城市表
         */
        String recentcity = "CREATE TABLE IF NOT EXISTS recentcity (id integer primary key autoincrement, name varchar(40), date INTEGER)";
        // IF NOT EXISTS leaves an existing table as it is instead of failing.
        db.execSQL(recentcity);
    }

    /**
     * Empty, so a version bump keeps the table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }
}
