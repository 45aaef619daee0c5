package unnamed;

/**
 * Which junk categories a clean screen shows, in order, with their titles and icons (parallel
 * arrays).
 */
public class BaseCategoryConfig {
    public int[] categoryIds;
    public int[] titleResIds;
    public int[] iconResIds;

    /** Index of the category in the arrays, or -1. */
    public int indexOf(int categoryId) {
        // The three arrays must be the same length, and categoryIds must be set before this is
        // called.
        for (int i = 0; i < categoryIds.length; i++) {
            if (categoryIds[i] == categoryId) return i;
        }
        return -1;
    }
}
