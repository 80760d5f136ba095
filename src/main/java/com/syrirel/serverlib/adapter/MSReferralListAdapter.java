/*
 * Renders referral records as a column of MSMenuItem label and value rows: patient, doctor,
 * hospital, referral date, status text, and return date. A turn-back button is wired for records
 * whose is_zh is "0". A click hands the button view and the record to OnTurnBackListener. That
 * listener must be set before rows are bound, because convert checks it once at bind time.
 */
package com.syrirel.serverlib.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.Referral;
import com.syrirel.serverlib.widget.MSMenuItem;

import java.util.List;

public class MSReferralListAdapter extends BaseQuickAdapter<Referral> {

    /**
     * May stay null; rows bound while it is null get no click handler.
     */
    private OnTurnBackListener onTurnBackListener;

    public MSReferralListAdapter(int layoutResId, List<Referral> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final Referral data) {
        ((MSMenuItem) holder.getView(R.id.user_name)).setRightText(data.getUser_name());
        ((MSMenuItem) holder.getView(R.id.doctor_name)).setRightText(data.getDoctor_name());
        ((MSMenuItem) holder.getView(R.id.hospital_name)).setRightText(data.getHospital_name());
        // Keeps only the first ten characters, the date part of a timestamp. For a "yyyy-MM-dd
        // HH:mm" value that gives "yyyy-MM-dd". A null or shorter value throws, the exception is
        // logged, and the view keeps its previous text.
        try {
            ((MSMenuItem) holder.getView(R.id.zz_date)).setRightText(data.getZz_date().substring(0, 10));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((MSMenuItem) holder.getView(R.id.zz_status)).setRightText(getStatusDesc(data.getZz_status()));
        // A null or empty return date shows the dash placeholder, and a non-empty one is cut to
        // ten characters like the referral date.
        if (!TextUtils.isEmpty(data.getZh_date())) {
            try {
                ((MSMenuItem) holder.getView(R.id.zh_date)).setRightText(data.getZh_date().substring(0, 10));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ((MSMenuItem) holder.getView(R.id.zh_date)).setRightText("——");
        }
        // With is_zh "0" but no listener, the button's visibility is left untouched, so it keeps
        // the layout's or a recycled row's state.
        if ("0".equals(data.getIs_zh())) {
            if (onTurnBackListener != null) {
                holder.setVisible(R.id.gobackBt, true);
                holder.setOnClickListener(R.id.gobackBt, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTurnBackListener.onTurnBack(holder.getView(R.id.gobackBt), data);
                    }
                });
            }
        } else {
            holder.setVisible(R.id.gobackBt, false);
        }
    }

    /**
     * Maps status "1" to not yet approved, "2" to approved and "3" to rejected. Null or any other
     * code falls through to the dash placeholder.
     */
    private String getStatusDesc(String status) {
        String desc = "——";
        if ("1".equals(status)) {
            desc = "未审批";
        } else if ("2".equals(status)) {
            desc = "通过";
        } else if ("3".equals(status)) {
            desc = "未通过";
        }
        return desc;
    }

    public void setOnTurnBackListener(OnTurnBackListener onTurnBackListener) {
        this.onTurnBackListener = onTurnBackListener;
    }

    /**
     * Receives the row's turn-back button view and the Referral bound to that row.
     */
    public interface OnTurnBackListener {
        void onTurnBack(View view, Referral data);
    }

}
