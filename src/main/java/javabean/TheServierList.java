/*
 * Carries one record and lets Android pass it between components by flattening it into a Parcel.
 * writeToParcel writes every field in a fixed sequence, and the Parcel constructor, reached
 * through CREATOR.createFromParcel, reads them back in the same sequence, so the two runs of calls
 * must stay in step. The three lists of string maps travel through writeList and readArrayList,
 * the other fields as plain strings and ints. Setters and the empty constructor build an instance
 * directly, and toString prints every field.
 */
package javabean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Map;

//商品详情的数据
public class TheServierList  implements Parcelable {
    /**
     * Every string field starts as null, and a null string survives the Parcel round trip as null
     * because writeString and readString both handle it.
     */
    private String id;
    private String name;
    private String name_a;
    private String price;   //服务费用
    private int service_mode;//服务方式
    private String brand;//品牌logo
    private int sign_mode;//签约模式
    private int reserve_num;//线上预约人数
    private int reserve_compan;//线上预约公司数
    private int back_order_sup;//预约采单后续保障
    private int depost_refund;//定金退款/减免
    private int retainage_refund;//合同金额质押/尾款退款
    private String charge_mode;//收费模式
    private String service_desc;//服务描述
    private String trademark_type;//申请类别
    private String regi_number;//注册号
    private String regi_person;//注册人/单位
    private String regi_cetificate;//注册人证件
    private String region;//申请注册地
    private String goods;//商品及服务项目
    private String service_tool;//服务工具
    private String business_start_ti;//服务开始营业时间
    private String business_end_ti;//工作结束营业时间
    private String create_person;//创建人
    private String create_time;//创建时间
    private List<Map<String,String>>  ShopServicePics;// 服务图片
    /**
     * Like the other two lists it holds maps from string to string, but those element types are
     * not enforced when read back from a Parcel, since readArrayList returns a raw ArrayList that
     * is assigned unchecked.
     */
    private List<Map<String,String>>  ShopSku;
    private List<Map<String,String>>  ShopServiceClazz;// 商品

    /**
     * Leaves every int at 0 and every string and list at null, and writeToParcel accepts such an
     * instance as it is.
     */
    public TheServierList() {
    }

    /**
     * Reads fields strictly by position: the first readString fills id only because writeToParcel
     * wrote id first. For example, without the readString for name_a, price would receive the
     * name_a text, every later field would take its predecessor's data, and service_mode would
     * read the start of the price entry as an int.
     */
    protected TheServierList(Parcel in) {
        id = in.readString();
        name = in.readString();
        name_a = in.readString();
        price = in.readString();
        // Ints and strings are interleaved here exactly as in writeToParcel; each readInt and
        // readString must line up with a writeInt and writeString type for type, not just in
        // count.
        service_mode = in.readInt();
        brand = in.readString();
        sign_mode = in.readInt();
        reserve_num = in.readInt();
        reserve_compan = in.readInt();
        back_order_sup = in.readInt();
        depost_refund = in.readInt();
        retainage_refund = in.readInt();
        charge_mode = in.readString();
        service_desc = in.readString();
        trademark_type = in.readString();
        regi_number = in.readString();
        regi_person = in.readString();
        regi_cetificate = in.readString();
        region = in.readString();
        goods = in.readString();
        service_tool = in.readString();
        business_start_ti = in.readString();
        business_end_ti = in.readString();
        create_person = in.readString();
        create_time = in.readString();
        // Each list is rebuilt from the Parcel as a new ArrayList of new map instances, and a list
        // that was written as null reads back as null.
        ShopServicePics = in.readArrayList(TheServierList.class.getClassLoader());
        ShopSku = in.readArrayList(TheServierList.class.getClassLoader());
        ShopServiceClazz = in.readArrayList(TheServierList.class.getClassLoader());
    }

