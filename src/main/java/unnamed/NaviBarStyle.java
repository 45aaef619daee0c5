package unnamed;

/**
 * The look of a screen's navigation bar as resource ids; 0 leaves a part as the layout has it.
 */
public class NaviBarStyle<T> {
    /**
     * Fields default to 0, so an unset part keeps the layout's look.
     */
    public int statusBarColor;
    public int backgroundRes;
    public int backgroundColorRes;
    public int leftBtnRes;
    public int titleRes;
    public int titleColorRes;
    public int rightBtnBgRes;
}
