/*
 * Shows a doctor's financial summary as a three-column grid of nine tiles. initData builds the
 * tiles with a dash placeholder and creates the adapter over that same list. initWidget attaches
 * the adapter and sends one GET request for the logged-in doctor. Its callback writes each figure
 * into the tile at a fixed index and refreshes the grid. The activity and the adapter share the
 * one list, so changes to it appear after notifyDataSetChanged.
 */
package com.syrirel.serverlib.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.StringUtil;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.AccountAdapter;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.AccountItem;
import com.syrirel.serverlib.bean.DoctorAccount;
import com.syrirel.serverlib.ui.CJDividerItemDecoration;
import com.syrirel.serverlib.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.DensityUtils;

/**
 * description:财务概览
 */
public class AccountActivity extends BaseActivity {
    @BindView(id = R.id.accountRv)
    private RecyclerView accountRv;

    private AccountAdapter adapter;

    /**
     * Backing list handed to the adapter. The network callback writes to these positions by index,
     * so the order in initData and in onSuccess must stay matched.
     */
    private List<AccountItem> mDatas = new ArrayList<>();

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_account);
    }

    @Override
    public void initData() {
        super.initData();
        // Every tile starts with "——" so the grid has content before the request returns, or if it
        // never does.
        mDatas.add(new AccountItem(R.mipmap.icon_account_tw, "——", "图文咨询金额"));
        mDatas.add(new AccountItem(R.mipmap.icon_account_yy, "——", "语音咨询金额"));
        mDatas.add(new AccountItem(R.mipmap.icon_account_sp, "——", "视频咨询金额"));
        mDatas.add(new AccountItem(R.mipmap.icon_account_by, "——", "包月金额"));
        mDatas.add(new AccountItem(R.mipmap.icon_account_total, "——", "总金额"));
        mDatas.add(new AccountItem(R.mipmap.icon_account_care, "——", "关注数"));
        mDatas.add(new AccountItem(R.mipmap.icon_account_pj, "——", "评价数"));
        mDatas.add(new AccountItem(R.mipmap.icon_account_fw, "——", "服务次数"));
        mDatas.add(new AccountItem(R.mipmap.icon_account_cw, "——", "医案金额"));

        // Created here because initWidget attaches it, so initData has to have run first.
        adapter = new AccountAdapter(R.layout.item_account, mDatas);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("财务概览");

        // The gap between tiles is 10dp converted to pixels for the screen density, e.g. 30px at a
        // density of 3.
        accountRv.addItemDecoration(new CJDividerItemDecoration(getResources().getColor(R.color.colorGrayf1), DensityUtils.dip2px(this, 10)));

        // Three columns lay the nine tiles out as three rows of three.
        accountRv.setLayoutManager(new GridLayoutManager(this, 3));

        accountRv.setAdapter(adapter);

        getDoctorAccount();
    }

    /**
     * 获取医生财务概览
     */
    public void getDoctorAccount() {
        Map<String, Object> map = new HashMap<>();
        map.put("doctor_id", AppUtils.getLoginId());
        netUtil.get("sp_get_doctor_account", map, new NetHttpCallBack<DoctorAccount>() {
            @Override
            public void onSuccess(DoctorAccount doctorAccount) {
                // A null response or a missing item throws inside this block. The catch only logs
                // it, so the tiles keep whatever they already showed.
                try {
                    mDatas.get(0).setContent(StringUtil.digitToChinaMoney(doctorAccount.getTw_fee()));
                    mDatas.get(1).setContent(StringUtil.digitToChinaMoney(doctorAccount.getYy_fee()));
                    mDatas.get(2).setContent(StringUtil.digitToChinaMoney(doctorAccount.getSp_fee()));
                    mDatas.get(3).setContent(StringUtil.digitToChinaMoney(doctorAccount.getBy_fee()));
                    mDatas.get(4).setContent(StringUtil.digitToChinaMoney(doctorAccount.getTotal_fee()));
                    // Counts show the raw number plus "次", e.g. care_cnt 12 becomes "12次". The
                    // amount tiles go through digitToChinaMoney instead.
                    mDatas.get(5).setContent(doctorAccount.getCare_cnt() + "次");
                    mDatas.get(6).setContent(doctorAccount.getPj_cnt() + "次");
                    mDatas.get(7).setContent(doctorAccount.getFw_cnt() + "次");
                    mDatas.get(8).setContent(StringUtil.digitToChinaMoney(doctorAccount.getYa_fee()));
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
    }

}
