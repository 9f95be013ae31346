/*
 * Holds a nearby product's id, name and whole-number price; the fields can be set but have no
 * getters.
 */
package javabean;

/**
 * 身边页的商品(/shop/commodity/list)：id、名称、价格
 */
public class BodyRoundCommodity {

    private String id;
    private String name;
    private int price;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
