/*
 * Confirmation dialog whose two buttons are found by name in the dialog_exit layout. Either button
 * dismisses the dialog first; only the yes button then calls the channel's exitListener.onSuccess
 * with the text exit, and no path reports a failure.
 */
package com.cyvano.sdk.lianyun.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.cyvano.sdk.channel.SdkProxyChannel;

/**
 * 退出游戏确认弹窗：确定时回调游戏，取消只关闭
 */
public class ExitDialog extends BaseDialog implements View.OnClickListener {
    private Button btYes;
    private Button btNo;

    public ExitDialog(Context context) {
        super(context);
    }

    @Override
    public void initChildView() {
        btYes = getViewByName("bt_exit_yes");
        btNo = getViewByName("bt_exit_no");
        btYes.setOnClickListener(this);
        btNo.setOnClickListener(this);
    }

    @Override
    public String getLayoutName() {
        return "dialog_exit";
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v == btYes) {
            SdkProxyChannel.getInstance().exitListener.onSuccess("exit");
        }
    }
}
