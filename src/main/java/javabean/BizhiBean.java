/*
 * Holds a wallpaper entry's id and image address with plain getters and setters.
 */
package javabean;

/**
 * 壁纸(/shop/wallpaper/list)：id 和图片地址 sourceUrl，头像 touxiangbean 同形
 */
public class BizhiBean {

    private String id;
    private String sourceUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }
}
