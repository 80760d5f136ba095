/*
 * Renders one review per row: review date and text, an optional reply block, a satisfaction label
 * and icon, service and effect scores, and a masked reviewer name. Every view id comes from
 * item_doctordetail_list, which the constructor fixes as the row layout.
 */
package com.syrirel.serverlib.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.CommentInfo;

import java.util.List;

/**
 * 医生评价列表适配器
 */

public class CommentAdatper extends BaseQuickAdapter<CommentInfo> {

    public CommentAdatper(List<CommentInfo> data) {
        super(R.layout.item_doctordetail_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentInfo item) {

        helper.setText(R.id.time_tv, item.getPj_date());
        helper.setText(R.id.pingjia_tv, item.getPj_content());

        String replayContent = item.getHf_content();
        if (TextUtils.isEmpty(replayContent)) {
            replayContent = "感谢您的评价，我们会在近期给您回复！";
        }
        // The reply block is hidden when the reply text is null or empty. Otherwise it is shown
        // with a "回复:" prefix and the reply date.
        if (TextUtils.isEmpty(item.getHf_content())) {
            helper.getView(R.id.huifu_layout).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.huifu_layout).setVisibility(View.VISIBLE);
            helper.setText(R.id.huifu_tv, "回复:" + replayContent);
            helper.setText(R.id.huifutime_tv, item.getHf_date());
        }
        ImageView manyindIv = (ImageView) helper.getView(R.id.manyidu_iv);
        // Degree 1, 2 and 3 map to the 满意, 一般 and 不满意 labels with matching icons. Any other value,
        // such as 0 or 4, falls back to 满意.
        switch (item.getDegree()) {
            case 1:
                helper.setText(R.id.degree_tv, "满意");
                manyindIv.setImageResource(R.mipmap.icon_manyi_select);
                break;
            case 2:
                helper.setText(R.id.degree_tv, "一般");
                manyindIv.setImageResource(R.mipmap.icon_yiban_select);
                break;
            case 3:
                helper.setText(R.id.degree_tv, "不满意");
                manyindIv.setImageResource(R.mipmap.icon_bumanyi_select);
                break;
            default:
                helper.setText(R.id.degree_tv, "满意");
                manyindIv.setImageResource(R.mipmap.icon_manyi_select);
                break;
        }
        helper.setText(R.id.servicecount_tv, item.getService() + " 分");
        helper.setText(R.id.xiangyingcount_tv, item.getEffect() + " 分");

        String currentUserName = item.getUser_name();
        if (TextUtils.isEmpty(currentUserName)) {
            currentUserName = "匿名";
        }
        final String privacyUserName;
        // A missing name becomes 匿名 and is shown unchanged. Any other name keeps only its first
        // character followed by "**", so a three-character name shows as its first character plus
        // two asterisks.
        if (!TextUtils.equals("匿名", currentUserName)) {
            privacyUserName = currentUserName.substring(0, 1) + "**";
        } else {
            privacyUserName = currentUserName;
        }

        helper.setText(R.id.username_tv, privacyUserName);
    }
}
