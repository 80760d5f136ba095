/*
 * Base Activity for the plugin's screens. onCreate records the activity, then calls three empty
 * hooks in a fixed order, so subclasses set their layout before loading data, and load data before
 * wiring widgets.
 */
package com.ixdetec.bqmmplugin.rc.baseframe.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The plugin's base screen: builds itself in the order initLayout, initData, initWidget.
 */
public class KJActivity extends Activity {

    protected Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        initLayout();
        initData();
        initWidget();
    }

    public void initLayout() {
    }

    public void initData() {
    }

    public void initWidget() {
    }

    public void openActivity(Activity aty, Intent intent) {
        aty.startActivity(intent);
    }
}
