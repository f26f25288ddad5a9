/*
 * Shows a dialog that cannot be cancelled, inflated from the layout named "dialog_nonage", with
 * its buttons found by resource name through SdkResourceUtils. One button clears the logged-in
 * flag and reports a logout to the game's login callback. The other removes the floating view,
 * finishes the activity and ends the process.
 */
package com.cyvano.sdk.lianyun.rnv;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.cyvano.sdk.channel.SdkProxyChannel;
import com.cyvano.sdk.channel.proxy.SdkProxyUtils;
import com.cyvano.sdk.common.SdkResourceUtils;
import com.cyvano.sdk.lianyun.dialog.BaseDialog;
import com.cyvano.sdk.lianyun.login.SdkLoginUtils;

/**
 * 未成年退出游戏弹窗
 */
public class NonageDialog extends BaseDialog implements View.OnClickListener{
    private Button btNaChangeAccount, btNaExit;

    public NonageDialog(Context context) {
        super(context);
    }

    @Override
    public void initChildView() {
        // Back presses and outside taps cannot close the dialog, so the user has to choose one of
        // the two buttons.
        setCancelable(false);
        btNaChangeAccount = getViewByName("bt_na_change_account");
        btNaExit = getViewByName("bt_na_exit");
        btNaChangeAccount.setOnClickListener(this);
        btNaExit.setOnClickListener(this);
    }


    @Override
    public String getLayoutName() {
        return "dialog_nonage";
    }

    @Override
    protected <T extends View> T getViewByName(String name) {
        return rootView.findViewById(SdkResourceUtils.getId(getContext(), name));
    }

    @Override
    public void onClick(View v) {
        if (v == btNaChangeAccount) {
            dismiss();
            // 切换账号，清除登录状态
            SdkProxyUtils.updateAlreadyLogin(false);
            SdkLoginUtils.getInstance().getLoginCallback().onLogoutSuccess("");
        } else if (v == btNaExit) {
            dismiss();
            SdkProxyChannel.getInstance().floatManager.removeFloatView();
            activity.finish();
            System.exit(0);
        }
    }
}
