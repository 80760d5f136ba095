package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syrirel.mslibrary.widget.WheelViewDialog;
import com.syrirel.serverlib.widget.MSMenuItem;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;
import com.syrirel.serverlib.fragment.MeFragment;
import com.syrirel.serverlib.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.qqtheme.framework.widget.WheelView;

/** The issues' done-when runs, from the app's start through its own screens. */
@RunWith(RobolectricTestRunner.class)
public class JourneyTest {

    /** Builds the screen the activity started last, from the Intent it built. */
    static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static MainActivity logIn(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phoneEt, phone);
        type(login, R.id.passwordEt, password);
        login.findViewById(R.id.login_bt).performClick();
        Screens.await(login::isFinishing);
        return (MainActivity) next(login);
    }

    private static MeFragment me(MainActivity main) {
        ((RadioButton) main.findViewById(R.id.rb_03)).setChecked(true);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment) {
                return (MeFragment) fragment;
            }
        }
        throw new AssertionError("no MeFragment");
    }

    @Test
    public void aNewDoctorRegistersLogsInAndReadsBackTheirFeedback() throws Exception {
        BackendServer backend = BackendServer.shared();
        backend.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.registTv).performClick();
        Intent registIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, registIntent).setup().get();
        type(regist, R.id.phoneEt, "13700000008");
        regist.findViewById(R.id.verCodeTv).performClick();
        Screens.await(() -> backend.lastSmsCode("13700000008") != null);
        type(regist, R.id.verCodeEt, backend.lastSmsCode("13700000008"));
        Screens.await(() -> regist.findViewById(R.id.registBt).isEnabled());
        type(regist, R.id.passwordEt, "abc123");
        regist.findViewById(R.id.registBt).performClick();
        Screens.await(regist::isFinishing);
        shadowOf(login).receiveResult(registIntent, shadowOf(regist).getResultCode(), shadowOf(regist).getResultIntent());
        type(login, R.id.passwordEt, "abc123");
        login.findViewById(R.id.login_bt).performClick();
        Screens.await(login::isFinishing);

        MainActivity main = (MainActivity) next(login);
        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        ((RadioButton) main.findViewById(R.id.rb_02)).setChecked(true);
        assertEquals(1, pager.getCurrentItem());
        me(main).getView().findViewById(R.id.adviceTv).performClick();
        Activity advice = next(main);
        RecyclerView list = advice.findViewById(R.id.replayList);
        type(advice, R.id.adviceEt, "希望能导出处方");
        advice.findViewById(R.id.submitB).performClick();
        Screens.await(() -> SignIn.rows(list) == 1);
        SignIn.item(list, 0).findViewById(R.id.lookDetailTv).performClick();
        Activity replay = next(advice);
        Screens.await(() -> "希望能导出处方".equals(SignIn.text(replay.getWindow().getDecorView(), R.id.feed)));
        assertEquals(AppUtils.getLoginId(), SignIn.row("feedback", "feed", "希望能导出处方").getString("member_id"));
        assertEquals("感谢您对本公司提出的宝贵意见，我们正在处理中。。。", SignIn.text(replay.getWindow().getDecorView(), R.id.replay));
    }

    @Test
    public void nameFeesAndRegionComeBackWhenTheProfileIsReopened() throws Exception {
        BackendServer.shared().reset();
        MainActivity main = logIn("13800000001", "123456");
        me(main).getView().findViewById(R.id.me_photo).performClick();
        PersonInfoActivity profile = (PersonInfoActivity) next(main);
        TextView name = profile.findViewById(R.id.userNameTv);
        Screens.await(() -> name.length() > 0);

        profile.findViewById(R.id.userNameTv).performClick();
        PatientGroupScreensTest.typeInEditDialog("");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        PatientGroupScreensTest.typeInEditDialog("王明远");
        Screens.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        profile.findViewById(R.id.costTypeTv).performClick();
        Intent feesIntent = shadowOf(profile).getNextStartedActivityForResult().intent;
        ChargeEditActivity fees = Robolectric.buildActivity(ChargeEditActivity.class, feesIntent).setup().get();
        type(fees, R.id.tw_fee_et, "35");
        fees.findViewById(R.id.saveBt).performClick();
        Screens.await(fees::isFinishing);

        profile.findViewById(R.id.provinceItem).performClick();
        Intent regionIntent = shadowOf(profile).getNextStartedActivityForResult().intent;
        MSLoacationEditActivity region = Robolectric.buildActivity(MSLoacationEditActivity.class, regionIntent).setup().get();
        MSMenuItem county = region.findViewById(R.id.countyItem);
        Screens.await(() -> {
            county.performClick();
            return ShadowDialog.getLatestDialog() instanceof WheelViewDialog;
        });
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wheelview)).setSelectedIndex(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.sureTv).performClick();
        region.findViewById(R.id.save_bt).performClick();
        Screens.await(region::isFinishing);

        PersonInfoActivity reopened = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        TextView again = reopened.findViewById(R.id.userNameTv);
        Screens.await(() -> again.length() > 0);
        assertEquals("王明远", again.getText().toString());
        assertEquals("35.0元/次", ((MSMenuItem) reopened.findViewById(R.id.tw_free)).getRightText());
        assertEquals("浙江省杭州市上城区", ((MSMenuItem) reopened.findViewById(R.id.provinceItem)).getRightText());
    }
}
