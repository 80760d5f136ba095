/*
 * Checks screens around a patient's records for the doctor from SignIn.doctor: where the
 * prescription type leads, medical records filtered by date, a consultation record opening the
 * chat, and drug prices on the settlement sheet. pickType builds the type selector for a target
 * id, waits for its first row, clicks it, and returns the Intent that click started.
 */
package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;
import com.syrirel.serverlib.bean.DrugBean;
import com.syrirel.serverlib.widget.MSMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PatientRecordsTest {

    @Test
    public void prescriptionTypeOpensTheOwnListOrThePatientsEditor() {
        SignIn.doctor();
        // The target id decides the destination. D001, the doctor id the login tests report, opens
        // the prescription list. A patient id such as U101 opens the editor and passes the id on
        // as user_id.
        assertEquals(ElectronicPrescriptionListActivity.class.getName(), pickType("D001").getComponent().getClassName());
        Intent edit = pickType("U101");
        assertEquals(ElectronicPrescriptionEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("U101", edit.getStringExtra("user_id"));
    }

    @Test
    public void aPatientsMedicalRecordsByDate() {
        BackendServer server = SignIn.doctor();
        // A record with diagnosis code J45.9 is written straight through the backend procedure.
        // The list must then show its name, 支气管哮喘.
        server.call("sp_doctor_input_dzbl", JSON.parseObject("{\"user_id\":\"U101\",\"doctor_id\":\"D001\",\"diag_name\":\"J45.9\"}"));
        MedicalRecordListActivity list = Robolectric.buildActivity(MedicalRecordListActivity.class,
                new Intent().putExtra("targetId", "U101")).setup().get();
        RecyclerView rv = list.findViewById(R.id.prescriptionRv);
        Screens.await(() -> SignIn.rows(rv) == 1);
        assertEquals("支气管哮喘", ((MSMenuItem) SignIn.row(rv, 0).findViewById(R.id.diag_name_item)).getRightText());
        // A start date in the year 2099 falls after the record, so searching again must empty the
        // list.
        list.findViewById(R.id.startTimeTv).performClick();
        list.onDateselected(2099, 1, 1);
        list.findViewById(R.id.searchTv).performClick();
        Screens.await(() -> SignIn.rows(rv) == 0);
    }

    @Test
    public void aConsultationRecordOpensThePatientsChat() {
        SignIn.doctor();
        ConsultRecordListActivity2 records = Robolectric.buildActivity(ConsultRecordListActivity2.class).setup().get();
        // The list lives in the activity's first fragment, so its view is taken from there.
        RecyclerView rv = records.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        Screens.await(() -> SignIn.item(rv, 0) != null);
        SignIn.item(rv, 0).findViewById(R.id.callTv).performClick();
        // The chat Uri must carry the patient as its targetId query parameter.
        assertEquals("U101", shadowOf(records).getNextStartedActivity().getData().getQueryParameter("targetId"));
    }

    @Test
    public void settlementPricesThePrescribedDrugs() {
        SignIn.doctor();
        DrugBean drug = new DrugBean();
        drug.setMedicine_id("Y002");
        // Two units of Y002 must price to 136.0 in drug fees, with 169.0 shown as the total.
        drug.setYp_cnt(2);
        ArrayList<DrugBean> drugs = new ArrayList<>();
        drugs.add(drug);
        SettlementActivity sheet = Robolectric.buildActivity(SettlementActivity.class,
                new Intent().putExtra("drugs", drugs)).setup().get();
        TextView total = sheet.findViewById(R.id.totalFeeTv);
        // The total is filled in only after pricing, so both texts are read once it is non-empty.
        Screens.await(() -> total.length() > 0);
        assertEquals("药费：￥136.0", ((TextView) sheet.findViewById(R.id.yaofeeTv)).getText().toString());
        assertEquals("合计：￥169.0", total.getText().toString());
    }

    private static Intent pickType(String targetId) {
        PrescriptionTypeSelectActivity select = Robolectric.buildActivity(PrescriptionTypeSelectActivity.class,
                new Intent().putExtra("targetId", targetId)).setup().get();
        RecyclerView rv = select.findViewById(R.id.typeRv);
        // The selector's rows arrive after loading, so the wait holds until row 0 exists before it
        // is clicked.
        Screens.await(() -> SignIn.item(rv, 0) != null);
        SignIn.item(rv, 0).performClick();
        return shadowOf(select).getNextStartedActivity();
    }
}
