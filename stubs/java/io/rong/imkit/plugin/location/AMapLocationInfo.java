// Stand-in for the RongCloud IM SDK's location plugin (io.rong.imkit.plugin.location): a location fix.
package io.rong.imkit.plugin.location;

public class AMapLocationInfo {

    private final String city;

    public AMapLocationInfo(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
