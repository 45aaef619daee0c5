/*
 * Wraps a NamedTask so that any Exception it throws is logged with the task's name instead of
 * leaving run; Errors still propagate.
 */
package unnamed;

public final class SafeTaskRunnable implements Runnable {

    public final NamedTask task;

    public SafeTaskRunnable(NamedTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            this.task.run();
        } catch (Exception e) {
            Logger.instance.exception("gamesdk_ThreadPool", StringUtils.builder("ThreadPoolManager::").append(this.task.getName()).toString(), e);
        }
    }
}
