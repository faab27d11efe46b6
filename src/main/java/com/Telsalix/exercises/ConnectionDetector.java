/*
 * Reports whether any network known to the system ConnectivityManager is currently in the
 * CONNECTED state.
 */
package com.Telsalix.exercises;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {

	private Context _context;

	public ConnectionDetector(Context context) {
		this._context = context;
	}

	/**
	 * Checking for all possible internet providers
	 **/
	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity =
				(ConnectivityManager) this._context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null ConnectivityManager returns false; otherwise the first connected network found
		// returns true.
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			for (NetworkInfo anInfo : info)
				if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
		}
		return false;
	}
}
