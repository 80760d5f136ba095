/*
 * Collects an electronic medical record for the patient whose id arrives as "targetId", then
 * offers prescription follow-ups. Patient profile fields are filled by the sp_base_query_user_info
 * request. The diagnosis comes back from DiagCodeChooseListActivity (request 100) and the drug
 * list from DrugHelperActivity (request 200), both through onActivityResult. The toolbar submit
 * sends the typed history fields plus that state to sp_doctor_input_dzbl, and only its success
 * opens PrescriptionTipDialog. The dialog's three items route back into widgetClick, where
 * skipPrescrip forwards the accumulated state (dialgCodeBean, drugBeens, rp_content, userInfo,
 * dzblResnse).
 */
package com.syrirel.serverlib.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.mslibrary.widget.MSToolbar;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.DialgCodeBean;
import com.syrirel.serverlib.bean.DrugBean;
import com.syrirel.serverlib.bean.DzblResnse;
import com.syrirel.serverlib.bean.MSUserInfo;
import com.syrirel.serverlib.bean.PrescriptionType;
import com.syrirel.serverlib.ui.DatePickerDialog;
import com.syrirel.serverlib.ui.PrescriptionTipDialog;
import com.syrirel.serverlib.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.StringUtils;

public class ElectronicMedicalRecordActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(id = R.id.yh_nameEt)
    private TextView yh_nameEt;
    @BindView(id = R.id.yh_sexEt)
    private TextView yh_sexEt;
    @BindView(id = R.id.yh_ageEt)
    private TextView yh_ageEt;
    @BindView(id = R.id.yh_weightEt)
    private TextView yh_weightEt;
    @BindView(id = R.id.zhusuEt)
    private EditText zhusuEt;
    @BindView(id = R.id.date_tv)
    private TextView date_tv;
    @BindView(id = R.id.gm_shiEt)
    private EditText gm_shiEt;
    @BindView(id = R.id.xb_shiEt)
    private EditText xb_shiEt;
    @BindView(id = R.id.gr_shiEt)
    private EditText gr_shiEt;
    @BindView(id = R.id.hy_shiEt)
    private EditText hy_shiEt;
    @BindView(id = R.id.syyj_shiEt)
    private EditText syyj_shiEt;
    @BindView(id = R.id.jz_shiEt)
    private EditText jz_shiEt;
    @BindView(id = R.id.chkEt)
    private EditText chkEt;
    @BindView(id = R.id.diag_nameEt, click = true)
    private TextView diag_nameEt;
    @BindView(id = R.id.actionEt, click = true)
    private TextView actionEt;
    @BindView(id = R.id.doctorNameTv)
    private TextView doctorNameTv;

    /**
     * Set only from a request-100 result; submission refuses to proceed while it is null.
     */
    private DialgCodeBean dialgCodeBean;
    /**
     * Text form of the current drug pick; it is sent as "action" and forwarded to the prescription
     * screen.
     */
    private String rp_content;
    private String user_id;
    private MSUserInfo userInfo;
    private DatePickerDialog datePickerDialog;
    /**
     * Filled only by a successful submit, so it is null before one.
     */
    private DzblResnse dzblResnse;
    /**
     * The same list instance is kept for the activity's life; each drug pick clears and refills
     * it.
     */
    private ArrayList<DrugBean> drugBeens = new ArrayList<>();

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ms_electronic_medical_record);
    }

    @Override
    public void initData() {
        super.initData();
        user_id = getIntent().getStringExtra("targetId");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("电子病历");
        ((MSToolbar) mToolbar).setMenuText("提交");
        ((MSToolbar) mToolbar).setMenuClick(this);
        date_tv.setText(StringUtils.getDataTime("yyyy-MM-dd"));
        doctorNameTv.setText("医师：" + AppUtils.getUserName());
        // Relies on ten checkbox ids running consecutively from R.id.yh_symptom, for example i = 3
        // reaching yh_symptom + 3. The listener is attached before setChecked so a box that starts
        // unchecked gets its field shown.
        for (int i = 0; i < 10; i++) {
            CheckBox checkBox = (CheckBox) findViewById(R.id.yh_symptom + i);
            checkBox.setOnCheckedChangeListener(this);
            checkBox.setChecked(true);
        }

        queryPatientInfo();

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Assumes each checkbox's parent holds the matching input at child index 1; GONE rather
        // than INVISIBLE makes an unchecked entry take no space.
        ViewGroup viewGroup = (ViewGroup) buttonView.getParent();
        View childAt = viewGroup.getChildAt(1);
        if (isChecked) {
            childAt.setVisibility(View.VISIBLE);
        } else {
            childAt.setVisibility(View.GONE);
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.menu_item:
                doctorInputDzbl();
                break;
            case R.id.diag_nameEt:
                startActivityForResult(new Intent(this, DiagCodeChooseListActivity.class), 100);
                break;
            case R.id.actionEt:
                startActivityForResult(new Intent(this, DrugHelperActivity.class), 200);
                break;
            // item1 to item3 arrive here because showTipDialog registers this activity as the tip
            // dialog's item listener.
            case R.id.item1:
                skipPrescrip(PrescriptionType.DRUGSTORE.getValue());
                break;
            case R.id.item2:
                skipPrescrip(PrescriptionType.SPECIAL.getValue());
                break;
            case R.id.item3:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Only onSuccess is handled, so if the request fails userInfo stays null and the patient
     * fields stay blank.
     */
    private void queryPatientInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        netUtil.get("sp_base_query_user_info", params, new NetHttpCallBack<MSUserInfo>() {
            @Override
            public void onSuccess(MSUserInfo msUserInfo) {
                yh_nameEt.setText(msUserInfo.getName());
                yh_sexEt.setText(msUserInfo.getSex());
                // Concatenating with "" makes the value a CharSequence, so setText does not take
                // it as a string resource id.
                yh_ageEt.setText(msUserInfo.getAge() + "");
                yh_weightEt.setText(msUserInfo.getWeight() + "kg");
                userInfo = msUserInfo;
            }
        });
    }

    private void doctorInputDzbl() {

        // Drugs are checked before the diagnosis, so with neither chosen only the drug message
        // appears.
        if (drugBeens == null || drugBeens.isEmpty()) {
            ToastUtil.showToast("请添加处理方案");
            return;
        }
        if (dialgCodeBean == null) {
            ToastUtil.showToast("请选择诊断结果");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("zhusu", zhusuEt.getText().toString().trim());
        params.put("gm_shi", gm_shiEt.getText().toString().trim());
        params.put("xb_shi", xb_shiEt.getText().toString().trim());
        params.put("gr_shi", gr_shiEt.getText().toString().trim());
        params.put("hy_shi", hy_shiEt.getText().toString().trim());
        params.put("syyj_shi", syyj_shiEt.getText().toString().trim());
        params.put("jz_shi", jz_shiEt.getText().toString().trim());
        params.put("chk", chkEt.getText().toString().trim());
        params.put("action", rp_content);
        // The server receives the diagnosis code, while the screen shows its name.
        params.put("diag_name", dialgCodeBean.getCode());
        params.put("user_id", user_id);
        params.put("doctor_id", AppUtils.getLoginId());

        // userInfo is set only when the profile query succeeds; until it arrives the query is
        // sent again and nothing is posted.
        if (userInfo == null) {
            ToastUtil.showToast("正在获取患者信息，请稍后重试");
            queryPatientInfo();
            return;
        }
        params.put("yh_name", userInfo.getName());
        params.put("yh_sex", userInfo.getSex());
        params.put("yh_age", userInfo.getAge());
        params.put("yh_weight", userInfo.getWeight());
        // The response is stored before the dialog opens, so any prescription choice made from the
        // dialog carries it.
        netUtil.post("sp_doctor_input_dzbl", params, new NetHttpCallBack<DzblResnse>() {
            @Override
            public void onSuccess(DzblResnse dzblResnse) {
                ToastUtil.showToast("病历提交成功");
                ElectronicMedicalRecordActivity.this.dzblResnse = dzblResnse;
                showTipDialog();
            }
        });
    }

    /**
     * type is the value of a PrescriptionType, such as DRUGSTORE for item1 or SPECIAL for item2.
     */
    private void skipPrescrip(int type) {

        Intent intent = new Intent(aty, PrescriptionActivity.class);
        intent.putExtra("dzbl", dzblResnse);
        intent.putExtra("user_id", user_id);
        intent.putExtra("drugs", drugBeens);
        intent.putExtra("yszd", dialgCodeBean);
        intent.putExtra("rp_content", rp_content);
        intent.putExtra("type", type);
        intent.putExtra("user", userInfo);
        skipActivity(aty, intent);
    }

    private PrescriptionTipDialog tipDialog;

    private void cloaseTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    private void showTipDialog() {
        // The dialog is built and wired once, then reused on later successful submits; the
        // isShowing check avoids showing it twice.
        if (tipDialog == null) {
            tipDialog = new PrescriptionTipDialog(this);
            tipDialog.setItem1Click(this);
            tipDialog.setItem2Click(this);
            tipDialog.setItem3Click(this);
        }
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent or a non-OK result, as when the picker is backed out of, leaves the
        // earlier selection unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            dialgCodeBean = data.getParcelableExtra("data");
            diag_nameEt.setText(dialgCodeBean.getName());
        } else if (requestCode == 200 && resultCode == RESULT_OK && data != null) {
            // A new pick from the drug picker replaces the earlier one, as rp_content and the
            // shown text are rebuilt from this batch alone.
            List<DrugBean> drugBeens = data.getParcelableArrayListExtra("data");
            this.drugBeens.clear();
            this.drugBeens.addAll(drugBeens);
            StringBuilder sb = new StringBuilder();
            for (DrugBean drugBean : drugBeens) {
                sb.append(drugBean.getGeneric_name());
                sb.append("　");
                sb.append(drugBean.getSpecification());
                sb.append("　");
                sb.append("数量：");
                sb.append(drugBean.getYp_cnt());
                sb.append(drugBean.getMedicine_dw());
                sb.append(",");
            }
            // Drops the trailing comma; an empty pick leaves rp_content as an empty string.
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            rp_content = sb.toString();
            // The stored rp_content keeps the commas, while the on-screen copy puts each
            // comma-separated entry on its own line.
            actionEt.setText(sb.toString().replaceAll(",", "\n"));
        }
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog before the window goes away keeps a still-showing dialog from
        // outliving its activity.
        cloaseTipDialog();
        super.onDestroy();
    }
}
