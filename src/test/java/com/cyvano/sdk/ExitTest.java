/*
 * Robolectric tests of the exit dialog and of the permission results the SDK handles, all run
 * after an init with consent already saved.
 */
package com.cyvano.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;

import com.cyvano.sdk.lianyun.dialog.DialogFactory;
import com.cyvano.sdk.lianyun.tourist.ScreenshotUtils;

import java.io.File;

import org.junit.Test;

public class ExitTest extends SdkTestBase {

    @Test
    public void exitYesReachesCallbackAndNoOnlyCloses() {
        initAgreed();
        Result exit = new Result();
        sdk.onExit(activity, exit);
        waitForDialog("bt_exit_no");
        clickInDialog("bt_exit_no");
        // No closes the dialog without calling the callback, so the same Result can be reused for
        // the second exit.
        assertNull(exit.success);
        sdk.onExit(activity, exit);
        waitForDialog("bt_exit_yes");
        clickInDialog("bt_exit_yes");
        assertEquals("exit", exit.success);
    }

    @Test
    public void permissionResultClosesItsDialogAndStartsLogin() {
        initAgreed();
        Dialog permission = DialogFactory.getDialogByType(activity, 13);
        permission.show();
        // Empty permission and grant arrays are enough; the result alone is expected to close the
        // dialog and open the login dialog.
        sdk.onRequestPermissionsResult(activity, 9922, new String[0], new int[0]);
        assertFalse(permission.isShowing());
        waitForDialog("iv_tt_login");
    }

    @Test
    public void screenshotPermissionResultSavesThePng() {
        initAgreed();
        // A 4x4 bitmap put in ScreenshotUtils' static field is expected to be written as the only
        // file in the app's pictures folder.
        ScreenshotUtils.mBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        sdk.onRequestPermissionsResult(activity, 9923, new String[0], new int[0]);
        File[] saved = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
    }
}
