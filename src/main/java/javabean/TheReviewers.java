/*
 * Holds one entry of twelve values, six strings, three ints and three booleans, built either empty
 * and filled through setters or all at once through the twelve-argument constructor. Boolean
 * fields are read through is-prefixed getters such as isIfShield, and toString prints every field
 * on one line.
 */
package javabean;

public class TheReviewers {
    
   private String userimageurl;
   private String username;
   private String  time;
   private String  str;
   private String  imageurl;
   /**
    * With the empty constructor the three int fields start at 0 and the three booleans at false.
    */
   private int clickALikeNumber;
   private boolean ifBeReport;
   private String  reportstr;
   private  boolean ifleavingamessage;
   private int Areward;
   private boolean ifShield;
   private int ShieldNumber;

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
        // The parameter is lowercase while the field is ShieldNumber, so the bare assignment
        // reaches the field; if the parameter were renamed to ShieldNumber, this line would assign
        // the parameter to itself and leave the field unchanged.
        ShieldNumber = shieldNumber;
    }

    public String getUserimageurl() {
        return userimageurl;
    }

    public void setUserimageurl(String userimageurl) {
        this.userimageurl = userimageurl;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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

    public void setClickALikeNumber(int clickALikeNumber) {
        this.clickALikeNumber = clickALikeNumber;
    }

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
        // Same case-only difference as in setShieldNumber: areward is the parameter and Areward
        // the field.
        Areward = areward;
    }

    public TheReviewers() {
    }

    /**
     * Arguments are taken in field declaration order; with six String and three int parameters,
     * swapping two of the same type compiles and stores each value in the wrong field.
     */
    public TheReviewers(String userimageurl, String username, String time, String str, String imageurl, int clickALikeNumber, boolean ifBeReport, String reportstr, boolean ifleavingamessage, int areward,boolean ifShield, int shieldNumber) {
        this.userimageurl = userimageurl;
        this.username = username;
        this.time = time;
        this.str = str;
        this.imageurl = imageurl;
        this.clickALikeNumber = clickALikeNumber;
        this.ifBeReport = ifBeReport;
        this.reportstr = reportstr;
        this.ifleavingamessage = ifleavingamessage;
        Areward = areward;
        this.ifShield  = ifShield;
        ShieldNumber  = shieldNumber;
    }

    @Override
    public String toString() {
        // Booleans and ints print unquoted, so a default entry shows ifShield=false and
        // ShieldNumber=0, while a null string prints as 'null' in quotes.
        return "TheReviewers{" +
                "userimageurl='" + userimageurl + '\'' +
                ", username='" + username + '\'' +
                ", time='" + time + '\'' +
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
