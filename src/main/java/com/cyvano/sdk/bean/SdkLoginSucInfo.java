/*
 * Mirrors the login answer's JSON shape for Gson: a d object holding uid, account and authStat.
 * SdkProxyUtils.updateLoginInfo fills it, and getD returns null if the answer had no d.
 */
package com.cyvano.sdk.bean;

/**
 * 登录结果，按服务端返回的 JSON 解析
 */
public class SdkLoginSucInfo {
    private D d;

    public D getD() {
        return d;
    }

    public static class D {
        private String uid;
        private String account;
        private int authStat;

        public String getUid() {
            return uid;
        }

        public String getAccount() {
            return account;
        }

        /**
         * 0 未验证，1 成年，2 未成年
         */
        public int getAuthStat() {
            return authStat;
        }
    }
}
