// Stand-in for Google Play services' Drive API (not served here; Drive is a Google server):
// metadata to set on a file.
package core;

public class ChangeSet {
    final MetadataBundle bundle;

    private ChangeSet(MetadataBundle bundle) {
        this.bundle = bundle;
    }

    public static class Builder {
        public final MetadataBundle bundle = new MetadataBundle();

        public ChangeSet build() {
            return new ChangeSet(bundle);
        }
    }
}
