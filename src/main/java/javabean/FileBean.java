/*
 * Holds the shared fields of a stored file: id, url, size, width, height and status. It is
 * Serializable, so instances and their subclasses can be written out whole. Most fields can be set
 * but not read back, except through toString.
 */
package javabean;

import java.io.Serializable;

/**
 * 娱乐模块中文件(logo、视频、音乐、歌词、电子书等)的公共字段，Fun*Bean 的内部类都继承它
 */
public class FileBean implements Serializable {

    private String id;
    private String url;
    private int size;
    private int width;
    private int height;
    private int status;

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Uses the runtime class's simple name, so a subclass such as Pics2Bean prints its own name;
     * subclass fields are still left out.
     */
    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "id='" + id + '\'' +
                ", url='" + url + '\'' +
                ", size=" + size +
                ", width=" + width +
                ", height=" + height +
                ", status=" + status +
                '}';
    }
}
