package unnamed;

import android.net.Uri;

import java.util.Map;

/**
 * Builds a URL query ("k=v&k2=v2") from parameters, each key and value URL-encoded.
 */
public class QueryEncoder {

    public static String encode(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            // Both parts are encoded, and a null value is encoded as empty: {a=null, b=x y} gives
            // "a=&b=x%20y". The order follows the map.
            query.append(Uri.encode(param.getKey())).append('=')
                    .append(Uri.encode(param.getValue() == null ? "" : param.getValue()));
        }
        return query.toString();
    }
}
