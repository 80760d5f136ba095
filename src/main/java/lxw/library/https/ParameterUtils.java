/*
 * Each public method names a backend procedure, chains its fields into a BaseRequest and passes it
 * to build, which wraps it in a typed POST request. The caller queues the returned request and
 * gets the reply parsed into the given response class. The singleton holds no state.
 */
package lxw.library.https;

import com.alibaba.fastjson.JSON;
import com.syrirel.mslibrary.constant.APIContant;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

/**
 * Builds the NoHttp requests of the upload service. Each posts inParameter to APIContant.BASE_URL and
 * asks for the GZIP form of the reply (zip=1), which JavaBeanRequest reads back.
 */
public class ParameterUtils {

    private static ParameterUtils singleton;

    /**
     * Lazily created; synchronized so concurrent first calls share one instance.
     */
    public static synchronized ParameterUtils getSingleton() {
        if (singleton == null) {
            singleton = new ParameterUtils();
        }
        return singleton;
    }

    /** Uploads a picture (Base64) under the given file name; the reply carries its url. */
    public Request<UpdatePicResponse> upLoadPic(String fileName, String base64, String type) {
        BaseRequest request = new BaseRequest("sp_upload_picture")
                .buildMap("picture_name", fileName)
                .buildMap("picture_value", base64)
                .buildMap("upload_type", type);
        // Typed as UpdatePicResponse so the caller can read the picture's url through getUrl.
        return build(request, UpdatePicResponse.class);
    }

    /** Files an uploaded picture in the user's health record under the record type code (e.g. J08). */
    public Request<BaseResponse> upLoadHeadthPic(String userId, String code, String fileName) {
        BaseRequest request = new BaseRequest("sp_user_insert_jkda_data")
                .buildMap("user_id", userId)
                .buildMap("type_code", code)
                .buildMap("picture_name", fileName);
        return build(request, BaseResponse.class);
    }

    /**
     * The bound on T keeps every reply class an envelope with code and msg.
     */
    private <T extends BaseResponse> Request<T> build(BaseRequest body, Class<T> clazz) {
        JavaBeanRequest<T> request = new JavaBeanRequest<>(APIContant.BASE_URL, RequestMethod.POST, clazz);
        // The whole call, procedure name and fields, travels as one JSON string in a single form
        // field.
        request.add("inParameter", JSON.toJSONString(body));
        request.add("zip", "1");
        return request;
    }
}
