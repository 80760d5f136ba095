/*
 * Sends the drugs passed in the Intent, each as its medicine id and count, together with the
 * logged-in doctor's id to sp_get_settlement_sheet, and shows the reply. The five fees go into
 * their text views and the priced drug lines go into the list. initWidget has to build the adapter
 * over mDatas before querySettlementSheet runs, because the reply callback refills mDatas in place
 * and then notifies that adapter.
 */
package com.syrirel.serverlib.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.SettlementAdapter;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.DrugBean;
import com.syrirel.serverlib.bean.SettlementSheetRespnse;
import com.syrirel.serverlib.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * 结算单: the prescription's drugs ("drugs", from PrescriptionActivity) priced by the server
 * (sp_get_settlement_sheet): one line per drug and the fee totals.
 */
public class SettlementActivity extends BaseActivity {

    @BindView(id = R.id.drugsRv)
    private RecyclerView drugsRv;
    @BindView(id = R.id.yaofeeTv)
    private TextView yaofeeTv;
    @BindView(id = R.id.cfFeeTv)
    private TextView cfFeeTv;
    @BindView(id = R.id.zxFeeTv)
    private TextView zxFeeTv;
    @BindView(id = R.id.fjFeeTv)
    private TextView fjFeeTv;
    @BindView(id = R.id.totalFeeTv)
    private TextView totalFeeTv;

    /**
     * Backing list shared with mAdapter. It is cleared and refilled in place rather than replaced,
     * so the adapter keeps reading the same list object.
     */
    private List<DrugBean> mDatas = new ArrayList<>();
    private SettlementAdapter mAdapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_settlement);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("结算单");
        drugsRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SettlementAdapter(R.layout.item_settlement, mDatas);
        drugsRv.setAdapter(mAdapter);
        // Called last, after setAdapter, so mAdapter is already set by the time the reply callback
        // uses it.
        querySettlementSheet();
    }

    private void querySettlementSheet() {
        // With no "drugs" extra, drugs is null and the request still goes out with an empty
        // medicines_list. Two drugs with counts 2 and 1 give [{medicines_id:…, medicines_num:2},
        // {medicines_id:…, medicines_num:1}].
        ArrayList<DrugBean> drugs = getIntent().getParcelableArrayListExtra("drugs");
        JSONArray medicinesList = new JSONArray();
        if (drugs != null) {
            for (DrugBean d : drugs) {
                JSONObject o = new JSONObject();
                o.put("medicines_id", d.getMedicine_id());
                o.put("medicines_num", d.getYp_cnt());
                medicinesList.add(o);
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("doctor_id", AppUtils.getLoginId());
        params.put("medicines_list", medicinesList);
        showProgressDialog();
        netUtil.post("sp_get_settlement_sheet", params, new NetHttpCallBack<SettlementSheetRespnse>() {
            @Override
            public void onSuccess(SettlementSheetRespnse res) {
                // A null reply leaves the fee texts and the list exactly as they were.
                if (res == null) {
                    return;
                }
                yaofeeTv.setText("药费：￥" + res.getYaofee());
                cfFeeTv.setText("处方费：￥" + res.getCf_fee());
                zxFeeTv.setText("咨询费：￥" + res.getZx_fee());
                fjFeeTv.setText("附加费：￥" + res.getFj_fee());
                totalFeeTv.setText("合计：￥" + res.getTotal_fee());
                // Clearing before adding replaces the lines instead of appending to them. A reply
                // whose medicines is null leaves an empty list.
                mDatas.clear();
                if (res.getMedicines() != null) {
                    mDatas.addAll(res.getMedicines());
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The dialog opened before the post is closed here rather than in onSuccess, so
                // the early return on a null reply does not decide whether it closes.
                closeProgressDialog();
            }
        });
    }
}
