/*
 * Singleton facade that passes the game's calls to the shared channel proxy and to the SDK server.
 * Most methods store the game's callback in a listener field on the proxy and then start the proxy
 * action, so the proxy answers later through that field. A second call made before the answer
 * replaces the listener. init must come first: it keeps the activity used for role reports, sets
 * up SdkConf and channel events, then starts the proxy. Reports and word filtering are posted
 * straight to the configured API host through HttpUtil. The class also keeps the logged-in user
 * and a role-info object that role events merge into.
 */
package com.cyvano.sdk.model;

import android.app.Activity;
import android.content.Intent;

import com.cyvano.sdk.bean.PayInfo;
import com.cyvano.sdk.bean.SdkConf;
import com.cyvano.sdk.bean.SdkLoginSucInfo;
import com.cyvano.sdk.channel.ChannelEvent;
import com.cyvano.sdk.channel.SdkProxyChannel;
import com.cyvano.sdk.channel.proxy.SdkProxy;
import com.cyvano.sdk.channel.proxy.SdkProxyUtils;
import com.cyvano.sdk.common.ApiCallback;
import com.cyvano.sdk.common.HttpUtil;
import com.cyvano.sdk.common.LogUtil;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK内部实现：GameBaseSDK 的调用经由此处交给渠道代理和SDK服务端
 */
public class SdkInternal {
    private static SdkInternal mInstance;
    /**
     * Obtained once, when the singleton is built; every listener set below lives on this shared
     * proxy.
     */
    private final SdkProxy sdkProxy = SdkProxyChannel.getInstance();
    /**
     * Set by init and used by doStatisticReport when it forwards role data to the channel; null
     * until init.
     */
    private Activity mActivity;
    private SdkLoginSucInfo loginUser;
    /**
     * Starts empty so setRoleInfoUpdate can merge into it before any initSetRoleInfo.
     */
    private JSONObject roleInfo = new JSONObject();

    public static SdkInternal getInstance() {
        if (mInstance == null) {
            synchronized (SdkInternal.class) {
                if (mInstance == null) {
                    mInstance = new SdkInternal();
                }
            }
        }
        return mInstance;
    }

    public void init(Activity activity, String game_id, String game_key, String lw_channel, String debug_flag, String isCloseRegister, ApiCallback initCallback) {
        mActivity = activity;
        SdkConf.getInstance().init(game_id, game_key, lw_channel, debug_flag, isCloseRegister);
        ChannelEvent.getInstance().applicationInit(activity);
        // The listener is set before onCreate, so an init result raised during onCreate already
        // finds it.
        sdkProxy.initListener = initCallback;
        sdkProxy.onCreate(activity);
    }

    public SdkConf doGetSDKConf() {
        return SdkConf.getInstance();
    }

    public void doLogin(Activity activity, ApiCallback callback) {
        sdkProxy.loginListener = callback;
        sdkProxy.login(activity, "");
    }

    /**
     * 登录完成，记下当前用户，之后的上报都带上其uid
     */
    public void newDoLoginResponse(SdkLoginSucInfo loginSucInfo) {
        loginUser = loginSucInfo;
    }

    /**
     * 当前登录用户的信息（登录结果中的 d），未登录时为空字符串
     */
    public String doGetUserInfo() {
        // Reads the proxy's saved login JSON rather than loginUser; for example, a saved
        // {"d":{"uid":"10001",...}} gives {"uid":"10001",...}.
        if (!SdkProxyUtils.getAlreadyLogin() || SdkProxyUtils.sdkLoginSucInfoJson == null) {
            return "";
        }
        try {
            return new JSONObject(SdkProxyUtils.sdkLoginSucInfoJson).getJSONObject("d").toString();
        } catch (JSONException e) {
            // A saved string with no d object also ends here and yields the empty string.
            e.printStackTrace();
            return "";
        }
    }

    public void doPay(Activity activity, PayInfo payInfo, ApiCallback callback) {
        sdkProxy.payListener = callback;
        sdkProxy.pay(activity, payInfo);
    }

