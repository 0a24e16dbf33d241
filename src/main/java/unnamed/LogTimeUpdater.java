/*
 * When run, stamps a LogBean with the current time, formatted by the view's shared static date
 * format, and then adds it to the view's mLogView.
 */
package unnamed;

import com.valretix.ads.checker.bean.LogBean;
import com.valretix.ads.checker.view.FloatValretixInfoView;

public class LogTimeUpdater implements Runnable {

    final FloatValretixInfoView view;
    final LogBean bean;

    public LogTimeUpdater(FloatValretixInfoView view, LogBean bean) {
        this.view = view;
        this.bean = bean;
    }

    @Override
    public void run() {
        bean.setTime(FloatValretixInfoView.sSimpleDateFormat.format(System.currentTimeMillis()));
        view.mLogView.addLog(bean);
    }
}
