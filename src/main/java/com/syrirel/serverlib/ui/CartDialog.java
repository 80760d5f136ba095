/*
 * Bottom-anchored shopping-cart dialog built on BaseDialog's layout hooks, listing drug items in a
 * vertical RecyclerView. The constructor sets the title, dim and height, initWidget wires the list
 * and the confirm button, and callers fill the list through setDatas or the exposed adapter. The
 * window spans the full width (ratio 1.0) and 1.8/3 of the screen height, e.g. 1920 px gives 1152
 * px.
 */
package com.syrirel.serverlib.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.syrirel.mslibrary.base.BaseDialog;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.DrugSelectListAdapter;
import com.syrirel.serverlib.bean.QueryDrugStorageSearchRes;

import java.util.List;

import org.kymjs.kjframe.utils.DensityUtils;

public class CartDialog extends BaseDialog {
    private DrugSelectListAdapter mAdapter;
    private RecyclerView drugRv;

    public CartDialog(@NonNull Context context) {
        super(context);
        setTitle("我的购物车");
        getWindow().getAttributes().dimAmount = 0.5f;
        getWindow().getAttributes().gravity= Gravity.BOTTOM;
        float screenHeigh = DensityUtils.getScreenH(context)/3.0f*1.8f;
        getWindow().getAttributes().height = (int) screenHeigh;
    }

    @Override
    protected int getTopViewRes() {
        return R.layout.dialog_ms_shop_cart_top;
    }

    @Override
    protected int getBottomViewRes() {
        return 0;
    }

    @Override
    public float getWidthRatio() {
        return 1.0f;
    }

    @Override
    protected int getCenterViewRes() {
        return R.layout.dialog_shop_cart;
    }

    @Override
    protected int getContentRes() {
        return R.layout.dialog_cart_content;
    }

    @Override
    protected void initWidget() {
        drugRv = (RecyclerView) findViewById(R.id.drugRv);
        drugRv.setLayoutManager(new LinearLayoutManager(getContext()));
        findViewById(R.id.sureTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button only closes the dialog.
                dismiss();
            }
        });
        // The adapter starts with no data and shows the inflated list_empty view until data
        // arrives.
        mAdapter = new DrugSelectListAdapter(R.layout.item_drug_select_list, null);
        View v = LayoutInflater.from(getContext()).inflate(com.syrirel.mslibrary.R.layout.list_empty, drugRv, false);
        mAdapter.setEmptyView(v);
        drugRv.setAdapter(mAdapter);
    }

    /**
     * Relies on mAdapter, which is only created in initWidget, so it must be called after that has
     * run.
     */
    public void setDatas(List<QueryDrugStorageSearchRes.DrugArr> list) {
        mAdapter.setNewData(list);
    }

    public DrugSelectListAdapter getAdapter() {
        return mAdapter;
    }

}
