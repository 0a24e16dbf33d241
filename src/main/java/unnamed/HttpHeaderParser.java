package unnamed;

/**
 * AdUnion's name for the served Volley's HttpHeaderParser.
 */
public class HttpHeaderParser extends com.android.volley.toolbox.HttpHeaderParser {
}
