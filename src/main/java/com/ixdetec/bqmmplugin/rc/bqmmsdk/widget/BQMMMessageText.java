/*
 * Renders a chat message, given as a JSON array of [text, tag] pairs, as text with inline emoji
 * and sticker images. showMessage and showSticker wrap the input in a MessageInfo, whose hash
 * identifies the message. refreshMessage first lays out placeholder spans, then asks the BQMM
 * singleton to fetch emoji data. The result comes back through a handler, which ignores replies
 * whose hash no longer matches the current message. buildEmojiText then replaces the placeholders
 * with animated spans, or failure images when the fetch yields nothing. setText and the window and
 * visibility callbacks start and stop span animations, and a wrapping click listener can open
 * emoji detail before it forwards clicks.
 */
package com.ixdetec.bqmmplugin.rc.bqmmsdk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.ixdetec.bqmmplugin.rc.baseframe.utils.KJLoger;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk.BQMM;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk.BQMMMessageHelper;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk.IFetchEmojisByCodeListCallback;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.ui.keyboard.EmojiTextSpanner;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.widget.gif.BQMMAnimatedGifDrawable;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.widget.gif.BQMMAnimatedImageSpan;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.widget.gif.EmojiSizeConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class BQMMMessageText extends TextView implements EmojiResourceListener {

    /**
     * The message being shown. Its hashCode tags handler messages and drawable resources, so stale
     * asynchronous results can be recognised and dropped.
     */
    private MessageInfo currentMessage;

    /**
     * Inline emoji edge in pixels; any value of zero or below means the current text size is used
     * instead.
     */
    private int emojiSize = -1;
    private int stickerSize = 120;
    private Boolean attachedToWindow = false;
    /**
     * While true, refreshMessage lays out placeholders only and skips the fetch.
     */
    private boolean scrolling = false;
    /**
     * EmojiDrawableSpans of the current placeholder layout; message 113 clears their loading flag.
     * Emptied before each rebuild.
     */
    private List<EmojiDrawableSpan> spanDrawables = new ArrayList<EmojiDrawableSpan>();

    private Boolean disableEmojiDetail = false;
    final Handler handler;

    private EmojiSizeConfig sizeConfig;

    /**
     * Static, so shared by every instance. Holds message hashes that have already caused one
     * reload after a lost resource; entries are removed once text is built or a failure
     * placeholder is shown.
     */
    private static SparseArray<Boolean> retryRecords = new SparseArray<>();

    private Drawable loadingDrawable;

    /**
     * The tag is read as the decimal message hash, which buildEmojiText passes to
     * BQMMAnimatedGifDrawable, and a non-numeric tag is ignored. A lost resource for the current
     * message triggers one refresh, and the retry record blocks further refreshes until
     * removeRetryRecord clears it.
     */
    @Override
    public void onEmojiResourceLost(String tag) {
        try {
            final int msgHash = Integer.parseInt(tag);
            if (currentMessage == null) return;
            if (msgHash == currentMessage.hashCode() && retryRecords.get(msgHash) == null) {
                refreshMessage();
                retryRecords.put(msgHash, true);
            }
        } catch (NumberFormatException e) {
            // ignore
        }
    }

    /**
     * Holds the view weakly, so a queued message does not keep a discarded view alive. Message 112
     * hands the fetched list to applyEmojiList, and 113 ends the loading state of placeholder
     * spans and redraws.
     */
    private static class MessageHandler extends Handler {
        WeakReference <BQMMMessageText> textRef;
        MessageHandler(BQMMMessageText text){
            this.textRef = new WeakReference<BQMMMessageText>(text);
        }
        @Override
        public void handleMessage(Message msg) {
            BQMMMessageText text = textRef.get();
            // arg1 carries the hash of the message the request was made for; replies for a message
            // no longer shown are dropped here.
            if (text != null && text.currentMessage.hashCode() == msg.arg1) {
                switch (msg.what) {
                    case 112: //call back from message receive
                        text.applyEmojiList((List<Object>) msg.obj);
                        break;
                    case 113: {
                        Iterator<EmojiDrawableSpan> i = text.spanDrawables.iterator();
                        while (i.hasNext()) {
                            EmojiDrawableSpan ed = i.next();
                            ed.setLoading(false);
                        }
                        text.postInvalidate();
                        break;
                    }
                }
            }
        }
    }

    public BQMMMessageText(Context context) {
        this(context, null);
    }

    public BQMMMessageText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Boolean getmDisableEmojiDetail() {
        return disableEmojiDetail;
    }

    public void setDisableEmojiDetail(Boolean mDisableEmojiDetail) {
        this.disableEmojiDetail = mDisableEmojiDetail;
    }

    private Handler getMsgHandler() {
        return handler;
    }


    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    /**
     * The internal click listener is installed through super.setOnClickListener because the
     * overridden setOnClickListener only stores a delegate. sizeConfig starts at the default
     * sticker size of 120.
     */
    public BQMMMessageText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachedToWindow = false;
        handler = new MessageHandler(this);
        attachedToWindow = false;
        clickListener = new EmojiClickListener(context);
        loadingDrawable = ResourceColors.getDrawable("bqmm_emoji_loading", (Drawable) null);
        sizeConfig = new EmojiSizeConfig(stickerSize);
        super.setOnClickListener(clickListener);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
        Log.d("BQMMMessageText", "onAttachedToWindow: ");
        startEmojiAnimations();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
        Log.d("BQMMMessageText", "onDetachedFromWindow: ");
        stopEmojiAnimations();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            stopEmojiAnimations();
        } else if (visibility == View.VISIBLE) {
            startEmojiAnimations();
        }
    }

    /**
     * Every text, plain or spanned, goes through EmojiTextSpanner before display. Animations of
     * the old text are stopped before it is replaced, and those of the new text restart only while
     * attached.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        stopEmojiAnimations();

        if (text instanceof Spannable) {
            EmojiTextSpanner.applyEmojiSpans((Spannable) text, 0, text.length(), getPaint());
            super.setText(text, type);
        } else {
            SpannableString s = new SpannableString(text);
            EmojiTextSpanner.applyEmojiSpans(s, 0, s.length(), getPaint());
            super.setText(s, type);
        }

        // attachedToWindow is a Boolean whose initializer runs only after the TextView constructor
        // returns, so a setText call made from that constructor sees null here.
        if (attachedToWindow != null && attachedToWindow) {
            startEmojiAnimations();
        }
    }

    /**
     * Returns null for text that is not Spanned, and both callers then do nothing.
     */
    private BQMMAnimatedImageSpan[] getAnimatedSpans(CharSequence text){
        if (text instanceof Spanned) {
            BQMMAnimatedImageSpan[] emSpans = ((Spanned) text).getSpans(0, ((Spanned) text).length(), BQMMAnimatedImageSpan.class);
            return emSpans;
        }
        return null;
    }

    private void startSpanAnimations(BQMMAnimatedImageSpan[] emSpans) {
        for (BQMMAnimatedImageSpan emSpan : emSpans) {
            emSpan.startDraw();
        }
    }

    private void stopSpanAnimations(BQMMAnimatedImageSpan[] emSpans) {
        for (BQMMAnimatedImageSpan emSpan : emSpans) {
            emSpan.stopDraw();
        }
    }

    private void startEmojiAnimations() {
        BQMMAnimatedImageSpan[] emSpans = getAnimatedSpans(getText());
        if (emSpans != null) {
            startSpanAnimations(emSpans);
        }
    }

    private void stopEmojiAnimations() {
        BQMMAnimatedImageSpan[] emSpans = getAnimatedSpans(getText());
        if (emSpans != null) {
            stopSpanAnimations(emSpans);
        }
    }

    @Deprecated
    public void setBigEmojiShowSize(int bigEmojiShowSize) {
        setStickerSize(bigEmojiShowSize);
    }

    /**
     * Also updates sizeConfig, the drawable used as the sticker placeholder; spans already shown
     * are not rebuilt by this call.
     */
    public void setStickerSize(int stickerSize) {
        this.stickerSize = stickerSize;
        sizeConfig.setStickerSize(stickerSize);
    }

    @Deprecated
    public void setSmallEmojiShowSize(int smallEmojiShowSize) {
        setEmojiSize(smallEmojiShowSize);
    }

    public void setEmojiSize(int emojiSize) {
        this.emojiSize = emojiSize;
        sizeConfig.setEmojiSize(emojiSize);
    }

    /**
     * Wraps one emoji as [[code, "2"]]; "2" is the sticker tag, so it is shown at stickerSize.
     */
    public void showEmoji(Emoji e) {
        JSONArray emoArray = new JSONArray();
        emoArray.put(e.getEmoCode());
        emoArray.put("2");
        JSONArray emos = new JSONArray();
        emos.put(emoArray);
        showSticker(emos);
    }

    @Deprecated
    public void showMessage(String text, String msgCode, String type,
                            JSONArray array) {
        this.showMessage(msgCode, type, array);
    }

    public void showSticker(JSONArray array) {
        this.showMessage(BQMMMessageHelper.getMsgCodeString(array), FACETYPE, array);
    }

    public void showMessage(JSONArray array) {
        this.showMessage(BQMMMessageHelper.getMsgCodeString(array), EMOJITYPE, array);
    }

    /**
     * The new MessageInfo replaces the old one only if it parses, so after a JSONException the
     * previous message stays current. If the new hash equals the old one, nothing is redone, so
     * binding the same content again neither shows placeholders nor fetches.
     */
    public void showMessage(String msgCode, String msgType, JSONArray array) {
        MessageInfo currentMessage = this.currentMessage;
        try {
            this.currentMessage = new MessageInfo(msgCode, msgType, array);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // message does not change
        if (currentMessage != null && this.currentMessage.hashCode() == currentMessage.hashCode()) {
            return;
        }

        refreshMessage();
    }

    private void refreshMessage() {
        // Clears the detail code so a click cannot open an emoji of the previous message while the
        // new one loads.
        clickListener.setEmojiCode(null);

        showLoadingPlaceholder();

        if (!scrolling) {
            loadMessageEmojis();
        }
    }

    /**
     * Messages without emoji codes, such as the plain-text form MessageInfo builds when no array
     * is given, are shown directly as msgCode. The 112 message, carrying the current hash, is
     * created before the fetch. A reply that arrives after the view moved to another message is
     * therefore dropped. An empty or failed result sends null, which leads to the failure
     * placeholder.
     */
    private void loadMessageEmojis() {
        if (this.currentMessage.getEmojiCodes() != null) {
            Message message = createMessage(112);
            final String msgCode = this.currentMessage.msgCode;
            BQMM.getInstance().fetchEmojisByCodeList(
                    this.currentMessage.getEmojiCodes(),
                    new IFetchEmojisByCodeListCallback() {
                        @Override
                        public void onSuccess(List<Emoji> emojis) {
                            if (emojis != null && emojis.size() != 0) {
                                // success
                                message.obj = BQMMMessageHelper.parseMixedMsg(
                                        msgCode, emojis);
                            } else {
                                message.obj = null;
                            }
                            getMsgHandler().sendMessage(message);
                        }

                        @Override
                        public void onError(Throwable e) {
                            message.obj = null;
                            getMsgHandler().sendMessage(message);
                        }
                    });
        } else {
            setText(this.currentMessage.getMsgCode());
        }
    }

    private void removeRetryRecord(int messageHash) {
        retryRecords.remove(messageHash);
    }

    /**
     * Builds text from the [text, tag] pairs. Tag "1" gets a span of smallEmoParent, "2" gets one
     * of bigEmoParent, and any other tag stays plain text. Each span covers just the appended
     * text: after "hi" (tag "0") and "abc" (tag "1") the builder has length 5 and the span runs
     * from 2 to 5. One drawable is shared by all spans of a kind, so the bounds set here size
     * every one of them.
     */
    private void setupMessageSpans(Drawable smallEmoParent, Drawable bigEmoParent) {
        spanDrawables.clear();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        JSONArray array = this.currentMessage.getEmojiArray();
        // set small emoji size span
        if (emojiSize > 0) {
            smallEmoParent.setBounds(0, 0, emojiSize, emojiSize);
        } else {
            int emoSize = (int) getTextSize();
            smallEmoParent.setBounds(0, 0, emoSize, emoSize);
        }
        // set big emoji size span
        bigEmoParent.setBounds(0, 0, stickerSize, stickerSize);
        // A malformed pair ends the loop, and the pairs appended before it are still shown by
        // setText below.
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONArray jsonArray = array.getJSONArray(i);
                builder.append(jsonArray.get(0).toString());
                String emoTag = jsonArray.getString(1);
                if (TextUtils.equals(emoTag, "1")) {
                    builder.setSpan(createSpan(smallEmoParent),
                            builder.length() - jsonArray.get(0).toString().length(),
                            builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (TextUtils.equals(emoTag, "2")) {
                    builder.setSpan(createSpan(bigEmoParent),
                            builder.length() - jsonArray.get(0).toString().length(),
                            builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (JSONException e) {
            KJLoger.debug("JSONException when getMsgEmojiCodes");
        }
        setText(builder);
    }

    /**
     * Animated GIF drawables get an animated span driven through this view. Any other drawable
     * becomes an EmojiDrawableSpan, kept in spanDrawables so message 113 can clear its loading
     * state.
     */
    private Object createSpan(Drawable d) {
        if (d instanceof BQMMAnimatedGifDrawable) {
            return new BQMMAnimatedImageSpan(d, new BQMMAnimatedImageSpan.AnimatedSpanCallback(this));
        } else {
            EmojiDrawableSpan span = new EmojiDrawableSpan(d);
            spanDrawables.add(span);
            return span;
        }
    }

    private void showLoadingPlaceholder() {
        // sizeConfig serves as the sticker placeholder. Message 113 follows after 50 ms and turns
        // off the loading flag of these spans.
        setupMessageSpans(loadingDrawable, sizeConfig);
        // async loading
        Message message = createMessage(113);
        getMsgHandler().sendMessageDelayed(message, 50);
    }

    /**
     * Clears the retry record, so a later lost resource can cause another reload, and sends 113
     * with no delay.
     */
    private void showFailurePlaceholder() {
        setupMessageSpans(
                ResourceColors.getDrawable("bqmm_emoji_eo_fail_default", (Drawable) null),
                ResourceColors.getDrawable("bqmm_emoji_loadfail", (Drawable) null));
        removeRetryRecord(this.currentMessage.hashCode());
        getMsgHandler().sendMessage(createMessage(113));
    }

    private EmojiClickListener clickListener;

    /**
     * Stores the caller's listener as a delegate instead of replacing the internal one, which
     * opens emoji detail first.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener.setDelegate(l);
    }

    /**
     * Emoji entries become "[code]" text covered by a span, and any other entry is appended
     * through toString. For example, code "abc" is appended as "[abc]", and the span covers its
     * last 5 characters. Emoji detail on click is enabled only for a single-entry list, and only
     * when detail is not disabled.
     */
    private void buildEmojiText(List<Object> emojis) {
        spanDrawables.clear();
        SpannableStringBuilder builder = new SpannableStringBuilder();

        Emoji texEmoji;
        for (int i = 0; i < emojis.size(); i++) {
            if (emojis.get(i) instanceof Emoji) {
                texEmoji = (Emoji) emojis.get(i);
                if (emojis.size() == 1 && !getmDisableEmojiDetail()) {
                    clickListener.setEmojiCode(texEmoji.getEmoCode());
                }

                String emojiText = "[" + texEmoji.getEmoCode() + "]";
                builder.append(emojiText);

                int emoSize = emojiSize > 0 ? emojiSize : (int) getTextSize();
                // With no guid or image path, a failure image is sized by the tag at the same
                // index of the message's emoji array. If that drawable is null, the entry stays as
                // plain "[code]" text.
                if (TextUtils.isEmpty(texEmoji.getGuid()) || TextUtils.isEmpty(texEmoji.getPathofImage())) {
                    Drawable drawable = ResourceColors.getDrawable("bqmm_emoji_eo_fail_default", (Drawable) null);
                    // size the failure placeholder by the emoji's type
                    if (drawable != null) {
                        String emoType = null;
                        try {
                            emoType = getEmojiType(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            emoType = "smallEmoji";
                        }
                        // "textType" matches neither branch, so the drawable keeps whatever bounds
                        // it already had.
                        if (emoType.equals("smallEmoji")) {
                            drawable.setBounds(0, 0, emoSize, emoSize);
                        } else if (emoType.equals("bigEmoji")) {
                            drawable.setBounds(0, 0, stickerSize, stickerSize);
                        }
                        builder.setSpan(new ImageSpan(drawable), builder.length()
                                        - emojiText.length(),
                                builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    // Lets a listener gated by setDisableNextListenerUntilSuccess forward clicks
                    // from now on.
                    clickListener.successful = true;

                    // The message hash is passed as a string tag, which onEmojiResourceLost parses
                    // back to match this message.
                    BQMMAnimatedGifDrawable animDrawable = new BQMMAnimatedGifDrawable(texEmoji,
                            String.valueOf(currentMessage.hashCode()), emoSize, stickerSize, this);

                    builder.setSpan(new BQMMAnimatedImageSpan(animDrawable, new BQMMAnimatedImageSpan.AnimatedSpanCallback(this)),
                            builder.length() - emojiText.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            } else {
                builder.append(emojis.get(i).toString());
            }
        }
        removeRetryRecord(this.currentMessage.hashCode());
        setText(builder);
    }

    /**
     * Reads the tag of the pair at index: "1" gives "smallEmoji" and "2" gives "bigEmoji". An
     * index out of range, an empty array or any other tag gives "textType".
     */
    private String getEmojiType(int index) throws JSONException {
        JSONArray emosArray = this.currentMessage.getEmojiArray();
        if (emosArray != null && emosArray.length() > 0) {
            if (emosArray.length() > index) {
                JSONArray jarray = emosArray.getJSONArray(index);
                if (jarray.get(1).equals("1")) {
                    return "smallEmoji";
                } else if (jarray.get(1).equals("2")) {
                    return "bigEmoji";
                }
            }
        }
        return "textType";
    }

    /**
     * Stamps arg1 with the current hash so the handler can tell whether the reply still belongs to
     * the shown message.
     */
    private Message createMessage(int what) {
        Message message = new Message();
        message.what = what;
        message.arg1 = this.currentMessage.hashCode();
        return message;
    }

    /**
     * A null or empty list, which is what failed or empty fetches deliver, shows the failure
     * placeholder.
     */
    private void applyEmojiList(List<Object> emojis) {
        if (emojis == null || emojis.size() == 0) {
            showFailurePlaceholder();
        } else {
            buildEmojiText(emojis);
        }
    }

    /**
     * Opens emoji detail when a code is set, then forwards the click to the delegate.
     */
    private static class EmojiClickListener implements OnClickListener {
        private View.OnClickListener delegate;
        private String emojiCode;
        private boolean successful = false;
        private boolean disableNextUntilSuccess = false;
        private Context context;

        public EmojiClickListener(Context context) {
            this.context = context;
        }

        public void setEmojiCode(String emojiCode) {
            this.emojiCode = emojiCode;
        }

        public void setDelegate(OnClickListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onClick(View v) {
            if (context != null && emojiCode != null)
                BQMM.getInstance().startOpenEmojiDetail(context, emojiCode);

            // The delegate is skipped only when forwarding is gated and no emoji has loaded
            // successfully yet.
            if (delegate != null && !(disableNextUntilSuccess && !successful)) delegate.onClick(v);
        }
    }

    public void setDisableNextListenerUntilSuccess() {
        this.clickListener.disableNextUntilSuccess = true;
    }

    /**
     * Normalised form of a message. hashCode adds the hashes of type, code and array, with null
     * fields adding 0, and serves as the message's identity throughout the view.
     */
    class MessageInfo {
        private String msgCode;
        private String msgType;
        private JSONArray emojiArray;
        private List<String> emojiCodes;

        @Override
        public int hashCode() {
            int result = 0;
            if (msgType != null) {
                result += msgType.hashCode();
            }
            if (msgCode != null) {
                result += msgCode.hashCode();
            }
            if (emojiArray != null) {
                result += emojiArray.hashCode();
            }
            return result;
        }

        public MessageInfo(String msgCode, String msgType, JSONArray emojiArray) throws JSONException {
            boolean hasEmoji = true;
            if (TextUtils.equals(msgType, FACETYPE) || emojiCodes == null || emojiCodes.size() <= 0) {
                hasEmoji = false;
            }
            // A FACETYPE message keeps only the text of its first pair, retagged "2":
            // [["x","1"],["y","0"]] becomes [["x","2"]].
            if (TextUtils.equals(msgType, FACETYPE)) {
                JSONArray jsonArray = emojiArray.getJSONArray(0);
                JSONArray jArray = new JSONArray();
                JSONArray array = new JSONArray();
                array.put(jsonArray.get(0));
                array.put("2");
                jArray.put(array);
                emojiArray = jArray;
            }

            // With an array, msgCode is recomputed from it and the passed msgCode is not kept.
            // Without one, msgCode becomes a single plain pair tagged "0" and emojiCodes stays
            // null, so loadMessageEmojis shows it through setText.
            if (emojiArray != null) {
                this.emojiArray = emojiArray;
                this.emojiCodes = BQMMMessageHelper
                        .getMsgEmojiCodes(emojiArray);
                this.msgCode = BQMMMessageHelper.getMsgCodeString(emojiArray);
            } else {
                JSONArray ja = new JSONArray();
                ja.put(msgCode);
                ja.put("0");
                JSONArray emojiArray1 = new JSONArray();
                emojiArray1.put(ja);
                this.emojiArray = emojiArray1;
                this.msgCode = msgCode;
            }
            this.msgType = resolveType(msgType, hasEmoji);
        }

        /**
         * FACETYPE is kept, EMOJITYPE only when hasEmoji is true, and any other case becomes
         * "textType".
         */
        private String resolveType(String originType, boolean hasEmoji) {
            if (originType.equals(FACETYPE)) {
                return FACETYPE;
            } else if (originType.equals(EMOJITYPE) && hasEmoji) {
                return EMOJITYPE;
            } else {
                return "textType";
            }
        }

        public List<String> getEmojiCodes() {
            return emojiCodes;
        }

        public String getMsgCode() {
            return msgCode;
        }

        public JSONArray getEmojiArray() {
            return emojiArray;
        }
    }

    /**
     * Type strings passed by showSticker and showMessage(JSONArray) respectively.
     */
    public static final String FACETYPE = "facetype";
    public static final String EMOJITYPE = "emojitype";
}
