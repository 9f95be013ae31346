/*
 * Serializable record for a book item: ids of its logo and e-book files, name, an integer source,
 * author, a good count, creator and creation time, plus optional file beans for the logo and
 * e-book. Each file role has its own empty subclass of FileBean, so a logo bean cannot be passed
 * where an e-book bean is expected. The id fields and the file beans are separate fields, and no
 * method keeps them in step.
 */
package javabean;

import java.io.Serializable;

public class FunBookBean implements Serializable {

    private String id;
    private String logoFileId;
    private String name;
    private int source;
    /**
     * The field is spelled atuthor, and its accessors getAtuthor and setAtuthor follow that
     * spelling.
     */
    private String atuthor;
    private String ebookFileId;
    private int goodNumber;
    private String createPerson;
    private String createTime;
    private LogoFileBean logoFileBean;
    private EBookFileBean eBookFileBean;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogoFileId() {
        return logoFileId;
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

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getAtuthor() {
        return atuthor;
    }

    public void setAtuthor(String atuthor) {
        this.atuthor = atuthor;
    }

    public String getEbookFileId() {
        return ebookFileId;
    }

    public void setEbookFileId(String ebookFileId) {
        this.ebookFileId = ebookFileId;
    }

    public int getGoodNumber() {
        return goodNumber;
    }

    public void setGoodNumber(int goodNumber) {
        this.goodNumber = goodNumber;
    }

    public String getCreatePerson() {
        return createPerson;
    }

    public void setCreatePerson(String createPerson) {
        this.createPerson = createPerson;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public LogoFileBean getLogoFileBean() {
        return logoFileBean;
    }

    public void setLogoFileBean(LogoFileBean logo_file_bean) {
        this.logoFileBean = logo_file_bean;
    }

    /**
     * The accessor pair for eBookFileBean is named geteBookFileBean and seteBookFileBean, keeping
     * the lowercase e.
     */
    public EBookFileBean geteBookFileBean() {
        return eBookFileBean;
    }

    public void seteBookFileBean(EBookFileBean e_book_file_bean) {
        this.eBookFileBean = e_book_file_bean;
    }

    @Override
    public String toString() {
        // Nested beans are appended through string concatenation, so a null bean prints as null
        // and a set one uses its own toString.
        return "FunBookBean{" +
                "id='" + id + '\'' +
                ", logoFileId='" + logoFileId + '\'' +
                ", name='" + name + '\'' +
                ", source=" + source +
                ", atuthor='" + atuthor + '\'' +
                ", ebookFileId='" + ebookFileId + '\'' +
                ", goodNumber=" + goodNumber +
                ", createPerson='" + createPerson + '\'' +
                ", createTime='" + createTime + '\'' +
                ", logoFileBean=" + logoFileBean +
                ", eBookFileBean=" + eBookFileBean +
                '}';
    }

    /**
     * Adds no members; it only gives the logo role a type of its own.
     */
    public static class LogoFileBean extends FileBean {
    }

    public static class EBookFileBean extends FileBean {
    }
}
