/*
 * Collects a doctor's prescription for a patient and posts it to the server, with a view mode used
 * when a positive "dzcf_id" extra is given. In create mode initData reads the medical record,
 * patient, diagnosis, Rp text and drug list from the intent and sums the drug cost. initWidget
 * then fills the patient views and starts two requests: one loads prescription categories into a
 * dropdown popup, the other loads the doctor's fee settings. Submitting from the toolbar menu
 * needs both to have run: it refuses until the doctor request has set rate and a category has been
 * stored in the checkbox tag. It then posts the form fields, the fees and the drug list.
 */
package com.syrirel.serverlib.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.mslibrary.widget.MSToolbar;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.DialgCodeBean;
import com.syrirel.serverlib.bean.DoctorInfo;
import com.syrirel.serverlib.bean.DrugBean;
import com.syrirel.serverlib.bean.DzblResnse;
import com.syrirel.serverlib.bean.MSUserInfo;
import com.syrirel.serverlib.bean.PrescriptionCode;
import com.syrirel.serverlib.bean.PrescriptionDetail;
import com.syrirel.serverlib.ui.DatePickerDialog;
import com.syrirel.serverlib.ui.ListPopup;
import com.syrirel.serverlib.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.StringUtils;

/**
 * 填写医生的处方信息
 */
