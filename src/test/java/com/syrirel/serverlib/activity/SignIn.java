package com.syrirel.serverlib.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.serverlib.utils.AppUtils;

import backend.BackendServer;

/** Re-seeds the backend stand-in and leaves doctor D001 (王明) logged in, as LoginActivity would. */
final class SignIn {

    private SignIn() {
    }

    static BackendServer doctor() {
        BackendServer server = BackendServer.shared();
        server.reset();
        AppUtils.saveLoginToken("rc:D001:test");
        AppUtils.saveLoginId("D001");
        AppUtils.saveLoginphone("13800000001");
        AppUtils.saveUserName("王明");
        AppUtils.saveUserStatus("000000");
        return server;
    }

    /** Lays the list out and returns the item view at position, or null while it has no such row. */
    static View item(RecyclerView rv, int position) {
        if (rows(rv) == 0) {
            return null; // row 0 is the empty view until the data arrives
        }
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static String text(View view, int id) {
        return view == null ? null : ((TextView) view.findViewById(id)).getText().toString();
    }

    static int rows(RecyclerView rv) {
        return ((BaseQuickAdapter) rv.getAdapter()).getData().size();
    }

    static com.alibaba.fastjson.JSONObject row(String table, String key, String value) {
        for (com.alibaba.fastjson.JSONObject row : BackendServer.shared().rows(table)) {
            if (value.equals(row.getString(key))) {
                return row;
            }
        }
        return null;
    }
}
