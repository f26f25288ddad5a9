/*
 * Tests sharing after login. A share with JSON extinfo is reported to the server as ShareClick
 * and, with the WeChat package installed, starts an activity carrying the title and content.
 * Non-JSON extinfo is refused by the server's ShareTo check and reaches onFailure. The last two
 * tests check that ext info is handed to the game's listener.
 */
package com.cyvano.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.cyvano.sdk.lianyun.share.ShareDemoDialog;
import com.cyvano.sdk.lianyun.share.ShareDemoUtils;
import com.cyvano.sdk.lianyun.share.WxShareUtils;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

public class ShareTest extends SdkTestBase {

    private Result share(String extInfo) {
        Map<String, Object> params = new HashMap<>();
        params.put("title", "T");
        params.put("content", "C");
        params.put("extinfo", extInfo);
        Result share = new Result();
        sdk.share(activity, params, share);
        return share;
    }

    @Test
    public void shareSendsContentAsDescriptionAndReportsTheClick() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing com.tencent.mm in the shadow package manager makes the app look present, so
        // the share goes on to start an activity.
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        login();
        share("{\"room\":\"8\"}");
        waitFor(() -> server.reports("ShareClick").size() == 1);
        JsonObject click = server.reports("ShareClick").get(0).getAsJsonObject("data");
        assertEquals("8", click.getAsJsonObject("query_data").get("room").getAsString());
        // The activity starts only after the server answers the share, so this wait covers that
        // answer too.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("C", sent.getStringExtra("_wxobject_description"));
        assertEquals("T", sent.getStringExtra("_wxobject_title"));
    }

    @Test
    public void shareRefusedByServerReachesOnFailure() {
        login();
        Result share = share("not json");
        waitFor(() -> share.failure != null);
        assertEquals("query must be a JSON object", share.failure);
    }

    @Test
    public void extInfoReachesTheGameAfterInit() {
        initAgreed();
        Result extInfo = new Result();
        sdk.setGetExtInfoListener(extInfo);
        WxShareUtils.getInstance().callBackExtInfoToGame("{\"room\":\"8\"}");
        // One second of looper time lets any main-thread hand-off run before the check.
        idleFor(1000);
        assertEquals("{\"room\":\"8\"}", extInfo.success);
    }

    @Test
    public void shareDemoButtonHandsOnShareInfoWithParsedQuery() throws Exception {
        initAgreed();
        Result extInfo = new Result();
        sdk.setGetExtInfoListener(extInfo);
        ShareDemoUtils.shareExtraMessage = "{\"room\":\"8\"}";
        new ShareDemoDialog(activity).show();
        clickInDialog("bt_share_go");
        // The demo dialog passes the share info on with query parsed into an object, so room reads
        // as a nested field.
        assertEquals("8", new JSONObject(extInfo.success).getJSONObject("query").getString("room"));
    }
}
