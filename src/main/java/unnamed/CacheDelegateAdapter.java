/*
 * Adapts an am object to the cx interface by forwarding each of the six cx methods to a delegate
 * method with the same arguments and returning its result unchanged.
 */
package unnamed;

import java.io.IOException;

class CacheDelegateAdapter implements cx {

    final am delegate;

    CacheDelegateAdapter(am delegate) {
        this.delegate = delegate;
    }

    @Override
    public cb get(bw request) {
        return delegate.a(request);
    }

    @Override
    public cp put(cb response) {
        return delegate.a(response);
    }

    @Override
    public void remove(bw request) throws IOException {
        // An IOException from delegate.b passes straight through to the caller.
        delegate.b(request);
    }

    @Override
    public void update(cb cached, cb network) {
        delegate.a(cached,network);
    }

    @Override
    public void trackConditionalCacheHit() {
        delegate.a();
    }

    @Override
    public void trackResponse(cq responseSource) {
        delegate.a(responseSource);
    }
}
