/*
 * Recycler adapter for case listings with two display modes chosen by pageType. Mode 0 uses
 * item_consilia and shows purchase state. Any other value uses item_consilia_workroom and adds a
 * per-view price, a case label and a button that opens MedicalRecordDetailActivity. Both modes
 * bind the Zs text, doctor name, Ks and Yy names, date, and read, buy and mark counts.
 */
package com.syrirel.serverlib.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.syrirel.serverlib.R;
import com.syrirel.serverlib.activity.MedicalRecordDetailActivity;
import com.syrirel.serverlib.bean.ConsiliaInfo;

public class ConsiliaAdapter extends NewBaseRecyclerAdapter<ConsiliaInfo> {

    /**
     * Set once in the constructor. getItemLayoutId and bindData both branch on the same 0 test, so
     * the inflated layout always matches the views being filled.
     */
    int pageType;

    public ConsiliaAdapter(Context context, int pageType) {
        super(context);
        this.pageType = pageType;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        int result;
        if (pageType == 0) {
            result = R.layout.item_consilia;
        } else {
            result = R.layout.item_consilia_workroom;
        }
        return result;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, final ConsiliaInfo item) {

        holder.setText(R.id.desc_tv, item.getZs());

        holder.setText(R.id.doctorname_tv, item.getDoctor_name());
        holder.setText(R.id.degree_tv, item.getKs_name());
        holder.setText(R.id.hostory_tv, item.getYy_name());
        holder.setText(R.id.time_tv, item.getGen_date());

        holder.setText(R.id.readedcount_tv, String.valueOf(item.getRead_cnt()) + "人阅读");
        holder.setText(R.id.buycount_tv, String.valueOf(item.getBuy_cnt()) + "人购买");
        holder.setText(R.id.praisecount_tv, "" + item.getMark_cnt());
        if (pageType == 0) {
            // Is_buy equal to 1 replaces the price with 已购买. Any other value shows the price in
            // yuan, so a price of 30 gives "¥30元".
            if (1 == item.getIs_buy()) {
                holder.setText(R.id.price_tv, "已购买");
            } else {
                holder.setText(R.id.price_tv, "¥" + item.getPrice() + "元");
            }
        } else {
            holder.setText(R.id.price_tv, "[¥" + item.getPrice() + "元/查看]");
            holder.setClickListener(R.id.lookBtn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MedicalRecordDetailActivity.class);
                    // The detail screen reads the case id under "case_id" and the doctor id under
                    // "doctorId".
                    intent.putExtra("case_id", item.getCase_id());
                    intent.putExtra("doctorId", item.getDoctor_id());
                    mContext.startActivity(intent);
                }
            });
            holder.setText(R.id.caseLabelTv, "主诉:" + item.getCase_lable());
        }
    }

}
