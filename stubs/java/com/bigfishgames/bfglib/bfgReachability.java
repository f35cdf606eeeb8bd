// Stand-in for the Big Fish SDK (not served by any registry): the device's connectivity.
package com.bigfishgames.bfglib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class bfgReachability
{
	/** 0 when offline, 1 when a network is connected. */
	public static int reachabilityForInternetConnection()
	{
		if (bfgManager.activity == null)
			return 0;
		ConnectivityManager manager = (ConnectivityManager) bfgManager.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		return network != null && network.isConnected() ? 1 : 0;
	}
}
