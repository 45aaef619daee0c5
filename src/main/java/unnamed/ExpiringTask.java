/*
 * Worker whose next interval is 0 until a doWork call returns true; from then on nextInterval
 * returns Long.MAX_VALUE.
 */
package unnamed;

import android.content.Context;

public class ExpiringTask extends BaseWorker {

  public boolean finished;

  public ExpiringTask(Context context, LogEngine engine, ConfigStore configurationProvider) {
    super(context, engine, configurationProvider);
  }

  @Override
  public long nextInterval() {
    return finished ? Long.MAX_VALUE : 0L;
  }

  @Override
  public boolean doWork() {
    finished = super.doWork();
    return finished;
  }
}
