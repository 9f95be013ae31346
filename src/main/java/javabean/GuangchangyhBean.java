/*
 * Mutable user record with password, login and registration times as strings, an integer sex,
 * nickname, two wall strings, an integer falseMoney, id, portrait id, source URL and an integer
 * realname. Field names keep snake_case and the accessors follow them, giving getters such as
 * getLast_login_time and getPortrait_id. There is only the implicit no-argument constructor, so
 * every value is set through the setters.
 */
package javabean;

/**
 * 用户信息的实体类
 */

public class GuangchangyhBean {
    private String password;
    /**
     * Both time fields are strings, so their format is whatever the setter received.
     */
    private String last_login_time;
    /**
     * sex is an int whose codes are not defined here; zero is also its value before any setter
     * runs.
     */
    private int sex;
    private String reg_time;
    private String nickname;
    private String wall_back;
    private String wall_chat;
    /**
     * falseMoney is an int, so amounts are whole units and any int, including negatives, is
     * accepted.
     */
    private int falseMoney;
    private String id;
    private String portrait_id;
    private String source_url;
    /**
     * realname is an int rather than a name string; before it is set it reads zero.
     */
    private int realname;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getWall_back() {
        return wall_back;
    }

    public void setWall_back(String wall_back) {
        this.wall_back = wall_back;
    }

    public String getWall_chat() {
        return wall_chat;
    }

    public void setWall_chat(String wall_chat) {
        this.wall_chat = wall_chat;
    }

    public int getFalseMoney() {
        return falseMoney;
    }

    public void setFalseMoney(int falseMoney) {
        this.falseMoney = falseMoney;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPortrait_id() {
        return portrait_id;
    }

    public void setPortrait_id(String portrait_id) {
        this.portrait_id = portrait_id;
    }

    public String getSource_url() {
        return source_url;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }

    public int getRealname() {
        return realname;
    }

    public void setRealname(int realname) {
        this.realname = realname;
    }

    @Override
    public String toString() {
        // Prints all twelve fields in declaration order, with strings in single quotes, ints bare,
        // and an unset string as 'null'.
        return "GuangchangyhBean{" +
                "password='" + password + '\'' +
                ", last_login_time='" + last_login_time + '\'' +
                ", sex=" + sex +
                ", reg_time='" + reg_time + '\'' +
                ", nickname='" + nickname + '\'' +
                ", wall_back='" + wall_back + '\'' +
                ", wall_chat='" + wall_chat + '\'' +
                ", falseMoney=" + falseMoney +
                ", id='" + id + '\'' +
                ", portrait_id='" + portrait_id + '\'' +
                ", source_url='" + source_url + '\'' +
                ", realname=" + realname +
                '}';
    }
}
