/*
 * Fills each account row from an AccountItem with its icon resource, content text and description
 * text. The row layout id comes from the constructor, and the quick adapter base class inflates it
 * for each row.
 */
package com.syrirel.serverlib.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.AccountItem;

import java.util.List;

public class AccountAdapter extends BaseQuickAdapter<AccountItem> {
    public AccountAdapter(int layoutResId, List<AccountItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountItem item) {
        helper.setImageResource(R.id.accountIconIv, item.getIconRes());
        helper.setText(R.id.accountContentTv, item.getContent());
        helper.setText(R.id.accountDescTv, item.getDesc());
    }
}
