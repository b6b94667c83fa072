/*
 * Wraps SPUtil to persist user profile values in two kinds of preference stores. Account-wide
 * values go to the store named "UserInfoTitle": the account itself, the login flag, the privacy
 * flag, the city and the search text. Per-user values (name, service number, completion flag, home
 * and company addresses, trip addresses) go to a store named by whatever getAccount returns at the
 * moment of the call. So saveAccount must run before the per-user setters, and changing the
 * account changes which per-user values every getter sees. Each per-user call reads the account
 * again, so one save or load spread over several keys must not overlap an account change.
 */
package com.sellatro.traffic.utils;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.sellatro.commonlib.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class UserInfoUtil {

    /**
     * 保存用户账号
     */
    public static void saveAccount(Context context, String account) {
        // The account is kept in the shared store because it selects the store name for every
        // per-user method below.
        SPUtil.getInstance().save(context, "UserInfoTitle", "UserInfoBase", account);
    }

    /**
     * 获取用户账号
     */
    public static String getAccount(Context context) {
        return SPUtil.getInstance().read(context, "UserInfoTitle", "UserInfoBase", "");
    }

    /**
     * 保存用户昵称
     */
    public static void saveName(Context context, String name) {
        SPUtil.getInstance().save(context, getAccount(context), "UserInfoName", name);
    }

    /**
     * 获取用户昵称
     */
    public static String getName(Context context) {
        return SPUtil.getInstance().read(context, getAccount(context), "UserInfoName", "");
    }

    /**
     * 保存服务码
     */
    public static void saveNumber(Context context, String number) {
        SPUtil.getInstance().save(context, getAccount(context), "UserInfoNumber", number);
    }

    /**
     * 获取服务码
     */
    public static String getNumber(Context context) {
        return SPUtil.getInstance().read(context, getAccount(context), "UserInfoNumber", "");
    }

    /**
     * 保存是否登录
     */
    public static void saveIsLogin(Context context, boolean isLogin) {
        // The login flag is account-wide, so it doesn't follow account switches. The completion
        // flag, by contrast, is stored per account.
        SPUtil.getInstance().save(context, "UserInfoTitle", "UserInfoIsLogin", isLogin);
    }

    /**
     * 获取是否填写资料完成
     */
    public static boolean getIsComplete(Context context) {
        // Defaults to false for an account that has never saved a completion state.
        return SPUtil.getInstance().read(context, getAccount(context), "UserInfoIsComplete", false);
    }

    /**
     * 保存是否填写资料完成
     */
    public static void saveIsComplete(Context context, boolean isComplete) {
        SPUtil.getInstance().save(context, getAccount(context), "UserInfoIsComplete", isComplete);
    }

    /**
     * 获取是否登录
     */
    public static boolean getIsLogin(Context context) {
        return SPUtil.getInstance().read(context, "UserInfoTitle", "UserInfoIsLogin", false);
    }

    /**
     * 保存是否同意隐私政策
     */
    public static void saveFirst(Context context, int first) {
        SPUtil.getInstance().save(context, "UserInfoTitle", "UserInfoFirst", first);
    }

    /**
     * 保存家的地址
     */
    public static void saveHomeAddress(Context context, Tip tip) {
        // The Tip is split into four string entries: name, address, latitude and longitude. The
        // coordinates are turned into strings by concatenation, so tip.getPoint() must be non-null
        // here.
        SPUtil.getInstance().save(context, getAccount(context), "UserInfoAddressContentHome", tip.getName());
        SPUtil.getInstance().save(context, getAccount(context), "UserInfoAddressAddressHome", tip.getAddress());
        SPUtil.getInstance().save(context, getAccount(context), "UserInfoAddressLatitudeHome", tip.getPoint().getLatitude() + "");
        SPUtil.getInstance().save(context, getAccount(context), "UserInfoAddressLongitudeHome", tip.getPoint().getLongitude() + "");
    }

    /**
     * 获取家的地址
     */
    public static Tip getHomeTip(Context context) {
        Tip tip = new Tip();
        tip.setName(SPUtil.getInstance().read(context, getAccount(context), "UserInfoAddressContentHome", ""));
        tip.setAddress(SPUtil.getInstance().read(context, getAccount(context), "UserInfoAddressAddressHome", ""));
        // Missing coordinates fall back to "0", giving the point (0.0, 0.0) when no home address
        // was ever saved. Name and address come back as "" in that case.
        tip.setPostion(new LatLonPoint(
                Double.parseDouble(SPUtil.getInstance().read(context, getAccount(context), "UserInfoAddressLatitudeHome", "0")),
                Double.parseDouble(SPUtil.getInstance().read(context, getAccount(context), "UserInfoAddressLongitudeHome", "0"))));
        return tip;
    }

    /**
     * 保存公司的地址
     */
    public static void saveCompanyAddress(Context context, Tip tip) {
        // Uses the same four-entry layout as the home address, under keys ending in "Company".
        SPUtil.getInstance().save(context, getAccount(context), "UserInfoAddressContentCompany", tip.getName());
        SPUtil.getInstance().save(context, getAccount(context), "UserInfoAddressAddressCompany", tip.getAddress());
        SPUtil.getInstance().save(context, getAccount(context), "UserInfoAddressLatitudeCompany", tip.getPoint().getLatitude() + "");
        SPUtil.getInstance().save(context, getAccount(context), "UserInfoAddressLongitudeCompany", tip.getPoint().getLongitude() + "");
    }

    /**
     * 获取公司的地址
     */
    public static Tip getCompanyTip(Context context) {
        Tip tip = new Tip();
        tip.setName(SPUtil.getInstance().read(context, getAccount(context), "UserInfoAddressContentCompany", ""));
        tip.setAddress(SPUtil.getInstance().read(context, getAccount(context), "UserInfoAddressAddressCompany", ""));
        // Parsed the same way as getHomeTip, so an unsaved company address yields (0.0, 0.0).
        tip.setPostion(new LatLonPoint(
                Double.parseDouble(SPUtil.getInstance().read(context, getAccount(context), "UserInfoAddressLatitudeCompany", "0")),
                Double.parseDouble(SPUtil.getInstance().read(context, getAccount(context), "UserInfoAddressLongitudeCompany", "0"))));
        return tip;
    }

    /**
     * 保存上车下车的地址
     */
    public static void saveAddress(Context context, String address_up, String address_down) {
        // The two values are stored under these keys exactly as given, with no parsing.
        SPUtil.getInstance().save(context, getAccount(context), "UserInfoAddressLongitudeStart", address_up);
        SPUtil.getInstance().save(context, getAccount(context), "UserInfoOrderLongitudeEnd", address_down);
    }

    /**
     * 获取上车下车的地址
     */
    public static List<String> getAddress(Context context) {
        // The list always has two entries: index 0 is address_up and index 1 is address_down. Each
        // is "" when not saved.
        List<String> list = new ArrayList<>();
        list.add(SPUtil.getInstance().read(context, getAccount(context), "UserInfoAddressLongitudeStart", ""));
        list.add(SPUtil.getInstance().read(context, getAccount(context), "UserInfoOrderLongitudeEnd", ""));
        return list;
    }

    /**
     * 保存城市
     */
    public static void saveCity(Context context, String city) {
        // City and search text are account-wide, so they survive a change of account.
        SPUtil.getInstance().save(context, "UserInfoTitle", "UserInfoCity", city);
    }

    /**
     * 获取城市
     */
    public static String getCity(Context context) {
        return SPUtil.getInstance().read(context, "UserInfoTitle", "UserInfoCity", "");
    }

    /**
     * 保存搜索的地址
     */
    public static void saveSearchAddress(Context context, String searchAddress) {
        SPUtil.getInstance().save(context, "UserInfoTitle", "UserInfoSearchAddress", searchAddress);
    }

    /**
     * 获取搜索的地址
     */
    public static String getSearchAddress(Context context) {
        return SPUtil.getInstance().read(context, "UserInfoTitle", "UserInfoSearchAddress", "");
    }

}
