/*
 * Shows a preview page for one emoji, identified by a code passed in the intent, together with the
 * package it belongs to and a button to download that package. initWidget looks the emoji up
 * locally and then finds its package in the loaded package list or fetches it from the server; if
 * no local emoji has a package id, it fetches the emoticon by code instead. Each of these paths
 * ends in updateDetailView or showErrorLayout. The shared fields emoji and emojiPackage are filled
 * by these steps and their async callbacks, then read by the click handlers, the download listener
 * and onResume. A download fetches the package's emoji list, attaches it to emojiPackage and hands
 * it to the event bus, whose events move the button through downloading, done and fail states
 * while the page is resumed.
 */
package com.ixdetec.bqmmplugin.rc.bqmmsdk.ui.store;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdetec.bqmmplugin.rc.baseframe.ui.KJActivity;
import com.ixdetec.bqmmplugin.rc.baseframe.utils.DensityUtils;
import com.ixdetec.bqmmplugin.rc.baseframe.utils.KJLoger;
import com.ixdetec.bqmmplugin.rc.baseframe.utils.NetworkUtils;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.layout.EmojiDetailViewBuilder;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.EmojiPackage;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.download.EmojiPackageEventBus;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.download.event.DownloadEvent;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.download.event.DownloadListener2;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.resourceutil.ResourceStrings;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk.EmojiSdk;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk.EmojiPackageManager;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk.statistics.StatisticsLogger;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.utils.ConfigStore;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.utils.EmojiConverter;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.utils.ImageLoader2;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.utils.ToastHelper;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.widget.BQMMMessageText;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.widget.DownloadButton;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.widget.ResourceColors;
import com.ixdetec.bqmmplugin.rc.sop.api.client.ApiCallback;
import com.ixdetec.bqmmplugin.rc.sop.api.client.impl.open.emoticons.EmoticonApi;
import com.ixdetec.bqmmplugin.rc.sop.api.client.impl.open.packages.EmoticonPackageApi;
import com.ixdetec.bqmmplugin.rc.sop.api.models.ApiResponse;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.forms.BQMMEventParam;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.modelinfos.Emoticon;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.modelinfos.EmoticonPackage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

@SuppressLint("NewApi")
public class EmojiDetail extends KJActivity {
	private ImageView packageImage;
	private TextView nameView, infoView;
	private DownloadButton downloadButton;
	/**
	 * Shows the previewed emoji itself; showSticker fills it on every success and error path.
	 */
	private BQMMMessageText stickerView;// gif显示
	private RelativeLayout packageInfoLayout, errorLayout, bottomLayout;
	private ImageView newEmojiPrompt;
	private LinearLayout backButton;
	private ProgressBar progressBar;
	private EmojiSdk sdk;

	/**
	 * Code read from the "Emoji_Detail_Code" intent extra; it drives both the local lookup and the
	 * server lookups.
	 */
	private String emojiCode;
	/**
	 * Filled by the local query in initWidget or by loadEmoticon. logPreviewEvent calls and the
	 * bottom-layout click read it without a null check, so those paths assume it is set.
	 */
	private Emoji emoji; // 查看详情的emoji
	/**
	 * Null until a package is resolved locally or from the server. updateDetailView hides the
	 * package views while it stays null. A downstate of "1" marks it as downloaded.
	 */
	private EmojiPackage emojiPackage;
	/**
	 * Replaced by the server's emoji list in loadPackageEmojis before that list is attached to
	 * emojiPackage.
	 */
	private List<Emoji> emojis = new ArrayList<Emoji>();

	/**
	 * Kept so initWidget can read the id map the builder stores in the root view's tag.
	 */
	private View rootView;
	
	@Override
	public void initLayout() {
		rootView = EmojiDetailViewBuilder.createEmojiDetailView(this);
		setContentView(rootView);
	}

