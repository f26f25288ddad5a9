/*
 * Keeps SDK-wide state in two places: public static fields that last only as long as the process,
 * and flags in a private SharedPreferences file that survive restarts. The privacy and permission
 * flags take an explicit Context. The login flags instead use the Activity the channel saved in
 * onCreate, so they need the channel's onCreate to have run first. Login info is held both as raw
 * JSON text and as a parsed SdkLoginSucInfo.
 */
package com.cyvano.sdk.channel.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.cyvano.sdk.bean.SdkLoginSucInfo;
import com.cyvano.sdk.channel.ChannelEvent;
import com.cyvano.sdk.channel.SdkProxyChannel;
import com.cyvano.sdk.lianyun.login.SdkLoginUtils;
import com.google.gson.Gson;

/**
 * SDK公共状态，保存的状态存于 SharedPreferences
 */
public class SdkProxyUtils {
    public static String sdk_version = "1.0.0";
    public static String sub_channel = "";
    public static String game_version = "";
    public static String wx_appid = "";
    public static boolean hasInit = false;
    public static SdkLoginSucInfo sdkLoginSucInfo;
    /**
     * Raw answer text kept alongside the parsed object; updateLoginInfo always sets both together.
     */
    public static String sdkLoginSucInfoJson;

    private static final String PREFS_NAME = "cyvano_sdk";
    private static final String KEY_AGREE_PRIVACY = "agree_privacy";
    private static final String KEY_REQUEST_PERMISSION = "request_permission";
    private static final String KEY_SCREENSHOT_PERMISSION = "screenshot_request_permission";
    private static final String KEY_LOGIN_STAT = "login_stat";
    private static final String KEY_ALREADY_LOGIN = "already_login";

    /**
     * MODE_PRIVATE limits the file to this app, and every key below lives in this one file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 无参数的读写使用渠道 onCreate 时保存的 Activity
     */
    private static SharedPreferences prefs() {
        return prefs(SdkProxyChannel.getInstance().mContext);
    }

    public static boolean getAgreePrivacyStatus(Context context) {
        // Defaults to false, so a fresh install counts as not agreed until saveAgreePrivacyStatus
        // stores true.
        return prefs(context).getBoolean(KEY_AGREE_PRIVACY, false);
    }

    public static void saveAgreePrivacyStatus(Context context, boolean agree) {
        // apply makes the new value visible to later reads in this process at once, while the disk
        // write happens in the background.
        prefs(context).edit().putBoolean(KEY_AGREE_PRIVACY, agree).apply();
    }

    /**
     * 同意隐私协议后才初始化渠道并获取初始化令牌
     */
    public static void initAgreePrivacy(Activity context) {
        // Channel init runs before the token request. The token arrives later through an async
        // callback in SdkLoginUtils, so requests sent right after this go without it.
        ChannelEvent.getInstance().channelInit(context);
        SdkLoginUtils.getInstance().getInitRequestToken(context);
    }

    public static void saveRequestPermissionStatus(Context context, boolean status) {
        prefs(context).edit().putBoolean(KEY_REQUEST_PERMISSION, status).apply();
    }

    public static void saveScreenshotRequestPermissionStatus(Context context, boolean status) {
        prefs(context).edit().putBoolean(KEY_SCREENSHOT_PERMISSION, status).apply();
    }

    /**
     * 本设备是否登录过
     */
    public static boolean getLoginStat() {
        // Defaults to false when the flag was never written.
        return prefs().getBoolean(KEY_LOGIN_STAT, false);
    }

    public static void updateLoginStat(boolean stat) {
        prefs().edit().putBoolean(KEY_LOGIN_STAT, stat).apply();
    }

    /**
     * 当前是否处于登录状态
     */
    public static boolean getAlreadyLogin() {
        return prefs().getBoolean(KEY_ALREADY_LOGIN, false);
    }

    public static void updateAlreadyLogin(boolean login) {
        prefs().edit().putBoolean(KEY_ALREADY_LOGIN, login).apply();
    }

    public static void updateLoginInfo(String loginJson) {
        sdkLoginSucInfoJson = loginJson;
        // Gson fills SdkLoginSucInfo from the answer: a null argument gives a null object, and
        // text that is not JSON throws.
        sdkLoginSucInfo = new Gson().fromJson(loginJson, SdkLoginSucInfo.class);
    }

    public static void showTips(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
