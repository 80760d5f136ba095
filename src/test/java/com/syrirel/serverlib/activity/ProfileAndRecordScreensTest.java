package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.widget.WheelViewDialog;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;
import com.syrirel.serverlib.widget.MSMenuItem;

import backend.BackendServer;
import cn.qqtheme.framework.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileAndRecordScreensTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = SignIn.doctor();
    }

    @Test
    public void changeTheCountyOfMyRegion() {
        Intent fromProfile = new Intent().putExtra("sheng", "浙江省").putExtra("shi", "杭州市").putExtra("xian", "西湖区");
        final MSLoacationEditActivity region = Robolectric.buildActivity(MSLoacationEditActivity.class, fromProfile).setup().get();
        final MSMenuItem county = region.findViewById(R.id.countyItem);
        Screens.await(() -> {
            county.performClick();
            return ShadowDialog.getLatestDialog() instanceof WheelViewDialog;
        });
        // the wheel opens at 西湖区; turn it to the first county
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wheelview)).setSelectedIndex(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.sureTv).performClick();
        assertEquals("上城区", county.getRightText());
        region.findViewById(R.id.save_bt).performClick();
        Screens.await(region::isFinishing);
        JSONObject doctor = backend.rows("doctor").get(0);
        assertEquals("330102", doctor.getString("county"));
        assertEquals("上城区", shadowOf(region).getResultIntent().getStringExtra("xian"));
    }

    @Test
    public void patientTabsFollowTheirButtons() {
        VisitGroupActivity tabs = Robolectric.buildActivity(VisitGroupActivity.class).setup().get();
        ViewPager pager = tabs.findViewById(R.id.visitPager);
        RadioGroup types = tabs.findViewById(R.id.userTypeGroup);
        assertEquals(3, pager.getAdapter().getCount());
        ((RadioButton) types.getChildAt(2)).setChecked(true);
        assertEquals(2, pager.getCurrentItem());
        tabs.findViewById(R.id.groupManagerTv).performClick();
        assertEquals(UserGroupManagerActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void prescriptionTypesOpenMyListOrAPatientsEditor() {
        PrescriptionTypeSelectActivity mine = Robolectric.buildActivity(PrescriptionTypeSelectActivity.class,
                new Intent().putExtra("targetId", "D001")).setup().get();
        final RecyclerView types = mine.findViewById(R.id.typeRv);
        Screens.await(() -> ((BaseQuickAdapter<?>) types.getAdapter()).getData().size() == 2);
        SignIn.row(types, 0).performClick();
        assertEquals(ElectronicPrescriptionListActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());

        PrescriptionTypeSelectActivity patient = Robolectric.buildActivity(PrescriptionTypeSelectActivity.class,
                new Intent().putExtra("targetId", "U101")).setup().get();
        final RecyclerView patientTypes = patient.findViewById(R.id.typeRv);
        Screens.await(() -> ((BaseQuickAdapter<?>) patientTypes.getAdapter()).getData().size() == 2);
        SignIn.row(patientTypes, 0).performClick();
        Intent editor = shadowOf(patient).getNextStartedActivity();
        assertEquals(ElectronicPrescriptionEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("U101", editor.getStringExtra("user_id"));
    }

    @Test
    public void aPatientsMedicalRecordsAreListed() {
        JSONObject record = new JSONObject();
        record.put("user_id", "U101");
        record.put("doctor_id", "D001");
        record.put("diag_name", "支气管哮喘");
        backend.call("sp_doctor_input_dzbl", record);
        MedicalRecordListActivity records = Robolectric.buildActivity(MedicalRecordListActivity.class,
                new Intent().putExtra("targetId", "U101")).setup().get();
        final RecyclerView rv = records.findViewById(R.id.prescriptionRv);
        Screens.await(() -> ((BaseQuickAdapter<?>) rv.getAdapter()).getData().size() == 1);
        assertEquals("陈小红", ((MSMenuItem) SignIn.row(rv, 0).findViewById(R.id.user_name_item)).getRightText());
    }
}
