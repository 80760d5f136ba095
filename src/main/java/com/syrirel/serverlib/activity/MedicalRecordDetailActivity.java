/*
 * Shows one shared medical case, loaded by case_id, and lets the logged-in doctor like it; if that
 * doctor wrote the case, they can also edit or delete it. queryDetail fetches the detail into the
 * response field, and bindData copies it into the header texts and the section item views; every
 * later action reads that field. A "case_detail_update" broadcast runs queryDetail again, while
 * liking, collecting and deleting send "case_list_change" so list screens can refresh. The popup
 * menu is built on first use and offered only to the case's author.
 */
package com.syrirel.serverlib.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.im.server.broadcast.BroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.syrirel.mslibrary.base.BaseToolbarActivity;
import com.syrirel.mslibrary.enums.UserType;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.CommomUtil;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.mslibrary.widget.popuwindow.CJMenuItem;
import com.syrirel.mslibrary.widget.popuwindow.CJPopuMenu;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.CaseShareDetail;
import com.syrirel.serverlib.presenter.MyPresenter;
import com.syrirel.serverlib.utils.AppUtils;
import com.syrirel.serverlib.widget.MedicalRecordDetailItemView;

import java.util.Arrays;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.DensityUtils;

/**
 * 医生病例分享详情
 */

public class MedicalRecordDetailActivity extends BaseToolbarActivity {
    /**
     * Case id from the launching intent; every request on this screen uses it.
     */
    private String case_id;
    @BindView(id = cn.rongcloud.im.R.id.user_name)
    private TextView user_name;
    @BindView(id = cn.rongcloud.im.R.id.user_sex)
    private TextView user_sex;
    @BindView(id = R.id.user_age)
    private TextView user_age;
    @BindView(id = R.id.jz_date)
    private TextView jz_date;
    @BindView(id = R.id.ksTv)
    private TextView ksTv;
    @BindView(id = R.id.case_lable)
    private TextView case_lable;
    @BindView(id = R.id.zsItem)
    private MedicalRecordDetailItemView zsItem;
    @BindView(id = R.id.xbsItem)
    private MedicalRecordDetailItemView xbsItem;
    @BindView(id = R.id.grsItem)
    private MedicalRecordDetailItemView grsItem;
    @BindView(id = R.id.gmsItem)
    private MedicalRecordDetailItemView gmsItem;
    @BindView(id = R.id.hysItem)
    private MedicalRecordDetailItemView hysItem;
    @BindView(id = R.id.jzsItem)
    private MedicalRecordDetailItemView jzsItem;
    @BindView(id = R.id.jwsItem)
    private MedicalRecordDetailItemView jwsItem;
    @BindView(id = R.id.tgjcItem)
    private MedicalRecordDetailItemView tgjcItem;
    @BindView(id = R.id.fzjcItem)
    private MedicalRecordDetailItemView fzjcItem;
    @BindView(id = R.id.zkjcItem)
    private MedicalRecordDetailItemView zkjcItem;
    @BindView(id = R.id.cbzdItem)
    private MedicalRecordDetailItemView cbzdItem;
    @BindView(id = R.id.czyjItem)
    private MedicalRecordDetailItemView czyjItem;
    @BindView(id = R.id.zlxgItem)
    private MedicalRecordDetailItemView zlxgItem;

    @BindView(id = cn.rongcloud.im.R.id.price)
    private TextView price;
    @BindView(id = cn.rongcloud.im.R.id.read_cnt)
    private TextView read_cnt;
    @BindView(id = cn.rongcloud.im.R.id.mark_cnt)
    private TextView mark_cnt;
    @BindView(id = R.id.dianzanIv, click = true)
    private TextView dianzanIv;

