/*
 * Keeps two strings, a cash price under "price" and a header URL under "headerUrl", in the private
 * "user_data" SharedPreferences. The static sp handle is set only by the private constructor, so
 * getInstance must run before either save method; until then the getters return an empty string.
 */
package com.game.huashj0s.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.game.huashj0s.MainApplication;

public class AppConfig {
    private static final String TAG = AppConfig.class.getSimpleName();
    private static AppConfig appConfig = null;
    private static SharedPreferences sp;

    private AppConfig() {
        sp = MainApplication.getInstance().getSharedPreferences("user_data", Context.MODE_PRIVATE);
    }

    public static AppConfig getInstance() {
        if (appConfig == null) appConfig = new AppConfig();
        return appConfig;
    }

    public static void saveCashPrice(String cash) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("price", cash);
        // commit writes synchronously, blocking the calling thread until the value is stored.
        editor.commit();
    }

    public static String getCashPrice() {
        return (sp != null) ? sp.getString("price", "") : "";
    }


    public static void saveHeader(String url) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("headerUrl", url);
        editor.commit();
    }

    public static String getHeader() {
        return (sp != null) ? sp.getString("headerUrl", "") : "";
    }


}
