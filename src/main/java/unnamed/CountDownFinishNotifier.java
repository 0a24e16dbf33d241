/*
 * A Runnable posted to the timer's UI handler; it tells the countdown listener, if one is set,
 * that counting finished.
 */
package unnamed;

class CountDownFinishNotifier implements Runnable
{
    final CountDownTickDispatcher owner;

    CountDownFinishNotifier(CountDownTickDispatcher owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        if (this.owner.timer.mCountDownListener != null)
            this.owner.timer.mCountDownListener.onFinish();
    }
}
