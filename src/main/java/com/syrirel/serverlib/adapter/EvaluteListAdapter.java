/*
 * Renders consultation evaluations with user name and avatar, evaluation and consultation dates,
 * fee type, reply status, a satisfaction level, and service and effect scores. All binding runs
 * inside one try block. An exception from any getter therefore leaves the rest of that row's
 * fields unset and is only printed. setReplayClick stores an OnReplayClick callback that takes a
 * comment.
 */
package com.syrirel.serverlib.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.CommentInfo;

import java.util.List;

import org.kymjs.kjframe.Core;

public class EvaluteListAdapter extends BaseQuickAdapter<CommentInfo> {

    private OnReplayClick click;

    public EvaluteListAdapter(int layoutResId, List<CommentInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CommentInfo item) {
        try {
            helper.setText(R.id.name, item.getUser_name());
            helper.setText(R.id.pj_date, "评价日期：" + item.getPj_date());
            helper.setText(R.id.gen_date, "咨询日期：" + item.getGen_date());
            helper.setText(R.id.feeTypTv, item.getFee_typ());
            Core.getKJBitmap().display(helper.getView(R.id.touxiang), item.getUser_tx(), R.mipmap.me_photo, 0, 0, null);
            // An is_hf of "1" shows the replied label and background; any other value, null
            // included, shows not replied, and comparing from the literal side avoids a null
            // dereference.
            helper.setText(R.id.hfStatusTv, "1".equals(item.getIs_hf()) ? "已回复" : "未回复");
            helper.setBackgroundRes(R.id.hfStatusTv, "1".equals(item.getIs_hf()) ? R.mipmap.bg_had_replay : R.mipmap.bg_not_replay);
            // Degree 2 maps to the average label and icon and 3 to the dissatisfied ones; every
            // other value, 1 or 0 included, falls to the satisfied branch.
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

            // Each score is followed by a points suffix; a service score of 5 shows as 5 with the
            // suffix.
            helper.setText(R.id.serviceTv, item.getService() + "分");
            helper.setText(R.id.effectTv, item.getEffect() + "分");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setReplayClick(OnReplayClick click) {
        this.click = click;
    }

    /**
     * Callback that hands a comment to the host.
     */
    public interface OnReplayClick {
        void replay(CommentInfo commentInfo);
    }
}
