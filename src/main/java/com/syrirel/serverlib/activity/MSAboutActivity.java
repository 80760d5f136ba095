/*
 * Shows a fixed version label under a green toolbar. A tap on the check button asks the Bugly Beta
 * module to look for an app upgrade.
 */
package com.syrirel.serverlib.activity;

import android.view.View;
import android.widget.TextView;

import com.syrirel.serverlib.R;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.utils.VersionCheckUtil;
import com.tencent.bugly.beta.Beta;

import org.kymjs.kjframe.ui.BindView;

public class MSAboutActivity extends BaseActivity {

    @BindView(id = R.id.checkVersionBt,click = true)
    private View checkVersionBt;
    @BindView(id = R.id.versionTv)
    private TextView versionTv;
    private VersionCheckUtil checkUtil;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ms_about);
    }

    @Override
    public void initData() {
        super.initData();
        checkUtil = new VersionCheckUtil(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("软件更新");
        versionTv.setText("当前版本：v1.8.8.20200428");
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        if (v.getId() == R.id.checkVersionBt) {
            // Hands the whole upgrade check, including any prompt, to Beta.
            Beta.checkUpgrade();
        }
    }
}