    @BindView(id = cn.rongcloud.im.R.id.doctor_name)
    private TextView doctor_name;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_medical_record_detail);
    }

    @Override
    public void initData() {
        super.initData();
        case_id = getIntent().getStringExtra("case_id");
        // Fetches the detail again when another screen broadcasts "case_detail_update"; the
        // receiver is removed in onDestroy.
        BroadcastManager.getInstance(this).addAction("case_detail_update", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                queryDetail();
            }
        });
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("案例详情");
        // First load; response stays null until it returns.
        queryDetail();
    }

    /**
     * Built on the first showMenu call and reused afterwards.
     */
    private CJPopuMenu cjPopuMenu;

    private void showMenu() {
        if (cjPopuMenu == null) {
            cjPopuMenu = new CJPopuMenu(this, R.layout.item_menu);
            cjPopuMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Converts 150 dp to pixels for the current screen density.
            cjPopuMenu.setWidth(DensityUtils.dip2px(this, 150));
            cjPopuMenu.addMenuItems(Arrays.asList(
                    new CJMenuItem(100, R.drawable.ic_edit_theme_36dp, "编辑"),
                    new CJMenuItem(200, R.drawable.ic_remove_theme_36dp, "删除")
            ));
            cjPopuMenu.setOnMenuItemClickListener(new CJPopuMenu.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(CJMenuItem menuItem) {
                    // Reads the response field at click time, so the check uses the latest loaded
                    // detail even though the listener was attached only once. An is_valid of "1"
                    // blocks both editing and deleting.
                    if ("1".equals(response.getIs_valid())) {
                        ToastUtil.showToast("该医案已审核，不能修改或删除!");
                        return;
                    }
                    switch (menuItem.getItemId()) {
                        case 100:
                            Intent intent = new Intent(aty, MedicalRecordEditActivity.class);
                            // Hands the whole loaded detail to the edit screen as "data".
                            intent.putExtra("data", response);
                            startActivity(intent);
                            break;
                        case 200:
                            removeCase();

                            break;
                        default:
                            break;
                    }
                }
            });
        }
        // showAsDropDown with a gravity argument needs API 19, so on older devices the menu is not
        // shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            cjPopuMenu.showAsDropDown(mToolbar, 0, 0, Gravity.RIGHT);
        }
    }

    private void removeCase() {
        showProgressDialog();
        myPresenter.deleteDoctorCaseShare(case_id, new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // Lets list screens drop the deleted case before this screen closes.
                BroadcastManager.getInstance(aty).sendBroadcast("case_list_change");
                ToastUtil.showToast("医案删除成功");
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeProgressDialog();
            }
        });
    }

    private MyPresenter myPresenter = new MyPresenter();

    private void shoucang() {
        // If the case is already collected, no request is sent.
        if (response.getIs_collection() == 1) {
            ToastUtil.showToast("已收藏");
            return;
        }
        showProgressDialog();
        // Collects the case as a doctor, for the logged-in user.
        myPresenter.insertCollectionCase(UserType.Doctor.getValue(), AppUtils.getLoginId(), case_id, new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                ToastUtil.showToast("收藏成功");
                BroadcastManager.getInstance(aty).sendBroadcast("case_list_change");
                // The callback parameter shadows the field, which is why the reference is
                // qualified; marking the local copy makes a second tap stop at the check above.
                MedicalRecordDetailActivity.this.response.setIs_collection(1);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeProgressDialog();
            }
        });
    }

    /**
     * Last loaded detail; null until the first queryDetail succeeds, and replaced on every reload.
     */
    private CaseShareDetail response;

    private void queryDetail() {
        showProgressDialog();
        myPresenter.qyeryCaseShareDetail(AppUtils.getLoginId(), case_id,  new NetHttpCallBack<CaseShareDetail>() {

            @Override
            public void onSuccess(CaseShareDetail response) {
                // Stored before bindData, which reads only the field.
                MedicalRecordDetailActivity.this.response = response;
                bindData();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeProgressDialog();
            }
        });
    }

    private void bindData() {
        // Only the case's author gets the overflow menu; for other users no menu icon is set here.
        if (TextUtils.equals(response.getDoctor_id(), AppUtils.getLoginId())) {
            setMenuIcon(R.drawable.ic_more_vert_white_36dp);
            setMenuClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenu();
                }
            });
        }
        doctor_name.setText(response.getDoctor_name());
        // The price is turned into a string, formatted by CommomUtil.moneyCurrencyFormat and shown
        // after the pay label.
        price.setText("点击付费" + CommomUtil.moneyCurrencyFormat("" + response.getPrice()));
        // The department comes from the logged-in user, not from the case, followed by the
        // hospital name from the response.
        ksTv.setText(AppUtils.getLoginUser().getDepartment_name() + " | " + response.getYy_name());
        read_cnt.setText("" + response.getRead_cnt());
        mark_cnt.setText("" + response.getMark_cnt());
        user_name.setText(response.getUser_name());
        user_sex.setText(response.getUser_sex());
        user_age.setText(response.getUser_age());
        jz_date.setText(response.getJz_date());
        case_lable.setText(response.getCase_lable());
        // Each section gets a title, its text and, where the case has them, pictures; sections
        // without pictures pass null.
        zsItem.bindData("主诉", response.getZs(), null, true);
        xbsItem.bindData("现病史", response.getXbs(), null, true);
        jwsItem.bindData("既往史", response.getJws(), null, true);
        grsItem.bindData("个人史", response.getGrs(), null, true);
        jzsItem.bindData("家族史", response.getJzs(), null, true);
        hysItem.bindData("婚育史", response.getHys(), null, true);
        gmsItem.bindData("过敏史", response.getGms(), null, true);
        tgjcItem.bindData("体格检查", response.getTgjc(), response.getTg_picture(), true);
        fzjcItem.bindData("辅助检查", response.getFzjc(), response.getFz_picture(), true);
        zkjcItem.bindData("专科检查", response.getZkjc(), response.getZk_picture(), true);
        cbzdItem.bindData("初步诊断", response.getCbzd(), null, true);
        czyjItem.bindData("处置意见", response.getCzyj(), null, true);
        zlxgItem.bindData("治疗效果", response.getZlxg(), response.getXg_picture(), true);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        if (v.getId() == R.id.dianzanIv) {
            dianzan();
        }
    }

    private void dianzan() {
        // Ignores taps that arrive before the detail has loaded.
        if (response == null) {
            return;
        }
        // If the case is already liked, no request is sent.
        if (response.getIs_mark() == 1) {
            ToastUtil.showToast("已点赞");
            return;
        }
        showProgressDialog();
        myPresenter.insertMarkUpCase(UserType.Doctor.getValue(), AppUtils.getLoginId(), case_id, new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                ToastUtil.showToast("点赞成功");
                // Updates the count locally instead of reloading: a count of 4 becomes 5, and the
                // label then shows "5".
                MedicalRecordDetailActivity.this.response.setMark_cnt(MedicalRecordDetailActivity.this.response.getMark_cnt() + 1);
                // Marks the like so that a further tap stops at the is_mark check.
                MedicalRecordDetailActivity.this.response.setIs_mark(1);
                mark_cnt.setText("" + MedicalRecordDetailActivity.this.response.getMark_cnt());
                BroadcastManager.getInstance(aty).sendBroadcast("case_list_change");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeProgressDialog();
            }
        });
    }

    /**
     * Makes the toolbar menu a collect action whose label follows is_collection; response must
     * already be loaded.
     */
    private void resetMenu() {
        setMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shoucang();
            }
        });
        if (response.getIs_collection() == 1) {
            setMenuRightText("已收藏");
        } else
            setMenuRightText("收藏");

    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in initData.
        BroadcastManager.getInstance(this).destroy("case_detail_update");
        super.onDestroy();
    }
}
