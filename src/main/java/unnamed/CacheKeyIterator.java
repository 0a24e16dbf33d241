/*
 * Iterates the keys of EditorPool's journal entries by reading the first UTF-8 line of each
 * snapshot's first source. hasNext prefetches one key into currentKey, next hands that key out and
 * clears it, and remove deletes the entry behind the key last returned.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.NoSuchElementException;

class CacheKeyIterator implements Iterator<String> {
    final EditorPool cache;
    final Iterator<Journal.Snapshot> snapshots;
    String currentKey;
    boolean canRemove;

    CacheKeyIterator(EditorPool cache) throws IOException {
        this.cache = cache;
        this.snapshots = cache.journal.snapshots();
    }

    @Override
    public boolean hasNext() {
        if (currentKey != null) {
            return true;
        }
        // Advancing moves the underlying snapshot iterator, so its remove would now target a
        // different entry; clearing the flag makes remove throw when hasNext has advanced after
        // next.
        canRemove = false;
        while (snapshots.hasNext()) {
            Journal.Snapshot snapshot = snapshots.next();
            try {
                currentKey = Okio.buffer(snapshot.getSource(0)).readUtf8LineStrict();
                return true;
            } catch (IOException ignored) {
                // Skip entries whose first line can't be read.
            } finally {
                snapshot.close();
            }
        }
        return false;
    }

    @Override
    public void remove() {
        if (!canRemove) {
            throw new IllegalStateException("remove() before next()");
        }
        snapshots.remove();
    }

    @Override
    public String next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        String result = currentKey;
        currentKey = null;
        canRemove = true;
        return result;
    }
}
