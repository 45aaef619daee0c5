package unnamed;

/**
 * Callback that receives a time value, named in microseconds, on each tick.
 */
public interface TickListener {

  void onTick(long timeUs);
}
