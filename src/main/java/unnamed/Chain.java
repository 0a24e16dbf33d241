package unnamed;

import java.io.IOException;

/**
 * A step of the XY HTTP client's interceptor chain; the last step sends the request.
 */
interface Chain {
    /**
     * Gives the response for this request, or throws IOException when none can be had.
     */
    HttpResponse intercept(XyHttpRequest request) throws IOException;
}
