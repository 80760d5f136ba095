/*
 * Asks the server whether this build is current, then says so, offers an update, or forces one.
 * Accepting either dialog downloads the APK into a per-package folder on external storage, while a
 * horizontal progress dialog tracks the bytes. When the download ends, the file is installed only
 * if its package name and signing certificates match the installed app; otherwise it is deleted.
 * One AlertDialog field and one ProgressDialog field are created on first use and reused by later
 * calls on the same object.
 */
package com.syrirel.serverlib.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v7.app.AlertDialog;

import com.syrirel.mslibrary.base.BaseActivity;
import com.syrirel.mslibrary.enums.UserType;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.serverlib.net.APIManager;
import com.syrirel.serverlib.net.NetSubscriber;
import com.syrirel.serverlib.net.bean.VersionCheckRequest;
import com.syrirel.serverlib.net.bean.VersionCheckResponse;

import java.io.File;
import java.util.Arrays;

import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.KJActivityStack;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.SystemTool;

/**
 * 功能：  版本检查更新
 */
public class VersionCheckUtil {

    private static final String TAG = "VersionCheckUtil";
    private AlertDialog updateDialog;
    private BaseActivity mAty;
    private ProgressDialog progressDialog;

    public VersionCheckUtil(BaseActivity aty) {
        mAty = aty;
    }

    public void checkVersion2() {

    }

    /**
     * 检查最新版本
     */
    public void checkVersion(final Activity activity) {
        // The request carries the Doctor user type and this app's version code. The passed
        // activity drives the subscriber and gates the up-to-date toast, while mAty supplies the
        // version code and hosts the dialogs.
        APIManager.getApiManager().getAppVersion(
                new VersionCheckRequest(UserType.Doctor.getValue(), SystemTool.getAppVersionCode(mAty.getApplication()))
                , new NetSubscriber<VersionCheckResponse>(activity) {

                    @Override
                    public void onNext(VersionCheckResponse response) {
                        if (response != null) {
                            int check_result = response.getCheck_result();
                            // Result 0 means current, 1 an optional update, 2 a forced one. A null
                            // response or any other value does nothing.
                            switch (check_result) {
                                case 0:
                                    //最新版本
                                    if (activity != null)
                                        ToastUtil.showToast("当前已是最新版本");
                                    break;
                                case 1:
                                    //更新提示
                                    showUpdateDialog(response.getApp_url());
                                    break;
                                case 2:
                                    //强制更新
                                    showAlertDialog(response.getApp_url());
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * 有新版本的更新
     */
    private void showUpdateDialog(final String url) {
        // The dialog is built only while the field is null, and both dialog methods fill the same
        // field. A later call therefore shows whichever dialog was built first, with the URL it
        // captured then.
        if (updateDialog == null) {
            updateDialog = new AlertDialog.Builder(mAty).setTitle("更新提示")
                    .setMessage("发现新版本，是否现在更新？")
                    .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            updateDialog.dismiss();
                            downloadApk(url);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            updateDialog.dismiss();
                        }
                    }).create();
            // Outside touches are ignored, but the back key can still dismiss this optional
            // prompt.
            updateDialog.setCanceledOnTouchOutside(false);
        }
        updateDialog.show();

    }

    /**
     * 提示框-强制更新，不更新退出系统
     */
    private void showAlertDialog(final String url) {
        if (updateDialog == null) {
            updateDialog = new AlertDialog.Builder(mAty).setTitle("重大发现")
                    .setMessage("App发生重大更新，升级方能正常使用")
                    .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            updateDialog.dismiss();
                            downloadApk(url);
                        }
                    })
                    .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            updateDialog.dismiss();
                            KJActivityStack.create().appExit(mAty);
                        }
                    }).create();
            // Neither outside touches nor back can close this dialog, so the user must choose
            // update or exit. Exit closes every activity through the stack helper.
            updateDialog.setCancelable(false);
        }
        updateDialog.show();
    }

    /**
     * 下载文件
     *
     * @param downUrl 下载路径(使用KJLibrary的下载方法)
     */
    private void downloadApk(final String downUrl) {
        // Files go to <external storage>/<package name>/apk/ under the text after the last '/'. A
        // URL ending in "/dl/app.apk" saves as "app.apk". A URL with no '/' gives lastIndexOf -1,
        // so the whole URL becomes the name.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/" + mAty.getApplication().getPackageName() + "/apk/";
        //下载成功以后的文件名
        final String filePath = path + downUrl.substring(downUrl.lastIndexOf("/") + 1);
        Core.download(filePath, downUrl, new HttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                // The progress dialog is created once, cannot be cancelled, and is reshown for
                // each later download.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(mAty);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setTitle("文件下载");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                }
                progressDialog.show();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // The cached entry for this URL and any partly written file are removed, so a
                // retry starts from nothing.
                Core.getKJHttp().removeCache(downUrl);
                KJLoger.debug("下载失败");
                ToastUtil.showToast("文件下载失败");
                // 删除文件
                File file = new File(filePath);
                if (file.exists())
                    try {
                        file.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }

            @Override
            public void onLoading(long count, long current) {
                super.onLoading(count, current);
                // Byte counts arrive as long and are cast to int for the dialog's max and
                // progress.
                progressDialog.setMax((int) count);
                progressDialog.setProgress((int) current);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                KJLoger.debug("VersionCheckUtil下载成功:" + t);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Install is decided here from the file on disk, not from onSuccess. If onFailure
                // already deleted the file, both exists checks are false and nothing happens.
                progressDialog.dismiss();
                /*下载完了之后，立即做安装操作*/
                try {
                    File file = new File(filePath);
                    // A file that exists but fails the package and signature check is treated as a
                    // failed download and deleted.
                    if (file.exists() && !isSignedLikeThisApp(file)) {
                        ToastUtil.showToast("文件下载失败");
                        file.delete();
                    } else if (file.exists()) {
                        if (Build.VERSION.SDK_INT >= 24) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri uri = ServerProvider.getUriForFile(
                                    mAty.getApplication(), "syrirel.yiliao.server.FileProvider", file);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setDataAndType(uri, "application/vnd.android.package-archive");
                            // Starting an activity from the Application context needs
                            // FLAG_ACTIVITY_NEW_TASK; any exception is caught and only
                            // logged below.
                            mAty.getApplication().startActivity(intent);
                        } else {
                            // Older versions install straight from the file.
                            SystemTool.installApk(mAty.getApplication(), file);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 校验安装包的包名与签名是否与当前应用一致
     */
    private boolean isSignedLikeThisApp(File apk) {
        // Any exception, such as the package not being found, makes the check return false.
        try {
            PackageManager pm = mAty.getApplication().getPackageManager();
            String packageName = mAty.getApplication().getPackageName();
            // getPackageArchiveInfo returns null for a file it cannot parse, which counts as a
            // mismatch. A different package name or missing signatures also count as a mismatch.
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || !packageName.equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the certificate arrays element by element, so both count and
            // order must match the installed app's.
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
