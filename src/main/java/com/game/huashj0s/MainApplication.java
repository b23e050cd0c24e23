package com.game.huashj0s;

import android.app.Application;

import cn.bmob.v3.Bmob;

/**
 * Keeps the application instance for static access and initialises Bmob on start.
 */
public class MainApplication extends Application {

    private static MainApplication instance;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Bmob.initialize(this, getString(R.string.bmob_app_id));
    }

}
