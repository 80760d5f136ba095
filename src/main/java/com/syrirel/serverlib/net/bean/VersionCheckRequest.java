/*
 * Version-check request body with two int fields whose JSON keys are fixed by Gson's
 * @SerializedName, sent with the inherited channel_typ; the constructor sets both, and the setters
 * allow later changes.
 */
package com.syrirel.serverlib.net.bean;

import com.google.gson.annotations.SerializedName;

public class VersionCheckRequest extends BaseRequest {

    @SerializedName("ver_type")
    private int ver_type;
    @SerializedName("ver_lvl")
    private int ver_lvl;

    public VersionCheckRequest(int ver_type, int ver_lvl) {
        this.ver_type = ver_type;
        this.ver_lvl = ver_lvl;
    }

    public int getVer_type() {
        return ver_type;
    }

    public void setVer_type(int ver_type) {
        this.ver_type = ver_type;
    }

    public int getVer_lvl() {
        return ver_lvl;
    }

    public void setVer_lvl(int ver_lvl) {
        this.ver_lvl = ver_lvl;
    }
}
