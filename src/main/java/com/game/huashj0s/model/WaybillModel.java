/*
 * A Bmob row for a waybill, holding two addresses, the car fields, the cargo fields, goods type
 * and name, price, order number and state, all as text with plain accessors. Nothing here ties the
 * car fields to type "0" or the cargo fields to type "1"; the type value alone says which set
 * applies. goodsName has a setter but no getter in this class.
 */
package com.game.huashj0s.model;

import cn.bmob.v3.BmobObject;

/**
 * A waybill in car mode (type "0") or goods mode (type "1"); state "10" is a draft not yet submitted.
 */
public class WaybillModel extends BmobObject {

    private String addressOne;
    private String addressTwo;
    private String carType;
    private String carChang;
    private String carZhong;
    private String carTiJi;
    private String carImg;
    private String huoTiJi;
    private String huoZhong;
    private String goodsType;
    private String goodsName;
    /**
     * The price is text; this class does no arithmetic on it.
     */
    private String price;
    /**
     * The type is text: "0" or "1" picks the mode, and this class does not handle any other value.
     */
    private String type;
    /**
     * orderNo is a text field of its own, separate from BmobObject's objectId.
     */
    private String orderNo;
    /**
     * The state is text, so the draft marker "10" is matched as a string.
     */
    private String state;

    public String getAddressOne() {
        return addressOne;
    }

    public void setAddressOne(String addressOne) {
        this.addressOne = addressOne;
    }

    public String getAddressTwo() {
        return addressTwo;
    }

    public void setAddressTwo(String addressTwo) {
        this.addressTwo = addressTwo;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarChang() {
        return carChang;
    }

    public void setCarChang(String carChang) {
        this.carChang = carChang;
    }

    public String getCarZhong() {
        return carZhong;
    }

    public void setCarZhong(String carZhong) {
        this.carZhong = carZhong;
    }

    public String getCarTiJi() {
        return carTiJi;
    }

    public void setCarTiJi(String carTiJi) {
        this.carTiJi = carTiJi;
    }

    public String getCarImg() {
        return carImg;
    }

    public void setCarImg(String carImg) {
        this.carImg = carImg;
    }

    public String getHuoTiJi() {
        return huoTiJi;
    }

    public void setHuoTiJi(String huoTiJi) {
        this.huoTiJi = huoTiJi;
    }

    public String getHuoZhong() {
        return huoZhong;
    }

    public void setHuoZhong(String huoZhong) {
        this.huoZhong = huoZhong;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

}