    /**
     * Android requires a public static CREATOR field on every Parcelable; the system calls
     * createFromParcel to rebuild an instance and newArray to allocate typed arrays.
     */
    public static final Creator<TheServierList> CREATOR = new Creator<TheServierList>() {
        @Override
        public TheServierList createFromParcel(Parcel in) {
            // Delegates to the protected constructor, the only code that reads from a Parcel.
            return new TheServierList(in);
        }

        @Override
        public TheServierList[] newArray(int size) {
            // Returns an array of the requested length filled with nulls for the caller to
            // populate.
            return new TheServierList[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_a() {
        return name_a;
    }

    public void setName_a(String name_a) {
        this.name_a = name_a;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getService_mode() {
        return service_mode;
    }

    public void setService_mode(int service_mode) {
        this.service_mode = service_mode;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public int getSign_mode() {
        return sign_mode;
    }

    public void setSign_mode(int sign_mode) {
        this.sign_mode = sign_mode;
    }

    public int getReserve_num() {
        return reserve_num;
    }

    public void setReserve_num(int reserve_num) {
        this.reserve_num = reserve_num;
    }

    public int getReserve_compan() {
        return reserve_compan;
    }

    public void setReserve_compan(int reserve_compan) {
        this.reserve_compan = reserve_compan;
    }

    public int getBack_order_sup() {
        return back_order_sup;
    }

    public void setBack_order_sup(int back_order_sup) {
        this.back_order_sup = back_order_sup;
    }

    public int getDepost_refund() {
        return depost_refund;
    }

    public void setDepost_refund(int depost_refund) {
        this.depost_refund = depost_refund;
    }

    public int getRetainage_refund() {
        return retainage_refund;
    }

    public void setRetainage_refund(int retainage_refund) {
        this.retainage_refund = retainage_refund;
    }

    public String getCharge_mode() {
        return charge_mode;
    }

    public void setCharge_mode(String charge_mode) {
        this.charge_mode = charge_mode;
    }

    public String getService_desc() {
        return service_desc;
    }

    public void setService_desc(String service_desc) {
        this.service_desc = service_desc;
    }

    public String getTrademark_type() {
        return trademark_type;
    }

    public void setTrademark_type(String trademark_type) {
        this.trademark_type = trademark_type;
    }

    public String getRegi_number() {
        return regi_number;
    }

    public void setRegi_number(String regi_number) {
        this.regi_number = regi_number;
    }

    public String getRegi_person() {
        return regi_person;
    }

    public void setRegi_person(String regi_person) {
        this.regi_person = regi_person;
    }

    public String getRegi_cetificate() {
        return regi_cetificate;
    }

    public void setRegi_cetificate(String regi_cetificate) {
        this.regi_cetificate = regi_cetificate;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getService_tool() {
        return service_tool;
    }

    public void setService_tool(String service_tool) {
        this.service_tool = service_tool;
    }

    public String getBusiness_start_ti() {
        return business_start_ti;
    }

    public void setBusiness_start_ti(String business_start_ti) {
        this.business_start_ti = business_start_ti;
    }

    public String getBusiness_end_ti() {
        return business_end_ti;
    }

    public void setBusiness_end_ti(String business_end_ti) {
        this.business_end_ti = business_end_ti;
    }

    public String getCreate_person() {
        return create_person;
    }

    public void setCreate_person(String create_person) {
        this.create_person = create_person;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this object and
     * what a later writeToParcel writes.
     */
    public List<Map<String, String>> getShopServicePics() {
        return ShopServicePics;
    }

    /**
     * Keeps the caller's reference without copying, so later changes made through that reference
     * show up here.
     */
    public void setShopServicePics(List<Map<String, String>> shopServicePics) {
        ShopServicePics = shopServicePics;
    }

    public List<Map<String, String>> getShopSku() {
        return ShopSku;
    }

    public void setShopSku(List<Map<String, String>> shopSku) {
        ShopSku = shopSku;
    }

    public List<Map<String, String>> getShopServiceClazz() {
        return ShopServiceClazz;
    }

    public void setShopServiceClazz(List<Map<String, String>> shopServiceClazz) {
        ShopServiceClazz = shopServiceClazz;
    }

    @Override
    public String toString() {
        // Lists are printed through their own toString, so each map appears as {key=value} inside
        // square brackets, and a null list prints as null.
        return "TheServierList{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", name_a='" + name_a + '\'' +
                ", price='" + price + '\'' +
                ", service_mode=" + service_mode +
                ", brand='" + brand + '\'' +
                ", sign_mode=" + sign_mode +
                ", reserve_num=" + reserve_num +
                ", reserve_compan=" + reserve_compan +
                ", back_order_sup=" + back_order_sup +
                ", depost_refund=" + depost_refund +
                ", retainage_refund=" + retainage_refund +
                ", charge_mode='" + charge_mode + '\'' +
                ", service_desc='" + service_desc + '\'' +
                ", trademark_type='" + trademark_type + '\'' +
                ", regi_number='" + regi_number + '\'' +
                ", regi_person='" + regi_person + '\'' +
                ", regi_cetificate='" + regi_cetificate + '\'' +
                ", region='" + region + '\'' +
                ", goods='" + goods + '\'' +
                ", service_tool='" + service_tool + '\'' +
                ", business_start_ti='" + business_start_ti + '\'' +
                ", business_end_ti='" + business_end_ti + '\'' +
                ", create_person='" + create_person + '\'' +
                ", create_time='" + create_time + '\'' +
                ", ShopServicePics=" + ShopServicePics +
                ", ShopSku=" + ShopSku +
                ", ShopServiceClazz=" + ShopServiceClazz +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(name_a);
        dest.writeString(price);
        dest.writeInt(service_mode);
        dest.writeString(brand);
        dest.writeInt(sign_mode);
        dest.writeInt(reserve_num);
        dest.writeInt(reserve_compan);
        dest.writeInt(back_order_sup);
        dest.writeInt(depost_refund);
        dest.writeInt(retainage_refund);
        dest.writeString(charge_mode);
        dest.writeString(service_desc);
        dest.writeString(trademark_type);
        dest.writeString(regi_number);
        dest.writeString(regi_person);
        dest.writeString(regi_cetificate);
        dest.writeString(region);
        dest.writeString(goods);
        dest.writeString(service_tool);
        dest.writeString(business_start_ti);
        dest.writeString(business_end_ti);
        dest.writeString(create_person);
        dest.writeString(create_time);
        // writeList writes each map through the Parcel's generic value encoding; String keys and
        // values are supported, while a value type a Parcel cannot write would throw at runtime.
        dest.writeList(ShopServicePics);
        dest.writeList(ShopSku);
        // ShopServiceClazz is the last value written, so anything appended after it must also be
        // read after the third readArrayList.
        dest.writeList(ShopServiceClazz);
    }
}
