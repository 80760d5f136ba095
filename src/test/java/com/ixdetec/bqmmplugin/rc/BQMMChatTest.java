/*
 * Runs the emoji plugin inside a real chat screen against the BackendServer test backend. Each
 * test logs in, opens a chat with U101 and keeps its RongExtension, whose emoticon tabs from
 * BQMMExtensionModule are looked up by package guid. Stickers are sent by clicking through the
 * emoticon board or arrive as incoming messages. The helpers then lay out the message list to read
 * its last row, open a sticker's detail from the intent its tap starts, and find detail views by
 * name through a map stored in the root view's tag. Downloads and lookups finish asynchronously
 * and are awaited with Screens.await.
 */
package com.ixdetec.bqmmplugin.rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.EmojiPackage;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk.EmojiSdk;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.ui.store.EmojiDetail;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.utils.ConfigStore;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.widget.BQMMMessageText;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.widget.DownloadButton;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.widget.gif.BQMMAnimatedImageSpan;
import com.syrirel.serverlib.Screens;
import com.syrirel.serverlib.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import backend.BackendServer;
import cn.rongcloud.im.ui.activity.ConversationActivity;
import io.rong.callkit.R;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imlib.model.Conversation;

/**
 * The emoji plugin in the chat: the keyboard sends stickers, a sticker opens its detail, and a
 * package downloaded there joins the keyboard.
 */
@RunWith(RobolectricTestRunner.class)
public class BQMMChatTest {

    /**
     * Reassigned whenever a test reopens the chat, as the recommendation test does.
     */
    private Activity chat;
    private RongExtension extension;

    @Before
    public void logIn() {
        BackendServer.shared().reset();
        AppUtils.saveLoginId("D001");
        AppUtils.saveLoginToken("rc:D001:1");
        openChat();
    }

