/*
 * Shows the logged-in doctor's wallet balance and four fee settings, and opens the related wallet
 * screens. queryDatas fetches the wallet on start and again whenever an UPDATE_MONEY broadcast
 * arrives through BroadcastManager. Its result fills the text views, keeps the balance in myAmount
 * and copies the fees into doctorInfo. The fee editor is opened with that doctorInfo under request
 * code 503, and the copy it returns replaces both the labels and the field.
 */
package com.syrirel.serverlib.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.im.server.broadcast.BroadcastManager;

import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.CommomUtil;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.DoctorInfo;
import com.syrirel.serverlib.bean.WalletRecordRes;
import com.syrirel.serverlib.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

public class MSWalletActivity extends BaseActivity {
    /**
     * Action name that other screens can broadcast to make this screen reload the wallet. The
     * receiver registered under it in initWidget is destroyed under the same name in onDestroy.
     */
    public static String UPDATE_MONEY = "update_money";

    @BindView(id = R.id.moneyTv)
    private TextView moneyTv;
    @BindView(id = R.id.by_fee)
    private TextView by_fee;
    @BindView(id = R.id.tw_fee)
    private TextView tw_fee;
    @BindView(id = R.id.yy_fee)
    private TextView yy_fee;
    @BindView(id = R.id.sp_fee)
    private TextView sp_fee;

    @BindView(id = R.id.goBackIv, click = true)
    private View goBackIv;
    @BindView(id = R.id.cwylTv, click = true)
    private View cwylTv;
    @BindView(id = R.id.zxlsTv, click = true)
    private View zxlsTv;
    @BindView(id = R.id.tixianTv, click = true)
    private TextView tixianTv;
    @BindView(id = R.id.txjlTv, click = true)
    private View txjlTv;
    @BindView(id = R.id.srmxTv, click = true)
    private View srmxTv;
    @BindView(id = R.id.editFreeItem, click = true)
    private View editFreeItem;

    /**
     * Current fee settings handed to the fee editor. It stays null until the first successful
     * wallet query or editor result, so opening the editor before then passes null as the "data"
     * extra.
     */
    private DoctorInfo doctorInfo;
    /**
     * Last balance from the server, passed to the withdrawal screen as "amount"; it stays 0 until
     * the first successful query.
     */
    private double myAmount;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ms_wallet);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        BroadcastManager.getInstance(this).addAction(UPDATE_MONEY, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                queryDatas();
            }
        });
        queryDatas();
    }

    protected void queryDatas() {
        Map<String, Object> map = new HashMap<>();
        map.put("doctor_id", AppUtils.getLoginId());
        map.put("start_nm", 0);
        map.put("end_nm", 0);
        // The progress dialog opened here is closed in the callback's onFinish, not in onSuccess,
        // so closing it does not depend on the result being non-null.
        showProgressDialog();
        netUtil.get("sp_query_doctor_wallet", map, new NetHttpCallBack<WalletRecordRes>() {

            @Override
            public void onSuccess(WalletRecordRes res) {
                if (res != null) {
                    myAmount = res.getMoney();
                    // The balance is formatted through CommomUtil without a currency sign, while
                    // the fees are shown as their raw values followed by a per-month or per-time
                    // unit.
                    moneyTv.setText(CommomUtil.moneyCurrencyFormatNoSign(res.getMoney() + ""));
                    by_fee.setText(res.getBy_fee() + "元/月");
                    tw_fee.setText(res.getTw_fee() + "元/次");
                    yy_fee.setText(res.getYy_fee() + "元/次");
                    sp_fee.setText(res.getSp_fee() + "元/次");

                    // The same DoctorInfo instance is reused across refreshes, so each
                    // broadcast-triggered query overwrites the fees with the server values.
                    if (doctorInfo == null) {
                        doctorInfo = new DoctorInfo();
                    }
                    doctorInfo.setTw_fee(res.getTw_fee());
                    doctorInfo.setYy_fee(res.getYy_fee());
                    doctorInfo.setSp_fee(res.getSp_fee());
                    doctorInfo.setBy_fee(res.getBy_fee());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeProgressDialog();
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.goBackIv:
                finish();
                break;
            case R.id.cwylTv:
                startActivity(new Intent(this, AccountActivity.class));
                break;
            case R.id.zxlsTv:
                startActivity(new Intent(this, ConsultationRecordListActivity.class));
                break;
            case R.id.tixianTv:
                Intent blanceIntent = new Intent(MSWalletActivity.this, WithdrawalsActivity.class);
                blanceIntent.putExtra("amount", myAmount);
                startActivity(blanceIntent);
                break;
            case R.id.txjlTv:
                startActivity(new Intent(this, WithdrawalsRecordsListActivity.class));
                break;
            case R.id.srmxTv:
                startActivity(new Intent(this, WalletRecordListActivity.class));
                break;
            case R.id.editFreeItem:
                Intent intent = new Intent(this, ChargeEditActivity.class);
                intent.putExtra("data", doctorInfo);
                // Request code 503 is matched in onActivityResult to pick out the fee editor's
                // reply.
                startActivityForResult(intent, 503);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply from the fee editor is applied; any other reply leaves the labels
        // and doctorInfo as they were.
        if (requestCode == 503 && resultCode == RESULT_OK) {
            // A null intent or a missing "data" extra throws inside this try. The exception is
            // caught and logged, and the screen keeps its previous field.
            try {
                DoctorInfo doctorInfo = data.getParcelableExtra("data");
                by_fee.setText(doctorInfo.getBy_fee() + "元/月");
                tw_fee.setText(doctorInfo.getTw_fee() + "元/次");
                yy_fee.setText(doctorInfo.getYy_fee() + "元/次");
                sp_fee.setText(doctorInfo.getSp_fee() + "元/次");
                // The field is replaced only after all four labels are set, so a failure partway
                // through leaves the previous doctorInfo in place.
                this.doctorInfo = doctorInfo;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is removed before the activity is torn down, so later UPDATE_MONEY
        // broadcasts no longer call queryDatas for this screen.
        BroadcastManager.getInstance(this).destroy(UPDATE_MONEY);
        super.onDestroy();
    }
}
