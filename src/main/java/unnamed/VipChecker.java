package unnamed;

import com.cmcm.cmgame.membership.bean.MemberInfoRes;

/**
 * Whether the signed-in user is a VIP member (from the membership the server last answered); VIP
 * users get no red-envelope tasks.
 */
public final class VipChecker {
    private VipChecker() {
    }

    public static boolean isVip() {
        // No membership answer yet counts as not VIP.
        MemberInfoRes info = MemberManager.getMemberInfo();
        return info != null && info.isVip();
    }
}
