/*
 * Checks two record screens against backend data: ElectronicPrescriptionDetailActivity showing a
 * stored prescription, and HealthRecordListActivity, whose two fragments hold text and picture
 * records. rows() counts a fragment's records and returns -1 until the fragment exists with a
 * view, so polling waits through setup.
 */
package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;
import com.syrirel.serverlib.bean.PrescriptionTypeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    @Test
    public void prescriptionDetailShowsTheSavedPrescription() {
        BackendServer server = SignIn.doctor();
        // Stores CF9 as issued (status "2") with fee 25.0, a female patient and one drug Y001, so
        // every shown field has a known value.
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
        // user_sex 女 shows as the girl radio button being checked.
        assertEquals(true, ((RadioButton) activity.findViewById(R.id.sexGirlRb)).isChecked());
        RecyclerView drugRv = activity.findViewById(R.id.drugRv);
        // Drug Y001 shows by its generic name in the first drug row.
        assertEquals("阿莫西林胶囊", SignIn.text(SignIn.item(drugRv, 0), R.id.drugTitleTv));
    }

    @Test
    public void healthRecordTextThenPictures() {
        SignIn.doctor();
        HealthRecordListActivity activity = Robolectric.buildActivity(HealthRecordListActivity.class,
                new Intent().putExtra("targetId", "U101")).setup().get();
        Screens.await(() -> rows(activity, 0) == 1);
        // rightRb switches to the second fragment (index 1), which is also expected to hold one
        // record.
        activity.findViewById(R.id.rightRb).performClick();
        Screens.await(() -> rows(activity, 1) == 1);
    }

    /**
     * The index follows the fragment manager's list order; -1 means not ready and never equals the
     * row counts the tests wait for.
     */
    private static int rows(HealthRecordListActivity activity, int index) {
        if (activity.getSupportFragmentManager().getFragments().size() <= index) {
            return -1;
        }
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(index);
        return fragment.getView() == null ? -1 : SignIn.rows((RecyclerView) fragment.getView().findViewById(R.id.recordRv));
    }
}
