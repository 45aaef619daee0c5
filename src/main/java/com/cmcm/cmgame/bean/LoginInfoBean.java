package com.cmcm.cmgame.bean;

/**
 * Answer of the phone bind/login requests: the common block and the signed-in user.
 */
public class LoginInfoBean {
    /**
     * Null when the answer has no common block, so check it before calling getRet.
     */
    private CommonRes respCommon;
    private UserInfo userInfo;

    public CommonRes getRespCommon() {
        return respCommon;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public static class UserInfo {
        /**
         * These stay 0 or null when the answer leaves them out.
         */
        private long uid;
        private String token;
        private String mobile;

        public long getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
