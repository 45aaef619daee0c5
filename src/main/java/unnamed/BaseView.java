package unnamed;

/**
 * A view of the game box's screens that the data side talks to.
 */
public interface BaseView {
}
