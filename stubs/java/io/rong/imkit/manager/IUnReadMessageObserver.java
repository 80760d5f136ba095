// Stand-in for the RongCloud IM SDK (io.rong.imkit.manager): told the unread count of the observed types.
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
