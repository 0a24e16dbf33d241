/*
 * Picks a location provider allowed by the app's granted permissions, caches its last known
 * location in a static field and exposes latitude, longitude and accuracy from it. When the
 * provider has no cached fix, a LocationUpdateListener is created and registered with the manager.
 * The getters return 0 while no location is stored.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Process;

import java.util.List;

final class SdkModules {
	/**
	 * volatile so a location written on another thread is seen by the getters.
	 */
	static volatile Location lastLocation;
	static LocationListener locationListener;

	static void startLocationUpdates() {
		Context context = AdSdk.getAppContext();
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		List<String> providers = locationManager.getProviders(true);
		String provider = null;

		// Coarse permission prefers the network provider; only if that yields none is fine
		// permission checked, trying gps and then passive. E.g. coarse granted but network
		// disabled, with fine granted and gps enabled, picks gps.
		if (context.checkPermission("android.permission.ACCESS_COARSE_LOCATION", Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
			if (providers.contains("network")) {
				provider = "network";
			}
		}

		if (provider == null && context.checkPermission("android.permission.ACCESS_FINE_LOCATION", Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
			if (providers.contains("gps")) {
				provider = "gps";
			} else if (providers.contains("passive")) {
				provider = "passive";
			}
		}

		if (provider != null) {
			// Returns null when the provider has no cached fix, which leads to the update request
			// below.
			lastLocation = locationManager.getLastKnownLocation(provider);
			if (lastLocation == null) {
				locationListener = new LocationUpdateListener(locationManager);
				// Updates are requested only when both permissions are granted, with zero minimum
				// time and distance, so the provider may report as often as it can.
				if (context.checkPermission("android.permission.ACCESS_FINE_LOCATION", Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED && context.checkPermission("android.permission.ACCESS_COARSE_LOCATION", Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
					try {
						locationManager.requestLocationUpdates(provider, 0L, 0.0F, locationListener);
					} catch (Exception exception) {
						Logger.e("GeoInfo", "init error", exception);
					}
				}
			}
		}
	}

	static double getLatitude() {
		return lastLocation == null ? 0.0D : lastLocation.getLatitude();
	}

	static double getLongitude() {
		return lastLocation == null ? 0.0D : lastLocation.getLongitude();
	}

	static float getAccuracy() {
		return lastLocation == null ? 0.0F : lastLocation.getAccuracy();
	}
}
