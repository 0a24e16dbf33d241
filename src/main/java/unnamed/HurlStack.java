package unnamed;

/**
 * AdUnion's name for the served Volley's HurlStack.
 */
public class HurlStack extends com.android.volley.toolbox.HurlStack implements HttpStack {
}
