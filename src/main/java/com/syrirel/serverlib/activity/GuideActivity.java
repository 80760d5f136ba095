/*
 * Shows four guide images in a pager. Tapping the last page opens the main screen for a logged-in
 * user, or the login screen otherwise, and then finishes the guide.
 */
package com.syrirel.serverlib.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.syrirel.mslibrary.base.BaseActivity;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.GuidePagerAdapter;
import com.syrirel.serverlib.utils.AppUtils;

import java.util.Arrays;

public class GuideActivity extends BaseActivity implements GuidePagerAdapter.OnItemClickListener{

    private GuidePagerAdapter adapter;
    private ViewPager viewPager;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_guide);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        adapter = new GuidePagerAdapter(Arrays.asList(R.mipmap.guide_01, R.mipmap.guide_02, R.mipmap.guide_03, R.mipmap.guide_04));
        adapter.setOnItemClickListener(this);

        viewPager =(ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position) {
        // 点击最后一页进入应用
        if (position == 3) {
            Intent intent = new Intent();
            if(AppUtils.isLogin()){
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
            }else {
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
            }
            // Finishing removes the guide from the back stack, so back from the next screen does
            // not return here.
            finish();
        }
    }
}
