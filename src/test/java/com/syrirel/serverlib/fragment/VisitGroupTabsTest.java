/*
 * Robolectric tests of the visit-group screens. Two list fragments are shown through FragmentHost
 * and checked through their RecyclerView's BaseQuickAdapter. VisitGroupActivity is checked for its
 * three pages, for paging driven by its radio buttons, and for its link to
 * UserGroupManagerActivity.
 */
package com.syrirel.serverlib.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;
import com.syrirel.serverlib.activity.UserGroupManagerActivity;
import com.syrirel.serverlib.activity.VisitGroupActivity;
import com.syrirel.serverlib.bean.DoctorListResponse;
import com.syrirel.serverlib.bean.MonthlyUser;
import com.syrirel.serverlib.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class VisitGroupTabsTest {

    @Test
    public void doctorsWhoFollowMe() {
        BaseQuickAdapter adapter = adapter(FragmentHost.show(VisitDoctorFragment.getInstance()));
        // The row is read only after this condition holds, because the assertion needs exactly one
        // entry at index 0.
        Screens.await(() -> adapter.getData().size() == 1);
        assertEquals("D003", ((DoctorListResponse) adapter.getData().get(0)).getDoctor_id());
    }

    @Test
    public void monthlySubscribers() {
        BaseQuickAdapter adapter = adapter(FragmentHost.show(MonthlyUserListFragment.getInstance()));
        Screens.await(() -> adapter.getData().size() == 1);
        assertEquals("U102", ((MonthlyUser) adapter.getData().get(0)).getUser_id());
    }

    @Test
    public void patientTabsFollowTheirButtons() {
        // Both steps come before setup(), which runs the activity lifecycle, so creation already
        // sees the reset server and login id D001.
        BackendServer.shared().reset();
        AppUtils.saveLoginId("D001");
        VisitGroupActivity tabs = Robolectric.buildActivity(VisitGroupActivity.class).setup().get();
        ViewPager pager = tabs.findViewById(R.id.visitPager);
        RadioGroup types = tabs.findViewById(R.id.userTypeGroup);
        assertEquals(3, pager.getAdapter().getCount());
        ((RadioButton) types.getChildAt(2)).setChecked(true);
        // Checking the third radio button must move the pager to page 2, so button order has to
        // match page order.
        assertEquals(2, pager.getCurrentItem());
        tabs.findViewById(R.id.groupManagerTv).performClick();
        // Robolectric records the intent instead of opening the screen, so the target class is
        // read from the shadow's next started activity.
        assertEquals(UserGroupManagerActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Assumes the fragment already has a view holding R.id.recyclerView with a BaseQuickAdapter;
     * otherwise the lookup or the casts throw.
     */
    private static BaseQuickAdapter adapter(Fragment fragment) {
        return (BaseQuickAdapter) ((RecyclerView) fragment.getView().findViewById(R.id.recyclerView)).getAdapter();
    }
}
