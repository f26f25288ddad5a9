/*
 * Serves as the game-facing SDK facade: it forwards calls for init, login, payment, reward ads,
 * identity checks, word filtering, logout, exit, sharing and activity lifecycle to one shared
 * SdkInternal. A few methods add their own logic. doLogin wraps the caller's callback so that a
 * successful login also sends a "Login" statistic event, built from the current user info plus
 * device fields. The two role event methods check for four required keys, stamp the SDK version,
 * store the role and then report it. Instance methods depend on mSdkInternal, which is set only
 * inside getInstance, so the object must be obtained through getInstance first.
 */
package com.cyvano.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.cyvano.sdk.bean.PayInfo;
import com.cyvano.sdk.channel.proxy.SdkProxyUtils;
import com.cyvano.sdk.common.ApiCallback;
import com.cyvano.sdk.common.LogUtil;
import com.cyvano.sdk.model.SdkInternal;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联运SDK对外Api
 */
public class GameBaseSDK {
    /**
     * Volatile, so that under double-checked locking a thread reading a non-null instance also
     * sees everything written before it was published.
     */
    private static volatile GameBaseSDK mInstance;
    /**
     * Static and assigned only in getInstance; every delegating method below goes through it.
     */
    private static SdkInternal mSdkInternal;

    public static GameBaseSDK getInstance() {
        if (mInstance == null) {
            synchronized (GameBaseSDK.class) {
                if (mInstance == null) {
                    // 初始化内部SDK
                    mSdkInternal = SdkInternal.getInstance();
                    mInstance = new GameBaseSDK();
                }
            }
        }
        return mInstance;
    }

    /**
     * Package-private: code in this package that calls it directly bypasses getInstance and leaves
     * mSdkInternal unassigned unless getInstance has already run.
     */
    GameBaseSDK() {

    }

    /**
     * 初始化
     *
     * @param appCtx     当前activity
     * @param lw_channel 渠道id
     * @param debug_flag 运行环境
     * @param isCloseRegister 是否关闭了SDK内注册功能
     */
    public void init(Activity appCtx, String game_id, String game_key, String lw_channel, String debug_flag, String isCloseRegister, ApiCallback initCallback) {
        mSdkInternal.init(appCtx, game_id, game_key, lw_channel, debug_flag, isCloseRegister, initCallback);
    }

    /**
     * 设置app子渠道
     *
     * @param sub_channel channel id
     */
    public void setSubChannel(String sub_channel) {
        // Stored in a static field, so the value is process-wide and is seen by whatever reads
        // SdkProxyUtils afterwards.
        SdkProxyUtils.sub_channel = sub_channel;
    }

    /**
     * 设置游戏版本
     *
     * @param game_version 游戏版本
     */
    public void setGameVersion(String game_version) {
        SdkProxyUtils.game_version = game_version;
    }

    /**
     * 用户登录, 成功后上报登录事件
     *
     * @param ctx      当前activity
     * @param callback 登录回调
     */
    public void doLogin(final Activity ctx, final ApiCallback callback) {
        // The caller's callback fires before the login event report starts, so the caller never
        // learns whether that report succeeded.
        mSdkInternal.doLogin(ctx, new ApiCallback() {
            @Override
            public void onSuccess(String loginMsg) {
                callback.onSuccess(loginMsg);
                // The outcome of the report is only logged; neither branch reaches the caller's
                // callback.
                setUserLoginEvent(new ApiCallback() {
                    @Override
                    public void onSuccess(String resultMsg) {
                        LogUtil.i("user login event report complete, result:" + resultMsg);
                    }

                    @Override
                    public void onFailure(String errMsg, int errCode) {
                        LogUtil.e("user login event report fail !!,errMsg:" + errMsg);
                    }
                });
            }

            @Override
            public void onFailure(String errMsg, int errCode) {
                // Failures pass through unchanged and no login event is reported.
                callback.onFailure(errMsg, errCode);
            }
        });
    }

