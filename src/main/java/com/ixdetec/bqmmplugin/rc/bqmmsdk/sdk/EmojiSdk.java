/*
 * Keeps downloaded packages and their emoji in a SQLite database with one table each, linked by
 * the emoji's package_id. Saves replace any row with the same guid, and every query returns rows
 * in rowid order, so lists come back in save order. getInstance ties the store to BQMM's
 * application context, so BQMM must be set up before any call.
 */
package com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.EmojiPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * The local store of downloaded packages and their emoji (SQLite), in the order they were saved.
 */
public class EmojiSdk extends SQLiteOpenHelper {

    /**
     * One shared helper, replaced rather than reused when BQMM's context changes.
     */
    private static EmojiSdk instance;
    private final Context context;

    private EmojiSdk(Context context) {
        super(context, "bqmm_emoji.db", null, 1);
        this.context = context;
    }

    /**
     * The store of the context BQMM was set up with (made anew if BQMM is set up again).
     */
    public static synchronized EmojiSdk getInstance() {
        Context context = BQMM.getInstance().getApplicationContext();
        // The contexts are compared by reference; any other context object closes the old helper
        // and opens a new one on the same database file.
        if (instance == null || instance.context != context) {
            if (instance != null) {
                instance.close();
            }
            instance = new EmojiSdk(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // guid is the primary key of both tables; emoji.code has no uniqueness rule, so one code
        // can match several rows.
        db.execSQL("CREATE TABLE package (guid TEXT PRIMARY KEY, name TEXT, intro TEXT, cover TEXT, promotion INTEGER)");
        db.execSQL("CREATE TABLE emoji (guid TEXT PRIMARY KEY, code TEXT, text TEXT, package_id TEXT, path TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void savePackage(EmojiPackage pkg) {
        ContentValues values = new ContentValues();
        values.put("guid", pkg.getGuid());
        values.put("name", pkg.getName());
        values.put("intro", pkg.getIntro());
        values.put("cover", pkg.getCover());
        values.put("promotion", pkg.getPromotion());
        // CONFLICT_REPLACE deletes the row with the same guid and inserts a new one, so a re-saved
        // package takes a new rowid and sorts after those saved earlier.
        getWritableDatabase().insertWithOnConflict("package", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void saveEmoji(Emoji emoji) {
        ContentValues values = new ContentValues();
        values.put("guid", emoji.getGuid());
        values.put("code", emoji.getEmoCode());
        values.put("text", emoji.getEmoText());
        values.put("package_id", emoji.getPackageId());
        values.put("path", emoji.getPathofImage());
        getWritableDatabase().insertWithOnConflict("emoji", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<EmojiPackage> getDownloadedPackages() {
        // A null selection returns every stored package.
        return queryPackages(null, null);
    }

    public List<EmojiPackage> queryPackagesByGuid(String guid) {
        return queryPackages("guid = ?", new String[]{guid});
    }

    public List<Emoji> getEmojis(String packageGuid) {
        return queryEmojis("package_id = ?", new String[]{packageGuid});
    }

    public List<Emoji> queryEmojisByCode(String code) {
        // Can return several emoji, or an empty list when none has this code.
        return queryEmojis("code = ?", new String[]{code});
    }

    private List<EmojiPackage> queryPackages(String where, String[] args) {
        List<EmojiPackage> list = new ArrayList<>();
        // Ordering by rowid gives save order; the column indices read below follow this
        // projection.
        Cursor c = getReadableDatabase().query("package", new String[]{"guid", "name", "intro", "cover", "promotion"},
                where, args, null, null, "rowid");
        try {
            while (c.moveToNext()) {
                EmojiPackage pkg = new EmojiPackage();
                pkg.setGuid(c.getString(0));
                pkg.setName(c.getString(1));
                pkg.setIntro(c.getString(2));
                pkg.setCover(c.getString(3));
                pkg.setPromotion(c.getInt(4));
                // Every stored row was saved after a download, so each result is marked downloaded
                // ("1").
                pkg.setDownstate("1");
                list.add(pkg);
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            c.close();
        }
        return list;
    }

    private List<Emoji> queryEmojis(String where, String[] args) {
        List<Emoji> list = new ArrayList<>();
        Cursor c = getReadableDatabase().query("emoji", new String[]{"guid", "code", "text", "package_id", "path"},
                where, args, null, null, "rowid");
        try {
            while (c.moveToNext()) {
                Emoji emoji = new Emoji();
                emoji.setGuid(c.getString(0));
                emoji.setEmoCode(c.getString(1));
                emoji.setEmoText(c.getString(2));
                // package_id holds the owning package's guid, which getEmojis filters on.
                emoji.setPackageId(c.getString(3));
                emoji.setPathofImage(c.getString(4));
                list.add(emoji);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
