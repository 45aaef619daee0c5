/*
 * Abstract base type whose only state is a public enabled flag, which starts out false.
 */
package unnamed;

public abstract class BaseState {
  public boolean enabled = false;
}
