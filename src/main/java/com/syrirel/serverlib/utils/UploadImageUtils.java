/*
 * Lets an activity pick a photo from the camera or gallery, uploads it as a Base64 string, and
 * reports the server's URL to a listener. tackPicture checks storage permission and opens a bottom
 * menu whose buttons hand off to PhotoUtils. PhotoUtils returns its result only after the host
 * activity forwards onActivityResult here. The callback set up in the constructor then calls
 * uploadImage, which shows the activity's progress dialog, posts the request, and on a "0" code
 * stores the returned URL and calls the listener. The host activity is held for the life of this
 * object and supplies dialogs and permission calls.
 */
package com.syrirel.serverlib.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import cn.rongcloud.im.server.utils.photo.PhotoUtils;
import cn.rongcloud.im.server.widget.BottomMenuDialog;

import com.syrirel.mslibrary.base.BaseActivity;
import com.syrirel.mslibrary.utils.FileUtil;
import com.syrirel.mslibrary.utils.PermissionHelper;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.serverlib.net.APIManager;
import com.syrirel.serverlib.net.BaseRequest;
import com.syrirel.serverlib.net.Response;
import com.syrirel.serverlib.net.bean.UploadHeaderImageRequest;

import java.util.Arrays;

import org.kymjs.kjframe.utils.DensityUtils;
import org.kymjs.kjframe.utils.KJLoger;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 功能： 上传图片
 */

public class UploadImageUtils {

    private static final String TAG = "UploadImageUtils";
    private BaseActivity aty;
    private PhotoUtils photoUtils;
    /**
     * Request code 101 for the camera permission request. This class only passes it to
     * requestPermissions, so the answer goes to the host activity's own permission-result
     * handling.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 100 + 1;
    private BottomMenuDialog dialog;
    private UploadSuccessListener mSuccessListener;
    private String preImageUrl;
    /**
     * Name sent with the current upload. It is rebuilt from the clock on every call, so each
     * upload gets a new ".jpg" name.
     */
    private String imageName = "";

