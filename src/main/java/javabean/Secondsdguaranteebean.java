/*
 * Holds two ints and two strings, all supplied through the only constructor and each replaceable
 * afterward through its setter.
 */
package javabean;

public class Secondsdguaranteebean {

    private int image;
    private int  del;
    private String explainstr;
    private String  numname;

    public String getNumname() {
        return numname;
    }

    public void setNumname(String numname) {
        this.numname = numname;
    }

    /**
     * Arguments fill image, del, explainstr and numname in that order; image and del are both int,
     * so swapping them compiles unnoticed.
     */
    public Secondsdguaranteebean(int images,int dels,String explainstrs,String numname) {
        this.image = images;
        this.del = dels;
        this.explainstr = explainstrs;
        this.numname = numname;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public int getDel() {
        return del;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public String getExplainstr() {
        return explainstr;
    }

    public void setExplainstr(String explainstr) {
        this.explainstr = explainstr;
    }
}
