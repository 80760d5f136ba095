/*
 * Shows a full-screen popup listing prescription-code names and reports which row was tapped. The
 * constructor that takes a list inflates a RecyclerView as the whole content, binds the caller's
 * list through ListAdapter and registers the popup as the item listener. A tap closes the popup
 * and forwards the tapped view and its position to OnItemClickListener, and the caller maps that
 * position back to its own list.
 */
package com.syrirel.serverlib.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.PrescriptionCode;

import java.util.List;

public class ListPopup extends PopupWindow implements BaseQuickAdapter.OnRecyclerViewItemClickListener {

    private RecyclerView mRecylerview;
    private List<PrescriptionCode> mDatas;
    private ListAdapter mAdapter;
    private OnItemClickListener onItemClickListener;

    public ListPopup(View contentView, final int width, int height) {
        super(contentView, width, height);

    }

    public ListPopup(Context context, List<PrescriptionCode> datas) {
        // Stores the caller's list reference and passes that same reference to the adapter.
        mDatas = datas;
        // The root of the popup layout is cast to RecyclerView, so that layout's root view has to
        // be a RecyclerView.
        mRecylerview = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.popup_list, null);
        mRecylerview.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new ListAdapter(R.layout.item_popup_list, mDatas);
        mAdapter.setOnRecyclerViewItemClickListener(this);
        mRecylerview.setAdapter(mAdapter);
        setContentView(mRecylerview);
        // Full width and height make the popup cover the whole area it is shown over.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0);
        // 设置PopupWindow的背景
        this.setBackgroundDrawable(dw);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only the view and position are reported, not the item, and the popup is already
        // dismissed when the listener runs.
        dismiss();
        if (onItemClickListener != null) {
            onItemClickListener.onItenClick(view, position);
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        public void onItenClick(View view, int position);
    }


    private class ListAdapter extends BaseQuickAdapter<PrescriptionCode> {
        public ListAdapter(int layoutResId, @Nullable List<PrescriptionCode> data) {
            super(layoutResId, data);
        }

        public ListAdapter(@Nullable List<PrescriptionCode> data) {
            super(data);
        }

        public ListAdapter(View contentView, @Nullable List<PrescriptionCode> data) {
            super(contentView, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PrescriptionCode item) {
            // Each row shows only the code's name, in the item layout's title view.
            helper.setText(R.id.titleTv, item.getName());
        }
    }
}
