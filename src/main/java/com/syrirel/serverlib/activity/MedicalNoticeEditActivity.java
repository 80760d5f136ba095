/*
 * Lets the user write a medical notice and choose who receives it, either as a new notice or as a
 * resend of a record passed in the "data" extra. Recipients are kept in mDatas, which the
 * flow-laid-out adapter displays. initData fills that list, the picker result and remove clicks
 * change it, and refresh() puts the all-users entry back whenever it is empty. Sending splits
 * mDatas into group and person JSON arrays for the presenter, then broadcasts UPDATE_NOTIC_LIST so
 * the record list reloads before this screen closes.
 */
package com.syrirel.serverlib.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.rongcloud.im.server.broadcast.BroadcastManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.base.BaseToolbarActivity;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.mslibrary.widget.HorizontalFlowLayoutManager;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.MedicalNoticeAdapter;
import com.syrirel.serverlib.bean.MedicalNotice;
import com.syrirel.serverlib.bean.MedicalNoticeRecord;
import com.syrirel.serverlib.presenter.MyPresenter;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

public class MedicalNoticeEditActivity extends BaseToolbarActivity implements BaseQuickAdapter.OnRecyclerViewItemChildClickListener {
    @BindView(id = R.id.noticList)
    private RecyclerView noticList;
    @BindView(id = R.id.addView, click = true)
    private View addView;
    private MedicalNoticeAdapter mAdapter;
    @BindView(id = R.id.noticeContentEt)
    private EditText noticeContentEt;
    @BindView(id = R.id.sendBt, click = true)
    private View sendBt;
    private MedicalNoticeRecord medicalNotice;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_medical_notice_edit);
    }

    @Override
    public void initData() {
        super.initData();
        // A non-null record puts the screen into resend mode; null means a new notice.
        medicalNotice = getIntent().getParcelableExtra("data");
        // The third argument is true only for a new notice, and only then are child clicks such as
        // removing a recipient listened for.
        mAdapter=new MedicalNoticeAdapter(R.layout.item_medical_notice,mDatas,medicalNotice == null);
        if (medicalNotice == null) {
            mAdapter.setOnRecyclerViewItemChildClickListener(this);
        } else {
            // 重发时：接收人为个人类型
            for (MedicalNoticeRecord.UsersNameBean name : medicalNotice.getUsers_name())
                mDatas.add(new MedicalNotice(1, "", name.getUser_name()));
            // Each resend recipient becomes a personal entry (type 1) with an empty id and the
            // user's name, so when the record lists any users the list is non-empty and refresh()
            // adds no all-users entry.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("医讯通知");
        RecyclerView.LayoutManager mFlowLayoutManager = new HorizontalFlowLayoutManager(this);
        mFlowLayoutManager.setAutoMeasureEnabled(true);
        noticList.setLayoutManager(mFlowLayoutManager);
        //设置适配器
        noticList.setAdapter(mAdapter);
       // In resend mode the recipients stay fixed, so the picker entry is hidden.
       if(medicalNotice!=null){
           addView.setVisibility(View.GONE);
       }
        // Adds the all-users placeholder if nothing was loaded above.
        refresh();
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        int id = v.getId();
        if (id == R.id.sendBt) {
            // Whitespace-only content counts as empty, and sendNotice sends the same trimmed text.
            if (TextUtils.isEmpty(noticeContentEt.getText().toString().trim())) {
                ToastUtil.showToast("通知内容不能为空");
                return;
            }
            sendNotice();
        } else if (id == R.id.addView) {
            // The picked recipients come back through onActivityResult under REQUEST_SEND_OBJECTS.
            startActivityForResult(new Intent(aty, UserGroupListActivity.class), REQUEST_SEND_OBJECTS);
        }
    }

    private void sendNotice() {
        JSONArray group = new JSONArray();
        JSONArray person = new JSONArray();
        for (MedicalNotice notice : mDatas) {
            JSONObject data = new JSONObject();
            // -1：全部用户，0：分组，1：个人
            if (notice.getType() == -1) {
                // An all-users entry sends its id ("ALL" for allNotice) as a group_id, and the
                // break stops the loop, so entries after it are not sent.
                data.put("group_id", notice.getId());
                group.add(data);
                break;
            }
            // Groups and individuals go into separate arrays; entries of any other type are
            // skipped.
            if (notice.getType() == 0) {
                data.put("group_id", notice.getId());
                group.add(data);
            } else if (notice.getType() == 1) {
                data.put("user_id", notice.getId());
                person.add(data);
            }
        }
        showProgressDialog();
        // An empty notice id marks a new notice, while a resend passes the original record's id.
        myPresenter.sendMedicalNotice(noticeContentEt.getText().toString().trim(), medicalNotice == null ? "" : medicalNotice.getNotice_id(), group, person, new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                ToastUtil.showToast("发送成功");
                noticeContentEt.setText("");
                // Tells MedicalNoticeRecordListActivity to reload its list.
                BroadcastManager.getInstance(aty).sendBroadcast(MedicalNoticeRecordListActivity.UPDATE_NOTIC_LIST);
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the dialog that was shown before the request.
                closeProgressDialog();
            }
        });
    }

    private static final int REQUEST_SEND_OBJECTS = 500;
    /**
     * The placeholder for every user; refresh() adds this same instance, so contains and remove in
     * onActivityResult can find it.
     */
    private MedicalNotice allNotice = new MedicalNotice(-1, "ALL", "全部用户");
    private List<MedicalNotice> mDatas = new ArrayList<>();
    private MyPresenter myPresenter = new MyPresenter();

    /**
     * Keeps the visible list from being left empty: for example, removing the only chosen group
     * leaves an empty list, and this turns it into the single 全部用户 entry.
     */
    private void refresh() {
        if (mDatas.isEmpty()) {
            mDatas.add(allNotice);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == cn.rongcloud.im.R.id.removeIv) {
            // The adapter was built over mDatas itself, so the adapter position indexes this list
            // directly.
            mDatas.remove(position);
            refresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEND_OBJECTS && resultCode == RESULT_OK) {
            try {
                //从UserGroupListActivity中获取选择的对象
                List<MedicalNotice> notices = data.getParcelableArrayListExtra("notices");
                // Picked recipients replace the all-users placeholder instead of sitting beside
                // it.
                if (mDatas.contains(allNotice)) {
                    mDatas.remove(allNotice);
                }
                if (notices != null) {
                    for (MedicalNotice notice : notices) {
                        // Skips recipients already in the list, so picking the same group twice
                        // does not add it twice.
                        if (!mDatas.contains(notice)) {
                            mDatas.add(notice);
                        }
                    }
                }
                // If nothing was picked, this puts back the placeholder that was removed above.
                refresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
