/*
 * A Bmob row for one address of the user, holding title, desc, name, phone and an often flag, each
 * behind a plain getter and setter with no checks.
 */
package com.game.huashj0s.model;

import cn.bmob.v3.BmobObject;

/**
 * An address of the user; the often one is listed first and offered for the waybill.
 */
public class AddressModel extends BmobObject {

    private String title;
    private String desc;
    private String name;
    private String phone;
    /**
     * A primitive boolean, so a new address is false until setOften(true) is called.
     */
    private boolean often;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isOften() {
        return often;
    }

    public void setOften(boolean often) {
        this.often = often;
    }

}
