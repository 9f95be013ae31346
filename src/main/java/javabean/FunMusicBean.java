/*
 * Mutable record for a music item: a logo string, name, integer source, singer, ids of its lyric
 * and music files, a good count, creator, creation time, and three optional FileBean subclasses
 * for logo, lyrics and audio. Unlike FunBookBean and FunPicBean it does not implement
 * Serializable, so Java object serialization rejects it as is. Each file id is independent of its
 * matching bean, and setting one leaves the other untouched.
 */
package javabean;

public class FunMusicBean {

    private String id;
    /**
     * The logo is held as a plain string here, whereas the book, picture and video beans hold a
     * logoFileId.
     */
    private String logo;
    private String name;
    private int source;
    private String singer;
    private String lyricFileId;
    private String musicFileId;
    private int goodNumber;
    private String createPerson;
    private String createTime;
    private LogoFileBean logoFileBean;
    private LyricFileBean lyricFileBean;
    private MusicFileBean musicFileBean;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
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

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getLyricFileId() {
        return lyricFileId;
    }

    /**
     * The lyric and music id setters take snake_case parameter names yet store into the camelCase
     * fields.
     */
    public void setLyricFileId(String lyric_file_id) {
        this.lyricFileId = lyric_file_id;
    }

    public String getMusicFileId() {
        return musicFileId;
    }

    public void setMusicFileId(String music_file_id) {
        this.musicFileId = music_file_id;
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

    public LyricFileBean getLyricFileBean() {
        return lyricFileBean;
    }

    public void setLyricFileBean(LyricFileBean lyricFileBean) {
        this.lyricFileBean = lyricFileBean;
    }

    public MusicFileBean getMusicFileBean() {
        return musicFileBean;
    }

    public void setMusicFileBean(MusicFileBean musicFileBean) {
        this.musicFileBean = musicFileBean;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order; strings are single-quoted, while nested beans
        // use their own toString or print null.
        return "FunMusicBean{" +
                "id='" + id + '\'' +
                ", logo='" + logo + '\'' +
                ", name='" + name + '\'' +
                ", source=" + source +
                ", singer='" + singer + '\'' +
                ", lyricFileId='" + lyricFileId + '\'' +
                ", musicFileId='" + musicFileId + '\'' +
                ", goodNumber=" + goodNumber +
                ", createPerson='" + createPerson + '\'' +
                ", createTime='" + createTime + '\'' +
                ", logoFileBean=" + logoFileBean +
                ", lyricFileBean=" + lyricFileBean +
                ", musicFileBean=" + musicFileBean +
                '}';
    }

    /**
     * An empty subclass, like LyricFileBean and MusicFileBean below, giving each file role a
     * distinct type so the typed setters cannot mix them.
     */
    public static class LogoFileBean extends FileBean {

    }

    public static class LyricFileBean extends FileBean {

    }

    public static class MusicFileBean extends FileBean {
    }

}
