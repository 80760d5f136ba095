/*
 * Shows one drug's details. initData reads the drug id from the "drugId" extra. initWidget binds
 * the views with findViewById and asks the presenter for the detail. The success callback shows
 * the picture through KJBitmap and copies each text field into its view.
 */
package com.syrirel.serverlib.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.base.MSBaseToolbarActivity;
import com.syrirel.serverlib.bean.QueryDrugDetailResponse;

import org.kymjs.kjframe.Core;

public class PrescriptionDrugDetaiiActivity extends MSBaseToolbarActivity {

    //药品ID
    private String drugId;

    private ImageView mDrugPict;
    private TextView mDrugTypName;
    private TextView mDrugName;
    private TextView mDrugGg;
    private TextView mDrugCdmc;
    private TextView mDrugAmt;
    private TextView mDrugGxzz;
    private TextView mDrugYfyl;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_prescription_drug_detaii);
    }

    @Override
    public void initData() {
        super.initData();
        // Null if the extra is missing; it is passed unchanged to the query.
        drugId = getIntent().getStringExtra("drugId");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("药品详情");
        // Must run before the query so the views are bound when the callback fills them.
        initView();

        myPresenter.queryDrugDetail(drugId, new NetHttpCallBack<QueryDrugDetailResponse>() {
            @Override
            public void onSuccess(QueryDrugDetailResponse result) {
                // The picture named by drug_pict is displayed into mDrugPict through KJBitmap.
                Core.getKJBitmap().display(mDrugPict, result.getDrug_pict());
                mDrugTypName.setText(result.getDrug_typ_name());
                mDrugName.setText(result.getDrug_name());
                mDrugGg.setText(result.getDrug_gg());
                mDrugCdmc.setText(result.getDrug_cdmc());
                mDrugAmt.setText(result.getDrug_amt());
                mDrugGxzz.setText(result.getDrug_gxzz());
                mDrugYfyl.setText(result.getDrug_yfyl());
            }
        });
    }

    private void initView() {
        mDrugPict = ( ImageView ) findViewById(R.id.drug_pict);
        mDrugTypName = ( TextView ) findViewById(R.id.drug_typ_name);
        // This id comes from the cn.rongcloud.im R class, unlike the other views here.
        mDrugName = ( TextView ) findViewById(cn.rongcloud.im.R.id.drug_name);
        mDrugGg = ( TextView ) findViewById(R.id.drug_gg);
        mDrugCdmc = ( TextView ) findViewById(R.id.drug_cdmc);
        mDrugAmt = ( TextView ) findViewById(R.id.drug_amt);
        mDrugGxzz = ( TextView ) findViewById(R.id.drug_gxzz);
        mDrugYfyl = ( TextView ) findViewById(R.id.drug_yfyl);
    }
}
