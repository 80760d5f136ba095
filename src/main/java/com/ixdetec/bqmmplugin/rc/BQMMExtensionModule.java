/*
 * Plugs the emoji keyboard into the IM kit's extension bar. init registers BQMM, this singleton
 * module, and the emoji message type with its template. onAttachedToExtension keeps the current
 * RongExtension; every tab-editing method needs it and silently does nothing after detach clears
 * it. getEmoticonTabs builds the first tab set from EmojiPackageManager, and the add, remove and
 * refresh methods then edit the live tab list in place under the TAG key. FaceTab sends a tapped
 * emoji to the extension's current conversation, and RecommendTab opens a package's detail screen.
 */
package com.ixdetec.bqmmplugin.rc;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixdetec.bqmmplugin.rc.baseframe.utils.DensityUtils;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.EmojiPackage;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk.BQMM;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk.EmojiPackageManager;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.ui.store.EmojiPackageDetail;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.utils.ImageLoader2;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.widget.ResourceColors;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.widget.gif.BQMMAnimatedGifDrawable;
import com.ixdetec.bqmmplugin.rc.sop.api.checkpackage.CheckNewEmojiApi;
import com.ixdetec.bqmmplugin.rc.sop.api.client.ApiCallback;
import com.ixdetec.bqmmplugin.rc.sop.api.models.ApiResponse;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.modelinfos.NewEmojiTip;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imlib.model.Message;

/**
 * The emoji keyboard of the chat's input bar: a "recommend" tab (the store's packages not held,
 * with its count of new ones) and one tab per package EmojiPackageManager holds, whose emoji
 * are sent as sticker messages.
 */
public class BQMMExtensionModule implements IExtensionModule {

    /**
     * removeRecommendTab, removeFaceTab and refreshAllFaceTab only see tabs that were added under
     * this same key.
     */
    private static final String TAG = BQMMExtensionModule.class.getName();
    /**
     * Shared by init and by callers that edit tabs, so the module registered with the extension
     * manager is the same one whose extension field gets set.
     */
    private static BQMMExtensionModule instance;

    /**
     * Set while attached and cleared on detach. The tab-editing methods and FaceTab's send path
     * check it for null and do nothing without it.
     */
    private RongExtension extension;
    /**
     * Filled asynchronously by the request in onAttachedToExtension and null until that succeeds.
     * RecommendTab reads it only when its pager is built, so a pager built before the answer
     * arrives shows no count line.
     */
    private NewEmojiTip newEmojiTip;

    public static synchronized BQMMExtensionModule getInstance() {
        if (instance == null) {
            instance = new BQMMExtensionModule();
        }
        return instance;
    }

    /**
     * Sets the plugin up after the IM kit: BQMM, this keyboard, the emoji message's template.
     */
    public static void init(Context context) {
        // BQMM is configured first, so the preset emoji are stored before any keyboard or message
        // asks for codes.
        BQMM.getInstance().initConfig(context);
        RongExtensionManager.getInstance().registerExtensionModule(getInstance());
        RongIM.registerMessageType(BQMMEmojiMessage.class);
        RongIM.registerMessageTemplate(new BQMMEmojiMessageProvider());
    }

    /**
     * Shows what the last request staged, then asks the store again for recommendations and for
     * how many packages are new.
     */
    @Override
    public void onAttachedToExtension(RongExtension extension) {
        this.extension = extension;
        EmojiPackageManager manager = EmojiPackageManager.getInstance();
        manager.commitPending();
        manager.requestRecommendPackages();
        // Only onSuccess is overridden here; newEmojiTip keeps its earlier value unless a success
        // arrives.
        new CheckNewEmojiApi().fetchNewEmojiTip(new ApiCallback<NewEmojiTip>() {
            @Override
            public void onSuccess(ApiResponse<NewEmojiTip> response) {
                newEmojiTip = response.getData();
            }
        });
    }

