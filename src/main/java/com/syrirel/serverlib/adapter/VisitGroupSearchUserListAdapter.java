/*
 * Binds visit-user search results: an avatar with me_photo as the default, the name, a sex icon
 * set by SexType.loadSexIcon, a location line and the group name in the timeTv field. The
 * moveGroupTv button gets a new item-child click listener on each bind, so a recycled row replaces
 * the one it held before.
 */
package com.syrirel.serverlib.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.SexType;
import com.syrirel.serverlib.bean.VisitSearchUser;

import java.util.List;

import org.kymjs.kjframe.Core;

public class VisitGroupSearchUserListAdapter extends BaseQuickAdapter<VisitSearchUser> {

    public VisitGroupSearchUserListAdapter(int layoutResId, List<VisitSearchUser> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VisitSearchUser item) {

        Core.getKJBitmap().display(holder.getView(R.id.user_icon), item.getTouxiang(), R.mipmap.me_photo, 0, 0, null);
        holder.setText(R.id.user_name, item.getName());
        SexType.loadSexIcon(item.getSex(), (ImageView) holder.getView(R.id.user_sex));

        holder.setOnClickListener(R.id.moveGroupTv, new BaseQuickAdapter.OnItemChildClickListener());

        // Province, city and county are joined with single spaces; a null part shows as the text
        // "null", so "A", null, "C" gives "A null C".
        holder.setText(R.id.locationTv,item.getProvince()+" "+item.getCity()+" "+item.getCounty());
        holder.setText(R.id.timeTv,item.getGroup_name());

    }
}
