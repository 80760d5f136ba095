/*
 * Full-screen viewer that pages through a set of image URLs passed in an Intent, with zoomable
 * pages and a toolbar title showing position as "current/total". The static startScan methods pack
 * the URL array and an optional start index into extras. initData reads them back and builds the
 * adapter, and initWidget then relies on those fields to set the title and attach the ViewPager.
 * Page changes update the title through onPageSelected, and the inner adapter loads each image
 * once and keeps its view per position for reuse.
 */
package com.syrirel.mslibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.bm.library.PhotoView;
import com.syrirel.mslibrary.R;
import com.syrirel.mslibrary.base.BaseToolbarActivity;

import org.kymjs.kjframe.Core;

/**
 * 用户查看图片的Activity
 */
public class ImageScanActivity extends BaseToolbarActivity implements
        ViewPager.OnPageChangeListener {

    /**
     * Extra keys shared by startScan and initData; both sides must use the same names for the
     * values to arrive.
     */
    private static final String PRAMA_URLS = "prama_urls";
    private static final String PRAMA_INDEX = "prama_index";

    private int currIndex;
    private int imageCount;
    private String[] imageUrls;
    private ImagePagerAdapter adapter;
    private ViewPager imagePager;

    /**
     * 启动一个Activity查看图片
     */
    public static void startScan(Context context, String[] imageUrls) {
        // No index extra is added, so initData falls back to index 0 and the first image is shown.
        Intent intent = new Intent(context, ImageScanActivity.class);
        intent.putExtra(PRAMA_URLS, imageUrls);
        context.startActivity(intent);
    }

    /**
     * 指定Activity显示图片集合以及初始化位置
     */
    public static void startScan(Context context, String[] imageUrls, int index) {
        Intent intent = new Intent(context, ImageScanActivity.class);
        intent.putExtra(PRAMA_URLS, imageUrls);
        intent.putExtra(PRAMA_INDEX, index);
        context.startActivity(intent);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.cj_lib_activity_image_scan);
    }

    @Override
    public void initData() {
        super.initData();
        imageUrls = getIntent().getStringArrayExtra(PRAMA_URLS);
        currIndex = getIntent().getIntExtra(PRAMA_INDEX, 0);
        // A missing URL array counts as zero images instead of failing here.
        imageCount = imageUrls != null ? imageUrls.length : 0;
        adapter = new ImagePagerAdapter(this, imageUrls);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The title is one-based: start index 2 with 5 images gives "3/5", and no images gives
        // "0/0".
        if (imageCount > 0) {
            initGreenToolbarTheme((currIndex + 1) + "/" + imageCount);
        } else {
            initGreenToolbarTheme("0/0");
        }

        imagePager = (ViewPager) findViewById(R.id.imagePager);
        // Keeps up to three pages on each side of the current one attached, so nearby images stay
        // loaded while swiping.
        imagePager.setOffscreenPageLimit(3);
        imagePager.addOnPageChangeListener(this);
        imagePager.setAdapter(adapter);
        // Called after the adapter is attached so the pager has pages to move to for the requested
        // start position.
        imagePager.setCurrentItem(currIndex);
    }

    @Override
    public void onPageScrolled(int position, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Same one-based format as the initial title: position 0 shows "1/total".
        mToolbar.setTitle((position + 1) + "/" + imageCount);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    private class ImagePagerAdapter extends PagerAdapter {
        private String[] imageUrls;
        /**
         * Views are built once per position and stay here after being removed from the pager, so a
         * page that comes back reuses its view and loaded image instead of inflating and loading
         * again.
         */
        private SparseArray<PhotoView> caches = new SparseArray<>();
        private LayoutInflater inflater;

        public ImagePagerAdapter(Context context, String[] imageUrls) {
            this.imageUrls = imageUrls;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return imageUrls == null ? 0 : imageUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the cached view for this position from the container but keeps it in caches
            // for a later instantiateItem.
            container.removeView(caches.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView imageView = caches.get(position);
            if (imageView == null) {
                // Inflated without attaching to the container, because the addView below does that
                // for both new and cached views.
                imageView = (PhotoView) inflater.inflate(
                        R.layout.cj_lib_photo_view, container, false);
                // The image is requested only when the view is first created; zoom is then enabled
                // with a 300 ms animation and at most double scale.
                Core.getKJBitmap().display(imageView, imageUrls[position]);
                imageView.enable();
                imageView.setAnimaDuring(300);
                imageView.setMaxScale(2.0F);
                imageView.setInterpolator(new AccelerateDecelerateInterpolator());
                caches.put(position, imageView);
            }
            container.addView(imageView);
            // Returning the view itself is what lets isViewFromObject match with a plain reference
            // comparison.
            return imageView;
        }
    }
}
