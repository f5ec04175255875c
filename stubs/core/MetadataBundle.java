// Stand-in for Google Play services' Drive API (not served here; Play services is the Drive host and
// binds the event service): a set of metadata values.
package core;

import java.util.HashMap;
import java.util.Map;

public class MetadataBundle {
    final Map<MetadataField<?>, Object> values = new HashMap<>();

    /** Sets a field's value. */
    public <T> void put(MetadataField<T> field, T value) {
        values.put(field, value);
    }

    /** Whether the field has a value. */
    public boolean contains(MetadataField<?> field) {
        return values.containsKey(field);
    }

    /** The field's value. */
    @SuppressWarnings("unchecked")
    public <T> T get(MetadataField<T> field) {
        return (T) values.get(field);
    }
}
