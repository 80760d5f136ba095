/*
 * Shows the recommended drug list on top of BaseSwipeRefreshActivity, which calls createAdapter
 * for row binding and queryDatas for each page. Each row shows the drug name, a description, an
 * icon background that cycles through six drawables, and the drug picture loaded through KJBitmap.
 * A "case_list_change" broadcast registered in initData triggers refresh and is removed in
 * onDestroy. Tapping a row opens DrugDetailActivity with that drug's id.
 */
package com.syrirel.serverlib.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.broadcast.BroadcastManager;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.mslibrary.net.NetHttpArrayCallBack;
import com.syrirel.mslibrary.utils.swiperefresh.BaseSwipeRefreshActivity;
import com.syrirel.serverlib.bean.Drugs;
import com.syrirel.serverlib.presenter.MyPresenter;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.Core;

import rx.Subscriber;

public class DrugListActivity extends BaseSwipeRefreshActivity<Drugs> {
    private MyPresenter myPresenter = new MyPresenter();
    private BaseItemDraggableAdapter<Drugs> mDrugAdapter;



    @Override
    public void initData() {
        super.initData();
        // Registered here and destroyed under the same action name in onDestroy, so the receiver
        // is dropped with the activity.
        BroadcastManager.getInstance(this).addAction("case_list_change", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refresh();
            }
        });
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("推荐药品");

    }

    @Override
    public BaseQuickAdapter<Drugs> createAdapter(RecyclerView mRv, List<Drugs> selections) {
        // The layout and most ids come from the imported cn.rongcloud.im R class, while desc_tv is
        // referenced through the serverlib R class.
        mDrugAdapter = new BaseItemDraggableAdapter<Drugs>(R.layout.item_drug2,selections) {
            @Override
            protected void convert(BaseViewHolder helper, Drugs item) {
                helper.setText(R.id.name_tv,item.getDrug_name());
                helper.setText(com.syrirel.serverlib.R.id.desc_tv,item.getGnzz());
                // indexOf returns the first equal item's position, and its remainder by 6 picks
                // the background: position 7 gives 1, so home0011. An item not found gives -1, and
                // -1 % 6 is -1 in Java, which falls to the default.
                int mod = getData().indexOf(item)%6;
                int bgres;
                switch (mod){
                    case 0:
                        bgres = R.drawable.home0010;
                        break;
                    case 1:
                        bgres = R.drawable.home0011;
                        break;
                    case 2:
                        bgres = R.drawable.home0012;
                        break;
                    case 3:
                        bgres = R.drawable.home0013;
                        break;
                    case 4:
                        bgres = R.drawable.home0014;
                        break;
                    case 5:
                        bgres = R.drawable.home0015;
                        break;
                    default:
                        bgres = R.drawable.home0010;
                        break;
                }
                helper.getView(R.id.icon_bg).setBackgroundResource(bgres);

                ImageView imageView = helper.getView(R.id.pic_iv);
                // Loads the item's picture URL into pic_iv through KJBitmap, with the me_photo
                // resource passed as its image argument.
                Core.getKJBitmap().display(imageView,item.getPicture(),R.mipmap.me_photo,0,0,null);
            }
        };
        return mDrugAdapter;
    }

    @Override
    public void queryDatas(int pageSize, int current, Subscriber<? super List<Drugs>> subscriber) {
        // An empty first argument is sent, and the base class's page size and current page are
        // forwarded unchanged.
        myPresenter.queryDrugTopsList("",pageSize, current,new NetHttpArrayCallBack<Drugs>(){


            @Override
            public void onSuccess(ArrayList<Drugs> datas) {
                // Each page is emitted once; onCompleted is sent from onFinish, so the subscriber
                // completes even when the request fails, and it never receives onError.
                subscriber.onNext(datas);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                subscriber.onCompleted();

            }

        });
    }

    @Override
    public void onItemClick(View v, int position) {
        Intent intent = new Intent(this,DrugDetailActivity.class);
        // position indexes the adapter's data, which is the selections list the base class passed
        // to createAdapter.
        intent.putExtra("drug_id",mDrugAdapter.getItem(position).getDrug_id());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        BroadcastManager.getInstance(this).destroy("case_list_change");
        super.onDestroy();
    }

    /**
     * Child-view clicks are accepted but nothing is done with them.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View childView, final int position) {

    }

}
