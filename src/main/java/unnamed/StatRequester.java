/*
 * Sends a stat URL as a GET request and leaves the outcome to StatResponseCallback.
 */
package unnamed;

class StatRequester {

    public static void sendStat(String url) {
        HttpClient.getInstance().get(url, new StatResponseCallback());
    }
}
