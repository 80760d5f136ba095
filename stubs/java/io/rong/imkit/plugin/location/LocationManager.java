// Stand-in for the RongCloud IM SDK's location plugin (io.rong.imkit.plugin.location): location is a device,
// absent here; a fix handed to onLocationChanged (as the device would) reaches the listener.
package io.rong.imkit.plugin.location;

import android.content.Context;

import io.rong.imlib.model.Conversation;

public class LocationManager {

    private static final LocationManager instance = new LocationManager();
    private IMyLocationChangedListener listener;

    public static LocationManager getInstance() {
        return instance;
    }

    public void bindConversation(Context context, Conversation.ConversationType type, String targetId) {
    }

    public void setMyLocationChangedListener(IMyLocationChangedListener listener) {
        this.listener = listener;
    }

    /** What the location device reports. */
    public void onLocationChanged(AMapLocationInfo locationInfo) {
        if (listener != null) {
            listener.onMyLocationChanged(locationInfo);
        }
    }
}
