/*
 * Extends the window status listener with a single callback for changes in visibility.
 */
package unnamed;

import com.valretix.platform.banner.IWindowStatusListener;

public interface WindowVisibilityListener extends IWindowStatusListener {

    void onVisibilityChanged(int visibility);

}
