/*
 * Keeps an ordered list of HTTP interceptors and a prebuilt Chain that runs them in front of a
 * base Chain. Each addInterceptor rebuilds the chain, and getChain returns the latest build.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

class InterceptorChain {
    private final ArrayList<XyHttpInterceptor> interceptors = new ArrayList<>();
    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private Chain baseChain;
    private Chain currentChain;

    InterceptorChain(Chain chain) {
        this.baseChain = chain;
        this.currentChain = chain;
    }

    private void rebuildChain() {
        // Wraps from the last interceptor backwards so the first one added is the outermost link:
        // with interceptors [A, B] the result is A, then B, then base, and with none it is the
        // base chain itself.
        Chain chain = baseChain;
        lock.readLock().lock();
        for (int i = interceptors.size() - 1; i >= 0; --i) {
            chain = wrapChain(interceptors.get(i), chain);
        }
        lock.readLock().unlock();
        currentChain = chain;
    }

    Chain getChain() {
        return currentChain;
    }

    private Chain wrapChain(XyHttpInterceptor interceptor, Chain chain) {
        return new InterceptorLink(this, interceptor, chain);
    }

    /**
     * The write lock is released before rebuilding, because the rebuild takes the read lock.
     */
    void addInterceptor(XyHttpInterceptor interceptor) {
        lock.writeLock().lock();
        interceptors.add(interceptor);
        lock.writeLock().unlock();
        rebuildChain();
    }
}
