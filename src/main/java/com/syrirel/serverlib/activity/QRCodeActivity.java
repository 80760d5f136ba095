/*
 * Shows the user's app QR code and a public-account QR code, and lets the user share either image
 * or copy the recommend code. The app code is built on a computation thread: getDownUrl forms the
 * link, createQRCode renders it and may stamp the cached avatar in the middle through addLogo, and
 * the result is kept in qrBitmap for saveAppShare to write to qrcodeFilePath. getWxQrCode fetches
 * the public-account image URL unless a copy already sits at a per-doctor cache path, and
 * saveWxShare reuses that same path. initWidget relies on initData having already filled the code,
 * avatar and doctor id.
 */
package com.syrirel.serverlib.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.im.server.utils.MD5;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.syrirel.mslibrary.utils.BitmapLoader;
import com.syrirel.mslibrary.utils.CommomUtil;
import com.syrirel.mslibrary.utils.FileUtil;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.mslibrary.widget.popuwindow.CJMenuItem;
import com.syrirel.mslibrary.widget.popuwindow.CJPopuMenu;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.utils.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Hashtable;

import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.bitmap.BitmapCreate;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.DensityUtils;
import org.kymjs.kjframe.utils.FileUtils;
import org.kymjs.kjframe.utils.KJLoger;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QRCodeActivity extends BaseActivity implements View.OnLongClickListener {

    @BindView(id = R.id.qrImage)
    private ImageView qrImage;
    /**
     * Side length in dp of the generated code; it is converted to pixels with dip2px before
     * encoding.
     */
    private static final int TOWCODE_WIDTH = 250; // 二维码宽度
    /**
     * Divisor for the logo limit: addLogo halves the logo until each side is at most the code side
     * divided by this, a quarter.
     */
    private static final float SACAL_RATIO = 4.0f;// 1/4

    @BindView(id = R.id.recommendCodeTv)
    private TextView recommendCodeTv;
    @BindView(id = R.id.copyTv)
    private TextView copyTv;
    @BindView(id = R.id.wxQrImg)
    private ImageView wxQrImg;

    /**
     * Avatar key; createQRCode looks it up in the bitmap cache to use as the center logo.
     */
    private String touxiang;
    private String recommendCode;
    private String url;

    /**
     * Rendered app code, written by creatQRBitmap, read by saveAppShare and recycled in onDestroy.
     */
    private Bitmap qrBitmap;
    /**
     * Fixed file for the app code; creatQRBitmap deletes it so that saveAppShare writes the
     * current bitmap.
     */
    private String qrcodeFilePath;
    private ClipboardManager mClipboard = null;
    private CJPopuMenu cjPopuMenu;
    /**
     * Remote image URL set by getWxQrCode; it stays null when the cached local copy was shown
     * instead.
     */
    private String wxQrcodeFilePath;// 微信公众号二维码保存路径
    private String doctor_id;

    public void setRootView() {
        setContentView(R.layout.activity_ms_qr_code);
    }

    @Override
    public void initData() {
        super.initData();
        recommendCode = getIntent().getStringExtra("recommendCode");
        touxiang = getIntent().getStringExtra("touxiang");
        doctor_id = getIntent().getStringExtra("doctor_id");

        // Without a passed code, all three values fall back to the logged-in user, so the screen
        // shows the user's own code; a passed code keeps the passed avatar and id.
        if (TextUtils.isEmpty(recommendCode)) {
            recommendCode = AppUtils.getRecommendCode();
            touxiang = AppUtils.getPhoto();
            doctor_id = AppUtils.getLoginId();
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("我的二维码");
        setToolbarMenuText("分享");
        setToolbarMenuClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenu();
            }
        });

        recommendCodeTv.setText(recommendCode);
        copyTv.setLongClickable(true);
        copyTv.setOnLongClickListener(QRCodeActivity.this);

        // The app code file has the same name for every user, which is why creatQRBitmap removes
        // it before each build.
        qrcodeFilePath = FileUtils.getSDCardPath() + File.separator + "syrirel.yiliao.server"
                + File.separator + "image" + File.separator + "qrcode.jpg";
        // Both loads start here: the QR build runs on a background scheduler while the
        // public-account request runs on its own.
        creatQRBitmap();
        getWxQrCode();
    }

    private void showMenu() {
        // The menu is built once and reused on later taps; item ids 100 and 200 pick the app share
        // and the public-account share.
        if (null == cjPopuMenu) {
            cjPopuMenu = new CJPopuMenu(this, R.layout.item_menu);
            cjPopuMenu.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            cjPopuMenu.setWidth(DensityUtils.dip2px(this, 150));
            cjPopuMenu.addMenuItems(Arrays.asList(
                    new CJMenuItem(100, 0, "分享APP二维码"),
                    new CJMenuItem(200, 0, "分享公众号二维码")));

            cjPopuMenu.setOnMenuItemClickListener(new CJPopuMenu.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(CJMenuItem item) {
                    switch (item.getItemId()) {
                        case 100:
                            saveAppShare();
                            break;
                        case 200:
                            saveWxShare();
                            break;
                    }
                }
            });
        }

        // The showAsDropDown overload with a gravity argument exists only from API 19, so on older
        // devices the menu is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            cjPopuMenu.showAsDropDown(mToolbar, 0, 0, 5);
        }
    }

    private void saveWxShare() {
        // Same per-doctor cache path as getWxQrCode; hashing doctor_id keeps each doctor's image
        // in its own file.
        final String path = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/"
                + mCtx.getPackageName()
                + "/image/wx_" + MD5.encrypt(doctor_id) + ".jpg";
        // Sharing stops only when no remote URL was fetched and no cached file exists; either one
        // is enough to go on.
        if (TextUtils.isEmpty(wxQrcodeFilePath) && !new File(path).exists()) {
            ToastUtil.showToast("微信公众号二维码获取失败，请重新获取");
            return;
        }

        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // A cached file is shared directly; otherwise the image at wxQrcodeFilePath is
                // downloaded to path first, and only a successful save emits the path.
                if (new File(path).exists()) {
                    subscriber.onNext(path);
                    subscriber.onCompleted();
                } else {
                    Core.getKJBitmap().saveImage(mCtx, wxQrcodeFilePath, path, true, new HttpCallBack() {
                        @Override
                        public void onSuccess(final String t) {
                            super.onSuccess(t);
                            KJLoger.debug("微信二维码路径存储：" + path);
                            KJLoger.debug("微信二维码图片保存成功");
                            subscriber.onNext(path);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Completion is signalled on finish whatever the outcome, so a failed
                            // download ends the stream without sharing or a toast.
                            subscriber.onCompleted();
                        }
                    });
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String imagePath) {
                        if (!TextUtils.isEmpty(imagePath)) {
                            CommomUtil.shareSingleImage(mAty, imagePath);
                        } else {
                            showToast("二维码生成失败");
                        }
                    }
                });

    }

    private void getWxQrCode() {
        // When the image was saved earlier it is shown from disk and no request is made, leaving
        // wxQrcodeFilePath null, so saveWxShare then depends on the file.
        String filePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/"
                + mCtx.getPackageName()
                + "/image/wx_" + MD5.encrypt(doctor_id) + ".jpg";
        if (new File(filePath).exists()) {
            Core.getKJBitmap().display(wxQrImg, filePath, 0, 0, R.mipmap.empty_logo);
        } else {
            KJHttp http = new KJHttp();
            HttpParams params = new HttpParams();
            params.put("param", doctor_id);
            showProgressDialog();
            // The base address comes from the clinic.domain system property, with a built-in
            // default; the response body itself is the image URL.
            http.get(System.getProperty("clinic.domain", "http://www.medshare.example/") + "share_wx/wxapi/qrcode", params, new HttpCallBack() {
                @Override
                public void onSuccess(String str) {
                    super.onSuccess(str);
                    // str is the image url
                    KJLoger.debug("公众号二维码链接：" + str);
                    // An empty body leaves wxQrcodeFilePath unset, so a later share shows the
                    // failure toast unless the file exists.
                    if (!TextUtils.isEmpty(str)) {
                        wxQrcodeFilePath = str;
                        Core.getKJBitmap().display(wxQrImg, str, 0, 0, R.mipmap.empty_logo);
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // The dialog shown before the request is closed here for both success and
                    // failure.
                    closeProgressDialog();
                }
            });
        }
    }

    private void saveAppShare() {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                // Becomes true when the file already exists or the bitmap was written; stays false
                // when the file is missing and no bitmap exists yet, which leads to the failure
                // toast.
                boolean isSaveSuccess = false;
                try {
                    File f = new File(qrcodeFilePath);
                    if (!f.exists()) {
                        if (qrBitmap != null) {
                            FileUtil.checkFileDir(qrcodeFilePath);
                            isSaveSuccess = FileUtil.saveBitmapFile(qrBitmap, qrcodeFilePath);
                        }
                    } else {
                        isSaveSuccess = true;
                    }
                    subscriber.onNext(isSaveSuccess);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    e.printStackTrace();
                    // The IOException reaches onError, which is empty, so the user sees neither a
                    // share nor a toast.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Boolean isSaveSuccess) {
                        if (isSaveSuccess) {
                            CommomUtil.shareSingleImage(mAty, qrcodeFilePath);
                        } else {
                            showToast("二维码生成失败");
                        }
                    }
                });
    }

    private void creatQRBitmap() {
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(final Subscriber<? super Bitmap> subscriber) {
                try {
                    final File f = new File(qrcodeFilePath);
                    // Deleting the old file stops saveAppShare from sharing an image built for an
                    // earlier code or user.
                    if (f.exists()) {
                        f.delete();
                    }
                    url = getDownUrl(recommendCode, doctor_id);
                    // The dp width becomes pixels here, e.g. 250 dp at density 3 gives a 750 px
                    // square.
                    qrBitmap = createQRCode(url, DensityUtils.dip2px(mCtx, TOWCODE_WIDTH));
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                // After a WriterException qrBitmap keeps its earlier value, null on the first
                // build, and the main-thread subscriber then shows the failure toast.
                subscriber.onNext(qrBitmap);
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Bitmap qrBitmap) {
                        if (qrBitmap != null) {
                            qrImage.setImageBitmap(qrBitmap);
                        } else {
                            ToastUtil.showToast("二维码生成失败");
                        }
                    }
                });
    }

    @NonNull
    public static String getDownUrl(String recommendCode, String doctor_id) {
        // The recommend code and doctor id go into the tj_no and doctor_id query parameters.
        return "http://www.medshare.example/share_chat/app/sp_share_doctor_info?tj_no=" + recommendCode + "&doctor_id=" + doctor_id;
    }

    /**
     * Encodes url into a square QR matrix, paints it into an ARGB bitmap and, when avatar bytes
     * are cached under touxiang, returns a copy with the avatar in the middle.
     */
    public Bitmap createQRCode(String url, int widthAndHeight) throws WriterException {
        Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix = new MultiFormatWriter().encode(url, BarcodeFormat.QR_CODE,
                widthAndHeight, widthAndHeight);

        int width = matrix.getWidth();
        int height = matrix.getHeight();

        int[] pixels = new int[width * height];
        // 下面这里按照二维码的算法，逐个生成二维码的图片，
        // 两个for循环是图片横列扫描的结果
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Pixels are row-major at index y * width + x: set modules become opaque
                    // black, clear ones opaque white.
                    pixels[y * width + x] = 0xff000000;
                } else {
                    pixels[y * width + x] = 0xffffffff;
                }

            }
        }

        // 生成二维码图片的格式，使用ARGB_8888
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        // Only cached bytes are used: with no cache entry the code has no logo, while bytes that
        // fail to decode fall back to the launcher icon.
        byte[] cache = BitmapLoader.getKjBitmap().getCache(touxiang);
        if (cache != null && cache.length > 0) {
            Bitmap addLogo = BitmapCreate.bitmapFromByteArray(cache, 0, cache.length, 0, 0);
            if (addLogo == null) {
                addLogo = BitmapFactory.decodeResource(mCtx.getResources(), R.mipmap.ic_launcher);
            }
            bitmap = addLogo(bitmap, addLogo);
        }
        return bitmap;
    }

    /**
     * 在二维码中间添加Logo图案
     */
    private Bitmap addLogo(Bitmap src, Bitmap logo) {
        // 获取图片的宽高
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        // logo大小不超过二维码整体大小的4分之一
        float scaleFactor = 1.0f;

        // Example: a 750 px code allows 187.5 px; a 400 px logo gives 400 > 187.5, then 200 >
        // 187.5, then 100, so scaleFactor ends at 4.
        while (logoWidth / scaleFactor > srcWidth / SACAL_RATIO
                || logoHeight / scaleFactor > srcHeight / SACAL_RATIO) {
            scaleFactor *= 2;
        }

        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(src, 0, 0, null);
        canvas.save();
        // Scaling about the center lets the logo below be drawn at full size yet appear shrunk by
        // scaleFactor around the middle of the code.
        canvas.scale(1 / scaleFactor, 1 / scaleFactor,
                srcWidth / 2, srcHeight / 2);
        // 在中间画入logo
        float x = (srcWidth - logoWidth) / 2;
        // The offset uses integer division before the float conversion, e.g. (750 - 400) / 2 =
        // 175, centering the unscaled logo under the scale.
        float y = (srcHeight - logoHeight) / 2;
        canvas.drawBitmap(logo, x, y, null);
        Paint pp = new Paint();
        pp.setAntiAlias(true);
        pp.setColor(Color.WHITE);
        pp.setStyle(Paint.Style.STROKE);
        pp.setStrokeWidth(DensityUtils.dip2px(this, 6));
        // The rect is widened by half the stroke on each side so the white border's inner edge
        // meets the logo edge instead of covering it; the border shrinks with the logo.
        RectF rect = new RectF(x - pp.getStrokeWidth() / 2, y - pp.getStrokeWidth() / 2, x + logoWidth + pp.getStrokeWidth() / 2, y + logoHeight + pp.getStrokeWidth() / 2);
        canvas.drawRoundRect(rect, 15, 15, pp);
        // Restoring drops the scale so it only applies to the logo and its border.
        canvas.restore();
        return bitmap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling frees the pixel memory; the null check and reset guard against recycling
        // twice.
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        copyRecommcode();
        // Returning true consumes the long press so no normal click follows.
        return true;
    }

    private void copyRecommcode() {
        // The clipboard service is fetched on first copy and reused after that.
        if (mClipboard == null) {
            mClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        }
        ClipData clip = ClipData.newPlainText("simple text", recommendCode);
        mClipboard.setPrimaryClip(clip);
        ToastUtil.showToast("复制成功");
    }
}
