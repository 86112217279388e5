/*
 * Takes a single position reading in the constructor and exposes it through the public latitude
 * and longitude fields. It requests no updates, so the values are the providers' last known fixes
 * at construction time. canGetLocation tells callers whether the fields hold a fix; when it is
 * false they keep their default 0.0.
 */
package com.norravex.motoraccidentapp.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

/**
 * Reads the device position from the LocationManager: the GPS provider first, else the network
 * provider, each only when it is enabled and a location permission is granted.
 */
public class GPSTracker {
	private static final String TAG = "GPSTracker";

	private final Context mContext;
	private boolean canGetLocation = false;

	public double latitude;
	public double longitude;

	public GPSTracker(Context context) {
		this.mContext = context;
		getLocation();
	}

	private void getLocation() {
		// Either the fine or the coarse permission is enough. Only when both are missing does it
		// return early, leaving canGetLocation false.
		if (ActivityCompat.checkSelfPermission(mContext,
				Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(mContext,
				Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		try {
			LocationManager locationManager = (LocationManager)
					mContext.getSystemService(Context.LOCATION_SERVICE);
			for (String provider : new String[]{LocationManager.GPS_PROVIDER,
					LocationManager.NETWORK_PROVIDER}) {
				if (!locationManager.isProviderEnabled(provider)) {
					continue;
				}
				// getLastKnownLocation returns null when the provider has no cached fix. The loop
				// then tries the network provider, and if neither has one no fix is recorded.
				Location location = locationManager.getLastKnownLocation(provider);
				if (location != null) {
					latitude = location.getLatitude();
					longitude = location.getLongitude();
					canGetLocation = true;
					return;
				}
			}
		} catch (Exception e) {
			// Any exception from the location service is logged and leaves the fields at their
			// defaults.
			Log.e(TAG, "getLocation", e);
		}
	}

	public boolean canGetLocation() {
		return canGetLocation;
	}
}
