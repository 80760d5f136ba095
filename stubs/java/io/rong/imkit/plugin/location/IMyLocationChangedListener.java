// Stand-in for the RongCloud IM SDK's location plugin (io.rong.imkit.plugin.location): told each new fix.
package io.rong.imkit.plugin.location;

public interface IMyLocationChangedListener {
    void onMyLocationChanged(AMapLocationInfo locationInfo);
}
