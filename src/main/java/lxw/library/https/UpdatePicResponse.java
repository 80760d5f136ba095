/*
 * Adds a nested picture object to the envelope; getUrl reads through it for callers.
 */
package lxw.library.https;

/**
 * Reply of sp_upload_picture: data.url is where the uploaded picture is served.
 */
public class UpdatePicResponse extends BaseResponse {

    private Picture data;

    public Picture getData() {
        return data;
    }

    public void setData(Picture data) {
        this.data = data;
    }

    public String getUrl() {
        // Null when the reply carried no data object, so callers need no separate check.
        return data == null ? null : data.getUrl();
    }

    public static class Picture {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
