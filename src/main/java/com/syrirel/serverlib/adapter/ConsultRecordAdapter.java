/*
 * Binds consultation records to rows: a bordered round avatar, user and doctor names, date, a
 * consult-type label, a colored status label, and a call link that opens a RongIM private chat
 * with the record's user. The static helpers turn the server's string codes into display text and
 * need no adapter instance. When getStatusDesc is given a TextView, it also writes and colors that
 * view.
 */
package com.syrirel.serverlib.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.ConsultRecord;

import io.rong.imkit.RongIM;

import java.util.List;

import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.utils.DensityUtils;
import org.kymjs.kjframe.widget.RoundImageView;

public class ConsultRecordAdapter extends BaseQuickAdapter<ConsultRecord> {

    public ConsultRecordAdapter(int layoutResId, List<ConsultRecord> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final ConsultRecord item) {
        RoundImageView userTxIv = (RoundImageView) holder.getView(R.id.userTxIv);
        // The border is 1.5 dp converted to pixels for the screen density, drawn in the theme
        // color.
        userTxIv.setBorderThickness(DensityUtils.dip2px(mContext, 1.5f));
        userTxIv.setBorderOutsideColor(mContext.getResources().getColor(R.color.theme_color));
        Core.getKJBitmap().display(userTxIv, item.getTouxiang(), R.mipmap.me_photo, 0, 0, null);
        holder.setText(R.id.userNameTv, item.getUser_name());
        holder.setText(R.id.ysNameTv, item.getDoctor_name());
        holder.setText(R.id.dateTv, item.getGen_date());
        holder.setText(R.id.typeTv, getTypeDesc(item.getFee_typ()));
        getStatusDesc(item.getFee_typ(), item.getStatus(), (TextView) holder.getView(R.id.statusTv));

        holder.setOnClickListener(R.id.callTv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIM.getInstance().startPrivateChat(mContext, item.getUser_id(), item.getUser_name());

            }
        });
    }

    /**
     * Fee type codes "1" to "5" map to fixed labels; null or any other code returns "——". Calling
     * equals on the literal keeps null input from throwing.
     */
    public static String getTypeDesc(String mType) {
        String typeDesc = "——";
        if ("1".equals(mType)) {
            typeDesc = "图文";
        } else if ("2".equals(mType)) {
            typeDesc = "语音";
        } else if ("3".equals(mType)) {
            typeDesc = "视频";
        } else if ("4".equals(mType)) {
            typeDesc = "包月";
        } else if ("5".equals(mType)) {
            typeDesc = "专项";
        }
        return typeDesc;
    }

    /**
     * Returns the status label and, when statusTv is not null, also sets its text and color. The
     * color starts at one value and changes to a second only for status "1" with a fee type other
     * than "4". Fee type "4" shows 包月 for statuses 1 and 2. For example, fee "2" with status "1"
     * gives 购买冻结 in the second color, and status "9" gives "——".
     */
    public static String getStatusDesc(String fee_type, String status, TextView statusTv) {
        String typeDesc = "——";
        if (statusTv != null) {
            statusTv.setTextColor(0xFF00DFC7);
        }
        if ("0".equals(status)) {
            typeDesc = "咨询作废";
        } else if ("1".equals(status)) {
            typeDesc = "4".equals(fee_type) ? "包月" : "购买冻结";
            if (statusTv != null && !"4".equals(fee_type)) {
                statusTv.setTextColor(0xFFFF4081);
            }
        } else if ("2".equals(status)) {
            typeDesc = "4".equals(fee_type) ? "包月" : "支付完成";
        } else if ("3".equals(status)) {
            typeDesc = "正常结束";
        } else if ("4".equals(status)) {
            typeDesc = "异常结束";
        } else if ("5".equals(status)) {
            typeDesc = "冻结退款";
        } else if ("6".equals(status)) {
            typeDesc = "完成评价";
        }
        if (statusTv != null) {
            statusTv.setText(typeDesc);
        }
        return typeDesc;
    }

    public static String getPayModeDesc(String mType) {
        String typeDesc = "——";
        if ("1".equals(mType)) {
            typeDesc = "微信";
        } else if ("2".equals(mType)) {
            typeDesc = "支付宝";
        } else if ("3".equals(mType)) {
            typeDesc = "一包";
        }
        return typeDesc;
    }

}
