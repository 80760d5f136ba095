/*
 * Request body with a member id and feedback text plus the inherited channel_typ; its fields and
 * constructor match AdviceRequest exactly.
 */
package com.syrirel.serverlib.net.bean;

public class SaveMsgRequest extends BaseRequest {

    private String member_id;
    private String feed;//反馈内容

    public SaveMsgRequest(String member_id, String feed) {
        this.member_id = member_id;
        this.feed = feed;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getFeed() {
        return feed;
    }

    public void setFeed(String feed) {
        this.feed = feed;
    }
}
