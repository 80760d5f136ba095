/*
 * Robolectric tests for three consultation record screens. The first is a two-tab pager whose
 * fragments each list one kind of consultation. The second is a single list of all consultations,
 * and the third is a list whose first row shows the patient and the consultation type. The
 * expected counts are 2 and 1 per tab and 3 overall, so the tab counts add up to the combined
 * list.
 */
package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioGroup;

import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsultRecordsTest {

    @Test
    public void twoTabsListTheirKindOfConsultation() {
        SignIn.doctor();
        ConsultRecordListActivity2 activity = Robolectric.buildActivity(ConsultRecordListActivity2.class).setup().get();
        // Tab 0's fragment is polled through the rows helper until its list shows two records.
        Screens.await(() -> rows(activity, 0) == 2);
        RadioGroup tabGroup = activity.findViewById(R.id.tabGroup);
        // Clicking the second radio button must move the ViewPager to page 1; the second
        // fragment's list is then awaited to show one record.
        tabGroup.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.visitPager)).getCurrentItem());
        Screens.await(() -> rows(activity, 1) == 1);
    }

    @Test
    public void allConsultationsInOneList() {
        SignIn.doctor();
        ConsultRecordListActivity activity = Robolectric.buildActivity(ConsultRecordListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recylerview);
        Screens.await(() -> SignIn.rows(list) == 3);
    }

    @Test
    public void consultationMoneyFlow() {
        SignIn.doctor();
        ConsultationRecordListActivity activity = Robolectric.buildActivity(ConsultationRecordListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recylerview);
        Screens.await(() -> SignIn.item(list, 0) != null);
        assertEquals("刘大伟", SignIn.text(SignIn.item(list, 0), R.id.userNameTv));
        assertEquals("语音", SignIn.text(SignIn.item(list, 0), R.id.typeTv));
    }

    /**
     * Returns the row count of the RecyclerView inside the fragment at the given position of
     * getFragments(), so page numbers are used directly as indexes. It returns -1 while that
     * fragment has no view yet, so an await on an exact count keeps waiting instead of failing on
     * a null view.
     */
    private static int rows(ConsultRecordListActivity2 activity, int page) {
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(page);
        if (fragment.getView() == null) {
            return -1;
        }
        return SignIn.rows((RecyclerView) fragment.getView().findViewById(R.id.recyclerView));
    }
}