    /**
     * 给用户支付
     *
     * @param ctx      当前activity
     * @param payInfo  支付信息
     * @param callback 支付回调
     */
    public void doPay(Activity ctx, PayInfo payInfo, ApiCallback callback) {
        mSdkInternal.doPay(ctx, payInfo, callback);
    }

    /**
     * 获取用户登录信息
     *
     * @return JSONObject格式当前用户的登录信息
     */
    public String doGetUserInfo() {
        return mSdkInternal.doGetUserInfo();
    }

    /**
     * 游戏加载完成上报
     *
     * @param callback 回调
     */
    public void doLoadComplete(ApiCallback callback) {
        String type = "loadingComplete";
        // An empty object is sent as the payload; only the type distinguishes this event.
        JSONObject data = new JSONObject();
        mSdkInternal.doStatisticReport(type, data, callback);
    }

    /**
     * 用户登录事件上报
     *
     * @param callback 回调
     */
    private void setUserLoginEvent(ApiCallback callback) {
        String type = "Login";
        try {
            // The user info string must parse as a JSON object; otherwise JSONException skips the
            // whole report.
            String curUser = this.doGetUserInfo();
            JSONObject jsonObject = new JSONObject(curUser);
            // 客户端标识
            jsonObject.put("client_type", "android_apk");
            // 平台
            jsonObject.put("platform", "android");
            // 品牌
            jsonObject.put("device_brand", Build.BRAND);
            // 型号
            jsonObject.put("device_model", Build.MODEL);
            // 系统版本
            jsonObject.put("device_system", "Android " + Build.VERSION.RELEASE);
            // sdk 版本
            jsonObject.put("sdk_version", mSdkInternal.doGetSDKConf().getSDKVersion());
            // 登录场景
            jsonObject.put("scene", 0);
            mSdkInternal.doStatisticReport(type, jsonObject, callback);
        } catch (JSONException e) {
            // On a parse or put failure, only a stack trace is printed; the logging callback is
            // never invoked.
            e.printStackTrace();
        }
    }

