/*
 * Sends JSON POST requests to the SDK server through one shared OkHttpClient and reports the
 * outcome through ApiCallback. mPost can first add the common fields from SdkConf, SdkProxyUtils
 * and the init token, then enqueues the call so the caller never blocks. deliver chooses whether
 * the callback runs on OkHttp's thread or is posted to the main looper. onCodeSuccess wraps a
 * callback so that only a server answer with code 1 counts as success.
 */
package com.cyvano.sdk.common;

import android.os.Handler;
import android.os.Looper;

import com.cyvano.sdk.bean.SdkConf;
import com.cyvano.sdk.channel.proxy.SdkProxyUtils;
import com.cyvano.sdk.lianyun.login.SdkLoginUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK服务端请求
 */
public class HttpUtil {
    private static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");
    /**
     * A single static client serves all calls, so connections and threads are shared; a new
     * HttpUtil instance only gives access to it.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * JSON POST, the server's answer text reaches callback.onSuccess; a network or HTTP error
     * reaches onFailure.
     *
     * @param addCommonParams      附加公共参数：游戏、渠道、子渠道、游戏版本、SDK版本、初始化令牌
     * @param callbackOnMainThread 在主线程回调
     */
    public void mPost(String url, JSONObject params, ApiCallback callback, boolean addCommonParams, boolean callbackOnMainThread) {
        // Writes the common keys into the caller's own params object, so that object is changed
        // and any key of the same name is replaced.
        if (addCommonParams) {
            try {
                SdkConf conf = SdkConf.getInstance();
                params.put("game", conf.getGameCode());
                params.put("channel", conf.getChannel());
                params.put("sub_channel", SdkProxyUtils.sub_channel);
                params.put("game_version", SdkProxyUtils.game_version);
                params.put("sdk_version", conf.getSDKVersion());
                // Null until the init-token request has answered, and JSONObject.put with a null
                // value removes the key, so early requests carry no token field.
                params.put("token", SdkLoginUtils.getInstance().getInitToken());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        LogUtil.d("post " + url + " " + params);
        Request request = new Request.Builder().url(url).post(RequestBody.create(params.toString(), JSON_TYPE)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors become code -1, and String.valueOf turns a null message into the
                // text null instead of passing null.
                deliver(callbackOnMainThread, () -> callback.onFailure(String.valueOf(e.getMessage()), -1));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the response and its body on both branches.
                try (Response res = response) {
                    // The body is read here on OkHttp's worker thread, so the posted task only
                    // captures the finished string.
                    String body = res.body().string();
                    if (res.isSuccessful()) {
                        deliver(callbackOnMainThread, () -> callback.onSuccess(body));
                    } else {
                        // A non-2xx answer gives the HTTP status text and code, for example
                        // onFailure("Not Found", 404); the body read above is dropped.
                        deliver(callbackOnMainThread, () -> callback.onFailure(res.message(), res.code()));
                    }
                }
            }
        });
    }

    /**
     * 只有服务端答复 code 1 才交给 onSuccess，其他 code 以服务端的 msg 交给 onFailure
     */
    public static ApiCallback onCodeSuccess(ApiCallback callback) {
        return new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                try {
                    JSONObject result = new JSONObject(resultMsg);
                    // For example, {"code":1,...} reaches onSuccess with the full text unchanged,
                    // while {"code":0,"msg":"bad"} becomes onFailure("bad", 0).
                    if (result.getInt("code") == 1) {
                        callback.onSuccess(resultMsg);
                    } else {
                        // optString gives an empty message when msg is absent.
                        callback.onFailure(result.optString("msg"), result.getInt("code"));
                    }
                } catch (JSONException e) {
                    // Text that is not JSON, or has no integer code, becomes a -1 failure carrying
                    // the parser's message.
                    callback.onFailure(e.getMessage(), -1);
                }
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                // Transport and HTTP failures pass through unchanged.
                callback.onFailure(resultMsg, resultCode);
            }
        };
    }

    private static void deliver(boolean onMainThread, Runnable task) {
        if (onMainThread) {
            // The task runs on the main thread after the work already queued there.
            new Handler(Looper.getMainLooper()).post(task);
        } else {
            // Otherwise the callback runs on OkHttp's thread, so it must not touch views.
            task.run();
        }
    }
}
