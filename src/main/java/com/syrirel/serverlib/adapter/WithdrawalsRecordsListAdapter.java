/*
 * Binds one withdrawal record into a list row: date, bank name, a masked account number, three
 * amounts formatted as currency, a fixed bank logo and a status label whose text and colour follow
 * the status code. The reason row is reset on each bind, because rows are recycled. Only status
 * "3" fills it in and shows it.
 */
package com.syrirel.serverlib.adapter;

import cn.rongcloud.im.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.mslibrary.utils.CommomUtil;
import com.syrirel.serverlib.bean.WithdrawalsRecords;

import java.util.List;

public class WithdrawalsRecordsListAdapter extends BaseQuickAdapter<WithdrawalsRecords> {

    public WithdrawalsRecordsListAdapter(int layoutResId, List<WithdrawalsRecords> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holde, WithdrawalsRecords item) {
        try {
            holde.setText(R.id.sysDateTv, item.getGen_date());
            holde.setText(com.syrirel.serverlib.R.id.kaihuhangTv, item.getBank_name());
            // Keeps the first and last four characters of the account, e.g. "6222021234567890"
            // becomes "6222 **** **** 7890". A null or shorter account throws here, and the catch
            // skips only the account text; the date and bank are already set.
            String txtAcountNo = item.getBank_acct().substring(0, 4) + " **** **** "
                    + item.getBank_acct().substring(item.getBank_acct().length() - 4,
                    item.getBank_acct().length());
            holde.setText(com.syrirel.serverlib.R.id.txAccountNoTv, txtAcountNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Appending "" turns the fee value into a string before it is formatted, whatever its
        // type.
        holde.setText(com.syrirel.serverlib.R.id.txFeetV, CommomUtil.moneyCurrencyFormat(item.getPay_fee() + ""));
        holde.setText(com.syrirel.serverlib.R.id.txBeforeFeeTv, CommomUtil.moneyCurrencyFormat(item.getBefore_fee() + ""));
        holde.setText(com.syrirel.serverlib.R.id.txAfterFeetV, CommomUtil.moneyCurrencyFormat(item.getAfter_fee() + ""));
        holde.setImageResource(com.syrirel.serverlib.R.id.txTypeIv, com.syrirel.serverlib.R.mipmap.banklogo_unipay);
        // This must run on every bind, or a recycled row would still show the reason from an
        // earlier rejected item.
        holde.setVisible(com.syrirel.serverlib.R.id.checkMsgTv, false);
        // Status values other than "1", "2" and "3" leave the status text and colour as the
        // recycled row had them.
        if ("1".equals(item.getStatus())) {
            holde.setText(R.id.statusTv, "申请提现");
            holde.setTextColor(R.id.statusTv, 0xffff8b00);
        } else if ("2".equals(item.getStatus())) {
            holde.setText(R.id.statusTv, "处理成功");
            holde.setTextColor(R.id.statusTv, 0xff00dfc7);
        } else if ("3".equals(item.getStatus())) {
            holde.setText(R.id.statusTv, "申请拒绝");
            // The rejection reason is hidden above and only made visible here.
            holde.setText(com.syrirel.serverlib.R.id.checkMsgTv, "驳回理由：" + item.getCheck_msg());
            holde.setVisible(com.syrirel.serverlib.R.id.checkMsgTv, true);
            holde.setTextColor(R.id.statusTv, 0xffff0000);
        }
    }
}
