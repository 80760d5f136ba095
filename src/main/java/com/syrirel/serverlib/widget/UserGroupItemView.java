/*
 * Builds one collapsible group row for a visit-user list. init inflates the layout, fills in the
 * group name and an online/total count, and wires a header click that shows or hides the nested
 * user list. Expanding a group whose user count is above zero fetches its members through
 * MyPresenter and replaces the adapter's rows, while a progress dialog on the hosting fragment's
 * activity covers the request. Tapping a member opens a private RongIM chat with that user. init
 * must run before any other call, because the list, adapter and group data are only set there.
 */
package com.syrirel.serverlib.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.base.BaseActivity;
import com.syrirel.mslibrary.net.NetHttpArrayCallBack;
import com.syrirel.mslibrary.widget.DividerItemDecoration;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.VisitGroupUserListAdapter;
import com.syrirel.serverlib.bean.UserGroupBean;
import com.syrirel.serverlib.bean.VisitUser;
import com.syrirel.serverlib.fragment.VisitUserFragment;
import com.syrirel.serverlib.presenter.MyPresenter;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

public class UserGroupItemView extends LinearLayout {
    private MyPresenter myPresenter = new MyPresenter();

    private UserGroupBean mData;

    private View arrowIv;

    private RecyclerView userListRv;

    private VisitGroupUserListAdapter adapter;

    /**
     * Rows per request, also handed to the adapter's openLoadMore.
     */
    private static final int USER_PAGE_SIZE = 30;

    /**
     * Zero-based page used by loadDatas to compute a 1-based row range; with 0 the request covers
     * rows 1 to 30.
     */
    private int pageIndex = 0;

    private OnContentChangeListener onContentChangeListener;

    private VisitUserFragment mActivity;
    public UserGroupItemView(Context context) {
        super(context);
    }

    public UserGroupItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UserGroupItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Call once after construction, because inflating into this view again would add a second copy
     * of the layout. The header click handler reads userListRv, which is assigned further down;
     * this works because clicks only arrive after init returns.
     */
    public void init(final VisitUserFragment ctx, final UserGroupBean user_group_bean){
        mData = user_group_bean;
        mActivity = ctx;
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.item_user_group_list, this);

        TextView descTv = (TextView) findViewById(cn.rongcloud.im.R.id.descTv);
        // Shows online over total: 3 online out of 10 gives "3/10".
        descTv.setText(user_group_bean.getUser_online_cnt()+"/"+user_group_bean.getUser_cnt());


        arrowIv = findViewById(R.id.arrowIv);


        TextView nameTv = (TextView) findViewById(cn.rongcloud.im.R.id.groupNameTv);
        nameTv.setText(user_group_bean.getGroup_name());

        findViewById(R.id.titleGroup).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapsing hides the list and resets the arrow. Expanding turns the arrow 90
                // degrees and, for a non-empty group, reloads the members on every expand.
                if(userListRv.getVisibility() == View.VISIBLE){
                    userListRv.setVisibility(GONE);
                    arrowIv.setRotation(0);
                }else {
                    userListRv.setVisibility(VISIBLE);
                    arrowIv.setRotation(90);

                    if(user_group_bean.getUser_cnt()>0) {
                        loadDatas();
                    }

                }
            }
        });


        userListRv = (RecyclerView) findViewById(R.id.userListRv);

        userListRv.addItemDecoration(new DividerItemDecoration(ctx.getResources().getColor(cn.rongcloud.im.R.color.colorDivider),1));
        // Vertical scrolling is switched off so the nested list does not scroll by itself, leaving
        // scrolling to the enclosing view.
        userListRv.setLayoutManager(new LinearLayoutManager(ctx.getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        adapter = new VisitGroupUserListAdapter(R.layout.item_ms_visit_user, new ArrayList<VisitUser>());
        adapter.openLoadMore(USER_PAGE_SIZE, true);
        // Clicks on child views inside a row are forwarded to the fragment.
        adapter.setOnRecyclerViewItemChildClickListener(ctx);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Position i reads the user's id and name from the adapter's current data.
                RongIM.getInstance().startPrivateChat(ctx.getContext(), adapter.getData().get(i).getUser_id(), adapter.getData().get(i).getName());
            }
        });

        userListRv.setAdapter(adapter);



    }

    private void loadDatas(){
        ((BaseActivity) mActivity.getActivity()).showProgressDialog();
        // Start row is pageIndex*30+1 and end row is (pageIndex+1)*30: page 0 gives 1 and 30, page
        // 1 would give 31 and 60.
        myPresenter.queryVisitUserListByGroupId(mData.getGroup_id(), pageIndex*USER_PAGE_SIZE+1, (pageIndex+1)*USER_PAGE_SIZE,new NetHttpArrayCallBack<VisitUser>() {
            @Override
            public void onSuccess(ArrayList<VisitUser> result) {
                if(result != null){
                    //必须手动给Data设置上groupData信息
                    for (int i = 0; i < result.size(); i++) {
                        result.get(i).setGroup_id(mData.getGroup_id());
                    }
                }
                // setNewData replaces the rows instead of appending, so each expand shows only the
                // latest fetch.
                adapter.setNewData(result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The fragment may have lost its activity by the time the response arrives. Any
                // exception from the close is printed and swallowed so the callback still
                // completes.
                try {
                    ((BaseActivity) mActivity.getActivity()).closeProgressDialog();
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
    }

    public void setOnContentChangeListener(OnContentChangeListener onContentChangeListener) {
        this.onContentChangeListener = onContentChangeListener;
    }

    public boolean isExpand(){
        // The group counts as expanded only when the list is visible and the group has users, so
        // an opened empty group reads as collapsed.
        return userListRv.getVisibility() == View.VISIBLE && mData.getUser_cnt()>0;
    }
    public interface OnContentChangeListener{
        void OnContentChange();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This runs after every measure pass, not only when content changes, so the listener must
        // tolerate frequent calls.
        if(onContentChangeListener != null){
            onContentChangeListener.OnContentChange();
        }
    }
}
