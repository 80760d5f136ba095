/*
 * Holds one row of the groups table: the id, the name and the portrait URI string, fixed once
 * built. The one-argument constructor leaves name and portrait null.
 */
package cn.rongcloud.im.db;

/**
 * 本地缓存的群组
 */
public class Groups {

    private String groupsId;
    private String name;
    private String portraitUri;

    public Groups(String groupsId) {
        this.groupsId = groupsId;
    }

    public Groups(String groupsId, String name, String portraitUri) {
        this.groupsId = groupsId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getGroupsId() {
        return groupsId;
    }

    public String getName() {
        return name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }
}
