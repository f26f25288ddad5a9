/*
 * Caches one dialog per type number in a static map and returns it as long as it belongs to the
 * same Activity. A different Activity gets a newly built dialog, which replaces the cached one.
 * Only types 8, 10, 11, 13 and 16 build a dialog; any other type returns null and is never cached.
 */
package com.cyvano.sdk.lianyun.dialog;

import android.content.Context;

import com.cyvano.sdk.lianyun.permission.PermissionRequestDialog;
import com.cyvano.sdk.lianyun.rnv.NonageDialog;
import com.cyvano.sdk.lianyun.taptap.LoginTapTapDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 按类型取弹窗；同一 Activity 的同类型弹窗只建一次，不提供的类型返回 null
 */
public class DialogFactory {
    private static final Map<Integer, BaseDialog> dialogs = new HashMap<>();

    public static BaseDialog getDialogByType(Context context, int type) {
        BaseDialog dialog = dialogs.get(type);
        // The Activity is compared by identity, so a recreated Activity, for example after
        // rotation, gets a fresh dialog.
        if (dialog == null || dialog.activity != context) {
            dialog = createDialog(context, type);
            if (dialog != null) {
                dialogs.put(type, dialog);
            }
        }
        return dialog;
    }

    private static BaseDialog createDialog(Context context, int type) {
        switch (type) {
            case 8:
                return new PrivacyDialog(context);
            case 10:
                return new NonageDialog(context);
            case 11:
                return new ExitDialog(context);
            case 13:
                return new PermissionRequestDialog(context);
            case 16:
                return new LoginTapTapDialog(context);
            default:
                return null;
        }
    }

    public static void dismissAllDialog() {
        for (BaseDialog dialog : dialogs.values()) {
            dialog.dismiss();
        }
    }

    public static void dismissRemoveAllDialog() {
        // Dismisses first, then empties the map so the next request for any type builds a new
        // dialog.
        dismissAllDialog();
        dialogs.clear();
    }
}
