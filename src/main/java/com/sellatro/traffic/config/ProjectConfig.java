/*
 * Holds fixed String constants in one place so every class uses identical key text. Referencing
 * classes get these compile-time constants copied into them, so after a value changes those
 * classes need recompiling.
 */
package com.sellatro.traffic.config;

public class ProjectConfig {
    /**
     * Value kept separate from the USER_INFO keys below.
     */
    public final static String STORAGE_DIR_TITLE = "LiShui";


    /**
     * The string value, not the constant name, is what gets compared wherever the key is used.
     * Renaming a constant is harmless, but editing a string changes the key itself.
     */
    public static final String USER_INFO_TITLE = "UserInfoTitle";
    public static final String USER_INFO_NAME = "UserInfoName";
    public static final String USER_INFO_BASE = "UserInfoBase";
    public static final String USER_INFO_UPGRADE = "UserInfoUpgrade";
    public static final String USER_INFO_CITY = "UserInfoCity";
    public static final String USER_INFO_ADDRESS_ADDRESS_HOME = "UserInfoAddressAddressHome";
    public static final String USER_INFO_ADDRESS_ADDRESS_COMPANY = "UserInfoAddressAddressCompany";
    public static final String USER_INFO_ADDRESS_CONTENT_HOME = "UserInfoAddressContentHome";
    public static final String USER_INFO_ADDRESS_CONTENT_COMPANY = "UserInfoAddressContentCompany";
    public static final String USER_INFO_ADDRESS_LONGITUDE_HOME = "UserInfoAddressLongitudeHome";
    public static final String USER_INFO_ADDRESS_LATITUDE_HOME = "UserInfoAddressLatitudeHome";
    public static final String USER_INFO_ADDRESS_LONGITUDE_COMPANY = "UserInfoAddressLongitudeCompany";
    public static final String USER_INFO_ADDRESS_LATITUDE_COMPANY = "UserInfoAddressLatitudeCompany";
    /**
     * Constant name and string text differ here, and for the next entry as well. Code that uses
     * either one must go through the constant, not retype a guessed string.
     */
    public static final String USER_INFO_ADDRESS_CONTENT_START = "UserInfoAddressLongitudeStart";
    public static final String USER_INFO_ADDRESS_CONTENT_END = "UserInfoOrderLongitudeEnd";
    public static final String USER_INFO_SEARCH_ADDRESS = "UserInfoSearchAddress";
    /**
     * Each key's text is distinct, so no two constants refer to the same entry.
     */
    public static final String USER_INFO_IS_LOGIN = "UserInfoIsLogin";
    public static final String USER_INFO_IS_COMPLETE = "UserInfoIsComplete";


    /**
     * Placed apart from the other keys but follows the same naming pattern.
     */
    public static final String USER_INFO_NUMBER = "UserInfoNumber";
}
