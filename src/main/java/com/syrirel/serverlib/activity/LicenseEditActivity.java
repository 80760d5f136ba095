/*
 * Lets a doctor view, and where allowed replace, the image stored under one profile key, chosen by
 * the "key" extra (ZYZS or ZCZS). A tap on the image or the upload button leads through a storage
 * permission check to a bottom menu offering camera or gallery. PhotoUtils receives the forwarded
 * activity results and hands back a Uri. uploadImage sends that Uri's file Base64-encoded, and
 * then updateInfo writes the generated file name into the profile column named by the key. After
 * that the caller gets RESULT_OK with the new "imageUrl".
 */
package com.syrirel.serverlib.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import cn.rongcloud.im.server.utils.photo.PhotoUtils;
import cn.rongcloud.im.server.widget.BottomMenuDialog;

import com.alibaba.fastjson.JSONObject;
import com.syrirel.mslibrary.enums.UserType;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.FileUtil;
import com.syrirel.mslibrary.utils.PermissionHelper;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.Column;
import com.syrirel.serverlib.net.APIManager;
import com.syrirel.serverlib.net.BaseRequest;
import com.syrirel.serverlib.net.Response;
import com.syrirel.serverlib.net.bean.UploadHeaderImageRequest;
import com.syrirel.serverlib.utils.AppUtils;
import com.syrirel.serverlib.utils.InfoStatusEnum;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.DensityUtils;
import org.kymjs.kjframe.utils.KJLoger;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 执业医师证、职称证书图片的查看与上传页面
 */
public class LicenseEditActivity extends BaseActivity {

    /**
     * The "key" extra picks the toolbar title and the profile column updated after upload; "url"
     * is the current image and may be empty, in which case the upload button is shown.
     */
    public static void startAction(Activity aty, String url, String key) {
        Intent intent = new Intent(aty, LicenseEditActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("url", url);
        aty.startActivity(intent);
    }

    /**
     * Same launch for a result: after a successful column update the caller receives RESULT_OK
     * with an "imageUrl" extra.
     */
    public static void startAction(Activity aty, String url, String key, int code) {
        Intent intent = new Intent(aty, LicenseEditActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("url", url);
        aty.startActivityForResult(intent, code);
    }

    /**
     * Request code used for both camera permission requests in showPhotoDialog.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 101;
    /**
     * Compared against the "key" extra and sent unchanged as the column name in updateInfo.
     */
    public static final String ZYZS = "zyzs";
    public static final String ZCZS = "zczs";
    private BottomMenuDialog dialog;

    @BindView(id = R.id.licenseIv, click = true)
    private ImageView licenseIv;
    @BindView(id = R.id.uploadBt, click = true)
    private View uploadBt;
    @BindView(id = R.id.skipBt, click = true)
    private View skipBt;

    /**
     * Built in setPortraitChangeListener during initWidget; showPhotoDialog and onActivityResult
     * both dereference it.
     */
    private PhotoUtils photoUtils;
    /**
     * Starts as the intent's "url", is replaced by the URL the upload returns, and is handed back
     * to the caller as "imageUrl".
     */
    private String preImageUrl;
    private String key;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ms_license_edit);
    }

