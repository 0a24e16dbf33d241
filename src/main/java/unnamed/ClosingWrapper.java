/*
 * Wraps a ReadableSource so that closing it also closes the DiskCache snapshot the data came from.
 */
package unnamed;

import java.io.IOException;

class ClosingWrapper extends DelegatingSource {

    final ResponseCache.CachedBody owner;
    final DiskCache.Snapshot snapshot;

    ClosingWrapper(ResponseCache.CachedBody owner, ReadableSource w, DiskCache.Snapshot snapshot) {
        super(w);
        this.owner = owner;
        this.snapshot = snapshot;
    }

    @Override
    public void close() throws IOException {
        // The snapshot closes first and the wrapped source second. If snapshot.close throws,
        // super.close is not reached.
        snapshot.close();
        super.close();
    }
}
