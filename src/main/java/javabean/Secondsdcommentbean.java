/*
 * Holds four strings that must all be given at construction, as no no-argument constructor exists;
 * each setter can replace one of them afterward.
 */
package javabean;

public class Secondsdcommentbean {
    private String headimg;
    private String netweight;
    private String date;
    private String content;

    /**
     * Parameters map by position to headimg, netweight, date and content; all are Strings, so a
     * swapped argument order compiles unnoticed.
     */
    public Secondsdcommentbean(String headimgs,String netweights,String dates,String contents) {
        this.headimg = headimgs;
        this.netweight = netweights;
        this.date = dates;
        this.content = contents;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getNetweight() {
        return netweight;
    }

    public void setNetweight(String netweight) {
        this.netweight = netweight;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
