/*
 * Sends every API call to one base URL as a single form parameter holding a JSON envelope of call
 * name and data, and turns the reply into typed results for a NetHttpCallBack. Each get or post
 * builds the envelope in initParams and wraps the caller's callback in MyHttpCallBack. That
 * wrapper shows the shared NetDialog on start, unzips and unwraps the reply, and dismisses the
 * dialog on finish. Cancelling the dialog cancels every request on this instance's KJHttp, and the
 * dialog exists only when an Activity is passed in.
 */
package com.syrirel.mslibrary.net;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syrirel.mslibrary.base.BaseActivity;
import com.syrirel.mslibrary.base.BaseResult;
import com.syrirel.mslibrary.constant.APIContant;
import com.syrirel.mslibrary.utils.CharSetUtil;
import com.syrirel.mslibrary.utils.GZIP;

import java.io.IOException;
import java.util.Map;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.http.Request;
import org.kymjs.kjframe.utils.KJLoger;

/**
 * Kjframe 网络请求工具
 */

public class NetUtil implements DialogInterface.OnCancelListener{

    private final static String TAG = "NetUtil ===>>> ";

    private KJHttp kjHttp;
    /**
     * Holds only the most recent request; each get or post overwrites it.
     */
    private Request request;

    private  NetDialog dialog;

    /**
     * When false, requests run without the loading dialog; it is changed through setShowDialog.
     */
    private boolean showDialog =true;

    private BaseActivity mAty;


    public NetUtil(Activity aty){
        if (aty != null) {
            dialog = new NetDialog(aty);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(this);
        }
        // HttpConfig.TIMEOUT is static, so this value applies to every KJHttp, not only this one.
        HttpConfig.TIMEOUT = 30000;
        kjHttp = new KJHttp();
    }

    public NetUtil(){
       this(null);
    }

    public  <T> void get(String callName ,Map<String ,Object> data ,NetHttpCallBack<T> callBack) {
        get(callName,data,false,callBack);
    }

    public <T> void get(String callName, Map<String ,Object> data ,boolean useCache,NetHttpCallBack<T> callBack) {
        HttpParams params = initParams(callName,data);
        request = kjHttp.get(APIContant.BASE_URL, params, useCache, new MyHttpCallBack(callBack));
    }

    public  <T> void post(String callName ,Map<String ,Object> data ,NetHttpCallBack<T> callBack) {
        post(callName,data,false,callBack);
    }

    public <T> void post(String callName,Map<String ,Object> data, boolean useCache, NetHttpCallBack<T> callBack) {
        HttpParams params = initParams(callName,data);
        KJLoger.debug(TAG + "请求参数："+params.getUrlParams());
        request = kjHttp.post(APIContant.BASE_URL, params, useCache, new MyHttpCallBack(callBack));
    }

    public void downloadFile(String url ,String savePath){

    }

    /**
     * Adds channel_typ to the caller's own map, so data must be non-null and mutable; e.g.
     * callName "login" with {a=1} gives inParameter
     * {"call_name":"login","data":{"a":1,"channel_typ":"android_doctor"}}, with key order left to
     * the JSON library.
     */
    private HttpParams initParams(String callName,Map<String ,Object> data) {
        data.put("channel_typ","android_doctor");
        HttpParams params = new HttpParams();
        JSONObject object= new JSONObject();
        // A null or empty call name leaves call_name out of the envelope.
        if (!TextUtils.isEmpty(callName)) {
            object.put("call_name",callName);
        }
        object.put("data",new JSONObject(data));
        params.put("inParameter", JSON.toJSONString(object));
        return params;
    }


    /**
     * 网络请求回调
     */

     private class MyHttpCallBack<T> extends HttpCallBack {

        private NetHttpCallBack mCallBack;

        public  MyHttpCallBack(NetHttpCallBack<T> callBack){
            this.mCallBack = callBack;
        }

        @Override
        public void onPreStart() {
            super.onPreStart();
            // Shows the dialog only when enabled and not already visible, so overlapping requests
            // share one dialog.
            if(showDialog && dialog!=null && !dialog.isShowing()) {
                dialog.show();
            }
        }

        @Override
        public void onSuccess(String response) {
            super.onSuccess(response);
            // If unzipping fails, the raw response is parsed as it is.
            try {
                response = GZIP.unCompress(response);
            } catch (IOException e) {
                e.printStackTrace();
            }

            KJLoger.debug(TAG +"网络请求成功："+ CharSetUtil.decodeUnicode(response));
            if(mCallBack != null) {
                try {
                    BaseResult result = JSON.parseObject(response, new BaseResult().getClass());
                    if ("0".equals(result.getCode())) { // 业务请求成功,解析具体数据
                        if (mCallBack instanceof NetHttpArrayCallBack) {
                            mCallBack.onSuccess(JSON.parseArray(CharSetUtil.decodeUnicode(JSON.toJSONString(result.getData())), mCallBack.getTClass()));
                        } else {
                            mCallBack.onSuccess(JSON.parseObject(CharSetUtil.decodeUnicode(JSON.toJSONString(result.getData())), mCallBack.getTClass()));
                        }
                    } else { // 业务请求失败
                        mCallBack.onFailure(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) { // 数据解析错误
                    KJLoger.debug(TAG,e);
                    mCallBack.onFailure("-1","数据处理错误");
                }
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (mCallBack != null) {
                mCallBack.onFinish();
            }
            // NetDialog.dismiss closes the window only after its 800 ms stop delay.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            KJLoger.debug(TAG + "网络请求错误："+ errorNo +" , "+ strMsg);
            try {
                if (mCallBack != null) {
                    // The numeric error becomes the string code, so a 404 here also skips the
                    // default toast in NetHttpCallBack.
                    mCallBack.onFailure(errorNo+"",strMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        if(kjHttp!=null){
            // Checks only the latest request, but cancelAll stops every request queued on this
            // KJHttp.
            if(!request.isCanceled()){ // 取消请求
                kjHttp.cancelAll();
            }
        }
    }

    public void setShowDialog(boolean iShowDialog){
        this.showDialog = iShowDialog;
    }

    /** 快速关闭对话框 */
    public void quickCloseDialog() {
        if ( dialog != null && dialog.isShowing()) {
            // Calls onAnimEnd directly to close at once, skipping the 800 ms delay in dismiss.
            dialog.onAnimEnd();
        }
    }



}
