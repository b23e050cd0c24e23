package com.game.huashj0s.model;

import cn.bmob.v3.BmobObject;

/**
 * A logistics recruitment entry; its type selects the shippers shown with it.
 */
public class EnlistModel extends BmobObject {

    private String title;
    private String name;
    private String address;
    private String phone;
    private String type;

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getType() {
        return type;
    }

}
