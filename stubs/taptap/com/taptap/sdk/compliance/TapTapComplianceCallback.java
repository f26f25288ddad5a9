// Stand-in for the TapTap SDK (not served by any registry): compliance result listener.
package com.taptap.sdk.compliance;

import java.util.Map;

public interface TapTapComplianceCallback {
    void onComplianceResult(int code, Map<String, Object> extra);
}
