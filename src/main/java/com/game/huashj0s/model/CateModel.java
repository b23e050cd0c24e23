package com.game.huashj0s.model;

import cn.bmob.v3.BmobObject;

/**
 * A goods category offered by CateActivity.
 */
public class CateModel extends BmobObject {

    private String name;

    public String getName() {
        return name;
    }

}
