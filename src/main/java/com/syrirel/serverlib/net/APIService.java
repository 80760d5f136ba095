/*
 * Declares Retrofit endpoints that all POST one form-encoded field, inParameter, to the same
 * server path, so the server tells requests apart by that string's content rather than by URL. The
 * methods differ only in how the reply is deserialized. Four return RxJava Observables, while
 * uploadImage returns a plain Call that the caller must execute or enqueue itself.
 */
package com.syrirel.serverlib.net;

import com.syrirel.mslibrary.base.BaseResult;
import com.syrirel.serverlib.bean.AdviceReplayResult;
import com.syrirel.serverlib.bean.GroupMember;
import com.syrirel.serverlib.net.bean.AdviceResult;
import com.syrirel.serverlib.net.bean.VersionCheckResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface APIService {


    /**
     * Generic call whose reply is parsed as a BaseResult wrapping a list of GroupMember; the
     * request string alone selects the operation.
     */
    @FormUrlEncoded
    @POST("YWZ_CHAT/ywz/sp_ywz_back_interface")
    Observable<BaseResult<ArrayList<GroupMember>>> post(@Field("inParameter") String postJson);


    /**
     * 获取最新app版本信息
     *
     * @param postJson *
     */
    @FormUrlEncoded
    @POST("YWZ_CHAT/ywz/sp_ywz_back_interface")
    Observable<BaseResult<VersionCheckResponse>> getAppVersion(@Field("inParameter") String postJson);

    /**
     * 提交意见反馈
     *
     * @param postJson *
     */
    @FormUrlEncoded
    @POST("YWZ_CHAT/ywz/sp_ywz_back_interface")
    Observable<BaseResult<AdviceResult>> submitAdvice(@Field("inParameter") String postJson);

    /**
     * 获取意见反馈的答复
     *
     * @param postJson *
     */
    @FormUrlEncoded
    @POST("YWZ_CHAT/ywz/sp_ywz_back_interface")
    Observable<BaseResult<AdviceReplayResult>> getAdviceReplay(@Field("inParameter") String postJson);


    /**
     * 上传图片
     *
     * @param postJson *
     */
    @FormUrlEncoded
    @POST("YWZ_CHAT/ywz/sp_ywz_back_interface")
    Call<Response> uploadImage(@Field("inParameter") String postJson);
}
