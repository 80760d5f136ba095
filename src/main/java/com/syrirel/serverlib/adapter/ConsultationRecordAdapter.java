/*
 * Binds WalletRecord rows the same way as the consult record list and adds four money amounts
 * formatted by CommomUtil.moneyCurrencyFormat. A call link opens a RongIM private chat with the
 * record's user. The static helpers map the server's string codes to labels. getStatusDesc here
 * only colors the TextView and returns the label, so convert writes the text itself.
 */
package com.syrirel.serverlib.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.mslibrary.utils.CommomUtil;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.WalletRecord;

import io.rong.imkit.RongIM;

import java.util.List;

import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.utils.DensityUtils;
import org.kymjs.kjframe.widget.RoundImageView;

public class ConsultationRecordAdapter extends BaseQuickAdapter<WalletRecord> {

    public ConsultationRecordAdapter(int layoutResId, List<WalletRecord> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final WalletRecord item) {
        RoundImageView userTxIv = (RoundImageView) holder.getView(R.id.userTxIv);
        userTxIv.setBorderThickness(DensityUtils.dip2px(mContext, 1.5f));
        userTxIv.setBorderOutsideColor(mContext.getResources().getColor(R.color.theme_color));
        Core.getKJBitmap().display(userTxIv, item.getTouxiang(), R.mipmap.me_photo, 0, 0, null);
        holder.setText(R.id.userNameTv, item.getUser_name());
        holder.setText(R.id.ysNameTv, item.getDoctor_name());
        holder.setText(R.id.dateTv, item.getGen_date());
        holder.setText(R.id.typeTv, getTypeDesc(item.getFee_typ()));
        // getStatusDesc colors statusTv as a side effect, and its returned label is then set as
        // the text; without this setText the status view would stay empty.
        holder.setText(R.id.statusTv, getStatusDesc(item.getFee_typ(), item.getStatus(), (TextView) holder.getView(R.id.statusTv)));

        // Each amount is turned into a string by concatenation before formatting. Ys_fee,
        // User_last_money, User_curr_money and Ss_fee fill the yfje, scye, dqye and sfje views in
        // that order.
        holder.setText(R.id.yfjeTv, CommomUtil.moneyCurrencyFormat("" + item.getYs_fee()));
        holder.setText(R.id.scyeTv, CommomUtil.moneyCurrencyFormat("" + item.getUser_last_money()));
        holder.setText(R.id.dqyeTv, CommomUtil.moneyCurrencyFormat("" + item.getUser_curr_money()));
        holder.setText(R.id.sfjeTv, CommomUtil.moneyCurrencyFormat("" + item.getSs_fee()));

        holder.setOnClickListener(R.id.callTv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIM.getInstance().startPrivateChat(mContext, item.getUser_id(), item.getUser_name());

            }
        });
    }

    /**
     * Codes "1" to "5" give fixed labels; anything else, null included, gives "——".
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
     * Never calls setText, unlike the variant in the consult record list. It sets the first color,
     * changes to the second only for status "1" with a fee type other than "4", and reports 包月 for
     * fee type "4" on statuses 1 and 2. A null or unknown status returns "——".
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

        return typeDesc;
    }

    /**
     * Pay mode codes "1", "2" and "3" map to labels; null or other codes give "——".
     */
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
