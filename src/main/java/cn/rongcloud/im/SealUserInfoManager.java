/*
 * Keeps a local SQLite cache of groups, group members and pictures waiting for upload, behind one
 * shared instance that init must create before getInstance returns anything but null. All reads
 * and writes run synchronously on the calling thread through one SQLiteOpenHelper. getAllUserInfo
 * reads every cached group through getGroups and pushes each one into RongIM's group cache, so
 * group names and portraits can show without a network request.
 */
package cn.rongcloud.im;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import cn.rongcloud.im.db.Groups;
import cn.rongcloud.im.db.WaitUploadPic;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

/**
 * 本地数据库：群组、群成员、待上传图片
 */
public class SealUserInfoManager {

    public interface ResultCallback<T> {
        void onSuccess(T t);

        void onError(String errString);
    }

    /**
     * Null until init runs; each later init call replaces it with a new instance and a new helper.
     */
    private static SealUserInfoManager sInstance;
    private final SQLiteOpenHelper helper;

    private SealUserInfoManager(Context context) {
        // Database version 1; onCreate runs only when the database file does not exist yet, so
        // edits to the CREATE statements never reach a file that is already there.
        helper = new SQLiteOpenHelper(context, "seal_user_info.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE groups (groups_id TEXT PRIMARY KEY, name TEXT, portrait_uri TEXT)");
                // This table has no key, so the same group and user pair can be stored more than
                // once; deleteGroupMembers clears every row of a group at once.
                db.execSQL("CREATE TABLE group_members (group_id TEXT, user_id TEXT)");
                db.execSQL("CREATE TABLE wait_upload_pic (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, pic_path TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static void init(Context context) {
        sInstance = new SealUserInfoManager(context.getApplicationContext());
    }

    public static SealUserInfoManager getInstance() {
        return sInstance;
    }

    public void openDB() {
        // Opens the database now, creating it on first use, instead of on the first query.
        helper.getWritableDatabase();
    }

    /**
     * 把本地缓存的群组信息放入 IM 的缓存
     */
    public void getAllUserInfo() {
        getGroups(new ResultCallback<List<Groups>>() {
            @Override
            public void onSuccess(List<Groups> groups) {
                for (Groups g : groups) {
                    RongIM.getInstance().refreshGroupInfoCache(new Group(g.getGroupsId(), g.getName(),
                            g.getPortraitUri() == null ? null : Uri.parse(g.getPortraitUri())));
                }
            }

            @Override
            public void onError(String errString) {
            }
        });
    }

    public void getGroups(ResultCallback<List<Groups>> callback) {
        List<Groups> list = new ArrayList<>();
        // The column order here fixes the indices 0, 1 and 2 that are read below.
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT groups_id, name, portrait_uri FROM groups", null);
        try {
            while (cursor.moveToNext()) {
                list.add(new Groups(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
        // Runs on the caller's thread before this method returns, after the cursor is closed. An
        // empty table gives an empty list, and this method never calls onError.
        callback.onSuccess(list);
    }

    public void deleteGroups(Groups groups) {
        helper.getWritableDatabase().delete("groups", "groups_id = ?", new String[]{groups.getGroupsId()});
    }

    public void deleteGroupMembers(String groupId) {
        helper.getWritableDatabase().delete("group_members", "group_id = ?", new String[]{groupId});
    }

    public List<WaitUploadPic> getAllWaitUploadPic(String userId) {
        List<WaitUploadPic> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT id, user_id, pic_path FROM wait_upload_pic WHERE user_id = ?", new String[]{userId});
        try {
            while (cursor.moveToNext()) {
                list.add(new WaitUploadPic(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public void delWaitUploadPic(WaitUploadPic pic) {
        helper.getWritableDatabase().delete("wait_upload_pic", "id = ?", new String[]{String.valueOf(pic.getId())});
    }
}
