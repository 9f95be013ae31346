/*
 * Mutable record for a video item: ids of its logo, subtitle and video files, name, integer
 * source, a good count, creator, creation time, and three role-specific FileBean subclasses.
 * Unlike FunBookBean and FunPicBean it is not Serializable. Ids and beans are independent fields
 * that callers set separately.
 */
package javabean;

public class FunVideoBean {

    private String id;
    private String logoFileId;
    private String name;
    private int source;
    /**
     * The subtitle and video ids, with the matching beans below, describe two files; nothing links
     * an id to its bean.
     */
    private String subtitleFileId;
    private String videoFileId;
    private int goodNumber;
    private String createPerson;
    private String createTime;
    private LogoFileBean logoFileBean;
    private VideoFileBean videoFileBean;
    private SubtitleFileBean subtitleFileBean;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogoFileId() {
        return logoFileId;
    }

    /**
     * The parameter keeps the snake_case name logo_file_id, while the field is logoFileId.
     */
    public void setLogoFileId(String logo_file_id) {
        this.logoFileId = logo_file_id;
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

    public String getSubtitleFileId() {
        return subtitleFileId;
    }

    public void setSubtitleFileId(String subtitleFileId) {
        this.subtitleFileId = subtitleFileId;
    }

    public String getVideoFileId() {
        return videoFileId;
    }

    public void setVideoFileId(String videoFileId) {
        this.videoFileId = videoFileId;
    }

    /**
     * Accepts any int; no lower bound is enforced.
     */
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

    /**
     * createTime is stored as text, so sorting by it compares strings rather than instants.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public LogoFileBean getLogoFileBean() {
        return logoFileBean;
    }

    public void setLogoFileBean(LogoFileBean logoFileBean) {
        this.logoFileBean = logoFileBean;
    }

    public VideoFileBean getVideoFileBean() {
        return videoFileBean;
    }

    public void setVideoFileBean(VideoFileBean videoFileBean) {
        this.videoFileBean = videoFileBean;
    }

    public SubtitleFileBean getSubtitleFileBean() {
        return subtitleFileBean;
    }

    public void setSubtitleFileBean(SubtitleFileBean subtitleFileBean) {
        this.subtitleFileBean = subtitleFileBean;
    }

    @Override
    public String toString() {
        // logoFileId is labelled logo_file_id here, so log output differs from the field and
        // getter names; nested beans print through their own toString or as null.
        return "FunVideoBean{" +
                "id='" + id + '\'' +
                ", logo_file_id='" + logoFileId + '\'' +
                ", name='" + name + '\'' +
                ", source=" + source +
                ", subtitleFileId='" + subtitleFileId + '\'' +
                ", videoFileId='" + videoFileId + '\'' +
                ", goodNumber=" + goodNumber +
                ", createPerson='" + createPerson + '\'' +
                ", createTime='" + createTime + '\'' +
                ", logoFileBean=" + logoFileBean +
                ", videoFileBean=" + videoFileBean +
                ", subtitleFileBean=" + subtitleFileBean +
                '}';
    }

    /**
     * An empty subclass of FileBean, like VideoFileBean and SubtitleFileBean, so each file role
     * has its own type and each setter rejects a bean of another role.
     */
    public static class LogoFileBean extends FileBean {

    }

    public static class VideoFileBean extends FileBean {

    }

    public static class SubtitleFileBean extends FileBean {

    }
}
