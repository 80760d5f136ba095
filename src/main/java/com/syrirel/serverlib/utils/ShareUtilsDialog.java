/*
 * Shows a share sheet with QQ, WeChat chat and WeChat Moments items and passes the chosen target
 * to ShareSDK. Callers set the title, type, link, description and image through the chained
 * setters and then show the dialog. The fields are read only when an item is tapped, so they must
 * be set before that. Each tap first dismisses the dialog and then builds a new
 * Platform.ShareParams from the current fields. WeChat shares report success, failure or cancel by
 * toast, but the QQ share sets no listener and so shows no result.
 */
package com.syrirel.serverlib.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import cn.rongcloud.im.R;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.syrirel.mslibrary.utils.ToastUtil;

import java.util.HashMap;

/**
 * Description:分享
 */

public class ShareUtilsDialog extends Dialog {
    private String shareTitle;
    /**
     * Passed as is to ShareParams.setShareType for the WeChat shares. It stays 0 if setShareType
     * is never called, and the QQ share does not use it.
     */
    private int shareType;
    private String url;
    private String desc;
    private String imageUrl;

    public ShareUtilsDialog(@NonNull Context context) {
        // The theme comes from the cn.rongcloud.im resource class, while the layout and item ids
        // come from this module's R.
        super(context, R.style.LoadingDialog);
        setContentView(com.syrirel.serverlib.R.layout.dialog_share_util);
        findViewById(com.syrirel.serverlib.R.id.shareQqItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                shareQQ();
            }
        });
        findViewById(com.syrirel.serverlib.R.id.shareWxItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ToastUtil.showToast("正在打开微信");
                // Both WeChat items go through shareWX and differ only in the platform passed in:
                // Wechat for a chat, WechatMoments for Moments.
                shareWX(ShareSDK.getPlatform(Wechat.NAME));
            }
        });
        findViewById(com.syrirel.serverlib.R.id.shareWxFrendItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ToastUtil.showToast("正在打开微信");
                shareWX(ShareSDK.getPlatform(WechatMoments.NAME));
            }
        });

    }

    public ShareUtilsDialog setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
        return this;
    }


    public ShareUtilsDialog setShareType(int shareType) {
        this.shareType = shareType;
        return this;
    }

    public ShareUtilsDialog setUrl(String url) {
        this.url = url;
        return this;
    }

    public ShareUtilsDialog setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public ShareUtilsDialog setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    /**
     * Builds the same parameters as shareWX but always targets WechatMoments; the item click
     * handlers call shareWX instead.
     */
    private void shareWxQuan() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(shareType);
        sp.setTitle(shareTitle);
        sp.setText(desc);
        sp.setUrl(url);
        sp.setImageUrl(imageUrl);
        Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtil.showToast("分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtil.showToast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtil.showToast("分享取消");

            }
        });
        wechat.share(sp);
    }

    private void shareWX(Platform wechat) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(shareType);
        sp.setTitle(shareTitle);
        sp.setText(desc);
        sp.setUrl(url);
        sp.setImageUrl(imageUrl);
        // The listener is set before share so that the result of this share reaches these toasts.
        wechat.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtil.showToast("分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtil.showToast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtil.showToast("分享取消");

            }
        });
        wechat.share(sp);
    }

    private void shareQQ() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareTitle);
        // QQ takes the link through setTitleUrl rather than setUrl, and no share type is set.
        sp.setTitleUrl(url);

        sp.setImageUrl(imageUrl);
        sp.setText(desc);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.share(sp);
    }
}
