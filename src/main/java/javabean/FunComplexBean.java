/*
 * Holds one entertainment list item: id, name, like count, type and url. logoFileId and source can
 * be set but have no getters. type is kept as a String, unlike the int type in FunShuffPicBean,
 * and no value is converted.
 */
package javabean;

/**
 * 娱乐综合列表(/shop/fun/list)的一项，type 对应 R.array.fun_complex_type
 */
public class FunComplexBean {

    private String id;
    private String logoFileId;
    private String name;
    private int source;
    private int goodNumber;
    private String type;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogoFileId(String logoFileId) {
        this.logoFileId = logoFileId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getGoodNumber() {
        return goodNumber;
    }

    public void setGoodNumber(int goodNumber) {
        this.goodNumber = goodNumber;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
