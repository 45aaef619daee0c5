package unnamed;

/**
 * Decides whether a popup is kept from showing.
 */
public interface DialogInterceptor {
    /**
     * Returning true keeps the popup from showing.
     */
    boolean shouldIntercept(PopupContext context);
}
