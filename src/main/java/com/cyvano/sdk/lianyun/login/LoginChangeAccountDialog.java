/*
 * Shows a top dialog naming the account being signed in after login, then finishes the login
 * unless the user asks to switch accounts. While it builds, it closes all other SDK dialogs and
 * schedules a 2000 ms timer. When the timer fires with no click, it hands the stored login result
 * to SdkInternal, passes the raw login JSON to the game's onSuccess callback and sets the Bugly
 * user ID. A click on the switch button instead sets a shared flag, marks the SDK as not logged in
 * and reports onLogoutSuccess, so the pending timer does nothing.
 */
package com.cyvano.sdk.lianyun.login;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvano.sdk.channel.proxy.SdkProxyUtils;
import com.cyvano.sdk.common.SdkResourceUtils;
import com.cyvano.sdk.lianyun.dialog.BaseDialog;
import com.cyvano.sdk.lianyun.dialog.DialogFactory;
import com.cyvano.sdk.model.SdkInternal;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录后账号切换的提示窗口
 */

public class LoginChangeAccountDialog extends BaseDialog implements View.OnClickListener{


    private TextView tvCaTips;
    private TextView tvCaChange;
    /**
     * Read by the delayed runnable; once true, that runnable skips the whole login completion.
     */
    private boolean isChangeAccountClicked = false;

    public LoginChangeAccountDialog(Context context) {
        super(context, "top");
    }
    @Override
    public void initChildView() {
        setCancelable(false);
        tvCaTips = getViewByName("tv_ca_tips");
        tvCaChange = getViewByName("tv_ca_change_account");
        tvCaChange.setOnClickListener(this);


        String account=SdkProxyUtils.sdkLoginSucInfo.getD().getAccount();
        // When the account is empty, the nickName field of the "d" object in the raw login JSON is
        // used. If parsing fails, the original empty value stays in the tip text.
        if (TextUtils.isEmpty(account)) {
            try {
                JSONObject data= new JSONObject(SdkProxyUtils.sdkLoginSucInfoJson).getJSONObject("d");
                account=data.getString("nickName");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String tips= String.format(SdkResourceUtils.getString(activity,"change_account_loading"),account);

        tvCaTips.setText(tips);

        DialogFactory.dismissRemoveAllDialog();
        long showTime=2000;
        // The no-argument Handler binds to the calling thread's Looper, so the runnable runs on
        // the thread that built the dialog.
        new Handler()
                .postDelayed(new Runnable() {
                    public void run() {
                        if(!isChangeAccountClicked){
                            dismiss();
                            SdkInternal.getInstance().newDoLoginResponse(SdkProxyUtils.sdkLoginSucInfo);

                            //通知游戏方
                            SdkLoginUtils.getInstance().getLoginCallback().onSuccess(SdkProxyUtils.sdkLoginSucInfoJson);

                            // Wrapped so a Bugly failure cannot escape the runnable after the game
                            // has already been told of success.
                            try{
                                //bugly设置用户ID
                                CrashReport.setUserId(SdkProxyUtils.sdkLoginSucInfo.getD().getUid());
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                    }}, showTime);
    }

    /**
     * 检测防沉迷
     */
    private void checkAge(){
        // authStat 0 shows dialog type 7, 1 completes the login, and 2 shows dialog type 10. Any
        // other value does nothing.
        if(SdkProxyUtils.sdkLoginSucInfo.getD().getAuthStat()==0){
            DialogFactory.getDialogByType(activity,7).show();
        }else if(SdkProxyUtils.sdkLoginSucInfo.getD().getAuthStat()==1){
            SdkInternal.getInstance().newDoLoginResponse(SdkProxyUtils.sdkLoginSucInfo);

            //通知游戏方
            SdkLoginUtils.getInstance().getLoginCallback().onSuccess(SdkProxyUtils.sdkLoginSucInfoJson);
        }else if(SdkProxyUtils.sdkLoginSucInfo.getD().getAuthStat()==2){
            DialogFactory.getDialogByType(activity,10).show();

        }
    }
    @Override
    public String getLayoutName() {
        return "dialog_change_account";
    }

    @Override
    protected  <T extends View> T getViewByName(String strName) {
        return rootView.findViewById(SdkResourceUtils.getId(getContext(),strName));
    }

    @Override
    public void onClick(View view) {
            if(view==tvCaChange){
                // Must be set before the timer fires, or the login is still completed and reported
                // after the logout.
                isChangeAccountClicked = true;
                dismiss();
                SdkProxyUtils.updateAlreadyLogin(false);
                //点击切换账号，通知游戏方退出账号
                SdkLoginUtils.getInstance().getLoginCallback().onLogoutSuccess("");



            }
    }

}
