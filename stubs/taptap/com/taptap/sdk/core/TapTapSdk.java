// Stand-in for the TapTap SDK (not served by any registry): SDK entry point that records whether init ran.
package com.taptap.sdk.core;

import android.content.Context;

import com.taptap.sdk.compliance.option.TapTapComplianceOptions;

public class TapTapSdk {
    static boolean initialized;

    /**
     * Only sets a flag and ignores every argument, unlike the real SDK, which uses these options.
     */
    public static void init(Context ctx, TapTapSdkOptions options, TapTapComplianceOptions complianceOptions) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
