/*
 * Non-cancelable dialog that shows a permission explanation. The text may be set before the view
 * exists: it is kept in permissionText and applied in initChildView, and later calls update the
 * view directly. A null text leaves whatever the layout shows.
 */
package com.cyvano.sdk.lianyun.permission;

import android.content.Context;
import android.widget.TextView;

import com.cyvano.sdk.lianyun.dialog.BaseDialog;

/**
 * 申请权限时的说明弹窗
 */
public class PermissionRequestDialog extends BaseDialog {
    private TextView tvPermission;
    private String permissionText;

    public PermissionRequestDialog(Context context) {
        super(context);
    }

    @Override
    public void initChildView() {
        setCancelable(false);
        tvPermission = getViewByName("tv_permission");
        setPermissionText(permissionText);
    }

    /**
     * 可在显示前调用，显示时生效
     */
    public void setPermissionText(String text) {
        permissionText = text;
        if (tvPermission != null && text != null) {
            tvPermission.setText(text);
        }
    }

    @Override
    public String getLayoutName() {
        return "dialog_request_permission";
    }
}
