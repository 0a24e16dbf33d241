/*
 * Hostname verifier that defers each check to the default HttpsURLConnection verifier and returns
 * that verifier's verdict unchanged.
 */
package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class DelegatingHostnameVerifier implements HostnameVerifier {
    DelegatingHostnameVerifier() {
    }

    @Override
    public boolean verify(String str, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(str, session);
    }
}
