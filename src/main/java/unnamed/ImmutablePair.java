/*
 * Immutable pair whose equality and hash both use the two components, where a null component
 * matches only null.
 */
package unnamed;

public final class ImmutablePair<A, B> {
    public final A first;
    public final B second;

    public ImmutablePair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (this.getClass() != o.getClass()) {
            return false;
        } else {
            ImmutablePair pair = (ImmutablePair) o;
            if (this.first == null) {
                if (pair.first != null) {
                    return false;
                } else {
                    // Both first components are null here, so the result depends only on whether
                    // the second components match.
                    return !(this.second == null ? pair.second != null : !this.second.equals(pair.second));
                }
            } else if (!this.first.equals(pair.first)) {
                return false;
            } else {
                return !(this.second == null ? pair.second != null : !this.second.equals(pair.second));
            }
        }
    }

    @Override
    public int hashCode() {
        // The standard 31-multiplier combination. For component hashes 2 and 5 it gives
        // (31+2)*31+5 = 1028, and for two nulls it gives 961.
        int result = 31 + (first == null ? 0 : first.hashCode());
        return 31 * result + (second == null ? 0 : second.hashCode());
    }
}
