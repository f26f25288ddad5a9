package com.cyvano.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.cyvano.sdk.common.ApiCallback;
import com.cyvano.sdk.common.LYSdkConfig;
import com.cyvano.sdk.common.SdkResourceUtils;
import com.cyvano.sdk.server.SdkServerStub;
import com.taptap.sdk.compliance.TapTapCompliance;
import com.taptap.sdk.login.TapTapLogin;

import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Shared set-up: the server stand-in on the config's port, a game activity, looper helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected SdkServerStub server;
    protected Activity activity;
    protected final GameBaseSDK sdk = GameBaseSDK.getInstance();

    @Before
    public void startServerAndActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LYSdkConfig.readPoolSdkConfigData(activity);
        // start returns the server that is already running, so the port from the first test's
        // config is kept for the whole JVM. reset clears reports and orders but keeps the uids
        // assigned to each openId.
        server = SdkServerStub.start(URI.create(LYSdkConfig.getConfigByKey("api_host")).getPort());
        server.reset();
        TapTapCompliance.reset();
        TapTapLogin.logout();
    }

    /** Records what a callback got. */
    protected static class Result implements ApiCallback {
        public String success;
        public String failure;
        /**
         * Holds only the result code of the last failure.
         */
        public int code;

        @Override
        public void onSuccess(String resultMsg) {
            success = resultMsg;
        }

        @Override
        public void onFailure(String resultMsg, int resultCode) {
            failure = resultMsg;
            code = resultCode;
        }
    }

    protected static void idleFor(long millis) {
        // Advances the looper's virtual clock and runs the delayed tasks that fall due; no real
        // time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (server answers arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // Real-time limit of 5 s. Each round runs the ready looper tasks, checks the condition,
        // then sleeps 10 ms so background threads can post.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Checks once more after the deadline so a late success still passes; otherwise the test
        // fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits until the latest dialog is showing and holds the view. */
    protected void waitForDialog(String idName) {
        // The dialog must also contain the view, so some other dialog that happens to be showing
        // does not satisfy the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(SdkResourceUtils.getId(activity, idName)) != null);
    }

    protected void clickInDialog(String idName) {
        // Ids are looked up by name in the activity's resources; if the view is missing, the click
        // throws NullPointerException.
        View view = ShadowDialog.getLatestDialog().findViewById(SdkResourceUtils.getId(activity, idName));
        view.performClick();
    }

    /** init with the privacy consent already saved; returns once "success init" arrived. */
    protected Result initAgreed() {
        // Saves consent ahead of time so that init starts without showing the privacy dialog.
        activity.getSharedPreferences("cyvano_sdk", 0).edit().putBoolean("agree_privacy", true).apply();
        Result init = new Result();
        sdk.init(activity, "g1001", "key", "taptap", "0", "0", init);
        idleFor(1000);
        waitFor(() -> init.success != null);
        return init;
    }

    /** A first TapTap login through the dialogs; returns the game's login callback. */
    protected Result login() {
        initAgreed();
        Result login = new Result();
        sdk.doLogin(activity, login);
        // The login dialog must already be the latest dialog here. After the click, the tips
        // dialog and 2 s of looper time lead to the login callback.
        clickInDialog("iv_tt_login");
        waitForDialog("tv_ca_tips");
        idleFor(2000);
        waitFor(() -> login.success != null);
        return login;
    }
}
