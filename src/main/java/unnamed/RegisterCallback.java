package unnamed;

/**
 * Answer to AdUtils.register: code 0 with the register id, or an error code (-2: the phone has
 * no MCS push service).
 */
public interface RegisterCallback {
    /**
     * registerId carries meaning only with code 0.
     */
    void onRegister(int code, String registerId);
}
