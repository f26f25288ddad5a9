/*
 * Wraps the TapTap SDK's login, age compliance and payment-limit calls behind one lazily created
 * singleton. init must run first: it stores the Activity used later for tips, logouts and dialogs,
 * starts the SDK, and registers the compliance callback. Every login, whether it reuses the
 * current TapTap account or goes through startTapTapLogin, passes the open id and a token JSON
 * string to SdkLoginUtils, and the result goes to callbackGame. checkAuthInTapTap starts
 * compliance for the current account, and the callback writes the resulting age status into the
 * stored login info and reports it to the caller.
 */
package com.cyvano.sdk.lianyun.taptap;

import android.app.Activity;

import com.cyvano.sdk.channel.SdkProxyChannel;
import com.cyvano.sdk.channel.proxy.SdkProxyUtils;
import com.cyvano.sdk.common.ApiCallback;
import com.cyvano.sdk.common.LYSdkConfig;
import com.cyvano.sdk.common.LogUtil;
import com.cyvano.sdk.lianyun.dialog.DialogFactory;
import com.cyvano.sdk.lianyun.login.LoginChangeAccountDialog;
import com.cyvano.sdk.lianyun.login.SdkLoginUtils;
import com.taptap.sdk.compliance.TapTapCompliance;
import com.taptap.sdk.compliance.bean.CheckPaymentResult;
import com.taptap.sdk.compliance.option.TapTapComplianceOptions;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.AccessToken;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;

import java.util.Set;

