/*
 * Base for the SDK's dialogs. onCreate removes the title, inflates the layout named by the
 * subclass and only then calls initChildView, so subclasses can look up views from initChildView
 * onward. Views are found by resource name through SdkResourceUtils.
 */
package com.cyvano.sdk.lianyun.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.cyvano.sdk.common.SdkResourceUtils;

/**
 * SDK弹窗基类：按名称加载布局，再由子类取控件
 */
public abstract class BaseDialog extends Dialog {
    protected Activity activity;
    protected View rootView;
    private final String position;

    public BaseDialog(Context context) {
        this(context, "center");
    }

    /**
     * @param position "top" 时弹窗贴顶显示
     */
    public BaseDialog(Context context, String position) {
        super(context);
        // The cast requires an Activity; any other Context throws ClassCastException here.
        this.activity = (Activity) context;
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = LayoutInflater.from(getContext()).inflate(SdkResourceUtils.getLayoutId(getContext(), getLayoutName()), null);
        setContentView(rootView);
        if ("top".equals(position)) {
            getWindow().setGravity(Gravity.TOP);
        }
        initChildView();
    }

    public abstract void initChildView();

    public abstract String getLayoutName();

    /**
     * Returns null if the layout has no view with that name, and the result is cast to whatever
     * view type the caller assigns it to.
     */
    protected <T extends View> T getViewByName(String name) {
        return rootView.findViewById(SdkResourceUtils.getId(getContext(), name));
    }
}
