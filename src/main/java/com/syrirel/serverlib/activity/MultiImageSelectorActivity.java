/*
 * Activity subclass whose root view setup sets no layout.
 */
package com.syrirel.serverlib.activity;

import com.syrirel.serverlib.base.BaseActivity;

public class MultiImageSelectorActivity extends BaseActivity {

    @Override
    public void setRootView() {
    }
}
