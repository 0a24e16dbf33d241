package unnamed;

/**
 * Callback receiving a key and a result string; an ad unit holds one as its default custom
 * listener.
 */
public interface PairListener {

    void on(String key, String result);
}
