/*
 * One link of the chain: it calls its interceptor with the request and the next link, so the
 * interceptor decides whether and how to continue.
 */
package unnamed;

import java.io.IOException;

class InterceptorLink implements Chain {
    final XyHttpInterceptor interceptor;
    final Chain next;

    /**
     * The parent chain argument is not stored.
     */
    InterceptorLink(InterceptorChain parentChain, XyHttpInterceptor interceptor, Chain next) {
        this.interceptor = interceptor;
        this.next = next;
    }

    @Override
    public HttpResponse intercept(XyHttpRequest request) throws IOException {
        return interceptor.intercept(request, next);
    }
}
