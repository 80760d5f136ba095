/*
 * Presents a paged, searchable drug list that a user picks from to fill a shopping cart, and hands
 * the chosen drugs back to the calling activity as a result. Pages come from one of two presenter
 * queries, chosen by the radio group (all drugs or collected drugs), filtered by the current
 * category code and the typed name. Each page is merged with the static cart list so quantities
 * stay in step, then given usage text stored in the local database. Row buttons and the cart
 * dialog's buttons both change quantities and keep the list and the cart in step. Leaving through
 * back or save turns the cart into prescription beans with unit and total prices.
 */
package com.syrirel.serverlib.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.base.BaseSwipeRefreshListActivity;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.DBUtil;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.mslibrary.widget.WheelViewDialog;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.DrugSelectListAdapter;
import com.syrirel.serverlib.bean.DrugUsageHistoryBean;
import com.syrirel.serverlib.bean.PrescriptionBean;
import com.syrirel.serverlib.bean.QueryDrugStorageSearchRes;
import com.syrirel.serverlib.presenter.MyPresenter;
import com.syrirel.serverlib.ui.CartDialog;
import com.syrirel.serverlib.utils.AppUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DrugSelectListActivity extends BaseSwipeRefreshListActivity<QueryDrugStorageSearchRes.DrugArr, DrugSelectListAdapter> implements RadioGroup.OnCheckedChangeListener {
    /**
     * Category list for the type picker, filled once from the first query response that arrives
     * while it is still empty.
     */
    private List<QueryDrugStorageSearchRes.DrugTypeBean> drugTypeBeans = new ArrayList<>();
    private TextView searchTv;
    private EditText drugNameEt;
    private TextView typeTv;
    private RadioGroup userTypeGroup;
    private MyPresenter myPresenter = new MyPresenter();
    /**
     * Selects which presenter query queryDatas runs; set only by onCheckedChanged.
     */
    private int type = 0;// 0:all drugs 1:collected drugs
    /**
     * Category code sent with every query until the type picker commits another.
     */
    private String currTypeCode = "D10000";
    /**
     * Name filter kept in step with the edit text on every keystroke, but only sent when a query
     * runs.
     */
    private String currName = "";
    /**
     * Static, so the same cart list is shared by every instance of this activity and keeps its
     * contents after the activity finishes. Entries are the list's row objects themselves, matched
     * with indexOf, that is by DrugArr.equals.
     */
    public static final List<QueryDrugStorageSearchRes.DrugArr> selectDrugArrs = new ArrayList<>();//购物车中已挑选的药品
    private CartDialog cartDialog;
    private List<DrugUsageHistoryBean> historyDrugs = new ArrayList<>();

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ms_drug_select_list);
    }

    @Override
    protected BaseQuickAdapter getAdapter(List list) {
        // Row layout comes from the cn.rongcloud.im resource class, not this module's R.
        return new DrugSelectListAdapter(cn.rongcloud.im.R.layout.item_drug_select_list, list);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        hideToolbar();
        initGreenToolbarTheme("药品助手");

        findViewById(R.id.backIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result must be set before finish so the caller receives the cart.
                saveDrugs();
                finish();
            }
        });

        findViewById(R.id.saveTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDrugs();
                finish();
            }
        });

        findViewById(R.id.shopCartView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cartDialog.setDatas(selectDrugArrs);
                cartDialog.show();
            }
        });

        searchTv = (TextView) findViewById(R.id.searchTv);
        drugNameEt = (EditText) findViewById(R.id.drugNameEt);
        drugNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                currName = charSequence.toString();
                if (TextUtils.isEmpty(charSequence)) {
                    // The search button shows only while the name field has text.
                    searchTv.setVisibility(View.GONE);
                } else {
                    searchTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        typeTv = (TextView) findViewById(cn.rongcloud.im.R.id.typeTv);
        searchTv.setOnClickListener(this);
        typeTv.setText("全部");
        typeTv.setOnClickListener(this);
        userTypeGroup = (RadioGroup) findViewById(R.id.userTypeGroup);
        ((RadioButton) userTypeGroup.getChildAt(0)).setChecked(true);
        userTypeGroup.setOnCheckedChangeListener(this);
        cartDialog = new CartDialog(this);
        // Cart dialog button clicks go to onItemChildClickImpl, which indexes into selectDrugArrs
        // rather than the main list.
        cartDialog.getAdapter().setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                onItemChildClickImpl(adapter, view, position);
            }
        });

        cartDialog.getAdapter().setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
            }
        });
    }


    /**
     * 返回药品信息
     */
    private void saveDrugs() {
        // Rebuilds the result from the cart on each call; an empty cart yields an empty list under
        // "drugs".
        Intent intent = new Intent();
        List<PrescriptionBean.DrugBean> mBeans = new ArrayList<>();
        for (QueryDrugStorageSearchRes.DrugArr drugArr : selectDrugArrs) {
            PrescriptionBean.DrugBean drugBean = new PrescriptionBean.DrugBean();
            drugBean.setDrug_name(drugArr.getDrug_name());
            drugBean.setDrug_gg(drugArr.getDrug_gg());
            drugBean.setDrug_id(drugArr.getDrug_id());
            drugBean.setDrug_amt(drugArr.getDrug_amt());
            drugBean.setDrug_num(drugArr.getDrug_num());
            drugBean.setDrug_yfyl(drugArr.getDrug_yfyl());
            drugBean.setDrug_cdmc(drugArr.getDrug_cdmc());
            drugBean.setDrug_pict(drugArr.getDrug_pict());
            // the amount string carries a one-character unit suffix
            String mAmt = drugArr.getDrug_amt();
            // Needs an amount that is numeric once its last character is dropped, otherwise
            // substring or BigDecimal throws. Example: "12.50" followed by one unit character
            // gives a unit price of 12.5, and with drug_num 3 the total is 12.50 × 3 = 37.5.
            mAmt = mAmt.substring(0, mAmt.length() - 1).trim();
            drugBean.setDrug_dj(new BigDecimal(mAmt).doubleValue());
            drugBean.setDrug_zj(new BigDecimal(mAmt).multiply(new BigDecimal(drugArr.getDrug_num())).doubleValue());
            mBeans.add(drugBean);
        }
        intent.putExtra("drugs", (Serializable) mBeans);
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    protected void queryDatas(int startNum, int pageSize) {
        // Both branches handle the response identically and differ only in which presenter call
        // supplies the page.
        if (type == 0) {
            myPresenter.queryDrugStorageSearch(currTypeCode,
                    AppUtils.getLoginId(), currName, startNum, pageSize, new NetHttpCallBack<QueryDrugStorageSearchRes>() {
                        @Override
                        public void onSuccess(QueryDrugStorageSearchRes queryDrugStorageSearchRes) {
                            if (drugTypeBeans.isEmpty()) {
                                drugTypeBeans.addAll(queryDrugStorageSearchRes.getDrug_type());
                            }
                            // During a pull or search refresh the old rows are cleared first, so
                            // the new first page replaces the list instead of being appended to
                            // it.
                            if (getSwipeRefreshLayout().isRefreshing()) {
                                mDatas.clear();
                            }
                            // Cart quantities and stored usage text are applied to the new rows
                            // before they are added, so rows appear with the right counts.
                            checkDrugBeans(queryDrugStorageSearchRes.getDrug_arr());
                            echckHistory(queryDrugStorageSearchRes.getDrug_arr());
                            if (queryDrugStorageSearchRes.getDrug_arr() == null || queryDrugStorageSearchRes.getDrug_arr().isEmpty()) {
                                // An empty first page only ends loading; the "no more data" toast
                                // appears only when startNum is above 1.
                                if (startNum > 1) {
                                    ToastUtil.showToast("没有更多数据");
                                }
                                mAdapter.notifyDataChangedAfterLoadMore(false);
                            } else {
                                mDatas.addAll(queryDrugStorageSearchRes.getDrug_arr());
                                mAdapter.notifyDataChangedAfterLoadMore(true);
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            closeProgressDialog();
                            // Runs after success or failure, so the progress dialog and the
                            // refresh spinner are cleared in both cases.
                            if (getSwipeRefreshLayout().isRefreshing()) {
                                getSwipeRefreshLayout().setRefreshing(false);
                            }
                        }
                    });
        } else {
            myPresenter.queryDrugCollectSearch(currTypeCode, AppUtils.getLoginId(), currName, startNum, pageSize, new NetHttpCallBack<QueryDrugStorageSearchRes>() {
                @Override
                public void onSuccess(QueryDrugStorageSearchRes queryDrugStorageSearchRes) {
                    if (drugTypeBeans.isEmpty()) {
                        drugTypeBeans.addAll(queryDrugStorageSearchRes.getDrug_type());
                    }
                    if (getSwipeRefreshLayout().isRefreshing()) {
                        mDatas.clear();
                    }
                    checkDrugBeans(queryDrugStorageSearchRes.getDrug_arr());
                    echckHistory(queryDrugStorageSearchRes.getDrug_arr());
                    if (queryDrugStorageSearchRes.getDrug_arr() == null || queryDrugStorageSearchRes.getDrug_arr().isEmpty()) {
                        if (startNum > 1) {
                            ToastUtil.showToast("没有更多数据");
                        }
                        mAdapter.notifyDataChangedAfterLoadMore(false);
                    } else {
                        mDatas.addAll(queryDrugStorageSearchRes.getDrug_arr());
                        mAdapter.notifyDataChangedAfterLoadMore(true);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    closeProgressDialog();
                    if (getSwipeRefreshLayout().isRefreshing()) {
                        getSwipeRefreshLayout().setRefreshing(false);
                    }
                }
            });
        }
    }

    /**
     * Copies each cart entry's quantity onto the matching fresh row. Example: the cart holds drug
     * A with 2, and a new page returns A with 0; the row is set to 2, so re-fetched pages keep the
     * user's counts.
     */
    private void checkDrugBeans(List<QueryDrugStorageSearchRes.DrugArr> newBeans) {
        if (newBeans == null)
            return;
        for (QueryDrugStorageSearchRes.DrugArr drugArr : selectDrugArrs) {
            int indexOf = newBeans.indexOf(drugArr);
            if (indexOf > -1) {
                newBeans.get(indexOf).setDrug_num(drugArr.getDrug_num());
            }
        }
    }

    /**
     * Handles buttons on main list rows. index is the row's position in the cart, or -1, found
     * before any change.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        QueryDrugStorageSearchRes.DrugArr drugArr = getItem(i);
        final BaseQuickAdapter baseQuickAdapter = adapter;
        final int position = i;
        int index = selectDrugArrs.indexOf(drugArr);
        switch (view.getId()) {
            case cn.rongcloud.im.R.id.drugAddIv:
                // The row's count goes up first and is then mirrored into the cart. A drug not yet
                // in the cart is added as the row object itself, so later edits to the row show in
                // the cart.
                drugArr.setDrug_num(drugArr.getDrug_num() + 1);
                baseQuickAdapter.notifyItemChanged(position);
                if (index < 0) {
                    selectDrugArrs.add(drugArr);
                    // index is still -1 here because it was captured before the add, so the new
                    // entry's position is taken from the list size.
                    cartDialog.getAdapter().notifyItemInserted(selectDrugArrs.size() - 1);
                }
                // The cart entry may be a different but equal object, so the count is copied
                // across explicitly.
                if (index > -1) {
                    selectDrugArrs.get(index).setDrug_num(drugArr.getDrug_num());
                    cartDialog.getAdapter().notifyItemChanged(index);
                }
                break;
            case cn.rongcloud.im.R.id.drugRemoveIv:
                drugArr.setDrug_num(drugArr.getDrug_num() - 1);
                baseQuickAdapter.notifyItemChanged(position);
                if (index > -1) {
                    // At 0 the drug leaves the cart, and the cart dialog removes the row at the
                    // index found before the removal.
                    if (drugArr.getDrug_num() > 0) {
                        selectDrugArrs.get(index).setDrug_num(drugArr.getDrug_num());
                        cartDialog.getAdapter().notifyItemChanged(index);
                    } else {
                        selectDrugArrs.remove(drugArr);
                        cartDialog.getAdapter().notifyItemRemoved(index);
                    }
                }
                break;
            case cn.rongcloud.im.R.id.drugGzIv:
                // The progress dialog is turned off for this toggle request and turned back on in
                // onFinish.
                netUtil.setShowDialog(false);
                // Sends "2" when the drug is already collected (is_collect 1) and "1" otherwise;
                // the local flag flips only after the server call succeeds.
                myPresenter.insertDoctorCollectDrug(drugArr.getIs_collect() == 1 ? "2" : "1",
                        AppUtils.getLoginId(), drugArr.getDrug_id(), new NetHttpCallBack<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                if (drugArr.getIs_collect() == 1) {
                                    ToastUtil.showToast("取消收藏");
                                    drugArr.setIs_collect(0);
                                } else {
                                    ToastUtil.showToast("收藏成功");
                                    drugArr.setIs_collect(1);
                                }
                                // In the collected-drugs view an un-collected drug no longer
                                // belongs, so its row is removed instead of redrawn.
                                if (type == 0) {
                                    baseQuickAdapter.notifyItemChanged(position);
                                } else {
                                    baseQuickAdapter.getData().remove(position);
                                    baseQuickAdapter.notifyItemRemoved(position);
                                }
                                // Keeps the collect flag on the matching cart entry in step with
                                // the row.
                                if (index > -1) {
                                    selectDrugArrs.get(index).setIs_collect(drugArr.getIs_collect());
                                    cartDialog.getAdapter().notifyItemChanged(index);
                                }
                                baseQuickAdapter.notifyItemChanged(position);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                netUtil.setShowDialog(true);
                            }
                        });

                break;
            case cn.rongcloud.im.R.id.drugUseEditTv:
                Intent intent = new Intent(aty, DrugUsageEditActivity.class);
                intent.putExtra("bean", drugArr);
                // Request code 201 is checked in onActivityResult, which takes the edited bean
                // back.
                startActivityForResult(intent, 201);
                break;
            default:
        }
    }

    /**
     * Handles the cart dialog's add and remove buttons; position i indexes selectDrugArrs. The
     * main list row is found by equals and gets the same count.
     */
    private void onItemChildClickImpl(BaseQuickAdapter adapter, View view, int i) {
        QueryDrugStorageSearchRes.DrugArr drugArr = selectDrugArrs.get(i);
        int indexOf = mAdapter.getData().indexOf(drugArr);
        switch (view.getId()) {
            case cn.rongcloud.im.R.id.drugAddIv:
                drugArr.setDrug_num(drugArr.getDrug_num() + 1);
                adapter.notifyItemChanged(i);
                if (indexOf > -1) {
                    mAdapter.getData().get(indexOf).setDrug_num(drugArr.getDrug_num());
                    mAdapter.notifyItemChanged(indexOf);
                }
                break;
            case cn.rongcloud.im.R.id.drugRemoveIv:
                // The main list row is updated before any removal, so a drug taken out of the cart
                // still shows 0 in the list.
                drugArr.setDrug_num(drugArr.getDrug_num() - 1);
                if (indexOf > -1) {
                    mAdapter.getData().get(indexOf).setDrug_num(drugArr.getDrug_num());
                    mAdapter.notifyItemChanged(indexOf);
                }
                if (drugArr.getDrug_num() > 0) {
                    adapter.notifyItemChanged(i);
                } else {
                    selectDrugArrs.remove(drugArr);
                    adapter.notifyItemRemoved(i);
                }
                break;
            default:
        }
    }

    @Override
    public void onItemClick(View view, int i) {
        Intent intent = new Intent(aty, PrescriptionDrugDetaiiActivity.class);
        intent.putExtra("drugId", getItem(i).getDrug_id());
        startActivity(intent);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            // Reloads from the first page using whatever currName holds.
            case R.id.searchTv:
                onRefresh();
                break;
            case cn.rongcloud.im.R.id.typeTv:
                List<WheelViewDialog.WheelItem> items = new ArrayList<>();
                int selectedIndex = 0;
                // Builds the picker from the categories cached by queryDatas and preselects the
                // entry whose code equals currTypeCode; index 0 is used if none matches.
                for (int i = 0; i < drugTypeBeans.size(); i++) {
                    QueryDrugStorageSearchRes.DrugTypeBean typeTvBean = drugTypeBeans.get(i);
                    items.add(new WheelViewDialog.WheelItem(typeTvBean.getCode(), typeTvBean.getName()));
                    if (currTypeCode.equals(typeTvBean.getCode())) {
                        selectedIndex = i;
                    }
                }
                WheelViewDialog.showSlectedDialog(aty, 0, "药品类别", items, new WheelViewDialog.OnCommitListener() {
                    @Override
                    public void onCommit(WheelViewDialog.WheelItem item) {
                        // A new category changes the filter label and reloads the list.
                        currTypeCode = item.getId();
                        typeTv.setText(item.getName());
                        onRefresh();
                    }
                }).setSelectIndex(selectedIndex);
                break;
            default:
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The first radio button selects all drugs, the second collected drugs; any switch reloads
        // the list.
        if (radioGroup.getChildAt(0).getId() == i) {
            type = 0;
        } else if (radioGroup.getChildAt(1).getId() == i) {
            type = 1;
        }
        onRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            // The returned bean is a new unparcelled object, so it is located in the list and in
            // the cart by equals. It then replaces both entries, so they share one instance again.
            QueryDrugStorageSearchRes.DrugArr mDrugArr = data.getParcelableExtra("bean");
            int index = mAdapter.getData().indexOf(mDrugArr);
            mAdapter.getData().set(index, mDrugArr);
            int selectIndex = selectDrugArrs.indexOf(mDrugArr);
            if (selectIndex > -1) {
                selectDrugArrs.set(selectIndex, mDrugArr);
            }
            mAdapter.notifyItemChanged(index);
        }
    }

    /**
     * 查询本地记录的药品用药描述
     *
     * @param newBeans
     */
    private void echckHistory(List<QueryDrugStorageSearchRes.DrugArr> newBeans) {
        if (newBeans == null)
            return;
        // Reads every stored usage record on each page load and matches it to rows by drug id.
        // When several records share an id, the last one read wins.
        List<DrugUsageHistoryBean> mBeans = DBUtil.getInstance().getKjdb().findAll(DrugUsageHistoryBean.class);
        for (QueryDrugStorageSearchRes.DrugArr drugArr : newBeans) {
            for (DrugUsageHistoryBean bean : mBeans) {
                if (bean.getDrugId().equals(drugArr.getDrug_id())) {
                    drugArr.setDrug_yfyl(bean.getDesc());
                }
            }
        }
    }
}
