package com.cyvano.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvano.sdk.common.SdkResourceUtils;
import com.google.gson.JsonObject;
import com.taptap.sdk.login.TapTapLogin;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends SdkTestBase {

    private boolean floatViewShown() {
        // The float view counts as shown when its image view can be found anywhere in the
        // activity's hierarchy.
        return activity.findViewById(SdkResourceUtils.getId(activity, "float_imageView")) != null;
    }

    @Test
    public void loginReachesGameWithServerUidThenReportsAndReusesTheSavedAccount() throws Exception {
        Result first = login();
        String uid = new JSONObject(first.success).getJSONObject("d").getString("uid");
        assertEquals(uid, new JSONObject(sdk.doGetUserInfo()).getString("uid"));
        assertTrue(floatViewShown());
        // The report arrives from another thread, so waitFor polls the server's record until
        // exactly one is there.
        waitFor(() -> server.reports("Login").size() == 1);
        JsonObject report = server.reports("Login").get(0).getAsJsonObject("data");
        assertEquals(uid, report.get("uid").getAsString());
        assertEquals("android_apk", report.get("client_type").getAsString());

        Result second = new Result();
        sdk.doLogin(activity, second);
        // The second login never clicks iv_tt_login: the tips dialog appears directly, and 2 s of
        // looper time lets it finish on its own.
        waitForDialog("tv_ca_tips");
        idleFor(2000);
        waitFor(() -> second.success != null);
        assertEquals(uid, new JSONObject(second.success).getJSONObject("d").getString("uid"));
    }

    @Test
    public void changeAccountButtonLogsOutInsteadOfSuccess() {
        initAgreed();
        Result logout = new Result();
        sdk.setLogoutListener(logout);
        Result login = new Result();
        sdk.doLogin(activity, login);
        clickInDialog("iv_tt_login");
        waitForDialog("tv_ca_change_account");
        clickInDialog("tv_ca_change_account");
        // Runs the looper long enough for the change-account choice to be carried out before the
        // checks.
        idleFor(2500);
        assertEquals("", logout.success);
        assertNull(login.success);
        assertEquals("", sdk.doGetUserInfo());
    }

    @Test
    public void cancelledTapTapLoginShowsTipAndNoSuccess() {
        initAgreed();
        TapTapLogin.cancelNextLogin();
        Result login = new Result();
        sdk.doLogin(activity, login);
        clickInDialog("iv_tt_login");
        idleFor(2500);
        assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
        assertNull(login.success);
    }

    @Test
    public void loginButtonWithPrivacyBoxUntickedShowsTipAndStartsNoLogin() {
        initAgreed();
        Result login = new Result();
        sdk.doLogin(activity, login);
        // The box starts ticked, so this single click unticks it.
        clickInDialog("cb_privacy");
        clickInDialog("iv_tt_login");
        idleFor(2500);
        assertEquals("请先阅读并同意隐私政策", ShadowToast.getTextOfLatestToast());
        assertNull(TapTapLogin.getCurrentTapAccount());
        assertNull(login.success);
    }

    @Test
    public void logoutTellsListenerAndRemovesFloatView() {
        login();
        Result logout = new Result();
        sdk.setLogoutListener(logout);
        sdk.doLogout(activity);
        assertEquals("", logout.success);
        assertFalse(floatViewShown());
        assertNull(TapTapLogin.getCurrentTapAccount());
    }
}
