/*
 * Binds patient rows for a visit list: an avatar with me_photo as the default, the name, gz_date,
 * a location line and a sex icon set by SexType.loadSexIcon. Most ids come from the imported
 * cn.rongcloud.im.R, and only time is taken from com.syrirel.serverlib.R.
 */
package com.syrirel.serverlib.adapter;

import android.widget.ImageView;

import cn.rongcloud.im.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.bean.PatientBean;
import com.syrirel.serverlib.bean.SexType;

import java.util.List;

import org.kymjs.kjframe.Core;

public class VisitUserListAdapter extends BaseQuickAdapter<PatientBean> {

    public VisitUserListAdapter(int layoutResId, List<PatientBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatientBean item) {

        Core.getKJBitmap().display(helper.getView(R.id.user_icon), item.getTouxiang(), R.mipmap.me_photo, 0, 0, null);
        helper.setText(R.id.user_name,item.getName());
        helper.setText(com.syrirel.serverlib.R.id.time,item.getGz_date());
        // Province, city and county are joined with no separator, so "A", "B", "C" shows as "ABC"
        // and a null part adds the text "null".
        helper.setText(R.id.locationTv,item.getProvince()+""+item.getCity()+item.getCounty());

        SexType.loadSexIcon(item.getSex(), (ImageView) helper.getView(R.id.user_sex));

    }
}
