package unnamed;

import java.io.IOException;

class InterceptorLink implements Chain {
    final Interceptor2 interceptor;
    final Chain next;

    InterceptorLink(InterceptorChain parentChain, Interceptor2 interceptor, Chain next) {
        this.interceptor = interceptor;
        this.next = next;
    }

    @Override
    public HttpResponse intercept(Request2 request) throws IOException {
        return interceptor.intercept(request, next);
    }
}
