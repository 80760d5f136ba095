/*
 * Fills one evaluation row per RecordEvalueBean with the reviewer name, date, text and avatar, an
 * optional reply block, a degree label with its icon, and two score fields. Any exception thrown
 * while binding is printed and swallowed, so the row keeps whatever was set before the failing
 * call. A listener for reply actions is stored through setReplayClick.
 */
package com.syrirel.serverlib.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.CommentInfo;
import com.syrirel.serverlib.bean.RecordEvalueBean;

import java.util.List;

import org.kymjs.kjframe.Core;

public class RecordEvaluteListAdapter extends BaseQuickAdapter<RecordEvalueBean> {

    private OnReplayClick click;

    public RecordEvaluteListAdapter(int layoutResId, List<RecordEvalueBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordEvalueBean item) {


        try {

            helper.setText(R.id.nameTv, item.getUser_name());
            helper.setText(R.id.pjDateTv, item.getPj_date());
            helper.setText(R.id.pjContentTv, item.getPj_content());
            // The avatar is loaded from item.getUser_tx(), with R.mipmap.me_photo passed along as
            // the default image.
            Core.getKJBitmap().display(helper.getView(R.id.userTxIv), item.getUser_tx(), R.mipmap.me_photo, 0, 0, null);

            // The reply group is shown only when the reply content is non-blank after trimming. A
            // null reply content hides the group.
            if (item.getHf_content() != null && !TextUtils.isEmpty(item.getHf_content().trim())) {
                helper.setVisible(R.id.hfGroup, true);
                helper.setText(R.id.hfContentTv, item.getHf_content());
                helper.setText(R.id.hfDateTv, item.getHf_date());
            } else {
                helper.setVisible(R.id.hfGroup, false);
            }

            // Degree 2 and degree 3 each get their own label and icon; every other value, 1, 0 or
            // anything else, falls back to the icon_degree_1 label and image.
            if (item.getDegree() == 2) {
                helper.setText(R.id.degreeTv, "一般");
                helper.setImageResource(R.id.degreeIv, R.mipmap.icon_degree_2);
            } else if (item.getDegree() == 3) {
                helper.setText(R.id.degreeTv, "不满意");
                helper.setImageResource(R.id.degreeIv, R.mipmap.icon_degree_3);

            } else {
                helper.setText(R.id.degreeTv, "满意");
                helper.setImageResource(R.id.degreeIv, R.mipmap.icon_degree_1);
            }

            // Scores are shown by string concatenation, so a service score of 4 becomes "4分".
            helper.setText(R.id.serviceTv,item.getService()+"分");
            helper.setText(R.id.effectTv,item.getEffect()+"分");


        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    public void setReplayClick(OnReplayClick click){
        this.click = click;
    }


    /**
     * Callback for a reply action on a CommentInfo; calling setReplayClick again replaces the
     * stored listener.
     */
    public interface OnReplayClick{
        void replay(CommentInfo item);
    }


}
