// Stand-in for the RongCloud IM SDK (io.rong.imkit.RongContext): the kit's context, holding the user and
// group info caches in memory.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class RongContext extends ContextWrapper {

    private static RongContext instance;
    private final Map<String, UserInfo> userInfos = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        instance = new RongContext(context);
    }

    public static RongContext getInstance() {
        return instance;
    }

    public UserInfo getUserInfoFromCache(String userId) {
        return userInfos.get(userId);
    }

    public Group getGroupInfoFromCache(String groupId) {
        return groups.get(groupId);
    }

    void putUserInfo(UserInfo userInfo) {
        userInfos.put(userInfo.getUserId(), userInfo);
    }

    void putGroupInfo(Group group) {
        groups.put(group.getId(), group);
    }

    /** The app sets no conversation-list behavior listener. */
    public RongIM.ConversationListBehaviorListener getConversationListBehaviorListener() {
        return null;
    }
}
