/*
 * Runs a two-step picture flow: first the camera or the picker, then the system crop activity, and
 * finally reports the cropped file or a cancel to the listener. Two files are kept between calls:
 * photoFile, where the camera writes, and cropFile, where the crop writes. Because of this, the
 * same instance must receive onActivityResult for every request it started. Every file lives under
 * shared external storage and reaches other apps as a FileProvider content Uri with read and write
 * grants.
 */
package cn.rongcloud.im.server.utils.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照、从相册选图、裁剪。请求码：裁剪 2，拍照 3，选图 4（调用方把这三个请求码的结果转给 onActivityResult）。
 * 结果是裁剪后本地图片文件的 Uri（file://）；uploadAll 为 true 时裁剪结果保持原尺寸，否则缩到 300 像素宽。
 */
public class PhotoUtils {

    public static final int INTENT_CROP = 2;
    public static final int INTENT_TAKE = 3;
    public static final int INTENT_SELECT = 4;

    public interface OnPhotoResultListener {
        void onPhotoResult(Uri uri);

        void onPhotoCancel();
    }

    private final OnPhotoResultListener onPhotoResultListener;
    /**
     * The crop ratio is sent only while fixed is true, but it also sets the output height whenever
     * uploadAll is false.
     */
    private int aspectX = 1;
    private int aspectY = 1;
    private boolean fixed = true;
    private boolean uploadAll;
    private File photoFile;
    private File cropFile;

    public PhotoUtils(OnPhotoResultListener onPhotoResultListener) {
        this.onPhotoResultListener = onPhotoResultListener;
    }

    public void setAspectXY(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public void setUploadAll(boolean uploadAll) {
        this.uploadAll = uploadAll;
    }

    public void takePicture(Activity activity) {
        photoFile = newFile(activity, "photo");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes straight into photoFile; the grant flags let it write through the
        // content Uri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri(activity, photoFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, INTENT_TAKE);
    }

    public void selectPicture(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, INTENT_SELECT);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Any result other than OK reports a cancel, whatever the request code.
        if (resultCode != Activity.RESULT_OK) {
            onPhotoResultListener.onPhotoCancel();
            return;
        }
        switch (requestCode) {
            case INTENT_TAKE:
                picked(activity, photoFile);
                break;
            case INTENT_SELECT:
                if (data == null || data.getData() == null) {
                    onPhotoResultListener.onPhotoCancel();
                    return;
                }
                // The picked content is first copied to a local file, so the crop activity gets a
                // FileProvider Uri, just as on the camera path.
                File file = newFile(activity, "select");
                try {
                    copy(activity.getContentResolver().openInputStream(data.getData()), file);
                } catch (IOException e) {
                    onPhotoResultListener.onPhotoCancel();
                    return;
                }
                picked(activity, file);
                break;
            case INTENT_CROP:
                // picked set cropFile just before starting the crop, so this is the file Uri of
                // the cropped picture.
                onPhotoResultListener.onPhotoResult(Uri.fromFile(cropFile));
                break;
        }
    }

    private void picked(Activity activity, File file) {
        cropFile = newFile(activity, "crop");
        Uri output = contentUri(activity, cropFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(contentUri(activity, file), "image/*");
        intent.putExtra("crop", "true");
        if (fixed) {
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
        }
        if (!uploadAll) {
            intent.putExtra("outputX", 300);
            // The height follows the ratio with integer division: 16 by 9 gives 300 * 9 / 16 =
            // 168. aspectX must not be 0 here.
            intent.putExtra("outputY", 300 * aspectY / aspectX);
        }
        intent.putExtra("scale", true);
        // The crop result is written to output instead of coming back in the Intent, so afterwards
        // only the file is read.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, INTENT_CROP);
    }

    private static File newFile(Activity activity, String prefix) {
        // under the external storage root the app's FileProvider paths name
        File dir = new File(Environment.getExternalStorageDirectory(), activity.getPackageName() + "/photo");
        dir.mkdirs();
        // Each name carries the current time in milliseconds, so each call normally gets a new
        // file.
        return new File(dir, prefix + "_" + System.currentTimeMillis() + ".jpg");
    }

    private static Uri contentUri(Activity activity, File file) {
        // The authority must match the FileProvider declared for this package, and the file must
        // lie inside that provider's configured paths, or getUriForFile throws.
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".FileProvider", file);
    }

    private static void copy(InputStream in, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            // Copies until read reports no more bytes; both streams are closed even when a read or
            // a write fails.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
