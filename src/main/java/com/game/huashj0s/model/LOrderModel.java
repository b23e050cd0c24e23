/*
 * A Bmob row for a courier task from a start point to an end point. In this class only state and
 * the three time fields have setters; the rest are read-only. NewFragment sets state and timeOne
 * and then calls update.
 */
package com.game.huashj0s.model;

import cn.bmob.v3.BmobObject;

/**
 * A courier task: state "0" new, "1" accepted, "2" picked up, "3" delivered, "10"/"11" pickup/delivery problem.
 */
public class LOrderModel extends BmobObject {

    /**
     * The state is text, so checks compare strings such as "1", not numbers.
     */
    private String state;
    private String startTitle;
    private String startAddress;
    private String startPhone;
    private String goodsInfo;
    /**
     * Both prices are kept as text, and this class does no arithmetic on them.
     */
    private String goodsPrice;
    private String servicePrice;
    private String endTitle;
    private String endAddress;
    private String endPhone;
    /**
     * timeOne holds an hour and minute as text; NewFragment writes it in GMT+8, with a full-width
     * colon, when a task is accepted.
     */
    private String timeOne;
    private String timeTwo;
    private String timeThree;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStartTitle() {
        return startTitle;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getStartPhone() {
        return startPhone;
    }

    public String getGoodsInfo() {
        return goodsInfo;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public String getEndTitle() {
        return endTitle;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getEndPhone() {
        return endPhone;
    }

    public String getTimeOne() {
        return timeOne;
    }

    public void setTimeOne(String timeOne) {
        this.timeOne = timeOne;
    }

    public String getTimeTwo() {
        return timeTwo;
    }

    public void setTimeTwo(String timeTwo) {
        this.timeTwo = timeTwo;
    }

    public String getTimeThree() {
        return timeThree;
    }

    public void setTimeThree(String timeThree) {
        this.timeThree = timeThree;
    }

}
