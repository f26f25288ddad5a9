/*
 * Drives ExampleGameActivity under Robolectric the way a player would and only finishes once the
 * activity's loginResult is set. The waits follow the dialog order: privacy consent comes first,
 * then the login dialog.
 */
package com.cyvano.sdk.example;

import com.cyvano.sdk.SdkTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the example game under Robolectric with the SDK server stand-in running, then does what a
 * player does: agrees to the privacy dialog and presses the TapTap login button.
 */
public class ExampleGameRun extends SdkTestBase {

    @Test
    public void run() throws Exception {
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        waitForDialog("bt_pp_agree");
        clickInDialog("bt_pp_agree");
        idleFor(1000);
        waitForDialog("iv_tt_login");
        clickInDialog("iv_tt_login");
        waitForDialog("tv_ca_tips");
        idleFor(2000);
        waitFor(() -> game.loginResult != null);
        // Throws if the answer has no d object or no uid, which fails the test.
        System.out.println("logged in, uid " + new JSONObject(game.loginResult).getJSONObject("d").getString("uid"));
    }
}
