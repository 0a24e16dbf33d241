/*
 * Runnable that holds a CheckerWindow.Builder and calls its buildWindow when some thread or
 * handler runs it.
 */
package unnamed;

import com.valretix.ads.checker.CheckerWindow;

public class BuildWindowRunnable implements Runnable{
    final CheckerWindow.Builder builder;

    public BuildWindowRunnable(CheckerWindow.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void run() {
        builder.buildWindow();
    }
}
