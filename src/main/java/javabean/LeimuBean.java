/*
 * Holds a category's id and name; XXleimuBean and its nested levels extend it to form a category
 * tree.
 */
package javabean;

/**
 * 商品类目：id 和名称，XXleimuBean 的各级目录也是这个形状
 */
public class LeimuBean {

    private String id;
    private String name;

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
}
