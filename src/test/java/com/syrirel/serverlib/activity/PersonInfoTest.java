package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;
import com.syrirel.serverlib.utils.AppUtils;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = SignIn.doctor();
    }

    private PersonInfoActivity open() {
        final PersonInfoActivity profile = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        final TextView name = profile.findViewById(R.id.userNameTv);
        Screens.await(() -> name.length() > 0);
        return profile;
    }

    @Test
    public void renameComesBackWhenTheProfileIsReopened() {
        PersonInfoActivity profile = open();
        assertEquals("王明", ((TextView) profile.findViewById(R.id.userNameTv)).getText().toString());
        profile.findViewById(R.id.userNameTv).performClick();
        PatientGroupScreensTest.typeInEditDialog("");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        PatientGroupScreensTest.typeInEditDialog("王明远");
        Screens.await(() -> "王明远".equals(AppUtils.getUserName()));
        assertEquals("王明远", backend.rows("doctor").get(0).getString("name"));
        final TextView reopened = open().findViewById(R.id.userNameTv);
        Screens.await(() -> "王明远".equals(reopened.getText().toString()));

        profile.findViewById(R.id.provinceItem).performClick();
        Intent region = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(MSLoacationEditActivity.class.getName(), region.getComponent().getClassName());
    }

    @Test
    public void submitTheProfileForVerification() {
        PersonInfoActivity profile = open();
        TextView status = profile.findViewById(R.id.checkStutsTv);
        assertEquals("提交认证", status.getText().toString());
        status.performClick();
        Screens.await(() -> "认证中".equals(status.getText().toString()));
        assertEquals("2", backend.rows("doctor").get(0).getString("is_check"));
    }
}
