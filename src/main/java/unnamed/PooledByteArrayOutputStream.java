/*
 * ByteArrayOutputStream whose backing array is borrowed from a ByteArrayPool. The array is given
 * back on close, on finalization and whenever the stream grows. Each write first ensures there is
 * room; growth takes a pool buffer twice the needed size, copies the written bytes into it and
 * returns the old array.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PooledByteArrayOutputStream extends ByteArrayOutputStream {
    private final ByteArrayPool pool;

    public PooledByteArrayOutputStream(ByteArrayPool pool, int size) {
        this.pool = pool;
        // At least 256 bytes are requested, even for smaller size hints.
        this.buf = this.pool.getBuf(Math.max(size, 256));
    }

    @Override
    public void close() throws IOException {
        this.pool.returnBuf(buf);
        // Nulls buf so the array, now back in the pool, can no longer be reached through this
        // stream.
        buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        pool.returnBuf(buf);
    }

    private void ensureCapacity(int count) {
        // Example: with count 200, writing 100 bytes into a 256-byte buffer needs 300, so a
        // 600-byte buffer is requested.
        if (this.count + count <= buf.length) {
            return;
        }
        byte newbuf[] = pool.getBuf((this.count + count) * 2);
        System.arraycopy(buf, 0, newbuf, 0, this.count);
        pool.returnBuf(buf);
        buf = newbuf;
    }

    @Override
    public synchronized void write(byte[] b, int off, int len) {
        ensureCapacity(len);
        super.write(b, off, len);
    }

    @Override
    public synchronized void write(int b) {
        ensureCapacity(1);
        super.write(b);
    }
}
