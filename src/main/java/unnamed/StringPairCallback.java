/*
 * Callback that receives a result as two strings.
 */
package unnamed;

public interface StringPairCallback {
    void onResult(String first, String second);
}
