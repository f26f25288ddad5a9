/*
 * Static fields that other code sets and reads to pass share content; the strings start empty and
 * the bitmap starts null.
 */
package com.cyvano.sdk.lianyun.share;

import android.graphics.Bitmap;

/**
 * 分享演示弹窗显示的内容
 */
public class ShareDemoUtils {
    public static String shareTitle = "";
    public static String shareContent = "";
    public static Bitmap shareBitmap;
    public static String shareExtraMessage = "";
}
