/*
 * Runnable that only calls the outer c's d() when run.
 */
package com.mintegral.msdk.reward.resource;

final class c$4 implements Runnable {
    final c a;

    c$4(c outer) {
        this.a = outer;
    }

    @Override
    public final void run() {
        this.a.d();
    }
}
