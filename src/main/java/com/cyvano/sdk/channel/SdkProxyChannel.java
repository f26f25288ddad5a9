/*
 * Adapts the generic SdkProxy lifecycle and calls to this channel, with TapTap handling login,
 * payment checks and real-name checks, an in-house pay activity, WeChat share and the SDK dialogs.
 * onCreate must come first: it stores the activity in mContext, which later methods and
 * ChannelEvent.channelInit read. It also registers the login callback that shows or removes the
 * float view and forwards results to the listeners. Permission requests use codes 9922 and 9923,
 * which onRequestPermissionsResult matches to resume login or save a screenshot. The ad hooks are
 * empty.
 */
package com.cyvano.sdk.channel;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.cyvano.sdk.bean.PayInfo;
import com.cyvano.sdk.channel.proxy.SdkProxy;
import com.cyvano.sdk.channel.proxy.SdkProxyUtils;
import com.cyvano.sdk.common.ApiCallback;
import com.cyvano.sdk.common.LogUtil;
import com.cyvano.sdk.common.SdkResourceUtils;
import com.cyvano.sdk.lianyun.dialog.DialogFactory;
import com.cyvano.sdk.lianyun.login.SdkLoginUtils;
import com.cyvano.sdk.lianyun.pay.SdkPayActivity;
import com.cyvano.sdk.lianyun.permission.PermissionRequestDialog;
import com.cyvano.sdk.lianyun.share.WxShareUtils;
import com.cyvano.sdk.lianyun.taptap.SdkTapTapLogin;
import com.cyvano.sdk.lianyun.tourist.ScreenshotUtils;
import com.cyvano.sdk.lianyun.user.SdkFloatManager;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * 渠道代理类
 * */
public class SdkProxyChannel extends SdkProxy {
    private static SdkProxyChannel instance;
    /**
     * Created in the constructor, shown after a successful login and removed on logout.
     */
    public SdkFloatManager floatManager;
    /**
     * The activity from the last onCreate. Dialogs, permission checks and the login restart all
     * use it instead of the activity passed to each call.
     */
    public Activity mContext;
    /**
     * Cleared by onCreate and set by login, even when the privacy dialog is shown instead of
     * starting login.
     */
    public boolean isLogin;
    /**
     * Stays false until ChannelEvent.channelInit sets it, one second after that init.
     */
    public boolean isInitSuc;

    public static SdkProxyChannel getInstance() {
        if (instance == null) {
            synchronized (SdkProxyChannel.class) {
                if (instance == null) {
                    instance = new SdkProxyChannel();
                }
            }
        }
        return instance;
    }

    @Override
    public void onResume(final Activity context) {
    }
    public SdkProxyChannel() {
        this.floatManager = new SdkFloatManager();
        this.isLogin = false;
        this.isInitSuc = false;
    }
    @Override
    public void onCreate(final Activity context) {
        // Stored before the privacy check, because that check and the dialog read mContext.
        this.mContext = context;
        SdkProxyUtils.hasInit = true;
        this.isLogin = false;
        //未同意隐私协议时弹隐私协议弹窗
        if (!SdkProxyUtils.getAgreePrivacyStatus(this.mContext)) {
            DialogFactory.getDialogByType(this.mContext, 8).show();
        } else {
            SdkProxyUtils.initAgreePrivacy(this.mContext);
        }

        //设置默认悬浮窗位置
        this.floatManager.setFloatViewXY(0, 15);

        // logout() runs this same callback through getLoginCallback, so onCreate has to have run
        // before logout is called.
        SdkLoginUtils.getInstance().setLoginCallback(new SdkLoginUtils.LoginCallback() {
            @Override
            public void onSuccess(String successMsg) {
                LogUtil.i(successMsg);
                // If the manager is null, a new one is built, so the float view is always shown
                // after login.
                if (floatManager != null) {
                    floatManager.showFloatView(mContext);
                } else {
                    floatManager = new SdkFloatManager();
                    floatManager.showFloatView(mContext);
                }
                // The listener is told before the stats are updated. reportLogin reads
                // getLoginStat before it is set to true, so register fires only while the stat is
                // false. For example, first login: stat false, so register and login fire, then
                // stat becomes true; the next login fires only login.
                loginListener.onSuccess(successMsg);
                reportLogin();
                SdkProxyUtils.updateLoginStat(true);
            }

            @Override
            public void onFailure(String result, int errCode) {
                LogUtil.i(result);
                //login failed
                loginListener.onFailure(result, errCode);
            }

            @Override
            public void onLogoutSuccess(Object t) {
                //退出登录成功后重新获取初始化令牌
                SdkTapTapLogin.getInstance().logout();
                // Uses the activity captured when onCreate ran, not the current mContext.
                SdkLoginUtils.getInstance().getInitRequestToken(context);

                //移除浮窗
                floatManager.removeFloatView();

                // When called from logout(), t is "", so the listener gets an empty string.
                logoutListener.onSuccess(t.toString());
            }
        });
    }

