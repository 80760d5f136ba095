/*
 * An Android screen for entering a new medical case record or editing an existing one, built
 * around one CaseShareDetail object. initData picks that object from the "data" intent extra, or
 * else from a JSON draft cached under MEDICAL_RECORD_REQUEST_CACHE, or else starts a blank one.
 * initWidget then fills the header, fields and five tab views from it. On submit, checkData gates
 * saveData, which copies every widget back into the object before it is posted through
 * MyPresenter. While the record has no case_id, leaving the screen by the back key or the
 * navigation item stores a draft. Only a successful new submission clears that draft.
 */
package com.syrirel.serverlib.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.rongcloud.im.server.broadcast.BroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syrirel.mslibrary.base.BaseToolbarActivity;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.CommomUtil;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.mslibrary.widget.DateWheelPicker;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.CaseShareDetail;
import com.syrirel.serverlib.bean.SexType;
import com.syrirel.serverlib.presenter.MyPresenter;
import com.syrirel.serverlib.utils.AppUtils;
import com.syrirel.serverlib.utils.UploadImageUtils;
import com.syrirel.serverlib.widget.MedicalRecordTabView;

import java.util.Arrays;
import java.util.List;

import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.KJLoger;

/**
 * Description : 新增病历
 */
public class MedicalRecordEditActivity extends BaseToolbarActivity {
    @BindView(id = R.id.doctorTv)
    private TextView doctorTv;
    @BindView(id = R.id.hosptalTv)
    private TextView hosptalTv;
    @BindView(id = R.id.ksTv)
    private TextView ksTv;

    @BindView(id = R.id.sexGroup)
    private RadioGroup sexGroup;

    @BindView(id = R.id.user_age)
    private EditText user_age;
    @BindView(id = R.id.jz_date)
    private TextView jz_date;
    @BindView(id = R.id.case_lable)
    private EditText case_lable;
    @BindView(id = cn.rongcloud.im.R.id.zs)
    private EditText zs;
    @BindView(id = cn.rongcloud.im.R.id.user_name)
    private EditText user_name;
    @BindView(id = cn.rongcloud.im.R.id.price)
    private EditText price;

    @BindView(id = R.id.tabView1)
    private MedicalRecordTabView tabView1;
    @BindView(id = R.id.tabView2)
    private MedicalRecordTabView tabView2;
    @BindView(id = R.id.tabView3)
    private MedicalRecordTabView tabView3;
    @BindView(id = R.id.tabView4)
    private MedicalRecordTabView tabView4;
    @BindView(id = R.id.tabView5)
    private MedicalRecordTabView tabView5;

    /**
     * Single model shared by binding, saving, draft caching and submission; it is never null after
     * initData.
     */
    private CaseShareDetail medicalRecordRequest;
    /**
     * Created lazily on the first showDate call and reused afterwards, so a reopened picker keeps
     * its earlier state.
     */
    private DateWheelPicker datePickerDialog;

