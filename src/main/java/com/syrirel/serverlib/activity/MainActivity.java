package com.syrirel.serverlib.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import cn.rongcloud.im.R;
import cn.rongcloud.im.ui.adapter.ConversationListAdapterEx;
import cn.rongcloud.im.ui.widget.DragPointView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syrirel.mslibrary.base.BaseDialog;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.net.NetUtil;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.mslibrary.widget.TipDialog;
import com.syrirel.serverlib.adapter.MainPagerAdapter;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.UserBean;
import com.syrirel.serverlib.fragment.ConversationListFragmentEx;
import com.syrirel.serverlib.fragment.IndexFragment;
import com.syrirel.serverlib.fragment.MeFragment;
import com.syrirel.serverlib.presenter.InitPresenter;
import com.syrirel.serverlib.presenter.MSCallPresenter;
import com.syrirel.serverlib.utils.AppUtils;
import com.syrirel.serverlib.utils.MobilUtil;
import com.syrirel.serverlib.utils.VersionCheckUtil;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.plugin.location.AMapLocationInfo;
import io.rong.imkit.plugin.location.IMyLocationChangedListener;
import io.rong.imkit.plugin.location.LocationManager;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.kymjs.kjframe.utils.KJLoger;

import rx.Subscriber;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        IUnReadMessageObserver,
        DragPointView.OnDragListencer,
        CompoundButton.OnCheckedChangeListener, IMyLocationChangedListener {
    public static final int REQUEST_LOCATION = 200;
    public static final int REQUEST_SCAN = 300;
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 101;

    // 未读消息按钮
    private DragPointView mUnreadNumView;
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPager viewPager;
    private MainPagerAdapter mAdapter;
    private boolean hasCheckTW;
    private InitPresenter initPresenter;
    private TipDialog prefreInfoDialog;// 完善信息提示框
    private UserBean loginUser;

    // 升级检查
    private VersionCheckUtil checkUtil;
    private MSCallPresenter callPresenter;
    private NetUtil netUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ms_main);
    }

    @Override
    public void initData() {
        super.initData();

        checkUtil = new VersionCheckUtil(this);
        ConversationListFragment listFragment = (ConversationListFragment) initConversationList();

        fragments.add(IndexFragment.newInstance());// 首页
        fragments.add(listFragment);// 会话
        fragments.add(MeFragment.newInstance());// 我的

        RongIM.getInstance().addUnReadMessageCountChangedObserver(this, mConversationsTypes);// 注册消息变化监听

        initPresenter = new InitPresenter();
        initPresenter.initOrderDatas();
    }


    public void lookHistory(View view) {
        startActivity(new Intent(mCtx, ConsultRecordListActivity2.class));
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mUnreadNumView = (DragPointView) findViewById(R.id.seal_num);
        mUnreadNumView.setOnClickListener(this);
        mUnreadNumView.setDragListencer(this);

        RadioButton rb01 = (RadioButton) findViewById(R.id.rb_01);
        RadioButton rb02 = (RadioButton) findViewById(R.id.rb_02);
        RadioButton rb03 = (RadioButton) findViewById(R.id.rb_03);

        rb01.setOnCheckedChangeListener(this);
        rb02.setOnCheckedChangeListener(this);
        rb03.setOnCheckedChangeListener(this);

        radioButtons.add(rb01);
        radioButtons.add(rb02);
        radioButtons.add(rb03);

        viewPager = (ViewPager) findViewById(com.syrirel.serverlib.R.id.pager);
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(this);
        mAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(mAdapter);

        radioButtons.get(0).setChecked(true);

        callPresenter = new MSCallPresenter();

        myPresenter.queryCityDats();

        checkPermissions();
        startLocation();
        updateUserStatus(1, null);
    }

    private Handler mHandler;

    private void startLocation() {
        mHandler = new Handler();
        LocationManager.getInstance().bindConversation(this, null, null);
        LocationManager.getInstance().setMyLocationChangedListener(this);
    }

    private List<RadioButton> radioButtons = new ArrayList<>();

    /**
     * 适配android6.0的系统，需要检查敏感权限
     */
    @TargetApi(android.os.Build.VERSION_CODES.M)
    private void checkPermissions() {
        String[] permissions = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_NETWORK_STATE
        };
        try {
            PermissionCheckUtil.requestPermissions(this, permissions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageSelected(int selectIndex) {
        if (!radioButtons.get(selectIndex).isChecked()) {
            radioButtons.get(selectIndex).setChecked(true);
        }

        if (selectIndex == 1 && !hasCheckTW) {
            if (AppUtils.getBooleanVal("remenber_check_tw", true)) {
                hasCheckTW = true;
                initPresenter.checkTwZixun(new Subscriber<JSONArray>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(JSONArray array) {
                        if (array == null || array.isEmpty()) return;

                        ((ConversationListFragmentEx) mConversationListFragment).startAlertAnim();

                        TipDialog alertDig = new TipDialog(mAty);
                        alertDig.setCanceledOnTouchOutside(false);
                        alertDig.showRemenberLayout("remenber_check_tw");
                        alertDig.setTitle("咨询处理");
                        alertDig.setTipMsg("您有未结束的咨询，是否立即处理？");
                        alertDig.setClickText("立即处理", "暂不处理");
                        alertDig.setOnSubmitListener(new BaseDialog.OnSubmitListener() {
                            @Override
                            public void onSubmit() {
                                Intent i = new Intent(mAty, ConsultRecordListActivity2.class);
                                startActivity(i);
                            }
                        });
                        alertDig.show();
                    }
                });

            }
        }
    }

    /**
     * 会话列表
     */
    private ConversationListFragment mConversationListFragment = null;
    private ConversationType[] mConversationsTypes = null;

    private Fragment initConversationList() {
        if (mConversationListFragment != null)
            return mConversationListFragment;
        ConversationListFragmentEx fragment = new ConversationListFragmentEx();
        ConversationListAdapterEx adapterEx = new ConversationListAdapterEx(RongContext.getInstance());
        fragment.setAdapter(adapterEx);

        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(ConversationType.PRIVATE.getName(), "false")//会话列表支持非聚合显示
                .appendQueryParameter(ConversationType.GROUP.getName(), "false")//会话列表支持非聚合显示
                .appendQueryParameter(ConversationType.PUBLIC_SERVICE.getName(), "false")//公共服务号
                .appendQueryParameter(ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//订阅号
                .appendQueryParameter(ConversationType.SYSTEM.getName(), "true")//系统
                .build();
        mConversationsTypes = new ConversationType[]{
                ConversationType.PRIVATE, ConversationType.GROUP, ConversationType.PUBLIC_SERVICE,
                ConversationType.APP_PUBLIC_SERVICE, ConversationType.SYSTEM
        };
        fragment.setUri(uri);
        mConversationListFragment = fragment;
        return fragment;
    }

    @Override
    protected void onResume() {
        super.onResume();

        /**
         * 首次提醒打开应用自启动设置
         */
        if (AppUtils.getBooleanVal("is_first_alert", true)) {
            AppUtils.saveData("is_first_alert", false);
            TipDialog makeSureDig = new TipDialog(this);
            makeSureDig.setTitle("温馨提示");
            makeSureDig.setTipMsg("为保障用户及时联系到您，请打开应用自启动设置。");
            makeSureDig.setOnSubmitListener(new BaseDialog.OnSubmitListener() {
                @Override
                public void onSubmit() {
                    MobilUtil.jumpStartInterface(MainActivity.this);
                }
            });
            makeSureDig.show();
        }

        if (AppUtils.checkUserStatus() > -1) {
            if (prefreInfoDialog == null) {
                prefreInfoDialog = new TipDialog(this);
                prefreInfoDialog.setTitle("温馨提示");
                prefreInfoDialog.setTipMsg("您的信息不完善，为了保证我们的服务质量与您的权益，请完善您的个人信息！");
                prefreInfoDialog.setOnSubmitListener(new BaseDialog.OnSubmitListener() {
                    @Override
                    public void onSubmit() {
                        Intent pI = new Intent(mAty, PersonInfoActivity.class);
                        startActivity(pI);
                    }
                });
            }

            prefreInfoDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOCATION) {
            if (resultCode == Activity.RESULT_OK) {
                fragments.get(0).onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == REQUEST_SCAN) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {

                    String scanResult = data.getExtras().getString("result");
                    KJLoger.debug(TAG + " 扫描结果 scanResult：" + scanResult);
                    try {
                        String[] ds = scanResult.substring(scanResult.lastIndexOf("?") + 1).split("&");
                        HashMap<String, String> hashMap = new HashMap<>();
                        for (int i = 0; i < ds.length; i++) {
                            hashMap.put(ds[i].split("=")[0], ds[i].split("=")[1]);
                        }
                        String recommendCode = null;
                        if (hashMap.containsKey("inParameter")) {
                            recommendCode = JSON.parseObject(hashMap.get("inParameter")).getString("tj_no");
                        } else if (hashMap.containsKey("tj_no")) {
                            recommendCode = hashMap.get("tj_no");
                        } else {
                            KJLoger.debug(TAG, "未找到推荐吗");
                            return;
                        }

                        cardDoctor(recommendCode);

                    } catch (Exception e) {
                        e.printStackTrace();
                        closeProgressDialog();
                        ToastUtil.showToast("关注失败");
                    }
                }

            }
        }

    }

    private void cardDoctor(String recommendCode) {
        KJLoger.debug(TAG + "推荐码：" + recommendCode);
        showProgressDialog();
        myPresenter.careDoctorCode(recommendCode, new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                ToastUtil.showToast("关注成功");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeProgressDialog();
            }
        });
    }

    public void showLoginDilog() {
        Intent loginI = new Intent(this, LoginActivity.class);
        startActivityForResult(loginI, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        checkUtil = null;
    }

    @Override
    public void widgetClick(View view) {
        super.widgetClick(view);
    }

    /**
     * 监听消息数变化
     *
     * @param count 未读消息数
     */
    @Override
    public void onCountChanged(int count) {
        if (count == 0) {
            mUnreadNumView.setVisibility(View.GONE);
        } else if (count > 0 && count < 100) {
            mUnreadNumView.setVisibility(View.VISIBLE);
            mUnreadNumView.setText(String.valueOf(count));
        } else {
            mUnreadNumView.setVisibility(View.VISIBLE);
            mUnreadNumView.setText(R.string.no_read_message);
        }
    }

    @Override
    public void onDragOut() {
        mUnreadNumView.setVisibility(View.GONE);
        ToastUtil.showToast(getString(R.string.clear_success));
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversationList) {
                if (null != conversationList && conversationList.size() > 0) {
                    for (Conversation conversation : conversationList) {
                        RongIM.getInstance().clearMessagesUnreadStatus(conversation.getConversationType(), conversation.getTargetId(), null);
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        }, mConversationsTypes);
    }

    /**
     * 选中一个按钮时切换页面并取消其他按钮的选中
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int size = radioButtons.size();
        if (isChecked) {
            for (int i = 0; i < size; i++) {
                RadioButton rb = radioButtons.get(i);
                if (rb == buttonView) {
                    if (viewPager.getCurrentItem() != i)
                        viewPager.setCurrentItem(i, true);
                } else {
                    rb.setChecked(false);
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void updateUserStatus(int onType, NetHttpCallBack<JSONObject> onCallBack) {
        callPresenter.updateUserStatus(onType, onCallBack);
    }

    @Override
    public void onMyLocationChanged(final AMapLocationInfo myLocationInfo) {
        if (myLocationInfo != null) {
            this.mHandler.post(new Runnable() {
                public void run() {
                    if (myLocationInfo != null) {
                        ((IndexFragment) MainActivity.this.fragments
                                .get(0)).setLocation(myLocationInfo.getCity());
                    }
                }
            });
        }
    }
}