public class PrescriptionActivity extends BaseActivity implements DatePickerDialog.OnDateSelectedCallback,
        CompoundButton.OnCheckedChangeListener, ListPopup.OnItemClickListener {

    public static final String PARAM_DZBL = "dzbl";
    public static final String PARAM_USER_ID = "user_id";
    public static final String PARAM_RP = "rp_content";
    public static final String PARAM_YSZD = "yszd";
    public static final String PARAM_DRUGS = "drugs";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_USER = "user";
    /**
     * Drugs passed in by the caller. They are summed into druhFree and sent again as
     * medicines_list on submit.
     */
    private ArrayList<DrugBean> drugBeanList;

    @BindView(id = R.id.idcard_et)
    private EditText idcard_et;
    @BindView(id = R.id.keshi_et)
    private EditText keshi_et;
    @BindView(id = R.id.dbr_name_et)
    private EditText dbr_name_et;
    @BindView(id = R.id.sexGroup)
    private RadioGroup sexGroup;
    @BindView(id = R.id.pharmacist_et)
    private EditText pharmacist_et;
    @BindView(id = R.id.repharmacist_et)
    private EditText repharmacist_et;
    @BindView(id = R.id.rp_content_tv)
    private TextView rp_content_tv;
    @BindView(click = true, id = R.id.aler_date)
    private TextView aler_date;
    @BindView(id = R.id.totle_tv)
    private TextView totle_tv;
    @BindView(id = R.id.alert_et)
    private EditText alert_et;

    @BindView(id = R.id.sexTv)
    private TextView sexTv;
    @BindView(id = R.id.userAgeTv)
    private TextView userAgeTv;
    @BindView(id = R.id.weightTv)
    private TextView weightTv;
    @BindView(id = R.id.phoneTv)
    private TextView phoneTv;

    @BindView(id = R.id.fb_typ_et)
    private EditText fb_typ_et;

    @BindView(id = R.id.pressCideCbGp)
    private View pressCideCbGp;

    @BindView(id = R.id.pressCideCb)
    private CheckBox pressCideCb;

    private DatePickerDialog datePickerDialog;

    @BindView(id = R.id.dialg_tv)
    private TextView dialg_tv;

    @BindView(id = cn.rongcloud.im.R.id.date_tv)
    private TextView date_tv;

    @BindView(id = cn.rongcloud.im.R.id.userNameTv)
    private TextView userNameTv;

    @BindView(id = R.id.total_fee_tip_tv, click = true)
    private TextView total_fee_tip_tv;
    private MSUserInfo userInfo;

    /**
     * Filled by getPresCodeList and handed by reference to listPopup, so the positions passed to
     * onItenClick index into this same list.
     */
    private List<PrescriptionCode> codeList = new ArrayList<>();

    private DzblResnse dzblBean;
    private String user_id;
    private String rp_content;
    private DialgCodeBean dialgCodeBean;
    private int type;

    private ListPopup listPopup;

    /**
     * Fixed prescription fee added to the total. With fj_fee at 0, the total is the drug cost plus
     * 13.
     */
    private static final float cf_fee = 13;
    /**
     * Null until the doctor query succeeds. doctorInputDzcf reads null as "doctor data not loaded"
     * and blocks submission.
     */
    private Double rate = null;
    private static final float fj_fee = 0;
    /**
     * Sum of count × price over drugBeanList, computed once in initData.
     */
    private float druhFree = 0;
    private float totle_free = 0;

    /**
     * Positive only when an existing prescription is opened. The default 0 means a new one is
     * being filled in.
     */
    private int dzcf_id;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ms_prescription);
    }

    @Override
    public void initData() {
        super.initData();

        dzcf_id = getIntent().getIntExtra("dzcf_id", 0);

        // In view mode none of the create-mode extras are read, so those fields stay null.
        if (dzcf_id <= 0) {
            dzblBean = getIntent().getParcelableExtra(PARAM_DZBL);
            user_id = getIntent().getStringExtra(PARAM_USER_ID);
            rp_content = getIntent().getStringExtra(PARAM_RP);
            dialgCodeBean = getIntent().getParcelableExtra(PARAM_YSZD);
            type = getIntent().getIntExtra(PARAM_TYPE, 0);
            drugBeanList = getIntent().getParcelableArrayListExtra(PARAM_DRUGS);
            userInfo = getIntent().getParcelableExtra(PARAM_USER);
            for (DrugBean d : drugBeanList) {
                // Example: a drug with count 2 at 5.5 and one with count 1 at 10 give 11 + 10 =
                // 21.
                druhFree += (d.getYp_cnt() * d.getPrice());
            }
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("医生");
        ((MSToolbar) mToolbar).setMenuClick(this);
        ((MSToolbar) mToolbar).setMenuText("提交");
        pressCideCb.setOnCheckedChangeListener(this);
        // The tag holds the chosen category code. Clearing it to null is how the submit check
        // detects that no category was picked.
        pressCideCb.setTag(null);

        //查看,则请求数据
        if (dzcf_id > 0) {
            // In view mode only the detail request runs; the patient views, code list and doctor
            // fee are not loaded.
            getDzcfDetail();
        } else {
            dialg_tv.setText(dialgCodeBean.getName());
            // Rp items arrive comma-separated and are shown one per line, but the raw comma form
            // is what gets submitted.
            rp_content_tv.setText(rp_content.replaceAll(",", "\n"));
            // Today's date is the default reminder date until one is picked in the date picker.
            aler_date.setText(StringUtils.getDataTime("yyyy-MM-dd"));
            date_tv.setText(StringUtils.getDataTime("yyyy-MM-dd"));
            userNameTv.setText(userInfo.getName());
            userAgeTv.setText(userInfo.getAge() + "");
            weightTv.setText(userInfo.getWeight() + "kg");
            sexTv.setText(userInfo.getSex());
            phoneTv.setText(userInfo.getPhone_no());
            //请求处方类别列表
            getPresCodeList();
            //查询当前医生资料
            queryDoctorFree();
        }
    }

    /**
     * 查询当前登录医生的资料
     */
    private void queryDoctorFree() {
        Map<String, Object> params = new HashMap<>();
        params.put("doctor_id", AppUtils.getLoginId());

        netUtil.post("sp_tab_query_doctor_info", params, new NetHttpCallBack<DoctorInfo>() {
            @Override
            public void onSuccess(DoctorInfo result) {
                // The doctor's tw_fee becomes the consultation fee only when is_free equals "1";
                // otherwise it is 0.
                if (result.getIs_free().equals("1")) {
                    rate = result.getTw_fee();
                } else {
                    rate = 0d;
                }
                // rate is not part of the total, which is drug cost plus the fixed fees. For drugs
                // worth 21: 21 + 13 + 0 = 34, shown as "￥34.0".
                totle_free = druhFree + cf_fee + fj_fee;
                totle_tv.setText("￥" + totle_free);
            }

            @Override
            public void onFailure(String errorNo, String showMsg) {
                super.onFailure(errorNo, showMsg);
                // rate stays null, so later submit attempts are refused with this same message.
                ToastUtil.showToast("医生数据获取失败，请重新开具处方");
            }
        });
    }

    /**
     * 获取处方分类列表
     */
    private void getPresCodeList() {
        Map<String, Object> params = new HashMap<>();
        // Asks for all categories, rows 1 through 100.
        params.put("pres_code", "ALL");
        params.put("start_nm", "1");
        params.put("end_nm", "100");

        netUtil.get("sp_get_pres_code_list", params, new NetHttpCallBack<JSONArray>() {
            @Override
            public void onSuccess(JSONArray result) {
                if (result != null) {
                    for (int index = 0; index < result.size(); index++) {
                        // fastjson converts each element into a PrescriptionCode, which is
                        // appended to codeList.
                        codeList.add(result.getObject(index, PrescriptionCode.class));
                    }

                    // The popup is built once, after the first successful load. Until then,
                    // checking the category box shows nothing.
                    if (listPopup == null) {
                        listPopup = new ListPopup(aty, codeList);
                        listPopup.setOnItemClickListener(PrescriptionActivity.this);
                    }
                }
            }
        });
    }

    /**
     * 获取电子处方详情
     */
    private void getDzcfDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("dzcf_id", dzcf_id);
        netUtil.get("sp_get_dzcf_detail", params, new NetHttpCallBack<PrescriptionDetail>() {
            @Override
            public void onSuccess(PrescriptionDetail result) {
                KJLoger.debug("===============");
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        int id = v.getId();
        if (id == R.id.menu_item) {
            doctorInputDzcf();
        } else if (id == R.id.aler_date) {
            // The dialog is created on the first tap and reused afterwards.
            if (datePickerDialog == null) {
                datePickerDialog = new DatePickerDialog(this);
                datePickerDialog.setDateSelectedCallback(this);
            }
            datePickerDialog.show();
        } else if (id == R.id.total_fee_tip_tv) {
            Intent intent = new Intent(aty, SettlementActivity.class);
            // Passes the same drug list on to the fee breakdown screen.
            intent.putExtra("drugs", drugBeanList);
            showActivity(aty, intent);
        }
    }

    /**
     * 医生填写处方信息
     */
    private void doctorInputDzcf() {
        // rate is set only in the doctor query callback, which also computes totle_free, so a
        // non-null rate means the total is ready.
        if (rate == null) {
            ToastUtil.showToast("医生数据获取失败，请重新开具处方");
            return;
        }

        if (pressCideCb.getTag() == null) {
            ToastUtil.showToast("请选择处方类别");
            return;
        }


        String pharmacist = pharmacist_et.getText().toString().trim();
        // isDigitsOnly is true for empty text as well as for all digits, so a blank or number-only
        // entry is rejected. Any entry containing a non-digit passes.
        if (TextUtils.isDigitsOnly(pharmacist)) {
            ToastUtil.showToast("请填写配药师");
            return;
        }

        String repharmacist = repharmacist_et.getText().toString().trim();
        if (TextUtils.isDigitsOnly(repharmacist)) {
            ToastUtil.showToast("请填写复核药师");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("doctor_id", AppUtils.getLoginId());
        // dzblBean comes from the intent in create mode and supplies both the record id and the
        // flow number.
        params.put("bl_id", dzblBean.getDzbl_id());
        params.put("typ", type);


        params.put("flow_no", dzblBean.getFlow_no());

        params.put("fb_typ", fb_typ_et.getText().toString().trim());
        // The category code stored by onItenClick, not the label shown on the checkbox.
        params.put("pres_typ", pressCideCb.getTag().toString());
        params.put("keshi", keshi_et.getText().toString().trim());


        params.put("dbr_name", dbr_name_et.getText().toString().trim());
        // Any state other than boy_rb being checked, including no selection, sends "女".
        params.put("dbr_sex", sexGroup.getCheckedRadioButtonId() == R.id.boy_rb ? "男" : "女");
        params.put("dbr_crdno", idcard_et.getText().toString().trim());

        params.put("yszd", dialgCodeBean.getCode());
        params.put("rp_content", rp_content);

        params.put("cf_fee", cf_fee);
        // The consultation fee from the doctor query: tw_fee, or 0 when is_free is not "1".
        params.put("zx_fee", rate.floatValue());
        params.put("yaofee", druhFree);
        params.put("fj_fee", fj_fee);
        // The same value shown in totle_tv.
        params.put("total_fee", totle_free);

        params.put("physician", AppUtils.getUserName());
        params.put("pharmacist", pharmacist);
        params.put("repharmacist", repharmacist);

        // The date text is sent as shown, either the yyyy-MM-dd default or the format written by
        // onDateselected.
        params.put("tx_date", aler_date.getText().toString());
        params.put("tx_content", alert_et.getText().toString().trim());

        JSONArray medicinesList = new JSONArray();
        // Only the id and count are sent for each drug; prices reach the server only through the
        // yaofee sum.
        for (DrugBean d : drugBeanList) {
            JSONObject o = new JSONObject();
            o.put("medicines_id", d.getMedicine_id());
            o.put("medicines_num", d.getYp_cnt());

            medicinesList.add(o);
        }
        params.put("medicines_list", medicinesList);

        netUtil.post("sp_doctor_input_dzcf", params, new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                ToastUtil.showToast("处方填写成功");
                // The screen closes only after a successful post.
                finish();
            }
        });
    }

    @Override
    public void onDateselected(int year, int month, int day) {
        // The numbers are joined without zero padding, so a picked date can differ in format from
        // the yyyy-MM-dd default.
        aler_date.setText(year + "-" + month + "-" + day);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Before the category list has loaded, toggling the box changes only its checked state.
        if (listPopup != null) {
            if (isChecked) {
                listPopup.showAsDropDown(pressCideCbGp);
            } else {
                listPopup.dismiss();
            }
        }
    }


    @Override
    public void onItenClick(View item, int pos) {
        // The visible label is the category name; the tag holds the code that is submitted as
        // pres_typ.
        pressCideCb.setText(codeList.get(pos).getName());
        pressCideCb.setTag(codeList.get(pos).getCode());
    }
}
