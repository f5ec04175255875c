// Stand-in for Google Play services' Drive API (not served here; Play services is the host that
// binds the event service and sends it events): a metadata field holding values of type T.
package core;

public class MetadataField<T> {
}
