/*
 * Shows the details of one drug, identified by the "drug_id" extra. initData reads the id, and
 * initWidget sets the toolbar and the banner's cube page transition before calling queryData.
 * queryData fills nine labelled rows and the image banner from a single DrugDetail response.
 * Tapping a banner image opens a full-screen viewer over all of the drug's pictures, starting at
 * the tapped one.
 */
package com.syrirel.serverlib.activity;

import com.syrirel.mslibrary.activity.ImageScanActivity;
import com.syrirel.mslibrary.adapter.effect.CubeTransformer;
import com.syrirel.mslibrary.base.BaseToolbarActivity;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.AdsAdpter;
import com.syrirel.serverlib.adapter.DrugImageAdapter;
import com.syrirel.serverlib.bean.DrugDetail;
import com.syrirel.serverlib.presenter.MyPresenter;
import com.syrirel.serverlib.widget.BannerViewpager;
import com.syrirel.serverlib.widget.DrugDetailItem;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * 药品详情
 */

public class DrugDetailActivity extends BaseToolbarActivity {
    /**
     * Each instance creates its own presenter for the detail request.
     */
    private MyPresenter myPresenter = new MyPresenter();

    @BindView(id = R.id.drug_name_item)
    private DrugDetailItem drug_name_item;
    @BindView(id = R.id.pp_item)
    private DrugDetailItem pp_item;
    @BindView(id = R.id.gg_item)
    private DrugDetailItem gg_item;
    @BindView(id = R.id.zl_item)
    private DrugDetailItem zl_item;
    @BindView(id = R.id.sccs_item)
    private DrugDetailItem sccs_item;
    @BindView(id = R.id.gnzz_item)
    private DrugDetailItem gnzz_item;
    @BindView(id = R.id.yfyl_item)
    private DrugDetailItem yfyl_item;
    @BindView(id = R.id.blfy_item)
    private DrugDetailItem blfy_item;
    @BindView(id = R.id.zysx_item)
    private DrugDetailItem zysx_item;
    @BindView(id = R.id.bannerView)
    private BannerViewpager bannerView;


    private String drug_id;

    private DrugImageAdapter drugImageAdapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_drug_detail);
    }

    @Override
    public void initData() {
        super.initData();
        drug_id = getIntent().getStringExtra("drug_id");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("药品详情");
        // The transformer is installed before any pages exist, so it applies to every image the
        // banner gets later.
        bannerView.getViewpager().setPageTransformer(true, new CubeTransformer());

        queryData();
    }

    private void queryData() {
        // Closed in onFinish, which runs whether the request succeeds or fails.
        showProgressDialog();
        myPresenter.queryDrugDetailByid(drug_id,new NetHttpCallBack<DrugDetail>(){
            @Override
            public void onSuccess(DrugDetail datas) {
                drug_name_item.setRightText(datas.getDrug_name());
                pp_item.setRightText(datas.getPp());
                gg_item.setRightText(datas.getGg());
                zl_item.setRightText(datas.getZl());
                sccs_item.setRightText(datas.getSccs());
                gnzz_item.setRightText(datas.getGnzz());
                yfyl_item.setRightText(datas.getYfyl());
                blfy_item.setRightText(datas.getBlfy());
                zysx_item.setRightText(datas.getZysx());

                drugImageAdapter = new DrugImageAdapter(datas.getPictures());
                List<String> list = new ArrayList<>();
                // list and strings receive the same picture URLs in the same order, so a banner
                // position indexes straight into strings; tapping the second image passes position
                // 1 and the viewer opens at strings[1].
                final String[] strings = new String[datas.getPictures().size()];
                for (int i = 0;i < datas.getPictures().size();i++){
                    list.add(datas.getPictures().get(i).getPicture());
                    strings[i] = datas.getPictures().get(i).getPicture();
                }
                bannerView.initData(list, new AdsAdpter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // strings is final so that this anonymous listener can capture it.
                        ImageScanActivity.startScan(aty,strings,position);
                    }
                });
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeProgressDialog();
            }
        });
    }
}