    @Override
    public void onDetachedFromExtension() {
        extension = null;
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        List<IEmoticonTab> tabs = new ArrayList<>();
        // The recommend tab is left out when hidden, when the manager has no list yet (null), or
        // when it has nothing left to recommend (empty). So this method never adds an empty
        // recommend page.
        List<EmojiPackage> recommend = EmojiPackageManager.getInstance().getNotDownloadedRecommend();
        if (!isHideRecommendTab() && recommend != null && !recommend.isEmpty()) {
            tabs.add(new RecommendTab(recommend));
        }
        // Package tabs follow in the manager's order, after the recommend tab if there is one.
        for (EmojiPackage pkg : EmojiPackageManager.getInstance().getPackages()) {
            tabs.add(new FaceTab(pkg));
        }
        return tabs;
    }

    public NewEmojiTip getNewEmojiTip() {
        return newEmojiTip;
    }

    /**
     * Always false here. getEmoticonTabs checks it, so returning true keeps the recommend tab out
     * of the first tab list.
     */
    public boolean isHideRecommendTab() {
        return false;
    }

    /**
     * Removes every RecommendTab under TAG, not just the first, so duplicates from repeated adds
     * are cleared as well.
     */
    public void removeRecommendTab() {
        if (extension != null) {
            for (IEmoticonTab tab : extension.getEmoticonTabs(TAG)) {
                if (tab instanceof RecommendTab) {
                    extension.removeEmoticonTab(tab);
                }
            }
        }
    }

    public void addRecommendTab() {
        if (extension != null) {
            // Unlike getEmoticonTabs, this adds the tab even when the list is null or empty;
            // RecommendTab turns null into an empty list. Index 0 puts the tab first.
            extension.addEmoticonTab(0, new RecommendTab(EmojiPackageManager.getInstance().getNotDownloadedRecommend()), TAG);
        }
    }

    public void refreshRecommendTab(List<EmojiPackage> packages) {
        // Removing first keeps a single recommend tab at position 0. When detached, both the
        // removal and the add are skipped.
        removeRecommendTab();
        if (extension != null) {
            extension.addEmoticonTab(0, new RecommendTab(packages), TAG);
        }
    }

    public void addFaceTab(int index, EmojiPackage pkg) {
        if (extension != null && pkg != null) {
            // Any tab already showing a package with the same guid is removed first, so re-adding
            // a package replaces its tab instead of duplicating it. The index applies to the list
            // after that removal.
            removeFaceTab(pkg.getGuid());
            extension.addEmoticonTab(index, new FaceTab(pkg), TAG);
        }
    }

    public void removeFaceTab(String guid) {
        if (extension != null) {
            for (IEmoticonTab tab : extension.getEmoticonTabs(TAG)) {
                if (tab instanceof FaceTab && ((FaceTab) tab).pkg.getGuid().equals(guid)) {
                    extension.removeEmoticonTab(tab);
                }
            }
        }
    }

    public void refreshAllFaceTab() {
        if (extension == null) {
            return;
        }
        // index counts the tabs under TAG that are not FaceTabs. For example, a recommend tab
        // followed by three face tabs leaves index at 1, so the packages are re-added right after
        // the recommend tab, in the manager's current order.
        int index = 0;
        for (IEmoticonTab tab : extension.getEmoticonTabs(TAG)) {
            if (tab instanceof FaceTab) {
                extension.removeEmoticonTab(tab);
            } else {
                index++;
            }
        }
        for (EmojiPackage pkg : EmojiPackageManager.getInstance().getPackages()) {
            extension.addEmoticonTab(index++, new FaceTab(pkg), TAG);
        }
    }

    /**
     * A package's emoji; tapping one sends it to the conversation as a sticker.
     */
    public class FaceTab implements IEmoticonTab {
        private final EmojiPackage pkg;

        FaceTab(EmojiPackage pkg) {
            this.pkg = pkg;
        }

