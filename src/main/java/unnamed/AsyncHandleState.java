/*
 * Five named states for asynchronous handling, covering waiting, restart, downloading and
 * downloaded.
 */
package unnamed;

/**
 * 异步处理状态
 */
public enum AsyncHandleState {
    ASYNC_HANDLE_NONE,

    ASYNC_HANDLE_WAITING,

    ASYNC_HANDLE_RESTART,

    ASYNC_HANDLE_DOWNLOADING,

    ASYNC_HANDLE_DOWNLOADED
}
