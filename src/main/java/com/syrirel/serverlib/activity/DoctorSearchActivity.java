/*
 * Searches doctors by name and, depending on how it was started, acts on the tapped doctor in one
 * of three ways. It adds the doctor as an assistant, sends the doctor as a contact card into the
 * private chat named by "targetId", or opens the doctor's workroom. On start it hides its toolbar
 * and at once opens SearchActivity to get a keyword. The keyword comes back through
 * onActivityResult, which refreshes the list; any non-OK result closes this screen as well.
 * Results load ten rows per page: onRefresh resets to page zero and replaces the list, and
 * load-more moves to the next page and appends.
 */
package com.syrirel.serverlib.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.contactcard.message.ContactMessage;
import cn.rongcloud.im.server.broadcast.BroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.DoctorListSearchAdapter;
import com.syrirel.serverlib.base.MSBaseToolbarActivity;
import com.syrirel.serverlib.bean.DoctorSearchListResponse;
import com.syrirel.serverlib.ui.CJDividerItemDecoration;
import com.syrirel.serverlib.utils.AppUtils;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.DensityUtils;

/**
 * Description:<搜索医生>
 */

public class DoctorSearchActivity extends MSBaseToolbarActivity {

    @BindView(id = R.id.searchTv, click = true)
    private View searchTv;
    @BindView(id = R.id.doctorNameEt, click = true)
    private TextView doctorNameEt;
    @BindView(id = cn.rongcloud.im.R.id.listRv)
    private RecyclerView listRv;
    @BindView(id = cn.rongcloud.im.R.id.gobackBt, click = true)
    private View gobackBt;
    /**
     * The same list instance belongs to the adapter, so it is cleared and appended in place, never
     * reassigned.
     */
    private List<DoctorSearchListResponse.DoctorarrayBean> mDatas = new ArrayList<>();
    private DoctorListSearchAdapter mAdpter;
    /**
     * Zero-based page number; getDoctorList turns it into a 1-based row range.
     */
    private int index;
    /**
     * Used as the request code for SearchActivity and also as the result code after an assistant
     * is added. DoctorSearchListActivity checks for 200 to close itself too.
     */
    private static final int REQUEST_WORDS = 200;
    /**
     * Tells the next response to replace the list (true) or append to it (false).
     */
    private boolean isRefresh;
    /**
     * Chat target for the contact card. When it is null or empty, a tap opens the doctor's
     * workroom instead.
     */
    private String targetId;
    private boolean isAddSssistant;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_doctor_search);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        targetId = intent.getStringExtra("targetId");
        isAddSssistant = getIntent().getBooleanExtra("IS_ADD_ASSISTANT", false);
        mAdpter = new DoctorListSearchAdapter(R.layout.item_ms_doctor_search_list, mDatas);
        mAdpter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {

                // The assistant mode is checked first, so it wins even when a targetId was also
                // passed.
                if (isAddSssistant) {
                    myPresenter.insertDoctorAssistant(mDatas.get(i).getDoctor_id(),
                            new NetHttpCallBack<JSONObject>() {
                                @Override
                                public void onSuccess(JSONObject jsonObject) {
                                    BroadcastManager.getInstance(aty)
                                            .sendBroadcast("doctor_assiant_list_update");
                                    // Result code 200 makes a DoctorSearchListActivity that
                                    // launched this screen with request code 200 finish as well.
                                    setResult(REQUEST_WORDS);
                                    finish();
                                }
                            });
                } else {
                    if (!TextUtils.isEmpty(targetId)) {
                        Intent intent = new Intent();
                        // The result is set and the screen closes without waiting for the send,
                        // whose callbacks do nothing.
                        setResult(RESULT_OK, intent);
                        sendContactMessage(mDatas.get(i));
                        finish();
                    } else {
                        DoctorWorkRoomActivity.startAction(aty, mDatas.get(i).getDoctor_id());
                    }
                }
            }
        });

        //请求更多
        mAdpter.openLoadMore(10, true);
        // Each load-more request moves to the next page and appends its rows to the ones already
        // shown.
        mAdpter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                index++;
                isRefresh = false;
                getDoctorList();
            }
        });
    }


    /**
     * 用户发送医生推荐（名片）消息
     */
    private void sendContactMessage(DoctorSearchListResponse.DoctorarrayBean itemData) {
        // The card's summary joins name, sex, province+city+county, ys_yy+ys_ks+ys_zw and ys_scjb
        // with commas. Values inside each group are run together with no separator.
        ContactMessage contactMessage = ContactMessage.obtain(itemData.getDoctor_id(),
                itemData.getName(), itemData.getTouxiang(),
                AppUtils.getLoginId(), itemData.getName(),
                itemData.getName() + "," +
                        itemData.getSex() + "," +
                        itemData.getProvince() + itemData.getCity() + itemData.getCounty()
                        + "," + itemData.getYs_yy() + itemData.getYs_ks() + itemData.getYs_zw() + ","
                        + itemData.getYs_scjb());

        // Builds the push text from the rc_recommend_clause_to_me string, filled with the current
        // user's name and the doctor's name.
        String content = String.format(RongContext.getInstance().getResources().getString(R.string.rc_recommend_clause_to_me),
                AppUtils.getUserName(), contactMessage.getName());

        // The card goes to targetId as a private conversation, and all three callbacks are empty,
        // so the send outcome is never observed.
        RongIM.getInstance().sendMessage(Message.obtain(targetId,
                Conversation.ConversationType.PRIVATE, contactMessage), content, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }

        });
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The keyword screen opens before the list is set up, and the list is filled only after a
        // keyword returns through onActivityResult.
        getWords();
        hideToolbar();
        // A 5 dp divider converted to pixels for this screen's density.
        listRv.addItemDecoration(new CJDividerItemDecoration(getResources().getColor(cn.rongcloud.im.R.color.colorDividerE5), DensityUtils.dip2px(this, 5)));
        listRv.setLayoutManager(new LinearLayoutManager(this));
        mAdpter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.list_empty, listRv, false));
        listRv.setAdapter(mAdpter);
    }


    private void getDoctorList() {
        String doctorName = doctorNameEt.getText().toString().trim();
        showProgressDialog();
        // isRefresh is captured now, so a later load-more that changes the field cannot change how
        // this response is applied.
        final boolean replaceRows = isRefresh;
        // Row range from the page: index 0 asks for rows 1 to 10, and index 2 asks for rows 21 to
        // 30.
        myPresenter.getHomeDoctorList(doctorName, index * 10 + 1, (index + 1) * 10, new NetHttpCallBack<DoctorSearchListResponse>() {
            @Override
            public void onSuccess(DoctorSearchListResponse doctorListResponse) {
                if (replaceRows) {
                    mDatas.clear();
                }

                // A null response or a null array tells the adapter there is nothing more to load.
                // An empty array is still added and reported as a normal page.
                if (doctorListResponse != null && doctorListResponse.getDoctorarray() != null) {
                    mDatas.addAll(doctorListResponse.getDoctorarray());
                    mAdpter.notifyDataChangedAfterLoadMore(true);
                } else {
                    mAdpter.notifyDataChangedAfterLoadMore(false);
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the dialog opened at the start of getDoctorList.
                closeProgressDialog();
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == cn.rongcloud.im.R.id.gobackBt) {
            finish();
        } else if (id == R.id.searchTv) {
            // A search starts only when the name field holds text other than whitespace.
            if (!TextUtils.isEmpty(doctorNameEt.getText().toString().trim())) {
                onRefresh();
            } else {
                ToastUtil.showToast("请输入要搜索的医生姓名");
            }
        } else if (id == R.id.doctorNameEt) {
            // Tapping the name field reopens SearchActivity with the current text instead of
            // editing it in place.
            getWords();
        }
    }

    private void getWords() {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("IS_ADD_ASSISTANT", isAddSssistant);
        intent.putExtra("data", doctorNameEt.getText().toString().trim());
        startActivityForResult(intent, REQUEST_WORDS);
    }

    /**
     * Starts a new search from the first page and replaces whatever is shown.
     */
    public void onRefresh() {
        index = 0;
        isRefresh = true;
        getDoctorList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_WORDS) {
            if (resultCode == RESULT_OK) {
                // If the returned keyword equals the current text, nothing reloads, so the shown
                // list stays as it is.
                String words = data.getStringExtra("data");
                if (!words.equals(doctorNameEt.getText().toString().trim())) {
                    doctorNameEt.setText(words);
                    onRefresh();
                }

            } else {
                // Any other result, such as backing out of SearchActivity, closes this screen too,
                // because it has no keyword to show.
                finish();
            }
        }
    }
}
