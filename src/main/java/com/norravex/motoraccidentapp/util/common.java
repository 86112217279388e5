package com.norravex.motoraccidentapp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class common {

	/**
	 * getMeNthParamInString method is use for give specify substring.
	 *
	 */
	public static String getMeNthParamInString(String source,
			String sequenceString, int number) {
		String retVal = "";
		int pos = -1;
		int fnd = 1;

		int sv = 0;

		try {
			while (true) {
				retVal = source;
				pos = source.indexOf(sequenceString, sv);

				if ((fnd < number))
					if ((pos >= 0)) {
						++fnd;
						sv = pos + 1;
						continue;
					} else {
						retVal = "";
						break;
					}

				if ((pos >= 0)) {
					retVal = source.substring(sv, pos);
				} else {
					retVal = source.substring(sv);
				}

				break;
			}
		} catch (Exception e) {
			retVal = "";
		}

		if (retVal.trim().length() == 0) {
			retVal = "";
		}

		return retVal;
	}
	
	/**
	 * Drops "Unnamed Rd" and the one character after it (the comma of "Unnamed Rd, Town") where
	 * the text first holds it; other text is returned as it is.
	 */
	public static String removeUnnamedRoad(String text) {
		int at = text.indexOf("Unnamed Rd");
		if (at < 0) {
			return text;
		}
		return text.substring(0, at) + text.substring(Math.min(at + 11, text.length()));
	}

	/**
	 * True only when the active network reports connected; any exception gives false.
	 */
	public static final boolean isInternetOn(Context cntx) {

	        ConnectivityManager connec = (ConnectivityManager) cntx
	                        .getSystemService(Context.CONNECTIVITY_SERVICE);

	        try {

	        	NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
	            if (activeNetwork != null && activeNetwork.isConnected()) {
				return true;
		}
	        } catch (Exception e) {
	                e.printStackTrace();
	        }
			return false;
	}
}