import kotlinx.serialization.json.JsonElement;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkTapTapLogin {
    private static SdkTapTapLogin mInstance;
    /**
     * Only init sets this, so callbackGame and several compliance cases need init to have run
     * first.
     */
    private Activity mContext;
    /**
     * Replaced on each checkAuthInTapTap call, so only the latest caller receives the age result
     * from the compliance callback.
     */
    private ApiCallback realNameListener;
    private int userAuthStat=0;//0 未验证，1成年 2未成年

    public static SdkTapTapLogin getInstance() {
        // The outer null test skips the lock once the instance exists. The inner test stops two
        // threads that both saw null from creating two instances.
        if (mInstance == null) {
            synchronized (SdkTapTapLogin.class) {
                if (mInstance == null) {
                    mInstance = new SdkTapTapLogin();
                }
            }
        }
        return mInstance;
    }

    public void init(Activity context) {
        mContext = context;
        LogUtil.i("channel taptap init");
        TapTapSdkOptions tapSdkOptions = new TapTapSdkOptions(LYSdkConfig.getConfigByKey("taptap_client_id"),
                LYSdkConfig.getConfigByKey("taptap_client_token"),
                0);
        tapSdkOptions.setEnableLog(true);

        TapTapComplianceOptions tapComplianceOptions = new TapTapComplianceOptions(true, true);

        // 初始化 TapTap SDK
        TapTapSdk.init(context, tapSdkOptions, tapComplianceOptions);
        // Runs on every init call. The lambda captures this Activity for the dialog and restart
        // cases, while the other cases use mContext.
        registerComplianceCallback(context);
    }

    public void checkAuthInTapTap(Activity root, ApiCallback cb) {
        realNameListener = cb;
        TapTapAccount currentTapTapAccount = TapTapLogin.getCurrentTapAccount();
        // With no current TapTap account nothing starts and cb is never called, although it is
        // still stored.
        if(currentTapTapAccount!=null){
            String unionId=currentTapTapAccount.getUnionId();
            TapTapCompliance.startup(root, unionId);
        }
    }

    public void startLogin(final Activity root) {
        LogUtil.i("channel taptap login");
        // An account is reused only when the SDK already counts as logged in and TapTap still has
        // a current account. In both other cases dialog type 16 is shown instead.
        if(SdkProxyUtils.getAlreadyLogin()){
            TapTapAccount currentTapTapAccount = TapTapLogin.getCurrentTapAccount();
            if(currentTapTapAccount==null){
                openTapTapLoginView(root);
            }else {
                AccessToken accessToken = currentTapTapAccount.getAccessToken();
                String openId = currentTapTapAccount.getOpenId();
                // This is the same hand-off as a fresh login, so both paths end in callbackGame.
                SdkLoginUtils.getInstance().loginByTaptap(root, openId, formatAccessToken(accessToken), callbackGame);
            }
        }else {
            openTapTapLoginView(root);
        }
    }

    private void openTapTapLoginView(final Activity root) {
        DialogFactory.getDialogByType(root, 16).show();
    }

    public void startTapTapLogin(final Activity root) {
        // Only public_profile is requested. The granted scopes are later joined into the token
        // JSON by convertSetToString.
        String[] scopes = new String[]{"public_profile"};
        TapTapLogin.loginWithScopes(root, scopes, new TapTapCallback<TapTapAccount>() {
            @Override
            public void onSuccess(TapTapAccount tapTapAccount) {
                AccessToken accessToken = tapTapAccount.getAccessToken();
                String openId = tapTapAccount.getOpenId();
                SdkLoginUtils.getInstance().loginByTaptap(root, openId,
                        formatAccessToken(accessToken), callbackGame);
            }

            @Override
            public void onCancel() {
                LogUtil.i("taptap login onCancel");
                // Cancel and failure both report code -1 through callbackGame, which only shows
                // the message as a tip.
                callbackGame.onFailure("取消登录", -1);
            }

            @Override
            public void onFail(TapTapException exception) {
                LogUtil.i("taptap login onFail:" + exception.getMessage());
                callbackGame.onFailure("登录错误：" + exception.getMessage(), -1);
            }
        });
    }

    private void registerComplianceCallback(Activity context) {
        // 配置合规监听
        TapTapCompliance.registerComplianceCallback((code, extra) -> {
            // Codes not listed here fall to default and are ignored.
            switch (code) {
                case 500:
                    LogUtil.i("合规结果 taptap login success");
                    int ageRange = TapTapCompliance.getAgeRange();
                    LogUtil.i("ageRange："+ageRange);
                    //ageRange>=18 成人
                    userAuthStat=ageRange>=18?1:2;
                    LogUtil.i("userAuthStat:"+userAuthStat);
                    try {
                        // Rewrites the stored login JSON: its d object gains authStat and the
                        // whole string is saved back. If that JSON cannot be parsed or has no d
                        // object, the outer catch skips both the update and the listener call.
                        JSONObject jsonObject = new JSONObject(SdkProxyUtils.sdkLoginSucInfoJson);
                        JSONObject d = jsonObject.getJSONObject("d");
                        d.put("authStat", userAuthStat);
                        SdkProxyUtils.updateLoginInfo(jsonObject.toString());  //覆盖原来登录信息
                        JSONObject res=new JSONObject();
                        try {
                            res.put("authStat", userAuthStat);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The listener receives only the age status, for example {"authStat":2}
                        // when ageRange was under 18.
                        realNameListener.onSuccess(res.toString());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 1000:
                    // Codes 1000 and 1001 both log out through the channel proxy, using the
                    // Activity from init.
                    SdkProxyChannel.getInstance().logout(mContext);
                    break;
                case 1001:
                    SdkProxyChannel.getInstance().logout(mContext);
                    break;
                case 1100:
                    // Shown on the Activity that was passed to init when this callback was
                    // registered.
                    DialogFactory.getDialogByType(context, 10).show();
                    break;
                case 1200:
                    SdkProxyUtils.showTips(mContext,"数据请求失败，请检查网络连接是否正常。");
                    break;
                case 9002:
                    // 用当前 TapTap 账号重新启动合规认证
                    TapTapAccount currentTapTapAccount = TapTapLogin.getCurrentTapAccount();
                    // Without a current account no restart happens and the compliance flow stops
                    // here.
                    if(currentTapTapAccount!=null){
                        String unionId=currentTapTapAccount.getUnionId();
                        TapTapCompliance.startup(context, unionId);
                    }
                    break;
                default:
                    break;
            }

        });

    }

    /**
     * Shared result handler for every login path. Success opens LoginChangeAccountDialog and
     * failure shows the message as a tip, both on the Activity from init.
     */
    private final ApiCallback callbackGame = new ApiCallback() {

        @Override
        public void onSuccess(String result) {
            new LoginChangeAccountDialog(mContext).show();
        }

        @Override
        public void onFailure(String msg, int code) {

            SdkProxyUtils.showTips(mContext,msg);
        }
    };

    public void checkPay(Activity activity, int payAmount, ApiCallback callback) {
        TapTapCompliance.checkPaymentLimit(activity, payAmount, new TapTapCallback<CheckPaymentResult>() {
            @Override
            public void onSuccess(CheckPaymentResult checkPaymentResult) {
                // Only a true status reaches onSuccess. A false status, an SDK failure and a
                // cancel all go to onFailure with -1 and differ only in the message.
                if (checkPaymentResult.getStatus()) {
                    callback.onSuccess("success checkPay");
                }else{
                    callback.onFailure("充值被限制",-1);
                }
            }

            @Override
            public void onFail(TapTapException exception) {
                callback.onFailure("查询失败:" + exception.getMessage(), -1);
            }

            @Override
            public void onCancel() {
                callback.onFailure("取消查询",-1);
            }
        });
    }

    public void reportPay(int payAmount) {
        // The outcome is only logged; the caller gets no callback.
        TapTapCompliance.submitPayment(payAmount, new TapTapCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement jsonElement) {
                LogUtil.i("上报充值成功");
            }

            @Override
            public void onFail(TapTapException exception) {
                LogUtil.i("上报充值失败");
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Packs the token fields into one JSON string for SdkLoginUtils. If a JSONException occurs, it
     * is printed and the fields already added are still returned.
     */
    private String formatAccessToken(AccessToken token) {
        JSONObject object = new JSONObject();
        try {
            object.put("access_token", token.getKid());
            object.put("kid", token.getKid());
            object.put("token_type", token.getTokenType());
            object.put("mac_key", token.getMacKey());
            object.put("mac_algorithm", token.getMacAlgorithm());
            object.put("scope", convertSetToString(token.getScopes()));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Joins scopes with single spaces in the set's iteration order. For example, public_profile
     * and user_friends give "public_profile user_friends", while null or an empty set yields a
     * string with no characters.
     */
    public static String convertSetToString(Set<String> scope) {
        StringBuilder scopeString = new StringBuilder();
        if (scope != null && !scope.isEmpty()) {
            for (String s : scope) {
                // 拼接scope，用空格分隔
                scopeString.append(s).append(" ");
            }
        }
        // 移除最后一个多余的空格
        return scopeString.toString().trim();
    }

    /**
     * Ends the TapTap login and compliance sessions, but leaves mInstance, mContext, userAuthStat
     * and realNameListener holding their last values.
     */
    public void logout() {
        TapTapLogin.logout();
        TapTapCompliance.exit();
    }
}
