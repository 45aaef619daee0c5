package unnamed;

/**
 * The power-use screen's shared model; one instance for every screen.
 */
public class PowerUseModel {
    /**
     * Not created here and null until assigned; every screen shares whatever instance is set.
     */
    public static PowerUseModel instance;
}
