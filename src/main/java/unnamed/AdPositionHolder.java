/*
 * Holds the ad position a listener proxy reports against, and whether it reports stats; enabled
 * stays false unless the constructor sets it.
 */
package unnamed;

import com.mob4399.adunion.core.model.AdPosition;

public class AdPositionHolder {
    protected boolean enabled = false;
    protected AdPosition position;

    public AdPositionHolder() {
    }

    public AdPositionHolder(boolean dataEnabled) {
        enabled = dataEnabled;
    }

    public void setPosition(AdPosition adPosition) {
        this.position = adPosition;
    }
}
