/*
 * Carries a patient's illness description as chat message content. Name, sex and age are all plain
 * strings, the description is free text, and every image address sits in one comma-separated
 * string. All fields are set once in the constructor and are only read back through getters.
 */
package cn.rongcloud.im.message;

import io.rong.imlib.model.MessageContent;

/**
 * 患者发来的病情描述：姓名、性别、年龄、描述和图片（逗号分隔的地址）
 */
public class IllnessMessage extends MessageContent {

    private String userName;
    private String userSex;
    private String userAge;
    private String content;
    private String descriptImgUrls;

    public IllnessMessage(String userName, String userSex, String userAge, String content, String descriptImgUrls) {
        this.userName = userName;
        this.userSex = userSex;
        this.userAge = userAge;
        this.content = content;
        this.descriptImgUrls = descriptImgUrls;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserSex() {
        return userSex;
    }

    public String getUserAge() {
        return userAge;
    }

    public String getContent() {
        return content;
    }

    public String getDescriptImgUrls() {
        return descriptImgUrls;
    }
}
