/*
 * Implements Parcelable so a person record can pass between Android components: three strings
 * (phone, position, alipay) and three string arrays (store_id, translate, translate_two). The
 * Parcel constructor, reached through CREATOR, must read fields in the same order that
 * writeToParcel writes them. class_id and the files list are not written, so an instance rebuilt
 * from a Parcel has both null.
 */
package javabean;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.List;

public class WsPersonOneBean implements Parcelable {
    private String phone;
    private String position;
    private String class_id;
    private String alipay;
    private String[] store_id;

    public void setTranslate_two(String[] translate_two) {
        this.translate_two = translate_two;
    }

    private String[] translate;
    private String[] translate_two;



    /**
     * Holds Android View objects. They are not written to the Parcel, so this list exists only on
     * the instance that set it.
     */
    private List<View> files;
    public void setFiles(List<View> files)
    {
        this.files=files;
    }
    public List<View> getFiles()
    {
        return files;
    }

    public String[] getTranslate_two() {
        return translate_two;
    }


    public String getPhone() {
        return phone;
    }

    public String getPosition() {
        return position;
    }

    public Object getClass_id() {
        return class_id;
    }

    public String getAlipay() {
        return alipay;
    }

    public String[] getStore_id() {
        return store_id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public void setStore_id(String[] store_id) {
        this.store_id = store_id;
    }

    public void setTranslate(String[] translate) {
        this.translate = translate;
    }

    public String[] getTranslate() {
        return translate;
    }



    public WsPersonOneBean() {
    }



    /**
     * Reads in exactly the order writeToParcel writes; a mismatch would shift every later value
     * into the wrong field. An array written as null by writeStringArray comes back as null from
     * createStringArray.
     */
    protected WsPersonOneBean(Parcel in) {
        phone = in.readString();
        position = in.readString();
        alipay = in.readString();
        store_id = in.createStringArray();
        translate = in.createStringArray();
        translate_two = in.createStringArray();
    }

    public static final Creator<WsPersonOneBean> CREATOR = new Creator<WsPersonOneBean>() {
        @Override
        public WsPersonOneBean createFromParcel(Parcel in) {
            return new WsPersonOneBean(in);
        }

        @Override
        public WsPersonOneBean[] newArray(int size) {
            return new WsPersonOneBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: phone, position, alipay, then store_id, translate,
        // translate_two. Any new field must be added at the same position in the Parcel
        // constructor.
        dest.writeString(phone);
        dest.writeString(position);
        dest.writeString(alipay);
        dest.writeStringArray(store_id);
        dest.writeStringArray(translate);
        dest.writeStringArray(translate_two );
    }
}
