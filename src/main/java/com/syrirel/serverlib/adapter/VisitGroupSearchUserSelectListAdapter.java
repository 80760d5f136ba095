/*
 * Binds visit-user search results for selection: avatar with me_photo as the default, name, sex
 * icon, location line and group name, plus a check icon taken from the item's isChecked flag. Both
 * branches set an image, so a recycled row always shows its own item's state, and a change to
 * isChecked shows only once the row is bound again.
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

public class VisitGroupSearchUserSelectListAdapter extends BaseQuickAdapter<VisitSearchUser> {

    public VisitGroupSearchUserSelectListAdapter(int layoutResId, List<VisitSearchUser> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VisitSearchUser item) {

        Core.getKJBitmap().display(holder.getView(R.id.user_icon), item.getTouxiang(), R.mipmap.me_photo, 0, 0, null);
        holder.setText(R.id.user_name, item.getName());
        SexType.loadSexIcon(item.getSex(), (ImageView) holder.getView(R.id.user_sex));


        // The place parts are joined with single spaces; a null part prints as "null", so "A",
        // "B", null gives "A B null".
        holder.setText(R.id.locationTv,item.getProvince()+" "+item.getCity()+" "+item.getCounty());
        holder.setText(R.id.timeTv,item.getGroup_name());

        if (item.isChecked()) {
            holder.setImageResource(R.id.checkIv, R.mipmap.icon_checkbox_true);
        } else {
            holder.setImageResource(R.id.checkIv, R.mipmap.icon_checkbox_false);
        }


    }
}
