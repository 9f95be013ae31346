/*
 * Holds the same twenty-eight fields as TheServierList as a plain Serializable object, with
 * getters, setters and an empty constructor but no Parcel code and no toString. Java serialization
 * writes fields by name rather than by position, so field order does not matter here. Stored forms
 * stay readable only while serialVersionUID is unchanged, and only if the runtime lists and maps
 * are themselves serializable.
 */
package javabean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

//商品详情的数据
public class TheServierListable  implements Serializable {

    /**
     * Fixed so that a later class change with compatible fields can still read objects serialized
     * earlier; changing this number makes every stored or in-transit instance fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 8502706820090766507L;
    /**
     * Fields are matched by name on reading, so reordering declarations does no harm, but renaming
     * one drops its value from data written earlier and leaves the renamed field at its default.
     */
    private String id;
    private String name;
    private String name_a;
    private String price;   //服务费用
    /**
     * Int fields default to 0 and strings and lists to null, and every field is written, nulls
     * included.
     */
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
    /**
     * Serializing works only if the actual List and Map objects stored here are serializable, such
     * as ArrayList and HashMap; an implementation that does not implement Serializable makes
     * writing this object throw NotSerializableException.
     */
    private List<Map<String,String>>  ShopServicePics;// 服务图片
    private List<Map<String,String>>  ShopSku;
    private List<Map<String,String>>  ShopServiceClazz;// 商品

    /**
     * Deserialization does not call this constructor, since the first non-serializable superclass
     * is Object; it serves callers that fill the object through setters.
     */
    public TheServierListable() {
    }

    /**
     * Static accessor for the version constant, which is not part of the serialized state because
     * static fields are never written.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * These getters and setters do no validation or conversion: price stays a String, and the int
     * fields accept any value, negatives included.
     */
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
     * Returns the stored list itself, not a copy, so edits by the caller change what a later
     * serialization writes.
     */
    public List<Map<String, String>> getShopServicePics() {
        return ShopServicePics;
    }

    /**
     * Keeps the caller's reference without copying.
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

    /**
     * The list is stored as given, and because of type erasure nothing checks at runtime that it
     * really holds maps of strings.
     */
    public void setShopServiceClazz(List<Map<String, String>> shopServiceClazz) {
        ShopServiceClazz = shopServiceClazz;
    }
}
