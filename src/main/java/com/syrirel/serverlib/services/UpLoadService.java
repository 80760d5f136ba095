/*
 * Compresses every picture still waiting for upload for a given user, sends each one
 * Base64-encoded to the server, then makes a second request that registers the returned file name
 * for that user, and only after that deletes the waiting record. Control passes from
 * onHandleIntent to zoomPic, startUpload, upLoadPic and upLoadHeadthPic, with compression and both
 * requests finishing in callbacks. If compression reports false, encoding throws or either request
 * fails, that picture's chain stops and its record stays in the store.
 */
package com.syrirel.serverlib.services;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Log;

import cn.rongcloud.im.SealUserInfoManager;
import cn.rongcloud.im.db.WaitUploadPic;

import com.yolanda.nohttp.rest.Request;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileInputStream;
import java.util.Calendar;
import java.util.List;

import lxw.library.https.BaseResponse;
import lxw.library.https.CallServer;
import lxw.library.https.HttpListener;
import lxw.library.https.ParameterUtils;
import lxw.library.https.UpdatePicResponse;

/**
 * 压缩并上传待上传图片的服务
 */
public class UpLoadService extends IntentService {
    private String userId;

    public UpLoadService() {
        super("UpLoadService");
    }

    /**
     * Runs on the IntentService worker thread. The intent must carry a "userId" extra, which picks
     * the waiting pictures; each picture's own user id later names the uploaded file and tags the
     * second request, so a later intent for another user cannot change it.
     */
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Log.e("UpLoadService","onHandleIntent----"+this);
        // Stored in the field on every intent; here it only selects which pictures are loaded.
        userId = intent.getStringExtra("userId");
        //取出没上传的图片
        List<WaitUploadPic> list = SealUserInfoManager.getInstance().getAllWaitUploadPic(userId);
        for (WaitUploadPic item : list) {
            // This loop only starts each picture's chain; the requests complete later in their
            // listeners.
            zoomPic(item);
        }
    }

    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.e("UpLoadService","onStart--------"+this);
    }

    private void zoomPic(WaitUploadPic item) {
        String path = item.getPicPath();
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        // Compresses with default options; the callback gets a success flag and the path of the
        // compressed output, and only a successful result moves on to the upload.
        Tiny.getInstance().source(path).asFile().withOptions(options).compress(new FileCallback() {
            @Override
            public void callback(boolean b, String s) {
                if (b) {
                    startUpload(item, s);
                }
            }
        });
    }

    private void startUpload(WaitUploadPic item, String path) {
        try {
            // Encoding must come before the delete below, since it reads the compressed file; that
            // file is removed before the request is sent, so the encoded string is what travels
            // on.
            String file = encodeBase64File(path);
            File f = new File(path);
            if (f.exists()) {
                f.delete();
            }
            upLoadPic(item, file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将文件转成base64 字符串
     *
     * @param path 文件路径
     * @return base64 字符串
     * @throws Exception
     */
    public String encodeBase64File(String path) throws Exception {
        File file = new File(path);
        FileInputStream inputFile = new FileInputStream(file);
        // The buffer is sized to the whole file, with its length cast to int, and filled by a
        // single read.
        byte[] buffer = new byte[(int) file.length()];
        inputFile.read(buffer);
        inputFile.close();
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }


    private void upLoadPic(final WaitUploadPic item, String file) {
        Calendar calendar = Calendar.getInstance();
        long time = calendar.getTimeInMillis();
        // The name is the user id followed by the current epoch milliseconds, for example user 42
        // at 1700000000000 ms gives 421700000000000.
        String fileName = item.getUserId() + time;
        Request<UpdatePicResponse> request = ParameterUtils.getSingleton().upLoadPic(fileName, file, "5");
        CallServer.getRequestInstance().add(this, 1, request, new HttpListener<UpdatePicResponse>() {
            @Override
            public void onSucceed(int what, UpdatePicResponse response) {
                String url = response.getUrl();
                Log.e("UpLoadService", "url=" + url);
                int index = url.lastIndexOf("/");
                Log.e("UpLoadService", "index=" + index);
                // Keeps only the last path segment of the returned URL, e.g. a/b/c.jpg gives
                // c.jpg; with no slash the index is -1 and the whole URL is kept.
                String str = url.substring(index + 1, url.length());
                upLoadHeadthPic(item, str);
            }

            // A failed upload does nothing, so the waiting record stays in the store.
            @Override
            public void onFailed(int what, int responseCode, String errorMessage) {

            }

        });
    }

    private void upLoadHeadthPic(final WaitUploadPic item, String fileName) {
        Log.e("UpLoadService", "fileName=" + fileName);
        Request<BaseResponse> request = ParameterUtils.getSingleton().upLoadHeadthPic(item.getUserId(), "J08", fileName);
        // Request id 2 marks this second call apart from the upload, which is sent as id 1.
        CallServer.getRequestInstance().add(this, 2, request, new HttpListener<BaseResponse>() {
            @Override
            public void onSucceed(int what, BaseResponse response) {
                // The only place a waiting record is removed, reached only after both requests
                // succeed.
                SealUserInfoManager.getInstance().delWaitUploadPic(item);
            }

            @Override
            public void onFailed(int what, int responseCode, String errorMessage) {

            }

        });
    }

}
