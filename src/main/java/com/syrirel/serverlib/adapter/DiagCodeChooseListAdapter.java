/*
 * Lists DialgCodeBean entries, each row showing only the bean's name in its name view. The caller
 * supplies the layout id, and the quick adapter base class handles inflation and calls convert for
 * each row.
 */
package com.syrirel.serverlib.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.DialgCodeBean;

import java.util.List;

public class DiagCodeChooseListAdapter extends BaseQuickAdapter<DialgCodeBean> {

    public DiagCodeChooseListAdapter(int layoutResId, List<DialgCodeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DialgCodeBean bean) {
        helper.setText(R.id.name, bean.getName());
    }

}
