/*
 * Lets a doctor fill in, save, issue or void an electronic prescription for one target user.
 * initWidget wires the drug list and the form, then queries the current prescription flow for that
 * user, the logged-in doctor and the type code. The reply becomes mData, which every button action
 * reads and writes. Save and issue both copy the form into mData through checkData and send it
 * with status "1" or "2"; issue also requires several fields and at least one drug, then messages
 * the patient and opens the history list. Drugs are picked in DrugSelectListActivity, whose result
 * under request code 200 replaces the drug list in both mData and the adapter.
 */
package com.syrirel.serverlib.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.rongcloud.im.R;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.DBUtil;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.serverlib.adapter.ElectronicDrugsAdapter;
import com.syrirel.serverlib.base.MSBaseToolbarActivity;
import com.syrirel.serverlib.bean.DrugUsageHistoryBean;
import com.syrirel.serverlib.bean.PrescriptionBean;
import com.syrirel.serverlib.bean.PrescriptionTypeBean;
import com.syrirel.serverlib.bean.SexType;
import com.syrirel.serverlib.presenter.MyPresenter;
import com.syrirel.serverlib.utils.AppUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;

import org.kymjs.kjframe.ui.BindView;

public class ElectronicPrescriptionEditActivity extends MSBaseToolbarActivity implements BaseQuickAdapter.OnRecyclerViewItemChildClickListener {

    private MyPresenter myPresenter=new MyPresenter();

    @BindView(id = R.id.dzcf_noTv)
    private TextView dzcf_noTv;

    @BindView(id = R.id.gen_dateTv)
    private TextView gen_dateTv;

    private EditText user_nameEt;
    private EditText user_ageEt;
    private EditText dzcf_fbEt;
    private EditText dzcf_blhEt;
    private EditText dzcf_kbEt;
    private EditText user_addrEt;
    private EditText user_phoneEt;
    private EditText dzcf_lczdEt;
    private EditText doctor_nameEt;
    private EditText dzcf_tpysEt;
    private EditText dzcf_daysEt;
    private EditText dzcf_fyysEt;

    @BindView(id = R.id.drugRv)
    private RecyclerView drugRv;

    private ElectronicDrugsAdapter mAdapter;

    private String dzcf_id;
    /**
     * Patient id from the "user_id" extra. It keys the flow query, is written into mData, is
     * passed as the history list's "targetId", and is the recipient of the chat message.
     */
    private String user_id;//目标id
    /**
     * Null until the flow query returns; after that it holds either the server's bean or a fresh
     * bean when the status is "0".
     */
    private PrescriptionBean mData;
    /**
     * Supplies the heading text and the code sent with both the query and the saved prescription
     * (setTyp in checkData).
     */
    private PrescriptionTypeBean type;

    @BindView(id = R.id.typeTv)
    private TextView typeTv;

    @BindView(click = true,id = R.id.historyView)
    private View historyView;

    @BindView(click = true,id = R.id.optSaveView)
    private View optSaveView;//保存

    @BindView(click = true,id = R.id.optOpenView)
    private View optOpenView;//开方

    @BindView(click = true,id = R.id.optZfView)
    private View optZfView;//作废

    @BindView(id = R.id.sexGroup)
    private RadioGroup sexGroup;

