/*
 * Fills each row of a doctor search result from a DoctorarrayBean: avatar, name, sex text and
 * icon, space-separated location, department with hospital, specialty, care count, title, online
 * status, role label, two star images and a degree text. Chat and share icons get click listeners
 * only when the row layout contains them. Each star image is chosen by adding the rating to one
 * base resource id.
 */
package com.syrirel.serverlib.adapter;

import cn.rongcloud.im.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.bean.DoctorSearchListResponse;
import com.syrirel.serverlib.bean.SexType;

import java.util.List;

import org.kymjs.kjframe.Core;

public class DoctorListSearchAdapter extends BaseQuickAdapter<DoctorSearchListResponse.DoctorarrayBean> {

    public DoctorListSearchAdapter(int layoutResId, List<DoctorSearchListResponse.DoctorarrayBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final DoctorSearchListResponse.DoctorarrayBean item) {
        Core.getKJBitmap().display(holder.getView(R.id.touxiangIv), item.getTouxiang(), R.mipmap.me_photo, 0, 0, null);
        holder.setText(R.id.nameTv, item.getName());
        holder.setText(com.syrirel.serverlib.R.id.sexTv, item.getSex());

        // The location parts are joined with single spaces, so "A", "B" and "C" give "A B C".
        holder.setText(R.id.locationTv, item.getProvince() + " " + item.getCity() + " " + item.getCounty());

        holder.setText(com.syrirel.serverlib.R.id.hosptailTv, item.getYs_ks() + " " + item.getYs_yy());
        // The specialty is always set and its visibility is never changed here, so the view stays
        // as the layout declares it even when the text is empty.
        holder.setText(com.syrirel.serverlib.R.id.scTv, item.getYs_scjb());


        // Only an exact match with SexType.BOY's name shows the boy icon; any other value, null
        // included, shows the girl icon.
        holder.setImageResource(com.syrirel.serverlib.R.id.sexIv, SexType.BOY.getName().equals(item.getSex()) ? R.mipmap.icon_sex_boy : R.mipmap.icon_sex_girl);
        holder.setText(com.syrirel.serverlib.R.id.careTv, item.getCare_cnt());
        holder.setText(com.syrirel.serverlib.R.id.zwTv, item.getYs_zw());

        // getView returns null for a view the row layout lacks, so each icon is checked before its
        // listener is set.
        if (holder.getView(com.syrirel.serverlib.R.id.chatIv) != null) {
            holder.setOnClickListener(com.syrirel.serverlib.R.id.chatIv, new OnItemChildClickListener());

        }
        if (holder.getView(com.syrirel.serverlib.R.id.shareIv) != null) {
            holder.setOnClickListener(com.syrirel.serverlib.R.id.shareIv, new OnItemChildClickListener());
        }
        // Status "1" shows online and "2" shows busy; any other value, null included, falls
        // through to offline. Each state has its own icon and label.
        if ("1".equals(item.getStatus())) {
            holder.setImageResource(com.syrirel.serverlib.R.id.onlineStatusIm, com.syrirel.serverlib.R.mipmap.icon_online_status_1);
            holder.setText(com.syrirel.serverlib.R.id.onlineDescTv, "在线");
        } else if ("2".equals(item.getStatus())) {
            holder.setImageResource(com.syrirel.serverlib.R.id.onlineStatusIm, com.syrirel.serverlib.R.mipmap.icon_online_status_2);
            holder.setText(com.syrirel.serverlib.R.id.onlineDescTv, "繁忙");
        } else {
            holder.setImageResource(com.syrirel.serverlib.R.id.onlineStatusIm, com.syrirel.serverlib.R.mipmap.icon_online_status_3);
            holder.setText(com.syrirel.serverlib.R.id.onlineDescTv, "离线");
        }

        // Only an is_doctor of "1" gives the remote-doctor label; every other value gives the
        // doctor-assistant label.
        if ("1".equals(item.getIs_doctor())) {
            holder.setText(com.syrirel.serverlib.R.id.xlTv, item.getYs_xl()+" 远程医生");
        } else {
            holder.setText(com.syrirel.serverlib.R.id.xlTv, item.getYs_xl()+" 医生助理");
        }
        // 星级图片资源连续排列，以 0 星图片为起点加上星级
        holder.setImageResource(com.syrirel.serverlib.R.id.serviceIv, item.getService_start() + 2131558651);
        // A rating of 2, for example, picks the image two resource ids past the shared base.
        holder.setImageResource(com.syrirel.serverlib.R.id.suduIv, item.getEffect_start() + 2131558651);
        holder.setText(R.id.degreeTv, item.getDegree());

    }
}
