/*
 * Lazily builds one shared KJDB handle on the app's database file and hands it out. The
 * constructor passes MSApp.getApp() to KJDB.create, so getInstance must not run before the
 * application object exists.
 */
package com.syrirel.mslibrary.utils;

import android.database.sqlite.SQLiteDatabase;

import com.syrirel.mslibrary.base.MSApp;

import org.kymjs.kjframe.KJDB;

/**
 * 数据库工具
 */
public class DBUtil implements KJDB.DbUpdateListener{
	// 数据库名称
	private static final String DB_NAME = "ms_yiliao.db";
	// 数据库版本
	private static final int DB_VERSION = 1;
	private static DBUtil instance;
	private KJDB kjdb;
	private DBUtil(){
		kjdb = KJDB.create(MSApp.getApp(), DB_NAME, true, DB_VERSION, this);
	}
	
	/**
	 * Synchronized so that concurrent first calls create only one instance and one KJDB.
	 */
	public static synchronized DBUtil getInstance(){
		
		if (instance == null) {
			instance = new DBUtil();
		}
		return instance;
	}
	
	public KJDB getKjdb(){
		return kjdb;
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		
	}
}