    /**
     * One helper serves both image tab views. Each upload click replaces its success listener, so
     * only the slot tapped last receives the next upload result.
     */
    private UploadImageUtils uploadImageUtils;
    private MyPresenter myPresenter = new MyPresenter();
    /**
     * Key under which AppUtils stores the unsent draft as fastjson text; an empty string means no
     * draft.
     */
    private static final String MEDICAL_RECORD_REQUEST_CACHE="medical_record_request_cache";

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_medical_record_edit);
    }

    @Override
    public void initData() {
        super.initData();
        uploadImageUtils = new UploadImageUtils(this,null);
        // An object passed in by the caller takes precedence, and then the cached draft is not
        // read at all.
        medicalRecordRequest = getIntent().getParcelableExtra("data");
        if (medicalRecordRequest == null) {
            if(!TextUtils.isEmpty(AppUtils.getStringVal(MEDICAL_RECORD_REQUEST_CACHE,""))){
                try {
                    KJLoger.debug(TAG+" MEDICAL_RECORD_REQUEST_CACHE："+AppUtils.getStringVal(MEDICAL_RECORD_REQUEST_CACHE,""));
                   // A draft that fails to parse is only logged, leaving the field null so the
                   // blank fallback below applies.
                   medicalRecordRequest=JSON.parseObject(AppUtils.getStringVal(MEDICAL_RECORD_REQUEST_CACHE,""), CaseShareDetail.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(medicalRecordRequest==null){
                medicalRecordRequest = new CaseShareDetail();
            }
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("医案录入");
        setMenuText("提交");
        setMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveData must run before the picture loops and the new/update choice, because
                // both read the values it has just copied from the widgets.
                if(!checkData())return;
                saveData();

                // Only for a record that already has a case_id, every picture value in the four
                // lists is replaced by what CommomUtil.getUrlFileName returns for it. New records
                // are sent with the values as stored by the upload callbacks.
                if (!TextUtils.isEmpty(medicalRecordRequest.getCase_id())) {
                    if(medicalRecordRequest.getTg_picture()!=null){
                        for (int i = 0; i < medicalRecordRequest.getTg_picture().size(); i++) {
                            medicalRecordRequest.getTg_picture().get(i).setPicture(CommomUtil.getUrlFileName(medicalRecordRequest.getTg_picture().get(i).getPicture()));
                        }
                    }
                    if(medicalRecordRequest.getFz_picture()!=null){
                        for (int i = 0; i < medicalRecordRequest.getFz_picture().size(); i++) {
                            medicalRecordRequest.getFz_picture().get(i).setPicture(CommomUtil.getUrlFileName(medicalRecordRequest.getFz_picture().get(i).getPicture()));
                        }
                    }
                    if(medicalRecordRequest.getXg_picture()!=null){
                        for (int i = 0; i < medicalRecordRequest.getXg_picture().size(); i++) {
                            medicalRecordRequest.getXg_picture().get(i).setPicture(CommomUtil.getUrlFileName(medicalRecordRequest.getXg_picture().get(i).getPicture()));
                        }
                    }
                    if(medicalRecordRequest.getZk_picture()!=null){
                        for (int i = 0; i < medicalRecordRequest.getZk_picture().size(); i++) {
                            medicalRecordRequest.getZk_picture().get(i).setPicture(CommomUtil.getUrlFileName(medicalRecordRequest.getZk_picture().get(i).getPicture()));
                        }
                    }
                }
                // An empty or null case_id selects creation and anything else selects update. Both
                // paths call the same presenter method and differ only in their success handling.
                if (TextUtils.isEmpty(medicalRecordRequest.getCase_id())) {
                    newCase();
                } else {
                    updateCase();
                }
            }
        });

        ((RadioButton) sexGroup.getChildAt(0)).setChecked(true);

        // Runs after the first radio button is checked by default, so a stored sex can override
        // that default in bindData.
        bindData();
    }

    private boolean checkData() {
        // Blocks submission when the price field is empty, before any parsing is tried.
        if(TextUtils.isEmpty(price.getText())){
            ToastUtil.showToast("请输入价格");
            return false;
        }

        // p stays 0 when parsing fails, so non-integer input is rejected the same way as zero. For
        // example, "12.5", "abc" or a value beyond int range all leave p at 0, while "-3" parses
        // and also fails the check below.
        int p=0;
        try {
             p = Integer.parseInt(price.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if(p<=0){
            ToastUtil.showToast("价格必须大于0元");
            return false;
        }

    return true;
    }

    //修改医案
    private void updateCase() {
        // The dialog is closed in onFinish rather than onSuccess, so it also closes when the
        // request does not succeed.
        showProgressDialog();
        myPresenter.insertDoctorCaseShare(medicalRecordRequest, new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                ToastUtil.showToast("修改成功");
                // Two broadcasts go out here, one for the list and one for the detail, while
                // newCase sends only the list broadcast.
                BroadcastManager.getInstance(aty).sendBroadcast("case_list_change");
                BroadcastManager.getInstance(aty).sendBroadcast("case_detail_update");
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeProgressDialog();
            }
        });

    }

    //新增医案
    private void newCase() {
        showProgressDialog();
        myPresenter.insertDoctorCaseShare(medicalRecordRequest, new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                // The draft is cleared only after a successful creation, so a failed request keeps
                // the cached input for the next visit.
                AppUtils.saveData(MEDICAL_RECORD_REQUEST_CACHE,"");
                ToastUtil.showToast("录入成功");
                BroadcastManager.getInstance(aty).sendBroadcast("case_list_change");
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeProgressDialog();
            }
        });

    }


    private void bindData() {
        // The header lines come from the logged-in user, not from the record being edited.
        hosptalTv.setText("医疗机构：" + AppUtils.getLoginUser().getHospital_name());
        ksTv.setText("科　　室：" + AppUtils.getLoginUser().getDepartment_name());
        doctorTv.setText("分享医生：" + AppUtils.getLoginUser().getName());

        user_name.setText(medicalRecordRequest.getUser_name());
        // A sex value matching neither SexType name leaves the default first button checked.
        if (!TextUtils.isEmpty(medicalRecordRequest.getUser_sex()) && SexType.BOY.getName().equals(medicalRecordRequest.getUser_sex())) {
            ((RadioButton) sexGroup.getChildAt(0)).setChecked(true);
        } else if (!TextUtils.isEmpty(medicalRecordRequest.getUser_sex()) && SexType.GIRL.getName().equals(medicalRecordRequest.getUser_sex())) {
            ((RadioButton) sexGroup.getChildAt(1)).setChecked(true);
        }
        user_age.setText(medicalRecordRequest.getUser_age());
        jz_date.setText(medicalRecordRequest.getJz_date());
        jz_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDate();
            }
        });
        case_lable.setText(medicalRecordRequest.getCase_lable());
        // A null price is shown as an empty field, which checkData then rejects until a value is
        // typed.
        price.setText(medicalRecordRequest.getPrice()==null?"":medicalRecordRequest.getPrice());
        zs.setText(medicalRecordRequest.getZs());

        // The order of the TabBeans sets the index saveData later passes to getText. Here xbs, jws
        // and grs are 0, 1 and 2, so reordering these entries also requires changing saveData.
        tabView1.bindData(Arrays.asList(
                new MedicalRecordTabView.TabBean("现病史", "xbs", medicalRecordRequest.getXbs(), "请输入现病史", R.layout.item_medical_record_txt),
                new MedicalRecordTabView.TabBean("既往史", "jws", medicalRecordRequest.getJws(), "请输入既往史", R.layout.item_medical_record_txt),
                new MedicalRecordTabView.TabBean("个人史", "grs", medicalRecordRequest.getGrs(), "请输入个人史", R.layout.item_medical_record_txt)
        ));

        tabView2.bindData(Arrays.asList(
                new MedicalRecordTabView.TabBean("家族史", "jzs", medicalRecordRequest.getJzs(), "请输入家族史", R.layout.item_medical_record_txt),
                new MedicalRecordTabView.TabBean("婚育史", "hys", medicalRecordRequest.getHys(), "请输入婚育史", R.layout.item_medical_record_txt),
                new MedicalRecordTabView.TabBean("过敏史", "gms", medicalRecordRequest.getGms(), "请输入过敏史", R.layout.item_medical_record_txt)
        ));

        // The success listener is set before tackPicture starts the picker. The displayed image
        // uses url, while the stored PictureBean uses chatUrl at the tapped childIndex.
        tabView3.setOnUploadImgClickListener(new MedicalRecordTabView.OnUploadImgClickListener() {
            @Override
            public void onUploadImgClick(final MedicalRecordTabView.TabBean tabBean, final ImageView imageView, final ImageView ivDeleteImg, final int childIndex) {
                uploadImageUtils.setSuccessListener(new UploadImageUtils.UploadSuccessListener() {
                    @Override
                    public void onUploadSuccess(String url, String chatUrl) {
                        ivDeleteImg.setVisibility(View.VISIBLE);
                        Core.getKJBitmap().display(imageView, url);
                        tabBean.addPicture(childIndex, new CaseShareDetail.PictureBean(chatUrl));
                    }
                });
                uploadImageUtils.tackPicture();
            }
        });
        // These tabs also receive the record's picture lists, which saveData reads back through
        // getPictures at the same indices.
        tabView3.bindData(Arrays.asList(
                new MedicalRecordTabView.TabBean("体格检查", "tgjc", medicalRecordRequest.getTgjc(), "请输入体格检查", R.layout.item_medical_record_img_txt, medicalRecordRequest.getTg_picture()),
                new MedicalRecordTabView.TabBean("辅助检查", "fzjc", medicalRecordRequest.getFzjc(), "请输入辅助检查", R.layout.item_medical_record_img_txt, medicalRecordRequest.getFz_picture()),
                new MedicalRecordTabView.TabBean("专科检查", "zkjc", medicalRecordRequest.getZkjc(), "请输入专科检查", R.layout.item_medical_record_img_txt, medicalRecordRequest.getZk_picture())
        ));

        tabView4.bindData(Arrays.asList(
                new MedicalRecordTabView.TabBean("初步诊断", "cbzd", medicalRecordRequest.getCbzd(), "请输入初步诊断", R.layout.item_medical_record_txt),
                new MedicalRecordTabView.TabBean("处置意见", "czyj", medicalRecordRequest.getCzyj(), "请输入处置意见", R.layout.item_medical_record_txt)
        ));
        // tabView5 holds a single tab, zlxg at index 0, which matches getText(0) and
        // getPictures(0) in saveData.
        tabView5.useScrollableTabsWithoutIndicator();
        tabView5.setOnUploadImgClickListener(new MedicalRecordTabView.OnUploadImgClickListener() {
            @Override
            public void onUploadImgClick(final MedicalRecordTabView.TabBean tabBean, final ImageView imageView, final ImageView ivDeleteImg, final int childIndex) {
                uploadImageUtils.setSuccessListener(new UploadImageUtils.UploadSuccessListener() {
                    @Override
                    public void onUploadSuccess(String url, String chatUrl) {
                        Core.getKJBitmap().display(imageView, url);
                        ivDeleteImg.setVisibility(View.VISIBLE);
                        tabBean.addPicture(childIndex, new CaseShareDetail.PictureBean(chatUrl));
                    }
                });
                uploadImageUtils.tackPicture();
            }
        });
        tabView5.bindData(Arrays.asList(
                new MedicalRecordTabView.TabBean("治疗效果", "zlxg", medicalRecordRequest.getZlxg(), "请输入治疗效果", R.layout.item_medical_record_img_txt, medicalRecordRequest.getXg_picture())
        ));

    }


    private void showDate() {
        // The picker is preset from jz_date only when it is first built. The substring positions
        // expect a four-digit year, a dash, two-digit month, a dash, then a two-digit day.
        if (datePickerDialog == null) {
            datePickerDialog = new DateWheelPicker(this);
            // A missing or shorter jz_date throws here; the exception is only logged, and the
            // picker keeps its own initial date.
            try {
                datePickerDialog.setShowDate(Integer.parseInt(medicalRecordRequest.getJz_date().substring(0, 4)), Integer.parseInt(medicalRecordRequest.getJz_date().substring(5, 7)), Integer.parseInt(medicalRecordRequest.getJz_date().substring(8, 10)));
            } catch (Exception e) {
                e.printStackTrace();
            }

            datePickerDialog.setOnDateSelectedListener(new DateWheelPicker.OnDateSelectedListener() {
                @Override
                public void onDateSelected(DateWheelPicker.DateItem yearItem, DateWheelPicker.DateItem monthItem, DateWheelPicker.DateItem dayItem) {
                    // The chosen date is written only to the text view, not to the model; saveData
                    // copies it into the record later.
                    String dateStr = yearItem.getName() + "-" + monthItem.getName() + "-" + dayItem.getName();
                    jz_date.setText(dateStr);
                }
            });
            datePickerDialog.show();
        }

        datePickerDialog.show();
    }

    /**
     * Copies all widgets into medicalRecordRequest. It is used before submission and before
     * caching a draft, so both carry the same fields.
     */
    private void saveData() {
        // The doctor id always comes from the current login, whatever an incoming or cached record
        // held.
        medicalRecordRequest.setDoctor_id(AppUtils.getLoginId());
        medicalRecordRequest.setPrice(price.getText().toString().trim());
        medicalRecordRequest.setUser_name(user_name.getText().toString());
        // The stored sex is the tag of the checked button. This relies on one button being
        // checked, which initWidget ensures by checking the first one.
        medicalRecordRequest.setUser_sex(sexGroup.findViewById(sexGroup.getCheckedRadioButtonId()).getTag().toString());
        medicalRecordRequest.setUser_age(user_age.getText().toString());
        medicalRecordRequest.setJz_date(jz_date.getText().toString().trim());
        medicalRecordRequest.setCase_lable(case_lable.getText().toString().trim());
        medicalRecordRequest.setZs(zs.getText().toString().trim());
        // The indices here must follow the TabBean order given in bindData for each tab view.
        medicalRecordRequest.setXbs(tabView1.getText(0));
        medicalRecordRequest.setJws(tabView1.getText(1));
        medicalRecordRequest.setGrs(tabView1.getText(2));
        medicalRecordRequest.setJzs(tabView2.getText(0));
        medicalRecordRequest.setHys(tabView2.getText(1));
        medicalRecordRequest.setGms(tabView2.getText(2));
        medicalRecordRequest.setTgjc(tabView3.getText(0));
        medicalRecordRequest.setFzjc(tabView3.getText(1));
        medicalRecordRequest.setZkjc(tabView3.getText(2));
        medicalRecordRequest.setCbzd(tabView4.getText(0));
        medicalRecordRequest.setCzyj(tabView4.getText(1));
        medicalRecordRequest.setZlxg(tabView5.getText(0));
        medicalRecordRequest.setTg_picture(tabView3.getPictures(0));
        medicalRecordRequest.setFz_picture(tabView3.getPictures(1));
        medicalRecordRequest.setZk_picture(tabView3.getPictures(2));
        medicalRecordRequest.setXg_picture(tabView5.getPictures(0));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
             // Only new records are cached as drafts; edits of an existing case are discarded on
             // back. Any exception is logged so that the key event still reaches the superclass.
             if (keyCode == KeyEvent.KEYCODE_BACK && TextUtils.isEmpty(medicalRecordRequest.getCase_id())) {
                   saveData();
                   AppUtils.saveData(MEDICAL_RECORD_REQUEST_CACHE,JSON.toJSONString(medicalRecordRequest));
             }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void widgetClick(View v) {
        // The toolbar navigation item follows the same draft rule as the back key and then closes
        // the screen.
        if (v.getId() == R.id.navigation_item) {
                try {
                    if(TextUtils.isEmpty(medicalRecordRequest.getCase_id())){
                        saveData();
                        AppUtils.saveData(MEDICAL_RECORD_REQUEST_CACHE,JSON.toJSONString(medicalRecordRequest));
                    }
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets UploadImageUtils handle the picked or captured image and then
        // fire the success listener set by the last upload click.
        uploadImageUtils.onActivityResult(requestCode, resultCode, data);
    }
}
