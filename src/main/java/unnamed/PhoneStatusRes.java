package unnamed;

import com.cmcm.cmgame.bean.CommonRes;

/**
 * Answer of the phone check: the common block and the phone's status (0 new, 1 registered).
 */
public class PhoneStatusRes {
    public CommonRes respCommon;
    /**
     * Only 1 opens the login; any other value leads to binding.
     */
    public int status;
}
