/*
 * Binds rows for monthly subscription users: avatar, name, a sex icon chosen by SexType, location,
 * subscription start and end times, and receivable and received fees, both currency formatted.
 */
package com.syrirel.serverlib.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.mslibrary.utils.CommomUtil;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.MonthlyUser;
import com.syrirel.serverlib.bean.SexType;

import java.util.List;

import org.kymjs.kjframe.Core;

public class MonthlyUserListAdapter extends BaseQuickAdapter<MonthlyUser> {
    public MonthlyUserListAdapter(int layoutResId, List<MonthlyUser> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MonthlyUser item) {
        Core.getKJBitmap().display(holder.getView(R.id.user_icon),item.getTouxiang(),R.mipmap.me_photo,0,0,null);
        holder.setText(R.id.user_name,item.getName());
        // SexType.loadSexIcon chooses the icon for the sex value and sets it on the row's
        // ImageView.
        SexType.loadSexIcon(item.getSex(), (ImageView) holder.getView(R.id.user_sex));
        // Joins province, city and county with spaces; a null part comes out as the text "null".
        holder.setText(R.id.locationTv,item.getProvince()+" "+item.getCity()+" "+item.getCounty());
        // The labels read "monthly subscription start time:" and "monthly subscription end time:".
        holder.setText(R.id.startTimeTv,"包月开始时间："+item.getStart_date());
        holder.setText(R.id.endTimeTv,"包月结束时间："+item.getEnd_date());
        // Each fee is turned into a string and formatted; the labels mean amount receivable and
        // amount actually received.
        holder.setText(R.id.ysMoneyTv,"应收金额:"+CommomUtil.moneyCurrencyFormat(""+item.getYs_fee()));
        holder.setText(R.id.ssMoneyTv,"实收金额:"+CommomUtil.moneyCurrencyFormat(""+item.getSs_fee()));
    }
}
