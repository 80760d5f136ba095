/*
 * Static helpers that format money strings with grouping and two decimals, take the last path
 * segment of a URL, and open a share sheet for one local image exposed through FileProvider.
 */
package com.syrirel.mslibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 通用工具：金额格式、url 文件名、分享图片
 */
public class CommomUtil {

    /**
     * 金额格式，带人民币符号，如 "1234.5" → ¥1,234.50；空值或非数字按 0
     */
    public static String moneyCurrencyFormat(String money) {
        return "¥" + moneyCurrencyFormatNoSign(money);
    }

    /**
     * 金额格式，不带符号，如 "1234.5" → 1,234.50
     */
    public static String moneyCurrencyFormatNoSign(String money) {
        double value;
        try {
            value = Double.parseDouble(money);
        } catch (Exception e) {
            value = 0;
        }
        // DecimalFormat rounds with HALF_EVEN by default and uses the default locale's separators.
        return new DecimalFormat("#,##0.00").format(value);
    }

    /**
     * url 最后一个 "/" 之后的文件名
     */
    public static String getUrlFileName(String url) {
        if (url == null) {
            return null;
        }
        // With no "/" in the url, lastIndexOf gives -1, so the whole string comes back; a trailing
        // "/" gives an empty string.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * 用系统分享发送一张本地图片
     */
    public static void shareSingleImage(Context context, String filePath) {
        // The authority must match a FileProvider declared as packageName + ".FileProvider", and
        // the file must lie in one of its configured paths, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", new File(filePath));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the chosen app open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "分享");
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
