/*
 * A Runnable that carries one tick's remaining milliseconds to the UI handler and passes them to
 * the countdown listener, skipping the call when no listener is set.
 */
package unnamed;

class CountDownTickNotifier implements Runnable
{
    final CountDownTickDispatcher owner;
    final long millisUntilFinished;

    CountDownTickNotifier(CountDownTickDispatcher owner, long millisUntilFinished)
    {
        this.owner = owner;
        this.millisUntilFinished = millisUntilFinished;
    }

    @Override
    public void run()
    {
        if (this.owner.timer.mCountDownListener != null)
            this.owner.timer.mCountDownListener.onTick(this.millisUntilFinished);
    }
}
