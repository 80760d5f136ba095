/*
 * Holds one wait_upload_pic row, fixed once built: the autoincrement id that delWaitUploadPic
 * deletes by, the owner's user id and the picture path.
 */
package cn.rongcloud.im.db;

/**
 * 等待上传的图片
 */
public class WaitUploadPic {

    private long id;
    private String userId;
    private String picPath;

    public WaitUploadPic(long id, String userId, String picPath) {
        this.id = id;
        this.userId = userId;
        this.picPath = picPath;
    }

    public long getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getPicPath() {
        return picPath;
    }
}
