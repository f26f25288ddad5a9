/*
 * Tests how init waits on the privacy dialog. Nothing reaches the init callback until the user
 * agrees, and the agreement is remembered for later inits. Disagreeing finishes the activity
 * without init.
 */
package com.cyvano.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class InitTest extends SdkTestBase {

    @Test
    public void privacyDialogHoldsInitUntilAgreedAndIsSkippedOnceSaved() {
        Result init = new Result();
        sdk.init(activity, "g1001", "key", "taptap", "0", "0", init);
        // 1.5 s of looper time lets the dialog appear before it is checked.
        idleFor(1500);
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        assertNull(init.success);

        clickInDialog("bt_pp_agree");
        idleFor(1000);
        assertEquals("success init", init.success);

        // Using a fresh activity shows that the saved consent, not the dialog instance, is what
        // skips the prompt.
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        Result again = new Result();
        sdk.init(next, "g1001", "key", "taptap", "0", "0", again);
        idleFor(1000);
        assertEquals("success init", again.success);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void disagreeClosesTheGameWithoutInit() {
        Result init = new Result();
        sdk.init(activity, "g1001", "key", "taptap", "0", "0", init);
        clickInDialog("bt_pp_disagree");
        idleFor(1500);
        assertTrue(activity.isFinishing());
        assertNull(init.success);
    }

    @Test
    public void loginAskedBeforeConsentGoesOnOnceAgreed() {
        // A login asked for before consent is held back, and goes on to the TapTap login dialog
        // once the user agrees.
        sdk.init(activity, "g1001", "key", "taptap", "0", "0", new Result());
        sdk.doLogin(activity, new Result());
        clickInDialog("bt_pp_agree");
        waitForDialog("iv_tt_login");
    }
}
