/*
 * Keeps the ordered list of local emoji packages and the list of recommended packages for a single
 * shared manager, and tells observers when either changes. On creation it builds the local list
 * from stored guid orders, adds a language-dependent preset package, and listens for local
 * broadcasts that add, remove or refresh packages. A network request fetches recommend and preload
 * categories; a worker thread converts them and fetches preload details, and the merged results go
 * into pending lists. Those pending lists replace the live ones only when commitPending is called.
 * Every order change is written back through saveGuids so the next load restores the same order.
 */
package com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.ixdetec.bqmmplugin.rc.BQMMExtensionModule;
import com.ixdetec.bqmmplugin.rc.baseframe.utils.KJLoger;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.EmojiPackage;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.cache.EmojiCacheManager;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.utils.ConfigStore;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.utils.EmojiConverter;
import com.ixdetec.bqmmplugin.rc.sop.api.client.ApiCallback;
import com.ixdetec.bqmmplugin.rc.sop.api.client.impl.open.category.RecommendCategoryApi;
import com.ixdetec.bqmmplugin.rc.sop.api.client.impl.open.emoticon.PackageDetailApi;
import com.ixdetec.bqmmplugin.rc.sop.api.models.ApiResponse;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.modelinfos.EmoticonPackage;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.modelinfos.PackageCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;

import org.json.JSONArray;
import org.json.JSONException;

public class EmojiPackageManager extends Observable {

    /**
     * packages and recommendPackages are the live lists read by callers; pendingPackages and
     * pendingRecommendPackages hold network merge results until commitPending copies them over,
     * and stay null otherwise.
     */
    private List<EmojiPackage> packages, pendingPackages, recommendPackages, pendingRecommendPackages;
    /**
     * Blocks a second recommend request while one is in flight; each callback path sets it back to
     * false.
     */
    private Boolean recommendRequested = false;

    private PackageChangeReceiver packageReceiver;
    private LocalBroadcastManager broadcastManager;
    private IntentFilter intentFilter;

    /**
     * loadPackages must run before the receiver is registered, because broadcast handling reads
     * and edits packages.
     */
    private EmojiPackageManager() {
        loadPackages();
        registerReceiver();
    }

    private static EmojiPackageManager instance;

    /**
     * Synchronized so that concurrent first calls cannot build two managers, each registering its
     * own receiver.
     */
    public synchronized static EmojiPackageManager getInstance() {
        if (instance == null) {
            instance = new EmojiPackageManager();
        }
        return instance;
    }

    @Override
    protected void finalize() throws Throwable {
        unregisterReceiver();
        super.finalize();
    }

