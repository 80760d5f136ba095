/*
 * Robolectric tests for drug and prescription screens: the recommended drug list and its detail,
 * picking a diagnosis code, the drug helper search with quantity counts, the store picker cart,
 * and editing usage text. Picker screens are checked through their result intents, whose extras
 * carry Parcelable or Serializable beans. The usage helper builds a fresh DrugUsageEditActivity on
 * each call. Calling it twice for Y001 therefore checks that the local history keeps one entry per
 * drug id, holding the latest text.
 */
package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.syrirel.mslibrary.utils.DBUtil;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;
import com.syrirel.serverlib.bean.DialgCodeBean;
import com.syrirel.serverlib.bean.DrugBean;
import com.syrirel.serverlib.bean.DrugUsageHistoryBean;
import com.syrirel.serverlib.bean.PrescriptionBean;
import com.syrirel.serverlib.bean.QueryDrugStorageSearchRes;
import com.syrirel.serverlib.widget.DrugDetailItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrugsTest {

    @Test
    public void recommendedDrugOpensItsDetail() {
        SignIn.doctor();
        DrugListActivity list = Robolectric.buildActivity(DrugListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        Screens.await(() -> SignIn.item(rv, 2) != null);
        assertEquals("连花清瘟胶囊", SignIn.text(SignIn.item(rv, 2), R.id.name_tv));
        // The first row's click must pass drug_id Y001; that started intent is reused unchanged to
        // build the detail screen.
        SignIn.item(rv, 0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("Y001", next.getStringExtra("drug_id"));

        DrugDetailActivity detail = Robolectric.buildActivity(DrugDetailActivity.class, next).setup().get();
        DrugDetailItem sccs = detail.findViewById(R.id.sccs_item);
        Screens.await(() -> "华北制药".equals(SignIn.text(sccs, R.id.rightTv)));
        // A null latest toast means loading the detail showed no toast at all.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickADiagnosis() {
        SignIn.doctor();
        DiagCodeChooseListActivity activity = Robolectric.buildActivity(DiagCodeChooseListActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.prescriptionRv);
        Screens.await(() -> SignIn.item(rv, 2) != null);
        // Picking the third code sets RESULT_OK and returns the chosen DialgCodeBean as a
        // Parcelable under data.
        SignIn.item(rv, 2).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        DialgCodeBean picked = shadowOf(activity).getResultIntent().getParcelableExtra("data");
        assertEquals("J18.9", picked.getCode());
    }

    @Test
    public void drugHelperReturnsTheCountedDrugs() {
        SignIn.doctor();
        DrugHelperActivity activity = Robolectric.buildActivity(DrugHelperActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.drugRv);
        Screens.await(() -> SignIn.rows(rv) == 3);
        ((EditText) activity.findViewById(R.id.drugNameEt)).setText("bdnd");
        activity.findViewById(R.id.searchIv).performClick();
        Screens.await(() -> SignIn.rows(rv) == 1);
        // Two taps on increaseIv raise the count to 2, which comes back as yp_cnt of the only
        // returned drug.
        SignIn.item(rv, 0).findViewById(R.id.increaseIv).performClick();
        SignIn.item(rv, 0).findViewById(R.id.increaseIv).performClick();
        activity.findViewById(R.id.menu_item).performClick();
        List<DrugBean> drugs = (List<DrugBean>) shadowOf(activity).getResultIntent().getSerializableExtra("data");
        assertEquals(1, drugs.size());
        assertEquals("布地奈德气雾剂", drugs.get(0).getGeneric_name());
        assertEquals(2, drugs.get(0).getYp_cnt());
    }

    @Test
    public void storePickerReturnsTheCart() {
        SignIn.doctor();
        // selectDrugArrs is a static list, so it is cleared before the activity is built to start
        // from an empty cart.
        DrugSelectListActivity.selectDrugArrs.clear();
        DrugSelectListActivity activity = Robolectric.buildActivity(DrugSelectListActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        Screens.await(() -> SignIn.item(rv, 1) != null);
        // Two taps on the second drug still give a single cart entry, which carries Y002's id, a
        // drug_zj of 136.0 and its drug_cdmc.
        SignIn.item(rv, 1).findViewById(R.id.drugAddIv).performClick();
        SignIn.item(rv, 1).findViewById(R.id.drugAddIv).performClick();
        activity.findViewById(R.id.saveTv).performClick();
        List<PrescriptionBean.DrugBean> drugs = (List<PrescriptionBean.DrugBean>) shadowOf(activity).getResultIntent().getSerializableExtra("drugs");
        assertEquals(1, drugs.size());
        assertEquals("Y002", drugs.get(0).getDrug_id());
        assertEquals(136.0, drugs.get(0).getDrug_zj(), 0);
        assertEquals("阿斯利康", drugs.get(0).getDrug_cdmc());
    }

    @Test
    public void usageTextIsReturnedAndKeptForEachDrug() {
        SignIn.doctor();
        QueryDrugStorageSearchRes.DrugArr back = usage("Y001", "饭后服用");
        // The returned usage is the typed text, a space, and then the route chosen from the first
        // drug_way_rv row.
        assertEquals("饭后服用 给药途径：口服", back.getDrug_yfyl());
        usage("Y002", "睡前吸入");
        usage("Y001", "饭前服用");
        // Three saves for two drug ids must leave two history rows, with Y001's row holding the
        // later text.
        List<DrugUsageHistoryBean> kept = DBUtil.getInstance().getKjdb().findAll(DrugUsageHistoryBean.class);
        assertEquals(2, kept.size());
        for (DrugUsageHistoryBean bean : kept) {
            assertEquals("Y001".equals(bean.getDrugId()) ? "饭前服用 给药途径：口服" : "睡前吸入 给药途径：口服", bean.getDesc());
        }
    }

    /**
     * Opens the usage editor for a DrugArr that has only drug_id set, then types the text, picks
     * the first route and saves. Saving shows an AlertDialog, so its positive button is clicked
     * before waiting for the screen to finish. The edited bean is then returned from the result
     * intent.
     */
    private static QueryDrugStorageSearchRes.DrugArr usage(String drugId, String text) {
        QueryDrugStorageSearchRes.DrugArr drug = new QueryDrugStorageSearchRes.DrugArr();
        drug.setDrug_id(drugId);
        DrugUsageEditActivity activity = Robolectric.buildActivity(DrugUsageEditActivity.class,
                new Intent().putExtra("bean", drug)).setup().get();
        ((EditText) activity.findViewById(R.id.drug_yfyl_et)).setText(text);
        RecyclerView ways = activity.findViewById(R.id.drug_way_rv);
        SignIn.item(ways, 0).performClick();
        activity.findViewById(R.id.menu_item).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.await(activity::isFinishing);
        return shadowOf(activity).getResultIntent().getParcelableExtra("bean");
    }
}
