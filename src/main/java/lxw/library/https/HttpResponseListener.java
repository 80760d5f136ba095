/*
 * Adapts NoHttp response events to an HttpListener. A parsed body with code 0 counts as success,
 * and every other outcome becomes onFailed with a code and a message.
 */
package lxw.library.https;

import android.content.Context;
import android.text.TextUtils;

import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class HttpResponseListener<T extends BaseResponse> implements OnResponseListener<T> {

    private Context context;
    private HttpListener<BaseResponse> callback;
    private Request mRequest;

    public HttpResponseListener(Context context, Request request, HttpListener callback) {
        this.context = context;
        this.callback = callback;
        this.mRequest = request;
    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onSucceed(int what, Response<T> response) {
         // Without a callback nothing happens. A non-zero body code goes through onFailed below,
         // so the caller gets the HTTP status and the body's msg; a null body yields -1001.
         if (callback != null) {
        	 BaseResponse body =  response.get();
            if(body!=null){
            	if(body.getCode()==0){
            		callback.onSucceed(what, body);
            	}else{
            		onFailed(what, response);
            	}
            }else{
            	callback.onFailed(what, -1001,"服务器数据错误");
            }
        }
    }

    @Override
    public void onFailed(int what, Response<T> response) {
        // A missing or empty response is reported as -1000 with a network-check message, before
        // any header is read.
        if (response == null || TextUtils.isEmpty(response.toString())){
            callback.onFailed(what, -1000,"请检查网络连接");
            return;
        }
        	BaseResponse body =  response.get();
        	if(body!=null){
        		callback.onFailed(what,response.getHeaders().getResponseCode(), body.getMsg());
        	}else{
        		callback.onFailed(what, response.getHeaders().getResponseCode(),"服务器连接失败");
        	}
    }

    @Override
    public void onFinish(int what) {
    }
}
