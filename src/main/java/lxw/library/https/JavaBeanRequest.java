/*
 * Request whose raw body is turned into a BaseResponse subtype: the bytes are decoded to text,
 * passed through GZIP.unCompress, logged, and then mapped from JSON to the class given at
 * construction.
 */
package lxw.library.https;

import android.util.Log;

import com.syrirel.mslibrary.utils.GZIP;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.RestRequest;
import com.yolanda.nohttp.rest.StringRequest;

public class JavaBeanRequest<T extends BaseResponse> extends RestRequest<T> {
    private Class<T> clazz;

    public JavaBeanRequest(String url, Class<T> clazz) {
        this(url, RequestMethod.GET, clazz);
    }

    @Override
    public void onPreResponse(int what, OnResponseListener<T> callback) {
        super.onPreResponse(what, callback);
    }

    /**
     * Parameters are encoded as UTF-8, and clazz is kept for parseResponse.
     */
    public JavaBeanRequest(String url, RequestMethod requestMethod, Class<T> clazz) {
        super(url, requestMethod);
        setParamsEncoding("utf-8");
        this.clazz = clazz;
    }

    @Override
    public T parseResponse(Headers responseHeaders, byte[] responseBody) throws Throwable {
        // A failure in decompression or in JSON mapping propagates to NoHttp as a Throwable.
        String responseStr = GZIP.unCompress(StringRequest.parseResponseString(responseHeaders, responseBody));
        Log.i("JavaBeanRequest", "responseStr = " + responseStr);
        return JsonMananger.jsonToBean(responseStr, clazz);
    }

}
