// Stand-in for Google Play services' Drive API (not served here; Drive is a Google server):
// the results of opening contents and of a query.
package core;

public class DriveResults {

    public static class ContentsResult {
        private final FileContents contents;

        ContentsResult(FileContents contents) {
            this.contents = contents;
        }

        public FileContents getContents() {
            return contents;
        }
    }

    public static class QueryResult {
        private final MetadataList metadataList;

        QueryResult(MetadataList metadataList) {
            this.metadataList = metadataList;
        }

        public MetadataList getMetadataList() {
            return metadataList;
        }
    }
}
