/*
 * Base for request beans; each subclass gets channel_typ, preset and overridable through its
 * setter.
 */
package com.syrirel.serverlib.net.bean;

public class BaseRequest {
    protected String channel_typ = "android_doctor";

    public String getChannel_typ() {
        return channel_typ;
    }

    public void setChannel_typ(String channel_typ) {
        this.channel_typ = channel_typ;
    }
}
