// Stand-in for the Big Fish SDK (not served by any registry): keeps the game's activity, ends
// branding at once and logs the SDK's pages instead of showing them.
package com.bigfishgames.bfglib;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class bfgManager
{
	public static final String TAG = "bfgSDK";
	private static final bfgManager instance = new bfgManager();
	/** The game's activity, for the SDK's other parts. */
	public static Activity activity;

	public static bfgManager sharedInstance()
	{
		return instance;
	}

	public static void initializeWithActivity(Activity gameActivity, Bundle savedInstanceState)
	{
		activity = gameActivity;
	}

	public static void activityCreated(Activity gameActivity)
	{
		NSNotificationCenter.defaultCenter().postNotificationName("BFGBRANDING_NOTIFICATION_COMPLETED", null);
	}

	public static void activityFinished(Activity gameActivity)
	{
		if (activity == gameActivity)
			activity = null;
	}

	public boolean checkForInternetConnection(boolean showAlert)
	{
		return bfgReachability.reachabilityForInternetConnection() > 0;
	}

	public void showSupport()
	{
		Log.d(TAG, "showSupport: support page shown");
	}

	public void showPrivacy()
	{
		Log.d(TAG, "showPrivacy: privacy page shown");
	}

	public void showTerms()
	{
		Log.d(TAG, "showTerms: terms page shown");
	}

	public void showMoreGames()
	{
		Log.d(TAG, "showMoreGames: more games page shown");
	}
}
