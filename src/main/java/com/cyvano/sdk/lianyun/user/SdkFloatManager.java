/*
 * Keeps at most one floating view on the activity's content frame. setFloatViewXY only stores a
 * pixel offset. showFloatView first removes any earlier view, then inflates lwsdk_float_view and
 * adds it with that offset as its left and top margins. removeFloatView detaches the view and
 * drops the reference.
 */
package com.cyvano.sdk.lianyun.user;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvano.sdk.common.SdkResourceUtils;

/**
 * 登录后显示在游戏页上的悬浮按钮
 */
public class SdkFloatManager {
    /**
     * Read only when showFloatView builds its layout params, so changing the position later does
     * not move a view that is already shown.
     */
    private int floatX;
    private int floatY;
    private View floatView;

    /**
     * 悬浮按钮位置，单位 px，相对游戏页左上角
     */
    public void setFloatViewXY(int x, int y) {
        floatX = x;
        floatY = y;
    }

    public void showFloatView(Activity activity) {
        removeFloatView();
        floatView = LayoutInflater.from(activity).inflate(SdkResourceUtils.getLayoutId(activity, "lwsdk_float_view"), null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = floatX;
        params.topMargin = floatY;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(floatView, params);
    }

    public void removeFloatView() {
        // The parent check lets this run before any show, or after the view was detached
        // elsewhere; the field is cleared in every case.
        if (floatView != null && floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        floatView = null;
    }
}
