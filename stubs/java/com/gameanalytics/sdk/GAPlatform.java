// Stand-in for GameAnalytics (not served by any registry): set-up that does nothing.
package com.gameanalytics.sdk;

import android.app.Activity;

public class GAPlatform
{
	public static void initializeWithActivity(Activity activity)
	{
	}
}
