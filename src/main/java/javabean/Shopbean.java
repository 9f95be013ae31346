/*
 * Holds one product from the product list: id, name, price as a string, theme flag, SKU count, a
 * list of carousel pictures, one thumbnail and one attribute. PicsBean and AttrsBean also serve as
 * base classes for the detail versions in ShopXqbean. Pics2Bean reuses FileBean's file fields, and
 * Secondsdfightalonebean extends this class unchanged.
 */
package javabean;

import java.util.List;

/**
 * 商品列表(/shop/commodity/list)的一个商品，由 Sputil.splbJson 解析
 */
public class Shopbean {

    private String id;
    private String name;
    private String price;
    private int isTheme;
    private int skuCoun;
    private List<PicsBean> pics;
    /**
     * pics2 and attrs each hold a single object, not a list.
     */
    private Pics2Bean pics2;
    private AttrsBean attrs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getIsTheme() {
        return isTheme;
    }

    public void setIsTheme(int isTheme) {
        this.isTheme = isTheme;
    }

    public int getSkuCoun() {
        return skuCoun;
    }

    public void setSkuCoun(int skuCoun) {
        this.skuCoun = skuCoun;
    }

    public List<PicsBean> getPics() {
        return pics;
    }

    public void setPics(List<PicsBean> pics) {
        this.pics = pics;
    }

    public Pics2Bean getPics2() {
        return pics2;
    }

    public void setPics2(Pics2Bean pics2) {
        this.pics2 = pics2;
    }

    public void setAttrs(AttrsBean attrs) {
        this.attrs = attrs;
    }

    @Override
    public String toString() {
        // Prints only the thumbnail's url and stays null-safe when pics2 is missing; pics and
        // attrs are left out.
        return "Shopbean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", price='" + price + '\'' +
                ", isTheme=" + isTheme +
                ", skuCoun=" + skuCoun +
                ", pics2=" + (pics2 == null ? null : pics2.getUrl()) +
                '}';
    }

    //轮播用的图片
    public static class PicsBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    //列表缩略图(pics2 数组的第一张)：文件的公共字段加 rid
    public static class Pics2Bean extends FileBean {
        private String rid;

        public void setRid(String rid) {
            this.rid = rid;
        }
    }

    //属性(attrs 数组的第一项)
    public static class AttrsBean {
        private String name;
        private String valuc;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValuc() {
            return valuc;
        }

        public void setValuc(String valuc) {
            this.valuc = valuc;
        }
    }
}
