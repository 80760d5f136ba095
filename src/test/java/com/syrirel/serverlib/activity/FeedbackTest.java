package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void emptyFeedbackIsNotSent() {
        SignIn.doctor();
        AdviceActivity activity = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.adviceEt)).setText("   ");
        activity.findViewById(R.id.submitB).performClick();
        Screens.await(() -> true);
        assertEquals(1, BackendServer.shared().rows("feedback").size());
    }
}