	@Override
	public void initData() {
		sdk = EmojiSdk.getInstance();
		// initWidget reads sdk and emojiCode, so this must run before it.
		emojiCode = getIntent().getStringExtra("Emoji_Detail_Code");
		super.initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The listener is registered only while the page is resumed and removed in onPause, so
		// download events that arrive while paused are missed.
		EmojiPackageEventBus.getInstance().addListener(downloadListener);
		StatisticsLogger.beginTimedEvent(StatisticsLogger.Event.visitTimeOnEmojiPreviewPage.toString());
		// Catches up on a download that finished while the listener was removed. If the package is
		// now stored locally under its guid, the button is switched to the downloaded look.
		if (emojiPackage != null && !TextUtils.equals(emojiPackage.getDownstate(), "1")) {
			List<EmojiPackage> list = EmojiSdk.getInstance().queryPackagesByGuid(emojiPackage.getGuid());
			if (list != null && list.size() > 0) {
				markPackageDownloaded();
			}
		}
	}

	/**
	 * Puts the button into the same final state as a DONE download event and records downstate
	 * "1", so onResume will not check again.
	 */
	private void markPackageDownloaded() {
		downloadButton.showProgress(ResourceStrings.Store.downloadComplete, 0);
		downloadButton.setCurrentText(ResourceStrings.Store.downloaded);
		downloadButton.setTextColor(ResourceColors.getColor("bqmm_download_button_text_color_downloaded",0xffbcbcbc));
		downloadButton.setStockColor(ResourceColors.getColor("bqmm_download_button_border_color_downloaded", 0xffbcbcbc));
		downloadButton.setBackgroundColor(ResourceColors.getColor("bqmm_download_button_background_color_downloaded", 0x00000000));
		downloadButton.setState(0);
		downloadButton.setEnabled(false);
		emojiPackage.setDownstate("1");
	}

	@Override
	protected void onPause() {
		super.onPause();
		EmojiPackageEventBus.getInstance().removeListener(downloadListener);
		// Closes the timed event opened in onResume, so the page time covers each resumed period.
		StatisticsLogger.endTimedEvent(StatisticsLogger.Event.visitTimeOnEmojiPreviewPage.toString());
	}

