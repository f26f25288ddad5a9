/*
 * Tests payment end to end. After login, doPay starts SdkPayActivity with the PayInfo as JSON, and
 * the page loads the order the server created. Closing the page reports paid or unpaid according
 * to the server's order state. A payment limit set through compliance fails before any page opens.
 */
package com.cyvano.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.cyvano.sdk.bean.PayInfo;
import com.cyvano.sdk.common.SdkResourceUtils;
import com.cyvano.sdk.lianyun.pay.SdkPayActivity;
import com.google.gson.Gson;
import com.taptap.sdk.compliance.TapTapCompliance;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PayTest extends SdkTestBase {
    /**
     * JUnit builds a new instance for each test, so each test gets its own recorder.
     */
    private final Result pay = new Result();

    private Intent doPay() {
        login();
        PayInfo payInfo = new PayInfo();
        payInfo.setPropId("gem60");
        payInfo.setPropName("60 gems");
        payInfo.setAmount(600);
        payInfo.setCpOrderId("cp-1");
        sdk.doPay(activity, payInfo, pay);
        // Null when no activity was started, as in the refused-limit case.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the pay page the way the SDK asked, waits for the server's order, then closes it. */
    private void openAndClose(Intent intent, boolean paid) {
        SdkPayActivity page = Robolectric.buildActivity(SdkPayActivity.class, intent).setup().get();
        WebView webView = page.findViewById(SdkResourceUtils.getId(page, "webView"));
        // A loaded URL means the order was created, so cp-1 now exists on the server for markPaid.
        waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        if (paid) {
            server.markPaid("cp-1");
        }
        // Closing the page with back makes the SDK ask for the order state and answer the pay
        // callback.
        page.findViewById(SdkResourceUtils.getId(page, "iv_pd_back")).performClick();
        waitFor(() -> pay.success != null || pay.failure != null);
    }

    @Test
    public void unpaidOrderFailsOnClose() {
        Intent intent = doPay();
        assertEquals(SdkPayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("cp-1", new Gson().fromJson(intent.getStringExtra("extra_data"), PayInfo.class).getCpOrderId());
        openAndClose(intent, false);
        assertEquals("订单未支付", pay.failure);
        assertNull(pay.success);
    }

    @Test
    public void paidOrderSucceedsAndIsReportedToCompliance() throws Exception {
        openAndClose(doPay(), true);
        assertEquals("cp-1", new JSONObject(pay.success).getString("cp_order_id"));
        // The amount 600 set on the PayInfo is what reaches the compliance record.
        assertEquals(Collections.singletonList(600), TapTapCompliance.getSubmittedPayments());
    }

    @Test
    public void refusedLimitCheckFailsWithoutPage() {
        TapTapCompliance.setPaymentLimited(true);
        assertNull(doPay());
        assertEquals("充值被限制", pay.failure);
    }
}
