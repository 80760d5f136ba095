/*
 * Binds visit users in a group: an avatar with me_photo as the default, the name, a sex icon from
 * SexType.loadSexIcon, a location line and the gz_date value in the timeTv field. The moveGroupTv
 * button gets a new item-child click listener on each bind, replacing the one a recycled row held.
 */
package com.syrirel.serverlib.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.SexType;
import com.syrirel.serverlib.bean.VisitUser;

import java.util.List;

import org.kymjs.kjframe.Core;

public class VisitGroupUserListAdapter extends BaseQuickAdapter<VisitUser> {

    public VisitGroupUserListAdapter(int layoutResId, List<VisitUser> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VisitUser item) {

        Core.getKJBitmap().display(holder.getView(R.id.user_icon), item.getTouxiang(), R.mipmap.me_photo, 0, 0, null);
        holder.setText(R.id.user_name, item.getName());
        SexType.loadSexIcon(item.getSex(), (ImageView) holder.getView(R.id.user_sex));

        holder.setOnClickListener(R.id.moveGroupTv, new BaseQuickAdapter.OnItemChildClickListener());

        // Province, city and county are joined with single spaces, so "A", "B", "C" shows as "A B
        // C" and a null part prints as "null".
        holder.setText(R.id.locationTv,item.getProvince()+" "+item.getCity()+" "+item.getCounty());
        holder.setText(R.id.timeTv,item.getGz_date());



    }
}