    /**
     * 创建角色事件上报, 同时设置用户角色信息
     *
     * @param data     角色信息
     * @param callback 回调
     */
    public void setCreateRoleEvent(JSONObject data, ApiCallback callback) {
        String type = "CreateRole";
        // optString yields an empty string for a missing key, so an absent key and an empty value
        // both fail the check below.
        String roleId = data.optString("roleId");
        String userName = data.optString("userName");
        String serverId = data.optString("serverId");
        String serverName = data.optString("serverName");

        if (TextUtils.isEmpty(roleId) || TextUtils.isEmpty(userName) || TextUtils.isEmpty(serverId) || TextUtils.isEmpty(serverName)){
            // Unchecked and thrown before anything is stored or reported; for example, data
            // holding roleId "1", userName "a" and serverId "2" but no serverName throws here.
            throw new RuntimeException("setCreateRoleEvent | params ERR, require roleId,userName,serverId,serverName; receive:" + data.toString());
        }

        try {
            // Mutates the caller's object in place, so their JSONObject gains sdk_version; a
            // failure is caught and only drops that field.
            data.put("sdk_version", mSdkInternal.doGetSDKConf().getSDKVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The role is stored before the report is sent, so stored info is updated even if the
        // report later fails.
        mSdkInternal.initSetRoleInfo(data);
        mSdkInternal.doStatisticReport(type, data, callback);
    }

    /**
     * Same validation, version stamping, storing and reporting as setCreateRoleEvent, but reported
     * under the RoleLoginLog type.
     */
    public void setRoleLoginEvent(JSONObject data, ApiCallback callback) {
        String type = "RoleLoginLog";

        String roleId = data.optString("roleId");
        String userName = data.optString("userName");
        String serverId = data.optString("serverId");
        String serverName = data.optString("serverName");

        if (TextUtils.isEmpty(roleId) || TextUtils.isEmpty(userName) || TextUtils.isEmpty(serverId) || TextUtils.isEmpty(serverName)){
            throw new RuntimeException("setCreateRoleEvent | params ERR, require roleId,userName,serverId,serverName; receive:" + data.toString());
        }
        try {
            data.put("sdk_version", mSdkInternal.doGetSDKConf().getSDKVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSdkInternal.initSetRoleInfo(data);
        mSdkInternal.doStatisticReport(type, data, callback);
    }

    /**
     * 设置游戏角色信息, 更新用户等级等信息
     * @param data 游戏角色数据
     */
    public void setRoleInfoUpdate(JSONObject data){
        // The same object goes first to the role info update and then to the level-up step, in
        // that order.
        mSdkInternal.setRoleInfoUpdate(data);
        mSdkInternal.doRoleLevelUp(data);
    }

    /**
     * 激励视频广告初始化
     */
    public void adInit(Activity ctx) {
        mSdkInternal.rewardAdInit(ctx);
    }

    /**
     * 广告加载
     */
    public void adLoad(Activity ctx, ApiCallback callback) {
        mSdkInternal.rewardAdLoad(ctx, callback);
        // The callback and activity are kept after the load request is issued; each call
        // overwrites the previous pair.
        loadAdCallback = callback;
        mContext = ctx;
    }

    /**
     * 广告播放
     *
     * @param ctx 当前activity
     * @param id  广告标识
     */
    public void adShow(Activity ctx, String id, ApiCallback callback) {
        mSdkInternal.rewardAdShow(ctx, id, callback);
        // Replaces the current value of mAdShowCallBack, including the initial no-op one.
        mAdShowCallBack = callback;
    }

    /**
     * 防沉迷
     *
     * @param ctx 当前activity
     */
    public void doCheckIdAuth(Activity ctx, final ApiCallback callback) {
        // A JSONException is logged and handed to the callback's onFailure with -1.
        try {
            mSdkInternal.doCheckIdAuth(ctx, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.e("doCheckIdAuth fail, err:" + e.getMessage());
            callback.onFailure(e.getMessage(), -1);
        }
    }

    /**
     * 词汇过滤
     */
    public void wordFilter(String content, final ApiCallback callback) {
        mSdkInternal.doWordFilter(content, callback);
    }

    /**
     * 设置用户登出监听
     */
    public void setLogoutListener(final ApiCallback callback) {
        mSdkInternal.setLogoutListener(callback);
    }

    /**
     * 执行登出操作
     */
    public void doLogout(Activity ctx) {
        mSdkInternal.doLogOut(ctx);
    }

    /**
     * 退出游戏
     */
    public void onExit(Activity ctx, ApiCallback callback) {
        mSdkInternal.onExit(ctx, callback);
    }


    /**
     * 生命周期事件转发
     */
    public void onResume(Activity ctx) {
        mSdkInternal.onResume(ctx);
    }

    public void onPause(Activity ctx) {
        mSdkInternal.onPause(ctx);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes and intent are forwarded unchanged; nothing is filtered here.
        mSdkInternal.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity ctx, int requestCode, String[] permissions, int[] grantResults) {
        mSdkInternal.onRequestPermissionsResult(ctx, requestCode, permissions, grantResults);
    }

    public void share(Activity activity, Map<String, Object> shareParams, ApiCallback callback){
        mSdkInternal.share(activity, shareParams, callback);
    }

    /**
     * 设置获取能力信息监听
     *
     * @param callback 回调
     */
    public void setGetExtInfoListener(ApiCallback callback) {
        mSdkInternal.setGetExtInfoListener(callback);
    }

    private ApiCallback loadAdCallback;
    private Activity mContext;
    /**
     * Starts as a no-op implementation so the public field is non-null before any adShow call.
     */
    public ApiCallback mAdShowCallBack = new ApiCallback() {
        @Override
        public void onSuccess(String resultMsg) {

        }

        @Override
        public void onFailure(String resultMsg, int resultCode) {

        }
    };
}
