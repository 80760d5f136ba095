/*
 * Binds each medicine row from a DrugBean: image, generic name, specification, maker, unit price
 * and a quantity. Minus and plus buttons change the quantity within 1 to 99, write it back to the
 * bean and update the row's count text. Binding runs inside a try block whose failures are logged
 * through KJLoger.
 */
package com.syrirel.serverlib.adapter;

import android.view.View;
import android.widget.TextView;

import cn.rongcloud.im.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.bean.DrugBean;

import java.util.List;

import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.utils.KJLoger;

public class DrugHelperAdapter extends BaseQuickAdapter<DrugBean> {

    public DrugHelperAdapter(int layoutResId, List<DrugBean> data) {
        super(layoutResId, data);
    }

    public DrugHelperAdapter(List<DrugBean> data) {
        super(data);
    }

    public DrugHelperAdapter(View contentView, List<DrugBean> data) {
        super(contentView, data);
    }


    @Override
    protected void convert(final BaseViewHolder holder, final DrugBean item) {
        // Any exception during binding is logged and swallowed, so a row may be left partly filled
        // instead of failing the list.
        try {
            Core.getKJBitmap().display(holder.getView(R.id.drugIv), item.getMedicine_pic());
            holder.setText(R.id.drug_name, item.getGeneric_name());
            holder.setText(com.syrirel.serverlib.R.id.drug_capacity, item.getSpecification());
            holder.setText(com.syrirel.serverlib.R.id.drug_manufacturer, item.getFactory());
            // The price is shown after a unit-price label with the yuan sign.
            holder.setText(com.syrirel.serverlib.R.id.drug_price, "单价：￥" + item.getPrice());
            // The count text is rebuilt from the bean each time the row is bound, which is why the
            // click handlers store every change back into the item.
            holder.setText(R.id.countTv, "" + item.getYp_cnt());

            holder.setOnClickListener(com.syrirel.serverlib.R.id.reduceIv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView textView = (TextView) holder.getView(R.id.countTv);
                    // The new count is read from the visible text, not the bean. For example, "5"
                    // becomes 4, while "1" would become 0 and is held at the minimum of 1.
                    int count = Integer.parseInt(textView.getText().toString()) - 1;
                    if (count <= 1) {
                        count = 1;
                    }
                    // Writing the count back keeps it when the row is recycled and bound again.
                    item.setYp_cnt(count);
                    textView.setText("" + count);
                }
            });
            holder.setOnClickListener(com.syrirel.serverlib.R.id.increaseIv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView textView = (TextView) holder.getView(R.id.countTv);
                    int count = Integer.parseInt(textView.getText().toString()) + 1;
                    // For example, "99" would become 100, so it is held at 99, the maximum.
                    if (count >= 100) {
                        count = 99;
                    }
                    item.setYp_cnt(count);
                    textView.setText("" + count);
                }
            });
        } catch (Exception e) {
            KJLoger.exception(e);
        }
    }


}