    private void reportLogin(){
        if(!SdkProxyUtils.getLoginStat()){
            ChannelEvent.getInstance().register(SdkProxyUtils.sdkLoginSucInfo.getD().getUid());
        }
        ChannelEvent.getInstance().login(SdkProxyUtils.sdkLoginSucInfo.getD().getUid());
    }
    @Override
    public void login(Activity context, String paramCustom) {
        LogUtil.i("联运调用 login");
        isLogin = true;

        //未同意隐私协议时弹隐私协议弹窗
        if (!SdkProxyUtils.getAgreePrivacyStatus(this.mContext)) {
            DialogFactory.getDialogByType(this.mContext, 8).show();
        } else {
            // The privacy check reads mContext, while TapTap login starts with the activity passed
            // in.
            SdkTapTapLogin.getInstance().startLogin(context);
        }
    }

    /**
     * Only on API 23 to 28, and only while write storage is not granted. In that case dialogs 3, 1
     * and 12 are closed, permission dialog 13 is shown with the tip text, and the request is sent
     * with code 9922.
     */
    private void checkAndRequestPermission() {
        ArrayList<String> permissionList = new ArrayList<>();
        String permissionMsg = "";
        LogUtil.i("Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);

        //6.0及以上、10.0以下申请写存储权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            //写存储权限
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissionMsg += SdkResourceUtils.getString(mContext, "tips_permission2");
            }
        }
        if (!permissionList.isEmpty()) {
            // Each getDialogByType call is null-checked before dismiss.
            if (DialogFactory.getDialogByType(mContext, 3) != null)
                DialogFactory.getDialogByType(mContext, 3).dismiss();
            if (DialogFactory.getDialogByType(mContext, 1) != null)
                DialogFactory.getDialogByType(mContext, 1).dismiss();
            if (DialogFactory.getDialogByType(mContext, 12) != null)
                DialogFactory.getDialogByType(mContext, 12).dismiss();
            PermissionRequestDialog dialog = (PermissionRequestDialog) DialogFactory.getDialogByType(mContext, 13);
            dialog.setPermissionText(permissionMsg);
            dialog.show();
            //申请权限
            ActivityCompat.requestPermissions(mContext, (permissionList.toArray(new String[0])), 9922);
        }
        // The status is saved even when nothing was requested, for example on API 29 and above.
        SdkProxyUtils.saveRequestPermissionStatus(mContext, true);
    }

    /**
     * Below API 29 without write storage, shows dialog 13 and requests with code 9923. Otherwise
     * it only records that the request was made.
     */
    public void checkAndRequestScreenshotPermission() {
        ArrayList<String> permissionList = new ArrayList<>();
        String permissionMsg = "";

        //10.0以下申请写存储权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            //写存储权限
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissionMsg += SdkResourceUtils.getString(mContext,  "tips_permission4");
                PermissionRequestDialog dialog = (PermissionRequestDialog) DialogFactory.getDialogByType(mContext, 13);
                dialog.setPermissionText(permissionMsg);
                dialog.show();
                ActivityCompat.requestPermissions(mContext, (permissionList.toArray(new String[0])), 9923);
            }
        }
        SdkProxyUtils.saveScreenshotRequestPermissionStatus(mContext, true);
    }

    @Override
    public void onRequestPermissionsResult(final Activity context, final int requestCode, final String[] permissions, final int[] grantResults) {
        LogUtil.e("onRequestPermissionsResult requestCode:" + requestCode);
        // Runs whatever grantResults holds. It closes the permission dialog, then either shows the
        // privacy dialog or restarts login through SdkLoginUtils.
        if (requestCode == 9922) {
            if (DialogFactory.getDialogByType(mContext, 13) != null) {
                DialogFactory.getDialogByType(mContext, 13).dismiss();
            }
            //未同意隐私协议时弹隐私协议弹窗
            if (!SdkProxyUtils.getAgreePrivacyStatus(mContext)) {
                DialogFactory.getDialogByType(mContext, 8).show();
            } else {
                SdkLoginUtils.getInstance().startLogin(mContext);
            }
        }
        if (requestCode == 9923) {
            // Saves the bitmap kept in ScreenshotUtils whether or not the permission was granted.
            ScreenshotUtils.saveImageUsingFile(mContext, ScreenshotUtils.mBitmap);
        }
    }

    @Override
    public void pay(final Activity context, final PayInfo payInfo) {
        LogUtil.d("调用pay:" + payInfo.toString());
        // The cart event fires before TapTap checks the amount, so it fires even when the check
        // fails.
        ChannelEvent.getInstance().addToCart(payInfo);
        //支付前校验
        SdkTapTapLogin.getInstance().checkPay(context, payInfo.getAmount(), new ApiCallback() {
            @Override
            public void onSuccess(String successMsg) {
                // Starting the activity is posted to the UI thread through runOnUiThread.
                context.runOnUiThread(()->{
                    Intent intent = new Intent();        //跳转到支付页
                    intent.putExtra("action", "pay");
                    // PayInfo goes to SdkPayActivity as Gson JSON under "extra_data", with action
                    // "pay".
                    intent.putExtra("extra_data", new Gson().toJson(payInfo));
                    intent.setClass(context, SdkPayActivity.class);
                    context.startActivity(intent);
                });
            }

            @Override
            public void onFailure(String result, int errCode) {
                // Only a failed check reaches payListener here.
                payListener.onFailure(result, errCode);
            }
        });
    }

    @Override
    public void submitRoleData(final Activity context, String eventType, JSONObject roleInfo) {
        LogUtil.d("调用submitRoleData:" + roleInfo.toString());
        ChannelEvent.getInstance().submitRoleData(eventType, roleInfo);
    }

    @Override
    public boolean hasExitDialog() {
        // Returning true tells the caller to use showExitDialog, which shows dialog type 11.
        return true;
    }

    @Override
    public void showExitDialog(Activity context) {
        DialogFactory.getDialogByType(context, 11).show();
    }

    @Override
    public boolean hasLogout() {
        return true;
    }

    @Override
    public void logout(Activity context) {
        // Marks the user as logged out, then runs the callback registered in onCreate: TapTap
        // logout, a new init token, removing the float view and notifying the listener.
        SdkProxyUtils.updateAlreadyLogin(false);
        SdkLoginUtils.getInstance().getLoginCallback().onLogoutSuccess("");
    }

    @Override
    public void checkChat(Activity context, String msg) {

    }

    @Override
    public void checkIdAuth(final Activity context) {
        // Closes any open SDK dialogs before the TapTap real-name check shows its own UI.
        DialogFactory.dismissAllDialog();

        SdkTapTapLogin.getInstance().checkAuthInTapTap(context, new ApiCallback() {
            @Override
            public void onSuccess(String successMsg) {
                // Only success is forwarded, so on failure the listener gets no call.
                realNameListener.onSuccess(successMsg);
            }

            @Override
            public void onFailure(String result, int errCode) {
                //认证失败不回调
            }
        });
    }

    @Override
    public void initAd() {
    }

    @Override
    public void startAd(Activity context) {

    }

    @Override
    public void loadAd(Activity context) {

    }

    @Override
    public void showAd(Activity context, String adKey) {

    }

    @Override
    public void share(Activity context, Map<String, Object> map) {
        // The share parameters in the map go to WxShareUtils as they are.
        WxShareUtils.getInstance().share(context, map);
    }
}
