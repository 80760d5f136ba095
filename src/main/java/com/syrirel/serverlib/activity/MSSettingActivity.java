/*
 * Settings screen with one switch whose state is stored through AppUtils under the
 * "remenber_check_tw" key. It starts checked when nothing has been saved yet, and each toggle is
 * written back at once.
 */
package com.syrirel.serverlib.activity;

import android.widget.CompoundButton;
import android.widget.Switch;

import com.syrirel.serverlib.R;
import com.syrirel.serverlib.base.MSBaseToolbarActivity;
import com.syrirel.serverlib.utils.AppUtils;

public class MSSettingActivity extends MSBaseToolbarActivity {

    private Switch mCheckSwitch;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ms_setting);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("设置");

        mCheckSwitch = (Switch) findViewById(R.id.check_switch);
        // The default of true applies only until a value has been saved by the listener below.
        mCheckSwitch.setChecked(AppUtils.getBooleanVal("remenber_check_tw", true));
        mCheckSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppUtils.saveData("remenber_check_tw", isChecked);
            }
        });
    }
}
