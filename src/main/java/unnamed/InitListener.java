/*
 * Declares one no-argument callback, initialized, for implementers to provide.
 */
package unnamed;

public interface InitListener {
    public void initialized();
}
