/*
 * Robolectric test for the actions on a followed doctor's row. The chat icon starts an intent
 * whose data targets that doctor, and the share icon opens a dialog whose shareWxItem entry
 * reports success with a toast.
 */
package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FollowedDoctorsTest {

    @Test
    public void chatWithAndShareAFollowedDoctor() {
        SignIn.doctor();
        DoctorListActivity activity = Robolectric.buildActivity(DoctorListActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        Screens.await(() -> SignIn.item(rv, 0) != null);
        // The chat intent carries the doctor's id, D002, as the targetId query parameter of its
        // data URI.
        SignIn.item(rv, 0).findViewById(R.id.chatIv).performClick();
        assertEquals("D002", shadowOf(activity).getNextStartedActivity().getData().getQueryParameter("targetId"));

        SignIn.item(rv, 0).findViewById(R.id.shareIv).performClick();
        // The share dialog is taken as the latest shown dialog; the success toast is awaited
        // because it may appear after the click returns.
        ShadowDialog.getLatestDialog().findViewById(R.id.shareWxItem).performClick();
        Screens.await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