    /**
     * 构造函数，返回图片地址
     *
     */
    public UploadImageUtils(BaseActivity aty, final UploadSuccessListener mSuccessListener) {
        // The listener argument shadows the field only inside the constructor. uploadImage reads
        // the field, so a later setSuccessListener call changes who gets notified.
        this.aty = aty;
        this.mSuccessListener = mSuccessListener;
        photoUtils = new PhotoUtils(new PhotoUtils.OnPhotoResultListener() {
            @Override
            public void onPhotoResult(Uri uri) {
                // Only a non-null URI with a non-empty path starts an upload. A cancelled pick
                // does nothing, so no progress dialog is shown for it.
                if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
                    uploadImage(uri);
                }
            }

            @Override
            public void onPhotoCancel() {
                // 选择图片过程取消
            }
        });
        photoUtils.setAspectXY(DensityUtils.getScreenW(aty), DensityUtils.getScreenH(aty));
        photoUtils.setFixed(false);
        photoUtils.setUploadAll(true);
    }

    /**
     * 上传图片
     *
     * @param uri uri地址
     */
    private void uploadImage(Uri uri) {
        // An empty URI string returns before the progress dialog opens, so there is nothing to
        // close on this path.
        if (TextUtils.isEmpty(uri.toString())) {
            ToastUtil.showToast("文件路径出错，请重试");
            return;
        }
        try {
            // The progress dialog opens before encoding. Every later exit closes it again:
            // success, server error, network failure, or an exception thrown while reading or
            // encoding the file.
            aty.showProgressDialog();
            //编码
            String filePath = uri.getPath();
            // The name is the current time in milliseconds plus ".jpg", so two uploads started in
            // the same millisecond get the same name.
            imageName = System.currentTimeMillis() + ".jpg";
            // The bitmap bytes read from the file path are Base64-encoded with NO_WRAP. This gives
            // one string with no line breaks to put in the request body.
            String base64Str = Base64.encodeToString(FileUtil.bitmap2Bytes(filePath)
                    , Base64.NO_WRAP);
            //开始上传
            APIManager.getApiManager().uploadHeadImage(new BaseRequest<>("sp_upload_picture", new UploadHeaderImageRequest(imageName, base64Str, 7))
                    , new Callback<com.syrirel.serverlib.net.Response>() {
                        @Override
                        public void onResponse(Call<com.syrirel.serverlib.net.Response> call, retrofit2.Response<com.syrirel.serverlib.net.Response> response) {
                            aty.closeProgressDialog();
                            // Success needs both a body and a code of exactly "0". Any other code
                            // shows the server's message, and a missing body shows a generic
                            // failure toast.
                            if (response.body() != null && response.body().getCode().equals("0")) {
                                preImageUrl = response.body().getData().getUrl();
                                if (mSuccessListener != null) {
                                    mSuccessListener.onUploadSuccess(preImageUrl, imageName);
                                }
                            } else {
                                if (response.body() == null) {
                                    ToastUtil.showToast("上传失败");
                                } else {
                                    ToastUtil.showToast(response.body().getMsg());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<com.syrirel.serverlib.net.Response> call, Throwable t) {
                            aty.closeProgressDialog();
                            ToastUtil.showToast("上传失败");
                        }
                    });
        } catch (Exception e) {
            // Errors while reading or encoding the file land here. The stack trace is printed and
            // the dialog closed, but no toast is shown.
            e.printStackTrace();
            aty.closeProgressDialog();
        }
    }

    /**
     * 选择照片-异步
     */
    public void tackPicture() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean hasPermission = PermissionHelper.hasPermissions(aty, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // When storage permission is missing, the helper asks for both write and read. Its
                // grant callback only logs the granted names, so the menu opens here only when the
                // permission was already held.
                if (!hasPermission) {
                    PermissionHelper mHelper = new PermissionHelper(this);
                    mHelper.requestPermissions("请授予外部文件，读写权限！",
                            new PermissionHelper.PermissionListener() {
                                @Override
                                public void doAfterGrand(String... permission) {
                                    KJLoger.debug(TAG + Arrays.toString(permission));
                                }

                                @Override
                                public void doAfterDenied(String... permission) {
                                    //避免用户不知道哪里没有权限。
                                    ToastUtil.showToast("授权失败");
                                }
                            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                } else {
                    showPhotoDialog();
                }
            } else {
                showPhotoDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The annotation covers the API 23 permission calls below, which run only after the SDK_INT
     * check.
     */
    @TargetApi(23)
    private void showPhotoDialog() {
        /*在dialog中回调拍照/选取照片*/
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new BottomMenuDialog(aty);
        // The confirm button is the camera path. It needs the CAMERA permission on API 23 and up.
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        aty.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // When a rationale should be shown, the permission is requested at once.
                    // Otherwise an alert explains it and requests it on confirm. Either way no
                    // picture is taken in this click, so the user taps again after granting.
                    if (aty.shouldShowRequestPermissionRationale(
                            Manifest.permission.CAMERA)) {
                        aty.requestPermissions(new String[]{Manifest.permission.CAMERA},
                                REQUEST_CODE_ASK_PERMISSIONS);
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(aty)
                                .setMessage("您需要在设置里打开相机权限。")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        aty.requestPermissions(new String[]{Manifest.permission.CAMERA},
                                                REQUEST_CODE_ASK_PERMISSIONS);
                                    }
                                })
                                .setNegativeButton("取消", null).create();
                        alertDialog.show();
                    }
                } else {
                    photoUtils.takePicture(aty);
                }
            }
        });
        dialog.setMiddleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                photoUtils.selectPicture(aty);
            }
        });
        dialog.show();
    }

    /**
     * Must be called from the host activity's onActivityResult. Only codes 2, 3 and 4 reach
     * PhotoUtils; every other code is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 只处理拍照、选图、裁剪的返回
        switch (requestCode) {
            case 2:
            case 3:
            case 4:
                photoUtils.onActivityResult(aty, requestCode, resultCode, data);
                break;
        }
    }

    public interface UploadSuccessListener {
        void onUploadSuccess(String url, String imageName);
    }

    public void setSuccessListener(UploadSuccessListener mSuccessListener) {
        this.mSuccessListener = mSuccessListener;
    }


}
