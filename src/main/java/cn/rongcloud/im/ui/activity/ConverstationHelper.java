/*
 * Resolves a chat target's user info and a work-order flow id and type for a conversation screen,
 * reporting each result to the host through HelperCallBack. User info is read from the local KJDB
 * cache first, and only on a miss is it fetched over the network and saved before being reported.
 * A network failure shows a warning dialog that cannot be cancelled, and its OK button closes the
 * host activity.
 */
package cn.rongcloud.im.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.rongcloud.im.R;

import com.alibaba.fastjson.JSONObject;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.serverlib.bean.UserIMInfo;
import com.syrirel.serverlib.presenter.MyPresenter;

import org.kymjs.kjframe.KJDB;

public class ConverstationHelper {


    /**
     * Receives every successful query result, so it must be set before any query succeeds.
     */
    HelperCallBack mHelperCallBack;
    /**
     * Only getFlowId uses this presenter; queryUserInfo creates its own instead.
     */
    MyPresenter myPresenter;
    /**
     * Used as the dialog context on failures, and it is the activity that the dialog's OK button
     * finishes.
     */
    Activity converActivity;
    /**
     * 查询结果回调
     */
    public interface HelperCallBack {

        void queryTargetCallBack(UserIMInfo userIMInfo);
        void queryFlowidCallBack(String flow_id, String typ);
    }

    public ConverstationHelper(MyPresenter myPresenter, HelperCallBack helperCallBack, Activity converActivity) {
        this.myPresenter = myPresenter;
        this.mHelperCallBack = helperCallBack;
        this.converActivity = converActivity;
    }


    /**
     * 查询联系人信息
     */
    public void queryUserInfo(final KJDB db, final String id) {

        // A cache hit is reported synchronously with no network call.
        UserIMInfo userIMInfo = db.findById(id, UserIMInfo.class);

        if (userIMInfo == null) {

            MyPresenter myPresenter = new MyPresenter();

            myPresenter.getUserInfo(id, new NetHttpCallBack<UserIMInfo>() {

                @Override
                public void onSuccess(UserIMInfo userIMInfo) {
                    // Saving before reporting means a later query for the same id is served from
                    // the cache.
                    db.save(userIMInfo);
                    mHelperCallBack.queryTargetCallBack(userIMInfo);
                }

                @Override
                public void onFailure(String code, String msg) {
                    onWarningDialog("用户信息获取失败！",converActivity);
                }
            });

        } else {

            mHelperCallBack.queryTargetCallBack(userIMInfo);

        }
    }


    /**
     * 获取工单id
     */
    public void getFlowId(String targetId) {

        myPresenter.checkTuWenStatus(targetId, new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Both fields are read by key; a missing key gives null, which is passed to the
                // callback unchanged.
                String flow_id = jsonObject.getString("flow_id");
                String typ = jsonObject.getString("typ");
                mHelperCallBack.queryFlowidCallBack(flow_id, typ);
            }

            @Override
            public void onFailure(String code, String error) {
                super.onFailure(code, error);
                onWarningDialog("获取信息失败",converActivity);
            }
        });
    }

    /**
     * 提示弹框
     */
    public void onWarningDialog(String msg, Context mContext) {
        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(mContext);
        // Because the dialog cannot be cancelled, the back key does not dismiss it, and OK is the
        // only way out.
        normalDialog.setCancelable(false);
        //显示
        final AlertDialog alertDialog = normalDialog.create();
        alertDialog.show();
        Window mWindow = alertDialog.getWindow();
        // The content view is set after show(), which replaces the dialog's default layout with
        // the warning layout.
        mWindow.setContentView(R.layout.rc_cs_alert_warning);
        TextView tv = (TextView) mWindow.findViewById(R.id.rc_cs_msg);
        tv.setText(msg);

        mWindow.findViewById(R.id.rc_btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // This finishes the stored activity, not mContext, so the passed context only
                // hosts the dialog.
                ConverstationHelper.this.converActivity.finish();
            }
        });
    }
}
