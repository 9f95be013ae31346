/*
 * Holds one grid entry: an icon resource id and a label, plus card fields for item number, shop
 * name, quantity, price, postage, discount and review text.
 */
package javabean;

/**
 * 商城网格的一项：图标和名称；搜索结果卡片还读款号、店名、数量、价格、运费、满减和评价
 */
public class Sdgridviewbean {

    private int img;
    private String text;
    private String numparagraph;
    private String shopname;
    private String num;
    private String price;
    private String postage;
    private String manjian;
    private String rpstr;

    /**
     * Only the icon and label are ever assigned. The other fields have no setters, so their
     * getters return null for every instance.
     */
    public Sdgridviewbean(int img, String text) {
        this.img = img;
        this.text = text;
    }

    public int getImg() {
        return img;
    }

    public String getText() {
        return text;
    }

    public String getNumparagraph() {
        return numparagraph;
    }

    public String getShopname() {
        return shopname;
    }

    public String getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }

    public String getPostage() {
        return postage;
    }

    public String getManjian() {
        return manjian;
    }

    public String getRpstr() {
        return rpstr;
    }
}
