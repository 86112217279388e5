/*
 * Turns a latitude and longitude into a readable address on a new background thread per call and
 * returns at once. The result reaches the given Handler as a Message with what set to 1 and the
 * text under the Bundle key "address", so the caller must read it in the Handler rather than from
 * a return value.
 */
package com.norravex.motoraccidentapp.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationAddress {
	private static final String TAG = "LocationAddress";

	public static void getAddressFromLocation(final double latitude, final double longitude,
			final Context context, final Handler handler) {
		Thread thread = new Thread() {
			@Override public void run() {

				Geocoder geocoder = new Geocoder(context, Locale.getDefault());
				String result = null;
				try {
					// Asks for at most one match; the lookup can block on the network, which is
					// why it runs off the caller's thread.
					List<Address> list = geocoder.getFromLocation(
							latitude, longitude, 1);
					if (list != null && list.size() > 0) {
						Address address = list.get(0);
						// address lines, then locality, postal code and country
						StringBuilder sb=	new StringBuilder();
						// getMaxAddressLineIndex is inclusive, hence <=; it is -1 when there are
						// no lines, so none are appended.
						for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {

							sb.append(address.getAddressLine(i).toString()).append("\n");	
						}
						result = sb.append(address.getLocality()).append("\n").append(address.getPostalCode()).append("\n").append(address.getCountryName()).toString();

						// Cuts "Unnamed Rd" and the character after it where the match occurs.
						if ( result != null && result.contains("Unnamed Rd"))
							result = common.removeUnnamedRoad(result);

					}
				} catch (IOException e) {
					Log.e(TAG, "Unable connect to Geocoder", e);
				} finally {
					// The finally block sends the reply after an IOException too, so a failed
					// lookup still reaches the handler.
					Message msg = Message.obtain();
					msg.setTarget(handler);
					if (result != null) {
						msg.what = 1;
						Bundle bundle = new Bundle();
						result = "\n" + result;
						bundle.putString("address", result);
						msg.setData(bundle);

					} else {
						msg.what = 1;
						Bundle bundle = new Bundle();
						// Fallback text carries the raw coordinates, for example Latitude: 51.5
						// Longitude: -0.12.
						result="Latitude: "+latitude+" Longitude: "+longitude+"\n Unable to get address for this lat-long.";
						bundle.putString("address", result);
						msg.setData(bundle);
					}
					msg.sendToTarget();
				}
			}
		};
		thread.start();
	}
}
