/*
 * Holds eight string values, each set and read through its own setter and getter; only the
 * implicit no-argument constructor exists, so every value starts as null.
 */
package javabean;

public class Searchbean {
    /**
     * The getters and setters below do not follow the declaration order, and nothing depends on
     * either order.
     */
    private String  shopevaluate;
    private String  shopfs;
    private String  shopimgurl;
    private String  shopname;
    private String  shopnum;
    private String  shopparagraph;
    /**
     * shopprice, like shopnum, is kept as a String, so arithmetic or sorting needs parsing by the
     * caller; compared as strings, "10" sorts before "9".
     */
    private String  shopprice;
    private String  shopquality;

    public String getShopimgurl() {
        return shopimgurl;
    }

    public void setShopimgurl(String shopimgurl) {
        this.shopimgurl = shopimgurl;
    }

    public String getShopparagraph() {
        return shopparagraph;
    }

    public void setShopparagraph(String shopparagraph) {
        this.shopparagraph = shopparagraph;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getShopnum() {
        return shopnum;
    }

    public void setShopnum(String shopnum) {
        this.shopnum = shopnum;
    }

    public String getShopprice() {
        return shopprice;
    }

    public void setShopprice(String shopprice) {
        this.shopprice = shopprice;
    }

    public String getShopfs() {
        return shopfs;
    }

    public void setShopfs(String shopfs) {
        this.shopfs = shopfs;
    }

    public String getShopquality() {
        return shopquality;
    }

    public void setShopquality(String shopquality) {
        this.shopquality = shopquality;
    }

    public String getShopevaluate() {
        return shopevaluate;
    }

    public void setShopevaluate(String shopevaluate) {
        this.shopevaluate = shopevaluate;
    }
}
