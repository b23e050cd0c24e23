/*
 * Extends BmobUser with a real name, a school name, a review state and a wallet balance, each
 * behind a plain getter and setter.
 */
package com.game.huashj0s.model;

import cn.bmob.v3.BmobUser;

/**
 * A user: state 1 may log in, other states wait for review; totalPrice is the wallet balance.
 */
public class UserModel extends BmobUser {

    private String realName;
    private String schoolName;
    /**
     * A primitive int, so a user whose state was never set holds 0, which is not the login value
     * 1.
     */
    private int state;
    /**
     * The balance is a binary double, so a sum such as 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double totalPrice;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

}
