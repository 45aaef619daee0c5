/*
 * Progress counters for a load task, copied from a LoadTask.Progress snapshot and summed with
 * later updates.
 */
package unnamed;

public class TaskProgress {

    public int done; //加载项数量进度
    public int failed; //失败项数量
    public long bytes; //当前已加载大小
    public int total; //待加载项总数
    public long elapsed; //耗时
    public int state;  //任务状态

    public TaskProgress(LoadTask.Progress _data) {
        done = _data.done;
        failed = _data.failed;
        bytes = _data.bytes;
        total = _data.total;
        elapsed = _data.elapsed;
        state = _data.state;
    }

    /**
     * Adds only done, failed and bytes. Total, elapsed and state keep their values from
     * construction.
     */
    public void accumulate(LoadTask.Progress data) {
        done += data.done;
        failed += data.failed;
        bytes += data.bytes;
    }

    /**
     * Requires an exact match, and failed items are counted apart from done.
     */
    public boolean isDone() {
        return done == total;
    }
}