    private void openChat() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://syrirel.yiliao.server/conversation/private?targetId=U101&title=U101"));
        chat = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        // The extension holds the tabs the plugin registered, so tab lookups go through it.
        extension = (RongExtension) chat.findViewById(R.id.rc_extension);
    }

    /**
     * Returns the plugin's face tab for that package guid, or null when the package is not on the
     * keyboard.
     */
    private BQMMExtensionModule.FaceTab faceTab(String guid) {
        for (IEmoticonTab tab : extension.getEmoticonTabs(BQMMExtensionModule.class.getName())) {
            if (tab instanceof BQMMExtensionModule.FaceTab
                    && ((BQMMExtensionModule.FaceTab) tab).getEmojiPackage().getGuid().equals(guid)) {
                return (BQMMExtensionModule.FaceTab) tab;
            }
        }
        return null;
    }

    /** Opens the emoji board on the preset package's tab and taps its emoji at index. */
    private void sendPresetEmoji(int index) {
        // The board must be shown before its tab and page views exist to click.
        chat.findViewById(R.id.rc_emoticon_toggle).performClick();
        List<IEmoticonTab> tabs = extension.getEmoticonTabs(BQMMExtensionModule.class.getName());
        ViewGroup tabBar = (ViewGroup) chat.findViewById(R.id.rc_emoticon_tab_bar);
        // The tab bar's children follow the order of the module's tab list, so the preset tab's
        // list index picks its button.
        tabBar.getChildAt(tabs.indexOf(faceTab("bqmm_default"))).performClick();
        // index picks an emoji within the first grid of the first page.
        ViewGroup page = (ViewGroup) ((ViewGroup) chat.findViewById(R.id.rc_emoticon_pager)).getChildAt(0);
        ((ViewGroup) page.getChildAt(0)).getChildAt(index).performClick();
        // Sending is asynchronous; it counts as done once the last row shows a sticker.
        Screens.await(() -> lastMessage() != null && showsSticker(lastMessage()));
    }

    private BQMMMessageText lastMessage() {
        ListView list = (ListView) chat.findViewById(R.id.rc_list);
        // lays out rows the list got since the last frame
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // ViewGroup.getChildAt returns null when there are no rows, which the await conditions
        // test for.
        return (BQMMMessageText) list.getChildAt(list.getChildCount() - 1);
    }

    private static boolean showsSticker(TextView text) {
        CharSequence s = text.getText();
        // Exactly one animated image span means the text is drawn as a single sticker.
        return s instanceof Spanned && ((Spanned) s).getSpans(0, s.length(), BQMMAnimatedImageSpan.class).length == 1;
    }

    private EmojiDetail openDetail(BQMMMessageText sticker) {
        sticker.performClick();
        // The tap only records the start intent; the detail activity is built from it by hand.
        Intent started = shadowOf(chat).getNextStartedActivity();
        return Robolectric.buildActivity(EmojiDetail.class, started).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T detailView(EmojiDetail detail, String name) {
        // The detail layout is built in code, so its views carry generated ids kept in a
        // name-to-id map on the root's tag.
        View root = ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
        return (T) root.findViewById(((Map<String, Integer>) root.getTag()).get(name));
    }

    @Test
    public void stickerSentFromKeyboardShowsInMessageList() {
        sendPresetEmoji(0);
        // The sent message's plain text is the emoji code of index 0 in brackets.
        assertEquals("[bq_smile]", lastMessage().getText().toString());
    }

    @Test
    public void tappingStickerOpensDetailWithItsPackage() {
        sendPresetEmoji(1);
        assertEquals("[bq_laugh]", lastMessage().getText().toString());
        EmojiDetail detail = openDetail(lastMessage());
        Screens.await(() -> showsSticker(detailView(detail, "singleEmojiDetailGifMovieView")));
        // A sticker from the preset package opens that package's detail, showing its name.
        assertEquals(faceTab("bqmm_default").getEmojiPackage().getName(), ((TextView) detailView(detail, "singleEmojiDetailTextViewName")).getText().toString());
        // The preset package counts as held, so the button shows the downloaded label.
        assertEquals("已下载", ((DownloadButton) detailView(detail, "singleEmojiDetailButtonDownload")).getText().toString());
    }

    @Test
    public void downloadingPackageNotHeldAddsItToKeyboard() {
        // An incoming sticker from a package the keyboard does not have yet.
        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "U101", "U101",
                new BQMMEmojiMessage(BQMMMessageText.FACETYPE, "[[\"cat_hi\",\"2\"]]", "[你好]"));
        Screens.await(() -> lastMessage() != null && showsSticker(lastMessage()));
        // No tab exists for the package before the download.
        assertNull(faceTab("pkg_cat"));

        EmojiDetail detail = openDetail(lastMessage());
        DownloadButton download = detailView(detail, "singleEmojiDetailButtonDownload");
        // Waits until the detail has loaded far enough to offer the download.
        Screens.await(() -> download.isEnabled() && download.getVisibility() == View.VISIBLE);
        assertEquals("喵星人", ((TextView) detailView(detail, "singleEmojiDetailTextViewName")).getText().toString());
        download.performClick();

        // The download finishes asynchronously and ends by adding a keyboard tab.
        Screens.await(() -> faceTab("pkg_cat") != null);
        assertEquals("已下载", download.getText().toString());
        assertFalse(EmojiSdk.getInstance().queryPackagesByGuid("pkg_cat").isEmpty());
        BQMMExtensionModule.FaceTab added = faceTab("pkg_cat");
        // Downloaded images are stored under the app's files directory.
        assertTrue(added.getEmojiPackage().getEmojis().get(0).getPathofImage().startsWith(chat.getFilesDir().getPath()));
    }

    @Test
    public void recommendationsAndNewCountShowOnNextVisit() {
        // The first opening of the chat in logIn fetched recommendations in the background; this
        // waits until they are stored with a future expiry and a new-package tip exists.
        Screens.await(() -> ConfigStore.getInstance().getRecommendExpireTime() > System.currentTimeMillis()
                && BQMMExtensionModule.getInstance().getNewEmojiTip() != null);
        // A second visit reads the stored recommendations, so the recommend tab comes first.
        openChat();
        chat.findViewById(R.id.rc_emoticon_toggle).performClick();
        assertTrue(extension.getEmoticonTabs(BQMMExtensionModule.class.getName()).get(0)
                instanceof BQMMExtensionModule.RecommendTab);

        ((ViewGroup) chat.findViewById(R.id.rc_emoticon_tab_bar)).getChildAt(0).performClick();
        ViewGroup page = (ViewGroup) ((ViewGroup) ((ViewGroup) chat.findViewById(R.id.rc_emoticon_pager)).getChildAt(0)).getChildAt(0);
        // The first row reports how many new packages there are.
        assertEquals("有1个新表情包", ((TextView) page.getChildAt(0)).getText().toString());
        TextView dog = (TextView) page.getChildAt(page.getChildCount() - 1);
        // The last row shows a recommended package's name and description.
        assertEquals("汪星人  忠诚的小狗", dog.getText().toString());
        dog.performClick();
        Intent started = shadowOf(chat).getNextStartedActivity();
        // Tapping it starts the store page for that package, passed as a serializable extra.
        assertEquals("pkg_dog", ((EmojiPackage) started.getSerializableExtra("EmojiPackages")).getGuid());
    }

    @Test
    public void stickerTheStoreDoesNotKnowShowsError() {
        // An emoji code the store does not know.
        Intent intent = new Intent(chat, EmojiDetail.class).putExtra("Emoji_Detail_Code", "no_such_code");
        EmojiDetail detail = Robolectric.buildActivity(EmojiDetail.class, intent).setup().get();
        Screens.await(() -> detailView(detail, "singleEmojiDetailButtomErrorLayout").getVisibility() == View.VISIBLE);
        // When the error shows, the package info section is hidden.
        assertEquals(View.GONE, detailView(detail, "singleEmojiDetailButtomPackageInfo").getVisibility());
    }
}
