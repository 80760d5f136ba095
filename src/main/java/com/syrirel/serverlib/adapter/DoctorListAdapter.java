/*
 * Fills each doctor row of a list from a DoctorListResponse: avatar, name, sex text and icon,
 * location, department with hospital, specialty, care date, education with a local or remote
 * label, two star images and a degree text. Chat and share icons get click listeners only when the
 * row layout contains them.
 */
package com.syrirel.serverlib.adapter;

import android.text.TextUtils;

import cn.rongcloud.im.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.bean.DoctorListResponse;
import com.syrirel.serverlib.bean.SexType;

import java.util.List;

import org.kymjs.kjframe.Core;

public class DoctorListAdapter extends BaseQuickAdapter<DoctorListResponse> {

    private OnItemViewClickListener onItemViewClickListener;

    public DoctorListAdapter(int layoutResId, List<DoctorListResponse> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final DoctorListResponse item) {
        // The avatar is loaded from the item's image address, with me_photo shown as the
        // placeholder.
        Core.getKJBitmap().display(holder.getView(R.id.touxiangIv), item.getTouxiang(), R.mipmap.me_photo, 0, 0, null);
        holder.setText(R.id.nameTv, item.getName());
        holder.setText(com.syrirel.serverlib.R.id.sexTv, item.getSex());

        holder.setText(R.id.locationTv, item.getProvince() + item.getCity() + item.getCounty());

        holder.setText(com.syrirel.serverlib.R.id.hosptailTv, item.getYs_ks() + " " + item.getYs_yy());

        // The else branch matters because rows are recycled: without hiding the view, a row reused
        // for a doctor with no specialty would still show the previous doctor's specialty.
        if (!TextUtils.isEmpty(item.getYs_scjb())) {
            holder.setVisible(com.syrirel.serverlib.R.id.scTv, true);
            holder.setText(com.syrirel.serverlib.R.id.scTv, item.getYs_scjb());
        } else {
            holder.setVisible(com.syrirel.serverlib.R.id.scTv, false);
        }

        holder.setText(com.syrirel.serverlib.R.id.careDateTv, item.getGz_date());
        // Only an exact match with SexType.BOY's name shows the boy icon; any other value, null
        // included, shows the girl icon.
        holder.setImageResource(com.syrirel.serverlib.R.id.sexIv, SexType.BOY.getName().equals(item.getSex()) ? R.mipmap.icon_sex_boy : R.mipmap.icon_sex_girl);
        // Only an is_local of "1" labels the doctor as local; any other value, null included,
        // labels them as remote.
        if ("1".equals(item.getIs_local())) {
            holder.setText(com.syrirel.serverlib.R.id.xlTv, item.getYs_xl() + " 本地医生");
        } else {
            holder.setText(com.syrirel.serverlib.R.id.xlTv, item.getYs_xl() + " 远程医生");
        }
        // getView returns null for a view the row layout lacks, so each icon is checked before its
        // listener is set.
        if (holder.getView(com.syrirel.serverlib.R.id.chatIv) != null) {
            holder.setOnClickListener(com.syrirel.serverlib.R.id.chatIv, new OnItemChildClickListener());

        }
        if (holder.getView(com.syrirel.serverlib.R.id.shareIv) != null) {
            holder.setOnClickListener(com.syrirel.serverlib.R.id.shareIv, new OnItemChildClickListener());
        }


        // 星级图片资源连续排列，以 0 星图片为起点加上星级
        holder.setImageResource(com.syrirel.serverlib.R.id.serviceIv, item.getService_start() + 2131558651);
        // The effect rating uses the same base as the service rating; a rating of 3, for example,
        // picks the image three resource ids past that base.
        holder.setImageResource(com.syrirel.serverlib.R.id.suduIv, item.getEffect_start() + 2131558651);
        holder.setText(R.id.degreeTv, item.getDegree());
    }


    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }
}
