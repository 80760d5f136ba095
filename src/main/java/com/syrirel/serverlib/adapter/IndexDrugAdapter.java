/*
 * Shows drugs in a list with an image and a name line. The KJBitmap instance is fetched once from
 * BitmapLoader in the constructor and reused for every row.
 */
package com.syrirel.serverlib.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.mslibrary.utils.BitmapLoader;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.DrugBean;

import java.util.List;

import org.kymjs.kjframe.KJBitmap;

public class IndexDrugAdapter extends BaseQuickAdapter<DrugBean> {
    private KJBitmap kjBitmap;
    public IndexDrugAdapter(int layoutResId, List<DrugBean> data) {
        super(layoutResId, data);
        kjBitmap = BitmapLoader.getKjBitmap();
    }

    @Override
    protected void convert(BaseViewHolder helper, DrugBean item) {
        kjBitmap.display(helper.getView(R.id.drugIv),item.getMedicine_pic());
        // Joins factory, generic name and specification with single spaces; a null part appears as
        // the text "null".
        helper.setText(R.id.drugNameTv,item.getFactory()+" "+item.getGeneric_name()+" "+item.getSpecification());
    }
}
