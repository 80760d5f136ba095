/*
 * Lists items in a dialog with a logo and title, and reports the tapped item before closing. The
 * constructors that take a context apply the LoadingDialog style and then run init, which builds
 * the views and sizes the window as fractions of the screen. initDatas builds a new adapter over
 * the given list and installs it, so items appear only once it has run. setTitle and setTitleLogo
 * fill the header. showSlectedDialog chains these steps and shows the result, by default at 85% of
 * the screen width and 60% of its height.
 */
package com.syrirel.serverlib.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.serverlib.R;

import java.util.List;

import org.kymjs.kjframe.utils.DensityUtils;

/**
 * 类似于单选列表的对话框
 */
public class ThemeListDialog extends Dialog {
    private View mContentView;
    private ImageView logoIv;
    private TextView titleTv;
    private RecyclerView dataListRv;
    private ListAdapter mAdapter;
    private OnItemClickListener onItemClickListener;

    public ThemeListDialog(@NonNull Context context) {
        this(context, R.style.LoadingDialog);
        // Passing 0 for both sizes selects the default width and leaves the height to the window.
        init(context, 0, 0);
    }

    public ThemeListDialog(@NonNull Context context, float width, float height) {
        this(context, R.style.LoadingDialog);
        init(context, width, height);
    }

    public ThemeListDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected ThemeListDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void init(Context context, float width, float height) {
        mContentView = LayoutInflater.from(context).inflate(R.layout.dialog_theme_list, null);
        // The no-title request must precede setContentView, as Android refuses window features
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(mContentView);
        // Unlike the other dialogs here, a touch outside closes this one.
        setCanceledOnTouchOutside(true);
        //控件初始化
        logoIv = findViewById(R.id.logoIv);
        titleTv = findViewById(R.id.titleTv);
        dataListRv = findViewById(R.id.dataListRv);
        dataListRv.setLayoutManager(new LinearLayoutManager(context));
        dataListRv.addItemDecoration(new CJDividerItemDecoration(context.getResources().getColor(R.color.colorDividerE5), 1));
        //宽高设置
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // Lightly dims whatever lies behind the dialog.
        wl.dimAmount = 0.2f;
        // Sizes are fractions of the screen: on a screen 1080 pixels wide, 0.85 gives 918 pixels;
        // a width of 0 or less falls back to the same 85%.
        if (width > 0) {
            wl.width = (int) ((float) (DensityUtils.getScreenW(context)) * width);
        } else {
            wl.width = (int) (DensityUtils.getScreenW(context) * 0.85);
        }
        // A height of 0 or less leaves the window's own height unchanged.
        if (height > 0) {
            wl.height = (int) ((float) (DensityUtils.getScreenH(context)) * height);
        }

        getWindow().setAttributes(wl);
    }

    /**
     * 根据列表展示数据
     *
     * @param datas
     */
    public void initDatas(List<Item> datas) {
        initDatas(R.layout.item_theme_list, datas);
    }

    public void setTitle(@NonNull String title) {
        titleTv.setText(title);
    }

    /**
     * 设置LOGO
     *
     * @param id
     */
    public void setTitleLogo(int id) {
        logoIv.setImageResource(id);
    }

    /**
     * 根据列表布局 和 展示数据进行展示
     *
     * @param resId
     * @param datas
     */
    public void initDatas(int resId, List<Item> datas) {
        // Each call replaces the adapter, so a later call discards the earlier list and its click
        // handler.
        mAdapter = new ListAdapter(resId, datas);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View item, int position) {
                if (onItemClickListener != null) {
                    // The item is taken by position from the list passed to this call, and the
                    // dialog closes after the listener runs, or at once when none is set.
                    onItemClickListener.onItemClick(datas.get(position));
                }
                ThemeListDialog.this.dismiss();
            }
        });
        dataListRv.setAdapter(mAdapter);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * One row of the list; only desc is displayed, while id and the typed extra travel with it to
     * the click listener.
     */
    public static class Item<T> {
        public String id;
        public String desc;
        public T extra;

        public Item() {

        }

        public Item(String desc) {
            this.desc = desc;
        }

        public Item(String id, String desc) {
            this.id = id;
            this.desc = desc;
        }

        public Item(String id, String desc, T extra) {
            this.id = id;
            this.desc = desc;
            this.extra = extra;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Item item);
    }

    private class ListAdapter extends BaseQuickAdapter<Item> {

        public ListAdapter(int layoutResId, List<Item> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Item item) {
            helper.setText(R.id.descTv, item.desc);
        }
    }

    public static ThemeListDialog showSlectedDialog(Activity activity, String title, List<Item> items, OnItemClickListener itemClickListener) {
        // Default size: 85% of the screen width and 60% of its height.
        return showSlectedDialog(activity, 0.85f, 0.6f, title, items, itemClickListener);
    }

    public static ThemeListDialog showSlectedDialog(Activity activity, float width, float height, String title, List<Item> items, OnItemClickListener itemClickListener) {
        ThemeListDialog mThemeListDialog = new ThemeListDialog(activity,width,height);
        mThemeListDialog.initDatas(items);
        // The logo is fixed here; callers who want another one can call setTitleLogo on the
        // returned dialog.
        mThemeListDialog.setTitleLogo(R.mipmap.icon_me_pl);
        mThemeListDialog.setTitle(title);
        mThemeListDialog.setOnItemClickListener(itemClickListener);
        mThemeListDialog.show();
        return mThemeListDialog;
    }
}
