/*
 * Shows one package's cover, name, intro, emoji grid and download button, all built in code inside
 * a scroll view. initLayout builds the views and initWidget fills them, so initWidget must run
 * second. When the package arrives without emoji, the grid is filled from a store request.
 * Download progress comes through EmojiPackageEventBus and is heard only while the screen is
 * resumed; the package's downstate is updated in place.
 */
package com.ixdetec.bqmmplugin.rc.bqmmsdk.ui.store;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixdetec.bqmmplugin.rc.baseframe.ui.KJActivity;
import com.ixdetec.bqmmplugin.rc.baseframe.utils.DensityUtils;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.EmojiPackage;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.download.EmojiPackageEventBus;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.download.event.DownloadEvent;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.download.event.DownloadListener2;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.resourceutil.ResourceStrings;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.utils.EmojiConverter;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.utils.ImageLoader2;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.widget.DownloadButton;
import com.ixdetec.bqmmplugin.rc.sop.api.client.ApiCallback;
import com.ixdetec.bqmmplugin.rc.sop.api.client.impl.open.packages.EmoticonPackageApi;
import com.ixdetec.bqmmplugin.rc.sop.api.models.ApiResponse;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.modelinfos.EmoticonPackage;

/**
 * One package (Serializable extra "EmojiPackages"): cover, name, intro, all its emoji, and its
 * download button.
 */
public class EmojiPackageDetail extends KJActivity {

    /**
     * The package from the intent; its emoji list and downstate change while the screen is open.
     */
    private EmojiPackage emojiPackage;
    private DownloadButton downloadButton;
    private GridLayout grid;

    @Override
    public void initLayout() {
        // The extra must be present and hold an EmojiPackage, because every later step reads it.
        emojiPackage = (EmojiPackage) getIntent().getSerializableExtra("EmojiPackages");
        int pad = DensityUtils.dip2px(16);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        content.setBackgroundColor(Color.WHITE);
        ImageView cover = new ImageView(this);
        content.addView(cover, new LinearLayout.LayoutParams(DensityUtils.dip2px(80), DensityUtils.dip2px(80)));
        ImageLoader2.with(cover).placeholder("bqmm_ui_image_bg").load(emojiPackage.getCover());
        TextView name = new TextView(this);
        name.setTextSize(18);
        name.setText(emojiPackage.getName());
        content.addView(name);
        TextView intro = new TextView(this);
        intro.setText(emojiPackage.getIntro());
        content.addView(intro);
        downloadButton = new DownloadButton(this);
        content.addView(downloadButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        grid = new GridLayout(this);
        // Four emoji per row; showEmojis adds cells in list order.
        grid.setColumnCount(4);
        content.addView(grid);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        setContentView(scroll);
    }

    @Override
    public void initWidget() {
        // "1" means already held: the button shows only the downloaded text, stays disabled and
        // gets no click listener.
        if ("1".equals(emojiPackage.getDownstate())) {
            downloadButton.setCurrentText(ResourceStrings.Store.downloaded);
            downloadButton.setEnabled(false);
        } else {
            downloadButton.setCurrentText(ResourceStrings.Store.download);
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button is disabled at once so a second tap cannot start another
                    // download; progress starts at 0, and later values come from downloadListener.
                    downloadButton.setEnabled(false);
                    downloadButton.setState(1);
                    downloadButton.showProgress(ResourceStrings.Store.download, 0);
                    EmojiPackageEventBus.getInstance().startDownload(emojiPackage);
                }
            });
        }
        // With no emoji yet, the button waits disabled for the store reply; if the reply fails or
        // carries no data, the button stays disabled and the grid stays empty.
        if (emojiPackage.getEmojis().isEmpty()) {
            downloadButton.setEnabled(false);
            new EmoticonPackageApi().getPackageDetail(emojiPackage.getGuid(), new ApiCallback<EmoticonPackage>() {
                @Override
                public void onResponse(ApiResponse<EmoticonPackage> response) {
                    if (response.getStatus() == 0 && response.getData() != null) {
                        emojiPackage.setEmojis(EmojiConverter.toEmojis(response.getData().getEmoticions()));
                        // The button is enabled only if the package is still not held when the
                        // reply arrives.
                        downloadButton.setEnabled(!"1".equals(emojiPackage.getDownstate()));
                        showEmojis();
                    }
                }
            });
        } else {
            showEmojis();
        }
    }

    private void showEmojis() {
        int size = DensityUtils.dip2px(72);
        for (Emoji emoji : emojiPackage.getEmojis()) {
            ImageView image = new ImageView(this);
            // Each cell is 72 dp square, for example 216 px at a density of 3.
            grid.addView(image, new ViewGroup.LayoutParams(size, size));
            ImageLoader2.with(image).placeholder("bqmm_emoji_loading").load(emoji.getPathofImage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause, so events are handled only while the
        // screen is in front.
        EmojiPackageEventBus.getInstance().addListener(downloadListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EmojiPackageEventBus.getInstance().removeListener(downloadListener);
    }

    private DownloadListener2 downloadListener = new DownloadListener2() {
        @Override
        public void onDownloadEvent(DownloadEvent e) {
            // The bus reports downloads for every package; only this package's events matter here.
            if (!e.getEmojiPackage().getGuid().equals(emojiPackage.getGuid())) {
                return;
            }
            if (e.state == DownloadEvent.State.DOWNLOADING) {
                // Shows the share done as a percentage of the total.
                downloadButton.showProgress(ResourceStrings.Store.downloading, Math.round(e.getCurrent() / e.getTotal() * 100));
            } else if (e.state == DownloadEvent.State.DONE) {
                // The button stays disabled from the click, now showing the downloaded text, and
                // the package is marked held.
                downloadButton.setState(0);
                downloadButton.setCurrentText(ResourceStrings.Store.downloaded);
                emojiPackage.setDownstate("1");
            } else {
                // Any other state resets the button to its download text and enables it for
                // another try.
                downloadButton.setState(0);
                downloadButton.setCurrentText(ResourceStrings.Store.download);
                downloadButton.setEnabled(true);
            }
        }
    };
}
