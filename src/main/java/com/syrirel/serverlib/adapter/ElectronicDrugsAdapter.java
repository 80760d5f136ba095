/*
 * Lists prescription drugs with a price line of unit price, quantity and computed total, plus
 * usage text and a remove button. setCanShow only changes the flag read at bind time, so rows
 * already on screen keep their old button visibility until they are bound again.
 */
package com.syrirel.serverlib.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.PrescriptionBean;

import java.math.BigDecimal;
import java.util.List;

import org.kymjs.kjframe.Core;

public class ElectronicDrugsAdapter extends BaseQuickAdapter<PrescriptionBean.DrugBean> {

    /**
     * Whether the remove button is visible; true until setCanShow changes it.
     */
    private boolean canShow = true;

    public ElectronicDrugsAdapter(@LayoutRes int layoutResId, @Nullable List<PrescriptionBean.DrugBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrescriptionBean.DrugBean item) {
        Core.getKJBitmap().display(helper.getView(R.id.drugImgIv), item.getDrug_pict());
        helper.setText(R.id.drugTitleTv, item.getDrug_name())
                .setText(R.id.priceTV, item.getDrug_amt() + "/盒" + " x " + item.getDrug_num() + " = ¥" + calccMoney(item.getDrug_amt(), item.getDrug_num()))
                .setVisible(R.id.drugRemoveTv, canShow)
                .setText(R.id.drug_yfyl_tv,"用法用量："+item.getDrug_yfyl())
                .setOnClickListener(R.id.drugRemoveTv, new OnItemChildClickListener());
    }

    /**
     * Drops the last character of money, trims the rest and multiplies it by num in BigDecimal
     * before converting to double; "12.5" plus one trailing character with num 3 gives 37.5. An
     * empty string makes substring throw, and non-numeric text makes BigDecimal throw.
     */
    private double calccMoney(String money, int num) {
        BigDecimal decimal = new BigDecimal(money.substring(0, money.length() - 1).trim());
        return decimal.multiply(new BigDecimal(num)).doubleValue();
    }

    /**
     * Takes effect on the next bind; visible rows change only once the adapter is notified.
     */
    public void setCanShow(boolean canShow) {
        this.canShow = canShow;
    }
}
