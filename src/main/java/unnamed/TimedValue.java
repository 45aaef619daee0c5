package unnamed;

import android.os.SystemClock;

/**
 * Pair of value and duration, with the time it was created.
 */
public class TimedValue<T> {
  public final T value;
  public final long durationMs;
  public final long startTime;

  /**
   * Constructs a timed value.
   *
   * @param value value
   * @param durationMs duration
   */
  public TimedValue(final T value, final long durationMs) {
    this.value = value;
    this.durationMs = durationMs;
    // Uses elapsedRealtime, so the time keeps counting through deep sleep and is not affected by
    // wall-clock changes.
    startTime = SystemClock.elapsedRealtime();
  }
}
