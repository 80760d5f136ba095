/*
 * Base screen for tabbed pages that use a TabLayout over a ViewPager, keeping the inherited
 * toolbar visible. initWidget runs the subclass's initTabs on an IO thread. When the tab list
 * arrives on the main thread, it stores the list, builds the fragment adapter and binds it to the
 * pager and the tab strip. Nothing appears until the subclass's subscriber calls onNext.
 */
package com.syrirel.mslibrary.base;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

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
 *     desc   : 选项卡模板共同属性、放到单独类方便控制
 * </pre>
 */

public abstract class BaseTableActivity extends BaseToolbarActivity implements BaseTableFragmentAdapter.FragmentCreater {
    protected ViewPager mTabPager;
    protected BaseTableFragmentAdapter fragmentAdapter;
    /**
     * Stays null until the first list reaches onNext.
     */
    protected List<BaseTableBean> mTabs;
    protected TabLayout mTablayout;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_base_table);
    }

    @Override
    public void initData() {
        super.initData();
    }


    @Override
    public void initWidget() {
        super.initWidget();
        mTablayout = (TabLayout) findViewById(R.id.tablayout);
        mTabPager = (ViewPager) findViewById(R.id.tabPager);

        // initTabs may do slow work, since it runs off the main thread; the result is switched
        // back to the main thread before any view is touched.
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
                        BaseTableActivity.this.mTabs = mTabs;
                        fragmentAdapter = new BaseTableFragmentAdapter(fm, mTabs, BaseTableActivity.this);
                        mTabPager.setAdapter(fragmentAdapter);
                        // setupWithViewPager builds the tab strip from the pager's adapter, so it
                        // has to follow setAdapter.
                        mTablayout.setupWithViewPager(mTabPager);
                    }
                });
    }

    /**
     * 初始化Tab
     *
     * @param subscriber 如果是耗时操作放在子线程，否则影响界面绘制
     */
    protected abstract void initTabs(Subscriber<? super List<BaseTableBean>> subscriber);


}
