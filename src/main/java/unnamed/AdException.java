/*
 * Throwable carrying an ad error message, also kept in a public field.
 */
package unnamed;

public class AdException extends Throwable {
    /** 实际传递的值 */
    public String message;

    public AdException(String message) {
        super(message);
        this.message = message;
    }
}
