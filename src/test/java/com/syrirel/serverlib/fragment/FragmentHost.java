/*
 * Hosts one fragment for the fragment tests. show() reseeds BackendServer and saves a login token
 * and id for D001. It then builds this activity and adds the fragment into the content frame at
 * once, so the fragment's view exists when it returns.
 */
package com.syrirel.serverlib.fragment;

import android.support.v4.app.Fragment;

import com.syrirel.mslibrary.base.BaseActivity;
import com.syrirel.serverlib.utils.AppUtils;

import org.robolectric.Robolectric;

import backend.BackendServer;

/** A bare BaseActivity (what the fragments cast their host to) showing one fragment; doctor D001 logged in. */
public class FragmentHost extends BaseActivity {

    /**
     * Left empty so the added fragment provides the only content.
     */
    @Override
    public void setRootView() {
    }

    static <F extends Fragment> F show(F fragment) {
        BackendServer.shared().reset();
        AppUtils.saveLoginToken("rc:D001:test");
        AppUtils.saveLoginId("D001");
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        // commitNow runs the transaction immediately rather than posting it, so callers can read
        // the fragment's view right away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }
}
