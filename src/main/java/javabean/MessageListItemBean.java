/*
 * Mutable row record for a message list, holding an item type, avatar id and URL, identity text,
 * user name, last message, time, and a folded category name and description. All fields are
 * public, so callers may bypass the accessors, and no method checks that the fields set match the
 * item type.
 */
package javabean;

/**
 * 声明：MessageListItemBean类用于保存信息列表项数据。
 */
public class MessageListItemBean {
    /**
     * Type codes for itemType; a fresh instance has itemType 0, so it reads as CONVERSATION until
     * setItemType changes it.
     */
    public static final int CONVERSATION = 0;
    public static final int FOLDED = 1;
    public int itemType;//消息列表项的类型
    public int headerID;//聊天头像的id
    public String headerUrl;//聊天头像的Url
    public String IDENTITY;//是管理员还是普通用户
    public String userName;//聊天对象的姓名
    public String lastMessage;//聊天对象的最新消息
    public String time;//收到聊天对象最新信息的时间
    public String foldedName;//折叠分类的名称，如系统通知，黑名单
    public String foldedDes;//折叠分类的描述

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getHeaderID() {
        return headerID;
    }

    public void setHeaderID(int headerID) {
        this.headerID = headerID;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * These static getters return the constants 0 and 1 unchanged.
     */
    public static int getCONVERSATION() {
        return CONVERSATION;
    }

    public static int getFOLDED() {
        return FOLDED;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public String getIDENTITY() {
        return IDENTITY;
    }

    /**
     * The setter is named setIdentity while the getter is getIDENTITY; both use the IDENTITY
     * field.
     */
    public void setIdentity(String IDENTITY) {
        this.IDENTITY = IDENTITY;
    }

    public String getFoldedName() {
        return foldedName;
    }

    public void setFoldedName(String foldedName) {
        this.foldedName = foldedName;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getFoldedDes() {
        return foldedDes;
    }

    public void setFoldedDes(String foldedDes) {
        this.foldedDes = foldedDes;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
