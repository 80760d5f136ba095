package com.syrirel.serverlib.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;
import com.syrirel.serverlib.bean.DoctorListResponse;
import com.syrirel.serverlib.bean.MonthlyUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VisitGroupTabsTest {

    @Test
    public void doctorsWhoFollowMe() {
        BaseQuickAdapter adapter = adapter(FragmentHost.show(VisitDoctorFragment.getInstance()));
        Screens.await(() -> adapter.getData().size() == 1);
        assertEquals("D003", ((DoctorListResponse) adapter.getData().get(0)).getDoctor_id());
    }

    @Test
    public void monthlySubscribers() {
        BaseQuickAdapter adapter = adapter(FragmentHost.show(MonthlyUserListFragment.getInstance()));
        Screens.await(() -> adapter.getData().size() == 1);
        assertEquals("U102", ((MonthlyUser) adapter.getData().get(0)).getUser_id());
    }

    private static BaseQuickAdapter adapter(Fragment fragment) {
        return (BaseQuickAdapter) ((RecyclerView) fragment.getView().findViewById(R.id.recyclerView)).getAdapter();
    }
}
