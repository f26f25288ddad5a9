/*
 * Shows a dialog that the back key cannot dismiss, built from the dialog_login_taptap layout.
 * Tapping the TapTap image starts TapTap login through the SdkTapTapLogin singleton, but only
 * while the privacy checkbox is ticked; otherwise a tip is shown instead.
 */
package com.cyvano.sdk.lianyun.taptap;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.cyvano.sdk.channel.proxy.SdkProxyUtils;
import com.cyvano.sdk.common.SdkResourceUtils;
import com.cyvano.sdk.lianyun.dialog.BaseDialog;

/**
 * Login dialog holding the TapTap button; a click on it, with the privacy box ticked, hands off to
 * the shared SdkTapTapLogin instance.
 */
public class LoginTapTapDialog extends BaseDialog implements View.OnClickListener {
    private CheckBox cbAgreePrivacy;
    private ImageView btTapTapLogin;

    public LoginTapTapDialog(Context context) {
        super(context);
    }

    @Override
    public void initChildView() {
        // The back key cannot dismiss this dialog, so it stays up until code closes it.
        setCancelable(false);
        cbAgreePrivacy = getViewByName("cb_privacy");
        btTapTapLogin = getViewByName("iv_tt_login");
        btTapTapLogin.setOnClickListener(this);
    }

    @Override
    public String getLayoutName() {
        return "dialog_login_taptap";
    }

    @Override
    protected <T extends View> T getViewByName(String viewName) {
        // Looks the view up by its resource name at run time through SdkResourceUtils, not by a
        // generated R id.
        return rootView.findViewById(SdkResourceUtils.getId(getContext(), viewName));
    }

    /**
     * Has a side effect: when the box is unticked it shows the tips_no_agree string before
     * returning false.
     */
    private boolean isProtocolAgree() {
        if (cbAgreePrivacy.isChecked()) {
            return true;
        }
        SdkProxyUtils.showTips(activity, SdkResourceUtils.getString(activity, "tips_no_agree"));
        return false;
    }

    @Override
    public void onClick(View v) {
        // The button is tested first, so the checkbox and its tip only come into play for clicks
        // on the TapTap image.
        if (v == btTapTapLogin && isProtocolAgree()) {
            SdkTapTapLogin.getInstance().startTapTapLogin(activity);
        }
    }
}
