/*
 * Tests the real-name check after a TapTap login. TapTapCompliance's test setters choose the age
 * range or startup code the SDK sees.
 */
package com.cyvano.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.taptap.sdk.compliance.TapTapCompliance;

import org.json.JSONObject;
import org.junit.Test;

public class IdAuthTest extends SdkTestBase {

    @Test
    public void complianceAgeRangeBecomesAuthStat() throws Exception {
        login();
        Result adult = new Result();
        sdk.doCheckIdAuth(activity, adult);
        // With no age range set after reset, the check answers authStat 1, and the same value is
        // written into the saved user info.
        assertEquals("{\"authStat\":1}", adult.success);
        assertEquals(1, new JSONObject(sdk.doGetUserInfo()).getInt("authStat"));

        // An age range of 12 maps to authStat 2.
        TapTapCompliance.setAgeRange(12);
        Result minor = new Result();
        sdk.doCheckIdAuth(activity, minor);
        assertEquals("{\"authStat\":2}", minor.success);
    }

    @Test
    public void nonageCodeShowsDialogWhoseChangeAccountLogsOut() {
        login();
        Result logout = new Result();
        sdk.setLogoutListener(logout);
        TapTapCompliance.setStartupCode(1100);
        Result auth = new Result();
        sdk.doCheckIdAuth(activity, auth);
        waitForDialog("bt_na_change_account");
        clickInDialog("bt_na_change_account");
        assertEquals("", logout.success);
        // On this path only the logout listener fires, with an empty string; the auth callback
        // gets nothing.
        assertNull(auth.success);
    }

    @Test
    public void logoutCodeEndsTheSession() {
        login();
        Result logout = new Result();
        sdk.setLogoutListener(logout);
        TapTapCompliance.setStartupCode(1000);
        sdk.doCheckIdAuth(activity, new Result());
        assertEquals("", logout.success);
        assertEquals("", sdk.doGetUserInfo());
    }

    @Test
    public void withoutTapTapAccountNothingIsCalled() {
        initAgreed();
        Result auth = new Result();
        sdk.doCheckIdAuth(activity, auth);
        // Idling 100 ms lets any posted callback run before the test asserts that none came.
        idleFor(100);
        assertNull(auth.success);
    }
}
