/*
 * Image upload request body. It has no getters, so Gson reads the fields directly, and
 * @SerializedName fixes their JSON keys; the inherited channel_typ is sent alongside them.
 */
package com.syrirel.serverlib.net.bean;

import com.google.gson.annotations.SerializedName;

public class UploadHeaderImageRequest extends BaseRequest {

    @SerializedName("picture_name")
    private String picture_name;
    @SerializedName("picture_value")
    private String picture_value;
    @SerializedName("upload_type")
    private  int upload_type;

    public  UploadHeaderImageRequest(String picture_name,String picture_value,int upload_type)
    {
        this.picture_name=picture_name;
        this.picture_value=picture_value;
        this.upload_type=upload_type;
    }


}
