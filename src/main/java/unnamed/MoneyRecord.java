package unnamed;

/**
 * One line of the money records: a reward (added) or a withdrawal (taken off).
 */
public class MoneyRecord {
    public String title;
    public String detail;
    /**
     * Parsed as sent, 0 when absent; isWithdraw marks a withdrawal.
     */
    public double amount;
    public boolean isWithdraw;
}
