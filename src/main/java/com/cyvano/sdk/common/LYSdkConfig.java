/*
 * Loads key-value settings from a properties file in the app's assets into one static Properties
 * object and serves lookups from it. A missing or unreadable file is only logged, and every lookup
 * then returns an empty string. Loading again adds to the keys already held and overwrites any
 * that repeat.
 */
package com.cyvano.sdk.common;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * SDK配置：读取 assets 中的配置文件
 */
public class LYSdkConfig {
    private static final String CONFIG_FILE = "cyvano_sdk_config.properties";
    private static final Properties config = new Properties();

    public static void readPoolSdkConfigData(Context context) {
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            config.load(in);
        } catch (Exception e) {
            LogUtil.e("read sdk config fail: " + e.getMessage());
        }
    }

    /**
     * 未配置时返回空字符串
     */
    public static String getConfigByKey(String key) {
        return config.getProperty(key, "");
    }
}
