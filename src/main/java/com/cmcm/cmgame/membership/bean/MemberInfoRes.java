package com.cmcm.cmgame.membership.bean;

import com.cmcm.cmgame.bean.CommonRes;

/**
 * Answer of the membership request: whether the signed-in user is a VIP member.
 */
public class MemberInfoRes {
    private CommonRes respCommon;
    /**
     * false when absent, so a missing field reads as not VIP.
     */
    private boolean isVip;

    public CommonRes getRespCommon() {
        return respCommon;
    }

    public boolean isVip() {
        return isVip;
    }
}
