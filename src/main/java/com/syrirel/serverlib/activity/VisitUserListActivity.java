/*
 * Shows a paged list of users loaded from "sp_get_visit_doctor_user_list", 10 rows at a time, with
 * swipe-to-refresh and load-more. onRefresh and onLoadMoreRequested set the shared index and
 * isRefresh fields before calling getUserList, which turns them into a row window and decides
 * whether to replace or append. The activity also accepts an image shared from another app:
 * initData stores its Uri in shareUrl. When shareUrl is set, a row tap asks for confirmation and
 * sends the image as a RongIM private message, then opens that chat. Otherwise a row tap opens the
 * chat straight away.
 */
package com.syrirel.serverlib.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.base.BaseDialog;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.SingleImageDialog;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.VisitUserListAdapter;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.PatientBean;
import com.syrirel.serverlib.ui.CJDividerItemDecoration;
import com.syrirel.serverlib.utils.AppUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.KJLoger;

public class VisitUserListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnRecyclerViewItemClickListener {

	@BindView(id = R.id.refreshLayout)
	private SwipeRefreshLayout mSwipeRefreshLayout;
	@BindView(id = R.id.prescriptionRv)
	private RecyclerView prescriptionRv;

	private VisitUserListAdapter mAdapter;
	private List<PatientBean> mDatas = new ArrayList<>();
	/**
	 * One-based page number; page n covers rows (n-1)*10+1 to n*10.
	 */
	private int index = 1;
	/**
	 * True while the pending request should replace the list rather than append to it.
	 */
	private boolean isRefresh;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_ms_visit_user_list);
	}

	@Override
	public void initData() {
		Intent intent= getIntent();
		String action = intent.getAction();
		String type = intent.getType();
		// A share is handled only when both the action and a non-null MIME type are present.
		if (Intent.ACTION_SEND.equals(action)&&type!=null){
			if (type.startsWith("text/")){
			}else if (type.startsWith("image/")){
				handleSendImage(intent);
			}
		}else if (Intent.ACTION_SEND_MULTIPLE.equals(action)&&type!=null){
			if (type.startsWith("image/")){
			}
		}
		super.initData();
	}


	// Image shared from another app; when set, clicking a user offers to send it
	private Uri shareUrl;

	/**
	 * Leaves shareUrl unchanged when the intent carries no stream Uri, so row taps then open chats
	 * directly.
	 */
	private void handleSendImage(Intent intent) {
		Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
		if (imageUri!=null){
			KJLoger.debug(TAG+"share imageUri:"+imageUri);
			shareUrl = imageUri;
		}
	}

	@Override
	public void initWidget() {
		super.initWidget();
		initGreenToolbarTheme("用户列表");
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeColors(0xff0195ff, 0xff36cab6, 0xffff4081);
		prescriptionRv.setLayoutManager(new LinearLayoutManager(this));
		prescriptionRv.addItemDecoration(new CJDividerItemDecoration(getResources().getColor(cn.rongcloud.im.R.color.colorDivider), 1));
		mAdapter = new VisitUserListAdapter(R.layout.item_ms_visit_user, mDatas);
		// Page size 10 matches the 10-row window built in getUserList.
		mAdapter.openLoadMore(10, true);
		mAdapter.setOnLoadMoreListener(this);
		mAdapter.setOnRecyclerViewItemClickListener(this);
		mAdapter.openLoadAnimation(4);
		View emptyView = LayoutInflater.from(this).inflate(R.layout.list_empty, prescriptionRv, false);
		mAdapter.setEmptyView(emptyView);
		prescriptionRv.setAdapter(mAdapter);
		// Loads the first page as soon as the list is set up.
		onRefresh();
	}

	private void getUserList() {
		Map<String, Object> params = new HashMap<>();
		params.put("doctor_id", AppUtils.getLoginId());
		// For example, index 1 requests rows 1 to 10 and index 3 requests rows 21 to 30.
		params.put("start_nm", (index - 1) * 10 + 1);
		params.put("end_nm", index * 10);
		// Captured now so that a refresh or load-more started before this response arrives cannot
		// change whether this response clears the list.
		final boolean replaceRows = isRefresh;
		netUtil.get("sp_get_visit_doctor_user_list", params, new NetHttpCallBack<JSONArray>() {

			@Override
			public void onSuccess(JSONArray user) {
				// Clearing happens inside the callback, so the old rows stay visible until the new
				// page arrives.
				if (replaceRows) {
					mDatas.clear();
				}
				// An empty or null page tells the adapter there is no more data, which stops
				// further load-more requests.
				if (user == null || user.isEmpty()) {
					ToastUtil.showToast("没有更多数据");
					mAdapter.notifyDataChangedAfterLoadMore(false);
				} else {
					int size = user.size();
					for (int i = 0; i < size; i++) {
						// Each JSON element is converted to PatientBean and appended to the
						// adapter's backing list.
						mDatas.add(user.getObject(i, PatientBean.class));
					}
					mAdapter.notifyDataChangedAfterLoadMore(true);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Ends the refresh spinner whether or not rows arrived.
				if (mSwipeRefreshLayout.isRefreshing()) {
					mSwipeRefreshLayout.setRefreshing(false);
				}
			}
		});
	}

	@Override
	public void onLoadMoreRequested() {
		isRefresh = false;
		// The page number is advanced before the request, so page 2 asks for rows 11 to 20.
		index++;
		getUserList();
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		// Resetting to page 1 means the response replaces every loaded row.
		index = 1;
		getUserList();
	}

	@Override
	public void onItemClick(View view, final int i) {
		// With no shared image, a tap opens the chat straight away.
		if (shareUrl==null) {
			RongIM.getInstance().startPrivateChat(this, mDatas.get(i).getUser_id(), mDatas.get(i).getName());
		}else {
			SingleImageDialog dialog = new SingleImageDialog(this);
			dialog.setImageUrl(shareUrl);
			dialog.setTitle("分享");
			dialog.setOnSubmitListener(new BaseDialog.OnSubmitListener() {
				@Override
				public void onSubmit() {
					// The row position is captured as final so the dialog's submit callback sends
					// to the row that was tapped.
					sendImageMsg(i);
				}
			});
			dialog.setOnCancelListener(new BaseDialog.OnCancelListener() {
				@Override
				public void onCancel() {
				}
			});
			dialog.show();
		}
	}

	private void sendImageMsg(final int i) {
		showToast("分享中...");
		// The same shared Uri serves as both the thumbnail and the full image.
		ImageMessage imageMessage = ImageMessage.obtain(shareUrl, shareUrl);//(Uri thumUri, Uri imageUri)
		RongIM.getInstance().sendImageMessage(Conversation.ConversationType.PRIVATE, mDatas.get(i).getUser_id(), imageMessage, null, null, new RongIMClient.SendImageMessageCallback() {
			@Override
			public void onAttached(io.rong.imlib.model.Message message) {
			}
			@Override
			public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
				closeProgressDialog();
				showToast("分享失败");
			}
			@Override
			public void onSuccess(io.rong.imlib.model.Message message) {
				showToast("分享成功");
				// Opens the conversation only after a successful send, so the user sees the shared
				// image in that chat.
				RongIM.getInstance().startPrivateChat(mCtx, mDatas.get(i).getUser_id(), mDatas.get(i).getName());
			}
			@Override
			public void onProgress(io.rong.imlib.model.Message message, int i) {
			}
		});
	}
}
