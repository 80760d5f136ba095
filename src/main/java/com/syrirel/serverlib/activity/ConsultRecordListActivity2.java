/*
 * Shows two consultation record lists in a swipeable pager, switched by a radio-button tab bar.
 * initWidget hides the toolbar, attaches the tab listener and checks the first tab. It then builds
 * two ConsultRecordListFragment pages, with arguments 1 and 2, and hands them to the pager through
 * MainPagerAdapter. Checking a tab moves the pager to the page at that tab's child position.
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
import com.syrirel.serverlib.fragment.ConsultRecordListFragment;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * 咨询记录查询
 */
public class ConsultRecordListActivity2 extends BaseToolbarActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {


    @BindView(id = R.id.tabGroup)
    private RadioGroup mRadioGroup;

    @BindView(id = R.id.visitPager)
    private ViewPager visitPager;

    private MainPagerAdapter pagerAdapter;
    @BindView(id = R.id.backIv, click = true)
    private View backIv;

    /**
     * Page order must match tab order: the fragment at index i is shown when the i-th RadioGroup
     * child is checked.
     */
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_consult_record_list2);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        hideToolbar();

        // The listener is registered before the first tab is checked, so the check below already
        // calls onCheckedChanged for index 0, before the pager has an adapter.
        mRadioGroup.setOnCheckedChangeListener(this);

        ((RadioButton) mRadioGroup.getChildAt(0)).setChecked(true);

        fragments.add(ConsultRecordListFragment.getInstance(1));
        fragments.add(ConsultRecordListFragment.getInstance(2));

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);

        // Keeps as many offscreen pages as there are tabs, so with two tabs both fragments stay
        // alive when switching instead of being rebuilt.
        visitPager.setOffscreenPageLimit(mRadioGroup.getChildCount());
        visitPager.addOnPageChangeListener(this);
        visitPager.setAdapter(pagerAdapter);
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    /**
     * Finds the checked button's child index and shows the page with that index. For example,
     * checking the second RadioButton selects page 1. Every child of the group is treated as a
     * tab.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getId() == checkedId) {
                visitPager.setCurrentItem(i);
            }
        }
    }

    /**
     * Receives clicks from views bound with click = true; here only the back icon is bound that
     * way, and it closes the activity.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        if (v.getId() == R.id.backIv) {
            finish();
        }
    }


}
