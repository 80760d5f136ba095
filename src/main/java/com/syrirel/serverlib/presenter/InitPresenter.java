/*
 * Fetches order data for the logged-in doctor without any view. initOrderDatas does nothing once
 * the is_syn_orders preference is true. Otherwise it downloads the list, clears the local
 * OrderMessage table, saves one row per item on an IO thread and then sets the flag. checkTwZixun
 * fetches a second list and hands it to the caller's subscriber on the main thread.
 */
package com.syrirel.serverlib.presenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.net.NetUtil;
import com.syrirel.mslibrary.utils.DBUtil;
import com.syrirel.serverlib.message.OrderMessage;
import com.syrirel.serverlib.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.KJDB;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InitPresenter {
    /**
     * 同步订单信息
     */
    public void initOrderDatas() {
        // The flag is set only after every row is saved, so an empty reply or a failed request
        // leaves it false and the next call tries again.
        boolean isSuccess = AppUtils.getBooleanVal("is_syn_orders", false);
        if (!isSuccess) {
            NetUtil netUtil = new NetUtil();
            Map<String, Object> postData = new HashMap<>();
            postData.put("doctor_id", AppUtils.getLoginId());
            netUtil.get("sp_get_doctor_unnor_zx", postData, new NetHttpCallBack<JSONArray>() {
                @Override
                public void onSuccess(final JSONArray datas) {
                    if (datas == null || datas.isEmpty())
                        return;
                    Observable.create(new Observable.OnSubscribe<JSONArray>() {
                        @Override
                        public void call(Subscriber<? super JSONArray> subscriber) {
                            KJDB kjdb = DBUtil.getInstance().getKjdb();
                            // A failed delete is printed and ignored, so the new rows are still
                            // saved, possibly beside the old ones.
                            try {
                                kjdb.deleteByWhere(OrderMessage.class, null);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            int size = datas.size();
                            String doctor_id = AppUtils.getLoginId();
                            // Each item becomes one OrderMessage: fee_typ goes to the flow type,
                            // flow_id to flowid and user_id to the user id, with the doctor id
                            // taken from the current login.
                            for (int i = 0; i < size; i++) {
                                OrderMessage orderMessage = new OrderMessage();
                                JSONObject object = datas.getJSONObject(i);
                                orderMessage.setDoctor_id(doctor_id);
                                orderMessage.setFlow_type(object.getString("fee_typ"));
                                orderMessage.setUser_id(object.getString("user_id"));
                                orderMessage.setFlowid(object.getString("flow_id"));
                                kjdb.save(orderMessage);
                            }
                            AppUtils.saveData("is_syn_orders", true);
                            // The array is emitted, but the no-argument subscribe below ignores
                            // it; the chain only moves the database work onto an IO thread.
                            subscriber.onNext(datas);
                            subscriber.onCompleted();
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe();

                }

                @Override
                public void onFailure(String code, String errMsg) {
                }
            });
        }
    }


    /**
     * The caller's subscriber gets the array on the main thread. With a null or empty reply, or a
     * failed request, it receives nothing, not even onCompleted.
     */
    public void checkTwZixun(Subscriber<JSONArray> subscriber) {
        NetUtil netUtil = new NetUtil();
        Map<String, Object> postData = new HashMap<>();
        postData.put("doctor_id", AppUtils.getLoginId());
        netUtil.get("sp_query_doctor_unnor_twzx", postData, new NetHttpCallBack<JSONArray>() {
            @Override
            public void onSuccess(final JSONArray datas) {
                if (datas == null || datas.isEmpty())
                    return;
                Observable.just(datas)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber);
            }

            @Override
            public void onFailure(String code, String errMsg) {
            }
        });
    }
}
