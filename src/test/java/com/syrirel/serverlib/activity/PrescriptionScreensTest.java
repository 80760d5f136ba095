/*
 * Tests PrescriptionActivity alone, starting it with extras built to match what the medical-record
 * screen sends, then checks what it stores in dzcf and what SettlementActivity shows.
 * pickTheFirstCode is also used by PrescriptionChainTest and must run after the form has loaded,
 * because the code list comes from the backend.
 */
package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;
import com.syrirel.serverlib.bean.DialgCodeBean;
import com.syrirel.serverlib.bean.DrugBean;
import com.syrirel.serverlib.bean.DzblResnse;
import com.syrirel.serverlib.bean.MSUserInfo;

import backend.BackendServer;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrescriptionScreensTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = SignIn.doctor();
    }

    /** The extras ElectronicMedicalRecordActivity hands to the prescription form. */
    private Intent fromMedicalRecord() {
        DzblResnse dzbl = new DzblResnse();
        dzbl.setDzbl_id("BL01");
        dzbl.setFlow_no("F001");
        DialgCodeBean diagnosis = new DialgCodeBean();
        diagnosis.setCode("J45");
        diagnosis.setName("支气管哮喘");
        DrugBean drug = new DrugBean();
        drug.setMedicine_id("Y002");
        drug.setGeneric_name("布地奈德气雾剂");
        drug.setPrice(68.0);
        drug.setYp_cnt(2);
        ArrayList<DrugBean> drugs = new ArrayList<>();
        drugs.add(drug);
        MSUserInfo user = new MSUserInfo();
        user.setName("陈小红");
        user.setSex("女");
        user.setAge(32);
        user.setPhone_no("13900000101");
        // The extras carry one drug, Y002 at 68.0 with count 2, for patient U101 under diagnosis
        // J45; the test asserts these values come back from the stored row.
        return new Intent().putExtra("dzbl", dzbl).putExtra("user_id", "U101").putExtra("drugs", drugs)
                .putExtra("yszd", diagnosis).putExtra("rp_content", "布地奈德气雾剂,2支").putExtra("type", 1)
                .putExtra("user", user);
    }

    @Test
    public void fillInAndSubmitAPrescription() {
        final PrescriptionActivity form = Robolectric.buildActivity(PrescriptionActivity.class, fromMedicalRecord()).setup().get();
        // totle_tv filling shows the form has read its extras and is ready for input.
        Screens.await(() -> ((TextView) form.findViewById(R.id.totle_tv)).length() > 0);
        pickTheFirstCode(form);
        ((EditText) form.findViewById(R.id.pharmacist_et)).setText("张药师");
        form.findViewById(R.id.menu_item).performClick();
        // With repharmacist_et still empty, the first submit must store nothing, so dzcf stays
        // empty.
        assertEquals(0, backend.rows("dzcf").size());
        ((EditText) form.findViewById(R.id.repharmacist_et)).setText("刘药师");
        form.findViewById(R.id.menu_item).performClick();
        Screens.await(form::isFinishing);
        JSONObject prescription = backend.rows("dzcf").get(0);
        assertEquals("U101", prescription.getString("user_id"));
        assertEquals("J45", prescription.getString("dzcf_lczd"));
        // Drug lines are stored in a "drug" array whose entries use drug_id.
        assertEquals("Y002", prescription.getJSONArray("drug").getJSONObject(0).getString("drug_id"));

        // The total fee tip starts SettlementActivity, and that started intent is used to build
        // the sheet.
        form.findViewById(R.id.total_fee_tip_tv).performClick();
        Intent settlement = shadowOf(form).getNextStartedActivity();
        assertEquals(SettlementActivity.class.getName(), settlement.getComponent().getClassName());
        SettlementActivity sheet = Robolectric.buildActivity(SettlementActivity.class, settlement).setup().get();
        final TextView total = sheet.findViewById(R.id.totalFeeTv);
        Screens.await(() -> total.length() > 0);
        // 136.0 is the unit price 68.0 times the count 2 from the extras, and the only drug row's
        // subtotal matches it.
        assertEquals("药费：￥136.0", ((TextView) sheet.findViewById(R.id.yaofeeTv)).getText().toString());
        assertEquals("合计：￥169.0", total.getText().toString());
        RecyclerView lines = sheet.findViewById(R.id.drugsRv);
        assertEquals("小计：136.0", ((TextView) SignIn.row(lines, 0).findViewById(R.id.price_sum)).getText().toString());
    }

    /** Ticks the code box until the code list pops up (once sp_get_pres_code_list has answered) and takes the first code. */
    static void pickTheFirstCode(PrescriptionActivity form) {
        final CheckBox codesCb = form.findViewById(R.id.pressCideCb);
        // Each round unticks and re-ticks the box, so the check change fires again until a round
        // finds the popup open after the code list has arrived.
        Screens.await(() -> {
            codesCb.setChecked(false);
            codesCb.setChecked(true);
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        // The popup's content view is the code list itself, and row 0 is the first code.
        RecyclerView codes = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        SignIn.row(codes, 0).performClick();
    }
}
