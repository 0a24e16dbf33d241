package unnamed;

/**
 * AdUnion's name for the served Volley's Network.
 */
public interface Network extends com.android.volley.Network {
}
