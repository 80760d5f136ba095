/*
 * Shows the details of one wallet record, named by the "t_id" extra, and lets the user open a
 * private chat with the record's user. initData reads the id, and initWidget sets the title and
 * starts queryDetail. The result is kept in mData and spread over the MSMenuItem rows: names, type
 * and status text from ConsultationRecordAdapter, two dates, and six formatted amounts. The call
 * row reads mData when tapped.
 */
package com.syrirel.serverlib.activity;

import android.view.View;

import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.CommomUtil;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.ConsultationRecordAdapter;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.WalletDetailRes;
import com.syrirel.serverlib.widget.MSMenuItem;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

public class MSWalletDetailActivity extends BaseActivity {
    @BindView(id = R.id.callItem, click = true)
    private View callItem;

    /**
     * These two view ids come from the cn.rongcloud.im R class, while the other rows use this
     * module's R.
     */
    @BindView(id = cn.rongcloud.im.R.id.user_name)
    private MSMenuItem user_name;
    @BindView(id = cn.rongcloud.im.R.id.doctor_name)
    private MSMenuItem doctor_name;
    @BindView(id = R.id.typ)
    private MSMenuItem typ;
    @BindView(id = R.id.pay_status)
    private MSMenuItem pay_status;
    @BindView(id = R.id.start_time)
    private MSMenuItem start_time;
    @BindView(id = R.id.end_time)
    private MSMenuItem end_time;
    @BindView(id = R.id.ys_fee)
    private MSMenuItem ys_fee;
    @BindView(id = R.id.ss_fee)
    private MSMenuItem ss_fee;
    @BindView(id = R.id.user_last_money)
    private MSMenuItem user_last_money;
    @BindView(id = R.id.user_curr_money)
    private MSMenuItem user_curr_money;
    @BindView(id = R.id.doctor_last_money)
    private MSMenuItem doctor_last_money;
    @BindView(id = R.id.doctor_curr_money)
    private MSMenuItem doctor_curr_money;

    /**
     * Record id read from the launching intent and sent as the only query parameter.
     */
    private String t_id;
    private WalletDetailRes mData;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ms_wallet_detail);
    }

    @Override
    public void initData() {
        super.initData();
        t_id = getIntent().getStringExtra("t_id");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("记录详情");
        queryDetail();
    }

    private void queryDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("t_id", t_id);
        netUtil.get("sp_query_wallet_detail", params, new NetHttpCallBack<WalletDetailRes>() {
            @Override
            public void onSuccess(WalletDetailRes res) {
                // mData is assigned even when the result is null, but the views and callItem are
                // changed only for a non-null result.
                mData = res;
                if (res != null) {
                    // callItem is made visible only here, after a non-null result, so the chat row
                    // appears only once there is a record to take the user from.
                    callItem.setVisibility(View.VISIBLE);
                    user_name.setRightText(res.getUser_name());
                    doctor_name.setRightText(res.getDoctor_name());
                    typ.setRightText(ConsultationRecordAdapter.getTypeDesc(res.getFee_typ()));
                    // The status text depends on both the fee type and the status, with null
                    // passed as the third argument.
                    pay_status.setRightText(ConsultationRecordAdapter.getStatusDesc(res.getFee_typ(), res.getStatus(), null));
                    start_time.setRightText(res.getGen_date());
                    end_time.setRightText(res.getEnd_date());
                    // Each amount is turned into a string and then formatted with
                    // moneyCurrencyFormat, unlike the wallet screen, which uses
                    // moneyCurrencyFormatNoSign.
                    ys_fee.setRightText(CommomUtil.moneyCurrencyFormat(res.getYs_fee() + ""));
                    ss_fee.setRightText(CommomUtil.moneyCurrencyFormat(res.getSs_fee() + ""));

                    // The user's and the doctor's money are each shown twice, as the last value
                    // and the current value that the record reports.
                    user_last_money.setRightText(CommomUtil.moneyCurrencyFormat(res.getUser_last_money() + ""));
                    user_curr_money.setRightText(CommomUtil.moneyCurrencyFormat(res.getUser_curr_money() + ""));
                    doctor_last_money.setRightText(CommomUtil.moneyCurrencyFormat(res.getDoctor_last_money() + ""));
                    doctor_curr_money.setRightText(CommomUtil.moneyCurrencyFormat(res.getDoctor_curr_money() + ""));
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.callItem:
                // Opens a RongIM private chat using the record's user id and name. mData is read
                // here, so this step depends on the earlier non-null result that also made
                // callItem visible.
                RongIM.getInstance().startPrivateChat(this, mData.getUser_id(), mData.getUser_name());
                break;
        }
    }
}
