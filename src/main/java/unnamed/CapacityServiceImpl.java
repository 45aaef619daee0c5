package unnamed;

/**
 * The capacity service as it lives in the server process: holds the discharge rate and its update
 * time in memory for the other processes.
 */
public class CapacityServiceImpl extends CapacityService.Stub {
    /**
     * One instance per process, so every binder handed out for it shares one rate.
     */
    private static final CapacityServiceImpl INSTANCE = new CapacityServiceImpl();

    public long dischargeRate;
    public long lastUpdateTime;

    public static CapacityServiceImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public long getDischargeRate() {
        return dischargeRate;
    }

    @Override
    public void setDischargeRate(long rate) {
        dischargeRate = rate;
    }

    @Override
    public void setLastUpdateTime(long time) {
        // The interface has no getter for this, so other processes can set it but not read it.
        lastUpdateTime = time;
    }
}
