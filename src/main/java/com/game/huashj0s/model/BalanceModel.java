/*
 * A Bmob row with three text fields, read and written through plain accessors; nothing here parses
 * the money or the time.
 */
package com.game.huashj0s.model;

import cn.bmob.v3.BmobObject;

/**
 * A wallet record: type "0" is income, money and time as text.
 */
public class BalanceModel extends BmobObject {

    /**
     * The type is held as a String, so it is compared as text, not as a number.
     */
    private String type;
    private String time;
    private String money;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

}
