/*
 * Outcome of an SDK call: result text on success, or a message with a numeric code on failure.
 */
package com.cyvano.sdk.common;

/**
 * SDK对外回调
 */
public interface ApiCallback {
    void onSuccess(String resultMsg);

    void onFailure(String resultMsg, int resultCode);
}
