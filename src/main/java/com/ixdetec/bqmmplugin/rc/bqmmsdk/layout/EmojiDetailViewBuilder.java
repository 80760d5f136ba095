/*
 * Builds the whole detail layout without XML. Every named view gets a generated id, and the ids
 * are recorded in maps stored as view tags, so a screen can find views by name with findViewById.
 * The layout is a vertical column: a 48dp title bar, a center that takes all remaining height for
 * the sticker and a hidden spinner, and a bottom area where the package info and a hidden error
 * line occupy the same space. Callers switch states by toggling visibility; nothing here binds
 * data.
 */
package com.ixdetec.bqmmplugin.rc.bqmmsdk.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdetec.bqmmplugin.rc.baseframe.utils.DensityUtils;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.widget.BQMMMessageText;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.widget.DownloadButton;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the emoji detail screen in code: a title with a back button, the sticker, and below it
 * the package (cover, name, intro, "new" mark, download button) or an error line. The root's tag
 * maps view names to their ids; the title's tag does the same for its back button.
 */
public class EmojiDetailViewBuilder {

    /**
     * Returns a new tree on each call, with its own id maps, so two screens never share tags.
     */
    public static View createEmojiDetailView(Context context) {
        Map<String, Integer> ids = new HashMap<>();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The map is set as the tag first and filled as views are added, so it names every view
        // once this method returns.
        root.setTag(ids);

        LinearLayout title = new LinearLayout(context);
        title.setGravity(Gravity.CENTER_VERTICAL);
        Map<String, Integer> titleIds = new HashMap<>();
        // The back button's id lives in the title's own map, not the root map. A caller first
        // finds the title under singleEmojiDetailRootTitleView, then reads that view's tag.
        title.setTag(titleIds);
        LinearLayout back = new LinearLayout(context);
        back.setPadding(DensityUtils.dip2px(12), 0, DensityUtils.dip2px(12), 0);
        back.setGravity(Gravity.CENTER_VERTICAL);
        back.addView(text(context, "返回", 16));
        // The back strip takes the full height of the 48dp bar, so the whole left strip is the tap
        // target, not just its text.
        title.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        title.addView(text(context, "表情详情", 18));
        titleIds.put("titleViewButtonBack", id(back));
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(48)));
        ids.put("singleEmojiDetailRootTitleView", id(title));

        RelativeLayout center = new RelativeLayout(context);
        BQMMMessageText sticker = new BQMMMessageText(context);
        center.addView(sticker, centered());
        ids.put("singleEmojiDetailGifMovieView", id(sticker));
        ProgressBar progress = new ProgressBar(context);
        progress.setVisibility(View.GONE);
        // The spinner sits centered on top of the sticker and stays gone until a caller shows it.
        center.addView(progress, centered());
        ids.put("singleEmojiDetailProgressView", id(progress));
        // Height 0 with weight 1 makes the center take whatever height the title and bottom leave.
        root.addView(center, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        RelativeLayout bottom = new RelativeLayout(context);
        int pad = DensityUtils.dip2px(16);
        bottom.setPadding(pad, pad, pad, pad);
        ids.put("singleEmojiDetailButtomLayout", id(bottom));
        root.addView(bottom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RelativeLayout info = new RelativeLayout(context);
        ids.put("singleEmojiDetailButtomPackageInfo", id(info));
        bottom.addView(info, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int coverSize = DensityUtils.dip2px(56);
        info.addView(cover, new RelativeLayout.LayoutParams(coverSize, coverSize));
        ids.put("singleEmojiDetailPackageImageView", id(cover));
        DownloadButton download = new DownloadButton(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        info.addView(download, lp);
        ids.put("singleEmojiDetailButtonDownload", id(download));
        TextView name = text(context, null, 16);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // cover already has its generated id from the id call above. Without it, getId would
        // return NO_ID and the rule would have nothing to anchor to.
        lp.addRule(RelativeLayout.RIGHT_OF, cover.getId());
        info.addView(name, lp);
        ids.put("singleEmojiDetailTextViewName", id(name));
        ImageView newPrompt = new ImageView(context);
        // The new mark is an 8dp square filled with a plain red ColorDrawable, hidden until a
        // caller shows it.
        newPrompt.setImageDrawable(new ColorDrawable(Color.RED));
        newPrompt.setVisibility(View.GONE);
        int dot = DensityUtils.dip2px(8);
        lp = new RelativeLayout.LayoutParams(dot, dot);
        // name got its id inside text(), so it can anchor the red dot right after itself.
        lp.addRule(RelativeLayout.RIGHT_OF, name.getId());
        info.addView(newPrompt, lp);
        ids.put("singleEmojiDetailNewEmojiPrompt", id(newPrompt));
        TextView intro = text(context, null, 13);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.RIGHT_OF, cover.getId());
        lp.addRule(RelativeLayout.BELOW, name.getId());
        // Keeping the intro left of the download button stops long intros from running under it;
        // the button already has its id from the put above.
        lp.addRule(RelativeLayout.LEFT_OF, download.getId());
        info.addView(intro, lp);
        ids.put("singleEmojiDetailTextViewInfo", id(intro));

        RelativeLayout error = new RelativeLayout(context);
        error.setVisibility(View.GONE);
        TextView errorText = text(context, "表情包信息加载失败", 14);
        error.addView(errorText, centered());
        // The error line is as tall as the cover so the bottom area keeps roughly its size when
        // the error is shown instead of the info. Both are children of bottom and overlap.
        bottom.addView(error, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, coverSize));
        ids.put("singleEmojiDetailButtomErrorLayout", id(error));
        return root;
    }

    /**
     * Assigns a generated id only to a view that has none, so calling it again, as happens for
     * views made by text(), returns the same id.
     */
    private static int id(View view) {
        if (view.getId() == View.NO_ID) {
            view.setId(View.generateViewId());
        }
        return view.getId();
    }

    /**
     * Every text view gets an id at creation, so it can serve as a RelativeLayout anchor at once.
     * sp goes to setTextSize, which reads it as scaled pixels.
     */
    private static TextView text(Context context, String text, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(Color.DKGRAY);
        id(view);
        return view;
    }

    private static RelativeLayout.LayoutParams centered() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        return lp;
    }
}
