/*
 * Reads the SDK configuration when the application starts and initializes the channel, and holds
 * the hooks the proxy calls on player and payment events. applicationInit loads the config and can
 * override SdkProxyUtils.wx_appid. channelInit starts TapTap login and WeChat sharing, then after
 * one second sets SdkProxyChannel's isInitSuc flag and fires its init listener. The event hooks
 * put uid or product fields into a local JSONObject, and any exception there is printed.
 */
package com.cyvano.sdk.channel;

import android.content.Context;
import android.os.Handler;

import com.cyvano.sdk.bean.PayInfo;
import com.cyvano.sdk.channel.proxy.SdkProxyUtils;
import com.cyvano.sdk.common.LYSdkConfig;
import com.cyvano.sdk.lianyun.share.WxShareUtils;
import com.cyvano.sdk.lianyun.taptap.SdkTapTapLogin;

import org.json.JSONObject;

public class ChannelEvent {

    /**
     * Created lazily by getInstance; the lock stops two threads that both see null from each
     * building one.
     */
    private static ChannelEvent instance;

    public static ChannelEvent getInstance() {
        if (instance == null) {
            synchronized (ChannelEvent.class) {
                if (instance == null) {
                    instance = new ChannelEvent();
                }
            }

        }
        return instance;
    }

    /**
     * Application初始化：读取配置参数
     */
    public void applicationInit(Context context) {
        // The config has to be loaded first, because getConfigByKey reads from the data loaded
        // here.
        LYSdkConfig.readPoolSdkConfigData(context);

        // 配置了 wx_appid 时使用配置值
        if(!LYSdkConfig.getConfigByKey("wx_appid").isEmpty()){
            // When the key is empty, SdkProxyUtils.wx_appid keeps whatever value it already had.
            SdkProxyUtils.wx_appid = LYSdkConfig.getConfigByKey("wx_appid");
        }
    }

    /**
     * SDK初始化，延迟一秒后回调初始化成功
     */
    public void channelInit(Context context) {

        // Passes the activity that SdkProxyChannel.onCreate stored in mContext, so onCreate has to
        // run before this call.
        SdkTapTapLogin.getInstance().init(SdkProxyChannel.getInstance().mContext);

        WxShareUtils.getInstance().initWxShare(context);

        // The no-argument Handler posts to the calling thread's Looper, so this must be called on
        // a thread that has one, normally the main thread.
        new Handler().postDelayed(() -> {
            SdkProxyChannel.getInstance().isInitSuc = true;
            // The flag is set before the listener fires, so code in the listener already sees init
            // as done.
            SdkProxyChannel.getInstance().initListener.onSuccess("success init");
        },1000);
    }

    /**
     * 玩家注册
     */
    public void register(String uid) {
    }

    /**
     * 玩家登录
     */
    public void login(String uid) {
        try {
            JSONObject params = new JSONObject();
            params.put("uid", uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加入购物车
     */
    public void addToCart(PayInfo payInfo) {
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("productDes", payInfo.getPropDesc());
            jsonObject.put("productName", payInfo.getPropName());
            jsonObject.put("productId", payInfo.getPropId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 角色数据上报
     */
    public void submitRoleData(String eventType, JSONObject roleInfo) {
    }

    /**
     * 下单通知
     */
    public void createOrder(PayInfo payInfo) {
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("productDes", payInfo.getPropDesc());
            jsonObject.put("productName", payInfo.getPropName());
            jsonObject.put("productId", payInfo.getPropId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付成功通知
     */
    public void paySuccess(String cpOrderId, String productName, String productId, String payType, int amount) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("productType", payType);
            jsonObject.put("productName", productName);
            jsonObject.put("productId", productId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
