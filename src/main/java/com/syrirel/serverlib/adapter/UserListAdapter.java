/*
 * Binds patient rows with alternating background colors, an avatar that falls back to a default
 * image, and the name, phone, sex, age, weight and gz_date fields. Images load through the
 * KJBitmap fetched once from BitmapLoader when the adapter is created.
 */
package com.syrirel.serverlib.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.mslibrary.utils.BitmapLoader;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.PatientBean;

import java.text.SimpleDateFormat;
import java.util.List;

import org.kymjs.kjframe.KJBitmap;

public class UserListAdapter extends BaseQuickAdapter<PatientBean> {

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private KJBitmap kjBitmap = BitmapLoader.getKjBitmap();

    public UserListAdapter(int layoutResId, List<PatientBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatientBean item) {
        // Header rows are subtracted so the striping starts at the first data row: with one
        // header, layout position 1 is data row 0 and gets 0xFFFFF9EA, and position 2 gets
        // 0xFFFFFFFF.
        if ((helper.getLayoutPosition() - getHeaderLayoutCount()) % 2 == 0) {
            helper.setBackgroundColor(R.id.container, 0xFFFFF9EA);
        } else {
            helper.setBackgroundColor(R.id.container, 0xFFFFFFFF);
        }


        // A null or empty avatar address skips the load and sets me_photo directly, so a recycled
        // row does not keep the previous patient's picture.
        if (!TextUtils.isEmpty(item.getTouxiang())) {
            kjBitmap.display(helper.getView(cn.rongcloud.im.R.id.user_icon), item.getTouxiang());
        } else {
            helper.setImageResource(cn.rongcloud.im.R.id.user_icon, cn.rongcloud.im.R.mipmap.me_photo);
        }
        helper.setText(cn.rongcloud.im.R.id.user_name, item.getName());
        helper.setText(R.id.phone_phone, item.getPhone_no());
        helper.setText(cn.rongcloud.im.R.id.user_sex, item.getSex());
        // Age and weight get unit suffixes by concatenation, so an age of 30 shows as "30岁" and a
        // weight of 60 as "60kg".
        helper.setText(R.id.user_age, item.getAge()+"岁");
        helper.setText(R.id.user_weight, item.getWeight() + "kg");
        helper.setText(R.id.time,item.getGz_date());

    }
}
