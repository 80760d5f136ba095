package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;
import com.syrirel.serverlib.bean.DialgCodeBean;
import com.syrirel.serverlib.bean.DrugBean;
import com.syrirel.serverlib.bean.PrescriptionTypeBean;
import com.syrirel.serverlib.ui.PrescriptionTipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    @Test
    public void prescriptionDetailShowsTheSavedPrescription() {
        BackendServer server = SignIn.doctor();
        server.call("sp_insert_dzcf_flow", JSON.parseObject("{\"dzcf_no\":\"CF9\",\"doctor_id\":\"D001\",\"user_id\":\"U101\","
                + "\"user_name\":\"陈小红\",\"user_sex\":\"女\",\"typ\":\"0\",\"status\":\"2\",\"fee\":\"25.0\","
                + "\"drugs\":[{\"drug_id\":\"Y001\",\"drug_num\":2}]}"));
        PrescriptionTypeBean type = new PrescriptionTypeBean();
        type.setType("药店");
        type.setCode("0");
        Intent intent = new Intent().putExtra("dzcf_id", "CF9").putExtra("type", type);
        ElectronicPrescriptionDetailActivity activity = Robolectric.buildActivity(ElectronicPrescriptionDetailActivity.class, intent).setup().get();
        Screens.await(() -> "陈小红".equals(SignIn.text(activity.getWindow().getDecorView(), R.id.user_nameEt)));
        assertEquals("25.0", SignIn.text(activity.getWindow().getDecorView(), R.id.feeTv));
        assertEquals(true, ((RadioButton) activity.findViewById(R.id.sexGirlRb)).isChecked());
        RecyclerView drugRv = activity.findViewById(R.id.drugRv);
        assertEquals("阿莫西林胶囊", SignIn.text(SignIn.item(drugRv, 0), R.id.drugTitleTv));
    }

    @Test
    public void healthRecordTextThenPictures() {
        SignIn.doctor();
        HealthRecordListActivity activity = Robolectric.buildActivity(HealthRecordListActivity.class,
                new Intent().putExtra("targetId", "U101")).setup().get();
        Screens.await(() -> rows(activity, 0) == 1);
        activity.findViewById(R.id.rightRb).performClick();
        Screens.await(() -> rows(activity, 1) == 1);
    }

    @Test
    public void medicalRecordWithDiagnosisAndDrugsGoesOnToThePrescription() {
        BackendServer server = SignIn.doctor();
        ElectronicMedicalRecordActivity activity = Robolectric.buildActivity(ElectronicMedicalRecordActivity.class,
                new Intent().putExtra("targetId", "U101")).setup().get();
        Screens.await(() -> "陈小红".equals(SignIn.text(activity.getWindow().getDecorView(), R.id.yh_nameEt)));
        ((EditText) activity.findViewById(R.id.zhusuEt)).setText("咳嗽三天");
        activity.findViewById(R.id.diag_nameEt).performClick();
        DialgCodeBean diagnosis = new DialgCodeBean();
        diagnosis.setCode("J45.9");
        diagnosis.setName("支气管哮喘");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", diagnosis));
        activity.findViewById(R.id.actionEt).performClick();
        DrugBean drug = new DrugBean();
        drug.setGeneric_name("阿莫西林胶囊");
        drug.setYp_cnt(2);
        DrugBean second = new DrugBean();
        second.setGeneric_name("布地奈德气雾剂");
        second.setYp_cnt(1);
        ArrayList<DrugBean> drugs = new ArrayList<>();
        drugs.add(drug);
        drugs.add(second);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("data", drugs));
        activity.findViewById(R.id.menu_item).performClick();
        Screens.await(() -> ShadowDialog.getLatestDialog() instanceof PrescriptionTipDialog);
        assertEquals("J45.9", server.rows("dzbl").get(0).getString("diag_name"));
        assertEquals("咳嗽三天", server.rows("dzbl").get(0).getString("zhusu"));
        ShadowDialog.getLatestDialog().findViewById(R.id.item1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrescriptionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("type", -1));
        assertEquals(2, next.<DrugBean>getParcelableArrayListExtra("drugs").size());
        assertTrue(activity.isFinishing());
    }

    private static int rows(HealthRecordListActivity activity, int index) {
        if (activity.getSupportFragmentManager().getFragments().size() <= index) {
            return -1;
        }
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(index);
        return fragment.getView() == null ? -1 : SignIn.rows((RecyclerView) fragment.getView().findViewById(R.id.recordRv));
    }
}
