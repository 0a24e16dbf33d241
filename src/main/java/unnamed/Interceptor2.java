package unnamed;

import java.io.IOException;

/**
 * Sees each request of the XY HTTP client before the next step of the chain.
 */
interface Interceptor2 {
    HttpResponse intercept(Request2 request, Chain next) throws IOException;
}
