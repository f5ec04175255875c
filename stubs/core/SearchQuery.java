// Stand-in for Google Play services' Drive API (not served here; Drive is a Google server):
// a query: the filters an item must all pass.
package core;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class SearchQuery {
    private final List<Predicate<MetadataBundle>> filters;

    private SearchQuery(List<Predicate<MetadataBundle>> filters) {
        this.filters = filters;
    }

    boolean matches(FileMetadata item) {
        for (Predicate<MetadataBundle> filter : filters) {
            if (!filter.test(item.bundle)) {
                return false;
            }
        }
        return true;
    }

    public static class Builder {
        private final List<Predicate<MetadataBundle>> filters = new ArrayList<>();

        public Builder addFilter(Predicate<MetadataBundle> filter) {
            filters.add(filter);
            return this;
        }

        public SearchQuery build() {
            return new SearchQuery(new ArrayList<>(filters));
        }
    }
}
