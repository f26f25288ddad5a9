// Stand-in for the TapTap SDK (not served by any registry): in-memory compliance with test hooks.
package com.taptap.sdk.compliance;

import android.app.Activity;
import android.content.Context;

import com.taptap.sdk.compliance.bean.CheckPaymentResult;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;

public class TapTapCompliance {
    private static TapTapComplianceCallback callback;
    private static int ageRange = -1;
    private static int configuredAgeRange = 18;
    private static int startupCode = 500;
    private static boolean paymentLimited;
    private static final List<Integer> submittedPayments = new ArrayList<>();

    public static void registerComplianceCallback(TapTapComplianceCallback cb) {
        callback = cb;
    }

    /**
     * Calls back at once with the preset code and shows no real-name check, unlike the real SDK;
     * the age range is set only when that code is 500.
     */
    public static void startup(Context ctx, String userId) {
        if (startupCode == 500) {
            ageRange = configuredAgeRange;
        }
        Map<String, Object> extra = new HashMap<>();
        extra.put("user_id", userId);
        if (callback != null) {
            callback.onComplianceResult(startupCode, extra);
        }
    }

    public static int getAgeRange() {
        return ageRange;
    }

    /**
     * Ignores activity and amount and answers from the preset flag, where the real SDK asks the
     * server.
     */
    public static void checkPaymentLimit(Activity activity, int amount, TapTapCallback<CheckPaymentResult> cb) {
        cb.onSuccess(new CheckPaymentResult(!paymentLimited));
    }

    public static void submitPayment(int amount, TapTapCallback<JsonElement> cb) {
        submittedPayments.add(amount);
        cb.onSuccess(JsonElementKt.JsonPrimitive((Number) Integer.valueOf(amount)));
    }

    public static void exit() {
        ageRange = -1;
    }

    public static void setAgeRange(int range) {
        configuredAgeRange = range;
    }

    public static void setStartupCode(int code) {
        startupCode = code;
    }

    public static void setPaymentLimited(boolean limited) {
        paymentLimited = limited;
    }

    public static List<Integer> getSubmittedPayments() {
        return submittedPayments;
    }

    public static void reset() {
        callback = null;
        ageRange = -1;
        configuredAgeRange = 18;
        startupCode = 500;
        paymentLimited = false;
        submittedPayments.clear();
    }
}
