/*
 * Holds one shop record in twenty private fields, eighteen String and two Object, each with a
 * plain setter and getter and no other logic. A getter returns exactly the reference its setter
 * last stored, or null if that setter was never called. Because the class implements Serializable,
 * whole instances can pass through Java object serialization along with every field value.
 */
package com.renvatec.entity.braneza;

import java.io.Serializable;

/**
 * No constructor is declared, so the implicit one leaves all fields null until they are set.
 */
public class Shop implements Serializable {
    private String platform;
    /**
     * Time values are kept as raw strings, and nothing here parses or checks their format.
     */
    private String utime;
    private String area_id;
    private String zip_code;
    private String status;
    /**
     * Flag-like values such as this one and is_del stay Strings, so any text that is set comes
     * back unchanged with no boolean conversion.
     */
    private String is_default;
    /**
     * Typed Object so that any value can be stored. When a Shop is serialized, the object held
     * here must itself be Serializable, or writing fails with NotSerializableException.
     */
    private Object lng;
    private String type;
    private String ctime;
    private String creator_id;
    private String shop_type;
    private String id;
    private String contact_mobile;
    private String address;
    private String name;
    private String contact_name;
    private String is_del;
    private String user_id;
    private String best_time;
    /**
     * Typed Object like lng, so callers of getLat must check or cast the returned type themselves.
     */
    private Object lat;

    /**
     * Setters do no validation or copying; a null is accepted and simply stored.
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public void setZip_code(String zip_code) {
        this.zip_code = zip_code;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public void setLng(Object lng) {
        this.lng = lng;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setCreator_id(String creator_id) {
        this.creator_id = creator_id;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setContact_mobile(String contact_mobile) {
        this.contact_mobile = contact_mobile;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setBest_time(String best_time) {
        this.best_time = best_time;
    }

    public void setLat(Object lat) {
        this.lat = lat;
    }

    public String getPlatform() {
        return platform;
    }

    public String getUtime() {
        return utime;
    }

    public String getArea_id() {
        return area_id;
    }

    public String getZip_code() {
        return zip_code;
    }

    public String getStatus() {
        return status;
    }

    public String getIs_default() {
        return is_default;
    }

    public Object getLng() {
        return lng;
    }

    public String getType() {
        return type;
    }

    public String getCtime() {
        return ctime;
    }

    public String getCreator_id() {
        return creator_id;
    }

    public String getShop_type() {
        return shop_type;
    }

    public String getId() {
        return id;
    }

    public String getContact_mobile() {
        return contact_mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getContact_name() {
        return contact_name;
    }

    public String getIs_del() {
        return is_del;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getBest_time() {
        return best_time;
    }

    public Object getLat() {
        return lat;
    }
}
