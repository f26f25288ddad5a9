// Stand-in for the TapTap SDK (not served by any registry): SDK error.
package com.taptap.sdk.kit.internal.exception;

public class TapTapException extends Exception {
    public TapTapException(String message) {
        super(message);
    }
}
