/*
 * Shares a web page to WeChat through its open SDK. share() sends the game's ext info to the
 * server's ShareTo endpoint and fills link, title and content from the reply's "d" object. It
 * takes a thumbnail from a caller bitmap, a downloaded image or the app icon, and startWxShare
 * sends the message to a chat or to the timeline. initWxShare has to run first because it creates
 * the api used by every send, and the server request reads the uid of a logged-in user.
 * callBackExtInfoToGame and reportShare wait for SDK init by checking again on the main thread
 * once a second.
 */
package com.cyvano.sdk.lianyun.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.cyvano.sdk.bean.SdkConf;
import com.cyvano.sdk.channel.SdkProxyChannel;
import com.cyvano.sdk.channel.proxy.SdkProxyUtils;
import com.cyvano.sdk.common.ApiCallback;
import com.cyvano.sdk.common.HttpUtil;
import com.cyvano.sdk.common.LogUtil;
import com.cyvano.sdk.model.SdkInternal;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信分享
 */
public class WxShareUtils {

    private static WxShareUtils mInstance;
    /**
     * Set only by initWxShare and stays null until then; startWxShare calls sendReq on it.
     */
    private IWXAPI api;

    /**
     * Double-checked creation: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each building an instance.
     */
    public static WxShareUtils getInstance() {
        if (mInstance == null) {
            synchronized (WxShareUtils.class) {
                if (mInstance == null) {
                    mInstance = new WxShareUtils();
                }
            }
        }
        return mInstance;
    }

