package com.cyvano.sdk.bean;

/**
 * 登录结果，按服务端返回的 JSON 解析
 */
public class SdkLoginSucInfo {
    private int code;
    private String msg;
    private D d;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public D getD() {
        return d;
    }

    public static class D {
        private String uid;
        private String account;
        private String nickName;
        private int authStat;
        private String token;

        public String getUid() {
            return uid;
        }

        public String getAccount() {
            return account;
        }

        public String getNickName() {
            return nickName;
        }

        /**
         * 0 未验证，1 成年，2 未成年
         */
        public int getAuthStat() {
            return authStat;
        }

        public String getToken() {
            return token;
        }
    }
}
