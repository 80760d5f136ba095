/*
 * Binds each Drugs item to a list row showing its picture, name and gnzz text, plus a badge
 * background that cycles through three drawables in row order.
 */
package com.syrirel.serverlib.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.Drugs;

import java.util.List;

import org.kymjs.kjframe.Core;

public class DrugListAdapter extends BaseQuickAdapter<Drugs> {

    public DrugListAdapter(int layoutResId, List<Drugs> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Drugs item) {
        Core.getKJBitmap().display(helper.getView(R.id.picture), item.getPicture(), R.mipmap.error_img, 0, 0, null);
        // Subtracting the header count makes the first data row index 0; with one header, layout
        // position 4 gives (4 - 1) % 3 = 0, so drug_0. The addition relies on drug_0 and the two
        // resources after it having consecutive IDs.
        helper.setBackgroundRes(R.id.imgQuan, R.mipmap.drug_0 + (helper.getLayoutPosition() - getHeaderLayoutCount()) % 3);
        helper.setText(R.id.drug_name, item.getDrug_name());
        helper.setText(R.id.gnzz, item.getGnzz());
    }
}
