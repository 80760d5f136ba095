/*
 * Binds a sent-notice record: send time, recipient count, a comma-joined list of recipient names,
 * the notice text, and a resend button. The resend click goes to the base adapter's child-click
 * helper.
 */
package com.syrirel.serverlib.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.MedicalNoticeRecord;

import java.util.List;

public class MedicalNoticeRecordListAdapter extends BaseQuickAdapter<MedicalNoticeRecord> {

    public MedicalNoticeRecordListAdapter(int layoutResId, List<MedicalNoticeRecord> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MedicalNoticeRecord item) {
        holder.setText(R.id.timeTv, item.getGen_date());
        // Renders as "<count>位收件人：", which reads as "<count> recipients:".
        holder.setText(R.id.countTv, "" + item.getUser_cnt() + "位收件人：");
        StringBuilder builder = new StringBuilder();
        // getUsers_name must not be null, or the loop throws. Each name is followed by a comma, so
        // names A and B build "A,B,".
        for (MedicalNoticeRecord.UsersNameBean bean : item.getUsers_name()) {
            builder.append(bean.getUser_name());
            builder.append(",");
        }
        // Strips the trailing comma only when the text is longer than one character. "A,B,"
        // becomes "A,B", but a lone "," from a single empty name stays.
        if (builder.length() > 1) {
            char lastChar = builder.charAt(builder.length() - 1);
            if (lastChar == ',') {
                builder.deleteCharAt(builder.length() - 1);
            }
        }
        holder.setText(R.id.usersTv, builder.toString());
        holder.setText(R.id.noticeContentTv, item.getNotice());
        // The resend button uses the same child-click helper as the notice list's remove icon.
        holder.setOnClickListener(R.id.reNoticeTv,new OnItemChildClickListener());
    }

}
