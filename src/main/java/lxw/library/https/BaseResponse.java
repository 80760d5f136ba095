/*
 * Each field has a getter and setter for fastjson; an int code absent from the reply stays 0.
 */
package lxw.library.https;

/**
 * The reply envelope of the backend: code 0 is success, msg the server's message.
 */
public class BaseResponse {

    private int code;

    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
