/*
 * Base class a channel extends: the SDK calls these methods to reach the channel, and the channel
 * reports back through the public listener fields. The listeners are plain fields with no setter
 * logic, so whoever starts an action must assign the matching listener first. ExitDialog and
 * SdkPayActivity, for example, read exitListener and payListener off the channel instance
 * directly.
 */
package com.cyvano.sdk.channel.proxy;

import android.app.Activity;
import android.content.Intent;

import com.cyvano.sdk.bean.PayInfo;
import com.cyvano.sdk.common.ApiCallback;

import java.util.Map;

import org.json.JSONObject;

/**
 * 渠道代理基类：SDK内部经由它调用渠道，渠道经由这些监听回调游戏
 */
public abstract class SdkProxy {
    public ApiCallback initListener;
    public ApiCallback loginListener;
    public ApiCallback logoutListener;
    public ApiCallback payListener;
    public ApiCallback realNameListener;
    public ApiCallback shareListener;
    public ApiCallback extInfoListener;
    public ApiCallback exitListener;

    public abstract void onCreate(Activity context);

    public abstract void onResume(Activity context);

    /**
     * Empty by default, so a channel only overrides it when it needs pause or activity-result
     * events.
     */
    public void onPause(Activity context) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public abstract void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults);

    public abstract void login(Activity context, String paramCustom);

    public abstract void pay(Activity context, PayInfo payInfo);

    public abstract void submitRoleData(Activity context, String eventType, JSONObject roleInfo);

    public abstract boolean hasExitDialog();

    public abstract void showExitDialog(Activity context);

    public abstract boolean hasLogout();

    public abstract void logout(Activity context);

    public abstract void checkChat(Activity context, String msg);

    public abstract void checkIdAuth(Activity context);

    public abstract void initAd();

    public abstract void startAd(Activity context);

    public abstract void loadAd(Activity context);

    public abstract void showAd(Activity context, String adKey);

    public abstract void share(Activity context, Map<String, Object> map);
}
