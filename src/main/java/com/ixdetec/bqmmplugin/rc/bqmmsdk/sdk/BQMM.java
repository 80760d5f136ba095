/*
 * Singleton through which the rest of the plugin reaches the application context and emoji lookup.
 * initConfig has to run before getApplicationContext is used, because EmojiPackageEventBus reads
 * that context when it starts a download. fetchEmojisByCodeList checks EmojiCacheManager first,
 * asks the store once for each distinct missing code, and counts the answers, calling back once
 * the last one arrives.
 */
package com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.cache.EmojiCacheManager;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.ui.store.EmojiDetail;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.utils.EmojiConverter;
import com.ixdetec.bqmmplugin.rc.sop.api.client.ApiCallback;
import com.ixdetec.bqmmplugin.rc.sop.api.client.impl.open.emoticons.EmoticonApi;
import com.ixdetec.bqmmplugin.rc.sop.api.models.ApiResponse;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.modelinfos.Emoticon;

import java.util.ArrayList;
import java.util.List;

/**
 * The plugin's entry: set up once by the Application, then resolves emoji codes and opens the
 * emoji detail screen.
 */
public class BQMM {

    private static BQMM instance;
    private Context applicationContext;

    public static synchronized BQMM getInstance() {
        if (instance == null) {
            instance = new BQMM();
        }
        return instance;
    }

    /**
     * Keeps the application context and stores the preset package's emoji so that their codes
     * resolve like downloaded ones.
     */
    public void initConfig(Context context) {
        // The application context is kept instead of the given one, so holding it in this
        // singleton does not keep an Activity alive.
        applicationContext = context.getApplicationContext();
        for (Emoji emoji : PresetPackages.getDefaultPackage().getEmojis()) {
            EmojiSdk.getInstance().saveEmoji(emoji);
        }
        // Emptied after the preset emoji are saved, so earlier store results cached under the same
        // codes give way to the stored ones.
        EmojiCacheManager.getInstance().refresh();
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * Gives the emoji of the codes, held ones first, the others asked of the store; a code the
     * store does not answer gives an Emoji with only its code. onError only when none resolves.
     */
    public void fetchEmojisByCodeList(List<String> codes, final IFetchEmojisByCodeListCallback callback) {
        final List<Emoji> result = new ArrayList<>();
        final List<String> missing = new ArrayList<>();
        // Each cached occurrence of a duplicate code adds its own result entry, but a duplicate
        // missing code is requested only once: codes a, b, b with b missing give one request for
        // b.
        for (String code : codes) {
            Emoji emoji = EmojiCacheManager.getInstance().getEmoji(code);
            if (emoji != null) {
                result.add(emoji);
            } else if (!missing.contains(code)) {
                missing.add(code);
            }
        }
        // With every code cached, the callback runs synchronously on the caller's thread before
        // this method returns.
        if (missing.isEmpty()) {
            callback.onSuccess(result);
            return;
        }
        // One-element arrays let the anonymous callbacks share counters. pending starts at the
        // number of distinct requests and resolved at the number of cached hits: two cached and
        // three missing codes give pending 3 and resolved 2.
        final int[] pending = {missing.size()};
        final int[] resolved = {result.size()};
        for (final String code : missing) {
            new EmoticonApi().getEmoticon(code, new ApiCallback<Emoticon>() {
                @Override
                public void onSuccess(ApiResponse<Emoticon> response) {
                    if (response.getStatus() == 0 && response.getData() != null) {
                        // A successful answer is cached under its code, so the next lookup of that
                        // code skips the store.
                        Emoji emoji = EmojiConverter.toEmoji(response.getData());
                        EmojiCacheManager.getInstance().put(emoji);
                        result.add(emoji);
                        resolved[0]++;
                    } else {
                        // A non-zero status or missing data still counts as an answer. An Emoji
                        // holding only the code is added, so every request adds exactly one result
                        // entry.
                        result.add(unresolved(code));
                    }
                    done();
                }

                @Override
                public void onFailure(Throwable error) {
                    result.add(unresolved(code));
                    done();
                }

                private void done() {
                    // Only the last answer to arrive gets past this check, so the callback fires
                    // once. Results appear with cached hits first, then in the order the answers
                    // arrive, not in code order.
                    if (--pending[0] > 0) {
                        return;
                    }
                    // resolved includes cached hits. For example, one cached hit plus two failed
                    // requests still gives onSuccess with three entries.
                    if (resolved[0] == 0) {
                        callback.onError(new Exception("no emoji found for " + missing));
                    } else {
                        callback.onSuccess(result);
                    }
                }
            });
        }
    }

    private static Emoji unresolved(String code) {
        Emoji emoji = new Emoji();
        emoji.setEmoCode(code);
        return emoji;
    }

    public void startOpenEmojiDetail(Context context, String code) {
        Intent intent = new Intent(context, EmojiDetail.class);
        intent.putExtra("Emoji_Detail_Code", code);
        // An Activity started from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK. An Activity context opens the detail screen in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
