/*
 * Mutable data record for one reply inside a comment thread: avatar URLs for both users, the reply
 * text, a like image and count, report state and text, a message flag, a reward count, and shield
 * state with a count. Values arrive through the eleven-argument constructor or the setters, and
 * toString prints them all in declaration order. Flags and their companion values are stored
 * independently, so setting one, such as ifShield, never changes the other, such as ShieldNumber.
 */
package javabean;

/**
 * 此类主要为观点内容文章的子项的实体类，描述文章观点内容子项。
 */

public class DialogueInCommentItem {
    private String userimageurl;//用户头像地址
    private String becommentedimageurl;//被评论用户头像地址

    private String str;//回复内容

    private String imageurl;//点赞图片
    private int clickALikeNumber;//点赞数量

    private boolean ifBeReport;//是否被举报
    private String reportstr;   //被举报内容
    private  boolean ifleavingamessage;//是否被留言
    private int Areward;//打赏词条
    private boolean ifShield;//是否被屏蔽
    private int  ShieldNumber;//被屏蔽字的个数
    /**
     * Leaves every field at its default, with null strings, zero counts and false flags, for the
     * setters to fill.
     */
    public DialogueInCommentItem() {

    }

    /**
     * Arguments follow field declaration order; the lowercase areward and shieldNumber parameters
     * assign the capitalised fields Areward and ShieldNumber.
     */
    public DialogueInCommentItem(String userimageurl, String becommentedimageurl, String str, String imageurl, int clickALikeNumber, boolean ifBeReport, String reportstr, boolean ifleavingamessage, int areward, boolean ifShield, int shieldNumber) {
        this.userimageurl = userimageurl;
        this.becommentedimageurl = becommentedimageurl;
        this.str = str;
        this.imageurl = imageurl;
        this.clickALikeNumber = clickALikeNumber;
        this.ifBeReport = ifBeReport;
        this.reportstr = reportstr;
        this.ifleavingamessage = ifleavingamessage;
        Areward = areward;
        this.ifShield = ifShield;
        ShieldNumber = shieldNumber;
    }

    public String getUserimageurl() {
        return userimageurl;
    }

    public void setUserimageurl(String userimageurl) {
        this.userimageurl = userimageurl;
    }

    public String getBecommentedimageurl() {
        return becommentedimageurl;
    }

    public void setBecommentedimageurl(String becommentedimageurl) {
        this.becommentedimageurl = becommentedimageurl;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public int getClickALikeNumber() {
        return clickALikeNumber;
    }

    /**
     * Accepts any int, including negatives; no bound is enforced.
     */
    public void setClickALikeNumber(int clickALikeNumber) {
        this.clickALikeNumber = clickALikeNumber;
    }

    /**
     * Boolean getters keep the if prefix, giving names such as isIfBeReport and
     * isIfleavingamessage.
     */
    public boolean isIfBeReport() {
        return ifBeReport;
    }

    public void setIfBeReport(boolean ifBeReport) {
        this.ifBeReport = ifBeReport;
    }

    public String getReportstr() {
        return reportstr;
    }

    public void setReportstr(String reportstr) {
        this.reportstr = reportstr;
    }

    public boolean isIfleavingamessage() {
        return ifleavingamessage;
    }

    public void setIfleavingamessage(boolean ifleavingamessage) {
        this.ifleavingamessage = ifleavingamessage;
    }

    public int getAreward() {
        return Areward;
    }

    public void setAreward(int areward) {
        Areward = areward;
    }

    public boolean isIfShield() {
        return ifShield;
    }

    public void setIfShield(boolean ifShield) {
        this.ifShield = ifShield;
    }

    public int getShieldNumber() {
        return ShieldNumber;
    }

    public void setShieldNumber(int shieldNumber) {
        ShieldNumber = shieldNumber;
    }

    /**
     * String fields appear in single quotes, numbers and flags bare; a null string prints as
     * 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "DialogueInCommentItem{" +
                "userimageurl='" + userimageurl + '\'' +
                ", becommentedimageurl='" + becommentedimageurl + '\'' +
                ", str='" + str + '\'' +
                ", imageurl='" + imageurl + '\'' +
                ", clickALikeNumber=" + clickALikeNumber +
                ", ifBeReport=" + ifBeReport +
                ", reportstr='" + reportstr + '\'' +
                ", ifleavingamessage=" + ifleavingamessage +
                ", Areward=" + Areward +
                ", ifShield=" + ifShield +
                ", ShieldNumber=" + ShieldNumber +
                '}';
    }
}