    @BindView(click = true,id = R.id.grugHelperView)
    private View grugHelperView;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ms_electronic_prescription_edit);
    }


    @Override
    public void initData() {
        super.initData();
        dzcf_id=getIntent().getStringExtra("dzcf_id");
        user_id=getIntent().getStringExtra("user_id");
        type=getIntent().getParcelableExtra("type");
    }


    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("电子处方");
        // Reads type, so initData has to run first. Example: a type whose getType() returns "X"
        // shows "X处方".
        typeTv.setText(type.getType()+"处方");
        mAdapter=new ElectronicDrugsAdapter(R.layout.item_electronic_drugs,null);
        mAdapter.setOnRecyclerViewItemChildClickListener(this);
        // Tapping a row opens the drug detail screen for that row's drug id; taps on a row's child
        // views go to onItemChildClick instead.
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(aty, PrescriptionDrugDetaiiActivity.class);
                intent.putExtra("drugId",((PrescriptionBean.DrugBean)mAdapter.getItem(position)).getDrug_id());
                startActivity(intent);
            }
        });
        drugRv.setAdapter(mAdapter);

        // Form fields are found by id here rather than bound; the blh and kb fields use ids ending
        // in Tv. They must be assigned before getDzcfDetail, because refreshUI writes them and
        // checkData reads them.
        user_nameEt=findViewById(R.id.user_nameEt);
        user_ageEt=findViewById(R.id.user_ageEt);
        dzcf_fbEt=findViewById(R.id.dzcf_fbEt);
        dzcf_blhEt=findViewById(R.id.dzcf_blhTv);
        dzcf_kbEt=findViewById(R.id.dzcf_kbTv);
        user_addrEt=findViewById(R.id.user_addrEt);
        user_phoneEt=findViewById(R.id.user_phoneEt);
        dzcf_lczdEt=findViewById(R.id.dzcf_lczdEt);
        doctor_nameEt=findViewById(R.id.doctor_nameEt);
        dzcf_tpysEt=findViewById(R.id.dzcf_tpysEt);
        dzcf_daysEt=findViewById(R.id.dzcf_daysEt);
        dzcf_fyysEt=findViewById(R.id.dzcf_fyysEt);




        drugRv.setLayoutManager(new LinearLayoutManager(this));

        getDzcfDetail();
    }





    private void getDzcfDetail() {
        // The arguments are the patient id, the logged-in doctor id and the type code.
        myPresenter.queryDzcfFlow(user_id, AppUtils.getLoginId(),type.getCode(),new NetHttpCallBack<PrescriptionBean>() {
            @Override
            public void onSuccess(PrescriptionBean prescriptionBean) {
                // Status "0" means no existing flow: start from an empty bean and leave the form
                // blank. Until this callback runs mData is null, so the buttons in widgetClick
                // do nothing until it has returned.
                if(prescriptionBean.getStatus().equals("0")){
                    mData=new PrescriptionBean();
                }else {
                    mData=prescriptionBean;
                    refreshUI(prescriptionBean);
                }

            }
        });
    }

    /**
     * Fee, address and card id are not shown here, and checkData does not write them, so mData
     * keeps whatever values the server sent for them.
     */
    private void refreshUI(PrescriptionBean prescriptionBean) {
        mAdapter.setNewData(prescriptionBean.getDrug());
        dzcf_noTv.setText(prescriptionBean.getDzcf_no());
        gen_dateTv.setText(prescriptionBean.getGen_date());
        user_nameEt.setText(prescriptionBean.getUser_name());
        // BOY's name selects the first radio child and anything else selects the second; checkData
        // later reads the label of whichever button is checked.
        if(SexType.BOY.getName().equals(prescriptionBean.getUser_sex())){
            ((RadioButton)sexGroup.getChildAt(0)).setChecked(true);
        }else {
            ((RadioButton)sexGroup.getChildAt(1)).setChecked(true);
        }
        user_ageEt.setText(prescriptionBean.getUser_age());
        dzcf_fbEt.setText(prescriptionBean.getDzcf_fb());
        dzcf_blhEt.setText(prescriptionBean.getDzcf_blh());
        dzcf_kbEt.setText(prescriptionBean.getDzcf_kb());
        user_addrEt.setText(prescriptionBean.getUser_addr());
        user_phoneEt.setText(prescriptionBean.getUser_phone());
        dzcf_lczdEt.setText(prescriptionBean.getDzcf_lczd());
        doctor_nameEt.setText(prescriptionBean.getDoctor_name());
        dzcf_tpysEt.setText(prescriptionBean.getDzcf_tpys());
        dzcf_daysEt.setText(prescriptionBean.getDzcf_days());
        dzcf_fyysEt.setText(prescriptionBean.getDzcf_fyys());

    }


    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Save, issue and void are ignored while mData is null, that is, before the flow query has
        // answered; the history and drug helper buttons work at any time.
        switch (v.getId()){
            case R.id.optSaveView://保存
                if (mData == null) break;
                // The status is set before insertDzcfFlow so that it travels with the bean: save
                // sends "1" and passes 1, issue sends "2" and passes 2.
                mData.setStatus("1");
                insertDzcfFlow(1);
                break;
            case R.id.optOpenView://开方
                if (mData == null) break;
                mData.setStatus("2");
                insertDzcfFlow(2);
                break;
            case R.id.optZfView://作废
                if (mData == null) break;
                optZuoFei();
                break;
            case R.id.historyView:
                gotoHistoryList();
                break;
            case R.id.grugHelperView://快捷用药助手

                Intent intent=new Intent(aty, DrugSelectListActivity.class);
                // The current adapter rows go to the selector so it can show what is already
                // chosen; its result returns to onActivityResult under code 200.
                intent.putExtra("drugs",(ArrayList)mAdapter.getData());
                startActivityForResult(intent,200);
                break;
        }
    }

    private void gotoHistoryList() {
        Intent intent=new Intent(aty,ElectronicPrescriptionListActivity.class);
        intent.putExtra("targetId",user_id);
        intent.putExtra("type",type);
        startActivity(intent);
    }

    /**
     * Overwrites mData with the doctor id, the patient id, every form field, the checked sex label
     * and the type code, without validating anything. Here type means the PrescriptionTypeBean
     * field, since this method has no parameter of that name.
     */
    private void checkData() {
        mData.setDoctor_id(AppUtils.getLoginId());
        mData.setUser_id(user_id);
        mData.setUser_name(user_nameEt.getText().toString());
        // Reads the label of the checked RadioButton, so one button must be checked at this point;
        // refreshUI checks one whenever data was loaded.
        mData.setUser_sex(((RadioButton)sexGroup.findViewById(sexGroup.getCheckedRadioButtonId())).getText().toString());
        mData.setUser_age(user_ageEt.getText().toString());
        mData.setDzcf_fb(dzcf_fbEt.getText().toString());
        mData.setDzcf_blh(dzcf_blhEt.getText().toString());
        mData.setDzcf_kb(dzcf_kbEt.getText().toString());
        mData.setUser_addr(user_addrEt.getText().toString());
        mData.setUser_phone(user_phoneEt.getText().toString());
        mData.setDzcf_lczd(dzcf_lczdEt.getText().toString());
        mData.setDoctor_name(doctor_nameEt.getText().toString());
        mData.setDzcf_tpys(dzcf_tpysEt.getText().toString());
        mData.setDzcf_fyys(dzcf_fyysEt.getText().toString());
        mData.setDzcf_days(dzcf_daysEt.getText().toString());
        mData.setTyp(type.getCode());
    }

    /**
     * The int parameter shadows the type field: 1 means save, and any other value means issue.
     */
    private void insertDzcfFlow(final int type) {
        checkData();
        // Saving (1) skips every check, so an incomplete form can be stored. Issuing stops at the
        // first empty field, in the order name, phone, address, clinical diagnosis, drugs, showing
        // a toast and sending no request.
        if (type != 1) {
            if (TextUtils.isEmpty(mData.getUser_name())) {
                ToastUtil.showToast("请输入患者姓名");
                return;
            }
            if (TextUtils.isEmpty(mData.getUser_phone())) {
                ToastUtil.showToast("请输入患者联系电话");
                return;
            }
            if (TextUtils.isEmpty(mData.getUser_addr())) {
                ToastUtil.showToast("请输入患者地址");
                return;
            }
            if (TextUtils.isEmpty(mData.getDzcf_lczd())) {
                ToastUtil.showToast("请输入临床诊断");
                return;
            }
            // The drug list comes from the loaded bean or from onActivityResult; both null and
            // empty block issuing.
            if(mData.getDrug()==null||mData.getDrug().isEmpty()){
                ToastUtil.showToast("请选择药品");
                return;
            }
        }
        myPresenter.insertDzcfFlow(mData, new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // A save shows only a toast. An issue also messages the patient and opens the
                // history list before this screen finishes.
                if (type == 1) {
                    ToastUtil.showToast("处方保存成功");
                }else {
                    ToastUtil.showToast("处方开具成功");
                    sendMsg();
                    gotoHistoryList();
                }

                // Runs for both outcomes, so the screen closes after any successful insert.
                ElectronicPrescriptionEditActivity.this.finish();
            }
        });
    }

    /**
     * Sends a fixed text to the patient's private conversation; all three callbacks are empty, so
     * a failed send is neither reported nor retried.
     */
    private void sendMsg() {
        TextMessage myTextMessage = TextMessage.obtain("您好，您的处方已生成，请到个人中心->我的处方查看");
        Message myMessage = Message.obtain(user_id, Conversation.ConversationType.PRIVATE, myTextMessage);
        RongIM.getInstance().sendMessage(myMessage, "", "", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }



    /**
     * Voids by the prescription number held in mData; on success it shows a toast and closes the
     * screen.
     */
    private void optZuoFei() {
        myPresenter.updateDzcfFlow(mData.getDzcf_no(), new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                ToastUtil.showToast("作废成功");
                ElectronicPrescriptionEditActivity.this.finish();
            }
        });


    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the drug selector's request code 200 with RESULT_OK is handled; cancelling leaves
        // the current drugs untouched.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            ArrayList resultList = data.getParcelableArrayListExtra("drugs");
            // The same list goes to mData and to the adapter, so a later issue sees the newly
            // chosen drugs.
            mData.setDrug(resultList);
            mAdapter.setNewData(resultList);
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Only the remove button is handled: the row at position i is removed from the adapter's
        // data, and only that row is animated out.
        if(view.getId()==R.id.drugRemoveTv){
            baseQuickAdapter.getData().remove(i);
            baseQuickAdapter.notifyItemRemoved(i);
        }
    }

    @Override
    protected void onDestroy() {
        //清空选择的药品
        DBUtil.getInstance().getKjdb().deleteByWhere(DrugUsageHistoryBean.class,"");
        // selectDrugArrs is static and outlives this activity; clearing it stops the next
        // session's selector from starting with these drugs.
        DrugSelectListActivity.selectDrugArrs.clear();
        super.onDestroy();
    }
}
