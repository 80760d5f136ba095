/*
 * initWidget builds the adapter over mDatas, then reads every CityInfo row from KJDB; a non-empty
 * table is shown at once, and otherwise the server is asked. Both paths end in showCities, which
 * keeps only level "2" rows. The server reply is shown, but this class never writes it to the
 * table.
 */
package com.syrirel.serverlib.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.DBUtil;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.CheckVersionRes;
import com.syrirel.serverlib.bean.CityInfo;
import com.syrirel.serverlib.ui.CJDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * 城市选择: lists the cities (level "2") of the city table kept in KJDB, asking the server for the
 * list when the table is still empty; the picked name goes back as "currentcity".
 */
public class CitySelectActivity extends BaseActivity {

    @BindView(id = R.id.cityRv)
    private RecyclerView cityRv;

    /**
     * The adapter holds this exact list, so it is cleared and refilled in place; assigning a new
     * list would leave the adapter showing the old one.
     */
    private List<CityInfo> mDatas = new ArrayList<>();

    private BaseQuickAdapter<CityInfo> mAdapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_city_select);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("选择城市");
        mAdapter = new BaseQuickAdapter<CityInfo>(R.layout.item_city_select, mDatas) {
            @Override
            protected void convert(BaseViewHolder helper, CityInfo item) {
                helper.setText(R.id.cityNameTv, item.getName());
            }
        };
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // position indexes mDatas, which holds only the filtered level "2" rows.
                intent.putExtra("currentcity", mDatas.get(position).getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        cityRv.setLayoutManager(new LinearLayoutManager(this));
        // The empty view shows while mDatas is empty, for example while the server request is
        // pending or when no level "2" city exists.
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.list_empty, cityRv, false));
        cityRv.addItemDecoration(new CJDividerItemDecoration(getResources().getColor(R.color.colorDivider), 1));
        cityRv.setAdapter(mAdapter);

        List<CityInfo> cityInfos = DBUtil.getInstance().getKjdb().findAll(CityInfo.class);
        // A null result from findAll and an empty one are treated alike.
        if (cityInfos != null && !cityInfos.isEmpty()) {
            showCities(cityInfos);
        } else {
            queryCities();
        }
    }

    private void queryCities() {
        Map<String, Object> params = new HashMap<>();
        params.put("code", "ALL");
        params.put("ver_lvl", "0");
        netUtil.get("sp_query_city_list", params, new NetHttpCallBack<CheckVersionRes>() {
            // There is no onFailure override here, so a failed request leaves the list as it was.
            @Override
            public void onSuccess(CheckVersionRes res) {
                showCities(res.getData());
            }
        });
    }

    private void showCities(List<CityInfo> cityInfos) {
        mDatas.clear();
        if (cityInfos != null) {
            for (CityInfo info : cityInfos) {
                // Comparing from the literal side copes with a null lvl; for example, rows with
                // levels "1", "2" and "2" show two cities.
                if ("2".equals(info.getLvl())) {
                    mDatas.add(info);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
