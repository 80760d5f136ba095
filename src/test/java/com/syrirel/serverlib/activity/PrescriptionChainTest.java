/*
 * Follows one prescription across five screens: the medical record is filled and saved, its drugs
 * feed PrescriptionActivity, the issued prescription is listed, shown in detail, then opened for
 * editing and voided. Each screen is built from the intent the previous one started, taken from
 * its Robolectric shadow, so the order of getNextStartedActivity calls matters. Picker results for
 * the diagnosis and drugs are fed back with receiveResult instead of running the picker screens.
 * The dzbl and dzcf tables are read to check what each step stored.
 */
package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;
import com.syrirel.serverlib.bean.DialgCodeBean;
import com.syrirel.serverlib.bean.DrugBean;
import com.syrirel.serverlib.bean.PrescriptionTypeBean;
import com.syrirel.serverlib.ui.PrescriptionTipDialog;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PrescriptionChainTest {

    @Test
    public void medicalRecordWithItsLastDrugPickThenPrescriptionListedShownAndVoided() {
        BackendServer server = SignIn.doctor();
        ElectronicMedicalRecordActivity record = Robolectric.buildActivity(ElectronicMedicalRecordActivity.class,
                new Intent().putExtra("targetId", "U101")).setup().get();
        // Waiting for the patient name confirms the record screen has loaded U101 before any field
        // is filled.
        Screens.await(() -> "陈小红".equals(SignIn.text(record.getWindow().getDecorView(), R.id.yh_nameEt)));
        ((EditText) record.findViewById(R.id.zhusuEt)).setText("咳嗽三天");
        record.findViewById(R.id.diag_nameEt).performClick();
        DialgCodeBean diagnosis = new DialgCodeBean();
        diagnosis.setCode("J45.9");
        diagnosis.setName("支气管哮喘");
        // Answers the diagnosis picker that the click above started, with a DialgCodeBean under
        // "data"; the saved record later stores its code J45.9 as diag_name.
        shadowOf(record).receiveResult(shadowOf(record).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", diagnosis));
        pickDrugs(record, drug("Y003", "连花清瘟胶囊", 15.0, 3));
        // a second pick replaces the first
        pickDrugs(record, drug("Y001", "阿莫西林胶囊", 12.5, 2), drug("Y002", "布地奈德气雾剂", 68.0, 1));
        // Saving the record opens PrescriptionTipDialog, and the dzbl row is checked only once
        // that dialog has appeared.
        record.findViewById(R.id.menu_item).performClick();
        Screens.await(() -> ShadowDialog.getLatestDialog() instanceof PrescriptionTipDialog);
        assertEquals("J45.9", server.rows("dzbl").get(0).getString("diag_name"));
        assertEquals("咳嗽三天", server.rows("dzbl").get(0).getString("zhusu"));
        // item1 starts PrescriptionActivity, and the next line takes that intent from the record's
        // shadow.
        ShadowDialog.getLatestDialog().findViewById(R.id.item1).performClick();

        PrescriptionActivity form = Robolectric.buildActivity(PrescriptionActivity.class, shadowOf(record).getNextStartedActivity()).setup().get();
        Screens.await(() -> ((TextView) form.findViewById(R.id.totle_tv)).length() > 0);
        // Both pharmacist fields are filled because submitting without repharmacist_et stores
        // nothing, as PrescriptionScreensTest shows.
        PrescriptionScreensTest.pickTheFirstCode(form);
        ((EditText) form.findViewById(R.id.pharmacist_et)).setText("张药师");
        ((EditText) form.findViewById(R.id.repharmacist_et)).setText("刘药师");
        form.findViewById(R.id.menu_item).performClick();
        // The form finishing marks the prescription as stored.
        Screens.await(form::isFinishing);

        // Type 药店 with code "0" selects the list the prescription is filed under.
        PrescriptionTypeBean type = new PrescriptionTypeBean();
        type.setType("药店");
        type.setCode("0");
        ElectronicPrescriptionListActivity list = Robolectric.buildActivity(ElectronicPrescriptionListActivity.class,
                new Intent().putExtra("targetId", "U101").putExtra("type", type)).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        Screens.await(() -> SignIn.item(rv, 0) != null);
        assertEquals("正常开具", SignIn.text(SignIn.item(rv, 0), R.id.statusTv));
        assertEquals("临床诊断：支气管哮喘", SignIn.text(SignIn.item(rv, 0), R.id.dzcf_lczd));
        SignIn.item(rv, 0).performClick();

        ElectronicPrescriptionDetailActivity detail = Robolectric.buildActivity(ElectronicPrescriptionDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        View shown = detail.getWindow().getDecorView();
        Screens.await(() -> "陈小红".equals(SignIn.text(shown, R.id.user_nameEt)));
        // The fee, the second pharmacist and a drug list of exactly two rows check that only the
        // second drug pick reached the prescription.
        assertEquals("106.0", SignIn.text(shown, R.id.feeTv));
        assertEquals("刘药师", SignIn.text(shown, R.id.dzcf_fyysEt));
        RecyclerView drugRv = detail.findViewById(R.id.drugRv);
        Screens.await(() -> SignIn.rows(drugRv) == 2);
        assertEquals("布地奈德气雾剂", SignIn.text(SignIn.item(drugRv, 1), R.id.drugTitleTv));

        // The number shown in detail is the key used to find the same prescription in the edit
        // screen and later in the dzcf table.
        String number = SignIn.text(shown, R.id.dzcf_noTv);
        // The edit screen gets only type and user_id and is expected to load the same prescription
        // number for U101.
        ElectronicPrescriptionEditActivity edit = Robolectric.buildActivity(ElectronicPrescriptionEditActivity.class,
                new Intent().putExtra("type", type).putExtra("user_id", "U101")).setup().get();
        Screens.await(() -> number.equals(SignIn.text(edit.getWindow().getDecorView(), R.id.dzcf_noTv)));
        RecyclerView editDrugs = edit.findViewById(R.id.drugRv);
        Screens.await(() -> SignIn.item(editDrugs, 1) != null);
        // Opening drug row 1 checks that the edit screen hands that drug to
        // PrescriptionDrugDetaiiActivity.
        SignIn.item(editDrugs, 1).performClick();
        PrescriptionDrugDetaiiActivity drug = Robolectric.buildActivity(PrescriptionDrugDetaiiActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        Screens.await(() -> "布地奈德气雾剂".equals(SignIn.text(drug.getWindow().getDecorView(), R.id.drug_name)));
        // optZfView voids the prescription: the screen finishes and the dzcf row's status becomes
        // "0".
        edit.findViewById(R.id.optZfView).performClick();
        Screens.await(edit::isFinishing);
        assertEquals("0", SignIn.row("dzcf", "dzcf_no", number).getString("status"));
    }

    /**
     * Clicks the drug field and answers the picker it started with the given beans as a parcelable
     * ArrayList under "data"; each call is a separate pick, and the record keeps the latest.
     */
    private static void pickDrugs(ElectronicMedicalRecordActivity record, DrugBean... picked) {
        record.findViewById(R.id.actionEt).performClick();
        shadowOf(record).receiveResult(shadowOf(record).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("data", new ArrayList<>(Arrays.asList(picked))));
    }

    /**
     * Builds a DrugBean with id, generic name, unit price and count, the fields the record and
     * prescription screens read.
     */
    private static DrugBean drug(String id, String name, double price, int count) {
        DrugBean drug = new DrugBean();
        drug.setMedicine_id(id);
        drug.setGeneric_name(name);
        drug.setPrice(price);
        drug.setYp_cnt(count);
        return drug;
    }
}