        public EmojiPackage getEmojiPackage() {
            return pkg;
        }

        @Override
        public Drawable obtainTabDrawable(Context context) {
            // A package with no emoji gets the plain background drawable as its icon; otherwise
            // its first emoji is drawn as a 32dp animated icon.
            if (pkg.getEmojis().isEmpty()) {
                return ResourceColors.getDrawable("bqmm_ui_image_bg", null);
            }
            int size = DensityUtils.dip2px(32);
            return new BQMMAnimatedGifDrawable(pkg.getEmojis().get(0), null, size, size, null);
        }

        @Override
        public View obtainTabPager(Context context) {
            GridLayout grid = new GridLayout(context);
            // Four 64dp cells per row. The ScrollView below lets a package taller than the pager
            // scroll vertically.
            grid.setColumnCount(4);
            int size = DensityUtils.dip2px(64);
            for (final Emoji emoji : pkg.getEmojis()) {
                ImageView image = new ImageView(context);
                image.setContentDescription(emoji.getEmoText());
                ImageLoader2.with(image).placeholder("bqmm_emoji_loading").load(emoji.getPathofImage());
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap can arrive after the module has detached from the bar. With no
                        // extension there is no conversation to send to, so the tap does nothing.
                        if (extension == null) {
                            return;
                        }
                        BQMMEmojiMessage content = BQMMEmojiMessage.obtainSticker(emoji);
                        // The message goes to the extension's current target and conversation
                        // type. The content's plain text is passed as the second argument, and the
                        // last two arguments are left null.
                        RongIM.getInstance().sendMessage(Message.obtain(extension.getTargetId(),
                                extension.getConversationType(), content), content.getContent(), null, null);
                    }
                });
                grid.addView(image, new ViewGroup.LayoutParams(size, size));
            }
            ScrollView scroll = new ScrollView(context);
            scroll.addView(grid);
            return scroll;
        }

        @Override
        public void onTableSelected(int position) {
        }
    }

    /**
     * The store's packages not held yet, and how many of its packages are new; tapping one opens
     * its detail, where it can be downloaded.
     */
    public class RecommendTab implements IEmoticonTab {
        private final List<EmojiPackage> packages;

        RecommendTab(List<EmojiPackage> packages) {
            // A null list becomes an empty one, so obtainTabPager can loop without a check. A
            // non-null list is kept as given.
            this.packages = packages != null ? packages : new ArrayList<EmojiPackage>();
        }

        @Override
        public Drawable obtainTabDrawable(Context context) {
            return ResourceColors.getDrawable("bqmm_ui_image_bg", null);
        }

        @Override
        public View obtainTabPager(final Context context) {
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            int pad = DensityUtils.dip2px(8);
            // The count line appears only after the tip request has succeeded with a count above
            // zero. For example, a count of 3 puts one line containing 3 above the package rows.
            if (newEmojiTip != null && newEmojiTip.getNewEmojiCount() > 0) {
                TextView tip = new TextView(context);
                tip.setPadding(pad, pad, pad, pad);
                tip.setText("有" + newEmojiTip.getNewEmojiCount() + "个新表情包");
                list.addView(tip);
            }
            for (final EmojiPackage pkg : packages) {
                TextView row = new TextView(context);
                row.setPadding(pad, pad, pad, pad);
                // Name and intro are joined by two spaces; a null name or intro appears as the
                // text null.
                row.setText(pkg.getName() + "  " + pkg.getIntro());
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, EmojiPackageDetail.class);
                        // The whole package travels as a Serializable extra under the key
                        // EmojiPackages, so the detail screen has to read it under that same key.
                        intent.putExtra("EmojiPackages", pkg);
                        context.startActivity(intent);
                    }
                });
                list.addView(row);
            }
            ScrollView scroll = new ScrollView(context);
            scroll.addView(list);
            return scroll;
        }

        @Override
        public void onTableSelected(int position) {
        }
    }
}
