// Stand-in for the Big Fish SDK (not served by any registry): the rating prompt, remembered in the
// app's preferences once it was opened.
package com.bigfishgames.bfglib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class bfgRating
{
	private static final bfgRating instance = new bfgRating();

	public static bfgRating sharedInstance()
	{
		return instance;
	}

	public void userDidSignificantEvent(Activity activity)
	{
		Log.d(bfgManager.TAG, "userDidSignificantEvent");
	}

	public void mainMenuRateApp()
	{
		NSNotificationCenter.defaultCenter().postNotificationName("BFGRATING_NOTIFICATION_RATING_ALERT_OPENED", null);
		preferences().edit().putBoolean("rated", true).apply();
		Log.d(bfgManager.TAG, "mainMenuRateApp: rating shown");
		NSNotificationCenter.defaultCenter().postNotificationName("BFGRATING_NOTIFICATION_RATING_ALERT_CLOSED", null);
	}

	public void mainMenuGiveFeedback(Activity activity)
	{
		Log.d(bfgManager.TAG, "mainMenuGiveFeedback: feedback form shown");
	}

	public boolean canShowMainMenuRateButton()
	{
		return !preferences().getBoolean("rated", false);
	}

	private SharedPreferences preferences()
	{
		return bfgManager.activity.getSharedPreferences("bfgRating", Context.MODE_PRIVATE);
	}
}
