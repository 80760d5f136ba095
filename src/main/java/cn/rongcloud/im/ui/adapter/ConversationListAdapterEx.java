/*
 * Before each row is drawn, starts a single name-and-portrait request for a private chat partner
 * missing from the Rong user cache, and puts the answer into that cache.
 */
package cn.rongcloud.im.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.serverlib.bean.UserIMInfo;
import com.syrirel.serverlib.presenter.MyPresenter;

import java.util.HashSet;
import java.util.Set;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * 会话列表的适配器：IM 还不认识的聊天对象，查一次名字和头像（sp_get_user_im_info）交给 IM，列表就显示名字
 */
public class ConversationListAdapterEx extends ConversationListAdapter {

    /**
     * Ids this adapter has already requested. An id stays here even if its request fails, so it is
     * never requested again.
     */
    private final Set<String> queried = new HashSet<>();
    private final MyPresenter myPresenter = new MyPresenter();

    public ConversationListAdapterEx(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UIConversation conversation = getItem(position);
        final String id = conversation.getConversationTargetId();
        // The cache check runs before add, so cached ids are never recorded. For an uncached u1,
        // the first draw adds it and sends the request; a redraw before the reply finds add
        // returning false and skips it.
        if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE
                && RongContext.getInstance().getUserInfoFromCache(id) == null && queried.add(id)) {
            myPresenter.getUserInfo(id, new NetHttpCallBack<UserIMInfo>() {
                @Override
                public void onSuccess(UserIMInfo userIMInfo) {
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(id, userIMInfo.getName(), Uri.parse(userIMInfo.getTouxiang())));
                }
            });
        }
        return super.getView(position, convertView, parent);
    }
}
