/*
 * Blocking HTTP helpers. get and post use 10-second connect and read timeouts and read the body
 * only on status 200. Any other status returns an empty string. An Exception prints its stack
 * trace and returns whatever was read so far. The connection is disconnected on the way out, and
 * only non-Exception throwables propagate. Both wait on the network, so Android requires calling
 * them off the main thread.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class HttpUtil {
    public static String get(String str) {
        HttpURLConnection httpURLConnection = null;
        StringBuilder builder = new StringBuilder();
        try {
            // The cast expects an http or https URL. Any other scheme fails the cast and takes the
            // Exception path, returning "".
            httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setRequestProperty("Content-type", "plain/text; charset=UTF-8");
            httpURLConnection.setRequestProperty("Accept-Charset", "UTF-8");
            httpURLConnection.setRequestProperty("contentType", "UTF-8");
            // Output stays disabled for GET; some HttpURLConnection implementations turn a request
            // with output enabled into POST, so keep that in mind before changing the method.
            httpURLConnection.setDoOutput(false);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(10000);
            // Only https URLs get the delegating hostname verifier, because the cast to
            // HttpsURLConnection would fail for plain http.
            if (str.startsWith("https:")) {
                ((HttpsURLConnection) httpURLConnection).setHostnameVerifier(new DelegatingHostnameVerifier());
            }
            httpURLConnection.connect();
            // Any status other than 200, such as 404 or 500, returns "" without reading the body.
            if (httpURLConnection.getResponseCode() == 200) {
                // The response is decoded with the platform default charset, unlike post, which
                // reads it as UTF-8.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    // Lines are joined with "\n" between them and no trailing newline, so a body
                    // "a\nb\n" comes back as "a\nb".
                    if (builder.length() > 0) {
                        builder.append("\n");
                    }
                    builder.append(readLine);
                }
            } else {
                builder = new StringBuilder();
            }
            if (httpURLConnection == null) {
                return builder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (httpURLConnection == null) {
                return builder.toString();
            }
        } catch (Throwable th) {
            // Errors that are not Exceptions still disconnect an open connection before being
            // rethrown.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            throw th;
        }
        // Reached after a normal response or a caught Exception with a connection open, so the
        // connection is always released before the result returns.
        httpURLConnection.disconnect();
        return builder.toString();
    }

    public static String post(String str, String str2) {
        HttpURLConnection httpURLConnection = null;
        StringBuilder builder = new StringBuilder();
        try {
            httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Content-type", "plain/text; charset=UTF-8");
            httpURLConnection.setRequestProperty("Accept-Charset", "UTF-8");
            httpURLConnection.setRequestProperty("contentType", "UTF-8");
            // Caching is turned off only for POST; get keeps the default.
            httpURLConnection.setUseCaches(false);
            // Output is enabled so the body can be written after connect.
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.connect();
            DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
            // The body is encoded as UTF-8 to match the declared charset.
            dataOutputStream.write(str2.getBytes("UTF-8"));
            dataOutputStream.flush();
            dataOutputStream.close();
            // The response code is read only after the body stream is flushed and closed.
            if (httpURLConnection.getResponseCode() == 200) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), "UTF-8"));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    // Unlike get, every line gets a trailing "\n", so a body "a\nb" comes back as
                    // "a\nb\n".
                    builder.append(readLine);
                    builder.append("\n");
                }
            } else {
                builder = new StringBuilder();
            }
            if (httpURLConnection == null) {
                return builder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (httpURLConnection == null) {
                return builder.toString();
            }
        } catch (Throwable th) {
            // With no connection opened, the throwable is rethrown directly; otherwise the
            // connection is disconnected first.
            if (httpURLConnection == null) {
                throw th;
            }
            httpURLConnection.disconnect();
            throw th;
        }
        httpURLConnection.disconnect();
        return builder.toString();
    }
}
