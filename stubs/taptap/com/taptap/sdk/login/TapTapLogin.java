// Stand-in for the TapTap SDK (not served by any registry): synchronous fake login with a cancel hook.
package com.taptap.sdk.login;

import android.app.Activity;

import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.UUID;

public class TapTapLogin {
    private static TapTapAccount currentAccount;
    private static boolean cancelNext;

    public static TapTapAccount getCurrentTapAccount() {
        return currentAccount;
    }

    /**
     * Calls back at once with random ids and a random key, with no TapTap login page or server,
     * unlike the real SDK.
     */
    public static void loginWithScopes(Activity activity, String[] scopes, TapTapCallback<TapTapAccount> cb) {
        if (!TapTapSdk.isInitialized()) {
            cb.onFail(new TapTapException("TapTapSdk not initialized"));
            return;
        }
        if (cancelNext) {
            cancelNext = false;
            cb.onCancel();
            return;
        }
        AccessToken token = new AccessToken(UUID.randomUUID().toString(), "mac", UUID.randomUUID().toString(),
                "hmac-sha-1", new LinkedHashSet<>(Arrays.asList(scopes)));
        currentAccount = new TapTapAccount(UUID.randomUUID().toString(), UUID.randomUUID().toString(), token);
        cb.onSuccess(currentAccount);
    }

    public static void logout() {
        currentAccount = null;
    }

    public static void cancelNextLogin() {
        cancelNext = true;
    }
}
