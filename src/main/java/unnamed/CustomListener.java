/*
 * Callback that receives one result string; ad units store these under a key.
 */
package unnamed;

public interface CustomListener {

    void on(String result);
}
