/*
 * Holds one shared dispatcher that passes clean callbacks on to registered listeners on the main
 * thread. The dispatcher field is a CleanListener whose callbacks each post a Runnable to
 * TaskDispatcher's main handler. That Runnable then calls every listener in the list, in list
 * order.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public class CleanEventDispatcher {

  public boolean paused = false;

  /**
   * Copy-on-write iteration walks a snapshot, so removing a listener while a broadcast runs does
   * not throw ConcurrentModificationException, and that listener may still get the one event.
   */
  public CopyOnWriteArrayList<CleanListener> listeners = new CopyOnWriteArrayList<>();

  public static volatile CleanEventDispatcher instance;

  /**
   * Double-checked lazy singleton. The field is volatile, so no thread sees a half-built
   * dispatcher.
   */
  public static CleanEventDispatcher getInstance() {
    if (instance == null) {
      synchronized (CleanEventDispatcher.class) {
        if (instance == null) {
          instance = new CleanEventDispatcher();
        }
      }
    }
    return instance;
  }

  public CleanListener dispatcher =
      new CleanListener() {
        @Override
        public void onStateChanged(final boolean scanning, final boolean cleaning) {
          // The arguments are final so the posted Runnable can capture them; the listener calls
          // run later on the main thread, not on the caller's thread.
          TaskDispatcher.getInstance().mainHandler.post(
              new Runnable() {
                @Override
                public void run() {
                  for (CleanListener listener : listeners) {
                    listener.onStateChanged(scanning, cleaning);
                  }
                }
              });
        }

        @Override
        public void onProgress(final int percent) {
          TaskDispatcher.getInstance().mainHandler.post(
              new Runnable() {
                @Override
                public void run() {
                  for (CleanListener listener : listeners) {
                    listener.onProgress(percent);
                  }
                }
              });
        }

        @Override
        public void onFinish() {
          TaskDispatcher.getInstance().mainHandler.post(
              new Runnable() {
                @Override
                public void run() {
                  for (CleanListener listener : listeners) {
                    listener.onFinish();
                  }
                }
              });
        }
      };

  public void removeListener(CleanListener listener) {
    if (listener != null && listeners.contains(listener)) {
      listeners.remove(listener);
    }
    // After every removal request, even for a null or unknown listener, CleanEngine.refresh runs
    // on TaskDispatcher's executor instead of the calling thread.
    TaskDispatcher.getInstance()
        .executor.execute(
            new Runnable() {
              @Override
              public void run() {
                CleanEngine.refresh();
              }
            });
  }
}
