package clear.sdk;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Packages the user keeps out of the clean (the whitelist): their rules are not scanned.
 */
public class FilterSet {
    public final Set<String> packages = new HashSet<>();

    public FilterSet(Collection<String> packages) {
        // A null collection gives an empty whitelist. The names are copied in, so later changes to
        // the argument don't reach this set.
        if (packages != null) this.packages.addAll(packages);
    }

    public boolean isFiltered(String packageName) {
        return packages.contains(packageName);
    }
}
