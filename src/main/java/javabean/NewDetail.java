/*
 * Carries one record of eleven string and three int values, filled either through the
 * fourteen-argument constructor or field by field through the setters after the empty constructor.
 * Nothing is checked or converted: uploadTime and createTime stay plain strings, and each getter
 * hands back exactly what was stored. toString joins every field into one line.
 */
package javabean;

public class NewDetail {

    /**
     * Every String field starts as null until it is set, and its getter then returns null rather
     * than an empty string.
     */
    private String id;
    private String title;
    private String uploadTime;
    private String context;
    private String upoadPerson;
    private String author;
    private String auditStatus;
    private String rId;
    private String picid;
    private String url;
    /**
     * size, width and height default to 0 when the empty constructor is used and no setter is
     * called, so a stored 0 cannot be told apart from an unset value.
     */
    private int size;
    private int width;
    private int height;
    private String createTime;

    public NewDetail() {
    }

    /**
     * Arguments are assigned by position, and eleven of them are Strings, so passing two of them
     * in swapped order compiles and silently stores each value in the other field; the order here
     * follows the field declarations.
     */
    public NewDetail(String id, String title, String uploadTime, String context, String upoadPerson, String author, String auditStatus, String rId, String picid, String url, int size, int width, int height, String createTime) {
        this.id = id;
        this.title = title;
        this.uploadTime = uploadTime;
        this.context = context;
        this.upoadPerson = upoadPerson;
        this.author = author;
        this.auditStatus = auditStatus;
        this.rId = rId;
        this.picid = picid;
        this.url = url;
        this.size = size;
        this.width = width;
        this.height = height;
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getUpoadPerson() {
        return upoadPerson;
    }

    public void setUpoadPerson(String upoadPerson) {
        this.upoadPerson = upoadPerson;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getrId() {
        return rId;
    }

    public void setrId(String rId) {
        this.rId = rId;
    }

    public String getPicid() {
        return picid;
    }

    public void setPicid(String picid) {
        this.picid = picid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and ints are not, so a null title prints as
        // title='null' while an unset size prints as size=0; a newly added field has to be
        // appended here by hand to appear in the output.
        return "NewDetail{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", uploadTime='" + uploadTime + '\'' +
                ", context='" + context + '\'' +
                ", upoadPerson='" + upoadPerson + '\'' +
                ", author='" + author + '\'' +
                ", auditStatus='" + auditStatus + '\'' +
                ", rId='" + rId + '\'' +
                ", picid='" + picid + '\'' +
                ", url='" + url + '\'' +
                ", size=" + size +
                ", width=" + width +
                ", height=" + height +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
