// Stand-in for the Big Fish SDK (not served by any registry): game event reporting, logged under
// the tag bfgSDK instead of sent.
package com.bigfishgames.bfglib.bfgreporting;

import android.util.Log;

import java.util.Arrays;
import java.util.Hashtable;

public class bfgGameReporting
{
	private static bfgGameReporting instance = new bfgGameReporting();

	public static bfgGameReporting sharedInstance()
	{
		return instance;
	}

	private void log(String event, Object... arguments)
	{
		Log.d("bfgSDK", event + Arrays.toString(arguments));
	}

	public void logMainMenuShown() { log("logMainMenuShown"); }
	public void logOptionsShown() { log("logOptionsShown"); }
	public void logMiniGameStart(String name) { log("logMiniGameStart", name); }
	public void logMiniGameSkipped(String name) { log("logMiniGameSkipped", name); }
	public void logMiniGameFinished(String name) { log("logMiniGameFinished", name); }
	public void logGameCompleted() { log("logGameCompleted"); }
	public void logGameHintRequested() { log("logGameHintRequested"); }
	public void logPurchaseMainMenuShown() { log("logPurchaseMainMenuShown"); }
	public void logPurchaseMainMenuClosed() { log("logPurchaseMainMenuClosed"); }
	public void logAchievementEarned(String name) { log("logAchievementEarned", name); }
	public void logPurchasePayWallShown(String id) { log("logPurchasePayWallShown", id); }
	public void logPurchasePayWallClosed(String id) { log("logPurchasePayWallClosed", id); }
	public void logCustomPlacement(String placement) { log("logCustomPlacement", placement); }
	public void logIAPButtonTapped(int button) { log("logIAPButtonTapped", button); }
	public void logLevelStart(String level) { log("logLevelStart", level); }
	public void logLevelFinished(String level) { log("logLevelFinished", level); }

	public void logCustomEvent(String name, long value, long level, String data1, String data2, String data3, Hashtable<String, Object> extra)
	{
		log("logCustomEvent", name, value, level, data1, data2, data3, extra);
	}
}
