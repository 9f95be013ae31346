/*
 * Holds one product's details: name, description, creation time, status flags, three discount
 * strings, and lists of pictures, attributes and SKUs. The nested PicsBean and AttrsBean extend
 * the list-page classes in Shopbean and add an id or a keyId, so a detail entry carries everything
 * a list entry has.
 */
package javabean;

import java.util.List;

/**
 * 商品详情(/shop/commodity/details)，由 Sputil.sputil 解析
 */
public class ShopXqbean {

    private String id;
    private String name;
    private String details;
    private String createTime;
    private int isTheme;
    private int status;
    /**
     * The three discounts are kept as strings, exactly as set, with no conversion here.
     */
    private String commodityDiscount;
    private String shopDiscount;
    private String crossDiscount;
    /**
     * Inside this class, PicsBean and AttrsBean resolve to the nested subclasses below, not
     * Shopbean's. These lists and their setters therefore accept only ShopXqbean.PicsBean and
     * ShopXqbean.AttrsBean.
     */
    private List<PicsBean> pics;
    private List<AttrsBean> attrs;
    private List<SkuBean> sku;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsTheme(int isTheme) {
        this.isTheme = isTheme;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCommodityDiscount() {
        return commodityDiscount;
    }

    public void setCommodityDiscount(String commodityDiscount) {
        this.commodityDiscount = commodityDiscount;
    }

    public String getShopDiscount() {
        return shopDiscount;
    }

    public void setShopDiscount(String shopDiscount) {
        this.shopDiscount = shopDiscount;
    }

    public String getCrossDiscount() {
        return crossDiscount;
    }

    public void setCrossDiscount(String crossDiscount) {
        this.crossDiscount = crossDiscount;
    }

    public List<PicsBean> getPics() {
        return pics;
    }

    public void setPics(List<PicsBean> pics) {
        this.pics = pics;
    }

    public List<AttrsBean> getAttrs() {
        return attrs;
    }

    public void setAttrs(List<AttrsBean> attrs) {
        this.attrs = attrs;
    }

    public List<SkuBean> getSku() {
        return sku;
    }

    public void setSku(List<SkuBean> sku) {
        this.sku = sku;
    }

    //商品图片：列表图片加 id
    public static class PicsBean extends Shopbean.PicsBean {
        private String id;

        public void setId(String id) {
            this.id = id;
        }
    }

    //商品属性：列表属性加 keyId
    public static class AttrsBean extends Shopbean.AttrsBean {
        private String keyId;

        public void setKeyId(String keyId) {
            this.keyId = keyId;
        }
    }

    //规格：库存、起购、增购、价格
    public static class SkuBean {
        private int kucunliang;
        private int startShop;
        private int addShop;
        /**
         * Price and the start and add quantities are ints here, while Shopbean keeps its list
         * price as a String.
         */
        private int price;
        private String barcode;
        private String skuName;

        public void setKucunliang(int kucunliang) {
            this.kucunliang = kucunliang;
        }

        public int getStartShop() {
            return startShop;
        }

        public void setStartShop(int startShop) {
            this.startShop = startShop;
        }

        public int getAddShop() {
            return addShop;
        }

        public void setAddShop(int addShop) {
            this.addShop = addShop;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }
    }
}
