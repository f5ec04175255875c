// Stand-in for Google Play services' Drive API (not served here; Drive is a Google server):
// bytes being written, for a new file (no target) or one opened for writing; commit stores them,
// discard drops them.
package core;

import com.google.android.gms.common.api.Status;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public class FileContents {
    private final FileMetadata target;
    final ByteArrayOutputStream output = new ByteArrayOutputStream();

    FileContents(FileMetadata target) {
        this.target = target;
    }

    public OutputStream getOutputStream() {
        return output;
    }

    public OptionalResult<Status> commit(ApiClient client, ChangeSet changeSet) {
        target.bytes = output.toByteArray();
        if (changeSet != null) {
            target.bundle.values.putAll(changeSet.bundle.values);
        }
        return new OptionalResult<>(Status.SUCCESS);
    }

    public void discard(ApiClient client) {
        output.reset();
    }
}
