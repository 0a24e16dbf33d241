package com.valretix.common.http.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * An HTTP answer: status, headers, and the body read either whole (getBody) or as a stream.
 */
public class Response {

    private final HttpURLConnection connection;
    private final int code;
    private String body;

    public Response(HttpURLConnection connection) throws IOException {
        this.connection = connection;
        // Reading the status here sends the request and waits for the reply, so building a
        // Response blocks and passes an IOException to the caller.
        this.code = connection.getResponseCode();
    }

    public int getCode() {
        return code;
    }

    public Map<String, List<String>> getHeaders() {
        return connection.getHeaderFields();
    }

    /** The file's length: for a ranged (206) answer the whole file's, from its Content-Range. */
    public int getContentLength() {
        String range = connection.getHeaderField("Content-Range");
        // Only a 206 with a complete "bytes a-b/total" range gives the total, e.g. "bytes
        // 0-99/5000" gives 5000. Anything else falls back to the Content-Length header.
        if (code == HttpURLConnection.HTTP_PARTIAL && range != null && range.matches("bytes \\d+-\\d+/\\d+")) {
            return Integer.parseInt(range.substring(range.indexOf('/') + 1));
        }
        return connection.getContentLength();
    }

    public InputStream toStream() {
        try {
            // Codes of 400 and up read the error stream, which may be null. An IOException also
            // gives null.
            return code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        } catch (IOException e) {
            return null;
        }
    }

    /** The body as UTF-8 text, read once; null when there is none. */
    public synchronized String getBody() {
        // Later calls return the cached text. A null result is not cached, so the next call reads
        // again.
        if (body == null) {
            InputStream in = toStream();
            if (in == null) {
                return null;
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                in.close();
                body = out.toString("UTF-8");
            } catch (IOException e) {
                return null;
            }
        }
        return body;
    }

    public void close() {
        // Text already read stays available from getBody after this.
        connection.disconnect();
    }
}
