package com.game.huashj0s.model;

import cn.bmob.v3.BmobObject;

/**
 * A shipper listed under an enlist entry of the same type.
 */
public class ShipperModel extends BmobObject {

    private String name;
    private String phone;
    private String title;
    private String number;
    private String type;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getTitle() {
        return title;
    }

    public String getNumber() {
        return number;
    }

}
