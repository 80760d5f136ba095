/*
 * Binds visit users for selection, showing avatar with me_photo as the default, name, sex icon,
 * location line and gz_date, plus a checkbox image chosen from the item's isChecked flag. Setting
 * the image in both branches stops a recycled row from showing the previous item's state; a change
 * to isChecked shows only after the row is bound again.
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

public class VisitGroupUserSelectedListAdapter extends BaseQuickAdapter<VisitUser> {

    public VisitGroupUserSelectedListAdapter(int layoutResId, List<VisitUser> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VisitUser item) {

        Core.getKJBitmap().display(holder.getView(R.id.user_icon), item.getTouxiang(), R.mipmap.me_photo, 0, 0, null);
        holder.setText(R.id.user_name, item.getName());
        SexType.loadSexIcon(item.getSex(), (ImageView) holder.getView(R.id.user_sex));


        // The place parts are joined with single spaces; "A", null, "C" gives "A null C".
        holder.setText(R.id.locationTv,item.getProvince()+" "+item.getCity()+" "+item.getCounty());
        holder.setText(R.id.timeTv,item.getGz_date());

        if (item.isChecked()) {
            holder.setImageResource(R.id.checkIv, R.mipmap.icon_checkbox_true);
        } else {
            holder.setImageResource(R.id.checkIv, R.mipmap.icon_checkbox_false);
        }


    }
}
