/*
 * Drives the city-selection screen by loading the city list, filtering it for a picker and
 * submitting the chosen address. queryCityDats chains checkVersion, which asks the server for
 * cities using the stored city_version, into findCities. findCities replaces the local KJDB table
 * with fresh data, or falls back to the saved rows when nothing new arrives. queryPresenter
 * filters an in-memory list on an IO thread and hands names and items to the view, and
 * submitCityInfo posts the address and closes the screen. Every result is delivered on the main
 * thread through a NetSubscriber and is dropped if the view is gone.
 */
package com.syrirel.serverlib.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.syrirel.mslibrary.enums.UserType;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.net.NetUtil;
import com.syrirel.mslibrary.presenter.BasePresenter;
import com.syrirel.mslibrary.utils.DBUtil;
import com.syrirel.serverlib.activity.MSLoacationEditActivity;
import com.syrirel.serverlib.bean.CheckVersionRes;
import com.syrirel.serverlib.bean.CityInfo;
import com.syrirel.serverlib.net.ApiException;
import com.syrirel.serverlib.net.NetSubscriber;
import com.syrirel.serverlib.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.KJDB;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CityEditPresenter extends BasePresenter<MSLoacationEditActivity> {


    /**
     * Keeps items whose level equals action and, when preCode is non-empty, whose parent code
     * equals preCode. For example, with action "2" and preCode "21", a level-2 item under parent
     * 21 is kept and one under parent 22 is dropped; with an empty preCode, every level-2 item is
     * kept.
     */
    public void queryPresenter(final List<CityInfo> cityInfos, final String action, final String preCode) {

        // A null list returns early, so the view is not called at all.
        if (cityInfos == null) return;
        Observable.create(new Observable.OnSubscribe<List<CityInfo>>() {
            @Override
            public void call(Subscriber<? super List<CityInfo>> subscriber) {
                List<CityInfo> infoList = new ArrayList<>();
                for (CityInfo info : cityInfos) {
                    if (action.equals(info.getLvl())) {
                        if (!TextUtils.isEmpty(preCode)) {
                            if (preCode.equals(info.getPcode())) {
                                infoList.add(info);
                            }

                        } else {
                            infoList.add(info);
                        }
                    }
                }
                subscriber.onNext(infoList);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<List<CityInfo>>() {
                    // Made without a Context, so this local filter shows no progress dialog.
                    @Override
                    public void onNext(List<CityInfo> cityInfos) {
                        if (getView() != null) {
                            // Builds a name array parallel to the filtered list, so index i in the
                            // array names item i in the list passed beside it.
                            String[] cityArrays = new String[cityInfos.size()];
                            for (int i = 0; i < cityInfos.size(); i++) {
                                cityArrays[i] = cityInfos.get(i).getName();
                            }

                            getView().showCitySelectView(action, cityInfos, cityArrays);
                        }

                    }
                });
    }

    /**
     * Runs the version check and then the local store on an IO thread, with the view's progress
     * dialog covering both steps; a failure in checkVersion skips findCities and goes straight to
     * onError.
     */
    public void queryCityDats() {
        checkVersion()
                .flatMap(new Func1<List<CityInfo>, Observable<? extends List<CityInfo>>>() {
                    @Override
                    public Observable<? extends List<CityInfo>> call(List<CityInfo> cityInfos) {
                        return findCities(cityInfos);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<List<CityInfo>>(getView()) {
                    @Override
                    public void onNext(List<CityInfo> cityInfos) {
                        if (getView() != null)
                            getView().setCityInfos(cityInfos);
                    }
                });
    }

    /**
     * 检测版本
     **/
    private Observable<List<CityInfo>> checkVersion() {
        return Observable.create(new Observable.OnSubscribe<List<CityInfo>>() {
            @Override
            public void call(final Subscriber<? super List<CityInfo>> subscriber) {
                Map<String, Object> postData = new HashMap<>();
                postData.put("code", "ALL");
                // Sends the last saved city version, defaulting to "0" when none has been stored.
                postData.put("ver_lvl", AppUtils.getStringVal("city_version", "0"));
                NetUtil netUtil = new NetUtil();
                netUtil.get("sp_query_city_list", postData, new NetHttpCallBack<CheckVersionRes>() {
                    @Override
                    public void onSuccess(CheckVersionRes res) {
                        // A missing or empty list is passed on as null, which findCities takes as
                        // the cue to read the saved rows; city_version is left unchanged.
                        if (res.getData() == null || res.getData().isEmpty()) {
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                            return;
                        }
                        //保存最新版本
                        AppUtils.saveData("city_version", res.getCurr_lvl());
                        // city_version is saved just above, before this list reaches findCities,
                        // so the stored version advances before the rows are written.
                        subscriber.onNext(res.getData());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(String code, String errMsg) {
                        super.onFailure(code, errMsg);
                        // Wrapping the failure in ApiException lets NetSubscriber.onError toast it
                        // and dismiss the dialog.
                        subscriber.onError(new ApiException(code, errMsg));
                    }
                });
            }
        });
    }

    //    保存城市信息到数据库，无新数据时从数据库查询
    private Observable<List<CityInfo>> findCities(final List<CityInfo> cityInfos) {
        return Observable.create(new Observable.OnSubscribe<List<CityInfo>>() {
            @Override
            public void call(Subscriber<? super List<CityInfo>> subscriber) {
                KJDB kjdb = DBUtil.getInstance().getKjdb();
                // Null or empty input means no new data, so the saved CityInfo rows are emitted
                // instead.
                if (cityInfos == null || cityInfos.isEmpty()) {
                    subscriber.onNext(kjdb.findAll(CityInfo.class));
                    subscriber.onCompleted();
                    return;
                }
                // Old rows are removed before saving, so the table holds the new list rather than
                // both lists.
                kjdb.deleteByWhere(CityInfo.class, null);
                kjdb.save(cityInfos);
                subscriber.onNext(cityInfos);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Posts the chosen province, city and county for the logged-in doctor with a blank area, then
     * tells the view and finishes it; on failure the base onError toasts the error and the screen
     * stays open.
     */
    public void submitCityInfo(final String province, final String city, final String county) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                NetUtil netUtil = new NetUtil();
                Map<String, Object> postData = new HashMap<>();
                postData.put("tid", AppUtils.getLoginId());
                postData.put("province", province);
                postData.put("city", city);
                postData.put("county", county);
                postData.put("area", "");
                postData.put("typ", UserType.Doctor.getValue());
                // Failures are passed on as ApiException so NetSubscriber reports them.
                netUtil.post("sp_tab_update_address_info", postData, new NetHttpCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(String code, String errMsg) {
                        super.onFailure(code, errMsg);
                        subscriber.onError(new ApiException(code, errMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<Boolean>(getView()) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (getView() != null)
                            getView().submitSuccess();
                    }

                    @Override
                    public void onCompleted() {
                        if (getView() != null) {
                            dismissAtNow();
                            getView().finish();
                        }
                    }
                });
    }


}
