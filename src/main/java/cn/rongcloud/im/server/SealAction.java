/*
 * Only stores the Context it was built with and sends no requests itself.
 */
package cn.rongcloud.im.server;

import android.content.Context;

/**
 * 与应用服务器交互的入口（本应用的请求都走 NetUtil，这里只保存 Context）
 */
public class SealAction {

    private Context mContext;

    public SealAction(Context context) {
        this.mContext = context;
    }
}
