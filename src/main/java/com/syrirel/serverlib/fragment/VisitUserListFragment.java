/*
 * Shows one group's patients in a RecyclerView built in code, fetching them page by page and
 * appending each page to a list the adapter shares. onCreateView resets that list and the page
 * counter, wires the adapter's load-more hook, then requests the first page. Each later scroll to
 * the end calls onLoadMoreRequested, which advances the page and requests again. The reply
 * callback stamps every patient with the group id, appends them and tells the adapter whether more
 * pages may follow. A tap opens a private chat with the tapped patient.
 */
package com.syrirel.serverlib.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.net.NetHttpArrayCallBack;
import com.syrirel.mslibrary.net.NetUtil;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.VisitGroupUserListAdapter;
import com.syrirel.serverlib.bean.UserGroupBean;
import com.syrirel.serverlib.bean.VisitUser;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The patients of one group (a page of VisitUserPagerAdapter): loaded 30 at a time through
 * sp_query_dist_group_users; tapping a patient opens the private chat.
 */
public class VisitUserListFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Rows per request, and also the threshold that decides whether another page is expected.
     */
    private static final int PAGE_SIZE = 30;

    private UserGroupBean mGroup;
    /**
     * The adapter holds this same list, so rows appear by appending here and then notifying the
     * adapter.
     */
    private List<VisitUser> mDatas = new ArrayList<>();
    private VisitGroupUserListAdapter mAdapter;
    private NetUtil netUtil = new NetUtil();
    /**
     * Zero-based page counter; page n covers rows n*30+1 to (n+1)*30.
     */
    private int pageIndex;

    public static VisitUserListFragment getInstance(UserGroupBean group) {
        VisitUserListFragment fragment = new VisitUserListFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", group);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires creation through getInstance; a fragment built without arguments gets null from
        // getArguments().
        mGroup = getArguments().getParcelable("data");
        // Recreating the view starts over from the first page, so rows from an earlier view are
        // dropped.
        mDatas.clear();
        pageIndex = 0;
        RecyclerView listRv = new RecyclerView(inflater.getContext());
        listRv.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        mAdapter = new VisitGroupUserListAdapter(R.layout.item_ms_visit_user, mDatas);
        // Turns on the adapter's load-more with the same page size the requests use.
        mAdapter.openLoadMore(PAGE_SIZE, true);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setEmptyView(inflater.inflate(R.layout.list_empty, listRv, false));
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes mDatas directly, the list the adapter was given.
                VisitUser user = mDatas.get(position);
                RongIM.getInstance().startPrivateChat(getContext(), user.getUser_id(), user.getName());
            }
        });
        listRv.setAdapter(mAdapter);
        loadDatas();
        return listRv;
    }

    @Override
    public void onLoadMoreRequested() {
        pageIndex++;
        loadDatas();
    }

    private void loadDatas() {
        Map<String, Object> map = new HashMap<>();
        map.put("group_id", mGroup.getGroup_id());
        // Inclusive 1-based row range: page 0 asks for 1..30, page 1 for 31..60.
        map.put("start_nm", pageIndex * PAGE_SIZE + 1);
        map.put("end_nm", (pageIndex + 1) * PAGE_SIZE);
        netUtil.post("sp_query_dist_group_users", map, new NetHttpArrayCallBack<VisitUser>() {
            @Override
            public void onSuccess(ArrayList<VisitUser> result) {
                if (result != null && !result.isEmpty()) {
                    for (VisitUser user : result) {
                        // Every row is stamped with this fragment's group id before it joins the
                        // list.
                        user.setGroup_id(mGroup.getGroup_id());
                    }
                    mDatas.addAll(result);
                    // A full page of 30 or more leaves load-more on; a short page, say 12 rows,
                    // marks the end.
                    mAdapter.notifyDataChangedAfterLoadMore(result.size() >= PAGE_SIZE);
                } else {
                    // A null or empty reply means no more rows, so load-more is switched off.
                    mAdapter.notifyDataChangedAfterLoadMore(false);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                // After the base class handles the failure, load-more is switched off so the list
                // stops asking.
                mAdapter.notifyDataChangedAfterLoadMore(false);
            }
        });
    }
}