    public void initWxShare(Context context) {
        api = WXAPIFactory.createWXAPI(context, SdkProxyUtils.wx_appid, false);

        // A registration failure is only logged, and api stays assigned, so later sends still go
        // through this handle.
        try {
            api.registerApp(SdkProxyUtils.wx_appid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects String values under link, title and content. Any other type stored there throws
     * ClassCastException on the casts below.
     */
    private void startWxShare(Context context, Map<String, Object> map, Bitmap bitmap) {
        LogUtil.i("startWxShare map:" + map);
        LogUtil.i("bitmap:" + bitmap);
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = (String) map.get("link");
        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        mediaMessage.title = (String) map.get("title");
        mediaMessage.description = (String) map.get("content");
        if (bitmap != null) {
            // The caller's bitmap is scaled to a 150×150 thumbnail, and the source is recycled
            // only if a new bitmap was produced. bmpToByteArray then recycles the thumbnail once
            // it is PNG-encoded.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            // createScaledBitmap may hand back the source itself when no scaling is needed
            if (thumbBmp != bitmap) {
                bitmap.recycle();
            }
            mediaMessage.thumbData = bmpToByteArray(thumbBmp, true);
        } else {
            // Without a bitmap, the app's launcher icon is decoded and scaled instead. Any
            // exception here leaves thumbData unset, but the request is still sent below.
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), 0);
                int iconResId = appInfo.icon;
                Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), iconResId);
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                if (thumbBmp != bmp) {
                    bmp.recycle();
                }
                mediaMessage.thumbData = bmpToByteArray(thumbBmp, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = mediaMessage;
        // Only the type value "pyq" posts to the timeline; a missing or different type goes to a
        // chat session.
        if (map.containsKey("type") && "pyq".equals(map.get("type"))) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        api.sendReq(req);
    }

    /**
     * Posts the game code, the ext info as query, the logged-in uid and version data to the
     * ShareTo endpoint. A reply with code 1 goes to callback.onSuccess with the whole body; for
     * example, code 0 with msg "x" becomes onFailure("x", -1). If the reply cannot be parsed, the
     * error is only logged and callback is never called.
     */
    private void getShareConfig(String gameExtInfo, ApiCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("game", SdkConf.getInstance().getGameCode());
            jsonObject.put("query", gameExtInfo);
            jsonObject.put("uid", SdkProxyUtils.sdkLoginSucInfo.getD().getUid());
            jsonObject.put("version", SdkProxyUtils.sdk_version);
            jsonObject.put("api_v", "v5");
            String shareUrl = SdkConf.getInstance().getApiHost() + "/v5/GameEvent/ShareTo";
            HttpUtil httpUtil = new HttpUtil();
            httpUtil.mPost(shareUrl, jsonObject, new ApiCallback(){
                @Override
                public void onSuccess(String resultMsg) {
                    try {
                        JSONObject tempObj = new JSONObject(resultMsg);
                        if (tempObj.getInt("code") == 1) {
                            callback.onSuccess(resultMsg);
                        } else {
                            callback.onFailure(tempObj.getString("msg"), -1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String resultMsg, int resultCode) {
                    callback.onFailure(resultMsg, resultCode);
                }
            } , true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty url fails at once with code -1 and makes no request. Otherwise OkHttp fetches the
     * image asynchronously, and imgCallback runs on OkHttp's background thread, not the main
     * thread.
     */
    private void getBitmapFromUrl(String url, ImgCallback imgCallback) {
        if (url.isEmpty()) {
            imgCallback.onCallback(-1, null);
            return;
        }
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("get share img fail: "+ e.getMessage());
                imgCallback.onCallback(-1, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful() && response.body() != null) {
                    InputStream inputStream = response.body().byteStream();
                    // decodeStream returns null for data it cannot decode, so code 1 can still
                    // arrive with a null bitmap. startWxShare then uses the app icon fallback.
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    // The response is closed only after decoding has read the whole stream;
                    // closing it earlier would cut the stream short.
                    response.close();
                    imgCallback.onCallback(1, bitmap);
                } else {
                    LogUtil.e("get share img fail: "+ response.code() + ",msg:" + response.message());
                    response.close();
                    imgCallback.onCallback(-1, null);
                }
            }
        });

    }

    /**
     * If init has already succeeded, the ext info is delivered at once on the caller's thread.
     * Otherwise the task is posted to the main looper and checks again every 1000 ms, with no
     * limit on retries, until isInitSuc is true.
     */
    public void callBackExtInfoToGame(String extInfo) {
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable checkInitStatusTask = new Runnable() {
            boolean isScheduled = true;
            @Override
            public void run() {
                if (SdkProxyChannel.getInstance().isInitSuc) {
                    SdkProxyChannel.getInstance().extInfoListener.onSuccess(extInfo);
                    isScheduled = false;
                } else {
                    if (isScheduled) {
                        handler.postDelayed(this, 1000);
                    }
                }
            }
        };

        if (SdkProxyChannel.getInstance().isInitSuc) {
            checkInitStatusTask.run();
        } else {
            handler.post(checkInitStatusTask);
        }
    }

    /**
     * Waits for SDK init the same way as callBackExtInfoToGame, then sends a statistic event
     * carrying the share id, the sharing uid and the parsed query data. The result is only logged.
     */
    public void reportShare(String eventType, String share_id, String share_uid, String query_data) {
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable checkInitStatusTask = new Runnable() {
            boolean isScheduled = true;
            @Override
            public void run() {
                if (SdkProxyChannel.getInstance().isInitSuc) {
                    try {
                        JSONObject paramsJson = new JSONObject();
                        paramsJson.put("share_id", share_id);
                        paramsJson.put("share_uid", share_uid);
                        // query_data has to parse as a JSON object. Otherwise the exception skips
                        // the report, and the task still stops instead of retrying.
                        JSONObject query_json = new JSONObject(query_data);
                        paramsJson.put("query_data", query_json);

                        SdkInternal.getInstance().doStatisticReport(eventType, paramsJson, new ApiCallback() {
                            @Override
                            public void onSuccess(String resultMsg) {
                                LogUtil.i(resultMsg);
                            }

                            @Override
                            public void onFailure(String resultMsg, int resultCode) {
                                LogUtil.i(resultMsg);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    isScheduled = false;
                } else {
                    if (isScheduled) {
                        handler.postDelayed(this, 1000);
                    }
                }
            }
        };

        if (SdkProxyChannel.getInstance().isInitSuc) {
            checkInitStatusTask.run();
        } else {
            handler.post(checkInitStatusTask);
        }
    }

    /**
     * A null map is replaced by an empty one, and any value under extinfo has to be a String. The
     * final copies let the anonymous callback below capture the map and the ext info.
     */
    public void share(Activity context, Map<String, Object> map) {
        String gameExtInfo = "";
        if (map == null) {
            map = new HashMap<>();
        }
        if (map.containsKey("extinfo")) {
            gameExtInfo = (String)map.get("extinfo");
        }
        final Map<String, Object> finalMap = map;
        final String finalGameExtInfo = gameExtInfo;
        getShareConfig(gameExtInfo, new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                String imgUrl = "";
                String share_id = "";
                try {
                    // Fields are read in order imageUrl, share_id, link, title, content. A missing
                    // field throws and leaves every later one unread; for example, without
                    // share_id, imgUrl is set but link is never put. Caller-supplied title and
                    // content win over the server's values.
                    JSONObject jsonObject = new JSONObject(resultMsg);
                    imgUrl = jsonObject.getJSONObject("d").getString("imageUrl");
                    share_id = jsonObject.getJSONObject("d").getString("share_id");
                    finalMap.put("link" , jsonObject.getJSONObject("d").getString("link"));
                    if (!finalMap.containsKey("title") ) {
                        finalMap.put("title" , jsonObject.getJSONObject("d").getString("title"));
                    }
                    if (!finalMap.containsKey("content") ) {
                        finalMap.put("content" , jsonObject.getJSONObject("d").getString("desc"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A caller bitmap is shared directly. Otherwise the image is downloaded first, and
                // a failed download still shares, with the app icon as thumbnail.
                if (finalMap.containsKey("bitmap") && finalMap.get("bitmap")!=null) {
                    startWxShare(context, finalMap, (Bitmap) finalMap.get("bitmap"));
                } else {
                    getBitmapFromUrl(imgUrl, (code, object) -> {
                        if (code == 1) {
                            startWxShare(context, finalMap, (Bitmap) object);
                        } else {
                            startWxShare(context, finalMap, null);
                        }
                    });
                }

                // The report goes out right after the share is started, so with a download it is
                // sent before WeChat is called and whatever the share's outcome.
                reportShare("ShareClick", share_id, SdkProxyUtils.sdkLoginSucInfo.getD().getUid(), finalGameExtInfo);
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                // Both server rejections (resultCode -1) and request failures reach the game's
                // share listener unchanged.
                SdkProxyChannel.getInstance().shareListener.onFailure(resultMsg, resultCode);
            }
        });

    }

    /**
     * Encodes as PNG, which is lossless, so the quality value 100 has no effect. The bitmap can be
     * recycled right after compress because the encoded bytes already sit in the stream.
     */
    private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Code 1 means the download succeeded and object is the decoded Bitmap; code -1 means failure,
     * with a null object.
     */
    public interface ImgCallback {
        public void onCallback(int code, Object object);
    }
}
