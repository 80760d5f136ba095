/*
 * Shows a full-width dialog with no title bar that lists hospitals by name and reports the one the
 * user taps. The caller fills it with updateDatas, which refreshes the adapter that init builds. A
 * tap goes from the adapter's click listener to onItemClick, which closes the dialog and passes
 * the tapped hospital to the registered OnItemClickCallback. Touching outside closes the dialog
 * without calling the callback.
 */
package com.syrirel.serverlib.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.HospitalBean;

import java.util.ArrayList;
import java.util.List;

public class HospitalListDialog extends Dialog implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
    private View mContentView;

    private RecyclerView listRv;

    private OnItemClickCallback onItemClickCallback;

    /**
     * Handed to mAdapter in init as this same instance, so updateDatas changes it in place rather
     * than reassigning it.
     */
    private List<HospitalBean> mDatas = new ArrayList<>();
    private HospitalBeanAdapter mAdapter;

    public HospitalListDialog(@NonNull Context context) {
        super(context);
        init(context);

    }

    public HospitalListDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }


    private void init(Context context) {
        mAdapter = new HospitalBeanAdapter(R.layout.item_ms_department, mDatas);
        mAdapter.setOnRecyclerViewItemClickListener(this);
        mContentView = LayoutInflater.from(context).inflate(R.layout.dialog_ms_list, null);
        ((TextView) mContentView.findViewById(R.id.title_tv)).setText("医院列表");
        listRv = (RecyclerView) mContentView.findViewById(R.id.listRv);
        listRv.setLayoutManager(new LinearLayoutManager(context));
        listRv.setAdapter(mAdapter);

        // Must come before setContentView, which the window requires for feature requests.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(mContentView);
        setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // LinearLayout.LayoutParams inherits MATCH_PARENT from ViewGroup.LayoutParams, so this is
        // the same full-width value the window params use.
        attributes.width = LinearLayout.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);

    }

    /**
     * Clears and refills the shared list, then redraws every row. An empty input leaves the dialog
     * with no rows.
     */
    public void updateDatas(@NonNull List<HospitalBean> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position) {
        // No checked state is kept. The position indexes mDatas, the list the adapter renders, so
        // it maps directly to the tapped hospital.
        dismiss();
        if (onItemClickCallback != null) {
            onItemClickCallback.onItemClick(mDatas.get(position));
        }
    }

    public void setOnItemClickCallback(OnItemClickCallback onItemClickCallback) {
        this.onItemClickCallback = onItemClickCallback;
    }

    public interface OnItemClickCallback {
        public void onItemClick(HospitalBean item);
    }

    private class HospitalBeanAdapter extends BaseQuickAdapter<HospitalBean> implements CompoundButton.OnCheckedChangeListener {
        public HospitalBeanAdapter(int layoutResId, @Nullable List<HospitalBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HospitalBean item) {
            // Each row shows only the hospital name, in the item layout's title view.
            helper.setText(R.id.title, item.getName());
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        }
    }
}
