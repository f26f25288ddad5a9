/*
 * Writes a bitmap as a PNG into the app's external Pictures folder, naming it by the current time
 * in milliseconds, and shows a toast with the saved path. Any exception is caught and replaced by
 * a failure toast. PNG is lossless, so the quality value of 100 has no effect.
 */
package com.cyvano.sdk.lianyun.tourist;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.cyvano.sdk.channel.proxy.SdkProxyUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 截图保存到应用的图片目录
 */
public class ScreenshotUtils {
    public static Bitmap mBitmap;

    public static void saveImageUsingFile(Context context, Bitmap bitmap) {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "screenshot_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            SdkProxyUtils.showTips(context, "截图已保存到 " + file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            SdkProxyUtils.showTips(context, "截图保存失败");
        }
    }
}
