/*
 * Hosts three fragment pages in a ViewPager, with a RadioGroup acting as the tab bar. The pager
 * and the radio buttons mirror each other by index: onCheckedChanged finds the checked button's
 * index and moves the pager there, and onPageSelected checks the button at the pager's index. The
 * group-manager button is visible only on page 0, and setVisiableGroupManagerTv lets other code
 * toggle it directly. The standard toolbar is hidden, and the layout's own back view finishes the
 * activity.
 */
package com.syrirel.serverlib.activity;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.syrirel.mslibrary.base.BaseToolbarActivity;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.MainPagerAdapter;
import com.syrirel.serverlib.fragment.MonthlyUserListFragment;
import com.syrirel.serverlib.fragment.VisitDoctorFragment;
import com.syrirel.serverlib.fragment.VisitUserFragmentNew;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

public class VisitGroupActivity extends BaseToolbarActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    @BindView(id = R.id.userTypeGroup)
    private RadioGroup userTypeGroup;

    @BindView(id = R.id.visitPager)
    private ViewPager visitPager;

    private MainPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    @BindView(id = R.id.groupManagerTv, click = true)
    private View groupManagerTv;
    @BindView(id = R.id.backIv, click = true)
    private View backIv;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_visit_group);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        hideToolbar();
        // The listener is attached before child 0 is checked, so that check runs through
        // onCheckedChanged as well.
        userTypeGroup.setOnCheckedChangeListener(this);
        ((RadioButton) userTypeGroup.getChildAt(0)).setChecked(true);
        // Fragment order must match the radio button order, because both listeners translate
        // between the two purely by index.
        fragments.add(VisitUserFragmentNew.getInstance());
        fragments.add(VisitDoctorFragment.getInstance());
        fragments.add(MonthlyUserListFragment.getInstance());
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        // The off-screen limit equals the radio button count, so every page stays created while
        // the user switches tabs.
        visitPager.setOffscreenPageLimit(userTypeGroup.getChildCount());
        visitPager.addOnPageChangeListener(this);
        visitPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        ((RadioButton) userTypeGroup.getChildAt(position)).setChecked(true);
        if(position == 0){
            groupManagerTv.setVisibility(View.VISIBLE);
        }else {
            groupManagerTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        int id = v.getId();
        if (id == R.id.groupManagerTv) {
            showActivity(aty,UserGroupManagerActivity.class);
        } else if (id == R.id.backIv) {
            finish();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Scans every child for the checked id. If no child matches, as when the selection is
        // cleared, the pager stays where it is.
        for (int i=0;i<group.getChildCount();i++){
            if(group.getChildAt(i).getId() == checkedId){
                visitPager.setCurrentItem(i);
            }
        }
    }

    /**
     * Overrides the page-0 visibility rule until the next onPageSelected resets it.
     */
    public void setVisiableGroupManagerTv(boolean visiable) {
        groupManagerTv.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }
}
