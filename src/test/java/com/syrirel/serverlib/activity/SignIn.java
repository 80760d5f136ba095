/*
 * Helpers shared by the activity tests. doctor() resets the shared BackendServer and logs the
 * seeded doctor in through sp_tab_user_login. It then saves the answer with AppUtils the way the
 * login screen does, so screens start logged in. The row, item, text and rows helpers lay a
 * RecyclerView out and read its rows, and row(table, key, value) looks up a backend table row.
 * Call doctor() before building the screen under test, since screens read the saved login during
 * setup.
 */
package com.syrirel.serverlib.activity;

import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.serverlib.bean.UserBean;
import com.syrirel.serverlib.utils.AppUtils;

import java.lang.reflect.Field;
import java.util.Map;

import backend.BackendServer;

/** Re-seeds the backend stand-in and logs doctor D001 (王明) in there, keeping what LoginActivity keeps. */
final class SignIn {

    private SignIn() {
    }

    static BackendServer doctor() {
        // Done first so any FileProvider used later in this test resolves against this test's
        // storage root.
        forgetFileProviderRoots();
        BackendServer backend = BackendServer.shared();
        backend.reset();
        JSONObject login = new JSONObject();
        login.put("phone_no", "13800000001");
        login.put("passwd", "123456");
        // Round-trips the backend's answer through JSON text to turn it into a typed UserBean.
        UserBean user = JSON.parseObject(JSON.toJSONString(backend.call("sp_tab_user_login", login)), UserBean.class);
        AppUtils.saveLoginUser(user);
        AppUtils.saveLoginToken(user.getToken());
        AppUtils.saveLoginphone(user.getPhone_no());
        AppUtils.saveLoginId(user.getTid());
        AppUtils.saveUserName(user.getName());
        AppUtils.saveUserStatus(user.getFlag());
        // free_time is kept under a plain key through saveData rather than a dedicated saver.
        AppUtils.saveData("free_time", user.getFree_time());
        return backend;
    }

    /** FileProvider keeps the first storage root it saw in a static map, as for one process; each test has its own root. */
    private static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // If the field cannot be reached the test fails here, instead of going on with a root
            // left from an earlier test.
            throw new AssertionError(e);
        }
    }

    /** Lays the list out and returns the row view at position, or null while it has no such row. */
    static View row(RecyclerView rv, int position) {
        // Tests never draw, so an exact 1080x4000 measure and layout is what makes the list bind
        // view holders for its visible rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        // Holders exist only for laid-out rows, so a position outside the laid-out area also gives
        // null.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The data row at position of an adapter-library list, or null while it has no data (row 0 is then the empty view). */
    static View item(RecyclerView rv, int position) {
        // With no data the adapter still shows its empty view at position 0; checking the data
        // size keeps that view from being returned as a row.
        return rows(rv) == 0 ? null : row(rv, position);
    }

    static String text(View view, int id) {
        // A null view passes through as null, so callers can chain on row() while a row is still
        // missing.
        return view == null ? null : ((TextView) view.findViewById(id)).getText().toString();
    }

    static int rows(RecyclerView rv) {
        // Counts only the adapter's data list, leaving out header, footer and empty views.
        return ((BaseQuickAdapter) rv.getAdapter()).getData().size();
    }

    static JSONObject row(String table, String key, String value) {
        // Linear scan that returns the first row whose key matches, or null when none does; value
        // must not be null.
        for (JSONObject row : BackendServer.shared().rows(table)) {
            if (value.equals(row.getString(key))) {
                return row;
            }
        }
        return null;
    }
}