	/**
	 * Fetches package details by guid when the package is not in the local list. Download state is
	 * shown here with updateDetailView(false), because a package from the server may be
	 * downloading or not yet downloaded.
	 */
	private void loadPackageDetail(final String packageGuid) {
		new EmoticonPackageApi().getPackageDetail(packageGuid, new ApiCallback<EmoticonPackage>() {

			@Override
			public void onResponse(ApiResponse<EmoticonPackage> response) {
                progressBar.setVisibility(View.GONE);
				// Status 0 is success. With success but no EmoticonPackage data, only the progress
				// bar is hidden and the page is left as it was.
				if (response.getStatus().intValue() == 0) {
					if (response.getData() != null && response.getData() instanceof EmoticonPackage) {
						EmoticonPackage ep = (EmoticonPackage)response.getData();
						emojiPackage = EmojiConverter.toEmojiPackage(EmojiDetail.this, ep, true);
						updateDetailView(false);
                        logPreviewEvent(emoji.getPackageId(),emoji.getEmoCode(),emoji.getGuid(),true);
					}
				} else {
					// On a non-zero status the sticker is still shown, so the user sees the emoji
					// beside the error layout.
					KJLoger.debug("errorcode=" + response.getStatus() + "when getPackageDetail");
					showSticker(emojiCode);
					showErrorLayout();
                    logPreviewEvent(emoji.getPackageId(),emoji.getEmoCode(),emoji.getGuid(),false);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				showErrorLayout();
                logPreviewEvent(emoji.getPackageId(),emoji.getEmoCode(),emoji.getGuid(),false);
            }
		});
	}

    /**
     * Success events carry the emoji guid; failure events carry the emoji code instead. Both carry
     * the package id.
     */
    private void logPreviewEvent(String packageId,String emojiCode,String emojiGuid, boolean success){
        BQMMEventParam param = new BQMMEventParam();
        param.setPackageId(packageId);
        if(success){
            param.setEmojiId(emojiGuid);
            StatisticsLogger.logEvent(StatisticsLogger.Event.loadEmojiPreviewPageSuccess.toString(),param);
        }else{
            param.setEmojiCode(emojiCode);
            StatisticsLogger.logEvent(StatisticsLogger.Event.loadPackageEmojiPreviewPageFail.toString(),param);
        }
    }
	
	@Override
	public void initWidget() {
		super.initWidget();
		
		// The view builder keeps a name-to-id map in each view's tag, so widgets are found through
		// these maps rather than through resource ids. The title view has its own map.
		Map<String, Integer> rootIds = (Map<String, Integer>) rootView.getTag();
		View titleView = findViewById(rootIds.get("singleEmojiDetailRootTitleView"));
		Map<String, Integer> titleIds = (Map<String, Integer>) titleView.getTag();
		backButton = (LinearLayout) rootView.findViewById(titleIds.get("titleViewButtonBack"));
		backButton.setClickable(true);
		packageImage = (ImageView) rootView.findViewById(rootIds.get("singleEmojiDetailPackageImageView"));
		nameView = (TextView) rootView.findViewById(rootIds.get("singleEmojiDetailTextViewName"));
		infoView = (TextView) rootView.findViewById(rootIds.get("singleEmojiDetailTextViewInfo"));
		stickerView = (BQMMMessageText) rootView.findViewById(rootIds.get("singleEmojiDetailGifMovieView"));
		newEmojiPrompt = (ImageView) rootView.findViewById(rootIds.get("singleEmojiDetailNewEmojiPrompt"));
		downloadButton = (DownloadButton) rootView.findViewById(rootIds.get("singleEmojiDetailButtonDownload"));
		bottomLayout = (RelativeLayout) rootView.findViewById(rootIds.get("singleEmojiDetailButtomLayout"));
		packageInfoLayout = (RelativeLayout) rootView.findViewById(rootIds.get("singleEmojiDetailButtomPackageInfo"));
		errorLayout = (RelativeLayout) rootView.findViewById(rootIds.get("singleEmojiDetailButtomErrorLayout"));
		progressBar = (ProgressBar) rootView.findViewById(rootIds.get("singleEmojiDetailProgressView"));
		
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBackPressed();
                StatisticsLogger.logSimpleEvent(StatisticsLogger.Event.clickBackOnEmojiPreviewPage.toString());
			}
		});
		// the emoticon is requested from the server unless the local emoji has a package id
		boolean shouldLoadEmoticon = true;
		// Only the first emoji returned for the code is used.
		List<Emoji> list = sdk.queryEmojisByCode(emojiCode);
		if (list != null && list.size() > 0) {
			emoji = list.get(0);
			if (emoji != null && !TextUtils.isEmpty(emoji.getPackageId())) {
				boolean packageFound = false;
				List<EmojiPackage> packages = EmojiPackageManager.getInstance().getPackages();
				// A matching guid in the package manager's list is taken as already downloaded,
				// which is why that branch sets downstate "1" and calls updateDetailView(true).
				for (EmojiPackage p : packages) {
					if (p.getGuid().equals(emoji.getPackageId())) {
						emojiPackage = p;
						packageFound = true;
						break;
					}
				}
				if (!packageFound) {
					// Without a network the method returns here. That skips the bottom-layout
					// listener and the final updateDetailView, leaving only the sticker and the
					// error layout.
					if(!NetworkUtils.isNetworkAvailable(activity)){
						showSticker(emojiCode);
						showErrorLayout();
						return;
					}
					// The spinner stays visible until loadPackageDetail gets a response.
					progressBar.setVisibility(View.VISIBLE);
					loadPackageDetail(emoji.getPackageId());
				}else{
					progressBar.setVisibility(View.GONE);
					emojiPackage.setDownstate("1");
					updateDetailView(true);
                    logPreviewEvent(emoji.getPackageId(),emoji.getEmoCode(),emoji.getGuid(),true);
				}
				shouldLoadEmoticon = false;
			}
		}
		
		
		if (shouldLoadEmoticon) {
			loadEmoticon(emojiCode);
		}
		// Opens the package detail page with the current package. ep is the same object as
		// emojiPackage, so defaulting a null downstate to "0" also changes the field.
		bottomLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (emojiPackage != null) {
					EmojiPackage ep = emojiPackage;
					if (emojiPackage.getDownstate()==null)
						ep.setDownstate("0");
					Intent intent = new Intent(EmojiDetail.this, EmojiPackageDetail.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("EmojiPackages", ep);
					intent.putExtras(bundle);
					openActivity(EmojiDetail.this, intent);
					BQMMEventParam params = new BQMMEventParam();
					params.setPackageId(ep.getGuid());
                    params.setEmojiId(emoji.getGuid());
					StatisticsLogger.logEvent(StatisticsLogger.Event.clickPackageItemOnEmojiPreviewPage.toString(),params);
				}
			}
		});
		// This runs on every path that reaches it. When a server request is still pending,
		// emojiPackage is null here, so the package views are hidden and only the sticker shows
		// until the callback calls updateDetailView again.
		updateDetailView(true);
	}
	
	/**
	 * Fallback when no local emoji with a package id exists. It fetches the emoticon by code, then
	 * resolves its package locally or from the server.
	 */
	private void loadEmoticon(String emoticonCode) {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			showSticker(emojiCode);
			showErrorLayout();
			return;
		}
		new EmoticonApi().getEmoticon(emoticonCode, new ApiCallback<Emoticon>() {

			@Override
			public void onResponse(ApiResponse<Emoticon> response) {
				// The flag stays true, and the error layout is shown, when the status is non-zero,
				// the data is null, or the emoticon has no package id. Both package branches clear
				// it because they take over the display.
				boolean loadPakageDetail = true;
				if (response.getStatus().intValue() == 0) { // 成功
					Emoticon emoticon = response.getData();
					if (emoticon != null) {
						emoji = EmojiConverter.toEmoji(emoticon);
						if (emoji.getPackageId() != null) {
							// The package is looked up in local storage by guid. A hit is shown as
							// downloaded; a miss triggers loadPackageDetail.
							List<EmojiPackage> list = sdk.queryPackagesByGuid(emoji.getPackageId());
							if (list == null || list.size() == 0) { // 需要去请求package
								loadPakageDetail = false;
								loadPackageDetail(emoji.getPackageId());
							} else {
								loadPakageDetail = false;
								emojiPackage = list.get(0);
								updateDetailView(true);
                                logPreviewEvent(emoji.getPackageId(),emoji.getEmoCode(),emoji.getGuid(),true);
							}
						}
						
					}
				}
				if (loadPakageDetail) {
					showErrorLayout();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				showErrorLayout();
			}
		});
	}
	
	/**
	 * Only swaps the info and error sections; callers show the sticker separately where needed.
	 */
	private void showErrorLayout() {
		packageInfoLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void updateDetailView(boolean disableDownLoadState) {
		packageInfoLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		if (emojiPackage != null) {
			packageImage.setVisibility(View.VISIBLE);
			nameView.setVisibility(View.VISIBLE);
			infoView.setVisibility(View.VISIBLE);
			downloadButton.setVisibility(View.VISIBLE);
			if (!disableDownLoadState) {
				String downLoadState = ConfigStore.getInstance().getDownloadState(emojiPackage.getGuid());
				if (downLoadState != null && downLoadState.equals("downloading")) {
					downloadButton.setEnabled(false);
					downloadButton.setState(1);
					downloadButton.setCurrentText(ResourceStrings.Store.downloading);
				} else {
					downloadButton.setCurrentText(ResourceStrings.Store.download);
					downloadButton.setTextColor(ResourceColors.getColor("bqmm_download_button_text_color_download",0xFF36cab6));
					downloadButton.setStockColor(ResourceColors.getColor("bqmm_download_button_border_color_download", 0xffbcbcbc));
					downloadButton.setBackgroundColor(ResourceColors.getColor("bqmm_download_button_background_color_download", 0x00000000));
					downloadButton.setClickable(true);
					downloadButton.setEnabled(true);
					downloadButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View paramView) {
							// A null or empty guid makes the click do nothing.
							if (emojiPackage.getGuid() != null && !emojiPackage.getGuid().equals("")) {
								if (NetworkUtils.isNetworkAvailable(activity)) {
									// The button is disabled and set to zero progress right away.
									// loadPackageEmojis then starts the real download, and from
									// there the listener updates progress.
									loadPackageEmojis(emojiPackage.getGuid());
									downloadButton.setState(1);
									downloadButton.showProgress(ResourceStrings.Store.download, 0);
									downloadButton.setEnabled(false);
									downloadButton.setTextColor(ResourceColors.getColor("bqmm_download_button_text_color_download",0xFF36cab6));
									downloadButton.setStockColor(ResourceColors.getColor("bqmm_download_button_border_color_download", 0xffbcbcbc));
									downloadButton.setBackgroundColor(ResourceColors.getColor("bqmm_download_button_background_color_download", 0x00000000));
									BQMMEventParam params = new BQMMEventParam();
									params.setPackageId(emojiPackage.getGuid());
									StatisticsLogger.logEvent(StatisticsLogger.Event.downloadPackageOnEmojiPreviewPage.toString(),params);
								} else {
									ToastHelper.show(activity, ResourceStrings.Store.networkUnavailable);
								}
							}
						}
					});
				}
			} else {
				downloadButton.setEnabled(false);
				downloadButton.setState(0);
				downloadButton.setCurrentText(ResourceStrings.Store.downloaded);
				downloadButton.setTextColor(ResourceColors.getColor("bqmm_download_button_text_color_downloaded",0xffbcbcbc));
				downloadButton.setStockColor(ResourceColors.getColor("bqmm_download_button_border_color_downloaded", 0xffbcbcbc));
				downloadButton.setBackgroundColor(ResourceColors.getColor("bqmm_download_button_background_color_downloaded", 0xffffffff));
			}
			// From API 17 on, a destroyed activity stops here before the image load and the text
			// updates; below that level the check is skipped. The button state above is already
			// set either way.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
				return;
			}
			ImageLoader2.with(packageImage).placeholder("bqmm_ui_image_bg").load((Object) emojiPackage.getCover());
			nameView.setText(emojiPackage.getName());
			infoView.setText(emojiPackage.getIntro());
			// Promotion 1 shows the new-package marker and 0 hides it; any other value leaves its
			// visibility unchanged.
			if (emojiPackage.getPromotion() == 1) {
				newEmojiPrompt.setVisibility(View.VISIBLE);
			} else if (emojiPackage.getPromotion() == 0) {
				newEmojiPrompt.setVisibility(View.GONE);
			}
			showSticker(emojiCode);
		} else {
			packageImage.setVisibility(View.GONE);
			nameView.setVisibility(View.GONE);
			infoView.setVisibility(View.GONE);
			// INVISIBLE rather than GONE keeps the button's space in the layout while no package
			// is known.
			downloadButton.setVisibility(View.INVISIBLE);
			showSticker(emojiCode);
		}
	}
	
	/**
	 * Reacts only to events for the package shown on this page, matched by guid, and ignores
	 * everything while no package is resolved.
	 */
	private DownloadListener2 downloadListener = new DownloadListener2() {
		private float progress;
		@Override
		public void onDownloadEvent(DownloadEvent e) {
			if (emojiPackage == null) {
				return;
			}
			if (e.getEmojiPackage().getGuid().equals(emojiPackage.getGuid())) {
				if (e.state.equals(DownloadEvent.State.DOWNLOADING)) {
					downloadButton.setEnabled(false);
					downloadButton.setState(1);
					// The quotient of current over total is scaled by 100 and rounded before it is
					// passed to the button as its progress value.
					progress = e.getCurrent() / e.getTotal();
					downloadButton.showProgress(ResourceStrings.Store.downloading, Math.round(progress * 100));
					downloadButton.setBackgroundProgressColor(ResourceColors.getColor("bqmm_emoji_detail_download_button_progress_color", 0));
					downloadButton.setBackgroundSecondColor(ResourceColors.getColor("bqmm_emoji_detail_download_button_progress_background_color", 0));
				} else if (e.state.equals(DownloadEvent.State.DONE)) {
					progress = 0;
					downloadButton.showProgress(ResourceStrings.Store.downloadComplete, 0);
					downloadButton.setCurrentText(ResourceStrings.Store.downloaded);
					downloadButton.setTextColor(ResourceColors.getColor("bqmm_download_button_text_color_downloaded",0xffbcbcbc));
					downloadButton.setStockColor(ResourceColors.getColor("bqmm_download_button_border_color_downloaded", 0xffbcbcbc));
					downloadButton.setBackgroundColor(ResourceColors.getColor("bqmm_download_button_background_color_downloaded", 0x00000000));
					downloadButton.setState(0);
					downloadButton.setEnabled(false);
					// Marking downstate "1" keeps onResume from checking local storage again for
					// this package.
					emojiPackage.setDownstate("1");
				} else if (e.state.equals(DownloadEvent.State.FAIL)) {
					downloadButton.setState(0);
					downloadButton.setCurrentText("下载");
					downloadButton.setTextColor(ResourceColors.getColor("bqmm_download_button_text_color_download",0xFF36cab6));
					downloadButton.setStockColor(ResourceColors.getColor("bqmm_download_button_border_color_download", 0xffbcbcbc));
					downloadButton.setBackgroundColor(ResourceColors.getColor("bqmm_download_button_background_color_download", 0x00000000));
					downloadButton.setEnabled(true);
				}
			}
		}
	};

	
	/**
	 * Builds a nested JSON array holding a single entry: the code followed by "2". For code "abc"
	 * this gives [["abc","2"]]. The sticker is shown at 120 dp, and the detail link is disabled so
	 * tapping it does not open another preview.
	 */
	private void showSticker(String code) {
		JSONArray emoticonArray = new JSONArray();
		JSONArray emojiArray = new JSONArray();
		emojiArray.put(code);
		emojiArray.put("2");
		emoticonArray.put(emojiArray);
		stickerView.showSticker(emoticonArray);
		stickerView.setStickerSize(DensityUtils.dip2px(120));
		stickerView.setDisableEmojiDetail(true);
	}

	/**
	 * Fetches the package's emoticon list, converts it, attaches it to the page's package and
	 * starts the download through the event bus. The local variable emojiPackage shadows the
	 * field, so the field is reached through EmojiDetail.this.
	 */
	private void loadPackageEmojis(final String guid) {
		new EmoticonPackageApi().getPackageDetail(guid, new ApiCallback<EmoticonPackage>() {

			@Override
			public void onResponse(ApiResponse<EmoticonPackage> response) {
				if (response.getStatus().intValue() == 0) {
					if (response.getData() != null) {
						EmoticonPackage emojiPackage = response.getData();
						List<Emoticon> emoticions = emojiPackage.getEmoticions();
						emojis = EmojiConverter.toEmojis(emoticions);
						EmojiDetail.this.emojiPackage.setEmojis(emojis);
						// From here progress and completion arrive as events to downloadListener,
						// but only while the page is resumed.
						EmojiPackageEventBus.getInstance().startDownload(EmojiDetail.this.emojiPackage);
					}
				} else {
					// A non-zero status restores the enabled download button that the click
					// handler had disabled.
					KJLoger.debug("errorcode=" + response.getStatus() + "when getPackageDetail");
					downloadButton.setState(0);
					downloadButton.setCurrentText(ResourceStrings.Store.download);
					downloadButton.setEnabled(true);
					downloadButton.setTextColor(ResourceColors.getColor("bqmm_download_button_text_color_download",0xFF36cab6));
					downloadButton.setStockColor(ResourceColors.getColor("bqmm_download_button_border_color_download", 0xffbcbcbc));
					downloadButton.setBackgroundColor(ResourceColors.getColor("bqmm_download_button_background_color_download", 0x00000000));
				}
			}

			@Override
			public void onFailure(Throwable error) {
				// A transport failure gets the same button reset as an error status.
				KJLoger.debug("there are a error when getPackageDetail");
				downloadButton.setState(0);
				downloadButton.setCurrentText(ResourceStrings.Store.download);
				downloadButton.setEnabled(true);
				downloadButton.setTextColor(ResourceColors.getColor("bqmm_download_button_text_color_download",0xFF36cab6));
				downloadButton.setStockColor(ResourceColors.getColor("bqmm_download_button_border_color_download", 0xffbcbcbc));
				downloadButton.setBackgroundColor(ResourceColors.getColor("bqmm_download_button_background_color_download", 0x00000000));
			}
		});
	}
	
}
