// Stand-in for the RongCloud IM SDK's location plugin (io.rong.imkit.plugin.location): location is a device,
// absent here, so no fix ever reaches the listener.
package io.rong.imkit.plugin.location;

import android.content.Context;

import io.rong.imlib.model.Conversation;

public class LocationManager {

    private static final LocationManager instance = new LocationManager();

    public static LocationManager getInstance() {
        return instance;
    }

    /**
     * Empty here; the SDK ties location sharing to the conversation.
     */
    public void bindConversation(Context context, Conversation.ConversationType type, String targetId) {
    }

    public void setMyLocationChangedListener(IMyLocationChangedListener listener) {
    }
}
