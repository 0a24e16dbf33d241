package unnamed;

/**
 * AdUnion's name for the served Volley's HttpStack.
 */
public interface HttpStack extends com.android.volley.toolbox.HttpStack {
}
