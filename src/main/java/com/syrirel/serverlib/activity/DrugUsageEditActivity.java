/*
 * Lets the user edit how one drug is to be taken and returns the edited drug to the caller. The
 * drug comes in under the "bean" extra. The user types required free text in mDrugYfylEt and may
 * pick one entry from each of three flow-layout chip lists. On confirm, a single string is
 * assembled, shown for approval, written into the drug with setDrug_yfyl and sent back with
 * RESULT_OK. The same string is also saved per drug id as a DrugUsageHistoryBean row through KJDB.
 * initData must run before the confirm dialog, since only it fills drugArr.
 */
package com.syrirel.serverlib.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.SpaceItemDecoration;
import com.syrirel.mslibrary.utils.DBUtil;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.DrugUsageAdapter;
import com.syrirel.serverlib.base.MSBaseToolbarActivity;
import com.syrirel.serverlib.bean.DrugUsageHistoryBean;
import com.syrirel.serverlib.bean.QueryDrugStorageSearchRes;

import java.util.Arrays;
import java.util.List;

import org.kymjs.kjframe.utils.DensityUtils;

public class DrugUsageEditActivity extends MSBaseToolbarActivity {

    /**
     * Received in initData and changed in place on confirm, so the object returned under "bean" is
     * this same instance carrying the new text.
     */
    private QueryDrugStorageSearchRes.DrugArr drugArr;

