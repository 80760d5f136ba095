/*
 * A BaseDialog whose centre layout holds one ImageView, which setImageUrl fills from a URI.
 */
package com.syrirel.mslibrary.utils;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.syrirel.mslibrary.R;
import com.syrirel.mslibrary.base.BaseDialog;

import org.kymjs.kjframe.Core;

/**
 * 显示一张图片并确认/取消的对话框（如分享图片前确认）
 */
public class SingleImageDialog extends BaseDialog {
    private ImageView imageIv;

    public SingleImageDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getCenterViewRes() {
        return R.layout.dialog_ms_single_image;
    }

    @Override
    protected void initWidget() {
        imageIv = (ImageView) findViewById(R.id.imageIv);
    }

    /**
     * http, https and file URIs go to KJBitmap's display, and other schemes such as content, or a
     * null scheme, go to setImageURI; imageIv is only looked up in initWidget, so that method must
     * have run first.
     */
    public void setImageUrl(Uri uri) {
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme)) {
            Core.getKJBitmap().display(imageIv, uri.toString());
        } else {
            imageIv.setImageURI(uri);
        }
    }
}
