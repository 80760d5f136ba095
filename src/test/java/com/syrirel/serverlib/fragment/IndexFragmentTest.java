/*
 * Checks the home fragment. The top drugs load into a grid inside the list header. Submitting a
 * free-time range saves it locally and stores it on the doctor row, and the header shows its hour
 * and minute parts.
 */
package com.syrirel.serverlib.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;
import com.syrirel.serverlib.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {

    @Test
    public void showsTopDrugsAndSavesTheFreeTime() {
        IndexFragment fragment = FragmentHost.show(IndexFragment.newInstance());
        // the buttons, times and drug grid live in the list's header: lay the list out to attach it
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.drugRv);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView drugs = (RecyclerView) list.findViewById(R.id.drugRecycler);
        // The drug grid fills after an asynchronous request.
        Screens.await(() -> drugs.getAdapter().getItemCount() > 0);

        // Calls the picker callback directly with null as the second argument, skipping the picker
        // dialog.
        fragment.submitCallback("上午08时30分 至 下午17时45分", null);
        Screens.await(() -> "上午08时30分 至 下午17时45分".equals(AppUtils.getFreeTime()));
        // The header shows parts of the range: 08 is the start hour and 45 the end minute.
        assertEquals("08", ((TextView) list.findViewById(R.id.startHourTv)).getText().toString());
        assertEquals("45", ((TextView) list.findViewById(R.id.endMinuteTv)).getText().toString());
        // The same range text must reach the backend's doctor row for D001.
        assertEquals("上午08时30分 至 下午17时45分", BackendServer.shared().rows("doctor").stream()
                .filter(d -> "D001".equals(d.getString("doctor_id"))).findFirst().get().getString("free_time"));
    }
}