    private EditText mDrugYfylEt;
    private EditText mDrugDcjlEt;
    private RecyclerView mDrugDoseRv;
    private DrugUsageAdapter dosesAdapter;
    /**
     * Arrays.asList wraps each array as a fixed-size list for its adapter, so the chip lists
     * cannot grow or shrink through that list.
     */
    private String[] doses = {"片/次", "粒/次", "支/次", "丸/次", "贴/次", "吸/次", "滴/次", "喷/次", "揿/次", "ml/次", "g/次", "mg/次", "ug/次", "手动添加"};
    private RecyclerView mDrugWayRv;
    private DrugUsageAdapter waysAdapter;
    private String[] ways = {"口服", "含服", "舌下", "外用", "喷鼻", "口腔吸入", "直肠给药", "滴眼", "滴鼻", "滴耳",
            "阴道给药", "静脉推注", "静脉滴注", "肌肉注射", "皮下注射", "手动添加"};
    private RecyclerView mDrugFrequencyRv;
    private DrugUsageAdapter frequencysAdapter;
    private String[] frequencys = {"每日一次", "每日二次", "每日三次", "每日四次", "每晚一次",
            "隔日一次", "每周两次", "隔周一次", "必要时", "紧急时", "每两周一次", "手动添加"};

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ms_drug_usage_edit);
    }

    @Override
    public void initData() {
        super.initData();
        drugArr = getIntent().getParcelableExtra("bean");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("药品用用量编辑");
        setMenuRightText("确定");
        setMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declared final so the dialog's listener can read it; a fresh buffer is built on
                // every press of the menu button.
                final StringBuffer yfylSb = new StringBuffer();
                String yfyl = mDrugYfylEt.getText().toString().trim();
                // Only the typed text is mandatory; an empty or all-blank entry stops here with a
                // toast, and nothing else is read.
                if (TextUtils.isEmpty(yfyl)) {
                    ToastUtil.showToast("请编写用法用量");
                    return;
                }
                yfylSb.append(yfyl);

                String dcjl = mDrugDcjlEt.getText().toString().trim();
                // The single dose is added only when both the number and a unit chip are present;
                // for example "2" with "片/次" adds " 单次剂量：2片/次", while either one alone is dropped.
                if (!TextUtils.isEmpty(dcjl) && !TextUtils.isEmpty(dosesAdapter.getSelectData())) {

                    yfylSb.append(" ");
                    yfylSb.append("单次剂量：");
                    yfylSb.append(dcjl);
                    yfylSb.append(dosesAdapter.getSelectData());
                }
                // The route and frequency parts are optional and independent, each prefixed by a
                // space, and always in this order after the dose.
                if (!TextUtils.isEmpty(waysAdapter.getSelectData())) {
                    yfylSb.append(" ");
                    yfylSb.append("给药途径：");
                    yfylSb.append(waysAdapter.getSelectData());
                }
                if (!TextUtils.isEmpty(frequencysAdapter.getSelectData())) {
                    yfylSb.append(" ");
                    yfylSb.append("给药频率：");
                    yfylSb.append(frequencysAdapter.getSelectData());
                }

                new AlertDialog.Builder(aty)
                        .setTitle("温馨提示")
                        .setMessage("用法用量：" + yfylSb)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent();
                                // This must come before putExtra and before bean.setDesc, which
                                // reads the value back from drugArr.
                                drugArr.setDrug_yfyl(yfylSb.toString());
                                intent.putExtra("bean", drugArr);
                                // The result is set before the database write, so the caller still
                                // gets the edited drug even if saving the history fails.
                                setResult(RESULT_OK, intent);

                                DrugUsageHistoryBean bean = new DrugUsageHistoryBean();
                                bean.setDrugId(drugArr.getDrug_id());
                                bean.setDesc(drugArr.getDrug_yfyl());
                                try {
                                    // A drug that already has a row is updated under that row's
                                    // key; any other drug gets a new row.
                                    List<DrugUsageHistoryBean> beans = DBUtil.getInstance().getKjdb().findAll(DrugUsageHistoryBean.class);
                                    // Each stored row is compared by drug id; if several rows
                                    // match, the last one's id is kept.
                                    for (DrugUsageHistoryBean saved : beans) {
                                        if (bean.getDrugId().equals(saved.getDrugId())) {
                                            bean.setId(saved.getId());
                                        }
                                    }
                                    // An id still at 0 is treated as no match, so a new row is
                                    // inserted; otherwise the matched row is overwritten with the
                                    // new text.
                                    if (bean.getId() == 0) {
                                        DBUtil.getInstance().getKjdb().save(bean);
                                    }else{
                                        DBUtil.getInstance().getKjdb().update(bean);
                                    }

                                } catch (Exception e) {
                                    // A database error is only printed; the activity still
                                    // finishes with RESULT_OK.
                                    e.printStackTrace();
                                }

                                finish();
                            }
                        })
                        .show();
            }
        });

        mDrugYfylEt = (EditText) findViewById(R.id.drug_yfyl_et);
        mDrugDcjlEt = (EditText) findViewById(R.id.drug_dcjl_et);

        mDrugDoseRv = (RecyclerView) findViewById(R.id.drug_dose_rv);
        mDrugDoseRv.setHasFixedSize(true);
        // The 10dp spacing, converted to pixels once, is shared by all three chip lists.
        int dp10 = DensityUtils.dip2px(aty, 10);
        mDrugDoseRv.addItemDecoration(new SpaceItemDecoration(dp10));
        mDrugDoseRv.setLayoutManager(new FlowLayoutManager());
        dosesAdapter = new DrugUsageAdapter(R.layout.item_ms_drug_usage, Arrays.asList(doses));
        // Tapping a chip records its position in the adapter; getSelectData on confirm reads the
        // chip chosen there, so each list yields at most one choice.
        dosesAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                dosesAdapter.setSelectPos(position);
            }
        });
        mDrugDoseRv.setAdapter(dosesAdapter);

        mDrugWayRv = (RecyclerView) findViewById(R.id.drug_way_rv);
        mDrugWayRv.setHasFixedSize(true);
        mDrugWayRv.addItemDecoration(new SpaceItemDecoration(dp10));
        mDrugWayRv.setLayoutManager(new FlowLayoutManager());
        waysAdapter = new DrugUsageAdapter(R.layout.item_ms_drug_usage, Arrays.asList(ways));
        waysAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                waysAdapter.setSelectPos(position);
            }
        });
        mDrugWayRv.setAdapter(waysAdapter);

        mDrugFrequencyRv = (RecyclerView) findViewById(R.id.drug_frequency_rv);
        mDrugFrequencyRv.setHasFixedSize(true);
        mDrugFrequencyRv.addItemDecoration(new SpaceItemDecoration(dp10));
        mDrugFrequencyRv.setLayoutManager(new FlowLayoutManager());
        frequencysAdapter = new DrugUsageAdapter(R.layout.item_ms_drug_usage, Arrays.asList(frequencys));
        frequencysAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                frequencysAdapter.setSelectPos(position);
            }
        });
        mDrugFrequencyRv.setAdapter(frequencysAdapter);
    }

}
