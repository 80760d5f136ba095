/*
 * Binds quick answer rows from the fixed item_quickanswer layout: a checkbox that mirrors the
 * item's selected flag, the answer text, and a delete button. A click on the button passes the
 * item to the DelClickCallBack given at construction.
 */
package com.syrirel.serverlib.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.QuickAnswerBean;

import java.util.List;

public class QuickAnswerListAdapter extends BaseQuickAdapter<QuickAnswerBean> {

    /**
     * Called without a null check in the delete handler, so the constructor must receive a
     * non-null callback.
     */
    DelClickCallBack delClickCallBack;

    public QuickAnswerListAdapter(List<QuickAnswerBean> data, DelClickCallBack delClickCallBack) {
        super(R.layout.item_quickanswer, data);
        this.delClickCallBack = delClickCallBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, final QuickAnswerBean item) {
        ((CheckBox) helper.getView(R.id.checkbox)).setChecked(item.isSelected());
        // The content view id comes from io.rong.callkit's R class, so that id must exist in
        // item_quickanswer.
        helper.setText(io.rong.callkit.R.id.contentTv, item.getContent());
        helper.setOnClickListener(R.id.delBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is captured at bind time; a recycled holder is rebound with a new
                // listener for its new item.
                delClickCallBack.delItem(item);
            }
        });
    }

    /**
     * Gets the QuickAnswerBean whose delete button was pressed; removing it from the list is left
     * to the implementer.
     */
    public interface DelClickCallBack {
        void delItem(QuickAnswerBean item);
    }

}
