/*
 * Callback that receives a progress value together with a new version number.
 */
package unnamed;

public interface ProgressCallback {

    void onProgress(int progress, int newVersion);
}
