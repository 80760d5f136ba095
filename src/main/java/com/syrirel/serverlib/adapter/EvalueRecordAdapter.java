/*
 * Binds comment records to rows showing the evaluation date, the user name and pj_mark. The three
 * constructors forward to BaseQuickAdapter's layout-ID, data-only and content-view forms. The date
 * and name view IDs come from cn.rongcloud.im.R and the mark view ID from the library's own R, so
 * the row layout must define all three.
 */
package com.syrirel.serverlib.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import cn.rongcloud.im.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.bean.CommentInfo;

import java.util.List;

public class EvalueRecordAdapter extends BaseQuickAdapter<CommentInfo> {
    public EvalueRecordAdapter(@LayoutRes int layoutResId, @Nullable List<CommentInfo> data) {
        super(layoutResId, data);
    }

    public EvalueRecordAdapter(@Nullable List<CommentInfo> data) {
        super(data);
    }

    public EvalueRecordAdapter(@Nullable View contentView, @Nullable List<CommentInfo> data) {
        super(contentView, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentInfo item) {
        helper.setText(R.id.pj_date,item.getPj_date());
        helper.setText(R.id.name,item.getUser_name());
        // Concatenating with an empty string turns the mark into a String for setText, whatever
        // its type.
        helper.setText(com.syrirel.serverlib.R.id.pj_mark,item.getPj_mark()+"");
    }
}
