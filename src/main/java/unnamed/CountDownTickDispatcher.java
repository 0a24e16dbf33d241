/*
 * An Android CountDownTimer that forwards each tick and the finish to the owning timer's UI
 * handler as notifier runnables, so listener callbacks run on that handler's thread.
 */
package unnamed;

import android.os.CountDownTimer;

import com.valretix.core.helper.WorkCountDownTimer;

public class CountDownTickDispatcher extends CountDownTimer
{
    final WorkCountDownTimer timer;


    public CountDownTickDispatcher(WorkCountDownTimer timer,long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.timer = timer;
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        this.timer.mUIHandler.post(new CountDownTickNotifier(this, millisUntilFinished));
    }

    @Override
    public void onFinish()
    {
        // The finished flag is set and the UI notification is posted before releaseThread is
        // called.
        timer.taskFinished = true;
        this.timer.mUIHandler.post(new CountDownFinishNotifier(this));
        this.timer.releaseThread();

    }
}
