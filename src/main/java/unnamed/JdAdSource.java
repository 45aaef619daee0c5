package unnamed;

/**
 * The ad network jd (JD), source 6.
 */
public class JdAdSource implements AdSource {
}
