/*
 * Holds the login singleton's state: the init token fetched from the server and a LoginCallback
 * set by other code. getInitRequestToken posts to /v5/Init/Token and stores d.token, which
 * HttpUtil then adds to every request. loginByTaptap posts an open id and token JSON to
 * /v5/User/LoginByTaptap, and on code 1 it saves the login info before telling the caller. Both
 * requests call back on the main thread through onCodeSuccess.
 */
package com.cyvano.sdk.lianyun.login;

import android.app.Activity;
import android.content.Context;

import com.cyvano.sdk.bean.SdkConf;
import com.cyvano.sdk.channel.proxy.SdkProxyUtils;
import com.cyvano.sdk.common.ApiCallback;
import com.cyvano.sdk.common.HttpUtil;
import com.cyvano.sdk.common.LogUtil;
import com.cyvano.sdk.lianyun.taptap.SdkTapTapLogin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录：初始化令牌、TapTap账号登录SDK服务端
 */
public class SdkLoginUtils {
    private static SdkLoginUtils mInstance;
    private LoginCallback loginCallback;
    /**
     * Null until the token request succeeds; a failed or malformed answer leaves the previous
     * value.
     */
    private String initToken;

    public static SdkLoginUtils getInstance() {
        if (mInstance == null) {
            synchronized (SdkLoginUtils.class) {
                if (mInstance == null) {
                    mInstance = new SdkLoginUtils();
                }
            }
        }
        return mInstance;
    }

    public void setLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public LoginCallback getLoginCallback() {
        return loginCallback;
    }

    /**
     * 初始化令牌，之后的请求都带上它
     */
    public String getInitToken() {
        return initToken;
    }

    public void getInitRequestToken(Context context) {
        // mPost fills the empty params object with the common fields, so this request sends only
        // those.
        new HttpUtil().mPost(SdkConf.getInstance().getApiHost() + "/v5/Init/Token", new JSONObject(), HttpUtil.onCodeSuccess(new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                try {
                    // Expects an answer like {"code":1,"d":{"token":"..."}}; a missing d or token
                    // is only printed, and the token keeps its old value.
                    initToken = new JSONObject(resultMsg).getJSONObject("d").getString("token");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                LogUtil.e("get init token fail: " + resultMsg);
            }
        }), true, true);
    }

    public void startLogin(Activity context) {
        SdkTapTapLogin.getInstance().startLogin(context);
    }

    /**
     * 用TapTap账号登录SDK服务端；成功时保存登录信息并记为已登录
     */
    public void loginByTaptap(Activity context, String openId, String tokenJson, ApiCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("openId", openId);
            // tokenJson is sent as a string value, not as a nested object.
            params.put("taptap_token", tokenJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new HttpUtil().mPost(SdkConf.getInstance().getApiHost() + "/v5/User/LoginByTaptap", params, HttpUtil.onCodeSuccess(new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                // Saved before the callback, so code run from callback.onSuccess already sees
                // sdkLoginSucInfo and the logged-in flag.
                SdkProxyUtils.updateLoginInfo(resultMsg);
                // updateAlreadyLogin writes through the channel's saved Activity, not the context
                // passed in here.
                SdkProxyUtils.updateAlreadyLogin(true);
                callback.onSuccess(resultMsg);
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                // Failures, including any server code other than 1, pass through without changing
                // the saved login state.
                callback.onFailure(resultMsg, resultCode);
            }
        }), true, true);
    }

    public interface LoginCallback {
        void onSuccess(String successMsg);

        void onFailure(String result, int errCode);

        void onLogoutSuccess(Object t);
    }
}
