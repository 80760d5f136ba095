/*
 * Hosts two health-record fragments for one target in a single container and switches between them
 * with a radio group. initData builds both fragments with one argument bundle carrying the
 * "targetId" extra. initWidget wires the listener and shows the text fragment first. Every later
 * switch goes through changeFragment, which adds a fragment on first use and afterwards only shows
 * or hides it, keeping mCurrentFragment pointed at the visible one.
 */
package com.syrirel.serverlib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.syrirel.serverlib.R;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.fragment.HealthRecordPicFragment;
import com.syrirel.serverlib.fragment.HealthRecordTextFragment;

public class HealthRecordListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * The fragment currently shown in contentLayout; changeFragment hides it before pointing this
     * field at the new target.
     */
    private Fragment mCurrentFragment;
    HealthRecordPicFragment picFragment;
    HealthRecordTextFragment textFragment;
    private RadioGroup mRadioGroup;
    RadioButton leftRb;
    RadioButton rightRb;
    private String targetId;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_healrecord);
    }

    @Override
    public void initData() {
        super.initData();
        targetId = getIntent().getStringExtra("targetId");
        Bundle bundle = new Bundle();
        // Both fragments receive this same bundle, so each gets the same targetId under the same
        // key.
        bundle.putString("targetId", targetId);
        picFragment = new HealthRecordPicFragment();
        picFragment.setArguments(bundle);

        textFragment = new HealthRecordTextFragment();
        textFragment.setArguments(bundle);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mRadioGroup = (RadioGroup) findViewById(R.id.userTypeGroup);
        leftRb = (RadioButton) findViewById(R.id.leftRb);
        rightRb = (RadioButton) findViewById(R.id.rightRb);
        mRadioGroup.setOnCheckedChangeListener(this);
        // The layout checks the left button already, so this fires no onCheckedChanged and the
        // explicit call below adds textFragment once.
        leftRb.setChecked(true);
        changeFragment(textFragment);

    }

    private void changeFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A fragment that is already added is only shown, so its view and state survive switching;
        // for example, left, right, left adds the text fragment, adds the picture fragment, then
        // just shows the text one again while hiding the picture one.
        if (targetFragment != null && targetFragment.isAdded()) {
            transaction.show(targetFragment);
        } else {
            transaction.add(R.id.contentLayout, targetFragment);
        }
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }
        mCurrentFragment = targetFragment;
        transaction.commit();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.leftRb:
                changeFragment(textFragment);
                break;

            // Any checked id other than the left button selects the picture fragment.
            default:
                changeFragment(picFragment);
                break;
        }
    }

    public static void lunch(Context mCtx) {
        mCtx.startActivity(new Intent(mCtx, HealthRecordListActivity.class));
    }

    public void onHeadLeftButtonClick(View view) {
        finish();
    }

}
