/*
 * A Bmob row for an errand order, with store, customer, goods and price fields kept as text. Every
 * field has a plain getter and setter with no validation, so any value, including null for the
 * text fields, is stored as given. stime is the one numeric field and marks the start of delivery,
 * while the other times are free text.
 */
package com.game.huashj0s.model;

import cn.bmob.v3.BmobObject;

/**
 * An errand order: state "1" waiting, "2" accepted, "3" delivering (stime = start in epoch millis), "4" completed, "5" revoked.
 */
public class OrderModel extends BmobObject {

    /**
     * orderNo is a text field of its own, separate from the objectId that BmobObject provides.
     */
    private String orderNo;
    private String type;
    private String payType;
    private String storePhone;
    private String orderCate;
    /**
     * orderPrice and commission are text, and nothing here keeps them numeric.
     */
    private String orderPrice;
    private String commission;
    private String customerName;
    private String customerPhone;
    private String desc;
    /**
     * orderTime and deliveryTime are free text, unlike stime, which is a number.
     */
    private String orderTime;
    private String deliveryTime;
    private String address;
    /**
     * The state is compared as text, for example "3", not as an int.
     */
    private String state;
    private String goods;
    private String goodStore;
    private String storeName;
    private String storeAddress;
    /**
     * stime is a primitive long, so a new instance holds 0 rather than null until setStime is
     * called.
     */
    private long stime;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getStorePhone() {
        return storePhone;
    }

    public void setStorePhone(String storePhone) {
        this.storePhone = storePhone;
    }

    public String getOrderCate() {
        return orderCate;
    }

    public void setOrderCate(String orderCate) {
        this.orderCate = orderCate;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getGoodStore() {
        return goodStore;
    }

    public void setGoodStore(String goodStore) {
        this.goodStore = goodStore;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public long getStime() {
        return stime;
    }

    /**
     * The value is expected in epoch milliseconds, for example the value of
     * System.currentTimeMillis() when delivery starts.
     */
    public void setStime(long stime) {
        this.stime = stime;
    }

}
