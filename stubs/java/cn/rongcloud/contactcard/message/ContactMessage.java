// Stand-in for RongCloud's contact-card plugin: a message recommending a user (a "name card").
package cn.rongcloud.contactcard.message;

import io.rong.imlib.model.MessageContent;

public class ContactMessage extends MessageContent {

    private String id;
    private String name;
    private String imgUrl;
    private String sendUserId;
    private String sendUserName;
    private String extra;

    public static ContactMessage obtain(String userId, String name, String portraitUri, String sendUserId,
                                        String sendUserName, String extra) {
        ContactMessage message = new ContactMessage();
        message.id = userId;
        message.name = name;
        message.imgUrl = portraitUri;
        message.sendUserId = sendUserId;
        message.sendUserName = sendUserName;
        message.extra = extra;
        return message;
    }

    public String getName() {
        return name;
    }
}
