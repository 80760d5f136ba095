/*
 * Binds one drug row in a settlement list: it loads the drug picture from the medicine image base
 * path plus the file name, then fills name, specification, unit price, quantity and subtotal. Ids
 * come from two R classes, the imported cn.rongcloud.im.R and the fully written
 * com.syrirel.serverlib.R, so each id must exist in the row layout under the class it is taken
 * from.
 */
package com.syrirel.serverlib.adapter;

import android.view.View;

import cn.rongcloud.im.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.mslibrary.constant.APIContant;
import com.syrirel.serverlib.bean.DrugBean;

import java.util.List;

import org.kymjs.kjframe.Core;

public class SettlementAdapter extends BaseQuickAdapter<DrugBean> {

    public SettlementAdapter(int layoutResId, List<DrugBean> data) {
        super(layoutResId, data);
    }

    public SettlementAdapter(List<DrugBean> data) {
        super(data);
    }

    public SettlementAdapter(View contentView, List<DrugBean> data) {
        super(contentView, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrugBean item) {


        // The picture name is appended to the medicine picture path. A null name becomes the text
        // "null" in the path.
        Core.getKJBitmap().display(helper.getView(R.id.drugIv)
                , APIContant.BASE_MEDICINES_IMAGE_URL +
                        item.getMedicine_pic());

        helper.setText(R.id.drug_name, item.getGeneric_name());
        helper.setText(com.syrirel.serverlib.R.id.drug_capacity, item.getSpecification());
        // Each value is joined to its fixed label by concatenation, so a price of 12.5 shows as
        // "单价：12.5".
        helper.setText(com.syrirel.serverlib.R.id.drug_price, "单价：" + item.getPrice());
        helper.setText(com.syrirel.serverlib.R.id.drug_count, "数量：" + item.getYp_cnt());
        helper.setText(com.syrirel.serverlib.R.id.price_sum, "小计：" + item.getSub_fee());

    }
}
