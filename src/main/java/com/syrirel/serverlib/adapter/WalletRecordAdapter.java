/*
 * Binds wallet records, showing a month header only on items whose isShowLeable flag is set, then
 * the day, user name, formatted amount, a fee-type label and a status label. The static helpers
 * map code strings to display labels and return "——" for any unknown or null code; getStatusDesc
 * also colors a TextView when one is given.
 */
package com.syrirel.serverlib.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.mslibrary.utils.CommomUtil;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.WalletRecord;

import java.util.List;

public class WalletRecordAdapter extends BaseQuickAdapter<WalletRecord> {

    public WalletRecordAdapter(int layoutResId, List<WalletRecord> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, WalletRecord item) {

        // Both branches set the header's visibility, so a recycled row does not keep a header from
        // the record it showed before.
        if (item.isShowLeable()) {
            holder.getView(R.id.month_layout).setVisibility(View.VISIBLE);
            holder.setText(R.id.sysDateTv, item.getYearAndMonth());
        } else {
            holder.getView(R.id.month_layout).setVisibility(View.GONE);
        }

        holder.setText(R.id.date_tv, item.getDay());
        holder.setText(R.id.userNameTv, item.getUser_name());
        // The fee is turned into a string by concatenation before CommomUtil.moneyCurrencyFormat
        // formats it.
        holder.setText(R.id.money_tv, CommomUtil.moneyCurrencyFormat(item.getSs_fee() + ""));
        holder.setText(R.id.style_tv, getTypeDesc(item.getFee_typ()));
        holder.setText(R.id.status_tv, getStatusDesc(item.getFee_typ(),item.getStatus(), (TextView) holder.getView(R.id.statusTv)));


    }


    /**
     * Codes are compared as "1".equals(type), so a null type raises no exception and falls through
     * to "——".
     */
    public static String getTypeDesc(String type) {
        if ("1".equals(type)) {
            return "图文";
        } else if ("2".equals(type)) {
            return "语音";
        } else if ("3".equals(type)) {
            return "视频";
        } else if ("4".equals(type)) {
            return "包月";
        } else if ("5".equals(type)) {
            return "专项";
        }
        return "——";

    }

    public static String getStatusDesc(String feeType ,String status, TextView view) {

        // Each call first sets the view to 0xFF00DFC7; only status "1" with a fee type other than
        // "4" recolors it to 0xFFFF4081. For example, fee type "1" with status "1" returns 购买冻结 in
        // the second color, while fee type "4" with status "1" returns 包月 in the first. A null
        // view skips coloring and only the label is returned.
        if (view != null)
            view.setTextColor(0xFF00DFC7);

        if ("0".equals(status)) {
            return "咨询作废";
        } else if ("1".equals(status)) {
            if (view != null) {
                if (!"4".equals(feeType)) {
                    view.setTextColor(0xFFFF4081);
                }
            }

            return "4".equals(feeType) ? "包月" : "购买冻结";
        } else if ("2".equals(status)) {
            // Fee type "4" gives the 包月 label for status "2" as well as for status "1".
            if ("4".equals(feeType)){
                return "包月";
            }
            return "支付完成";
        } else if ("3".equals(status)) {
            return "正常结束";
        } else if ("4".equals(status)) {
            return "异常结束";
        } else if ("5".equals(status)) {
            return "冻结退款";
        } else if ("6".equals(status)) {
            return "完成评价";
        }
        return "——";
    }

    /**
     * Maps pay-mode codes "1" to "3" to their labels; a null or unlisted code returns "——".
     */
    public static String getPayModeDesc(String payMode){
        if ("1".equals(payMode)) {
            return "微信";
        } else if ("2".equals(payMode)) {
            return "支付宝";
        } else if ("3".equals(payMode)) {
            return "一包";
        }
        return "——";
    }


}
