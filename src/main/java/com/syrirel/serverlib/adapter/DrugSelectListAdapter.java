/*
 * Binds drug search results to rows showing image, name, cdmc text, spec, price per box, usage, a
 * favourite icon and a count. The favourite, add, usage-edit and remove views each get an
 * OnItemChildClickListener, so the hosting screen handles all four through the adapter's
 * child-click mechanism and tells them apart by view ID. The count and the remove button appear
 * only once drug_num is above zero.
 */
package com.syrirel.serverlib.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.mslibrary.utils.ImageLoader;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.QueryDrugStorageSearchRes;

import java.util.List;

public class DrugSelectListAdapter extends BaseQuickAdapter<QueryDrugStorageSearchRes.DrugArr> {

    public DrugSelectListAdapter(@LayoutRes int layoutResId, @Nullable List<QueryDrugStorageSearchRes.DrugArr> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryDrugStorageSearchRes.DrugArr item) {
        ImageLoader.load(mContext,(ImageView) helper.getView(R.id.drugIv), item.getDrug_pict());
        helper.setText(R.id.drugTitleTv, item.getDrug_name())
                .setText(R.id.drugDescTv, item.getDrug_cdmc())
                .setText(R.id.drugGgTv, item.getDrug_gg())
                .setText(R.id.drugPriceTV,item.getDrug_amt()+"/盒")
                .setText(R.id.drugUseTv,"用法用量："+item.getDrug_yfyl())
                .setImageResource(R.id.drugGzIv,item.getIs_collect()==1? R.drawable.ic_favorite_red_24dp: R.drawable.ic_favorite_gray_24dp)
                .setVisible(R.id.drugCountTv,item.getDrug_num()>0)
                .setText(R.id.drugCountTv,""+item.getDrug_num())
                .setVisible(R.id.drugRemoveIv,item.getDrug_num()>0)
                .setOnClickListener(R.id.drugGzIv,new OnItemChildClickListener())
                .setOnClickListener(R.id.drugAddIv,new OnItemChildClickListener())
                .setOnClickListener(R.id.drugUseEditTv,new OnItemChildClickListener())
                .setOnClickListener(R.id.drugRemoveIv,new OnItemChildClickListener())
        ;
    }
}
