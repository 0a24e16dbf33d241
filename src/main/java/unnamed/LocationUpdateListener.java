/*
 * Holds the LocationManager it was registered with so that it can unregister itself from inside
 * its own callback. The three status and provider callbacks are required by the interface and do
 * nothing.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Takes the first location fix for the ad requests (SdkModules), then stops the updates.
 */
final class LocationUpdateListener implements LocationListener {
    /**
     * Must be the manager the listener was registered on; removeUpdates on another manager would
     * not stop these updates.
     */
    final LocationManager manager;

    LocationUpdateListener(LocationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLocationChanged(Location location) {
        SdkModules.lastLocation = location;
        manager.removeUpdates(this);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
