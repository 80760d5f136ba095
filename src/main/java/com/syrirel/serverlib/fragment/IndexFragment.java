/*
 * Builds and drives a home screen: a pull-to-refresh two-column grid whose scrolling header holds
 * shortcut buttons, a banner, a free-time display and a three-column grid of top drugs. The view
 * is built in onCreateView and loaded in onViewCreated through onRefresh, and each pull-to-refresh
 * repeats that load. Clicks on header and toolbar views go to one onClick switch, which starts
 * activities, opens dialogs or web pages, or fetches the schedule. The free time is read from
 * local storage in onResume, and it is read again after FreeTimeDialog submits a new value that
 * the server accepts.
 */
package com.syrirel.serverlib.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.base.BaseActivity;
import com.syrirel.mslibrary.net.NetHttpArrayCallBack;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.net.NetUtil;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.mslibrary.widget.DividerItemDecoration;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.activity.CitySelectActivity;
import com.syrirel.serverlib.activity.DoctorSearchActivity;
import com.syrirel.serverlib.activity.DrugDetailActivity;
import com.syrirel.serverlib.activity.DrugListActivity;
import com.syrirel.serverlib.activity.MSGroupListActivity;
import com.syrirel.serverlib.activity.MSWalletActivity;
import com.syrirel.serverlib.activity.MedicalNoticeRecordListActivity;
import com.syrirel.serverlib.activity.VisitGroupActivity;
import com.syrirel.serverlib.adapter.AdsAdpter;
import com.syrirel.serverlib.adapter.DrugListAdapter;
import com.syrirel.serverlib.adapter.IndexDrugAdapter;
import com.syrirel.serverlib.base.BaseFragment;
import com.syrirel.serverlib.base.WebActivity;
import com.syrirel.serverlib.bean.Column;
import com.syrirel.serverlib.bean.DrugBean;
import com.syrirel.serverlib.bean.Drugs;
import com.syrirel.serverlib.bean.ScheduleBean;
import com.syrirel.serverlib.presenter.MyPresenter;
import com.syrirel.serverlib.ui.FreeTimeDialog;
import com.syrirel.serverlib.ui.ScheduleEditDialog;
import com.syrirel.serverlib.utils.AppUtils;
import com.syrirel.serverlib.widget.BannerViewpager;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.kymjs.kjframe.utils.DensityUtils;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link IndexFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class IndexFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AdsAdpter.OnItemClickListener,FreeTimeDialog.OnSubmitCallback
{
    /**
     * the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private IndexDrugAdapter mGuideAdapter;
    private RecyclerView drugGuideList;
    private TextView leftBt;
    private ImageView scanIv;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private List<DrugBean> mDatas=new ArrayList<>();
    private TextView signTv;
    private BannerViewpager adsPager1;
    private View scheduleTv;
    /**
     * Shared presenter for the drug list, schedule query and schedule edits; submitCallback builds
     * its own presenter instead of using this one.
     */
    private MyPresenter myPresenter=new MyPresenter();
    private boolean isRefresh;
    /**
     * Backing list that both drugListAdapter and its item click listener read, so it must be
     * changed in place (clear and addAll) and never replaced.
     */
    private List<Drugs> drugses=new ArrayList<>();
    private DrugListAdapter drugListAdapter;
    private RecyclerView drugRecycler;
    private int index=1;
    private TextView startHourTv,startMinuteTv,endHourTv,endMinuteTv;
    private AdsAdpter adsAdpter1;
    private AdsAdpter adsAdpter2;
    private NetUtil netUtil;
    /**
     * Pages opened by the three guide items and by banner clicks; the position passed in is used
     * as the index, so only 0 to 2 are valid.
     */
    private String [] urls=new String[]{
            "http://www.clinic-portal.example/CHAT/jsps/home/home1.jsp",
            "http://www.clinic-portal.example/CHAT/jsps/home/home2.jsp",
            "http://www.clinic-portal.example/CHAT/jsps/home/home3.jsp"
    };

    /**
     * The argument bundle is always empty, so the fragment has no parameters to restore.
     */
    public static IndexFragment newInstance() {
        IndexFragment fragment = new IndexFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ms_index, container, false);
        view.findViewById(R.id.searchTv).setOnClickListener(this);
        leftBt = (TextView) view.findViewById(R.id.leftBt);
        leftBt.setOnClickListener(this);
        leftBt.setVisibility(View.GONE);
        scanIv = (ImageView) view.findViewById(R.id.scanIv);
        scanIv.setOnClickListener(this);
        mSwipeRefreshLayout= (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(0xff0195ff, 0xff36cab6,0xffff4081);

        //列表
        mGuideAdapter = new IndexDrugAdapter(R.layout.item_index_drug, mDatas);
        // This id comes from another module's R class, so the layout inflated above must contain a
        // view with that id, or this lookup returns null.
        drugGuideList = (RecyclerView) view.findViewById(cn.rongcloud.im.R.id.drugRv);
        drugGuideList.setLayoutManager(new GridLayoutManager(inflater.getContext(),2));
        drugGuideList.setHasFixedSize(true);


        // Inflated without attaching to the container; it is added as the adapter header further
        // down, so it scrolls together with the grid.
        View headerView=inflater.inflate(R.layout.fragment_ms_my_account, container, false);
        headerView.findViewById(R.id.scheduleTv).setOnClickListener(this);
        headerView.findViewById(R.id.myFollowTv).setOnClickListener(this);
        headerView.findViewById(R.id.myWallet).setOnClickListener(this);
        headerView.findViewById(R.id.qrCodeTv).setOnClickListener(this);
        headerView.findViewById(R.id.moreDrugTv).setOnClickListener(this);
        signTv = (TextView) headerView.findViewById(R.id.signTv);
        signTv.setOnClickListener(this);


        drugRecycler = (RecyclerView) headerView.findViewById(R.id.drugRecycler);
        // Uses the container's context, so onCreateView assumes a non-null container here, unlike
        // the inflater context used for the other grid.
        drugRecycler.setLayoutManager(new GridLayoutManager(container.getContext(),3));


        drugListAdapter = new DrugListAdapter(R.layout.item_drug_list, drugses);
        // The position from the click is used directly as an index into drugses; this works
        // because drugses is the adapter's own data list.
        drugListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Intent intent=new Intent(getActivity(), DrugDetailActivity.class);
                intent.putExtra("drug_id",drugses.get(i).getDrug_id());
                startActivity(intent);
            }
        });
        drugRecycler.addItemDecoration(new DividerItemDecoration(getResources().getColor(cn.rongcloud.im.R.color.colorDivider),1));
        drugRecycler.setAdapter(drugListAdapter);

        headerView.findViewById(R.id.guideItem0).setOnClickListener(this);
        headerView.findViewById(R.id.guideItem1).setOnClickListener(this);
        headerView.findViewById(R.id.guideItem2).setOnClickListener(this);
        startHourTv = (TextView) headerView.findViewById(R.id.startHourTv);
        startMinuteTv = (TextView) headerView.findViewById(R.id.startMinuteTv);
        endHourTv = (TextView) headerView.findViewById(R.id.endHourTv);
        endMinuteTv= (TextView) headerView.findViewById(R.id.endMinuteTv);


        //二级广告
        adsPager1= (BannerViewpager) headerView.findViewById(R.id.adsPager);
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) adsPager1.getLayoutParams();
        layoutParams.width= DensityUtils.getScreenW(inflater.getContext());
        // Keeps the banner at a 1080:526 ratio of the screen width; a 1080-pixel-wide screen gives
        // a height of 526, and a 720-pixel-wide screen gives 720/1080*526 = 350.67, truncated to
        // 350.
        layoutParams.height= (int) ( layoutParams.width/1080f*526);
        adsPager1.initData(Arrays.asList(R.mipmap.banner1,R.mipmap.banner2,R.mipmap.banner3),layoutParams.width,layoutParams.height,null);

        headerView.findViewById(R.id.freeTimeGroup).setOnClickListener(this);

        mGuideAdapter.addHeaderView(headerView);
        drugGuideList.setAdapter(mGuideAdapter);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created only once per instance, even if the fragment is attached again; the cast
        // requires the host activity to be a BaseActivity, or a ClassCastException is thrown.
        if(netUtil==null)
            netUtil=new NetUtil((BaseActivity) getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the header shows whatever free time is currently stored,
        // including a value changed elsewhere.
        parseTime();
    }

    /**
     * Splits the stored free time on the character 至 into a start half and an end half. From each
     * trimmed half it takes characters 2 and 3 as the hour and characters 5 and 6 as the minute.
     * For example, a half "ab09:15" gives "09" and "15". Any failure is caught and printed, and
     * the four fields keep their old text.
     */
    private void parseTime(){
        try {
            String time = AppUtils.getFreeTime();//空闲时间
            String [] strs=null;
            // When the stored time is empty, strs stays null and the next line throws; the catch
            // below absorbs this.
            if(!TextUtils.isEmpty(time)) {
                strs = time.split("至");
            }
            String startHour=strs[0].trim().substring(2,4);
            String startMinute=strs[0].trim().substring(5,7);
            String endHour=strs[1].trim().substring(2,4);
            String endMinute=strs[1].trim().substring(5,7);
            startHourTv.setText(startHour);
            startMinuteTv.setText(startMinute);
            endHourTv.setText(endHour);
            endMinuteTv.setText(endMinute);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the first load as soon as the view exists, using the same path as a
        // pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        isRefresh=true;
        index=1;
        getDrugList();
    }

    private void getDrugList(){
        // The request arguments are fixed, so every refresh fetches the same first six entries and
        // replaces the grid contents.
        myPresenter.queryDrugTopsList("",1,6,new NetHttpArrayCallBack<Drugs>()
        {
            @Override
            public void onSuccess(ArrayList<Drugs> objects) {
                drugses.clear();
                drugses.addAll(objects);
                drugListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Turns off the spinner after success or failure; on the first load from
                // onViewCreated no spinner is showing, so the check skips the call.
                if(mSwipeRefreshLayout.isRefreshing()){
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId())
        {
            case R.id.leftBt:
                //跳转到城市列表
                intent = new Intent(getActivity(), CitySelectActivity.class);
                // The requests are started through the activity with codes 200 (city) and 300
                // (scan); onActivityResult below acts only on code 200 with RESULT_OK.
                getActivity().startActivityForResult(intent, 200);
                break;
            case R.id.searchTv:
                //跳转到医生搜索页
                intent=new Intent(getActivity(),DoctorSearchActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.scanIv:
                //打开二维码扫一扫(扫描)
                intent=new Intent(getContext(), CaptureActivity.class);
                getActivity().startActivityForResult(intent, 300);
                break;
            case R.id.signTv:
                intent=new Intent(getActivity(), MedicalNoticeRecordListActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.scheduleTv:
                // Schedule clicks fetch data before a dialog opens; see getSchedule and
                // showSchedule.
                getSchedule();
                break;
            case R.id.myFollowTv:
                intent=new Intent(getContext(), VisitGroupActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.myWallet:
                intent=new Intent(getContext(), MSWalletActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.qrCodeTv:
                //二维码
                MSGroupListActivity.startAction(getActivity(),1);
                break;
            case R.id.moreDrugTv:
                startActivity(new Intent(getActivity(),DrugListActivity.class));
                break;
            case R.id.freeTimeGroup:
                FreeTimeDialog dialog=new FreeTimeDialog(getActivity());
                dialog.setOnSubmitCallback(this);
                dialog.show();
                break;
            case R.id.guideItem0:
               WebActivity.startUrl(getActivity(),urls[0]);
                break;
            case R.id.guideItem1:
                WebActivity.startUrl(getActivity(),urls[1]);
                break;
            case R.id.guideItem2:
                WebActivity.startUrl(getActivity(),urls[2]);
                break;
        }
    }

    /**
     * Shows the progress dialog, fetches the schedule for the logged-in id, and passes the result
     * on to showSchedule. The dialog is closed in onFinish so it also goes away when the request
     * fails.
     */
    private void getSchedule(){
        showProgressDialog();
        myPresenter.queryDoctorMzInfo(AppUtils.getLoginId(), new NetHttpCallBack<ScheduleBean>() {
            @Override
            public void onSuccess(ScheduleBean obj) {
                showSchedule(obj);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeProgressDialog();
            }
        });
    }

    /**
     * Each submit from the edit dialog sends one field and value pair. The submit view is hidden
     * only after the server confirms the change, so a failed request leaves it visible for another
     * try.
     */
    private void showSchedule(final ScheduleBean scheduleBean){
        ScheduleEditDialog.showDialog(getActivity(), scheduleBean, true, new ScheduleEditDialog.OnSubmitListener() {
            @Override
            public void onSubmit(final View submitView, final String field, final String value) {
                showProgressDialog();
                myPresenter.updateDoctorInfo(field, value, new NetHttpCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject obj) {
                        ToastUtil.showToast("修改成功");
                        submitView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeProgressDialog();
                    }
                });
            }
        });
    }

    private void sign(){
        if(!AppUtils.isSign()){
            ToastUtil.showToast("签到成功");
        }else{
            ToastUtil.showToast("已签到");
            signTv.setText("已签到");
        }
    }

    @Override
    public void onItemClick(int position) {
        WebActivity.startUrl(getActivity(),urls[position]);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == Activity.RESULT_OK)
        {
            if (data != null)
            {
                // Puts the returned city name on leftBt; leftBt starts out GONE in onCreateView,
                // so the text is set even while the button is hidden.
                String city = data.getStringExtra("currentcity");
                leftBt.setText(city);
            }
        }
    }

    public void setLocation(String location)
    {
        // leftBt exists only after onCreateView, so a call made before then is ignored.
        if (leftBt != null)
            leftBt.setText(location);
    }

    /**
     * Saves the new value under the key "free_time" on the server. Only after success does it
     * store the value locally and rerun parseTime, so the header never shows a time the server
     * rejected. No onFinish override exists here, so no progress dialog is shown or closed.
     */
    @Override
    public void submitCallback(String freeTime,View submitView) {
        final Column column=new Column("free_time",freeTime);
        MyPresenter myPresenter=new MyPresenter();
        myPresenter.updateDoctorInfo(column, new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject obj) {
                ToastUtil.showToast("修改成功");
                AppUtils.saveData("free_time",column.getVal());
                parseTime();
            }
        });
    }
}
