/*
 * Shows a non-cancellable share preview filled from the static fields of ShareDemoUtils. Its
 * button acts out a finished share: the share listener gets success, and the ext-info listener
 * gets a JSON payload. That payload holds fixed share_id and from_uid values, the game code and
 * the stored extra message. The title and content views keep their layout text when the stored
 * strings are empty, and a stored bitmap is shown as a 150×150 thumbnail.
 */
package com.cyvano.sdk.lianyun.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvano.sdk.bean.SdkConf;
import com.cyvano.sdk.channel.SdkProxyChannel;
import com.cyvano.sdk.common.LogUtil;
import com.cyvano.sdk.common.SdkResourceUtils;
import com.cyvano.sdk.lianyun.dialog.BaseDialog;

import org.json.JSONObject;

public class ShareDemoDialog extends BaseDialog implements View.OnClickListener{
    private TextView tvShareTitle;
    private TextView tvShareContent;
    private ImageView ivShare;
    private Button btShareGo;
    public ShareDemoDialog(Context context) {
        super(context);
    }

    @Override
    public void initChildView() {
        setCancelable(false);
        tvShareTitle = getViewByName("tv_share_title");
        tvShareContent = getViewByName("tv_share_content");
        ivShare = getViewByName("iv_share_bit");
        btShareGo = getViewByName("bt_share_go");
        btShareGo.setOnClickListener(this);

        if (!ShareDemoUtils.shareTitle.isEmpty()) {
            tvShareTitle.setText(ShareDemoUtils.shareTitle);
        }
        if (!ShareDemoUtils.shareContent.isEmpty()) {
            tvShareContent.setText(ShareDemoUtils.shareContent);
        }
        LogUtil.i("ShareDemoUtils.shareBitmap:" + ShareDemoUtils.shareBitmap);
        if (ShareDemoUtils.shareBitmap != null) {
            // The thumbnail is scaled to 150×150 with filtering. The source is recycled only when
            // a different bitmap came back, so the bitmap handed to the ImageView is never the one
            // recycled.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(ShareDemoUtils.shareBitmap, 150, 150, true);
            // createScaledBitmap may hand back the source itself when no scaling is needed
            if (thumbBmp != ShareDemoUtils.shareBitmap) {
                ShareDemoUtils.shareBitmap.recycle();
            }
            ivShare.setImageBitmap(thumbBmp);
        }
    }

    @Override
    public String getLayoutName() {
        return "dialog_share_demo";
    }

    @Override
    protected <T extends View> T getViewByName(String name) {
        return rootView.findViewById(SdkResourceUtils.getId(getContext(), name));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        if (view == btShareGo) {
            // Each listener is called only if it has been set; a missing one is skipped instead of
            // failing the click.
            if (SdkProxyChannel.getInstance().shareListener != null) {
                SdkProxyChannel.getInstance().shareListener.onSuccess("");
            }
            if (SdkProxyChannel.getInstance().extInfoListener != null) {
                try {
                    JSONObject sharejson = new JSONObject();
                    sharejson.put("share_id",  "4681");
                    sharejson.put("game", SdkConf.getInstance().getGameCode());
                    sharejson.put("from_uid", "12_291_1");
                    // A shareExtraMessage that parses as a JSON object is nested as an object
                    // under query. Any other text, for example abc, is stored as a plain string
                    // instead.
                    try {
                        JSONObject extra_message = new JSONObject(ShareDemoUtils.shareExtraMessage);
                        sharejson.put("query", extra_message);
                    } catch (Exception e) {
                        sharejson.put("query", ShareDemoUtils.shareExtraMessage);
                    }
                    SdkProxyChannel.getInstance().extInfoListener.onSuccess(sharejson.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            dismiss();
        }
    }
}
