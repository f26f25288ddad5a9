/*
 * Looks up resource ids by name in the host app's package at run time, so no generated R class is
 * needed. getIdentifier returns 0 when no resource has that name, and getString then throws
 * because 0 is not a valid id.
 */
package com.cyvano.sdk.common;

import android.content.Context;

/**
 * 按名称查找资源
 */
public class SdkResourceUtils {

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static String getString(Context context, String name) {
        return context.getString(getIdentifier(context, name, "string"));
    }
}
