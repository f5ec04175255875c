// Stand-in for Google Play services' Drive API (not served here; Drive is a Google server):
// the rows a query found.
package core;

import java.util.List;

public class MetadataList {
    public final DataHolder dataHolder;

    MetadataList(List<FileMetadata> rows) {
        this.dataHolder = new DataHolder(rows);
    }

    public FileMetadata get(int row) {
        return dataHolder.rows.get(row);
    }

    public static class DataHolder {
        final List<FileMetadata> rows;
        public final int rowCount;

        DataHolder(List<FileMetadata> rows) {
            this.rows = rows;
            this.rowCount = rows.size();
        }
    }
}
