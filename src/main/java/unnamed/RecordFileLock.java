package unnamed;

/**
 * The class whose lock guards appends to the charging/discharging step files.
 */
public final class RecordFileLock {
    /**
     * Private, so no instance exists; only the class object serves as the lock.
     */
    private RecordFileLock() {
    }
}
