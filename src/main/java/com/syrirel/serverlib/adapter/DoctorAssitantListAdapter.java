/*
 * Binds doctor assistant entries to rows: avatar, name, sex text and icon, location, Ys_ks and
 * Ys_yy, an optional Ys_scjb tag, Gz_date, a local or remote label, two star images and the degree
 * text. The delete, chat and share views are registered for child clicks through the base
 * adapter's listener type. View ids are taken from two R classes, cn.rongcloud.im.R and
 * com.syrirel.serverlib.R, so each id must exist in the class it is read from.
 */
package com.syrirel.serverlib.adapter;

import android.text.TextUtils;

import cn.rongcloud.im.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.bean.DoctorAssistantListResponse;
import com.syrirel.serverlib.bean.SexType;

import java.util.List;

import org.kymjs.kjframe.Core;

public class DoctorAssitantListAdapter extends BaseQuickAdapter<DoctorAssistantListResponse> {

    public DoctorAssitantListAdapter(int layoutResId, List<DoctorAssistantListResponse> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DoctorAssistantListResponse item) {
        Core.getKJBitmap().display(helper.getView(R.id.touxiangIv), item.getTouxiang(), R.mipmap.me_photo, 0, 0, null);
        helper.setText(R.id.nameTv, item.getName());
        helper.setText(com.syrirel.serverlib.R.id.sexTv, item.getSex());
        helper.setText(R.id.locationTv, item.getProvince() + item.getCity() + item.getCounty());
        helper.setText(com.syrirel.serverlib.R.id.hosptailTv, item.getYs_ks() + " " + item.getYs_yy());
        helper.setOnClickListener(R.id.btnDelete, new OnItemChildClickListener());
        // The Ys_scjb view is shown only when that value is non-empty and is hidden otherwise.
        if (!TextUtils.isEmpty(item.getYs_scjb())) {
            helper.setVisible(com.syrirel.serverlib.R.id.scTv, true);
            helper.setText(com.syrirel.serverlib.R.id.scTv, item.getYs_scjb());
        } else {
            helper.setVisible(com.syrirel.serverlib.R.id.scTv, false);
        }

        helper.setText(com.syrirel.serverlib.R.id.careDateTv, item.getGz_date());
        // Only a sex string equal to SexType.BOY's name gets the boy icon; any other value, null
        // included, gets the girl icon.
        helper.setImageResource(com.syrirel.serverlib.R.id.sexIv, SexType.BOY.getName().equals(item.getSex()) ? R.mipmap.icon_sex_boy : R.mipmap.icon_sex_girl);
        // Is_local "1" adds the 本地医生 label after Ys_xl; any other value, null included, adds 远程医生.
        if ("1".equals(item.getIs_local())) {
            helper.setText(com.syrirel.serverlib.R.id.xlTv, item.getYs_xl() + " " + "本地医生");
        } else {
            helper.setText(com.syrirel.serverlib.R.id.xlTv, item.getYs_xl() + " " + "远程医生");
        }
        // The chat and share views are null-checked before a listener is attached, so a row layout
        // without them still binds.
        if (helper.getView(com.syrirel.serverlib.R.id.chatIv) != null) {
            helper.setOnClickListener(com.syrirel.serverlib.R.id.chatIv, new OnItemChildClickListener());
        }
        if (helper.getView(com.syrirel.serverlib.R.id.shareIv) != null) {
            helper.setOnClickListener(com.syrirel.serverlib.R.id.shareIv, new OnItemChildClickListener());
        }
        // 星级图片资源按顺序排列，以基准资源 id 加星级取图
        helper.setImageResource(com.syrirel.serverlib.R.id.serviceIv, 2131558651 + item.getService_start());//服务
        helper.setImageResource(com.syrirel.serverlib.R.id.suduIv, 2131558651 + item.getEffect_start());//效果
        helper.setText(R.id.degreeTv,item.getDegree());//满意度
    }
}
