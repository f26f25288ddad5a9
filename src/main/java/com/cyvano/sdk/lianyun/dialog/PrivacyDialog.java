/*
 * Privacy consent dialog that cannot be dismissed with back or an outside tap, so the player must
 * choose a button. Agreeing stores the flag, then starts channel init and the init-token request.
 * Login resumes only if the channel's isLogin flag shows one was requested earlier; refusing
 * finishes the host Activity.
 */
package com.cyvano.sdk.lianyun.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.cyvano.sdk.channel.SdkProxyChannel;
import com.cyvano.sdk.channel.proxy.SdkProxyUtils;
import com.cyvano.sdk.lianyun.login.SdkLoginUtils;

/**
 * 隐私协议弹窗：同意后保存并开始初始化，之前调过登录则继续登录；不同意则关闭游戏页
 */
public class PrivacyDialog extends BaseDialog implements View.OnClickListener {
    private Button btAgree;
    private Button btDisagree;

    public PrivacyDialog(Context context) {
        super(context);
    }

    @Override
    public void initChildView() {
        setCancelable(false);
        btAgree = getViewByName("bt_pp_agree");
        btDisagree = getViewByName("bt_pp_disagree");
        btAgree.setOnClickListener(this);
        btDisagree.setOnClickListener(this);
    }

    @Override
    public String getLayoutName() {
        return "dialog_privacy";
    }

    @Override
    public void onClick(View v) {
        // Dismisses before acting, so the dialog is gone even when finish follows.
        dismiss();
        if (v == btAgree) {
            SdkProxyUtils.saveAgreePrivacyStatus(activity, true);
            SdkProxyUtils.initAgreePrivacy(activity);
            if (SdkProxyChannel.getInstance().isLogin) {
                SdkLoginUtils.getInstance().startLogin(activity);
            }
        } else if (v == btDisagree) {
            activity.finish();
        }
    }
}
