/*
 * Serializable record for a picture item: logo, source and picture file ids, name, integer source,
 * an adaptation text, a price for the source file and one for the picture file, a good count,
 * creator, creation time, and three role-specific FileBean subclasses. It is filled only through
 * setters and printed by toString. The two prices are kept apart, and nothing here combines or
 * compares them.
 */
package javabean;

import java.io.Serializable;

/**
 * Java serialization also writes the three nested beans, so an instance holding one succeeds only
 * if that bean's class is serializable.
 */
public class FunPicBean implements Serializable {

    private String id;
    private String logoFileId;
    private String name;
    private int source;
    private String adaptation;
    /**
     * The source-file fields (id, price, bean) and the picture-file fields form two parallel
     * groups; each setter changes only its own field.
     */
    private String sourceFileId;
    private String picFileId;
    /**
     * Prices are binary doubles, so exact cents are not guaranteed: 0.1 plus 0.2 gives
     * 0.30000000000000004 in Java.
     */
    private double sourceFilePrice;
    private double picFilePrice;
    private int goodNumber;
    private String createPerson;
    private String createTime;
    private LogoFileBean logoFileBean;
    private SourceFileBean sourceFileBean;
    private PicFileBean picFileBean;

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

    public String getAdaptation() {
        return adaptation;
    }

    public void setAdaptation(String adaptation) {
        this.adaptation = adaptation;
    }

    public String getSourceFileId() {
        return sourceFileId;
    }

    public void setSourceFileId(String sourceFileId) {
        this.sourceFileId = sourceFileId;
    }

    public String getPicFileId() {
        return picFileId;
    }

    public void setPicFileId(String picFileId) {
        this.picFileId = picFileId;
    }

    public double getSourceFilePrice() {
        return sourceFilePrice;
    }

    /**
     * Accepts any double, including negatives and NaN; no range check is made.
     */
    public void setSourceFilePrice(double sourceFilePrice) {
        this.sourceFilePrice = sourceFilePrice;
    }

    public double getPicFilePrice() {
        return picFilePrice;
    }

    public void setPicFilePrice(double picFilePrice) {
        this.picFilePrice = picFilePrice;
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

    public void setLogoFileBean(LogoFileBean logoFileBean) {
        this.logoFileBean = logoFileBean;
    }

    public SourceFileBean getSourceFileBean() {
        return sourceFileBean;
    }

    public void setSourceFileBean(SourceFileBean sourceFileBean) {
        this.sourceFileBean = sourceFileBean;
    }

    public PicFileBean getPicFileBean() {
        return picFileBean;
    }

    public void setPicFileBean(PicFileBean picFileBean) {
        this.picFileBean = picFileBean;
    }

    @Override
    public String toString() {
        // Doubles use Java's default formatting, so a price of 12 prints as 12.0 and one of 0.0001
        // prints as 1.0E-4.
        return "FunPicBean{" +
                "id='" + id + '\'' +
                ", logoFileId='" + logoFileId + '\'' +
                ", name='" + name + '\'' +
                ", source=" + source +
                ", adaptation='" + adaptation + '\'' +
                ", sourceFileId='" + sourceFileId + '\'' +
                ", picFileId='" + picFileId + '\'' +
                ", sourceFilePrice=" + sourceFilePrice +
                ", picFilePrice=" + picFilePrice +
                ", goodNumber=" + goodNumber +
                ", createPerson='" + createPerson + '\'' +
                ", createTime='" + createTime + '\'' +
                ", logoFileBean=" + logoFileBean +
                ", sourceFileBean=" + sourceFileBean +
                ", picFileBean=" + picFileBean +
                '}';
    }

    /**
     * Three empty FileBean subclasses that give the logo, source and picture roles their own
     * types.
     */
    public static class LogoFileBean extends FileBean {
    }

    public static class SourceFileBean extends FileBean {
    }

    public static class PicFileBean extends FileBean {
    }
}
