package unnamed;

import java.io.IOException;

/**
 * Sees each request of the XY HTTP client before the next step of the chain.
 */
interface XyHttpInterceptor {
    /**
     * Returns a response of its own or passes the request on through next. Throwing ends the
     * request with that error.
     */
    HttpResponse intercept(XyHttpRequest request, Chain next) throws IOException;
}
