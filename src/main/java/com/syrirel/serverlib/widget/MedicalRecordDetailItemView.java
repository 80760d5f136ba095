/*
 * Shows one titled section of a medical record: a line of text and a horizontal strip of images,
 * or a locked state when the record is not purchased. bindData hides the whole view when there is
 * neither text nor any image. Otherwise it sets the text, builds an image adapter whose taps open
 * a full-screen scanner over all the images, and ends with showViews to pick the purchased or
 * locked state. Only the two-argument constructor inflates the layout, so the fields these methods
 * use are set only when the view is created from XML.
 */
package com.syrirel.serverlib.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.mslibrary.activity.ImageScanActivity;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.CaseShareDetail;

import java.util.List;

import org.kymjs.kjframe.Core;

public class MedicalRecordDetailItemView extends RelativeLayout {
    private TextView contentTv, enableTv;
    private RecyclerView imageRecycler;

    private ImageAdapter imageAdapter;

    public MedicalRecordDetailItemView(Context context) {
        super(context);
    }

    public MedicalRecordDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MedicalRecordDetailItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.itemview_medical_record_detail, this);
        contentTv = (TextView) findViewById(R.id.contentTv);
        enableTv = (TextView) findViewById(R.id.enableTv);
        imageRecycler = (RecyclerView) findViewById(R.id.imageRecycler);

    }

    public void bindData(String title, String content, final List<CaseShareDetail.PictureBean> imgs, boolean isPurchased) {
        if (TextUtils.isEmpty(content) && (imgs == null || imgs.isEmpty())) {
            setVisibility(GONE);
            return;
        }
        // When not purchased, the text holds the title and a fixed purchase prompt in place of the
        // content, though showViews then hides this text and shows enableTv instead.
        contentTv.setText(title + "： " + (isPurchased ? content : "购买后可查看详细报告"));
        if (imgs != null && !imgs.isEmpty()) {
            // Each bind with images replaces any earlier adapter; when there are no images the
            // recycler is left as it was.
            imageAdapter = new ImageAdapter(R.layout.item_dateail_imageview, imgs);
            imageAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The URL array is built at tap time from the same list the adapter shows, so
                    // a tap on the second of three images opens the scanner with three URLs,
                    // starting at index 1.
                    String[] imgurl = new String[imgs.size()];
                    for (int i = 0; i < imgs.size(); i++) {
                        imgurl[i] = imgs.get(i).getPicture();
                    }
                    ImageScanActivity.startScan(getContext(), imgurl, position);
                }
            });
            imageRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            imageRecycler.setAdapter(imageAdapter);
        }
        showViews(isPurchased);
    }

    public void showViews(boolean isPurchased) {
        if (isPurchased) {
            contentTv.setVisibility(VISIBLE);
            imageRecycler.setVisibility(VISIBLE);
            enableTv.setVisibility(GONE);
        } else {
            // INVISIBLE rather than GONE keeps the space of the locked content in the layout while
            // enableTv is shown.
            contentTv.setVisibility(INVISIBLE);
            imageRecycler.setVisibility(INVISIBLE);
            enableTv.setVisibility(VISIBLE);
        }
    }

    private class ImageAdapter extends BaseQuickAdapter<CaseShareDetail.PictureBean> {

        public ImageAdapter(int layoutResId, List<CaseShareDetail.PictureBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CaseShareDetail.PictureBean item) {
            // Hands each picture's URL and the error_img resource to the KJBitmap loader, which
            // fills the item's image view.
            Core.getKJBitmap().display(helper.getView(R.id.image), item.getPicture(), R.mipmap.error_img, 0, 0, null);
        }
    }
}
