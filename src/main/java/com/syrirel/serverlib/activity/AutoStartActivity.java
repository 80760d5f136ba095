/*
 * Gives the user a way to open the system auto-start settings, and a web guide for one phone
 * maker. Taps on the registered views reach widgetClick, which opens the settings through
 * MobilUtil or the guide page in WebActivity.
 */
package com.syrirel.serverlib.activity;

import android.view.View;

import com.syrirel.serverlib.R;
import com.syrirel.serverlib.base.MSBaseToolbarActivity;
import com.syrirel.serverlib.base.WebActivity;
import com.syrirel.serverlib.utils.MobilUtil;

public class AutoStartActivity extends MSBaseToolbarActivity {


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ms_auto_start);
    }


    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("自启动设置");
        // The activity is set as the click listener here, so these taps arrive in widgetClick.
        findViewById(R.id.rl_auto_setting).setOnClickListener(this);
        findViewById(R.id.tv_huawei).setOnClickListener(this);
        findViewById(R.id.tv_xiaomi).setOnClickListener(this);
    }


    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        int id = v.getId();
        if (id == R.id.rl_auto_setting) {//自启动设置
            MobilUtil.jumpStartInterface(aty);
        } else if (id == R.id.tv_huawei) {
            WebActivity.startUrl(this, "https://www.appvendor.example/autostart-guid/html/huawei-guide.html");
        }
    }

}