    @Override
    public void initData() {
        super.initData();
        preImageUrl = getIntent().getStringExtra("url");
        key = getIntent().getStringExtra("key");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // For the ZYZS key, editing is locked unless the stored "user_info_check" value equals
        // "1": both click listeners are removed, so taps do nothing. The ZCZS key has no such
        // check.
        if (ZYZS.equals(key)) {
            initGreenToolbarTheme("执业医师证");
            if (!"1".equals(AppUtils.getStringVal("user_info_check", ""))) {
                uploadBt.setOnClickListener(null);
                licenseIv.setOnClickListener(null);
            }
        } else if (ZCZS.equals(key)) {
            initGreenToolbarTheme("职称证书");
        }
        // With no image yet only the upload button is offered; otherwise the existing image loads
        // into licenseIv, which stays tappable to replace it.
        if (TextUtils.isEmpty(preImageUrl)) {
            uploadBt.setVisibility(View.VISIBLE);
        } else {
            uploadBt.setVisibility(View.GONE);
            new KJBitmap.Builder()
                    .imageUrl(preImageUrl)
                    .view(licenseIv)
                    .display();
        }
        // The skip button is always hidden on this page.
        skipBt.setVisibility(View.GONE);
        setPortraitChangeListener();
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        int id = v.getId();
        // On API 23+ without write-storage permission, both storage permissions are requested. On
        // grant only a log line is written, so the photo menu opens on the next tap; on denial a
        // toast is shown. Any exception here is printed and swallowed.
        if (id == R.id.uploadBt || id == R.id.licenseIv) {
            try {
                if (Build.VERSION.SDK_INT >= 23
                        && !PermissionHelper.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionHelper permissionHelper = new PermissionHelper(this);
                    permissionHelper.requestPermissions("请授予外部文件，读写权限！",
                            new PermissionHelper.PermissionListener() {

                                @Override
                                public void doAfterGrand(String... permission) {
                                    KJLoger.debug(TAG + Arrays.toString(permission));
                                }

                                @Override
                                public void doAfterDenied(String... permission) {
                                    ToastUtil.showToast("授权失败");
                                }
                            }
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                } else {
                    showPhotoDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.skipBt) {
            // Marks the user status with value 5 and opens MainActivity without finishing this
            // page.
            AppUtils.updateUserStatus(true, 5);
            startActivity(new Intent(this, MainActivity.class));
        }

    }

    /**
     * 初始化选取图片完成的监听
     */
    private void setPortraitChangeListener() {
        // Only a non-null Uri with a non-empty path triggers an upload; a cancel leaves the page
        // unchanged.
        photoUtils =
                new PhotoUtils(new PhotoUtils.OnPhotoResultListener() {
                    @Override
                    public void onPhotoResult(Uri uri) {
                        if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
                            uploadImage(uri);
                        }
                    }

                    @Override
                    public void onPhotoCancel() {

                    }
                });
        // Aspect values come from the screen width and height, e.g. a 1080 by 1920 screen passes
        // 1080 and 1920.
        photoUtils.setAspectXY(DensityUtils.getScreenW(mCtx), DensityUtils.getScreenH(mCtx));
        photoUtils.setFixed(false);
        photoUtils.setUploadAll(true);
    }

    /**
     * Set in uploadImage and read in its success callback: the generated file name, not the URL,
     * is what updateInfo stores.
     */
    private String imageName = "";

    private void uploadImage(Uri url) {
        if (TextUtils.isEmpty(url.toString())) {
            ToastUtil.showToast("文件路径出错，请重试");
            return;
        }
        try {
            // The dialog opened here is closed on each failure path and in the catch; on success
            // it stays open until updateInfo's onFinish.
            showProgressDialog();
            String filePath = url.getPath();
            // The name comes from the current time in milliseconds, e.g. 12345 gives "12345.jpg".
            imageName = System.currentTimeMillis() + ".jpg";
            // NO_WRAP keeps the Base64 payload on one line. It is sent with type 4 to procedure
            // "sp_upload_picture".
            String image = Base64.encodeToString(FileUtil.bitmap2Bytes(filePath), Base64.NO_WRAP);
            APIManager.getApiManager().uploadHeadImage(new BaseRequest<>(
                    "sp_upload_picture",
                    new UploadHeaderImageRequest(imageName, image, 4)),
                    new Callback<Response>() {

                        @Override
                        public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                            // Success needs a body whose code is the string "0": the returned URL
                            // is kept, the column update is sent, and the image is redrawn,
                            // falling back to me_photo if loading fails. A null body shows a
                            // generic failure, and any other code shows the server's message.
                            if (response.body() != null && response.body().getCode().equals("0")) {
                                preImageUrl = response.body().getData().getUrl();
                                updateInfo(new Column(key, imageName));
                                new KJBitmap.Builder()
                                        .imageUrl(preImageUrl)
                                        .view(licenseIv)
                                        .errorBitmapRes(cn.rongcloud.im.R.mipmap.me_photo)
                                        .display();
                            } else if (response.body() == null) {
                                closeProgressDialog();
                                ToastUtil.showToast("上传失败");
                            } else {
                                closeProgressDialog();
                                ToastUtil.showToast(response.body().getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<Response> call, Throwable t) {
                            closeProgressDialog();
                            ToastUtil.showToast("上传失败");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            closeProgressDialog();
        }
    }

    @TargetApi(23)
    private void showPhotoDialog() {
        // Dismisses any open menu first, so repeated taps never stack two dialogs.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        dialog = new BottomMenuDialog(this);
        // Confirm entry: the camera. The menu is dismissed before any permission prompt appears.
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // 申请相机权限
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkSelfPermission(Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA},
                                    LicenseEditActivity.REQUEST_CODE_ASK_PERMISSIONS);
                        } else {
                            AlertDialog permissionHint = new AlertDialog.Builder(aty)
                                    .setMessage("您需要在设置里打开相机权限。")
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            requestPermissions(new String[]{Manifest.permission.CAMERA},
                                                    LicenseEditActivity.REQUEST_CODE_ASK_PERMISSIONS);
                                        }
                                    }).setNegativeButton("取消", null)
                                    .create();
                            permissionHint.show();
                        }
                    } else {
                        photoUtils.takePicture(mAty);
                    }
                } else {
                    photoUtils.takePicture(mAty);
                }
            }
        });
        // Middle entry: pick an existing picture from the gallery.
        dialog.setMiddleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                photoUtils.selectPicture(mAty);
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 2, 3 and 4 are forwarded to PhotoUtils; any other result is ignored
        // here.
        if (requestCode == 2 || requestCode == 3 || requestCode == 4) {
            photoUtils.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * Writes one profile column for the logged-in doctor. For example, key "zczs" with imageName
     * "12345.jpg" sends colname "zczs" and colvalue "12345.jpg".
     */
    private void updateInfo(Column column) {
        Map<String, Object> map = new HashMap<>();
        map.put("tid", AppUtils.getLoginId());
        map.put("type", UserType.Doctor.getValue());
        map.put("colname", column.getKey());
        map.put("colvalue", column.getVal());
        // Turns off netUtil's own dialog, so only the activity's progress dialog shows during the
        // update.
        netUtil.setShowDialog(false);
        showProgressDialog();
        netUtil.post("sp_tab_update_single_info", map, new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                // Only the ZYZS key advances the user status to ZHIZHAO. The result is set and the
                // upload button hidden, but the page stays open.
                ToastUtil.showToast("上传成功");
                if (ZYZS.equals(key)) {
                    AppUtils.updateUserStatus(true, InfoStatusEnum.ZHIZHAO.getValue());
                }
                Intent intent = new Intent();
                intent.putExtra("imageUrl", preImageUrl);
                setResult(RESULT_OK, intent);
                uploadBt.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                // Closes the progress dialog that has stayed open since uploadImage.
                super.onFinish();
                closeProgressDialog();
            }
        });
    }
}
