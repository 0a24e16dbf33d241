package unnamed;

/**
 * AdUnion's name for the served Volley's ByteArrayPool.
 */
public class ByteArrayPool extends com.android.volley.toolbox.ByteArrayPool {

    /**
     * sizeLimit goes unchanged to Volley, which caps the total bytes it keeps pooled.
     */
    public ByteArrayPool(int sizeLimit) {
        super(sizeLimit);
    }
}
