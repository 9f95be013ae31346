/*
 * Mutable record of a work's name, price, user level, image URL and type, all held as strings and
 * reached only through getters and setters; it declares no constructor or toString.
 */
package javabean;

public class EntertainmentWorkbean {
    private String workName;
    /**
     * The price is kept as text, so any arithmetic on it needs the caller to parse it first.
     */
    private String workPrice;
    private String userLever;
    private String imgUrl;
    private String workType;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getWorkPrice() {
        return workPrice;
    }

    public void setWorkPrice(String workPrice) {
        this.workPrice = workPrice;
    }

    public String getUserLever() {
        return userLever;
    }

    public void setUserLever(String userLever) {
        this.userLever = userLever;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }
}
