package unnamed;

/**
 * Drives a TimerScheduler on the calling thread: it asks the scheduler to process at the current
 * nanosecond time, waits for the returned delay and stops when -1 comes back.
 */
class WaitLoop implements Runnable {

    final TimerScheduler target;

    WaitLoop(TimerScheduler target) {
        this.target = target;
    }

    @Override
    public void run() {

        while (true) {

            long delay = target.process(System.nanoTime());
            if (delay == -1) {
                return;
            }

            // The delay is in nanoseconds and is split for Object.wait, e.g. 2,500,000 ns becomes
            // 2 ms plus 500,000 ns; a delay of 0 loops again at once.
            if (delay > 0) {
                long milliseconds = delay / 1000000;
                long nanoseconds = delay - milliseconds * 1000000;

                // Waiting on target's monitor lets a notify on the scheduler wake the loop before
                // the delay ends.
                synchronized (target) {
                    try {
                        target.wait(milliseconds, (int) nanoseconds);
                    } catch (InterruptedException e) {
                        // do nothing
                    }
                }
            }
        }
    }

}
