package com.game.huashj0s.utils;

public class Validator {

    /**
     * A driving-licence number is the 18-character ID number (17 digits, then a digit or X) or the
     * old 15-digit one.
     */
    public static boolean isLicense(String license) {
        return license.matches("\\d{17}[\\dX]|\\d{15}");
    }
}
