/*
 * Runs one payment. onCreate reads PayInfo JSON from the intent, creates an order on the server
 * and loads the returned pay_url in a WebView. Leaving by the back key or the back view asks the
 * server for the order state, and only status 1 counts as paid. Every path ends by finishing the
 * Activity and calling the channel's payListener. All requests go through post, which adds the
 * common fields and treats any server code other than 1 as a failure.
 */
package com.cyvano.sdk.lianyun.pay;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.cyvano.sdk.bean.PayInfo;
import com.cyvano.sdk.bean.SdkConf;
import com.cyvano.sdk.channel.ChannelEvent;
import com.cyvano.sdk.channel.SdkProxyChannel;
import com.cyvano.sdk.channel.proxy.SdkProxyUtils;
import com.cyvano.sdk.common.ApiCallback;
import com.cyvano.sdk.common.HttpUtil;
import com.cyvano.sdk.common.SdkResourceUtils;
import com.cyvano.sdk.lianyun.taptap.SdkTapTapLogin;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付页：向SDK服务端下单并打开支付页面，关闭时查询订单状态并回调游戏
 */
public class SdkPayActivity extends Activity {
    private PayInfo payInfo;
    private String orderId;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and views are looked up by name, so the host app must ship a layout named
        // lwsdk_wview containing the ids webView and iv_pd_back.
        setContentView(SdkResourceUtils.getLayoutId(this, "lwsdk_wview"));
        webView = findViewById(SdkResourceUtils.getId(this, "webView"));
        findViewById(SdkResourceUtils.getId(this, "iv_pd_back")).setOnClickListener(v -> closePay());
        // Any launch whose action extra is not pay closes at once without calling payListener.
        if (!"pay".equals(getIntent().getStringExtra("action"))) {
            finish();
            return;
        }
        // extra_data carries PayInfo as JSON, for example
        // {"propId":"p1","amount":600,"cpOrderId":"c9"}; fields it lacks stay null or 0.
        payInfo = new Gson().fromJson(getIntent().getStringExtra("extra_data"), PayInfo.class);
        ChannelEvent.getInstance().createOrder(payInfo);
        createOrder();
    }

    private void createOrder() {
        JSONObject params = new JSONObject();
        try {
            // Needs a prior successful login, since uid comes from the login info saved by
            // SdkProxyUtils.updateLoginInfo.
            params.put("uid", SdkProxyUtils.sdkLoginSucInfo.getD().getUid());
            params.put("amount", payInfo.getAmount());
            params.put("prop_id", payInfo.getPropId());
            params.put("prop_name", payInfo.getPropName());
            params.put("cp_order_id", payInfo.getCpOrderId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post("/v5/Pay/CreateOrder", params, new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                try {
                    JSONObject d = new JSONObject(resultMsg).getJSONObject("d");
                    // orderId is set before the page loads, so closing from this point on queries
                    // the server instead of counting as a cancel.
                    orderId = d.getString("order_id");
                    webView.loadUrl(d.getString("pay_url"));
                } catch (JSONException e) {
                    // An answer with code 1 but no d, order_id or pay_url is reported as a -1
                    // failure.
                    payFail(e.getMessage(), -1);
                }
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                payFail(resultMsg, resultCode);
            }
        });
    }

    @Override
    public void onBackPressed() {
        closePay();
    }

    /**
     * 关闭支付页：未下单视为取消，否则以服务端的订单状态为准
     */
    private void closePay() {
        if (orderId == null) {
            payFail("取消支付", -1);
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post("/v5/Pay/OrderState", params, new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                try {
                    JSONObject d = new JSONObject(resultMsg).getJSONObject("d");
                    // For example, {"code":1,"d":{"status":0}} reports the unpaid message with -1,
                    // and only status 1 goes on to success.
                    if (d.getInt("status") != 1) {
                        payFail("订单未支付", -1);
                        return;
                    }
                    // Payment is reported to the channel and to SdkTapTapLogin, with web as the
                    // pay type and the amount in PayInfo's unit, before the Activity closes and
                    // the game is told.
                    ChannelEvent.getInstance().paySuccess(payInfo.getCpOrderId(), payInfo.getPropName(), payInfo.getPropId(), "web", payInfo.getAmount());
                    SdkTapTapLogin.getInstance().reportPay(payInfo.getAmount());
                    finish();
                    // The game receives the d object of the order-state answer as text, not the
                    // whole answer.
                    SdkProxyChannel.getInstance().payListener.onSuccess(d.toString());
                } catch (JSONException e) {
                    payFail(e.getMessage(), -1);
                }
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                payFail(resultMsg, resultCode);
            }
        });
    }

    private void post(String path, JSONObject params, ApiCallback callback) {
        // Every request gets the common fields and code-1 checking, and its callback runs on the
        // main thread, which webView.loadUrl needs.
        new HttpUtil().mPost(SdkConf.getInstance().getApiHost() + path, params, HttpUtil.onCodeSuccess(callback), true, true);
    }

    private void payFail(String msg, int code) {
        // Finishes first, so the game's failure handler runs after the pay page has been asked to
        // close.
        finish();
        SdkProxyChannel.getInstance().payListener.onFailure(msg, code);
    }
}
