/*
 * Checks VersionCheckUtil against the shared BackendServer. After a reset it must report 当前已是最新版本
 * by toast. After row 1 of app_version gets curr_lvl 2, a second check must show the update
 * dialog.
 */
package com.syrirel.serverlib.utils;

import android.app.Dialog;
import android.widget.TextView;

import com.syrirel.serverlib.Screens;
import com.syrirel.serverlib.fragment.FragmentHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckUtilTest {

    @Test
    public void offersTheUpdateOnlyWhenANewerVersionIsOut() {
        BackendServer server = BackendServer.shared();
        server.reset();
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        VersionCheckUtil util = new VersionCheckUtil(host);
        util.checkVersion(host);
        Screens.await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        server.table("app_version").get(1).put("curr_lvl", "2");
        util.checkVersion(host);
        // The dialog may not exist yet, or may lack a message view; message() then returns an
        // empty string, so the comparison simply fails until the right dialog appears.
        Screens.await(() -> message(ShadowDialog.getLatestDialog()).equals("发现新版本，是否现在更新？"));
    }

    /**
     * Returns an empty string rather than null, so the awaited equals call never throws.
     */
    private static String message(Dialog dialog) {
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }
}
