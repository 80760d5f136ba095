/*
 * Drives NetUtil.post against the in-process backend and records what the callback receives in a
 * shared list, running the main looper until the expected count arrives. The first test registers
 * the same phone number twice. It shows that a code-zero reply is bound onto a Doctor bean, and
 * that a repeated registration surfaces as onFailure with the server's code and message. The
 * second test cancels the pending request and checks that only onFinish fires.
 */
package com.syrirel.mslibrary.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.syrirel.serverlib.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NetUtilTest {

    /**
     * Public fields named after the reply's JSON keys, so the success payload can be bound onto
     * them by name.
     */
    public static class Doctor {
        public String doctor_id;
        public String phone_no;
    }

    @Test
    public void codeZeroGivesParsedBeanOtherCodeGivesServerMessage() {
        // Resetting clears registrations left by other tests, which would otherwise make the first
        // post fail as a duplicate.
        BackendServer.shared().reset();
        final List<Object> got = new ArrayList<>();
        NetHttpCallBack<Doctor> callBack = new NetHttpCallBack<Doctor>() {
            @Override
            public void onSuccess(Doctor doctor) {
                got.add(doctor);
            }

            @Override
            public void onFailure(String code, String msg) {
                got.add(code + ":" + msg);
            }
        };
        Map<String, Object> data = new HashMap<>();
        data.put("phone_no", "13900001111");
        data.put("passwd", "123456");

        new NetUtil().post("sp_tab_user_register", data, callBack);
        // post answers asynchronously; await idles the main looper until the callback has run
        // once.
        Screens.await(() -> got.size() == 1);
        Doctor doctor = (Doctor) got.get(0);
        assertEquals("13900001111", doctor.phone_no);
        assertFalse(doctor.doctor_id.isEmpty());

        new NetUtil().post("sp_tab_user_register", data, callBack);
        Screens.await(() -> got.size() == 2);
        // The second post with identical data fails; code and message arrive joined by a colon,
        // and the message says the phone number is already registered.
        assertEquals("1:该手机号已注册", got.get(1));
    }

    @Test
    public void cancellingTheLoadingDialogDropsTheReply() {
        BackendServer.shared().reset();
        final List<String> got = new ArrayList<>();
        NetUtil netUtil = new NetUtil();
        netUtil.post("sp_tab_user_register", new HashMap<String, Object>(), new NetHttpCallBack<Doctor>() {
            @Override
            public void onSuccess(Doctor doctor) {
                got.add("success");
            }

            @Override
            public void onFailure(String code, String msg) {
                got.add("failure");
            }

            @Override
            public void onFinish() {
                got.add("finish");
            }
        });
        // Cancelling right after posting, before the looper runs, means the reply reaches neither
        // onSuccess nor onFailure; onFinish still fires, and the await waits for it.
        netUtil.onCancel(null);
        Screens.await(() -> got.contains("finish"));
        assertEquals(Arrays.asList("finish"), got);
    }
}
