/*
 * Presents a set of editable tabs, one page per TabBean, in a TabLayout linked to a ViewPager.
 * Each page is either a bare TextView or a layout with a contentEt text field and a pictureGroup
 * of image slots. TabPagerAdapter builds each page once, caches it by position, and fills it from
 * the bean's value, hint and pictures. getText and getPictures read the edited text and the
 * non-empty pictures back, so bindData must run first and the page must already have been created.
 * Taps on an image slot go to the optional OnUploadImgClickListener, while the slot's delete
 * button clears that picture in the bean.
 */
package com.syrirel.serverlib.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.mslibrary.bean.BaseTableBean;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.CaseShareDetail;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.Core;

public class MedicalRecordTabView extends LinearLayout {
    private TabLayout tablayout;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private OnUploadImgClickListener mOnUploadImgClickListener;

    public MedicalRecordTabView(Context context) {
        super(context);
    }

    public MedicalRecordTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MedicalRecordTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.tabview_medical_record, this);
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    public void bindData(List<TabBean> tabBeen) {
        pagerAdapter = new TabPagerAdapter(tabBeen);
        viewPager.setAdapter(pagerAdapter);
        // Keeping as many offscreen pages as there are tabs lets the pager create every page and
        // keep it attached, so each tab's view is in the cache for getText even if the user never
        // opened that tab.
        viewPager.setOffscreenPageLimit(tabBeen.size());
        tablayout.setupWithViewPager(viewPager);
    }

    /**
     * Removes the tab indicator and lets the tabs scroll.
     */
    public void useScrollableTabsWithoutIndicator() {
        tablayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tablayout.setSelectedTabIndicatorHeight(0);
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    public String getText(int postion) {
        return pagerAdapter.getTextContent(postion);
    }

    /**
     * Returns a new list without the empty or null placeholder entries, and never null. For a tab
     * holding "", "a.jpg" and "", it returns only the a.jpg entry.
     */
    public List<CaseShareDetail.PictureBean> getPictures(int postion) {
        List<CaseShareDetail.PictureBean> result = new ArrayList<>();
        if (pagerAdapter.getPictures(postion) != null) {
            for (CaseShareDetail.PictureBean pic : pagerAdapter.getPictures(postion)) {
                if (!TextUtils.isEmpty(pic.getPicture())) {
                    result.add(pic);
                }
            }
        }
        return result;
    }

    public void setOnUploadImgClickListener(OnUploadImgClickListener onUploadImgClickListener) {
        mOnUploadImgClickListener = onUploadImgClickListener;
    }

    /**
     * Receives the tab, the slot's image and delete views, and the slot index, which matches the
     * index of that picture in the tab's picture list.
     */
    public interface OnUploadImgClickListener {
        void onUploadImgClick(TabBean tabBeen, ImageView imageView, ImageView deleteView, int index);
    }

    /**
     * Keeps every page it inflates in caches by position, so destroyItem only detaches a page, and
     * instantiateItem reattaches the same view with whatever the user typed.
     */
    private class TabPagerAdapter extends PagerAdapter {
        private List<TabBean> tableBeens;
        private SparseArray<View> caches = new SparseArray<>();

        public TabPagerAdapter(List<TabBean> tableBeens) {
            this.tableBeens = tableBeens;
        }

        @Override
        public int getCount() {
            return tableBeens == null ? 0 : tableBeens.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(caches.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = caches.get(position);
            if (view == null) {
                // The view is inflated without attaching because it is added to the container
                // below, whether it is new or taken from the cache.
                view = LayoutInflater.from(container.getContext()).inflate(tableBeens.get(position).getLayoutRes(), container, false);
                // A layout whose root is a TextView is a text-only tab; any other layout must
                // contain contentEt and pictureGroup.
                if (view instanceof TextView) {
                    // An empty tab value shows the bean's hint with a fixed length note appended;
                    // otherwise the value itself is shown as text.
                    if (TextUtils.isEmpty(tableBeens.get(position).getTabValue()))
                        ((TextView) view).setHint(tableBeens.get(position).getHintValue() + "(500字以内)");
                    else
                        ((TextView) view).setText(tableBeens.get(position).getTabValue());
                } else {
                    TextView contentView = (TextView) view.findViewById(R.id.contentEt);
                    if (TextUtils.isEmpty(tableBeens.get(position).getTabValue()))
                        contentView.setHint(tableBeens.get(position).getHintValue() + "(500字以内)");
                    else
                        contentView.setText(tableBeens.get(position).getTabValue());
                    LinearLayout pictureGroup = (LinearLayout) view.findViewById(R.id.pictureGroup);
                    // Relies on the generated ids image_0, image_1… and delete_0, delete_1… being
                    // consecutive, so child i is expected to hold image_0 + i and delete_0 + i.
                    for (int i = 0; i < pictureGroup.getChildCount(); i++) {
                        final ImageView imageView = (ImageView) pictureGroup.getChildAt(i).findViewById(R.id.image_0 + i);
                        final ImageView deleteView = (ImageView) pictureGroup.getChildAt(i).findViewById(R.id.delete_0 + i);
                        // A slot is filled only when the bean has a non-empty picture at that
                        // index; other slots keep the image and delete button from the layout.
                        if (i < tableBeens.get(position).getPictureBeens().size() && !TextUtils.isEmpty(tableBeens.get(position).getPictureBeens().get(i).getPicture())) {
                            // Paths that already start with http are used as they are. Any other
                            // value is treated as a file name and prefixed with a fixed server
                            // path, so a.jpg becomes that path followed by a.jpg.
                            String imgUrl = tableBeens.get(position).getPictureBeens().get(i).getPicture().startsWith("http") ? tableBeens.get(position).getPictureBeens().get(i).getPicture() :
                                    "http://www.clinic.example/picture/doctor_case/" + tableBeens.get(position).getPictureBeens().get(i).getPicture();
                            Core.getKJBitmap().display(imageView, imgUrl);
                            deleteView.setVisibility(VISIBLE);
                        }
                        // The upload listener is captured when the page is built, so it must be
                        // set before the pages are created; cached pages are never rebuilt and
                        // keep their old click handling.
                        if (mOnUploadImgClickListener != null) {
                            final int finalI = i;
                            imageView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mOnUploadImgClickListener.onUploadImgClick(tableBeens.get(position), imageView, deleteView, finalI);
                                }
                            });
                        }
                        final int finalI = i;
                        deleteView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Setting the path to null keeps the slot in the list but makes
                                // getPictures skip it. The slot goes back to the add icon with its
                                // delete button hidden.
                                tableBeens.get(position).getPictureBeens().get(finalI).setPicture(null);
                                imageView.setImageResource(R.mipmap.icon_add_0);
                                deleteView.setVisibility(View.GONE);                            }
                        });
                    }
                }
                caches.put(position, view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tableBeens.get(position).getTabTitle();
        }

        /**
         * Reads the cached view rather than the bean, so it returns the text as edited and
         * trimmed; the page at index must already exist.
         */
        public String getTextContent(int index) {
            View view = caches.get(index);
            if (view instanceof TextView) {
                return ((TextView) view).getText().toString().trim();
            } else {
                return ((TextView) view.findViewById(R.id.contentEt)).getText().toString().trim();
            }
        }

        /**
         * Returns the bean's own list, including placeholders and cleared entries.
         */
        public List<CaseShareDetail.PictureBean> getPictures(int index) {
            return tableBeens.get(index).getPictureBeens();
        }
    }

    public static class TabBean extends BaseTableBean {
        private String hintValue;
        private int layoutRes;
        private List<CaseShareDetail.PictureBean> pictureBeens;

        public TabBean(String tabTitle, String tabValue, String extra, String hintValue, int layoutRes) {
            this(tabTitle, tabValue, extra, hintValue, layoutRes, null);
        }

        public TabBean(String tabTitle, String tabValue, String extra, String hintValue, int layoutRes, List<CaseShareDetail.PictureBean> pictureBeens) {
            super(tabTitle, tabValue, extra);
            this.hintValue = hintValue;
            this.layoutRes = layoutRes;
            // Pads the list to at least three entries with empty-path placeholders. A null list
            // becomes three placeholders, a list with one picture gets two more, and a list of
            // three or more is kept as given; padding appends to the caller's list itself.
            if (pictureBeens == null) {
                pictureBeens = new ArrayList<>();
                pictureBeens.add(new CaseShareDetail.PictureBean(""));
                pictureBeens.add(new CaseShareDetail.PictureBean(""));
                pictureBeens.add(new CaseShareDetail.PictureBean(""));
            } else if (pictureBeens.size() < 3) {
                int count = 3 - pictureBeens.size();
                for (int i = 0; i < count; i++) {
                    pictureBeens.add(new CaseShareDetail.PictureBean(""));
                }
            }
            this.pictureBeens = pictureBeens;
        }

        public String getHintValue() {
            return hintValue;
        }

        public int getLayoutRes() {
            return layoutRes;
        }

        /**
         * An index past the end appends the picture at the end rather than at that index, so index
         * 5 on a list of three adds it at position 3; any other index replaces the entry there.
         */
        public void addPicture(int index, CaseShareDetail.PictureBean pictureBean) {
            if (index >= pictureBeens.size())
                pictureBeens.add(pictureBean);
            else
                pictureBeens.set(index, pictureBean);
        }

        public List<CaseShareDetail.PictureBean> getPictureBeens() {
            return pictureBeens;
        }
    }
}
