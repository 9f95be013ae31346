/*
 * Adds an integer type to FileBean's file fields for one carousel picture.
 */
package javabean;

/**
 * 娱乐页顶部轮播图(/shop/carousel/figure)，文件字段之外多一个 type
 */
public class FunShuffPicBean extends FileBean {

    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