    /**
     * Builds packages from the packages the SDK reports as downloaded, then marks the stored
     * recommend list by download state.
     */
    private void loadPackages() {

        List<String> guids = ConfigStore.getInstance().getCustomPackageGuids();

        EmojiSdk instance = EmojiSdk.getInstance();

        List<EmojiPackage> temp = instance.getDownloadedPackages();
        if (temp == null)
            temp = new ArrayList<>();

        // A custom guid list, when present, decides both which downloaded packages appear and
        // their order; guids with no matching download are skipped.
        if (guids != null) {
            // 外部指定数据源
            List<EmojiPackage> tempList = new ArrayList<>();
            for (int i = 0; i < guids.size(); i++) {
                String currentGuid = guids.get(i);
                for (int k = 0; k < temp.size(); k++) {
                    EmojiPackage pkg = temp.get(k);
                    if (currentGuid.equals(pkg.getGuid())) {
                        // Emojis are attached here and again in addPresetPackage, which fills
                        // every entry of packages.
                        pkg.setEmojis(instance.getEmojis(pkg.getGuid()));
                        tempList.add(pkg);
                        break;
                    }
                }
            }
            packages = tempList;
        } else {
            // The saved order from saveGuids is applied here; only downloaded packages whose guid
            // appears in it are kept, in the saved order.
            String jsonStr = ConfigStore.getInstance().getSortedGuidsJson();
            if (!TextUtils.isEmpty(jsonStr)) {
                //有排过序
                try {
                    JSONArray jsonArray = new JSONArray(jsonStr);
                    //唯一id集合
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String guid = jsonArray.getString(i);
                        list.add(guid);
                    }
                    //遍历获得排序好的包
                    List<EmojiPackage> newTempList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        for (int m = 0; m < temp.size(); m++) {
                            if (list.get(i).equals(temp.get(m).getGuid())) {
                                newTempList.add(temp.get(m));
                                // Removing the match shortens the search for later guids and keeps
                                // a repeated guid in the saved list from adding the same package
                                // twice.
                                temp.remove(m);
                                break;
                            }
                        }
                    }
                    temp = newTempList;
                } catch (JSONException e) {
                }
            } else {
                //没排过序
                Collections.reverse(temp);
            }
            packages = temp;
        }
        addPresetPackage();
        //获取下载表情包列表
        List<EmojiPackage> emojiPackageList = ConfigStore.getInstance().getRecommendPackages();
        if (emojiPackageList != null) {
            for (EmojiPackage pkg : emojiPackageList) {
                // Each stored recommendation starts as "0" (not downloaded) and becomes "1" when
                // its guid matches a package in temp.
                pkg.setDownstate("0");
                for (EmojiPackage storePkg : temp) {
                    if (storePkg.getGuid().equals(pkg.getGuid())) {
                        pkg.setDownstate("1");
                        break;
                    }
                }
            }
        }
        recommendPackages = emojiPackageList;
    }

    /**
     * Chooses the English preset when LanguageConfig reports "English" and the default preset
     * otherwise. It appends that preset to packages unless a package with its guid is already
     * present or its guid is in the deleted list, then saves the order. It also refreshes the
     * emojis of every package it walks over.
     */
    private void addPresetPackage() {
        EmojiSdk instance = EmojiSdk.getInstance();

        EmojiPackage presetPackage;
        if ("English".equals(LanguageConfig.getLanguage())) {
            presetPackage = PresetPackages.getEnglishPackage();
        } else {
            presetPackage = PresetPackages.getDefaultPackage();
        }

        Boolean hasTCPackage = false;
        for (EmojiPackage pkg : packages) {
            pkg.setEmojis(instance.getEmojis(pkg.getGuid()));
            if (TextUtils.equals(pkg.getGuid(), presetPackage.getGuid()))
                hasTCPackage = true;
        }
        Boolean hasDeletedTCPkg = false;
        List<String> deletedGuidsList = ConfigStore.getInstance().getDeletedGuids();
        if (deletedGuidsList != null && deletedGuidsList.size() > 0) {
            for (int i = 0; i < deletedGuidsList.size(); i++) {
                if (deletedGuidsList.get(i).equals(presetPackage.getGuid())) {
                    hasDeletedTCPkg = true;
                }
            }
        }
        if (!hasTCPackage && !hasDeletedTCPkg) {
            packages.add(presetPackage);
        }
        // Saved even when nothing was added, so the stored order always matches packages after a
        // load.
        saveGuids(packages);
    }

    /**
     * Queries only after the stored expire time has passed. A status 0 reply with at least one
     * category is handed to CategoryLoadThread so conversion and detail fetching run off the
     * callback thread.
     */
    public void requestRecommendPackages() {
        if (recommendRequested)
            return; // 正在请求

        if (ConfigStore.getInstance().getRecommendExpireTime() < System.currentTimeMillis()) {
            recommendRequested = true;

            BQMM.getInstance().getApplicationContext();
            RecommendCategoryApi api = new RecommendCategoryApi();
            api.queryRecommendAndPreloadCategoryDetail(new ApiCallback<PackageCategory>() {
                @Override
                public void onSuccess(ApiResponse<PackageCategory> response) {
                    if (response.getStatus() == 0) {
                        List<PackageCategory> list = response.getList();
                        if (list != null && list.size() > 0)
                            new CategoryLoadThread(response).start();
                        recommendRequested = false;
                    } else {
                        KJLoger.debug("errorcode =" + response.getStatus() + " when queryRecommendAndrPreloadCategoryDetail");
                        recommendRequested = false;
                    }
                }

                @Override
                public void onError(Throwable e) {
                    KJLoger.debug("onError when queryRecommendAndrPreloadCategoryDetail");
                    recommendRequested = false;
                }
            });
        }
    }

    /**
     * Puts unseen preload packages in front of a copy of packages and stores the result as
     * pending. Walking preload backwards while inserting at index 0 keeps its order: preload [A,
     * B] on top of [X] gives [B, X], then [A, B, X].
     */
    private void mergeRecommend(List<EmojiPackage> recommend, List<EmojiPackage> preload) {
        if (preload != null && preload.size() > 0) {
            List<EmojiPackage> tmp = new ArrayList<>();
            tmp.addAll(packages);
            List<String> deletedGuidsList = ConfigStore.getInstance().getDeletedGuids();
            for (int i = preload.size() - 1; i >= 0; i--) {
                EmojiPackage p = preload.get(i);
                Boolean shouldAppend = true;
                // A preload package the user has deleted is never added back.
                if (deletedGuidsList != null) {
                    for (String deletedGuid : deletedGuidsList) {
                        if (deletedGuid.equals(p.getGuid())) {
                            shouldAppend = false;
                            break;
                        }
                    }
                }
                if (shouldAppend) {
                    for (EmojiPackage pack : packages) {
                        if (pack.getGuid().equals(p.getGuid())) {
                            shouldAppend = false;
                            break;
                        }
                    }
                    if (shouldAppend) tmp.add(0, p);
                }
            }
            // Only the pending list changes here; the live list stays as it is until
            // commitPending, but the new order is already saved.
            pendingPackages = tmp;
            saveGuids(tmp);

            if (recommend != null)
            for (EmojiPackage pack : recommend) {
                pack.setDownstate("0");
                for (EmojiPackage packPage : tmp) {
                    if (pack.getGuid().equals(packPage.getGuid())) {
                        pack.setDownstate("1");
                        break;
                    }
                }
            }
        } else {
            for (EmojiPackage pack : recommend) {
                pack.setDownstate("0");
                for (EmojiPackage packPage : packages) {
                    if (pack.getGuid().equals(packPage.getGuid())) {
                        pack.setDownstate("1");
                        break;
                    }
                }
            }
        }
        // Becomes the live recommend list at the next commitPending.
        pendingRecommendPackages = recommend;
    }

    /**
     * Stores only the guids, in list order; loadPackages later reads this order back through
     * getSortedGuidsJson.
     */
    private void saveGuids(List<EmojiPackage> list) {
        List<String> guids = new ArrayList<>(list.size());
        for (EmojiPackage pkg : list) {
            guids.add(pkg.getGuid());
        }
        ConfigStore.getInstance().saveSortedGuids(guids);
    }

    /**
     * Moves each non-null pending list into its live field and clears it. Observers hear one
     * notification only if at least one list was moved.
     */
    public void commitPending() {
        Boolean changed = false;

        List<EmojiPackage> recommends = pendingRecommendPackages;
        if (recommends != null) {
            recommendPackages = recommends;
            pendingRecommendPackages = null;
            changed = true;
        }

        List<EmojiPackage> temp = pendingPackages;
        if (temp != null) {
            packages = temp;
            pendingPackages = null;
            changed = true;
        }
        if (changed) {
            setChanged();
            notifyObservers();
        }
    }

    /**
     * Returns a copy, so callers may reorder it without touching the manager's list.
     */
    public List<EmojiPackage> getPackages() {
        return new ArrayList<EmojiPackage>(packages);
    }

    public List<EmojiPackage> getNotDownloadedRecommend() {
        return filterNotDownloaded(recommendPackages);
    }

    /**
     * Returns null, not an empty list, when the input is null or empty. Otherwise it returns a new
     * list holding the same package objects whose state is "0", so changing their state also
     * changes the source list.
     */
    private List<EmojiPackage> filterNotDownloaded(List<EmojiPackage> packages) {
        if (hasItems(packages)) {
            List<EmojiPackage> noDownloaded = new ArrayList<EmojiPackage>();
            for (int i = 0; i < packages.size(); i++) {
                if (packages.get(i).getDownstate().equals("0"))
                    noDownloaded.add(packages.get(i));
            }
            return noDownloaded;
        } else {
            return null;
        }
    }

    private <T> boolean hasItems(List<T> list) {
        return list != null && list.size() > 0;
    }

    /**
     * Applies a list the caller has ordered. If a pending list exists, its packages missing from
     * the new list are kept in front of it: pending [A, B, C] and new [C, A] give pending [B, C,
     * A]. That combined order is what gets saved; otherwise the new list itself is saved.
     */
    public void setPackages(List<EmojiPackage> packages) {
        if (pendingPackages != null) {
            List<EmojiPackage> tmp = new ArrayList<>();
            for (int i = 0; i < pendingPackages.size(); i++) {
                EmojiPackage p = pendingPackages.get(i);
                Boolean gotcha = false;
                for (EmojiPackage np : packages) {
                    if (p.getGuid().equals(np.getGuid())) {
                        gotcha = true;
                        break;
                    }
                }
                if (!gotcha) {
                    tmp.add(p);
                }
            }
            tmp.addAll(packages);
            pendingPackages = tmp;
            saveGuids(tmp);
        } else {
            saveGuids(packages);
        }

        // The caller's list object is stored directly, so later changes the caller makes to it
        // show up here.
        this.packages = packages;
        setChanged();
        notifyObservers();

        BQMMExtensionModule extension = BQMMExtensionModule.getInstance();
        // Rebuilds the face tabs after observers have been told about the new order.
        extension.refreshAllFaceTab();
    }

    /**
     * 包改变的广播
     */
    public static final String NOTIFICATION_PACKAGE = "notification_package";
    /**
     * Extra key whose value picks the operation: add, remove, query recommendations, or add the
     * preset.
     */
    public static final String PACKAGECHANGE_ACTION = "packagechange_action";
    public static final String PACKAGECHANGE_ACTION_ADD = "packagechange_action_add";
    public static final String PACKAGECHANGE_ACTION_REMOVE = "packagechange_action_remove";
    /**
     * Extra holding the serialized package; when present its guid overrides the content extra.
     */
    public static final String PACKAGECHANGE_PACKAGE = "packagechange_package";
    /**
     * Extra holding a bare guid, used when no package object is sent.
     */
    public static final String PACKAGECHANGE_CONTENT = "packagechange_content";
    //查询推荐表情包并预加载的广播
    public static final String PACKAGECHANGE_ACTION_QUERYRECOMMENDANDPRELOAD = "packagechange_action_queryrecommendandpreload";
    public static final String PACKAGECHANGE_ACTION_ADD_PRESETEMOJIPACKAGE = "packagechange_action_add_presetemojipackage";

    /**
     * Registers with LocalBroadcastManager, so only broadcasts sent inside this app reach the
     * receiver.
     */
    public void registerReceiver() {
        String action = NOTIFICATION_PACKAGE;
        intentFilter = new IntentFilter();
        intentFilter.addAction(action);
        packageReceiver = new PackageChangeReceiver();
        broadcastManager = LocalBroadcastManager.getInstance(BQMM.getInstance().getApplicationContext());
        broadcastManager.registerReceiver(packageReceiver, intentFilter);
    }

    public void unregisterReceiver() {
        if (broadcastManager != null && packageReceiver != null) {
            broadcastManager.unregisterReceiver(packageReceiver);
        }
    }

    /**
     * Handles package change broadcasts. Each handled branch updates the lists, the recommend tab
     * and the face tabs, and saves the order when packages change.
     */
    private class PackageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(NOTIFICATION_PACKAGE)) {
                String notification = intent.getStringExtra(NOTIFICATION_PACKAGE);
                String action = intent.getStringExtra(PACKAGECHANGE_ACTION);
                Boolean change = false;

                BQMMExtensionModule extension = BQMMExtensionModule.getInstance();

                // Add: the package is marked downloaded among the recommendations, and its face
                // tab is added at index 0 when the recommend tab is hidden or now empty, otherwise
                // at index 1 after the recommend tab.
                if (notification.equals("1") && action.equals(PACKAGECHANGE_ACTION_ADD)) {
                    EmojiPackage pkg = (EmojiPackage) intent.getSerializableExtra(PACKAGECHANGE_PACKAGE);
                    String content = intent.getStringExtra(PACKAGECHANGE_CONTENT);
                    if (pkg != null) content = pkg.getGuid();
                    if (content != null) {
                        Boolean hasPkg = false;
                        for (EmojiPackage temp : packages) {
                            if (temp.getGuid().equals(content)) {
                                hasPkg = true;
                                break;
                            }
                        }
                        if (hasItems(recommendPackages)) {
                            List<EmojiPackage> temp = filterNotDownloaded(recommendPackages);
                            // Changing the state on an entry from the filtered list changes the
                            // shared object inside recommendPackages.
                            for (EmojiPackage tp : temp) {
                                if (tp.getGuid().equals(content)) {
                                    tp.setDownstate("1");
                                    change = true;
                                    break;
                                }
                            }
                        }

                        if (extension.isHideRecommendTab() || !hasItems(filterNotDownloaded(recommendPackages))) {
                            extension.removeRecommendTab();
                            extension.addFaceTab(0, pkg);
                        } else {
                            extension.refreshRecommendTab(filterNotDownloaded(recommendPackages));
                            extension.addFaceTab(1, pkg);
                        }
                        // Only a new, non-null package is put at the front of the live list. Any
                        // entry for it in the pending list is removed and the package is put at
                        // the front of that list too, so a later commitPending keeps it.
                        if (!hasPkg && pkg != null) {
                            packages.add(0, pkg);

                            change = true;

                            if (pendingPackages != null) {
                                for (int i = 0; i < pendingPackages.size(); i++) {
                                    EmojiPackage temp = pendingPackages.get(i);
                                    if (temp.getGuid().equals(content)) {
                                        pendingPackages.remove(i);
                                        break;
                                    }
                                }
                                pendingPackages.add(0, pkg);

                                // The pending list is saved in preference to the live one, since
                                // it is the list commitPending will make live.
                                saveGuids(pendingPackages);
                            } else {
                                saveGuids(packages);
                            }

                        }
                        if (change) {
                            setChanged();
                            notifyObservers();
                        }
                    }
                } else if (notification.equals("1") && action.equals(PACKAGECHANGE_ACTION_REMOVE)) {
                    EmojiPackage pkg = (EmojiPackage) intent.getSerializableExtra(PACKAGECHANGE_PACKAGE);
                    String content = intent.getStringExtra(PACKAGECHANGE_CONTENT);
                    if (pkg != null) content = pkg.getGuid();
                    if (content != null) {
                        for (int i = 0; i < packages.size(); i++) {
                            if (packages.get(i).getGuid().equals(content)) {
                                packages.remove(i);
                                change = true;
                                break;
                            }
                        }
                        if (hasItems(recommendPackages)) {
                            for (EmojiPackage temp : recommendPackages)
                                if (temp.getGuid().equals(content)) {
                                    temp.setDownstate("0");
                                    change = true;
                                    break;
                                }
                        }
                        if (hasItems(filterNotDownloaded(recommendPackages))) {
                            if (filterNotDownloaded(recommendPackages).size() == 1) {
                                extension.addRecommendTab();
                            } else {
                                extension.refreshRecommendTab(filterNotDownloaded(recommendPackages));
                            }
                        } else {
                            extension.removeRecommendTab();
                        }
                        if (change) {
                            setChanged();
                            notifyObservers();
                        }
                        // The removal also reaches the pending list, so commitPending will not
                        // bring the package back.
                        if (pendingPackages != null) {
                            for (int i = 0; i < pendingPackages.size(); i++) {
                                EmojiPackage temp = pendingPackages.get(i);
                                if (temp.getGuid().equals(content)) {
                                    pendingPackages.remove(i);
                                    break;
                                }
                            }
                            saveGuids(pendingPackages);
                        } else {
                            saveGuids(packages);
                        }
                        // The face tab is removed by guid, so this works even when only the
                        // content extra was sent.
                        extension.removeFaceTab(content);
                    }
                } else if (notification.equals("1") && action.equals(PACKAGECHANGE_ACTION_QUERYRECOMMENDANDPRELOAD)) {
                    // Clears the recommend list before asking again; requestRecommendPackages
                    // still does nothing until the stored expire time has passed.
                    if (recommendPackages != null) recommendPackages.clear();
                    requestRecommendPackages();
                } else if (notification.equals("1") && action.equals(PACKAGECHANGE_ACTION_ADD_PRESETEMOJIPACKAGE)) {
                    // Re-runs the preset check, which adds the preset only if it is missing and
                    // not deleted.
                    addPresetPackage();
                }
            }
        }
    }

    /**
     * Saves each package and each of its emojis through the SDK, from the last package to the
     * first, then refreshes the emoji cache so it sees them.
     */
    private void saveToCache(List<EmojiPackage> packages) {
        EmojiSdk sdk = EmojiSdk.getInstance();
        for (int i = packages.size() - 1; i >= 0; i--) {
            EmojiPackage pkg = packages.get(i);
            sdk.savePackage(pkg);
            for (int j = 0; j < pkg.getEmojis().size(); j++) {
                Emoji emoji = (Emoji) pkg.getEmojis().get(j);
                sdk.saveEmoji(emoji);
            }
        }
        EmojiCacheManager.getInstance().refresh();
    }

    /**
     * 根据guid请求表情包信息
     */
    private void fetchPackageDetail(String guid, Context context, final PackageLoadCallback callback) {
        PackageDetailApi api = new PackageDetailApi();
        api.getPackageDetail(guid, new ApiCallback<EmoticonPackage>() {
            @Override
            public void onSuccess(ApiResponse<EmoticonPackage> response) {
                if (response.getStatus() == 0) {
                    List<EmojiPackage> emojiPackages = EmojiConverter.convertPackageDetails(context, response.getList(), false);
                    new SaveThread(emojiPackages).start();
                    callback.onLoaded(emojiPackages);
                } else {
                    KJLoger.debug("errorcode=" + response.getStatus() + " when getPackageDetail");
                }
            }

            @Override
            public void onError(Throwable e) {
                KJLoger.debug("onError when getPackageDetail");
            }
        });
    }


    /**
     * 保存推荐表情包
     */
    class CategoryLoadThread extends Thread {

        /**
         * The category response this thread works through; the thread reads it only inside run.
         */
        private ApiResponse<PackageCategory> response;

        public CategoryLoadThread(ApiResponse<PackageCategory> response) {
            this.response = response;
        }

        /**
         * Sorts categories by code into recommend and preload lists; if a code appears twice, the
         * later category wins. Preload details are fetched and merged, then the recommend list and
         * the response timestamp are stored.
         */
        @Override
        public void run() {
            List<EmojiPackage> recommend = null;
            List<EmojiPackage> preload = null;

            Long interval = response.getTimestamp();

            List<PackageCategory> list = response.getList();
            for (PackageCategory category : list) {
                List<EmoticonPackage> packs;
                if ("recommend".equals(category.getCodeField())) {
                    packs = category.getEmoticonPackages();
                    recommend = EmojiConverter.convertPackages(BQMM.getInstance().getApplicationContext(), packs);
                } else if ("preloads".equals(category.getCodeField())) {
                    packs = category.getEmoticonPackages();
                    preload = EmojiConverter.convertPackages(BQMM.getInstance().getApplicationContext(), packs);
                }
            }

            if (preload != null && preload.size() > 0) {
                List<String> guids = new ArrayList<>(preload.size());
                for (EmojiPackage p : preload) {
                    guids.add(p.getGuid());
                }
                // Joins the guids with "$" for one detail request: [a, b, c] becomes "a$b$c".
                String combindedGuids = "";
                for (int i = 0; i < guids.size(); i++) {
                    if (i != guids.size() - 1) {
                        combindedGuids += guids.get(i) + "$";
                    } else {
                        combindedGuids += guids.get(i);
                    }
                }
                final List<EmojiPackage> recommendList = recommend;
                final Context context = BQMM.getInstance().getApplicationContext();
                // The merge runs in the detail callback, so pending lists are set only if that
                // request succeeds.
                fetchPackageDetail(combindedGuids, context, new PackageLoadCallback() {
                    @Override
                    public void onLoaded(List<EmojiPackage> packages) {
                        mergeRecommend(recommendList, packages);
                    }
                });
            }

            if (recommend != null) {
                // Only the stored copy is updated here; the live recommend list changes through
                // mergeRecommend and commitPending, or on the next load.
                ConfigStore.getInstance().saveRecommendPackages(recommend);
            }
            if (interval != null) {
                // The response timestamp becomes the expire time that requestRecommendPackages
                // compares with the current time.
                ConfigStore.getInstance().saveRecommendExpireTime(interval);
            }
        }
    }

    /**
     * Receives the converted packages from fetchPackageDetail, only when the request succeeds.
     */
    interface PackageLoadCallback {
        void onLoaded(List<EmojiPackage> packages);
    }

    /**
     * Runs saveToCache on its own thread, so the detail callback can pass the packages on while
     * they are being cached.
     */
    class SaveThread extends Thread {

        private List<EmojiPackage> packages;

        public SaveThread(List<EmojiPackage> packages) {
            this.packages = packages;
        }

        @Override
        public void run() {
            super.run();
            saveToCache(packages);
        }
    }
}
