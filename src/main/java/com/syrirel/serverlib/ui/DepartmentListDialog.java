/*
 * Shows a full-width dialog with no title bar that lists departments by name and reports the one
 * the user taps. The caller fills the list with updateDatas, which refreshes the adapter that init
 * builds. A tap reaches onItemClick through the adapter's click listener. onItemClick marks that
 * department as the only checked one, closes the dialog and passes the department to the
 * registered OnItemClickCallback. Touching outside the dialog does not close it.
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
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.DepartmentBean;

import java.util.ArrayList;
import java.util.List;

public class DepartmentListDialog extends Dialog implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
    private View mContentView;

    private RecyclerView listRv;
    private OnItemClickCallback onItemClickCallback;
    /**
     * Owned by the dialog and handed to mAdapter in init as this same instance, so it must be
     * changed in place and never reassigned.
     */
    private List<DepartmentBean> mDatas = new ArrayList<>();

    private DepartmentBeanAdapter mAdapter;

    public DepartmentListDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DepartmentListDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }


    private void init(Context context) {
        mAdapter = new DepartmentBeanAdapter(R.layout.item_ms_department, mDatas);
        mAdapter.setOnRecyclerViewItemClickListener(this);
        mContentView = LayoutInflater.from(context).inflate(R.layout.dialog_ms_list, null);
        ((TextView) mContentView.findViewById(R.id.title_tv)).setText("科室列表");
        listRv = (RecyclerView) mContentView.findViewById(R.id.listRv);
        listRv.setLayoutManager(new LinearLayoutManager(context));
        listRv.setAdapter(mAdapter);
        // Must run before setContentView, because a window refuses feature requests once its
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(mContentView);
        setCanceledOnTouchOutside(false);
        // Reads the window's layout params, widens them to the screen width and writes them back
        // with setAttributes so the window applies the change.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
    }

    /**
     * Clears and refills the shared list, so the adapter keeps rendering the same instance, then
     * redraws every row. An empty input leaves an empty list.
     */
    public void updateDatas(@NonNull List<DepartmentBean> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Compares by reference, so only the tapped object ends up checked and every other object
        // is cleared. For example, with three departments and position 1, items 0 and 2 become
        // unchecked and item 1 becomes checked. An object added twice counts as the tapped one at
        // both places.
        for (DepartmentBean bean : mDatas) {
            if (mDatas.get(position) == bean) {
                bean.setChecked(true);
            } else {
                bean.setChecked(false);
            }
        }
        // Dismissing first means the callback runs with the dialog already closed.
        dismiss();
        if (onItemClickCallback != null) {
            onItemClickCallback.onItemClick(mDatas.get(position));
        }
    }

    public void setOnItemClickCallback(OnItemClickCallback onItemClickCallback) {
        this.onItemClickCallback = onItemClickCallback;
    }

    public interface OnItemClickCallback {
        public void onItemClick(DepartmentBean item);
    }

    private class DepartmentBeanAdapter extends BaseQuickAdapter<DepartmentBean> implements CompoundButton.OnCheckedChangeListener {
        public DepartmentBeanAdapter(int layoutResId, @Nullable List<DepartmentBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DepartmentBean item) {
            helper.setText(R.id.title, item.getName());
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        }
    }

}
