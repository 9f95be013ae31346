/*
 * Holds one headline news item: text fields, an audit status, and lists of string maps for
 * pictures and videos. It implements Parcelable so an instance can be passed between components
 * and rebuilt. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package javabean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//头条新闻(/shop/news/list)的一条，作为 "headlines" 传给新闻详情页
public class Headlines implements Parcelable {
    private String id;
    private String title;
    private String author;
    private String upload_tiem;//上传时间
    private String upload_person;//上传人
    private int audit_status;//审核状态
    private String context;//正文
    private List<Map<String, String>> pics;//图片
    private List<Map<String, String>> video;//视频

    /**
     * Builds an empty item to be filled field by field through the setters.
     */
    public Headlines() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected Headlines(Parcel in) {
        id = in.readString();
        title = in.readString();
        author = in.readString();
        upload_tiem = in.readString();
        upload_person = in.readString();
        audit_status = in.readInt();
        context = in.readString();
        // The lists are created here before reading, so after unparceling pics and video are never
        // null.
        pics = new ArrayList<>();
        in.readList(pics, HashMap.class.getClassLoader());
        video = new ArrayList<>();
        in.readList(video, HashMap.class.getClassLoader());
    }

    /**
     * Parcelable requires this: createFromParcel rebuilds one item and newArray makes arrays of
     * them.
     */
    public static final Creator<Headlines> CREATOR = new Creator<Headlines>() {
        @Override
        public Headlines createFromParcel(Parcel in) {
            return new Headlines(in);
        }

        @Override
        public Headlines[] newArray(int size) {
            return new Headlines[size];
        }
    };

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getUpload_tiem() {
        return upload_tiem;
    }

    public void setUpload_tiem(String upload_tiem) {
        this.upload_tiem = upload_tiem;
    }

    public String getUpload_person() {
        return upload_person;
    }

    public void setUpload_person(String upload_person) {
        this.upload_person = upload_person;
    }

    public void setAudit_status(int audit_status) {
        this.audit_status = audit_status;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public List<Map<String, String>> getPics() {
        return pics;
    }

    public void setPics(List<Map<String, String>> pics) {
        this.pics = pics;
    }

    public List<Map<String, String>> getVideo() {
        return video;
    }

    public void setVideo(List<Map<String, String>> video) {
        this.video = video;
    }

    @Override
    public String toString() {
        return "Headlines{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", author='" + author + '\'' +
                ", upload_tiem='" + upload_tiem + '\'' +
                ", upload_person='" + upload_person + '\'' +
                ", audit_status=" + audit_status +
                ", context='" + context + '\'' +
                ", pics=" + pics +
                ", video=" + video +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor's order exactly. A new field has to be written and
        // read at the same position in both, or every later field is read into the wrong slot.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(upload_tiem);
        dest.writeString(upload_person);
        dest.writeInt(audit_status);
        dest.writeString(context);
        dest.writeList(pics);
        dest.writeList(video);
    }
}
