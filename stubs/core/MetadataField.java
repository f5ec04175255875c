// Stand-in for Google Play services' Drive API (not served here; Play services is the Drive host and
// binds the event service): a metadata field holding values of type T.
package core;

public class MetadataField<T> {
}
