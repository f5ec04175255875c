// Stand-in for Google Play services' Drive API (not served here; Drive is a Google server):
// query filters on metadata.
package core;

import java.util.Objects;
import java.util.function.Predicate;

public class QueryFilters {

    public static <T> Predicate<MetadataBundle> equalTo(MetadataField<T> field, T value) {
        return bundle -> Objects.equals(bundle.get(field), value);
    }
}
