/*
 * Base screen for tabbed pages whose tabs are a RadioGroup above a ViewPager, with its own header
 * (back view, title text, menu text) in place of the inherited toolbar, which initWidget hides.
 * initWidget runs the subclass's initTabs on an IO thread. When the tab list arrives on the main
 * thread, it builds the fragment adapter, labels the radio buttons and attaches the pager. Radio
 * child i, pager page i and mTabs entry i stand for the same tab, and onPageSelected and
 * onCheckedChanged keep button and page in step.
 */
package com.syrirel.mslibrary.base;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syrirel.mslibrary.R;
import com.syrirel.mslibrary.adapter.BaseTableFragmentAdapter;
import com.syrirel.mslibrary.bean.BaseTableBean;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <pre>
 *     desc   : 选项卡模板共同属性抽离、放到单独类方便控制
 * </pre>
 */

public abstract class BaseTable2Activity extends BaseToolbarActivity implements BaseTableFragmentAdapter.FragmentCreater, ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    protected ViewPager mTabPager;
    protected RadioGroup mTabGroup;
    protected BaseTableFragmentAdapter fragmentAdapter;
    /**
     * Tab list handed over by initTabs; stays null until the first onNext reaches the main thread.
     */
    protected List<BaseTableBean> mTabs;
    protected TextView navigationTv;
    protected View tabBackIv;
    protected TextView mTabMenuTv;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_base_table_2);
    }

    @Override
    public void initData() {
        super.initData();
    }


    @Override
    public void initWidget() {
        super.initWidget();
        // The layout brings its own back view, so the toolbar is hidden and the back view simply
        // closes the activity.
        hideToolbar();
        findViewById(R.id.tabBackIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTabMenuTv = (TextView) findViewById(R.id.tabMenuTv);
        navigationTv = (TextView) findViewById(R.id.navigationTv);
        mTabPager = (ViewPager) findViewById(R.id.tabPager);
        mTabGroup = (RadioGroup) findViewById(R.id.tabGroup);
        mTabGroup.setOnCheckedChangeListener(this);

        // initTabs runs on an IO thread so slow tab loading doesn't block drawing; nothing below
        // happens unless the subclass calls onNext with the list.
        Observable.create(new Observable.OnSubscribe<List<BaseTableBean>>() {
            @Override
            public void call(Subscriber<? super List<BaseTableBean>> subscriber) {
                initTabs(subscriber);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<BaseTableBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<BaseTableBean> mTabs) {
                        FragmentManager fm = getSupportFragmentManager();
                        BaseTable2Activity.this.mTabs = mTabs;
                        fragmentAdapter = new BaseTableFragmentAdapter(fm, mTabs, BaseTable2Activity.this);
                        if (fragmentAdapter.getCount() > 0) {
                            // Labels radio child i with tab i's title; the group must hold at
                            // least as many RadioButton children as the adapter has pages, or
                            // getChildAt returns null or the cast fails.
                            for (int i = 0; i < fragmentAdapter.getCount(); i++) {
                                ((RadioButton) mTabGroup.getChildAt(i)).
                                        setText(mTabs.get(i).getTabTitle());
                            }
                        }
                        // A limit equal to the page count keeps every page's fragment alive, e.g.
                        // with 4 tabs no fragment is rebuilt when switching.
                        mTabPager.setOffscreenPageLimit(fragmentAdapter.getCount());
                        mTabPager.addOnPageChangeListener(BaseTable2Activity.this);
                        // The adapter goes in before the first button is checked, because checking
                        // it fires onCheckedChanged, which moves the pager to page 0.
                        mTabPager.setAdapter(fragmentAdapter);
                        ((RadioButton) mTabGroup.getChildAt(0)).setChecked(true);
                    }
                });
    }

    /**
     * 初始化Tab
     *
     * @param subscriber 如果是耗时操作放在子线程，否则影响界面绘制
     */
    protected abstract void initTabs(Subscriber<? super List<BaseTableBean>> subscriber);


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Swipes land here; checking the matching button fires onCheckedChanged, which asks for the
     * page already shown, and ViewPager ignores that, so the two listeners don't loop.
     */
    @Override
    public void onPageSelected(int position) {
        ((RadioButton) mTabGroup.getChildAt(position)).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Maps the checked button to a page by child position: if the third child's id is checked,
        // i = 2 and page 2 is shown. An id matching no child, such as -1 when the group is
        // cleared, leaves the pager alone.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getId() == checkedId) {
                mTabPager.setCurrentItem(i);
            }
        }
    }
    /**
     * Title and menu calls go to the header views from the layout, because the toolbar they would
     * otherwise use is hidden.
     */
    @Override
    protected void initGreenToolbarTheme(@NonNull String text) {
        navigationTv.setText(text);
    }

    @Override
    protected void setMenuText(String text) {
        mTabMenuTv.setText(text);
    }

    @Override
    protected void setMenuClickListener(View.OnClickListener listener) {
        mTabMenuTv.setOnClickListener(listener);
    }
}
