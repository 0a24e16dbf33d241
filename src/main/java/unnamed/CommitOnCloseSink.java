/*
 * Wraps a sink so that closing it marks its editor handle closed, counts the close on the handle's
 * pool, then closes the delegate and commits the journal edit.
 */
package unnamed;

class CommitOnCloseSink extends ForwardingSink {
    final EditorHandle editorHandle;
    final EditorPool pool;
    final JournalEditor journalEditor;

    CommitOnCloseSink(EditorHandle editorHandle, Sink delegate, EditorPool pool, JournalEditor journalEditor){
        super(delegate);
        this.editorHandle = editorHandle;
        this.pool = pool;
        this.journalEditor = journalEditor;
    }

    @Override public void close() {
        // The flag check and count change happen under the pool's lock, so concurrent or repeated
        // close calls commit once; the delegate close and the commit run outside the lock.
        synchronized (editorHandle.pool) {
            if (editorHandle.closed) {
                return; // Already closed.
            }
            editorHandle.closed = true;
            editorHandle.pool.closedEditorCount++;
        }

        super.close();
        journalEditor.commit();
    }
}
