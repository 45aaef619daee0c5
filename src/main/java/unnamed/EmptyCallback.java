/*
 * A DownloadComponents.Callback implementation that declares no members of its own.
 */
package unnamed;

public class EmptyCallback implements DownloadComponents.Callback {

}
