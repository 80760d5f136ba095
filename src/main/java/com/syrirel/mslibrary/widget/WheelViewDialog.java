/*
 * Shows a dialog holding a scrolling wheel of WheelItem entries with a title, an optional logo and
 * two text buttons. The wheel and window are styled once when the dialog is built. initDatas hands
 * the list to the wheel and keeps the same list so that a tap on the sure button can map the
 * wheel's selected index back to an item. The static helper fills, titles and shows a dialog in
 * one call. WheelItem carries an id, a display name and an arbitrary extra object.
 */
package com.syrirel.mslibrary.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qqtheme.framework.widget.WheelView;

import com.syrirel.mslibrary.R;

import java.util.List;

import org.kymjs.kjframe.utils.DensityUtils;

public class WheelViewDialog extends Dialog implements View.OnClickListener {

    private WheelView wheelView;
    private TextView titleTv;
    private ImageView logoIv;
    /**
     * Must be set through initDatas before the sure button is tapped, because onClick indexes into
     * it.
     */
    private List<WheelItem> items;

    private OnCommitListener onCommitListener;

    public WheelViewDialog(@NonNull Context context) {
        super(context, R.style.LoadingDialog);
        init(context);
    }

    private void init(@NonNull Context context) {
        setContentView(R.layout.dialog_wheelview);
        wheelView = (WheelView) findViewById(R.id.wheelview);
        wheelView.setUseWeight(true);
        WheelView.DividerConfig config = new WheelView.DividerConfig(0f);
        config.setShadowColor(context.getResources().getColor(R.color.theme_color));
        config.setShadowAlpha(180);
        config.setShadowVisible(true);
        wheelView.setDividerConfig(config);
        wheelView.setTextSize(16f);
        wheelView.setTextColor(context.getResources().getColor(R.color.colorGray88),
                context.getResources().getColor(R.color.colorWhite));
        wheelView.setCycleDisable(true);
        titleTv = (TextView) findViewById(R.id.titleTv);
        logoIv = (ImageView) findViewById(R.id.logoIv);
        findViewById(R.id.cancelTv).setOnClickListener(this);
        findViewById(R.id.sureTv).setOnClickListener(this);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // For example, a 1080 px screen gives a 918 px wide dialog; a dimAmount of 0.1 only
        // lightly dims what is behind it.
        params.width = (int) (DensityUtils.getScreenW(context) * 0.85f);
        params.dimAmount = 0.1f;
        this.getWindow().setAttributes(params);
    }

    public void initDatas(List<WheelItem> items) {
        wheelView.setItems(items);
        // The same list object is kept, not a copy, so later edits to it change which item an
        // index maps to.
        this.items = items;
    }

    public void setTitle(@NonNull String title) {
        titleTv.setText(title);
    }

    public void setTitleLogo(@DrawableRes int logo) {
        logoIv.setImageResource(logo);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancelTv) {
            this.dismiss();
        } else if (id == R.id.sureTv) {
            this.dismiss();
            if (onCommitListener != null) {
                onCommitListener.onCommit(items.get(wheelView.getSelectedIndex()));
            }
        }
    }

    public void setOnCommitListener(OnCommitListener listener) {
        onCommitListener = listener;
    }

    public interface OnCommitListener {
        void onCommit(WheelItem item);
    }

    /**
     * The dialog is shown before it returns, so setSelectIndex is chained on the returned dialog.
     * Pass 0 for icon to keep the layout's own logo, since only positive resource ids are applied.
     */
    public static WheelViewDialog showSlectedDialog(Activity activity, @DrawableRes int icon, String title, List<WheelItem> items, OnCommitListener listener) {
        WheelViewDialog dialog = new WheelViewDialog(activity);
        dialog.initDatas(items);
        if (icon > 0) {
            dialog.setTitleLogo(icon);
        }
        dialog.setTitle(title);
        dialog.setOnCommitListener(listener);
        dialog.show();
        return dialog;
    }

    public WheelViewDialog setSelectIndex(int selectIndex) {
        wheelView.setSelectedIndex(selectIndex);
        // Returns this so calls can be chained after the static helper.
        return this;
    }

    public static class WheelItem implements cn.qqtheme.framework.entity.WheelItem {
        private String id;
        private String name;
        private Object extra;

        public WheelItem(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public WheelItem(String id, String name, Object extra) {
            this.id = id;
            this.name = name;
            this.extra = extra;
        }

        /**
         * Leaves id null, which is the case where equals compares by name.
         */
        public WheelItem(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Object getExtra() {
            return extra;
        }

        public void setExtra(Object extra) {
            this.extra = extra;
        }

        @Override
        public boolean equals(Object o) {
            // Two items match by name only when both ids are null and the other's name is set,
            // e.g. new WheelItem("A") equals new WheelItem("A"). In every other case identity is
            // used, so two items built as ("1","A") are not equal.
            if (o instanceof WheelItem) {
                WheelItem item = (WheelItem) o;
                if (item.getId() == null && this.getId() == null && item.getName() != null) {
                    return item.getName().equals(this.getName());
                }
            }
            return super.equals(o);
        }
    }
}
