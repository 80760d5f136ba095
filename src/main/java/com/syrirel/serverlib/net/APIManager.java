/*
 * Builds one Retrofit client for the backend and turns typed request beans into the JSON string
 * each endpoint takes. Callers get the lazily created singleton, then either enqueue a raw call
 * whose callback runs on the main thread, or pass a Subscriber to a method that routes the reply
 * through toSubscribe. That pipeline checks the envelope's code: success yields only the data
 * part, any other code fails the stream with an ApiException. Network work runs on the io
 * scheduler and results arrive on the main thread.
 */
package com.syrirel.serverlib.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.syrirel.mslibrary.base.BaseResult;
import com.syrirel.mslibrary.constant.APIContant;
import com.syrirel.serverlib.net.bean.AdviceRequest;
import com.syrirel.serverlib.net.bean.AdviceResult;
import com.syrirel.serverlib.net.bean.UploadHeaderImageRequest;
import com.syrirel.serverlib.net.bean.VersionCheckRequest;
import com.syrirel.serverlib.net.bean.VersionCheckResponse;

import java.util.concurrent.Executor;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The Retrofit side of the backend (APIService at APIContant.DOMAIN): each call posts
 * inParameter = {"call_name", "data"} (Gson); code "0" hands data on, any other code becomes an ApiException.
 */
public class APIManager {

    private static APIManager apiManager;

    /**
     * Created once in the constructor from the APIService interface and shared by every call.
     */
    private final APIService apiService;

    /** The request beans name their JSON keys with Gson's SerializedName and have no getters. */
    private final Gson gson = new Gson();

    private APIManager() {
        // Posting every Retrofit callback to this handler is what makes enqueue callbacks run on
        // the main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(APIContant.DOMAIN)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        main.post(command);
                    }
                })
                .build();
        apiService = retrofit.create(APIService.class);
    }

    /**
     * Synchronized so two threads calling it first at the same time cannot build two clients.
     */
    public static synchronized APIManager getApiManager() {
        if (apiManager == null) {
            apiManager = new APIManager();
        }
        return apiManager;
    }

    /** sp_upload_picture; the callback runs on the main thread. */
    public void uploadHeadImage(BaseRequest<UploadHeaderImageRequest> request, Callback<Response> callback) {
        // Here the caller builds the whole BaseRequest, call name included, while the other
        // methods wrap the bean themselves.
        apiService.uploadImage(gson.toJson(request)).enqueue(callback);
    }

    /** sp_get_app_version. */
    public void getAppVersion(VersionCheckRequest request, Subscriber<VersionCheckResponse> subscriber) {
        toSubscribe(apiService.getAppVersion(gson.toJson(new BaseRequest<>("sp_get_app_version", request))), subscriber);
    }

    /** sp_tab_feed_back. */
    public void submitAdvice(AdviceRequest request, Subscriber<AdviceResult> subscriber) {
        toSubscribe(apiService.submitAdvice(gson.toJson(new BaseRequest<>("sp_tab_feed_back", request))), subscriber);
    }

    /**
     * Shared pipeline for the Rx endpoints: unwraps the envelope, then sets threading before the
     * subscriber attaches.
     */
    private <T> void toSubscribe(Observable<BaseResult<T>> observable, Subscriber<T> subscriber) {
        // The request and this mapping run on the io scheduler; onNext, onError and onCompleted
        // are delivered on the main thread.
        observable.map(new Func1<BaseResult<T>, T>() {
            @Override
            public T call(BaseResult<T> result) {
                // A null code also fails this check, so a reply without a code becomes an
                // ApiException as well.
                if (!"0".equals(result.getCode())) {
                    // Thrown inside map, the exception ends the stream and reaches the
                    // subscriber's onError instead of onNext.
                    throw new ApiException(result.getCode(), result.getMsg());
                }
                return result.getData();
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
