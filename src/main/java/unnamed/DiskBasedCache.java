package unnamed;

/**
 * AdUnion's name for the served Volley's DiskBasedCache.
 */
public class DiskBasedCache extends com.android.volley.toolbox.DiskBasedCache {

    /**
     * Only the root folder is chosen; Volley's default size cap applies.
     */
    public DiskBasedCache(java.io.File rootDirectory) {
        super(rootDirectory);
    }
}
