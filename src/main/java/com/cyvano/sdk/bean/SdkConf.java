/*
 * Process-wide holder of the values the game passes at init; HttpUtil reads it to stamp every
 * request with the game and channel. The fields stay null until init runs. The API host is not
 * stored here: it is looked up from the loaded config on each call.
 */
package com.cyvano.sdk.bean;

import com.cyvano.sdk.channel.proxy.SdkProxyUtils;
import com.cyvano.sdk.common.LYSdkConfig;

/**
 * 游戏初始化参数
 */
public class SdkConf {
    private static final SdkConf instance = new SdkConf();
    private String gameId;
    private String gameKey;
    private String channel;
    private String debugFlag;
    private String isCloseRegister;

    public static SdkConf getInstance() {
        return instance;
    }

    /**
     * Overwrites all five fields on every call, so a second init replaces the first.
     */
    public void init(String gameId, String gameKey, String channel, String debugFlag, String isCloseRegister) {
        this.gameId = gameId;
        this.gameKey = gameKey;
        this.channel = channel;
        this.debugFlag = debugFlag;
        this.isCloseRegister = isCloseRegister;
    }

    /**
     * HttpUtil sends this value as the game field of every request.
     */
    public String getGameCode() {
        return gameId;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * SDK服务端地址，取自配置文件 api_host
     */
    public String getApiHost() {
        return LYSdkConfig.getConfigByKey("api_host");
    }

    public String getSDKVersion() {
        return SdkProxyUtils.sdk_version;
    }
}
