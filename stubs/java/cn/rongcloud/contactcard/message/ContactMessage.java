// Stand-in for RongCloud's contact-card plugin: a message recommending a user (a "name card").
package cn.rongcloud.contactcard.message;

import io.rong.imlib.model.MessageContent;

public class ContactMessage extends MessageContent {

    private String name;

    /**
     * Only the name is kept here, unlike RongCloud's ContactMessage, which stores every argument.
     */
    public static ContactMessage obtain(String userId, String name, String portraitUri, String sendUserId,
                                        String sendUserName, String extra) {
        ContactMessage message = new ContactMessage();
        message.name = name;
        return message;
    }

    public String getName() {
        return name;
    }
}
