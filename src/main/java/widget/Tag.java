/*
 * One selectable label with an id and a title; TagListView writes a tap's checked state back into
 * it.
 */
package widget;

import java.io.Serializable;

/**
 * TagListView里的一个标签
 */
public class Tag implements Serializable {
    private int id;
    private boolean checked;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
