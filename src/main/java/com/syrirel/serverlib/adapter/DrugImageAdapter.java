/*
 * Pages drug pictures through a ViewPager, with one ImageView per picture. Each page's ImageView
 * is created once per position and kept in a cache keyed by position. Returning to a page reuses
 * that view, but the picture is passed to the KJBitmap loader again along with the error_img
 * resource. destroyItem only detaches the cached view from the container and never evicts it from
 * the cache.
 */
package com.syrirel.serverlib.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.DrugDetail;

import java.util.List;

import org.kymjs.kjframe.Core;

public class DrugImageAdapter extends PagerAdapter {

    private List<DrugDetail.PicturesBean> tableBeens;
    /**
     * Views keyed by page position; nothing removes entries, so they live as long as the adapter.
     */
    private SparseArray<ImageView> caches;

    public DrugImageAdapter(List<DrugDetail.PicturesBean> tableBeens) {
        caches = new SparseArray<>();
        this.tableBeens = tableBeens;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return tableBeens == null ? 0 : tableBeens.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // is enough.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the cached view for the position rather than the passed object; both are the
        // same view because instantiateItem returns the cached one.
        container.removeView(caches.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView iv = caches.get(position);
        if (iv == null) {
            iv = new ImageView(container.getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER);
            ViewPager.LayoutParams params = new ViewPager.LayoutParams();  //设置iv的布局参数
            iv.setLayoutParams(params);
            caches.put(position, iv);
        }
        // Runs for cached views too, so the picture is requested again every time a page is
        // instantiated.
        Core.getKJBitmap().display(iv, tableBeens.get(position).getPicture(), R.mipmap.error_img, 0, 0, null);
        container.addView(iv);
        return iv;
    }
}