    /**
     * 事件上报，回调得到服务端的答复；带角色的事件同时交给渠道
     */
    public void doStatisticReport(String type, JSONObject data, ApiCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            params.put("data", data);
            // Reports sent before login go out without a uid.
            if (loginUser != null) {
                params.put("uid", loginUser.getD().getUid());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // data is used directly, so it must not be null. Only objects holding roleId go to the
        // channel, together with the activity from init.
        if (data.has("roleId")) {
            sdkProxy.submitRoleData(mActivity, type, data);
        }
        // The body is posted even if a put above failed, and the callback receives the server's
        // answer.
        new HttpUtil().mPost(doGetSDKConf().getApiHost() + "/v5/GameEvent/Report", params, callback, true, true);
    }

    public void initSetRoleInfo(JSONObject data) {
        // Replaces the whole saved object, where setRoleInfoUpdate merges into it.
        roleInfo = data;
    }

    /**
     * 把新的角色数据并入保存的角色信息
     */
    public void setRoleInfoUpdate(JSONObject data) {
        try {
            // New keys overwrite saved ones: a saved {roleId:r1, roleLevel:1} merged with
            // {roleLevel:12} becomes {roleId:r1, roleLevel:12}.
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                roleInfo.put(key, data.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 以保存的角色信息上报升级
     */
    public void doRoleLevelUp(JSONObject data) {
        // Once a role has been set, roleInfo holds roleId, so doStatisticReport also passes it to
        // the channel; the server's answer is only logged.
        doStatisticReport("RoleLevelUp", roleInfo, new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                LogUtil.i("role level up report complete, result:" + resultMsg);
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                LogUtil.e("role level up report fail, errMsg:" + resultMsg);
            }
        });
    }

    /**
     * 服务端过滤后的文本交给回调
     */
    public void doWordFilter(String content, ApiCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The inner handler takes d.content from the answer. For example,
        // {"code":1,"d":{"content":"你是**吗"}} hands "你是**吗" to the game. An answer without that
        // field becomes onFailure with code -1.
        new HttpUtil().mPost(doGetSDKConf().getApiHost() + "/v5/Tools/WordFilter", params, HttpUtil.onCodeSuccess(new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                try {
                    callback.onSuccess(new JSONObject(resultMsg).getJSONObject("d").getString("content"));
                } catch (JSONException e) {
                    callback.onFailure(e.getMessage(), -1);
                }
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                callback.onFailure(resultMsg, resultCode);
            }
        }), true, true);
    }

    public void doCheckIdAuth(Activity activity, ApiCallback callback) throws JSONException {
        sdkProxy.realNameListener = callback;
        sdkProxy.checkIdAuth(activity);
    }

    public void setLogoutListener(ApiCallback callback) {
        // Kept on the proxy, so a logout the proxy performs reports here. As IdAuthTest shows,
        // that includes a logout started by the real-name check, not only doLogOut.
        sdkProxy.logoutListener = callback;
    }

    public void doLogOut(Activity activity) {
        sdkProxy.logout(activity);
    }

    public void onExit(Activity activity, ApiCallback callback) {
        sdkProxy.exitListener = callback;
        // When the proxy has no exit dialog, the stored callback is not called from here.
        if (sdkProxy.hasExitDialog()) {
            sdkProxy.showExitDialog(activity);
        }
    }

    public void onResume(Activity activity) {
        sdkProxy.onResume(activity);
    }

    public void onPause(Activity activity) {
        sdkProxy.onPause(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        sdkProxy.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        sdkProxy.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void share(Activity activity, Map<String, Object> shareParams, ApiCallback callback) {
        sdkProxy.shareListener = callback;
        sdkProxy.share(activity, shareParams);
    }

    public void setGetExtInfoListener(ApiCallback callback) {
        sdkProxy.extInfoListener = callback;
    }

    public void rewardAdInit(Activity activity) {
        sdkProxy.initAd();
    }

    public void rewardAdLoad(Activity activity, ApiCallback callback) {
        sdkProxy.loadAd(activity);
    }

    public void rewardAdShow(Activity activity, String id, ApiCallback callback) {
        sdkProxy.showAd(activity, id);
    }
}
