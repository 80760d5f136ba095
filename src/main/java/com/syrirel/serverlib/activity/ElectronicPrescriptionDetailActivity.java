/*
 * Shows one electronic prescription read-only. initData takes the prescription id and a type
 * object from the launching intent. initWidget builds the toolbar, the drug list and the text
 * views, then asks the presenter for that prescription's details. When the request succeeds, the
 * returned bean is kept in mData and its fields are copied into the views, including fee, delivery
 * address and card id, and the drug list is replaced. Nothing on this screen writes data back; the
 * radio group only reflects the stored sex.
 */
package com.syrirel.serverlib.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.ElectronicDrugsAdapter;
import com.syrirel.serverlib.base.MSBaseToolbarActivity;
import com.syrirel.serverlib.bean.PrescriptionBean;
import com.syrirel.serverlib.bean.PrescriptionTypeBean;
import com.syrirel.serverlib.bean.SexType;
import com.syrirel.serverlib.presenter.MyPresenter;

import org.kymjs.kjframe.ui.BindView;

public class ElectronicPrescriptionDetailActivity extends MSBaseToolbarActivity {

    private MyPresenter myPresenter=new MyPresenter();

    @BindView(id = R.id.dzcf_noTv)
    private TextView dzcf_noTv;

    @BindView(id = R.id.gen_dateTv)
    private TextView gen_dateTv;

    private TextView user_nameEt;
    private TextView user_ageEt;
    private TextView dzcf_fbEt;
    private TextView dzcf_blhEt;
    private TextView dzcf_kbEt;
    private TextView user_addrEt;
    private TextView user_phoneEt;
    private TextView dzcf_lczdEt;
    private TextView doctor_nameEt;
    private TextView dzcf_tpysEt;
    private TextView dzcf_daysEt;
    private TextView dzcf_fyysEt;
    private TextView feeTv;

    @BindView(id = R.id.addressTv)
    private TextView addressTv;

    @BindView(id = R.id.cardTv)
    private TextView cardTv;

    @BindView(id = cn.rongcloud.im.R.id.drugRv)
    private RecyclerView drugRv;

    private ElectronicDrugsAdapter mAdapter;

    /**
     * Both extras are read in initData; dzcf_id keys the detail query, and type only supplies the
     * heading text.
     */
    private String dzcf_id;
    private PrescriptionBean mData;
    private PrescriptionTypeBean type;

    @BindView(id = cn.rongcloud.im.R.id.typeTv)
    private TextView typeTv;

    @BindView(id = R.id.sexGroup)
    private RadioGroup sexGroup;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ms_electronic_prescription_detail);
    }


    @Override
    public void initData() {
        super.initData();
        // A missing "dzcf_id" extra leaves this null, and that null is passed to the detail query
        // unchanged.
        dzcf_id=getIntent().getStringExtra("dzcf_id");
        type=getIntent().getParcelableExtra("type");
    }


    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("电子处方详情");
        // Reads type, so initData must already have run, and a missing "type" extra makes this
        // throw. Example: a type whose getType() returns "X" shows "X处方".
        typeTv.setText(type.getType()+"处方");
        // The adapter starts with no rows; refreshUI fills it once the query returns.
        mAdapter=new ElectronicDrugsAdapter(R.layout.item_electronic_drugs,null);
        mAdapter.setCanShow(false);
        drugRv.setAdapter(mAdapter);

        // These views carry no BindView annotation and are looked up here, after
        // super.initWidget(). The blh and kb fields use ids ending in Tv. This block must come
        // before getDzcfDetail so that refreshUI can write to every view.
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
        feeTv=findViewById(R.id.feeTv);


        // Without a layout manager the RecyclerView lays out no rows.
        drugRv.setLayoutManager(new LinearLayoutManager(this));


        // Started last, once every view it fills is in place.
        getDzcfDetail();
    }





    private void getDzcfDetail() {
        // Only onSuccess is overridden here, so the views change only when that callback runs.
        myPresenter.queryFzcfFlowDetail(dzcf_id, new NetHttpCallBack<PrescriptionBean>() {
            @Override
            public void onSuccess(PrescriptionBean prescriptionBean) {
                mData=prescriptionBean;
                refreshUI(prescriptionBean);
            }
        });
    }

    /**
     * Copies the bean onto the screen with one getter per view; the drug list is replaced with
     * getDrug(), not appended to.
     */
    private void refreshUI(PrescriptionBean prescriptionBean) {
        mAdapter.setNewData(prescriptionBean.getDrug());
        dzcf_noTv.setText(prescriptionBean.getDzcf_no());
        gen_dateTv.setText(prescriptionBean.getGen_date());
        user_nameEt.setText(prescriptionBean.getUser_name());

        // The first radio child is checked only when the sex equals SexType.BOY's name; any other
        // value, null included, checks the second child. The group therefore needs at least two
        // RadioButton children in that order.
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
        feeTv.setText(prescriptionBean.getFee());
        addressTv.setText(prescriptionBean.getAddress());
        cardTv.setText(prescriptionBean.getCard_id());
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



}
