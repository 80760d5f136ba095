/*
 * Response bean deserialized by APIService.getAppVersion, holding an int check result and an app
 * URL; declaring the fields after the accessors does not affect mapping.
 */
package com.syrirel.serverlib.net.bean;

public class VersionCheckResponse {

    public int getCheck_result() {
        return check_result;
    }

    public void setCheck_result(int check_result) {
        this.check_result = check_result;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    private int check_result;
    private String app_url;
}
